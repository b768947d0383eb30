/*
 * Slides a view in from the right edge of the screen and then makes it lean while the overshoot
 * settles. startAnimate posts to the view so that it is laid out, places it just off-screen, and
 * drives a ValueAnimator from that distance down to 0 with an OvershootInterpolator. The listener
 * translates the view while values are non-negative and switches for good to skewing once they go
 * negative.
 */
package com.pelnerex.smartword.util.animationutil;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.pelnerex.core.util.ScreenUtil;
import com.pelnerex.core.util.animation.ViewMatrixingUtil;

/**
 * 飞入并抖动动画
 */
public class EnterAndShakeAnimationUtil {
    public static void startAnimate(final View view) {
        startAnimate(view, 600);
    }

    public static void startAnimate(final View view, final long duration) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int moveDistance = getMoveDistance(view);
                view.setTranslationX(moveDistance);
                view.setVisibility(View.VISIBLE);

                ValueAnimator animator = ValueAnimator.ofInt(moveDistance, 0);
                animator.setInterpolator(new OvershootInterpolator());
                animator.addUpdateListener(new EnterAndShakeAnimatorUpdateListener(view));
                animator.setDuration(duration);
                animator.start();
            }
        });
    }

    /**
     * 获取控件需要移动的距离
     */
    private static int getMoveDistance(final View view) {
        int screenWidth = ScreenUtil.getScreenWidth(view.getContext());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Example: a 1080-px screen with the view's left edge at x=100 gives 980, placing the view
        // just past the right edge.
        return screenWidth - location[0];
    }

    private static class EnterAndShakeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        Matrix matrix = new Matrix();
        View view;
        boolean isMoveFinish = false;
        int viewHeight;


        private EnterAndShakeAnimatorUpdateListener(View view) {
            this.view = view;
            viewHeight = view.getMeasuredHeight();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            int value = (Integer) animator.getAnimatedValue();
            tryChangeAnimationPeriod(value);
            if (isMoveFinish) {
                // The first frame after the switch only snaps translationX from its last positive
                // value back to 0 and returns. Later frames skew instead, so the view never slides
                // left of its place.
                if (adjustViewPosition(view)) {
                    return;
                } else {
                    shakeView(value);
                }
            } else {
                moveView(value);
            }
        }

        /**
         * 更换动画周期：移动／抖动
         */
        private void tryChangeAnimationPeriod(int value) {
            if (isMoveFinish || value >= 0) {
                return;
            }

            isMoveFinish = true;
        }


        /**
         * 复位控件
         */
        private boolean adjustViewPosition(View view) {
            if (view.getTranslationX() != 0) {
                view.setTranslationX(0);
                return true;
            }

            return false;
        }

        /*
         * 倾斜控件
         */
        private void shakeView(float value) {
            float currentDegree = -value;
            matrix.reset();
            // Skewing about the bottom-left corner keeps the bottom edge fixed and shifts the top
            // edge horizontally by value pixels, so a value of -20 leans the top 20 px to the
            // left. The view comes back upright as the values return to 0.
            matrix.setSkew(currentDegree / viewHeight, 0, 0, viewHeight);
            ViewMatrixingUtil.matrixing(view, matrix);
        }

        /**
         * 移动控件
         */
        private void moveView(int value) {
            view.setTranslationX(value);
        }
    }
}
