/*
 * Holds one label's fixed anchor and a movable baseline. getDrawTop and getDrawBottom give the
 * vertical band the text covers around drawY, and move shifts that band. Callers can therefore
 * compare the bands of two labels and push overlapping ones apart while the anchors stay where
 * they are.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer;

/**
 * A label waiting to be drawn by IndicatorView: its text, the anchor point on the line it
 * describes (position), and where the text itself is drawn (draw, the left end of its baseline).
 * The draw point starts at the anchor and is only moved vertically, to keep labels from
 * overlapping; the anchor never moves, so a leader line can join the two.
 */
public class PreDrawText {
    /**
     * Room taken above and below the baseline, sized for IndicatorView's 15 px label text
     * (ascent about 14 px, descent about 4 px) plus a little spacing.
     */
    private static final int TEXT_ABOVE_BASELINE = 16;
    /**
     * Together the two values make each band 20 px tall: a baseline at 100 covers 84 to 104.
     */
    private static final int TEXT_BELOW_BASELINE = 4;

    private final String content;
    private final int positionX;
    private final int positionY;
    private final int drawX;
    private int drawY;

    public PreDrawText(String content, int positionX, int positionY) {
        this.content = content;
        this.positionX = positionX;
        this.positionY = positionY;
        // drawX never changes, so the text always starts directly above or below its anchor.
        this.drawX = positionX;
        this.drawY = positionY;
    }

    public String getContent() {
        return content;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public int getDrawX() {
        return drawX;
    }

    /**
     * The baseline the text is drawn on.
     */
    public int getDrawY() {
        return drawY;
    }

    /**
     * Top edge of the space the drawn text takes.
     */
    public int getDrawTop() {
        return drawY - TEXT_ABOVE_BASELINE;
    }

    /**
     * Bottom edge of the space the drawn text takes.
     */
    public int getDrawBottom() {
        return drawY + TEXT_BELOW_BASELINE;
    }

    /**
     * Moves the drawn text down by dy pixels (up when dy is negative); the anchor stays.
     */
    public void move(int dy) {
        // For baselines at 100 and 110, the second label's top, 94, lies above the first label's
        // bottom, 104. After move(10) its top is 104 and the bands touch without overlapping.
        drawY += dy;
    }
}
