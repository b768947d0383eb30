/*
 * Shows a dialog that cannot be closed by touching outside it. It tells the user that their
 * location is outside the teaching area and offers one acknowledge button that just closes it.
 * show passes a fixed title and text to showDialog, which builds the config and keeps the created
 * dialog in a field. The button's listener dismisses it through that field.
 */
package com.pelnerex.smartword.activity.study.view;

import android.content.Context;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class LocationToFarAwayDialog {

    private final Context ctx;
    private SmartEnsureDialog smartEnsureDialog;

    public LocationToFarAwayDialog(Context ctx) {
        this.ctx = ctx;
    }

    private void showDialog(View.OnClickListener comfirmButtonClickListener, String contentTitle, String content) {
            BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
            baseDialogConfig.canCancelOnTouchOutside = false;
            baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_normal;
            baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
            baseDialogConfig.contentTitle = contentTitle;
            baseDialogConfig.content = content;
            baseDialogConfig.alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT;
            baseDialogConfig.comfirmButtonText = "我知道了";
            baseDialogConfig.comfirmButtonClickListener = comfirmButtonClickListener;
        // The field is set here, before the dialog is displayed. The anonymous listener in show
        // reads the field only when tapped, so it finds this instance.
        smartEnsureDialog = new SmartEnsureDialog(ctx);
        smartEnsureDialog.showBaseSmartEnsureDialog(baseDialogConfig);
    }

    public void show() {
        showDialog(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No other action follows: the acknowledge button only closes the dialog.
                smartEnsureDialog.dismiss();
            }
        }, "当前位置不在教学范围内", "请到所在校区上课");
    }
}
