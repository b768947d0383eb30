/*
 * A deprecated driver for the rules checked when studying starts. drive builds a ForceReviewRule
 * from the review question count reported by ReviewFacade; when the rule holds, it logs and
 * returns early. The inner listener shows and hides the loading state on the view around a
 * study-question fetch task. It forwards a successful result, or one carrying a specific error
 * code, to continueDriveAfterPrepare.
 */
package com.pelnerex.smartword.activity.studyoperations.studyoperation;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler.ForceReviewRule;
import com.pelnerex.smartword.operators.exceptionhandler.ForceReviewExceptionHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestions;

@Deprecated
public class StudyOPRuleDriver {

    private final Activity context;
    private final ILoadingToastView view;
    private final Course course;
    ///////////////////////////////////////////////////////////////////////////
    // 可变值属性
    ///////////////////////////////////////////////////////////////////////////
    private CourseUnit courseUnit;
    private final StudyOPCallback studyOPCallback;

    public StudyOPRuleDriver(Activity context, ILoadingToastView view,
                             Course course, CourseUnit courseUnit, StudyOPCallback studyOPCallback ) {
        this.view = view;
        this.course = course;
        this.context = context;
        this.courseUnit = courseUnit;
        this.studyOPCallback = studyOPCallback;
    }

    public void continueDriveAfterPrepare(HRGetUnitStudyQuestions result) {
    }

    public void drive() {
        // The rule is rebuilt on each call from ReviewFacade's current question count, so repeated
        // calls see the latest value.
        if (createForceReviewRule().isComplyWithRules()) {
            LogUtil.d(StudyOPTAG.TAG, "满足强制复习规则，弹出强制复习对话框");
            return;
        }
    }

    /**
     * Adapts a study-question fetch task's lifecycle to the loading and toast view and to the
     * outer driver. The view and the driver are passed in through the constructor and kept in its
     * own fields.
     */
    private class StudyWordListForNextCheckListener extends BaseTaskListener<HRGetUnitStudyQuestions> {

        private final ILoadingToastView view;
        private final StudyOPRuleDriver studyOpRuleDriver;

        public StudyWordListForNextCheckListener(StudyOPRuleDriver studyOpRuleDriver, ILoadingToastView view) {
            this.studyOpRuleDriver = studyOpRuleDriver;
            this.view = view;
        }

        @Override
        public void onTaskStart() {
            // Loading starts when the task starts. Cancel, completion and network failure each
            // hide it again.
            view.showLoading();
        }

        @Override
        public void onTaskCancel() {
            view.hideLoading();
        }

        @Override
        public void onTaskComplete(@Nullable HRGetUnitStudyQuestions result, @Nullable Exception ex) {
            // Only the loading state is cleared here. Neither result nor ex is inspected, so a
            // null result is harmless at this point.
            view.hideLoading();
        }

        @Override
        public void onNetworkBroken() {
            view.hideLoading();
            // The network error comes from a string resource, while the server error path below
            // shows the message text it receives.
            view.showToast(R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String errorMsg) {
            view.showToast(errorMsg);
        }

        @Override
        public void onSuccessReturn(@NonNull HRGetUnitStudyQuestions result) {
            // The result goes to the driver held in the field.
            studyOpRuleDriver.continueDriveAfterPrepare(result);
        }

        @Override
        public boolean onReturnSpecificErrorCode(int errorCode, @NonNull String errorMsg, @NonNull HRGetUnitStudyQuestions result) {
            // Error code 60024 is handled like a success: the result is still passed on, on the
            // enclosing instance rather than the field's driver, and true marks the code as
            // handled. Any other code returns false, which leaves it to BaseTaskListener.
            if (errorCode == 60024) {
                continueDriveAfterPrepare(result);
                return true;
            }
            return false;
        }
    }

    /**
     * Both factory methods read ReviewFacade's question word count at call time. The handler also
     * receives the activity, the course and the current unit.
     */
    @NonNull
    private ForceReviewExceptionHandler createForceReviewRuleHandler() {
        int questionWordsAmount = ReviewFacade.Companion.get().getQuestionWordsAmount();
        ForceReviewExceptionHandler forceReviewExceptionHandler = new ForceReviewExceptionHandler(context, questionWordsAmount, this.course, this.courseUnit);
        return forceReviewExceptionHandler;
    }

    @NonNull
    private ForceReviewRule createForceReviewRule() {
        int questionWordsAmount = ReviewFacade.Companion.get().getQuestionWordsAmount();
        ForceReviewRule forceReviewRule = new ForceReviewRule(questionWordsAmount);
        return forceReviewRule;
    }

}
