/*
 * Loads the last write test result of a unit and turns it into the view model for the result
 * screen. prepare keeps the driver's continuation and starts a GetWatchUnitTestResultTask for the
 * unit's last write check id. The inner listener drives the loading and toast view. On success it
 * converts the response with the stored course and unit before continuing.
 */
package com.pelnerex.smartword.operators.operator.writetestresult;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultFinishVM;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IPrepareCustom;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;
import com.pelnerex.smartword.task.word.check.detail.HRWordUnitTestResult;
import com.pelnerex.smartword.task.word.write.writedetail.GetWatchUnitTestResultTask;

//仅准备测试结果页面的数据
public class WriteTestResultPrepareor implements OperatorPrepareable<WordUnitTestResultFinishVM> {
    private final Context context;
    private final ILoadingToastActivityView loadingToastView;
    private final Course course;
    private final CourseUnit courseUnit;

    public WriteTestResultPrepareor(Context context, Course course,CourseUnit courseUnit, ILoadingToastActivityView loadingToastView) {
        this.context = context;
        this.course = course;
        this.loadingToastView = loadingToastView;
        this.courseUnit = courseUnit;
    }

    /**
     * Written by prepare and read by the listener when the task succeeds; a null value means the
     * converted result is discarded.
     */
    private IPrepareCustom<WordUnitTestResultFinishVM> prepareCustom;

    @Override
    public void prepare(IPrepareCustom<WordUnitTestResultFinishVM> prepareCustom) {
        this.prepareCustom = prepareCustom;
        new GetWatchUnitTestResultTask(context, new WordUnitTestListener(),courseUnit.getLastUnitWriteCheckId() ).execute();
    }
    /**
     * Inner class so it can use the outer course, courseUnit, view and continuation without
     * copying them.
     */
    private class WordUnitTestListener extends BaseTaskListener<HRWordUnitTestResult> {
        @Override
        public void onTaskStart() {
            loadingToastView.showLoading();
        }

        @Override
        public void onTaskCancel() {
            loadingToastView.hideLoading();
        }

        @Override
        public void onTaskComplete(@Nullable HRWordUnitTestResult result, @Nullable Exception e) {
            // Completion hides loading for both results and exceptions.
            loadingToastView.hideLoading();
        }

        @Override
        public void onNetworkBroken() {
            // A broken network hides loading first, then shows the shared network error string.
            loadingToastView.hideLoading();
            loadingToastView.showToast(R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String toastMsg) {
            loadingToastView.showToast(toastMsg);
        }

        @Override
        public void onSuccessReturn(@NonNull HRWordUnitTestResult result) {
            if(prepareCustom != null ){
                // StudyScene.UNIT_TEST_WATCH fixes the scene of the view model; course and
                // courseUnit come from the constructor.
                prepareCustom.continueAfterPrepare(result.getWordUnitTestResult(course,courseUnit, StudyScene.UNIT_TEST_WATCH));
            }
        }
    }

}
