/*
 * Loads the test questions for a course unit before the meaning test runs. prepare stores the
 * continuation, then starts GetUnitTestQuestionsTask for the unit's word unit id with an inner
 * listener. The listener drives the loading indicator and toasts on the given view, and on success
 * passes the questions to the stored continuation.
 */
package com.pelnerex.smartword.operators.operator.wordtest;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IPrepareCustom;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;
import com.pelnerex.smartword.task.word.check.checkwords.GetUnitTestQuestionsTask;
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions;

/**
 * 预备单元测试需要用到的 {@link HRWordUnitTestQuestions}
 */
public class WordTestPrepareor implements OperatorPrepareable<HRWordUnitTestQuestions> {

    private Context context;
    private ILoadingToastView view;
    private final CourseUnit courseUnit;
    private IPrepareCustom<HRWordUnitTestQuestions> prepareCustom;

    public WordTestPrepareor(Context context, ILoadingToastView view, CourseUnit courseUnit) {
        this.context = context;
        this.view = view;
        this.courseUnit = courseUnit;
    }

    @Override
    public void prepare(IPrepareCustom<HRWordUnitTestQuestions> prepareCustom) {
        // This must be stored before the task starts, because the inner listener reads this field
        // when the result arrives. A later prepare call replaces it.
        this.prepareCustom = prepareCustom;
        new GetUnitTestQuestionsTask(context, new WordUnitTestListener(view),
                courseUnit.getWordUnitId()).execute();
    }

    private class WordUnitTestListener extends BaseTaskListener<HRWordUnitTestQuestions> {

        /**
         * Holds the same view that was passed to the outer class, and inside the listener it
         * shadows the outer field of that name.
         */
        public ILoadingToastView view;

        public WordUnitTestListener(ILoadingToastView view) {
            this.view = view;
        }

        @Override
        public void onTaskStart() {
            view.showLoading();
        }

        @Override
        public void onTaskCancel() {
            view.hideLoading();
        }

        @Override
        public void onTaskComplete(@Nullable HRWordUnitTestQuestions response, @Nullable Exception e) {
            view.hideLoading();
        }

        @Override
        public void onNetworkBroken() {
            view.hideLoading();
            view.showToast(R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String errorMsg) {
            // Server error messages are shown as a toast here without touching the loading
            // indicator.
            view.showToast(errorMsg);
        }

        @Override
        public void onSuccessReturn( @NonNull HRWordUnitTestQuestions response) {
            // With no stored continuation the loaded questions are dropped.
            if (prepareCustom != null) {
                prepareCustom.continueAfterPrepare(response);
            }
        }
    }
}
