/*
 * Result screen for the dictation variant of the unit test, filling in the hooks of
 * WordUnitTestResultActivity. Its rank action opens UnitRankActivity with sort 15. Retrying first
 * runs a data-preparation step, then a dictation processor whose completion callback closes this
 * screen.
 */
package com.pelnerex.smartword.activity.wordunittest.listentest.viewresult;

import android.support.annotation.NonNull;

import com.pelnerex.smartword.activity.wordunittest.testrank.UnitRankActivity;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultActivity;
import com.pelnerex.smartword.operators.listener.WriteChuangGuanListener;
import com.pelnerex.smartword.operators.operator.dictationtest.DictationChuangGuanOPProcessor;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;

public class ListenTestResultActivity extends WordUnitTestResultActivity
{
    @Override
    protected void goClassRankActivity(CourseUnit courseUnit)
    {
        UnitRankActivity.startDictationTestActivity(getActivity(), courseUnit);
    }

    /**
     * Works in two stages: prePare does its preparation, and only its afterPrepare callback starts
     * the processor. This activity is passed in two argument slots, and the final false goes
     * unchanged to the preparer.
     */
    @Override
    protected void testAgain(Course course, CourseUnit courseUnit)
    {
        WriteChuangGuanListener.ChuangGuanDataPrepore prepore = //
                new WriteChuangGuanListener.ChuangGuanDataPrepore(this, courseUnit, this, new WriteChuangGuanListener.ChuangGuanDataPrepore.AfterPerpare()
                {
                    @Override
                    public void afterPrepare()
                    {
                        executeChuangguanProcessor(course, courseUnit);
                    }
                }, false);

        prepore.prePare();
    }

    /**
     * The processor receives this activity twice and a null in one slot; drive starts it, and the
     * screen finishes only when onAfterDo fires.
     */
    private void executeChuangguanProcessor(Course course, CourseUnit courseUnit)
    {
        DictationChuangGuanOPProcessor processor = new DictationChuangGuanOPProcessor(this, course, courseUnit, this, null, new IOperatorCallback()
        {
            @Override
            public void onAfterDo()
            {
                ListenTestResultActivity.this.finish();
            }
        });
        processor.drive();
    }

    /**
     * Fixed label this subclass gives the base result screen for its title.
     */
    @NonNull
    @Override
    protected String getTitleType()
    {
        return "听写";
    }
}
