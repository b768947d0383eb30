/*
 * Draws a circular progress ring: a full background circle in one colour with an arc for the
 * current progress over it in another colour, either as a stroked arc or as a filled pie wedge
 * depending on style. Colours, stroke width, max and style come from XML attributes in initAttr.
 * onMeasure derives the centre, radius and bounding rectangle from the measured width, and onDraw
 * uses them each frame. setBarProgress stores the value and requests a redraw with postInvalidate.
 */
package com.pelnerex.smartword.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelnerex.smartword.R;

/**
 * 自定义view(圆形进度条)
 */

@SuppressLint("DrawAllocation")
public class RoundProgressBar extends View {
    /**
     * Values for style; any other value is drawn the same way as STROKE.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;
    private static final int DEFAULT_MAX = 100;
    private static final int DEFAULT_FULL_ROUND = 360;
    private static final int DEFAULT_TEXT_ZIZE = 15;
    private Paint paint = new Paint();
    private RectF rectF;
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int barProgress;
    private int style;
    private int progressRadius;
    private int viewCenter;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttr(context, attrs);

    }

    /**
     * Each attribute is read by its index in the RoundProgressBar styleable, with a fallback
     * default; the TypedArray is recycled once all values are copied into fields.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = typedArray.getColor(1, Color.RED);
        roundProgressColor = typedArray.getColor(2, Color.GREEN);
        textColor = typedArray.getColor(5, Color.GREEN);
        float defaultTextSize = DEFAULT_TEXT_ZIZE;
        textSize = typedArray.getDimension(6, defaultTextSize);
        roundWidth = typedArray.getDimension(3, 5);
        max = typedArray.getInteger(0, DEFAULT_MAX);

        style = typedArray.getInt(4, STROKE);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width alone sets both centre coordinates, so the ring sits in the top-left square of
        // the view. For example, width 200 and roundWidth 10 give centre 100, radius 95 and a
        // rectangle from 5 to 195, which keeps the whole stroke inside the width.
        viewCenter = getMeasuredWidth() / 2;
        progressRadius = (int) (viewCenter - roundWidth / 2);

        rectF = new RectF(viewCenter - progressRadius, viewCenter - progressRadius,
                viewCenter + progressRadius, viewCenter + progressRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画最外层的大圆环
         */
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(viewCenter, viewCenter, progressRadius, paint);

        /**
         * 画进度百分比
         */

        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundProgressColor);
        // The sweep is progress scaled to 360 degrees, starting at the 3 o'clock position and
        // running clockwise; for instance, barProgress 25 with max 100 gives 25 * 360 / 100 = 90
        // degrees, a quarter ring.
        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(rectF, 0, (float) (barProgress * DEFAULT_FULL_ROUND) / max, false, paint);
                break;
            }
            // FILL draws a filled and stroked wedge joined to the centre, and draws nothing at
            // zero progress.
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (barProgress != 0) {
                    canvas.drawArc(rectF, 0, (float) (barProgress * DEFAULT_FULL_ROUND) / max, true, paint);
                }
                break;
            }
            default: {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(rectF, 0, (float) (barProgress * DEFAULT_FULL_ROUND) / max, false, paint);
                break;
            }
        }
    }

    public int getMax() {
        return max;
    }

    /**
     * A negative max throws; the new max is not applied to the current progress, and no redraw is
     * requested.
     */
    public void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getBarProgress() {
        return barProgress;
    }

    /**
     * Negative progress throws; a value from 0 to max is stored, and postInvalidate schedules a
     * redraw, which works from any thread.
     */
    public void setBarProgress(int barProgress) {
        if (barProgress < 0) {
            throw new IllegalArgumentException("barProgress not less than 0");
        } else if (barProgress > max) {
            this.barProgress = max;
        }
        if (barProgress <= max) {
            this.barProgress = barProgress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return roundColor;
    }

    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }
}
