/*
 * Draws a horizontal progress bar from a ProgressNodes set: a background line, vertical milestone
 * ticks, labels below the line, stacked coloured segments, a gradient progress line and an icon at
 * the current progress. The constructors read styled attributes into fields and build the paints
 * once. onMeasure derives the line band height and the text height, and onDraw reuses those fields
 * to place every element. Node data lives in one shared ProgressNodes object, which configNodes
 * replaces or which the caller edits in place before calling update(). setProgress animates
 * through InvokeSmoothing, whose callback writes each value into the PROGRESS nodes and redraws.
 */
package com.pelnerex.smartword.widget.horizontalprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.pelnerex.core.util.CustomViewUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.util.invokecontrol.InvokeSmoothing;
import com.pelnerex.smartword.widget.horizontalprogressbar.ProgressNodes.ProgressNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 水平进度条：背景线、里程碑节点、文字节点、多段进度线、渐变进度线和当前进度图标
 */
public class HorizontalProgressBar extends View {

    /**
     * Colour at the left end of the progress line's gradient, which runs to progressLineEndColor.
     */
    private int progressLineStartColor;

    private int progressLineEndColor;

    /**
     * Stroke width in pixels for the background, segment and progress lines; half of it is also
     * the horizontal inset for their round caps.
     */
    private int progressLineWidth;

    private int nodeMilestoneLineColor;

    private int nodeMilestoneLineLength;

    private int nodeMilestoneLineWidth;

    private int backgroundLineBorderColor;

    private int backgroundLineBorderWidth;

    private int backgroundLineColor;

    /**
     * Vertical gap between the line band and the labels; it counts only while node text is shown.
     */
    private int nodeTextDistance;

    private int nodeTextColor;

    private int nodeTextSize;

    /**
     * Resource id of the progress icon, -1 when unset. The drawable gives sizes, and the id is
     * decoded again into a bitmap at draw time.
     */
    private int currentProgressIconId;

    private boolean isShowNodeMilestoneLine = false;

    private boolean isShowNodeText = false;

    private NodeTextGravity nodeTextGravity;

    //Paints

    private Paint backgroundLinePaint;

    private Paint backgroundLineBorderPaint;

    private Paint progressLinePaint;

    private Paint milestoneNodePaint;

    private Paint textNodePaint;

    private Paint multiProgressLinePaint;

    //Config

    private int lineAreaHeight = 0;

    /**
     * Height reserved for labels below the gap; it stays 0 while node text is hidden.
     */
    private int realTextHeight = 0;

    /**
     * 文字顶部到基线的距离
     */
    private int realTextBaseLineOffset = 0;

    /**
     * Reused Rect that receives text bounds, so measuring does not allocate one each pass.
     */
    private Rect measureTextHeightHelper = new Rect();

    private Drawable currentProgressIcon;

    /**
     * Inset x-range of the lines, recomputed at the start of every onDraw.
     */
    private int realLineStartX = 0;

    private int realLineEndX = 0;

    /**
     * Starts empty, so there are no ticks, labels or segments until configNodes supplies nodes.
     */
    private ProgressNodes progressNodes = new ProgressNodes();

    private InvokeSmoothing invokeSmoothing;

    private ValueAnimator anim;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttributes(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without an AttributeSet nothing is read: colours, widths and flags keep their Java
        // defaults of 0 or false, and nodeTextGravity and the icon stay null.
        if(attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar,
                defStyleAttr, 0);

        progressLineStartColor = typedArray.getColor(R.styleable.HorizontalProgressBar_progressLineStartColor,Color.GRAY);
        progressLineEndColor = typedArray.getColor(R.styleable.HorizontalProgressBar_progressLineEndColor, Color.BLACK);
        backgroundLineBorderColor = typedArray.getColor(R.styleable.HorizontalProgressBar_backgroundLineBorderColor, Color.BLACK);
        nodeTextColor = typedArray.getColor(R.styleable.HorizontalProgressBar_nodeTextColor, Color.BLACK);
        backgroundLineColor = typedArray.getColor(R.styleable.HorizontalProgressBar_backgroundLineColor, Color.WHITE);
        nodeMilestoneLineColor = typedArray.getColor(R.styleable.HorizontalProgressBar_nodeMilestoneLineColor, Color.GRAY);
        
        progressLineWidth = typedArray.getDimensionPixelSize(R.styleable.HorizontalProgressBar_progressLineWidth, 30);
        backgroundLineBorderWidth = typedArray.getDimensionPixelSize(R.styleable.HorizontalProgressBar_backgroundLineBorderWidth, 0);
        
        nodeMilestoneLineLength = typedArray.getDimensionPixelSize(R.styleable.HorizontalProgressBar_nodeMilestoneLineLength, 54);
        nodeMilestoneLineWidth = typedArray.getDimensionPixelSize(R.styleable.HorizontalProgressBar_nodeMilestoneLineWidth, 2);
        
        nodeTextDistance = typedArray.getDimensionPixelSize(R.styleable.HorizontalProgressBar_nodeTextMilestoneLineDistance, 9);
        int nodeTextGravityIndex = typedArray.getInt(R.styleable.HorizontalProgressBar_nodeTextGravity, NodeTextGravity.BOTTOM.index);
        nodeTextGravity = NodeTextGravity.valueOf(nodeTextGravityIndex);
        nodeTextSize = typedArray.getDimensionPixelSize(R.styleable.HorizontalProgressBar_nodeTextSize, 36);
        isShowNodeText = typedArray.getBoolean(R.styleable.HorizontalProgressBar_isShowNodeText, false);
        isShowNodeMilestoneLine = typedArray.getBoolean(R.styleable.HorizontalProgressBar_isShowNodeMilestoneLine, false);
        currentProgressIconId = typedArray.getResourceId(R.styleable.HorizontalProgressBar_currentProgressIcon, -1);
        // getResourceId returns the -1 default when the attribute is absent, so only a real
        // resource id loads a drawable.
        if(currentProgressIconId > 0) {
            currentProgressIcon = getResources().getDrawable(currentProgressIconId);
        }
        typedArray.recycle();
    }

    private void initPaint() {
        // The background paint is built first because the border, milestone and multi-progress
        // paints copy its style, cap and stroke width.
        initBackgroundLinePaint();
        initBackgroundLineBorderPaint();
        initMilestoneNodePaint();
        initTextNodePaint();
        initMultiProgressLinePaint();
    }

    private void initBackgroundLinePaint() {
        backgroundLinePaint = new Paint();
        backgroundLinePaint.setStyle(Paint.Style.FILL);
        backgroundLinePaint.setAntiAlias(true);
        backgroundLinePaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundLinePaint.setStrokeWidth(progressLineWidth);
        backgroundLinePaint.setColor(backgroundLineColor);
    }

    private void initBackgroundLineBorderPaint() {
        backgroundLineBorderPaint = new Paint(backgroundLinePaint);
        // The border stroke covers the line plus the border width on both sides, e.g. 30 + 2 * 4 =
        // 38 px.
        backgroundLineBorderPaint.setStrokeWidth(progressLineWidth + backgroundLineBorderWidth * 2);
        backgroundLineBorderPaint.setColor(backgroundLineBorderColor);
    }

    private void initMilestoneNodePaint() {
        milestoneNodePaint = new Paint(backgroundLinePaint);
        milestoneNodePaint.setStrokeWidth(nodeMilestoneLineWidth);
        milestoneNodePaint.setColor(nodeMilestoneLineColor);
    }

    private void initTextNodePaint() {
        textNodePaint = new Paint();
        textNodePaint.setTextSize(nodeTextSize);
        textNodePaint.setStyle(Paint.Style.FILL);
        textNodePaint.setAntiAlias(true);
        // Centre alignment makes the x passed to drawText the middle of each label.
        textNodePaint.setTextAlign(Paint.Align.CENTER);
        textNodePaint.setColor(nodeTextColor);
    }

    private void initMultiProgressLinePaint() {
        multiProgressLinePaint = new Paint(backgroundLinePaint);
    }

    /**
     * A new paint is built on every draw because the gradient's span follows the current progress
     * end. CLAMP paints pixels beyond width in the end colour.
     */
    private void initProgressLinePaint(int width) {
        progressLinePaint = new Paint(backgroundLinePaint);
        progressLinePaint.setColor(Color.WHITE);
        Shader mShader = new LinearGradient(0, 0, width, 0,
                new int[]{progressLineStartColor, progressLineEndColor}, new float[]{0, 1},
                Shader.TileMode.CLAMP);
        progressLinePaint.setShader(mShader);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Both calls set fields (lineAreaHeight, realTextHeight, realTextBaseLineOffset) that
        // onDraw reads, so drawing relies on a prior measure pass. With defaults, both flags on
        // and no icon, the height is max(30, 54) = 54, plus 9, plus the text height.
        calculateLineAreaHeight();
        calculateRealTextHeight();
        int height = lineAreaHeight + getNodeTextDistance() + realTextHeight;

        setMeasuredDimension(
                CustomViewUtil.getSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                CustomViewUtil.getSize(getSuggestedMinimumHeight(), height, heightMeasureSpec)
        );
    }

    private int getNodeTextDistance() {
        return isShowNodeText ? nodeTextDistance : 0;
    }

    private void calculateLineAreaHeight() {
        // The band is as tall as the tallest of line stroke, tick length and icon height, e.g.
        // max(30, 54, 60) = 60 with a 60 px icon.
        lineAreaHeight = Math.max(progressLineWidth, getNodeMilestoneLineLength());

        if(currentProgressIcon != null) {
            lineAreaHeight = Math.max(lineAreaHeight, currentProgressIcon.getIntrinsicHeight());
        }
    }

    private int getNodeMilestoneLineLength() {
        return isShowNodeMilestoneLine ? nodeMilestoneLineLength : 0;
    }

    private void calculateRealTextHeight() {
        if(!isShowNodeText) return;
        Paint.FontMetricsInt fontMetricsInt = textNodePaint.getFontMetricsInt();
        // This is the font-metric fallback. Ascent is negative, so -ascent - leading is the
        // distance from top to baseline, and adding descent gives the full height.
        realTextBaseLineOffset = -fontMetricsInt.ascent - fontMetricsInt.leading;
        realTextHeight = realTextBaseLineOffset + fontMetricsInt.descent;
        
        // The texts of all nodes, of any type, are joined so that one getTextBounds call yields
        // tight bounds covering every label. When the joined text is empty, the font-metric values
        // stay.
        String fullText = "";
        for(ProgressNode progressNode: progressNodes.getProgressNodes()) {
            fullText += progressNode.getText();
        }
        
        if(!TextUtils.isEmpty(fullText)) {
            textNodePaint.getTextBounds(fullText,0 ,fullText.length(),measureTextHeightHelper);
            // Bounds are relative to the baseline, so the negative top becomes the offset from top
            // to baseline.
            realTextBaseLineOffset = -measureTextHeightHelper.top;
            realTextHeight = measureTextHeightHelper.height();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters because later calls paint over earlier ones. Ticks sit under the
        // background line, segments lie over it, the gradient line lies over the segments, and the
        // icon goes on top.
        calculateRealLineEdge();
        drawMilestoneNode(canvas);
        drawBackgroundLineBorder(canvas);
        drawBackgroundProgressLine(canvas);
        drawTextNode(canvas);
        drawMultiProgressLine(canvas);
        drawProgressLine(canvas);
        drawProgressIcon(canvas);
    }

    private void calculateRealLineEdge() {
        // Round caps extend half the stroke width past each end point, so insetting by that half
        // keeps them inside the view. A 30 px stroke in a 1000 px view gives 15..985.
        realLineStartX = progressLineWidth / 2;
        realLineEndX = getMeasuredWidth() - realLineStartX;
    }

    private void drawBackgroundLineBorder(Canvas canvas) {

    }

    private void drawMilestoneNode(Canvas canvas) {
        // Ticks are centred on the middle of the band. Their x uses the full measured width
        // without the cap inset, e.g. position 0.25 of 1000 px gives x 250.
        int top = lineAreaHeight / 2 - getNodeMilestoneLineLength() / 2;
        int bottom = lineAreaHeight / 2 + getNodeMilestoneLineLength() / 2;
        for (ProgressNode node : progressNodes.getMilestoneNodes()) {
            int positionX = (int) (getMeasuredWidth() * node.getPosition());
            canvas.drawLine(positionX,top,positionX , bottom, milestoneNodePaint);
        }
    }

    private void drawBackgroundProgressLine(Canvas canvas) {
        canvas.drawLine(realLineStartX, lineAreaHeight / 2, realLineEndX, lineAreaHeight / 2, backgroundLinePaint);
    }

    private void drawTextNode(Canvas canvas) {
        ArrayList<ProgressNode> textNodes = progressNodes.getTextNodes();
        // The baseline sits below the band and the gap, shifted down by the measured
        // top-to-baseline offset so that glyph tops start right under the gap.
        for (ProgressNode node : textNodes) {
            int positionX = (int) (getMeasuredWidth() * node.getPosition());
            //文字水平居中于节点位置，Y为文字基线位置
            canvas.drawText(node.getText(), positionX, lineAreaHeight + getNodeTextDistance() + realTextBaseLineOffset, textNodePaint);
        }
    }

    /**
     * Orders nodes by descending position, so the longest segment comes first.
     */
    private Comparator<ProgressNode> progressNodeComparator = new Comparator<ProgressNode>() {
        @Override
        public int compare(ProgressNode o1, ProgressNode o2) {//1 = o2大， -1 = o1大
            if (o1.getPosition() < o2.getPosition()) {
                return 1;
            } else if(o1.getPosition() > o2.getPosition()) {
                return -1;
            }
            return 0;
        }
    };

    private void drawMultiProgressLine(Canvas canvas) {

        ArrayList<ProgressNode> multiProgressNodes = progressNodes.getMultiProgressNodes();

        // Drawing longest-first lets shorter segments paint over longer ones, e.g. drawing 0.8 and
        // then 0.3 leaves 0.3..0.8 in the first colour. The list is a fresh one from
        // getMultiProgressNodes, so the stored order is untouched.
        Collections.sort(multiProgressNodes, progressNodeComparator);

        for (ProgressNode node : multiProgressNodes) {
            // Positions map into the inset range, e.g. 15 + (985 - 15) * 0.5 = 500.
            int nodePositionX = realLineStartX + (int) ((realLineEndX - realLineStartX) * node.getPosition());
            multiProgressLinePaint.setColor(node.getColor());
            canvas.drawLine(realLineStartX, lineAreaHeight / 2, nodePositionX, lineAreaHeight / 2, multiProgressLinePaint);
        }
    }

    //进度
    private void drawProgressLine(Canvas canvas) {
        // In a 1000 px view with a 15 px inset, progress 0.5 gives 500, so the line ends at 485.
        // Progress 0 gives max(-15, 15) = 15, a zero-length line whose round cap shows a dot.
        int progressPositionX = (int) (getMeasuredWidth() * progressNodes.getProgressValue());
        int endX = Math.max(progressPositionX - realLineStartX, realLineStartX);
        
        if(currentProgressIcon != null) {
            // With an icon, the line stops at least half the icon width before the right inset,
            // e.g. 985 - 30 = 955 for a 60 px icon.
            endX = Math.min(endX, realLineEndX - currentProgressIcon.getIntrinsicWidth() / 2);
        }
        
        // The gradient spans x 0 to start + endX, e.g. 15 + 485 = 500 at progress 0.5, so its span
        // grows and shrinks with the progress.
        initProgressLinePaint(realLineStartX + endX);
        canvas.drawLine(realLineStartX, lineAreaHeight / 2 , endX, lineAreaHeight / 2 , progressLinePaint);
    }

    private void drawProgressIcon(Canvas canvas) {

        if(currentProgressIconId < 0 || currentProgressIcon == null) return;

        // The icon is centred on the progress x and clamped into the view. For progress 0.98 of
        // 1000 px with a 60 px icon, 980 - 30 = 950 is capped to 940.
        int left = Math.max(0, (int) (getMeasuredWidth() * progressNodes.getProgressValue()) - currentProgressIcon.getIntrinsicWidth() / 2);
        left = Math.min(left, getMeasuredWidth() - currentProgressIcon.getIntrinsicWidth());
        
        // The bitmap is decoded from the resource on every draw and placed at the top edge; the
        // drawable only supplies the sizes used above.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), currentProgressIconId);
        canvas.drawBitmap(bitmap, left, 0, new Paint());
    }

    public void configNodes(ProgressNodes progressNodes) {
        this.progressNodes = progressNodes;
        // A layout pass is requested as well as a redraw because the text height depends on the
        // node texts.
        requestLayout();
        invalidate();
    }

    /**
     * Call this after editing the current ProgressNodes in place, so that height and drawing are
     * recomputed.
     */
    public void update() {
        requestLayout();
        invalidate();
    }

    public void setProgress(float progressValue) {
        // The smoother is created on the first call and reused. Its callback reads the
        // progressNodes field when it fires, so after configNodes it updates the new set.
        if(invokeSmoothing == null) {
            invokeSmoothing = new InvokeSmoothing(300, new InvokeSmoothing.Callback() {
                @Override
                public void invoke(float value) {
                    progressNodes.setProgressValue(value);
                    // Only a redraw is needed, because progress moves positions but not the
                    // measured height.
                    invalidate();
                }
            }) ;

            invokeSmoothing.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        
        invokeSmoothing.invoke(progressValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public enum NodeTextGravity {
        TOP(0),
        BOTTOM(1);

        final int index;
        NodeTextGravity(int index) {
            this.index = index;
        }

        /**
         * Maps an attribute index to a constant and falls back to BOTTOM for any unmatched index,
         * e.g. 5 gives BOTTOM.
         */
        public static NodeTextGravity valueOf(int index) {
            NodeTextGravity default_value = BOTTOM;
            for(NodeTextGravity node: values()) {
                if(node.index == index) {
                    default_value = node;
                    break;
                }
            }
            return default_value;
        }
    }
}
