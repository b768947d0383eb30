/*
 * Models one explosion particle whose position, radius and alpha depend only on the animation
 * factor. generateParticle fixes the start point, displacement and start radius once, and advance
 * recomputes the package-visible fields from them for each frame, which the drawing side then
 * reads.
 */
package com.pelnerex.core.animation;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Random;

/**
 * One dot of an explosion: it starts at its 8x8 cell of the exploded view and flies away from the
 * view's centre, shrinking and fading as the animation goes from 0 to 1.
 */
class Particle {
    private static final int CELL = 8;
    private static final Random RANDOM = new Random();

    int color;
    float cx;
    float cy;
    float radius;
    float alpha;

    private float startX;
    private float startY;
    private float dx;
    private float dy;
    private float startRadius;

    static Particle generateParticle(int color, Rect bound, Point cell) {
        Particle particle = new Particle();
        particle.color = color;
        // Centre of the cell: with bound.left 100 and cell.x 3, startX is 100 + 24 + 4 = 128.
        particle.startX = bound.left + cell.x * CELL + CELL / 2f;
        particle.startY = bound.top + cell.y * CELL + CELL / 2f;
        float awayX = particle.startX - bound.exactCenterX();
        float awayY = particle.startY - bound.exactCenterY();
        float spread = 1.5f + RANDOM.nextFloat() * 1.5f;
        particle.dx = awayX * spread + (RANDOM.nextFloat() - 0.5f) * bound.width() / 2f;
        particle.dy = awayY * spread + (RANDOM.nextFloat() - 0.5f) * bound.height() / 2f;
        particle.startRadius = CELL / 2f * (0.5f + RANDOM.nextFloat());
        // Fills the visible fields for factor 0, so a new particle can be drawn before its first
        // frame.
        particle.advance(0f);
        return particle;
    }

    void advance(float factor) {
        cx = startX + dx * factor;
        cy = startY + dy * factor;
        radius = startRadius * (1f - factor);
        alpha = 1f - factor;
    }
}
