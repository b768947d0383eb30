/*
 * Result screen for the "默写" write test, built on the shared unit-test result screen. It overrides
 * three things: retry, the ranking link and the title label. Retry first has the
 * ChuangGuanDataPrepore helper rebuild the challenge data. When that finishes, the afterPrepare
 * callback starts WriteChuangGuanOPProcessor, which closes this screen once its work is done. The
 * ranking link opens the write-test variant of the unit rank screen.
 */
package com.pelnerex.smartword.activity.wordunittest.watchtest.viewresult;

import android.support.annotation.NonNull;

import com.pelnerex.smartword.activity.wordunittest.testrank.UnitRankActivity;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultActivity;
import com.pelnerex.smartword.operators.listener.WriteChuangGuanListener;
import com.pelnerex.smartword.operators.operator.writetest.WriteChuangGuanOPProcessor;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;

public class WriteTestResultActivity extends WordUnitTestResultActivity {

    @Override
    protected void testAgain(final Course course, final CourseUnit courseUnit) {
        //重新准备数据
        new WriteChuangGuanListener.ChuangGuanDataPrepore(
                this,
                courseUnit,
                this,
                new WriteChuangGuanListener.ChuangGuanDataPrepore.AfterPerpare(){
                    @Override
                    public void afterPrepare() {
                        // The processor runs only from this callback, so it never starts before
                        // the data preparation has finished.
                        executeChuangguanProcessor(course, courseUnit);
                    }
                },
                true
        ).prePare();
    }

    private void executeChuangguanProcessor(Course course, CourseUnit courseUnit) {
        new WriteChuangGuanOPProcessor(
                this,
                course,
                courseUnit,
                this,
                null,
                new IOperatorCallback() {
                    @Override
                    public void onAfterDo() {
                        // This result screen closes only after the processor reports that it is
                        // done, so the retry flow replaces it.
                        finish();
                    }
                }).drive();
    }

    @Override
    protected void goClassRankActivity(CourseUnit courseUnit) {
        UnitRankActivity.startWriteTestActivity(getActivity(), courseUnit);
    }

    @NonNull
    @Override
    protected String getTitleType() {
        // Fixed label that the parent screen uses as its title type.
        return "默写";
    }
}
