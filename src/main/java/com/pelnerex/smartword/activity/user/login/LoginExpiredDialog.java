/*
 * Shows a dialog telling the user that the account was signed in on another device or has expired,
 * and asks them to log in again. Each call to show builds a new SmartEnsureDialog and configures
 * it through createBaseDialogConfig. Its confirm button only dismisses the dialog.
 */
package com.pelnerex.smartword.activity.user.login;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

class LoginExpiredDialog {
    private final Activity context;
    /**
     * Assigned in show before the dialog appears. The confirm listener reads this field at click
     * time, so it dismisses the instance created by the latest show call.
     */
    private SmartEnsureDialog smartEnsureDialog;

    public LoginExpiredDialog(Activity context) {
        this.context = context;
    }

    public void show(){
        View.OnClickListener confirmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smartEnsureDialog.dismiss();
            }
        };
        smartEnsureDialog = new SmartEnsureDialog(context);
        // The close listener is passed as null, so the confirm button is the only control given a
        // handler here.
        smartEnsureDialog.showBaseSmartEnsureDialog(createBaseDialogConfig("你的账号在其他设备上登录或已失效，请重新登录。",
                "下线通知",
                "重新登录",null,
                confirmClickListener));
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig(CharSequence content,
                                                     String contentTitle,
                                                     String comfirmButtonText,
                                                     View.OnClickListener onCloseClickListener,
                                                     View.OnClickListener comfirmButtonClickListener) {

        final BaseDialogConfig baseDialogConfig=new BaseDialogConfig();
        // Touches outside the dialog do not close it, so the user has to press the confirm button.
        baseDialogConfig.canCancelOnTouchOutside=false;
        baseDialogConfig.resHeaderIcon= R.drawable.ic_newdialog_bg_icon_normal;
        baseDialogConfig.resTitleContainer=R.drawable.ic_newdialog_bg_title_green;
        baseDialogConfig.contentTitle=contentTitle;
        baseDialogConfig.content=content;
        baseDialogConfig.comfirmButtonText=comfirmButtonText;
        baseDialogConfig.comfirmButtonClickListener=comfirmButtonClickListener;
        baseDialogConfig.onCloseClickListener=onCloseClickListener;
        baseDialogConfig.isGreenConfirmButton=true;
        return baseDialogConfig;
    }

}
