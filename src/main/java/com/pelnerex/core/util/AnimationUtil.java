/*
 * Plays two one-shot view effects, each ending by calling the given listener, and calls it at once
 * when the effect cannot run. shrink runs a view Animation on the view itself. explosion snapshots
 * the view into a bitmap and lays a full-window overlay on the decor view, where ExplosionAnimator
 * draws the pieces. The overlay is removed before the listener runs.
 */
package com.pelnerex.core.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.pelnerex.core.animation.ExplosionAnimator;

/**
 * Short view animations that report their end.
 */
public final class AnimationUtil {
    /**
     * Length in ms of one half of the pulse; with one reversed repeat the whole shrink takes 300
     * ms.
     */
    private static final int SHRINK_DURATION = 150;
    private static final int PART_SIZE = 8;

    private AnimationUtil() {
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Shrinks the view a little around its centre and back.
     */
    public static void shrink(Context context, View view, final AnimationEndListener listener) {
        // The listener is still called for a null view so the caller can go on; the listener
        // itself must be non-null on every path.
        if (view == null) {
            listener.onAnimationEnd();
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(SHRINK_DURATION);
        // The reversed repeat scales back from 0.8 to 1, so the view ends at its own size, and
        // onAnimationEnd fires only after that second half.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Breaks the view into dots that fly apart over the activity's window, then reports the end.
     * A view too small to split reports the end at once.
     */
    public static void explosion(Activity activity, View view, final AnimationEndListener listener) {
        if (activity == null || view == null || view.getWidth() < PART_SIZE || view.getHeight() < PART_SIZE) {
            listener.onAnimationEnd();
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] viewLocation = new int[2];
        int[] decorLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        decor.getLocationOnScreen(decorLocation);
        // Both positions are screen coordinates, so their difference places the view inside the
        // decor view, whose origin is also the overlay's origin.
        int left = viewLocation[0] - decorLocation[0];
        int top = viewLocation[1] - decorLocation[1];
        Rect bound = new Rect(left, top, left + view.getWidth(), top + view.getHeight());

        // A one-slot array lets the overlay's onDraw reach the animator, which can only be built
        // after the overlay it draws on. The null check covers a draw that happens before it is
        // set.
        final ExplosionAnimator[] holder = new ExplosionAnimator[1];
        final View field = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                if (holder[0] != null) {
                    holder[0].draw(canvas);
                }
            }
        };
        decor.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder[0] = new ExplosionAnimator(field, bitmap, bound);
        holder[0].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaches the overlay first, so it is gone by the time the listener runs.
                decor.removeView(field);
                listener.onAnimationEnd();
            }
        });
        holder[0].start();
    }
}
