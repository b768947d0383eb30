/*
 * Draws a square progress ring: a filled disc split into a passed wedge and an unpassed remainder,
 * a stroke circle on its edge, and centered text. Colors and sizes come from XML attributes in the
 * constructor or from setColorStyle(). setProgress() stores a fraction and triggers a redraw, and
 * each onDraw() paints disc, stroke and text in that order onto a canvas shifted one pixel inward.
 */
package com.pelnerex.smartword.widget.wordcountdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;

public class CircleProgressView extends View {

    private static final int DEFAULT_WIDTH = 21;
    private static final int DEFAULT_TEXT_SIZE = 13;
    private static final int DEFAULT_UN_PASS_SOLID_COLOR = 0xffffc947;
    /**
     * Zero is a fully transparent color, so by default the passed wedge paints nothing.
     */
    private static final int DEFAULT_PASS_SOLID_COLOR = 0;
    private static final int DEFAULT_STROKE_COLOR = Color.WHITE;
    private static final int DEFAULT_STROKE_WIDTH = 1;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private Paint paint;
    private int width;//宽高
    private float progress;
    private String text = "";
    private int unPassSolidColor;//主控环内未进入色
    private int passSolidColor;//主控环内经过色
    private int strokeColor;//主控环描边色
    private int strokeWidth;
    private int textColor;
    private int textSize;
    private boolean isClockWise = false;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyleAttr, 0);
        unPassSolidColor = typedArray.getColor(R.styleable.CircleProgressView_un_pass_solid_color, DEFAULT_UN_PASS_SOLID_COLOR);
        passSolidColor = typedArray.getColor(R.styleable.CircleProgressView_pass_solid_color, DEFAULT_PASS_SOLID_COLOR);
        strokeColor = typedArray.getColor(R.styleable.CircleProgressView_stroke_color, DEFAULT_STROKE_COLOR);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CircleProgressView_stroke_width, UIUtils.dp2px(context, DEFAULT_STROKE_WIDTH));
        textColor = typedArray.getColor(R.styleable.CircleProgressView_text_color, DEFAULT_TEXT_COLOR);
        textSize = typedArray.getDimensionPixelSize(R.styleable.CircleProgressView_text_size, UIUtils.sp2px(context, DEFAULT_TEXT_SIZE));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = heightMeasureSpec;
        // AT_MOST (wrap_content) falls back to the 21dp default; EXACTLY or UNSPECIFIED take the
        // spec size as is.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = UIUtils.dp2px(getContext(), DEFAULT_WIDTH);
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            width = UIUtils.dp2px(getContext(), DEFAULT_WIDTH);
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        width = Math.min(height, width);//保证宽高相同
        // Two extra pixels leave one pixel on each side, which matches the one-pixel translate in
        // onDraw().
        setMeasuredDimension(width + 2, width + 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(1, 1);//移动画布，防止边缘切割
        // A new Paint per frame means style, stroke width and text size from the previous frame
        // never carry over. Within a frame the order below matters, because each step changes the
        // shared paint.
        init();
        drawSolid(canvas);
        drawStroke(canvas);
        drawText(canvas);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
    }

    //绘制填充圆
    private void drawSolid(Canvas canvas) {
        paint.setColor(unPassSolidColor);
        // Inset by the full stroke width so the disc sits inside the stroke ring.
        RectF rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, width - strokeWidth);
        // Sweeping angle+360 covers the unpassed part. With progress 0.25 counter-clockwise the
        // angle is -90, so this arc sweeps 270 degrees clockwise from the top and the next arc
        // fills the -90 wedge. When clockwise, 450 draws the whole disc and the passed wedge is
        // painted over it.
        canvas.drawArc(rectF, -90, getSweepAngle() + 360, true, paint);
        paint.setColor(passSolidColor);
        canvas.drawArc(rectF, -90, getSweepAngle(), true, paint);
    }

    //绘制描边圆
    private void drawStroke(Canvas canvas) {
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Inset by half the stroke width so the centered stroke stays inside the view; integer
        // division makes a 3 px stroke inset by 1.
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, width - strokeWidth / 2);
        canvas.drawArc(rectF, 0, 360, false, paint);
    }

    //绘制文本
    private void drawText(Canvas canvas) {
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize);
        String text = getText();

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centers the text box vertically. With width 60, top -14 and bottom 4, the box is 18
        // high, its top sits at (60-18)/2 = 21, and the baseline is 21 + 14 = 35.
        int baseline = (width - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        float measureText = paint.measureText(text);
        canvas.drawText(getText(), width / 2 - measureText / 2, baseline, paint);
    }

    private int getSweepAngle() {
        // Truncates toward zero, so 0.999 gives 359. The sign sets direction, since a negative
        // sweep runs counter-clockwise from the top.
        int result = (int) (360.0 * progress);
        if (isClockWise) {
            return result;
        } else {
            return -result;
        }
    }

    /**
     * Stores only; the new text shows at the next redraw, such as the one setProgress() triggers.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Takes color resource ids and resolves them at once; the view is not invalidated here.
     */
    public void setColorStyle(@ColorRes int strokeColor, @ColorRes int passSolidColor, @ColorRes int unPassSolidColor, @ColorRes int textColor) {
        this.strokeColor = getResources().getColor(strokeColor);
        this.passSolidColor = getResources().getColor(passSolidColor);
        this.unPassSolidColor = getResources().getColor(unPassSolidColor);
        this.textColor = getResources().getColor(textColor);
    }

    public void setClockWise(boolean clockWise) {
        isClockWise = clockWise;
    }
}
