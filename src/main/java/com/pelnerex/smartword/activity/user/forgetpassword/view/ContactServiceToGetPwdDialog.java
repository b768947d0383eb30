/*
 * Shows a one-button notice telling the user to ask campus teachers for help recovering the
 * password, built on SmartEnsureDialog. show passes a listener that dismisses the dialog. That
 * works because showDialog stores the new instance in smartEnsureDialog before the button can be
 * pressed.
 */
package com.pelnerex.smartword.activity.user.forgetpassword.view;

import android.content.Context;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class ContactServiceToGetPwdDialog {
    private final Context ctx;
    private SmartEnsureDialog smartEnsureDialog;

    public ContactServiceToGetPwdDialog(Context ctx) {
        this.ctx = ctx;
    }

    private void showDialog(View.OnClickListener comfirmButtonClickListener, String title, String message) {
        BaseDialogConfig config = new BaseDialogConfig();
        // With outside touches ignored, the confirm button is the only way to close the dialog.
        config.canCancelOnTouchOutside=false;
        config.resHeaderIcon=R.drawable.ic_newdialog_bg_icon_happy;
        config.resTitleContainer=R.drawable.ic_newdialog_bg_title_green;
        config.contentTitle=title;
        config.content=message;
        config.alignType=SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT;
        config.comfirmButtonText="我知道了";
        config.comfirmButtonClickListener=comfirmButtonClickListener;
        // A new dialog is built on every call, and the field keeps the latest one, which the
        // dismiss listener reads.
        smartEnsureDialog = new SmartEnsureDialog(ctx);
        smartEnsureDialog.showBaseSmartEnsureDialog(config);
    }

    public void show(){
        showDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartEnsureDialog.dismiss();
            }
        },"请联系校区老师协助找回","");
    }
}
