/*
 * Stand-in for the SVProgressHUD library (com.bigkoo.svprogresshud), written for this project; it
 * is not the vendor's code. A small loading HUD built in code: a layer added over the activity's
 * content, holding a spinner (SVCircleProgressBar) and an optional status text, shown centred or
 * near the top, and dismissed with a short fade or at once.
 */
package com.bigkoo.svprogresshud;

import android.app.Activity;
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
    /** The layer over the content that holds the box and takes the touches while shown. */
    private final FrameLayout layer;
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

        layer = new FrameLayout(context);
        layer.setBackground(new ColorDrawable(Color.TRANSPARENT));
        layer.setClickable(true);
        layer.addView(box, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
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
        return layer.getParent() != null && !dismissing;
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
        if (layer.getParent() == null || dismissing) {
            return;
        }
        dismissing = true;
        final int generation = ++fadeGeneration;
        box.animate().cancel();
        box.animate().alpha(0f).setDuration(FADE_OUT_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (generation == fadeGeneration && dismissing) {
                    closeLayer();
                }
            }
        }).start();
    }

    /** Removes the HUD at once, without the fade. */
    public void dismissImmediately() {
        fadeGeneration++;
        box.animate().cancel();
        closeLayer();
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

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
        params.gravity = atTop ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        params.topMargin = atTop ? Math.round(TOP_OFFSET_DP * context.getResources().getDisplayMetrics().density) : 0;
        box.setLayoutParams(params);

        if (layer.getParent() != null) {
            startIndicator();
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            // No content to lay the HUD over: it stays hidden.
            Log.w(TAG, "cannot show without a running activity");
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(layer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        startIndicator();
    }

    private void startIndicator() {
        if (indicatorAnimation != null) {
            indicatorAnimation.start();
        }
        progressBar.invalidate();
    }

    private void closeLayer() {
        dismissing = false;
        if (indicatorAnimation != null) {
            indicatorAnimation.stop();
        }
        if (layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        box.setAlpha(1f);
    }
}
