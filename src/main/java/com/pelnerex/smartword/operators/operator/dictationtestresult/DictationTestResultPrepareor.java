/*
 * Loads the most recent dictation chuangguan check result for a course unit with
 * GetListenUnitTestResultTask and turns it into a WordUnitTestResultFinishVM for the result
 * screen. The check id comes from the unit. On success the raw HRWordUnitTestResult is converted
 * using the course, the unit and the listening unit test scene, and the converted model goes to
 * the IPrepareCustom stored by prepare. The inner listener reports progress and errors through the
 * ILoadingToastActivityView.
 */
package com.pelnerex.smartword.operators.operator.dictationtestresult;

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
import com.pelnerex.smartword.task.word.dictate.dictatedetail.GetListenUnitTestResultTask;

public class DictationTestResultPrepareor implements OperatorPrepareable<WordUnitTestResultFinishVM> {
    private final Context context;
    private final Course course;
    private final CourseUnit courseUnit;
    private final ILoadingToastActivityView loadingToastView;

    /**
     * Set by prepare and read by the listener when the request succeeds.
     */
    private IPrepareCustom<WordUnitTestResultFinishVM> iPrepareCustom;

    public DictationTestResultPrepareor(Context context, Course course, CourseUnit courseUnit, ILoadingToastActivityView loadingToastView) {
        this.context = context;
        this.course = course;
        this.courseUnit = courseUnit;
        this.loadingToastView = loadingToastView;
    }

    @Override
    public void prepare(IPrepareCustom<WordUnitTestResultFinishVM> iPrepareCustom) {
        this.iPrepareCustom = iPrepareCustom;
        // The task yields HRWordUnitTestResult, not this preparer's output type, which is why the
        // conversion happens in the listener instead of here.
        new GetListenUnitTestResultTask(context,new WordUnitTestListener(), courseUnit.getWordLastDictateChuangGuanCheckId()).execute();
    }

    private class WordUnitTestListener extends BaseTaskListener<HRWordUnitTestResult>{

        @Override
        public void onTaskStart() {
            loadingToastView.showLoading();
        }

        @Override
        public void onTaskCancel() {
            loadingToastView.hideLoading();
        }

        @Override
        public void onTaskComplete(@Nullable HRWordUnitTestResult data, @Nullable Exception e) {
            loadingToastView.hideLoading();
        }

        @Override
        public void onNetworkBroken() {
            loadingToastView.hideLoading();
            loadingToastView.showToast(R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String msg) {
            // A server message only produces a toast; this handler does not hide the loader
            // itself.
            loadingToastView.showToast(msg);
        }

        @Override
        public void onSuccessReturn(@NonNull HRWordUnitTestResult data) {
            if (iPrepareCustom != null) {
                // StudyScene.UNIT_TEST_LISTEN marks the conversion as the listening variant,
                // matching the listening result screen the action opens.
                iPrepareCustom.continueAfterPrepare(data.getWordUnitTestResult(course, courseUnit, StudyScene.UNIT_TEST_LISTEN));
            }
        }
    }
}
