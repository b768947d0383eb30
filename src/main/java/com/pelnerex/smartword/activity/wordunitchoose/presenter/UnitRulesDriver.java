/*
 * Decides what happens when a unit is tapped by testing rules in a fixed order and running the
 * handler of the first rule that applies: forced review, then unit test, then viewing learned
 * words. When none of these applies, drive calls prepareStudyWordListForNextCheck.
 * continueDriveAfterPrepare then tests the continue-study rule against the fetched questions.
 * setCourseUnit must be called before drive, because every rule and handler reads courseUnit. The
 * inner listener shows and hides loading, reports errors, and passes a successful result, or one
 * with error code 60024, into continueDriveAfterPrepare.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.activityhelper.IViewHelperHolder;
import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListContract;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler.ContinueStudyRule;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler.ContinueStudyRuleHandler;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler.ForceReviewRule;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler.LookLearenedWordsRule;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler.LookLearnedWordsRuleHandler;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler.UnitTestRule;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler.UnitTestRuleHandler;
import com.pelnerex.smartword.operators.exceptionhandler.ForceReviewExceptionHandler;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestions;

/**
 * 依次检查各条单元规则并执行对应的处理
 */
@Deprecated
public class UnitRulesDriver {
    private final WordUnitListPresenter presenter;
    private final WordUnitListContract.View view;
    private final WordUnitListContract.Model model;
    /**
     * This is the unit under check; it is replaced through setCourseUnit before each drive, so one
     * driver serves successive taps.
     */
    private CourseUnit courseUnit;

    public UnitRulesDriver(WordUnitListPresenter presenter, WordUnitListContract.View view, WordUnitListContract.Model model) {
        this.presenter = presenter;
        this.view = view;
        this.model = model;
    }

    /**
     * 执行规则
     */
    public void drive() {
        // Forced review is built from the current count of review questions and is checked first;
        // when it applies, the chain stops and no unit rule is tested.
        IUnitRule forceReviewRule = createForceReviewRule();
        if (forceReviewRule.isComplyWithRules()) {
            LogUtil.d("LS_WORDWordUnitChooseTAG", "满足强制复习规则，弹出强制复习对话框");
            createForceReviewRuleHandler().handle();
            return;
        }

        IUnitRule unitTestRule = new UnitTestRule(courseUnit);
        // A ViewHelper is obtained only when the presenter's context implements IViewHelperHolder;
        // otherwise the unit test handler receives null.
        ViewHelper viewHelper = (presenter.getContext() instanceof IViewHelperHolder) ? ((IViewHelperHolder) presenter.getContext()).getViewHelper() : null;
        // Handlers are constructed before their rule is checked, so each one is built even when
        // its rule does not apply.
        IUnitRuleHandler unitTestRuleHandler = new UnitTestRuleHandler(presenter.getContext(), viewHelper, model.getCourse(), courseUnit, model.getStudentPermission());
        if (unitTestRule.isComplyWithRules()) {
            LogUtil.d("LS_WORDWordUnitChooseTAG", "满足进入单元测试的条件，查看进入单元测试");
            unitTestRuleHandler.handle();
            return;
        }

        IUnitRule lookLearnedRule = new LookLearenedWordsRule(courseUnit);
        IUnitRuleHandler lookLearnedRuleHandler = new LookLearnedWordsRuleHandler(presenter.getContext(), model.getCourse(), courseUnit);
        if (lookLearnedRule.isComplyWithRules()) {
            LogUtil.d("LS_WORDWordUnitChooseTAG", "满足查看已经学完单词的的规则，查看已经学习的单词");
            lookLearnedRuleHandler.handle();
            return;
        }

        // This point is reached only when none of the three earlier rules applied.
        LogUtil.d("LS_WORDWordUnitChooseTAG", "为了检验下一步规则，拉取要复习的单词");
        prepareStudyWordListForNextCheck();
    }

    /**
     * 拉取后继续检查剩余的规则
     */
    public void continueDriveAfterPrepare(HRGetUnitStudyQuestions hrGetUnitStudyQuestions) {

        // Continue-study is the last rule; if it fails as well, only an error log with the unit's
        // text form is written.
        IUnitRule continueStudyRule = new ContinueStudyRule(courseUnit);
        IUnitRuleHandler continueStudyRuleHandler = new ContinueStudyRuleHandler(hrGetUnitStudyQuestions, presenter.getContext(), courseUnit, model.getCourse());
        if (continueStudyRule.isComplyWithRules()) {
            LogUtil.d("LS_WORDWordUnitChooseTAG", "满足继续学习条件，进入实际模块");
            continueStudyRuleHandler.handle();
            return;
        }
        LogUtil.e("LS_WORDWordUnitChooseTAG", "不满足所有的条件，错了。" + courseUnit.toString());
    }

    public void setCourseUnit(CourseUnit courseUnit) {
        this.courseUnit = courseUnit;
    }

    @NonNull
    private ForceReviewExceptionHandler createForceReviewRuleHandler() {
        // The review count is requested from ReviewFacade separately here and in
        // createForceReviewRule, so the rule and the handler each read it at their own call.
        int countOfWordsShouldReview = ReviewFacade.Companion.get().getQuestionWordsAmount();
        return new ForceReviewExceptionHandler(presenter.getContext(), countOfWordsShouldReview, model.getCourse(), courseUnit);
    }


    @NonNull
    private ForceReviewRule createForceReviewRule() {
        int countOfWordsShouldReview = ReviewFacade.Companion.get().getQuestionWordsAmount();
        return new ForceReviewRule(countOfWordsShouldReview);
    }

    public void prepareStudyWordListForNextCheck() {
    }

    /**
     * Listener for the question fetch: a success goes on to continueDriveAfterPrepare, a network
     * failure hides loading and shows the network error toast, and error messages are shown as
     * toasts.
     */
    private class StudyWordListForNextCheckListener extends BaseTaskListener<HRGetUnitStudyQuestions> {
        private final UnitRulesDriver unitRulesDriver;
        private final WordUnitListContract.View view;

        public StudyWordListForNextCheckListener(UnitRulesDriver unitRulesDriver, WordUnitListContract.View view) {
            this.unitRulesDriver = unitRulesDriver;
            this.view = view;
        }

        @Override
        public void onTaskStart() {
            view.showLoading();
        }

        @Override
        public void onTaskComplete(@Nullable HRGetUnitStudyQuestions hrGetUnitStudyQuestions, @Nullable Exception e) {
            // Loading is hidden on completion whatever the outcome; the result itself is handled
            // in onSuccessReturn or in the error callbacks.
            view.hideLoading();
        }

        @Override
        public void onNetworkBroken() {
            view.hideLoading();
            view.showToast(com.pelnerex.smartword.R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String msg) {
            view.showToast(msg);
        }

        @Override
        public void onSuccessReturn(@NonNull HRGetUnitStudyQuestions hrGetUnitStudyQuestions) {
            unitRulesDriver.continueDriveAfterPrepare(hrGetUnitStudyQuestions);
        }

        @Override
        public void onTaskCancel() {
        }

        /**
         * 错误码60024时仍继续检查规则
         */
        @Override
        public boolean onReturnSpecificErrorCode(int errorCode, @NonNull String msg, @NonNull HRGetUnitStudyQuestions model) {
            switch (errorCode) {
                // Code 60024 is reported as handled by returning true, and the check still
                // continues with the returned model; any other code returns false and is left to
                // the default handling.
                case 60024:
                    UnitRulesDriver.this.continueDriveAfterPrepare(model);
                    return true;
                default:
                    return false;
            }
        }
    }
}
