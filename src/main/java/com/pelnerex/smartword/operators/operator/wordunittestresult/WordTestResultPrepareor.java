/*
 * Fetches a unit's test result and turns it into the view model the result screen needs. prepare
 * keeps the continuation, then runs GetWordUnitTestResultTask for the unit's check id. The inner
 * listener shows and hides loading on the shared view and toasts errors, and on success converts
 * the response with the stored course and unit before continuing. The class is package-private, so
 * only code in this package can create it.
 */
package com.pelnerex.smartword.operators.operator.wordunittestresult;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultFinishVM;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IPrepareCustom;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;
import com.pelnerex.smartword.task.word.check.detail.GetWordUnitTestResultTask;
import com.pelnerex.smartword.task.word.check.detail.HRWordUnitTestResult;

class WordTestResultPrepareor implements OperatorPrepareable<WordUnitTestResultFinishVM> {

    private final Activity context;
    private final ILoadingToastView loadingToastView;
    private final Course course;
    private final CourseUnit courseUnit;
    private IPrepareCustom<WordUnitTestResultFinishVM> prepareCustom;

    public WordTestResultPrepareor(Activity context, ILoadingToastView loadingToastView, Course course, CourseUnit courseUnit) {
        this.context = context;
        this.loadingToastView = loadingToastView;
        this.course = course;
        this.courseUnit = courseUnit;
    }

    @Override
    public void prepare(IPrepareCustom<WordUnitTestResultFinishVM> prepareCustom) {
        this.prepareCustom = prepareCustom;
        // The request key is the unit's word unit check id, not the word unit id that the question
        // loader uses.
        new GetWordUnitTestResultTask(context, new WordUnitTestListener(), courseUnit.getWordUnitCheckId()).execute();
    }

    /**
     * Has no fields of its own; as an inner class it uses the outer loadingToastView, course,
     * courseUnit and prepareCustom.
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
        public void onTaskComplete(@Nullable HRWordUnitTestResult response, @Nullable Exception e) {
            loadingToastView.hideLoading();
        }

        @Override
        public void onNetworkBroken() {

            loadingToastView.hideLoading();
            loadingToastView.showToast(R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String errorMsg) {
            loadingToastView.showToast(errorMsg);
        }

        @Override
        public void onSuccessReturn(@NonNull HRWordUnitTestResult response) {
            if (prepareCustom != null) {
                // The raw response is not passed on. getWordUnitTestResult builds the finish view
                // model from it for the meaning scene, which is the type WordTestResultAction
                // expects.
                prepareCustom.continueAfterPrepare(
                        response.getWordUnitTestResult(course, courseUnit, StudyScene.UNIT_TEST_MEANING));
            }
        }
    }
}
