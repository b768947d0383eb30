/*
 * Checks the forced-review rule for a unit test. drive looks at the student's permission. With a
 * valid experience permission it builds a ForceReviewRule from the review facade's current
 * question-word count and logs when the rule is met. Each branch helper returns true when it
 * handled the case, and drive stops there.
 */
package com.pelnerex.smartword.activity.studyoperations.testoperation;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler.ForceReviewRule;
import com.pelnerex.smartword.operators.exceptionhandler.ForceReviewExceptionHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;

@Deprecated
public class WordUnitTestOPRuleDriver {

    private final Course course;
    private CourseUnit courseUnit;
    private final Activity context;
    private final ILoadingToastView view;
    private final WordUnitTestOPCallback studyOPCallback;
    private final StudentPermission studentPermission;

    public WordUnitTestOPRuleDriver(
            Activity context,
            ILoadingToastView view,
            Course course,
            CourseUnit courseUnit,
            WordUnitTestOPCallback studyOPCallback,
            StudentPermission studentPermission) {
        this.view = view;
        this.course = course;
        this.context = context;
        this.courseUnit = courseUnit;
        this.studyOPCallback = studyOPCallback;
        this.studentPermission = studentPermission;
    }

    /**
     * A null permission takes the normal branch, just like an invalid experience permission.
     */
    public void drive(){
        if(studentPermission!=null &&
                studentPermission.isValidExperiencePermission()){
            if(driveWithExperiencePermission()){
                return;
            }
        }else{
            if(driveWithNormalPermission()){
                return;
            }
        }

    }

    private boolean driveWithExperiencePermission() {
        ForceReviewRule forceReviewRule = createForceReviewRule();

        // When the rule holds, this code writes a log line and returns true; otherwise it returns
        // false.
        if(forceReviewRule.isComplyWithRules()){
            LogUtil.d(WordUnitTestOPTAG.TAG, "满足强制复习规则，弹出强制复习对话框");
            return true;
        }
        return false;
    }

    @NonNull
    private ForceReviewExceptionHandler createForceReviewRuleHandler() {
        // Builds a handler from the launching activity, the facade's question-word count, and this
        // driver's course and unit.
        int questionWordsAmount = ReviewFacade.Companion.get().getQuestionWordsAmount();
        return new ForceReviewExceptionHandler(context, questionWordsAmount,course,courseUnit);
    }

    @NonNull
    private ForceReviewRule createForceReviewRule() {
        // The count is read fresh from the shared facade on every call rather than cached in this
        // driver.
        int questionWordsAmount = ReviewFacade.Companion.get().getQuestionWordsAmount();
        return new ForceReviewRule(questionWordsAmount);
    }

    private boolean driveWithNormalPermission() {
        // Always reports the case as not handled, so drive does nothing further for students
        // without a valid experience permission.
        return false;
    }


}
