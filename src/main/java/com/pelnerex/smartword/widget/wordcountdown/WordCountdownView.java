/*
 * Shows a countdown as a ring that empties counter-clockwise while the remaining whole seconds are
 * drawn in its center. start() builds one CountDownTimer over allDuration that ticks every 50 ms.
 * Each tick turns the time left into passDuration, redraws, and reports progress to the
 * passed-time listeners and the tick listener; onFinish() fills passDuration and calls the end
 * listener. The isStop field is set by stop() and onFinish() and cleared by start(), and it
 * chooses between the running and the timeout colors and text size. The isStop() method instead
 * checks the time left and decides when specialText replaces the seconds.
 */
package com.pelnerex.smartword.widget.wordcountdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒计时控件
 */
public class WordCountdownView extends View {

    private static final int DEFAULT_WIDTH = 21;
    private static final int DEFAULT_TEXT_SIZE = 13;
    private static final int DEFAULT_UN_PASS_SOLID_COLOR = 0xffffc947;
    private static final int DEFAULT_PASS_SOLID_COLOR = 0;
    private static final int DEFAULT_STROKE_COLOR = Color.WHITE;
    private static final int DEFAULT_STROKE_WIDTH = 1;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_DURATION = 5;
    private OnTickListener tickListener;
    private int width;//宽高
    private Paint paint;
    private OnCountdownEndListener listener;
    private CountDownTimer countDownTimer;
    /**
     * Each listener fires at most once, at the first tick that reaches its own threshold.
     */
    private List<OnPassedListener> onPassedListeners = new ArrayList<>();
    private int unPassSolidColor;//主控环内未进入色
    private int passSolidColor;//主控环内经过色
    private int timeoutPassSolidColor;//结束后的主控环内经过色
    private int strokeColor;//主控环描边色
    private int timeoutStrokeColor;
    private int strokeWidth;
    private int textColor;
    private int timeoutTextColor;
    private int textSize;
    private int timeoutTextSize;
    /**
     * Total length in milliseconds; the duration attribute and setDuration() are in seconds and
     * get multiplied by 1000.
     */
    private long allDuration;
    private long passDuration;//已经过去的时间
    private String specialText;
    /**
     * True while no timer runs; it starts true so the first start() launches the timer.
     */
    private boolean isStop = true;

    public WordCountdownView(Context context) {
        this(context, null);
    }

    public WordCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WordCountdownView);
        unPassSolidColor = typedArray.getColor(R.styleable.WordCountdownView_word_un_pass_solid_color, DEFAULT_UN_PASS_SOLID_COLOR);
        passSolidColor = typedArray.getColor(R.styleable.WordCountdownView_word_pass_solid_color, DEFAULT_PASS_SOLID_COLOR);
        // Timeout text color, text size and pass color fall back to their running values, but the
        // timeout stroke color falls back to white.
        timeoutPassSolidColor = typedArray.getColor(R.styleable.WordCountdownView_word_timeout_pass_solid_color, passSolidColor);
        strokeColor = typedArray.getColor(R.styleable.WordCountdownView_word_stroke_color, DEFAULT_STROKE_COLOR);
        timeoutStrokeColor = typedArray.getColor(R.styleable.WordCountdownView_word_timeout_stroke_color, DEFAULT_STROKE_COLOR);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.WordCountdownView_word_stroke_width, UIUtils.dp2px(context, DEFAULT_STROKE_WIDTH));
        textColor = typedArray.getColor(R.styleable.WordCountdownView_word_text_color, DEFAULT_TEXT_COLOR);
        timeoutTextColor = typedArray.getColor(R.styleable.WordCountdownView_word_timeout_text_color, textColor);
        textSize = typedArray.getDimensionPixelSize(R.styleable.WordCountdownView_word_text_size, UIUtils.sp2px(context, DEFAULT_TEXT_SIZE));
        timeoutTextSize = typedArray.getDimensionPixelSize(R.styleable.WordCountdownView_word_timeout_text_size, textSize);

        allDuration = typedArray.getInt(R.styleable.WordCountdownView_duration, DEFAULT_DURATION) * 1000;
        // Read as a raw number with no scaling, so it is in milliseconds like allDuration.
        passDuration = typedArray.getInt(R.styleable.WordCountdownView_pass_duration, 0);
        specialText = typedArray.getString(R.styleable.WordCountdownView_word_special_text);
        typedArray.recycle();
    }

    public WordCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Reads no attributes, so colors, sizes and durations keep the value zero until the
        // setters change them.
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is used. resolveSize keeps the 21dp default under wrap_content, caps
        // it by an AT_MOST size and takes an EXACTLY size as is. The view is then square, with two
        // extra pixels for the one-pixel translate.
        width = resolveSize(UIUtils.dp2px(getContext(), DEFAULT_WIDTH), widthMeasureSpec);
        setMeasuredDimension(width + 2, width + 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(1, 1);//移动画布，防止边缘切割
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
        RectF rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, width - strokeWidth);
        canvas.drawArc(rectF, -90, getSweepAngle() + 360, true, paint);
        paint.setColor(getPassSolidColor());
        canvas.drawArc(rectF, -90, getSweepAngle(), true, paint);
    }

    int getPassSolidColor() {
        return isStop ? timeoutPassSolidColor : passSolidColor;
    }

    //绘制描边圆
    private void drawStroke(Canvas canvas) {
        paint.setColor(getStrokeColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, width - strokeWidth / 2);
        canvas.drawArc(rectF, 0, 360, false, paint);
    }

    private int getStrokeColor() {
        return isStop ? timeoutStrokeColor : strokeColor;
    }

    //绘制文本
    private void drawText(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(getTextColor());
        paint.setTextSize(getTextSize());
        String text = getText();

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int baseline = (width - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        float measureText = paint.measureText(text);
        canvas.drawText(getText(), width / 2 - measureText / 2, baseline, paint);
    }

    private float getTextSize() {
        return isStop ? timeoutTextSize : textSize;
    }

    private int getTextColor() {
        return isStop ? timeoutTextColor : textColor;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    public void setTickListener(OnTickListener tickListener) {
        this.tickListener = tickListener;
    }

    public void addOnPassedListener(OnPassedListener listener) {
        onPassedListeners.add(listener);
    }

    public void start() {
        // Nothing to do once the countdown has run out.
        if (passDuration >= allDuration) return;
        if (countDownTimer == null) {
            // Built once and reused; it always counts the full allDuration, in 50 ms steps.
            countDownTimer = new CountDownTimer(allDuration, 50) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Ends early when passDuration has already reached the total, then cancels the
                    // timer through stop().
                    if (passDuration >= allDuration) {
                        onFinish();
                        stop();
                        return;
                    }
                    // With allDuration 5000 and 3800 ms left, passDuration becomes 1200.
                    passDuration = allDuration - millisUntilFinished;
                    invalidate();
                    for (OnPassedListener onPassedListener : onPassedListeners) {
                        // Callbacks are skipped while the view is hidden or stopped, but
                        // passDuration still advances.
                        if (onPassedListener != null && isCountDownValid()) {
                            onPassedListener.onPassed(passDuration);
                        }
                    }
                    if (tickListener != null && isCountDownValid()) {
                        tickListener.onTick(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    passDuration = allDuration;
                    invalidate();
                    // The end listener is called before isStop is set, since isCountDownValid()
                    // would reject the call afterwards.
                    if (listener != null && isCountDownValid()) {
                        listener.onCountdownEnd();
                    }
                    isStop = true;
                }
            };
        }
        // Launches the timer only from the stopped state, so calling start() while running does
        // not restart it.
        if (isStop) {
            countDownTimer.start();
        }
        isStop = false;

        LogUtil.d("wy_hu_countdownView", "start:allDuration=" + allDuration + ",passDuration=" + passDuration);
    }

    private boolean isCountDownValid() {
        // Any listener call needs both a visible view and a running timer.
        return getVisibility() == VISIBLE && !isStop;
    }

    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Colors switch to the timeout set from the next draw; no redraw is requested here.
        isStop = true;
        LogUtil.d("wy_hu_countdownView", "stop:allDuration=" + allDuration + ",passDuration=" + passDuration);
    }

    public void setSpecialText(String text) {
        specialText = text;
    }

    private String getText() {
        // specialText replaces the seconds only once less than 20 ms remain and only when it is
        // non-empty.
        if (isStop() && !TextUtils.isEmpty(specialText)) {
            return specialText;
        }
        // Rounds up so a partial second still shows: 3800 ms left gives 3.8, shown as 4s.
        return (int) Math.ceil((allDuration * 1.0 - passDuration) / 1000) + "s";
    }

    private int getSweepAngle() {
        // Always zero or negative, so the passed wedge grows counter-clockwise; 1250 of 5000 ms
        // gives -90 degrees.
        return -(int) (1.0 * passDuration / allDuration * 360);
    }

    public void setDuration(int duration) {
        // A timer already built keeps its old length until destroy() drops it.
        allDuration = duration * 1000;
    }

    public void setDurationMills(int durationMills) {
        allDuration = durationMills;
    }

    public void destroy() {
        // A running timer is stopped first, so it ticks no more and the next start() starts the
        // new timer it builds from the current allDuration.
        stop();
        countDownTimer = null;
        onPassedListeners.clear();
    }

    public void setPassDuration(long passDuration) {
        this.passDuration = passDuration;
    }

    public boolean isStop() {
        // Counts anything within 20 ms of the end as stopped; 5000 total and 4985 passed leaves
        // 15.
        return allDuration - passDuration < 20;
    }

    public void setColorStyle(@ColorInt int strokeColor, @ColorInt int unPassSolidColor) {
        this.unPassSolidColor = unPassSolidColor;
        this.strokeColor = strokeColor;
        // The text takes the stroke color.
        this.textColor = strokeColor;
    }

    public interface OnTickListener {
        void onTick(long timeLeft);
    }

    public interface OnCountdownEndListener {
        void onCountdownEnd();
    }

    /**
     * Fires onTimeTo() once, when the passed time first reaches pass milliseconds; clearing
     * isInvoked re-arms it.
     */
    public abstract static class OnPassedListener {

        public final long pass;
        public boolean isInvoked = false;

        public OnPassedListener(long pass) {
            this.pass = pass;
        }

        /**
         * Private, yet the enclosing view calls it on each tick, since nested members share
         * access.
         */
        private void onPassed(long passedDuration) {
            if (passedDuration < pass) return;
            if (isInvoked) return;
            isInvoked = true;
            onTimeTo();
        }

        public abstract void onTimeTo();
    }
}
