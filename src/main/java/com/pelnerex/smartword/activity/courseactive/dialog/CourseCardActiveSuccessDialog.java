/*
 * Announces that a course card was activated, listing the course, the validity in months and the
 * expiry date. Confirming goes through `CourseCardActiveSuccessDialogHandler` to the course's word
 * unit list. Closing goes back to the main activity. Both paths log a distinct statistics event.
 * `show` must run before `dismiss`, because `dismiss` uses the dialog that `show` creates.
 */
package com.pelnerex.smartword.activity.courseactive.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.courseactive.ActiveUtils;
import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.courseactive.dialoghandler.CourseCardActiveSuccessDialogHandler;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.model.CourseCard;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class CourseCardActiveSuccessDialog implements View.OnClickListener, ICourseCardDialog{
    private final Context ctx;
    private final CourseActiveController controller;

    private SmartEnsureDialog smartEnsureDialog;
    private Course course;
    private CourseCard courseCard;
    private View editText;

    public CourseCardActiveSuccessDialog(Context ctx, CourseActiveController controller, Course course, CourseCard courseCard) {
        this.ctx = ctx;
        this.controller = controller;

        this.course = course;
        this.courseCard = courseCard;
    }

    @Override
    public void show(){
        // The name here is always parent name plus course name, whatever the level. The month
        // count comes from `ActiveUtils.getMonth`, and the expiry date is formatted as yyyy-MM-dd.
        showDialog(
                "激活课程：" + course.getParentName() + course.getName(),
                "有  效  期：" + ActiveUtils.getMonth(courseCard.validDays) + "个月",
                "到期时间：" + TimeUtil.formatDate(courseCard.expirationDate, "yyyy-MM-dd")
        );
    }

    @Override
    public void dismiss() {
        // Requires `show` to have run; otherwise the field is null.
        smartEnsureDialog.getDialog().dismiss();
    }

    /**
     * Confirm button handler, registered in `createBaseDialogConfig`.
     */
    public void onClick(View v) {
        LogUtil.v(CourseChooseTAG.TAG, "course card clicked");

        new CourseCardActiveSuccessDialogHandler(this.controller).gotoWordUnitListActivity(course);

        StatisticsUtil.onEvent(v.getContext(), "ZN00000043");
    }


    private void showDialog(String courseName,String validHint,String expirationHint){
        // The three lines are joined with newlines into a plain string, so unlike the confirm
        // dialog nothing is coloured.
        BaseDialogConfig baseDialogConfig = createBaseDialogConfig(courseName+"\n"+validHint+"\n"+expirationHint);
        smartEnsureDialog = new SmartEnsureDialog(ctx);
        smartEnsureDialog.showBaseSmartEnsureDialog(baseDialogConfig);
    }


    @NonNull
    private BaseDialogConfig createBaseDialogConfig(CharSequence ssb) {
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        // Outside touches don't cancel, so the user must confirm or close, and both navigate away.
        baseDialogConfig.canCancelOnTouchOutside = false;
        baseDialogConfig.isGreenConfirmButton = false;
        baseDialogConfig.resHeaderIconBG = R.drawable.ic_newdialog_bg_light;
        baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_praise;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_orange;
        baseDialogConfig.contentTitle = "课程激活成功啦！";
        baseDialogConfig.content = ssb;
        baseDialogConfig.topHint = "过期失效，请在有效期内完成学习~";
        baseDialogConfig.alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT;
        baseDialogConfig.comfirmButtonText = "开启智能背单词";
        baseDialogConfig.comfirmButtonClickListener = this;
        // The close button returns to the main activity rather than just closing the dialog.
        baseDialogConfig.onCloseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CourseCardActiveSuccessDialogHandler(controller).rebackToMainActivity();

                StatisticsUtil.onEvent(v.getContext(), "ZN00000044");
            }
        };
        return baseDialogConfig;
    }
}
