/*
 * Shows the confirmation step before a course card is bound to a course. `show` builds the content
 * as coloured spans: the course name, and the card's validity turned from days into months. It
 * then hands a `BaseDialogConfig` to a new `SmartEnsureDialog`. The confirm button routes through
 * `onClick` to `CourseCardActiveConfirmDialogHandler`, which activates the card for the course.
 * `dismiss` uses the dialog that `show` created, so `show` must run first.
 */
package com.pelnerex.smartword.activity.courseactive.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.courseactive.dialoghandler.CourseCardActiveConfirmDialogHandler;
import com.pelnerex.smartword.model.CourseCard;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.util.SimpleSpanBuilder;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class CourseCardActiveConfirmDialog implements View.OnClickListener,ICourseCardDialog{
    private final Context ctx;
    private final CourseCard courseCard;
    private final Course course;
    private final CourseActiveController controller;

    /**
     * Stays null until `show` runs; `dismiss` dereferences it.
     */
    SmartEnsureDialog smartEnsureDialog;

    public CourseCardActiveConfirmDialog(Context ctx, CourseActiveController controller, Course course, CourseCard courseCard) {
        this.ctx = ctx;
        this.course = course;
        this.courseCard = courseCard;

        this.controller = controller;
    }

    @Override
    public void show(){
        // Only the values (name and month count) get the c1_3 colour span; the labels stay in the
        // default text colour.
        CharSequence ssb = new SimpleSpanBuilder()
                .add("课    程：")
                .add(getCourseName(), new ForegroundColorSpan(ctx.getResources().getColor(R.color.c1_3)))
                .add("\n有效期：")
                .add(getCourseValidPeriod(this.courseCard)+"个月", new ForegroundColorSpan(ctx.getResources().getColor(R.color.c1_3)))
                .build();
        smartEnsureDialog = new SmartEnsureDialog(ctx);
        smartEnsureDialog.showBaseSmartEnsureDialog(createBaseDialogConfig(ssb));
    }

    /**
     * A course at level 2 shows only its own name. Any other level has the parent's name prefixed
     * with nothing between them, so a parent "A" and a child "B" show as "AB".
     */
    private String getCourseName(){
        if(course.getLevel() == 2){
            return course.getName();
        }
        return course.getParentName() + course.getName();
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig(CharSequence ssb) {
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        // Touching outside does not cancel, so the close button or confirm is the only way out.
        baseDialogConfig.canCancelOnTouchOutside = false;
        baseDialogConfig.isGreenConfirmButton = false;
        baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_doubt;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        baseDialogConfig.contentTitle = "课程确认";
        baseDialogConfig.content = ssb;
        baseDialogConfig.topHint = "课程选择后不能更换，不要选错哦";
        baseDialogConfig.alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT;
        baseDialogConfig.comfirmButtonText = "确认";
        // Closing only records a statistics event; it triggers no handler call.
        baseDialogConfig.onCloseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(v.getContext(), "ZN00000042");
            }
        };
        baseDialogConfig.comfirmButtonClickListener = this;
        return baseDialogConfig;
    }

    /**
     * Whole 30-day months, rounded down, with a floor of one. For example, 95 days gives 3, 45
     * gives 1, and 20 gives 0, which becomes 1. A value that `DS.toInt` turns into its default 0
     * also shows as 1.
     */
    private String getCourseValidPeriod(CourseCard courseCard){
        int vaildDays = DS.toInt(courseCard.validDays,0);
        int validMonths = vaildDays / 30;
        if(validMonths == 0){
            validMonths = 1;
        }
        return "" + validMonths;
    }

    @Override
    public void dismiss() {
        smartEnsureDialog.getDialog().dismiss();
    }

    @Override
    public void onClick(final View v) {
         // Activation is left to the handler; this dialog does not dismiss itself here.
         new CourseCardActiveConfirmDialogHandler(this.controller).activeCourseCard(course, courseCard);

        StatisticsUtil.onEvent(v.getContext(), "ZN00000041");
    }
}
