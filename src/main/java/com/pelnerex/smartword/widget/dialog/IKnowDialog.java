/*
 * Shows a non-cancelable notice with a green title, a happy header icon, centered content and one
 * "知道了" button, built through SmartEnsureDialog from a BaseDialogConfig. Listeners are set
 * fluently and read only when a click happens, so they take effect even if set after show. The
 * confirm button runs the caller's listener and then dismisses, while the close action only
 * forwards to the caller's listener. dismiss needs show to have run first, because the
 * SmartEnsureDialog is only created in showDialog.
 */
package com.pelnerex.smartword.widget.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

/**
 * 一个 '知道了' 提示框
 */
public class IKnowDialog {

    /**
     * Assigned only in showDialog; a second show replaces it, so dismiss then affects the latest
     * dialog.
     */
    private SmartEnsureDialog smartEnsureDialog;
    private String title;
    private String content = "";
    private final Activity context;
    private View.OnClickListener outCloseListener;
    private View.OnClickListener outConfirmListener;

    public IKnowDialog(Activity context,String title, String content){
        this.context = context;
        this.title = title;
        this.content = content;
    }

    /**
     * Resolves both string resources and delegates to the String constructor.
     */
    public IKnowDialog(Activity context, int titleRes, int contentRes){
        this(context, context.getResources().getString(titleRes), context.getResources().getString(contentRes));
    }

    public void show(){
       showDialog();
    }

    public IKnowDialog setOnConfirmClickListener(View.OnClickListener onConfirmClickListener){
       this.outConfirmListener = onConfirmClickListener;
       return this;
    }

    public IKnowDialog setOnCloseListener(View.OnClickListener onCloseClickListener){
        this.outCloseListener = onCloseClickListener;
        return this;
    }

    public void dismiss() {
        smartEnsureDialog.getDialog().dismiss();
    }

    /**
     * The outer listener runs before the dialog is dismissed, so it can still read the dialog's
     * state.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(outConfirmListener != null){
                outConfirmListener.onClick(v);
            }
            dismiss();
        }
    };

    private void showDialog(){
        // Forwards the close event only; dismiss is not called here.
        View.OnClickListener closeClickListener   = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(outCloseListener != null){
                    outCloseListener.onClick(v);
                }
            }
        };

        // A new SmartEnsureDialog is built on each show.
        smartEnsureDialog = new SmartEnsureDialog(context);
        smartEnsureDialog.showBaseSmartEnsureDialog(createBaseDialogConfig(content, title, "知道了", closeClickListener, confirmClickListener));
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig(CharSequence content, String contentTitle, String comfirmButtonText, View.OnClickListener onCloseClickListener, View.OnClickListener comfirmButtonClickListener) {
        BaseDialogConfig config = new BaseDialogConfig();
        {
            config.canCancelOnTouchOutside = false;
            config.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_happy;
            config.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
            config.contentTitle = contentTitle;
            config.content = content;

            config.alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_CENTER;
            config.comfirmButtonText = comfirmButtonText;

            config.onCloseClickListener = onCloseClickListener;
            config.comfirmButtonClickListener = comfirmButtonClickListener;
        }

        return config;
    }

}
