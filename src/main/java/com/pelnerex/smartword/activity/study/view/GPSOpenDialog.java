/*
 * Shows a confirmation dialog telling the user to turn on location services. Its confirm button
 * closes the dialog and opens the system location settings through Utils. The class is the
 * dialog's own click listener. show must run before dismiss or onClick, because the dialog field
 * is only assigned in show.
 */
package com.pelnerex.smartword.activity.study.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.courseactive.dialog.ICourseCardDialog;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class GPSOpenDialog implements View.OnClickListener, ICourseCardDialog {

    private final Context ctx;
    /**
     * A new instance is created on each show call, so dismiss closes only the most recently shown
     * one.
     */
    private SmartEnsureDialog smartEnsureDialog;

    public GPSOpenDialog(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void show() {
        smartEnsureDialog = new SmartEnsureDialog(ctx);
        smartEnsureDialog.showBaseSmartEnsureDialog(createBaseDialogConfig("请在“设置-位置信息”里开启定位服务，以便能正常学习"));
    }

    @Override
    public void dismiss() {
        smartEnsureDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the settings screen is opened, so it is already closed
        // when the navigation starts.
        dismiss();
        Utils.gotoGPSSettingActivity(ctx);
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig(String content) {
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        // Touches outside the dialog do not close it, so it stays until a button handled by
        // SmartEnsureDialog is used.
        baseDialogConfig.canCancelOnTouchOutside = false;
        baseDialogConfig.isGreenConfirmButton = false;
        baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_happy;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        baseDialogConfig.contentTitle = "位置定位服务未开启";
        baseDialogConfig.content = content;
        baseDialogConfig.alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT;
        baseDialogConfig.comfirmButtonText = "去设置";
        // Passing this instance as the confirm listener routes the confirm tap to onClick above.
        baseDialogConfig.comfirmButtonClickListener = this;
        return  baseDialogConfig;
    }
}
