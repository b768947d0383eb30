/*
 * Makes the user review before continuing. handle() shows a dialog with the current review word
 * count and weekly check data, and wires the confirm button to this object's onClick. onClick
 * dismisses the dialog and opens the review screen for the stored course and unit. The dialog is
 * kept in a field between the two calls, so handle() must run before any click reaches onClick.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.smartword.activity.review.reviewfinish.utils.WeeklyCheckViewUtils;
import com.pelnerex.smartword.activity.review.reviewfinish.view.WeeklyCheckView;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewActivity;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.wordunitchoose.view.ForceReviewDialog;
import com.pelnerex.smartword.model.UserStorage;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class ForceReviewExceptionHandler implements IOperatorExceptionHandler, View.OnClickListener {

    private final Activity context;
    private final Course course;
    private final CourseUnit courseUnit;

    @Deprecated
    public ForceReviewExceptionHandler(
            Activity context,
            int questionWordsAmount,
            Course course,
            CourseUnit courseUnit
    ) {
        this.context = context;
        this.course = course;
        this.courseUnit = courseUnit;
    }

    public ForceReviewExceptionHandler(
            Activity context,
            Course course,
            CourseUnit courseUnit
    ) {
        this.context = context;
        this.course = course;
        this.courseUnit = courseUnit;
    }

    @NonNull
    public static ForceReviewExceptionHandler createForceReviewRuleHandler(Activity context, Course course, CourseUnit courseUnit) {
        int questionWordsAmount = ReviewFacade.Companion.get().getQuestionWordsAmount();
        return new ForceReviewExceptionHandler(
                context,
                questionWordsAmount,
                course,
                courseUnit
        );
    }

    /**
     * Assigned in handle() and used by onClick to dismiss; it stays null until handle() has run.
     */
    private ForceReviewDialog forceReviewDialog;
    @Override
    public void onClick(View v) {
        forceReviewDialog.dismiss();
        ReviewActivity.Companion.start(context, course, courseUnit);
    }

    @Override
    public void handle() {
        // Read once here and captured by the anonymous data object, so the dialog sees the count
        // as of this call.
        int reviewCount = ReviewFacade.Companion.get().getQuestionWordsAmount();
        Sniffer.get().d("", "强制复习对话框中的复习数字：" + reviewCount);
        forceReviewDialog = new ForceReviewDialog();
        forceReviewDialog.setActivity(context)
                .setConfirmClickListener(this)
                .show(new ForceReviewDialog.ForceReviewDialogData() {
                    @Override
                    public int getReviewCount() {
                        return reviewCount;
                    }

                    @Override
                    public WeeklyCheckView.IWeeklyCheckData getWeeklyCheckData() {
                        // The weekly review string is fetched from user storage each time the
                        // dialog asks for it, then converted into the check view's data.
                        String weeklyReview = UserStorage.Companion.getWeeklyReview();
                        return WeeklyCheckViewUtils.Companion.getWeeklyCheckData(weeklyReview);
                    }
                });
    }


}
