/*
 * Wraps a BottomSheetDialog around a layout that is inflated once, in the constructor. The view
 * lookup works on that inflated content, while show, dismiss, the cancel settings and the dismiss
 * listener are passed on to the dialog.
 */
package com.pelnerex.smartword.widget.bottomview;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A panel that slides up from the bottom of the screen over a dimmed activity, showing one layout.
 * Its views can be looked up as soon as it is built, before show().
 */
public class BaseBottomView {
    private final BottomSheetDialog dialog;
    private final View contentView;

    public BaseBottomView(Activity activity, @LayoutRes int layoutRes) {
        dialog = new BottomSheetDialog(activity);
        // Inflated with no parent, so layout_ attributes on the layout's root are not turned into
        // layout params here; setContentView places the view in the sheet.
        contentView = LayoutInflater.from(activity).inflate(layoutRes, null, false);
        dialog.setContentView(contentView);
    }

    /**
     * A view of the panel's layout, or null when the layout has no such id.
     */
    @Nullable
    public <T extends View> T findViewById(@IdRes int id) {
        return contentView.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * @param cancelable whether back, a touch outside and dragging the panel down close it
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // setCancelable covers the back key and, for a bottom sheet, dragging down; the
        // outside-touch flag is set separately so all three follow the same value.
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Told of every dismissal, whatever closed the panel; it receives the panel's dialog.
     */
    public void setOnDismissListener(@Nullable final OnDismissListener listener) {
        // Null removes any listener set earlier rather than wrapping a null.
        if (listener == null) {
            dialog.setOnDismissListener(null);
            return;
        }
        // Adapts the dialog's own callback to the listener type this method takes, passing the
        // dialog interface through.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDismiss(dialogInterface);
            }
        });
    }
}
