/*
 * Draws an IndicatorModel as a vertical timeline, with the model's start time at the top and its
 * end time at the bottom. The left 70% of the width holds activity bars, one column per floor. The
 * rest holds horizontal request ticks. Each bar and tick queues a label while it is drawn, and the
 * labels are laid out after all drawing is done so they do not overlap. Nothing is drawn until
 * bind supplies a model. Touches turn the vertical position into a log line index through the
 * model and pass it to the listener.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnerex.core.util.ClickUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 展示日志指示信息的 View
 *
 * */
public class IndicatorView extends View {
    /**
     * Widths are percentages of the view width, converted by getHorizontalScaledPx.
     */
    private static final float ACTIVITY_AREA_WIDTH = 70;
    private static final float REQUEST_AREA_WIDTH = 30;
    private IndicatorModel model;
    private OnTouchListener onTouchListener;
    private Paint activityLinePaint;
    private Paint activityTextPaint;
    private Paint requestLinePaint;
    private Paint requestTextPaint;
    private Paint textIndicateLinePaint;

    private float horizontalDrawScale = 1;
    private float verticalDrawScale = 1;
    /**
     * Labels collected during one draw. They are created in bind and cleared at the start of every
     * onDraw.
     */
    private List<PreDrawText> activityTexts;
    private List<PreDrawText> requestTexts;
    private float cursorPosition;

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initActivityPaint();
        initRequestPaint();
        // Copies activityLinePaint, so initActivityPaint must run first; initRequestPaint copies
        // it as well.
        textIndicateLinePaint = new Paint(activityLinePaint);
        textIndicateLinePaint.setColor(Color.GRAY);
        textIndicateLinePaint.setStrokeWidth(2);
    }

    private void initActivityPaint() {
        activityLinePaint = new Paint();
        activityLinePaint.setStyle(Paint.Style.FILL);
        activityLinePaint.setAntiAlias(true);
        activityLinePaint.setStrokeCap(Paint.Cap.BUTT);
        activityLinePaint.setColor(Color.GREEN);

        activityTextPaint = new Paint(activityLinePaint);
        activityTextPaint.setColor(Color.BLACK);
        activityTextPaint.setTextSize(15);
    }

    private void initRequestPaint() {
        requestLinePaint = new Paint(activityLinePaint);
        requestLinePaint.setColor(Color.BLUE);

        requestTextPaint = new Paint(requestLinePaint);
        requestTextPaint.setColor(Color.RED);
        requestTextPaint.setTextSize(15);
    }

    public void bind(IndicatorModel model, OnTouchListener onTouchListener) {
        this.model = model;
        this.onTouchListener = onTouchListener;
        activityTexts = new ArrayList<>();
        requestTexts = new ArrayList<>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (model == null) {
            return;
        }
        activityTexts.clear();
        requestTexts.clear();
        // Lines must be drawn before text, because line drawing is what fills the label lists.
        drawTimeLine(canvas);
        drawActivity(canvas);
        drawRequest(canvas);
        drawCursor(canvas);
    }

    private void drawTimeLine(Canvas canvas) {}

    private void drawActivity(Canvas canvas) {
        drawActivityLine(canvas);
        drawActivityText(canvas);
    }

    private void drawActivityLine(Canvas canvas) {
        ArrayList<ArrayList<OneActivityIndicator>> acs
                = model.getActivityIndicator().getActivityIndicatorStack();
        // Example: 3 floors on a 1000px view give 70 / 7 = 10%, which is 100px.
        int activityWidth = getActivityLineWidth(acs.size());
        activityLinePaint.setStrokeWidth(activityWidth);
        for (int floor = 0; floor < acs.size(); floor++) {
            // With 100px bars the stroke centres fall at 150, 350 and 550, so the bars are one
            // width apart with one-width gaps.
            int left = activityWidth * 2 * (floor + 1) - activityWidth / 2;
            for (OneActivityIndicator ai : acs.get(floor)) {
                // A zero create time draws the bar from the top; a zero finish time draws it down
                // to the bottom.
                int top = getVerticalScalePx(ai.getCreateTime() == 0 ? model.getStartTime() : ai.getCreateTime());
                int bottom = getVerticalScalePx(ai.getFinishTime() == 0 ? model.getEndTime() : ai.getFinishTime());
                canvas.drawLine(left, top, left, bottom, activityLinePaint);
                activityTexts.add(new PreDrawText(ai.getActivityName(), left, top + 5));
            }
        }
    }

    private void drawActivityText(Canvas canvas) {
        adjustPositionByVertical(activityTexts);
        for (PreDrawText preDrawText : activityTexts) {
            // A leader line runs from the anchor to just beside the text, which may have been
            // moved away from the anchor.
            canvas.drawLine(preDrawText.getPositionX(), preDrawText.getPositionY(),
                    preDrawText.getDrawX() + 40, preDrawText.getDrawY() - 4,
                    textIndicateLinePaint);
            canvas.drawText(preDrawText.getContent(), preDrawText.getDrawX(), preDrawText.getDrawY(), activityTextPaint);
        }
    }

    private int getActivityLineWidth(int floor) {
        // Splits the activity area into 2n + 1 equal slots: n bars and n + 1 gaps.
        return getHorizontalScaledPx(ACTIVITY_AREA_WIDTH / (floor * 2 + 1));
    }

    private void drawRequest(Canvas canvas) {
        drawRequestLine(canvas);
        drawRequestText(canvas);
    }

    private void drawRequestLine(Canvas canvas) {
        requestLinePaint.setStrokeWidth(getHorizontalScaledPx(1));
        List<RequestIndicator> rqs = model.getRequestIndicators();
        int left = getHorizontalScaledPx(ACTIVITY_AREA_WIDTH);
        // Ticks span from the 70% mark to the full width.
        int right = getHorizontalScaledPx(100);
        for (RequestIndicator requestIndicator : rqs) {
            int top = getVerticalScalePx(requestIndicator.getTime());
            canvas.drawLine(left, top, right, top, requestLinePaint);
            requestTexts.add(new PreDrawText(requestIndicator.getAction(),
                    left - 30, top + 5));
        }
    }

    private void drawRequestText(Canvas canvas) {
        adjustPositionByVertical(requestTexts);
        for (PreDrawText preDrawText : requestTexts) {
            int textDrawBaseX = preDrawText.getPositionX() + 50;
            canvas.drawLine(textDrawBaseX, preDrawText.getPositionY(),
                    preDrawText.getDrawX() + 100, preDrawText.getDrawY() - 4,
                    textIndicateLinePaint);
            canvas.drawText(preDrawText.getContent(), preDrawText.getDrawX(), preDrawText.getDrawY(), requestTextPaint);
        }
    }
    private void drawCursor(Canvas canvas) {}

    private int getHorizontalScaledPx(float percent) {
        // Example: 70 on a 1000px view gives 700px.
        return (int) (getMeasuredWidth() * percent / 100f);
    }

    private int getVerticalScalePx(long time) {
        // Maps time linearly to height. For example, start 1000, end 3000, height 800 and time
        // 2000 give 400.
        float ratio = (time - model.getStartTime()) / (float) (model.getEndTime() - model.getStartTime());
        return (int) (getMeasuredHeight() * ratio);
    }

    private void adjustPositionByVertical(List<PreDrawText> preDrawTexts) {
        // Sorted by current draw Y, so each label is compared with its vertical neighbours.
        Collections.sort(preDrawTexts, new Comparator<PreDrawText>() {
            @Override
            public int compare(PreDrawText p1, PreDrawText p2) {
                if (p1.getDrawY() < p2.getDrawY()) {
                    return -1;
                } else if (p1.getDrawY() > p2.getDrawY()) {
                    return 1;
                }
                return 0;
            }
        });
        int areaTop, areaBottom;
        int space;
        // The top-down pass shifts each label by the positive overlap with the bottom of the label
        // above it.
        for (int index = 0; index < preDrawTexts.size(); index++) {
            areaTop = index == 0 ? 0 : preDrawTexts.get(index - 1).getDrawBottom();
            areaBottom = preDrawTexts.get(index).getDrawTop();
            space = areaBottom - areaTop;
            if (space < 0) {
                preDrawTexts.get(index).move(-space);
            }

        }
        // The bottom-up pass shifts each label by the negative amount it overruns the next label's
        // top, or the view height for the last label.
        for (int index = preDrawTexts.size() - 1; index >= 0; index--) {
            areaTop = preDrawTexts.get(index).getDrawBottom();
            areaBottom = (index == preDrawTexts.size() - 1) ? getMeasuredHeight() :
                    preDrawTexts.get(index + 1).getDrawTop();
            space = areaBottom - areaTop;
            if (space < 0) {
                preDrawTexts.get(index).move(space);
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When ClickUtil.isFastDoubleClick(1000) returns true the touch is passed to super without
        // being reported.
        if (ClickUtil.isFastDoubleClick(1000)) {
            return super.onTouchEvent(event);
        }
        if (onTouchListener != null) {
            // The listener is set only through bind, together with the model. The Y fraction of
            // the height is used as the time percent.
            onTouchListener.onTouch(model.getLineIndex(event.getY() / getMeasuredHeight()));
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchListener {
        void onTouch(int lineIndex);
    }
}
