/*
 * Stand-in for the SVProgressHUD library (com.bigkoo.svprogresshud), written for this project; it
 * is not the vendor's code. A small loading HUD built in code: an android.app.Dialog holding a
 * spinner (SVCircleProgressBar) and an optional status text, shown centred or near the top, and
 * dismissed with a short fade or at once.
 */
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loading HUD. Call it on the UI thread. {@link #isShowing()} turns false as soon as
 * {@link #dismiss()} starts its fade, and a {@link #show(boolean)} during the fade cancels it.
 */
public class SVProgressHUD {
    private static final String TAG = "SVProgressHUD";
    private static final long FADE_OUT_MILLIS = 200;
    private static final int TOP_OFFSET_DP = 96;

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout box;
    private final SVCircleProgressBar progressBar;
    private final TextView statusView;
    private AnimationDrawable indicatorAnimation;
    /** Set while the fade-out of dismiss() runs; bumping it cancels a pending fade end. */
    private boolean dismissing;
    private int fadeGeneration;

    public SVProgressHUD(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;

        progressBar = new SVCircleProgressBar(context);
        int barSize = Math.round(40 * density);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(barSize, barSize);
        barParams.gravity = Gravity.CENTER_HORIZONTAL;

        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        statusView.setGravity(Gravity.CENTER);
        statusView.setVisibility(TextView.GONE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textParams.topMargin = Math.round(8 * density);

        GradientDrawable boxBackground = new GradientDrawable();
        boxBackground.setColor(0xCC000000);
        boxBackground.setCornerRadius(8 * density);

        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = Math.round(16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(Math.round(80 * density));
        box.setBackground(boxBackground);
        box.addView(progressBar, barParams);
        box.addView(statusView, textParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** The spinner, e.g. to set its colour. */
    public SVCircleProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Uses the drawable resource as the background of the spinner; a frame animation
     * (AnimationDrawable) runs while the HUD is shown. An unknown id is logged and ignored.
     */
    public void setAnimationDrawableBg(int drawableResId) {
        Drawable drawable;
        try {
            drawable = context.getResources().getDrawable(drawableResId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "no drawable " + drawableResId + ": " + e.getMessage());
            return;
        }
        progressBar.setBackground(drawable);
        indicatorAnimation = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
    }

    /** True while the HUD is on screen and not being dismissed. */
    public boolean isShowing() {
        return dialog.isShowing() && !dismissing;
    }

    /**
     * Shows the spinner without status text.
     *
     * @param atTop place the HUD near the top of the screen instead of the centre
     */
    public void show(boolean atTop) {
        showInternal(null, atTop);
    }

    /** Shows the spinner with the status text below it, centred. */
    public void showWithStatus(String status) {
        showInternal(status, false);
    }

    /** Fades the HUD out, then removes it. */
    public void dismiss() {
        if (!dialog.isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        final int generation = ++fadeGeneration;
        box.animate().cancel();
        box.animate().alpha(0f).setDuration(FADE_OUT_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (generation == fadeGeneration && dismissing) {
                    closeDialog();
                }
            }
        }).start();
    }

    /** Removes the HUD at once, without the fade. */
    public void dismissImmediately() {
        fadeGeneration++;
        box.animate().cancel();
        closeDialog();
    }

    private void showInternal(String status, boolean atTop) {
        // A show during the fade-out takes the HUD back.
        fadeGeneration++;
        dismissing = false;
        box.animate().cancel();
        box.setAlpha(1f);

        if (status == null || status.isEmpty()) {
            statusView.setText(null);
            statusView.setVisibility(TextView.GONE);
        } else {
            statusView.setText(status);
            statusView.setVisibility(TextView.VISIBLE);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (atTop) {
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.y = Math.round(TOP_OFFSET_DP * context.getResources().getDisplayMetrics().density);
            } else {
                params.gravity = Gravity.CENTER;
                params.y = 0;
            }
            window.setAttributes(params);
        }

        if (dialog.isShowing()) {
            startIndicator();
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            dialog.show();
            startIndicator();
        } catch (WindowManager.BadTokenException e) {
            // No window to attach to (e.g. a non-activity context): the HUD stays hidden.
            Log.w(TAG, "cannot show: " + e.getMessage());
        }
    }

    private void startIndicator() {
        if (indicatorAnimation != null) {
            indicatorAnimation.start();
        }
        progressBar.invalidate();
    }

    private void closeDialog() {
        dismissing = false;
        if (indicatorAnimation != null) {
            indicatorAnimation.stop();
        }
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already detached (activity gone).
                Log.w(TAG, "dismiss failed: " + e.getMessage());
            }
        }
        box.setAlpha(1f);
    }
}
