/*
 * Draws a row of count filled bars and sizes its width to exactly fit them. Each bar sits in a
 * slot perUnderLineWidth wide, with interval of empty space split evenly on both sides. Layout
 * attributes set the starting count, slot width, gap, bar thickness and colour.
 * setPerUnderLineWidth and updateUnderLineCount change the geometry later. The bar length is
 * derived by computeLineWidth whenever the slot width changes.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.sentencecell;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class MyUnderLineView extends View {

    private static final String TAG = "MyUnderLineView";

    private int count;// 下划线个数

    private float perUnderLineWidth;// 每个下划线加间隔的总宽度

    private final float interval;// 下划线之间的间隔宽度

    private final float height;// 下滑线厚度

    private float blueLineWidth;// 深蓝的实际线宽度

    private final int color;

    private final Paint paint;// 绘制下滑线

    public MyUnderLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyUnderLineView);

        this.count = typedArray.getInteger(R.styleable.MyUnderLineView_count, 3);

        this.perUnderLineWidth = typedArray.getDimension(R.styleable.MyUnderLineView_per_under_line_width, 36);

        this.interval = typedArray.getDimension(R.styleable.MyUnderLineView_interval, UIUtils.dp2px(getContext(), 6));

        // Must come after both the slot width and the interval are read, because the bar length is
        // their difference.
        computeLineWidth();

        this.height = typedArray.getDimension(R.styleable.MyUnderLineView_height, 10);

        this.color = typedArray.getColor(R.styleable.MyUnderLineView_color, Color.RED);

        typedArray.recycle();

        this.paint = new Paint();
        this.paint.setColor(color);

    }

    /**
     * 计算实际线宽度
     */
    private void computeLineWidth() {
        // For example, slot 36 and interval 12 give a bar 24 long.
        this.blueLineWidth = this.perUnderLineWidth - this.interval;
        Sniffer.get().debug("", "under total with," + this.perUnderLineWidth+"interval,"+this.interval+"line width,"+this.blueLineWidth);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width ignores the parent's spec and is count times slot width. The height keeps what
        // super.onMeasure derived from the spec, so the bar thickness does not size the view.
        int width = measureWidth();
        int height = getMeasuredHeight();

        Sniffer.get().debug("MyUnderLine measure dimension = ", width + "," + height);
        setMeasuredDimension(width, height);
    }

    /**
     * 计算宽度
     */
    private int measureWidth() {
        Sniffer.get().debug("MyUnderLineView.measuerWidth 中参数 count = ", count + "");
        // The cast truncates toward zero: 3 slots of 36.5 measure 109.
        return (int) (this.perUnderLineWidth * this.count);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // One RectF is reused for every bar, since drawRect reads its values immediately.
        RectF rectF = new RectF();

        for (int i = 0; i < this.count; i++) {

            // Each bar is inset by half the gap within its slot. With slot 36, interval 12 and i =
            // 2, the bar spans left 78 to right 102, from top 0 down to the bar thickness.
            rectF.left = this.perUnderLineWidth * i + this.interval / 2f;
            rectF.top = 0;
            rectF.right = rectF.left + this.blueLineWidth;
            rectF.bottom = rectF.top + this.height;

            Log.d(TAG, rectF.toString());
            canvas.drawRect(rectF, paint);
        }

    }

    /**
     * Only the bar length is recomputed. No layout or redraw is requested, so the new width shows
     * on the next measure and draw pass, such as the one updateUnderLineCount triggers.
     */
    public void setPerUnderLineWidth(int perUnderLineWidth) {
        this.perUnderLineWidth = perUnderLineWidth;
        computeLineWidth();
    }

    /**
     * 更新下划线个数
     *
     * @param newCount 下划线个数
     */
    public void updateUnderLineCount(int newCount) {
        this.count = newCount;
        // Asks for a layout pass for the new width and a redraw for the new bar count.
        requestLayout();
        invalidate();
    }

}
