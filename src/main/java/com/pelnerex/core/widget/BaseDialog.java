/*
 * Wraps one AlertDialog that is created up front and reused on every show. showBaseDialog shows
 * the dialog, then swaps its window content for the caller's view, wrapped in a RoundCornerLayout
 * when a radius is given. dismiss hides the keyboard before closing.
 */
package com.pelnerex.core.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelnerex.core.util.UIUtils;

/**
 * A dialog that shows one content view, centred, on a transparent window, with its corners
 * rounded by the given radius.
 */
public class BaseDialog {
    private final Context context;
    private final Dialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
        this.dialog = new AlertDialog.Builder(context).create();
    }

    public static View getLayout(Context context, int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null, false);
    }

    /**
     * @param cancelable     whether back and a touch outside close it
     * @param cornerSizeInDp the radius of the content's corners; 0 for square corners
     */
    public void showBaseDialog(View contentView, boolean cancelable, float cornerSizeInDp) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The window is set up only after show, because the AlertDialog installs its own layout
        // when first shown and would replace any content view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets what is behind the dialog show through at the
        // rounded corners.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing these flags lets edit fields in the content take focus and open the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // A view can have only one parent, so a view kept from an earlier show is detached first;
        // adding it without that throws.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        View content = contentView;
        if (cornerSizeInDp > 0) {
            RoundCornerLayout corner = new RoundCornerLayout(context);
            // The radius is given in dp and converted to pixels here. A radius of 0 or less leaves
            // the view unwrapped, with square corners.
            corner.setRadius(UIUtils.dp2px(context, cornerSizeInDp));
            corner.addView(contentView);
            content = corner;
        }
        window.setContentView(content);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        View focus = dialog.getCurrentFocus();
        if (focus != null) {
            // Hides the keyboard through the focused view while its window still exists.
            UIUtils.hideKeyBoard(focus.getContext(), focus);
        }
        dialog.dismiss();
    }
}
