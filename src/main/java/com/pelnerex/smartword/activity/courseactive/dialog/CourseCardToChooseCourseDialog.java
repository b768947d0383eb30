/*
 * Tells the user that a course card passed verification and asks them to pick a course. `show`
 * puts the card's name into the message and opens a `SmartEnsureDialog`. Confirming dismisses it
 * and hands the card to `CourseCardChooseToActiveDialogHandler` to open course selection.
 */
package com.pelnerex.smartword.activity.courseactive.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.courseactive.dialoghandler.CourseCardChooseToActiveDialogHandler;
import com.pelnerex.smartword.model.CourseCard;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class CourseCardToChooseCourseDialog implements View.OnClickListener,ICourseCardDialog{
    private final Context ctx;
    private final CourseCard courseCard;
    private SmartEnsureDialog smartEnsureDialog;

    private final CourseActiveController controller;

    public CourseCardToChooseCourseDialog(Context ctx, CourseCard courseCard, CourseActiveController controller) {
        this.ctx = ctx;
        this.courseCard = courseCard;
        this.controller = controller;
    }

    @Override
    public void show(){
        // The card's name goes inside 《》 in the message.
        String hint = "您购买的《"+courseCard.name+"》验证通过，请选择课程开始学习吧 ！";
        smartEnsureDialog = new SmartEnsureDialog(ctx);
        smartEnsureDialog.showBaseSmartEnsureDialog(createBaseDialogConfig(hint));
    }

    @Override
    public void dismiss() {
        // Closes through `SmartEnsureDialog` directly, unlike the other dialogs here that go
        // through `getDialog()`. It still needs `show` to have set the field.
        smartEnsureDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before navigation, so it is gone when the course selection screen
        // opens.
        this.dismiss();
        // 进入课程选择页面
        new CourseCardChooseToActiveDialogHandler(controller).gotoCourseActiveActivity(courseCard);
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig(String content) {
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        // No outside-touch cancel and no close listener are set, so confirming is the path this
        // config provides.
        baseDialogConfig.canCancelOnTouchOutside = false;
        baseDialogConfig.isGreenConfirmButton = false;
        baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_happy;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        baseDialogConfig.contentTitle = "请选择要学习的课程";
        baseDialogConfig.content = content;
        baseDialogConfig.alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT;
        baseDialogConfig.comfirmButtonText = "选择课程";
        baseDialogConfig.comfirmButtonClickListener = this;
        return baseDialogConfig;
    }
}
