/*
 * Animates a view bursting into particles. The constructor samples a bitmap into a grid of
 * Particle objects, and the animator drives a fraction from 0 to 1 over 1500 ms. draw, given a
 * canvas, advances every particle by the current fraction, paints each as a circle and invalidates
 * the container so it redraws again while the animation is started.
 */
package com.pelnerex.core.animation;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ExplosionAnimator extends ValueAnimator{
    public static final int DEFAULT_DURATION = 1500;

    private Paint mPaint = new Paint();
    private View mContainer;

    private Particle[][] mParticles;

    public ExplosionAnimator(View container, Bitmap bitmap, Rect bound) {
        mContainer = container;

        setFloatValues(0f, 1f);
        setDuration(DEFAULT_DURATION);

        mParticles = generateParticles(bitmap, bound);
    }

    private Particle[][] generateParticles(Bitmap bitmap, Rect bound) {
        final int partLen = 8;
        int boundWidth = bound.width();
        int boundHeight = bound.height();
        // There is one particle per 8 bound pixels along each side; for example, an 80 by 40 bound
        // gives 10 columns and 5 rows (50 particles), and an 80 pixel wide bitmap is sampled every
        // 8 pixels across.
        int partWidth = boundWidth / partLen;
        int partHeight = boundHeight / partLen;
        int bitmapPartWidth = bitmap.getWidth() / partWidth;
        int bitmapPartHeight = bitmap.getHeight() / partHeight;

        Particle[][] particles = new Particle[partHeight][partWidth];
        int partColor;
        Point partCenter;
        for (int row = 0; row < partHeight; row++) {
            for (int col = 0; col < partWidth; col++) {
                // Each particle takes the colour of the top-left pixel of its bitmap cell, with
                // its grid position as a Point of column and row.
                partColor = bitmap.getPixel(col * bitmapPartWidth, row * bitmapPartHeight);
                partCenter = new Point(col, row);

                particles[row][col] = Particle.generateParticle(partColor, bound, partCenter);
            }
        }

        return particles;
    }

    public void draw(Canvas canvas) {
        if (!isStarted()) {
            return;
        }

        for (Particle[] particleSet : mParticles) {
            for (Particle particle : particleSet) {
                particle.advance((float) getAnimatedValue());
                mPaint.setColor(particle.color);
                // The particle's alpha scales the colour's own alpha; for example, an opaque
                // colour (255) at particle alpha 0.5 is drawn at 127.
                mPaint.setAlpha((int) (Color.alpha(particle.color) * particle.alpha));
                canvas.drawCircle(particle.cx, particle.cy, particle.radius, mPaint);
            }
        }

        // Invalidating requests another redraw as the fraction grows; once isStarted is false,
        // draw returns early without invalidating.
        mContainer.invalidate();
    }

    @Override
    public void start() {
        super.start();
        // Invalidates once so the first frame is drawn as soon as the animator starts.
        mContainer.invalidate();
    }
}
