/*
 * Shows a prompt that moves the learner on to spelling and cannot be closed by touching outside
 * it. Its confirm button first closes the dialog, then forwards the tap to the listener the caller
 * passed to show. The dialog is kept in a field so that the wrapping listener built in
 * createBaseDialogConfig can dismiss it.
 */
package com.pelnerex.smartword.activity.study.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class SwitchToMeaningPeriodDialog {

    SmartEnsureDialog smartEnsureDialog;
    private final Context ctx;

    public SwitchToMeaningPeriodDialog(Context ctx) {
        this.ctx = ctx;
    }

    public void show(View.OnClickListener listener) {
        showDialog(listener);
    }

    private void showDialog(View.OnClickListener listener) {
        // The field is assigned before the config is built and shown, so the wrapper's dismiss
        // call later refers to this instance.
        smartEnsureDialog = new SmartEnsureDialog(ctx);
        smartEnsureDialog.showBaseSmartEnsureDialog(createBaseDialogConfig("考验水平的时候来啦！乀(ˉεˉ乀)", listener));
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig(CharSequence content, View.OnClickListener clickListener) {
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        baseDialogConfig.canCancelOnTouchOutside = false;
        baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_happy;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        baseDialogConfig.contentTitle = "回忆本组单词，挑战拼写吧！";
        baseDialogConfig.content = content;
        baseDialogConfig.alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT;
        baseDialogConfig.comfirmButtonText = "开始拼写";
        // The caller's listener is wrapped rather than passed straight through, so dismissal
        // always happens without the caller having to do it.
        baseDialogConfig.comfirmButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the caller's listener runs with the same clicked
                // view.
                smartEnsureDialog.dismiss();
                clickListener.onClick(v);
            }
        };
        return  baseDialogConfig;
    }

}
