/*
 * Builds frame animations from drawable resources and durations. add fills two parallel lists,
 * autoStop chooses one-shot mode and a completion callback, and build turns the lists into an
 * AnimationDrawable. In one-shot mode that drawable is an AutoStopAnimation, which stops on its
 * last frame and fires the callback. The static start and stop post to a Handler on the calling
 * thread's Looper, so they must be called from a thread that has one.
 */
package com.pelnerex.smartword.util.animationutil;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画生成器（生成AnimationDrawable）
 */
public class AnimationDrawableCreator {
    List<Drawable> drawables = new ArrayList<Drawable>();
    List<Integer> durations = new ArrayList<Integer>();
    private final Context context;
    private AnimationDrawable animationDrawable;
    private boolean oneShot;
    private AfterAnimation afterAnimation;

    public AnimationDrawableCreator(Context context) {
        this.context = context;
        this.oneShot = false;
    }

    public AnimationDrawableCreator add(int drawableRes, int duration) {
        drawables.add(context.getResources().getDrawable(drawableRes));
        durations.add(duration);
        return this;
    }

    public AnimationDrawableCreator autoStop(boolean oneShot, AfterAnimation afterAnimation) {
        this.afterAnimation = afterAnimation;
        this.oneShot = oneShot;
        return this;
    }

    public AnimationDrawable build() {
        // The built drawable is kept in a field because AutoStopAnimation's delayed task reads it,
        // so building again from the same creator makes that task act on the newest drawable.
        animationDrawable = oneShot ? new AutoStopAnimation() : new AnimationDrawable();
        for (int i = 0; i < drawables.size(); i++) {
            animationDrawable.addFrame(drawables.get(i), durations.get(i));
        }

        animationDrawable.setOneShot(oneShot);
        return animationDrawable;
    }

    public static void stop(final AnimationDrawable animationDrawable) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    // Stopping rewinds the drawable so it shows frame 0 while stopped.
                    animationDrawable.selectDrawable(0);
                }
            }
        });
    }

    public static void start(final AnimationDrawable animationDrawable) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            }
        });
    }

    private class AutoStopAnimation extends AnimationDrawable {
        @Override
        public void start() {
            super.start();
            // The task fires after the sum of the frame durations; for example, frames of 100, 200
            // and 300 ms give 600 ms. It then holds the last frame and runs the callback even if
            // the animation had already stopped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(animationDrawable.getNumberOfFrames() - 1);
                    }

                    if (afterAnimation != null) {
                        afterAnimation.afterAnimation();
                    }
                }
            }, getTotalDuation());
        }

        private long getTotalDuation() {
            long totalDuration = 0;
            for (int i = 0; i < getNumberOfFrames(); i++) {
                totalDuration += getDuration(i);
            }

            return totalDuration;
        }
    }

    public interface AfterAnimation {
        void afterAnimation();
    }


}
