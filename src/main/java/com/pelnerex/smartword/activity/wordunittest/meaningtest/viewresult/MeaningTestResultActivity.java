/*
 * Result screen for the meaning variant of the unit test. The rank action opens UnitRankActivity
 * with sort 14, and retry starts a meaning processor directly, with no preparation step; the
 * processor finishes this screen when it completes.
 */
package com.pelnerex.smartword.activity.wordunittest.meaningtest.viewresult;

import android.support.annotation.NonNull;

import com.pelnerex.smartword.activity.wordunittest.testrank.UnitRankActivity;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultActivity;
import com.pelnerex.smartword.operators.operator.wordtest.MeaningChuangGuanOPProcessor;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;

public class MeaningTestResultActivity extends WordUnitTestResultActivity
{
    @Override
    protected void goClassRankActivity(CourseUnit courseUnit)
    {
        UnitRankActivity.startWordTestActivity(getActivity(), courseUnit);
    }

    /**
     * Passes this activity in two slots, null in one and a completion callback; drive starts the
     * processor, and finish runs only when onAfterDo fires.
     */
    @Override
    protected void testAgain(Course course, CourseUnit courseUnit)
    {
        MeaningChuangGuanOPProcessor processor = new MeaningChuangGuanOPProcessor(MeaningTestResultActivity.this, course, courseUnit, MeaningTestResultActivity.this, null, new IOperatorCallback()
        {
            @Override
            public void onAfterDo()
            {
                MeaningTestResultActivity.this.finish();
            }
        });

        processor.drive();
    }

    /**
     * Fixed label used by the base result screen for its title.
     */
    @NonNull
    @Override
    protected String getTitleType()
    {
        return "词义";
    }
}
