/*
 * A FrameLayout that inflates custom_countdown_progress_bar and stays invisible until start is
 * called. start animates the mask child's height linearly from this view's measured height down to
 * 0 over the given milliseconds. The bar becomes GONE when the animation ends or stop cancels it.
 * The anim field is shared between start and stop.
 */
package com.pelnerex.smartword.widget.simpleprogressbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.pelnerex.smartword.R;

public class CountdownProgressBar extends FrameLayout {
    private View mask;
    private ValueAnimator anim;

    public CountdownProgressBar(Context context) {
        this(context, null);
    }

    public CountdownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        findViews();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    private void findViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_countdown_progress_bar, this, true);
        mask = findViewById(R.id.mask);

        // INVISIBLE rather than GONE, so the bar still takes up space and gets measured before the
        // first start.
        setVisibility(INVISIBLE);
    }

    public void start(int time) {
        setVisibility(VISIBLE);
        // Visibility is set before this check, so a repeated start during a run shows the bar but
        // keeps the running animation and its original duration.
        if (anim != null && anim.isRunning()) return;

        // If this view has not been measured yet, the start value is 0 and the mask does not
        // shrink at all.
        anim = ValueAnimator.ofInt(getMeasuredHeight(), 0);
        anim.setDuration(time);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (int) animation.getAnimatedValue();
                // The existing layout params are changed in place, so requestLayout is needed for
                // the new height to take effect.
                mask.getLayoutParams().height = h;
                mask.requestLayout();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after cancel, so this also runs when
                // stop is called.
                setVisibility(GONE);
            }
        });
        anim.start();
    }

    public void stop() {
        setVisibility(GONE);
        // cancel triggers the end listener, which sets GONE again.
        if (anim != null)
        anim.cancel();
    }


}
