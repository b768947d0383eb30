/*
 * Shows a titled dialog around a fresh EditText, using BottomButtonDialog's title mode with a
 * cancel button and a confirm button. Cancel hides the keyboard and dismisses. Confirm hands this
 * client and the EditText to ConfirmListener, and dismisses only when isDismissOnConfirm is true,
 * otherwise leaving closing to the caller through dismiss(Dialog).
 */
package com.pelnerex.smartword.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.model.word.Word;

public class InputDialog {

    private Context context;
    private BottomButtonDialog bottomButtonDialog;

    /**
     * Replaced on every show; dismiss hides the keyboard for the latest one.
     */
    private EditText inputView;

    public InputDialog(Context context) {
        this.context = context;
        bottomButtonDialog = new BottomButtonDialog(context);
    }

    private Word word = null;

    public final void show(@Nullable String title,
                           @Nullable String cancelText,
                           @Nullable String confirmText,
                           boolean isDismissOnConfirm,
                           @Nullable ConfirmListener confirmListener) {
        inputView = new EditText(context);

        // Requests the soft keyboard for the new field before the dialog is displayed.
        UIUtils.showInputmethod(inputView);

        // Empty or null button texts fall back to "取消" and "确定". The input area's height is capped
        // at 500.
        bottomButtonDialog.showTitleDialog(false, true, 500, title,inputView,
                new DialogBottomBtn(context,
                        TextUtils.isEmpty(cancelText) ? "取消" : cancelText,
                        new DialogBottomBtn.OnClickBottomBtn() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dismiss(dialog);
                    }
                }),

                new DialogBottomBtn(context,
                        TextUtils.isEmpty(confirmText) ? "确定" : confirmText,
                        new DialogBottomBtn.OnClickBottomBtn() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // The listener gets this client and the EditText, so it can read the input
                        // and call dismiss itself.
                        if (confirmListener != null) {
                            confirmListener.onConfirm(InputDialog.this, inputView);
                        }
                        // With isDismissOnConfirm false the dialog stays open after confirm.
                        if (isDismissOnConfirm) dismiss(dialog);
                    }
                }));
    }

    /**
     * Hides the keyboard first, then dismisses; inputView must have been set by show.
     */
    public void dismiss(Dialog dialog) {
        UIUtils.hideKeyBoard(context, inputView);
        dialog.dismiss();
    }

    public interface ConfirmListener {
        void onConfirm(InputDialog client, EditText editText);
    }
}
