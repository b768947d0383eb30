/*
 * Draws a ring chart with one colored arc per entry and, for each non-zero entry, a bent leader
 * line ending in its count and label. init sums the values, builds tempPieList from clone()
 * results, evens out very small shares in it and requests a redraw. onDraw then paints the ring
 * and the labels; both walk the list in order and turn each tempPieList share into degrees, while
 * the printed counts come from pieEntryList.
 */
package com.pelnerex.smartword.widget.answerstatistical;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.M)
public class PieCharView extends View
{
    public PieCharView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initAttribute();
    }

    public PieCharView(Context context)
    {
        this(context, null);
    }

    public PieCharView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, -1);
    }

    private void initAttribute()
    {
        labelTextSize = 24;
        labelTextColor = getContext().getResources().getColor(R.color.c3_4);

        numTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.t8);
        numTextColor = getContext().getResources().getColor(R.color.c3_2);
    }

    private int height;
    private int width;

    private int pointLineVerticalHeight = 40;//引导线垂直高度
    private int pointLineHorizontalHeight = 36;//引导线水平长度
    private int pointLineWidth = 3;//引导线粗细

    private int radio = 171;//外圆半径
    private int ringWidth = 33;//环形厚度

    private int labelTextSize;
    private int labelTextColor;

    private int numTextSize;
    private int numTextColor;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Space above or below the ring for the leader line plus half of both text lines: 40 + 3 +
        // (numTextSize + 24 + 18) / 2.
        int totalHeight = pointLineVerticalHeight + pointLineWidth +
                (numTextSize + labelTextSize + 6 * 3) / 2;//引导线高度+标签，数据字体的高度

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int suggest = (radio + totalHeight) * 2;
        // With AT_MOST the value (171 + totalHeight) * 2 is converted from dp; other modes take
        // the spec size.
        if (heightMode == MeasureSpec.AT_MOST)
        {
            height = UIUtils.dp2px(getContext(), suggest);
        } else
        {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        // Radius, both leader segments and a 40 margin, doubled: (171 + 36 + 40 + 40) * 2 = 574
        // before dp conversion.
        int totalWidth = (radio + pointLineHorizontalHeight + pointLineVerticalHeight + 40) * 2;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST)
        {
            width = UIUtils.dp2px(getContext(), totalWidth);
        } else
        {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        setMeasuredDimension(width, height);
    }

    private List<PieCharEntry> pieEntryList;

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (pieEntryList == null || pieEntryList.size() == 0)
            return;

        drawRing(canvas);
        drawLabel(canvas);
    }

    private void drawRing(Canvas canvas)
    {
        // The stroke is centered on the path, so the oval is inset by half the ring width to keep
        // the outer edge at radio from the center.
        RectF rectF = new RectF(width / 2 - radio + ringWidth / 2, height / 2 - radio + ringWidth / 2,
                width / 2 + radio - ringWidth / 2, height / 2 + radio - ringWidth / 2);

        Paint paint = new Paint();
        paint.setStrokeWidth(ringWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // Angles run clockwise from three o'clock, so -90 starts the first arc at twelve.
        float startAngle = -90f;

        for (int i = 0; i < pieEntryList.size(); i++)
        {
            PieCharEntry pieCharEntry = pieEntryList.get(i);
            paint.setColor(pieCharEntry.getColor());

            if (pieCharEntry.getValue() != 0)
            {
                // The extra half degree runs each arc slightly into the next; zero entries draw
                // nothing but still advance by their share.
                canvas.drawArc(rectF, startAngle, 360 * getPercent(i) + 0.5f, false, paint);
            }

            startAngle += 360 * getPercent(i);
        }
    }

    private void drawLabel(Canvas canvas)
    {
        // Each leader line is drawn along +y after rotating, which sits at ring angle 90 before
        // rotation. Starting at -180 makes a rotation of arcAngle point at ring angle arcAngle +
        // 90, matching drawRing's -90 start. A first entry of 25 percent gives arcAngle 45 - 180 =
        // -135, ring angle -45, the middle of its arc.
        float startAngle = -180f;

        for (int i = 0; i < pieEntryList.size(); i++)
        {
            PieCharEntry pieCharEntry = pieEntryList.get(i);
            float arcAngle = 360 * getPercent(i) / 2 + startAngle;

            if (pieCharEntry.getValue() != 0)
                drawLabel(canvas, pieCharEntry, arcAngle);

            startAngle += 360 * getPercent(i);
        }
    }

    private void drawLabel(Canvas canvas, PieCharEntry pieCharEntry, float arcAngle)
    {
        canvas.save();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(pointLineWidth);
        paint.setColor(pieCharEntry.getColor());

        //画布移动
        canvas.translate(width / 2, height / 2);

        //画布转动
        canvas.rotate(arcAngle);
        //画垂直的点状线
        canvas.drawLine(0, 1.0f * radio, 0, radio * 1.0f + pointLineVerticalHeight, paint);

        //移动到垂直引导线末尾
        canvas.translate(0, radio * 1.0f + pointLineVerticalHeight);

        //画布转回水平
        canvas.rotate(-arcAngle);
        //画水平引导线
        float horizontalHeight = arcAngle > 0 ?
                -pointLineHorizontalHeight - 0 : pointLineHorizontalHeight + 0;
        canvas.drawLine(0, 0, horizontalHeight, 0, paint);

        //移动到水平点线末尾
        canvas.translate(horizontalHeight, 0);

        //绘制文字，标签
        Paint labelTextPaint = new Paint();
        labelTextPaint.setStrokeWidth(0);
        labelTextPaint.setAntiAlias(true);
        labelTextPaint.setTextSize(labelTextSize);
        labelTextPaint.setColor(labelTextColor);

        float labelTextWidth = labelTextPaint.measureText(pieCharEntry.getLabel());
        // Moves half the label width further outward, so the centered texts clear the line's end.
        int offset = arcAngle > 0 ? (int) (-labelTextWidth / 2) : (int) (labelTextWidth / 2);
        canvas.translate(offset, 0);

        //绘制数字
        Paint numTextPaint = new Paint();
        numTextPaint.setStrokeWidth(0);
        numTextPaint.setAntiAlias(true);
        numTextPaint.setTextSize(numTextSize);
        numTextPaint.setColor(numTextColor);

        float numWidth = numTextPaint.measureText(pieCharEntry.getValue() + "");
        canvas.drawText(pieCharEntry.getValue() + "", -numWidth / 2, -3, numTextPaint);
        canvas.drawText(pieCharEntry.getLabel() + "", -labelTextWidth / 2, labelTextSize + 15, labelTextPaint);

        canvas.restore();
    }

    private float allDataSum;//总数
    private List<PieCharEntry> tempPieList;

    //各类型占比
    private float getPercent(int position)
    {
        // Shares come from the adjusted tempPieList but divide by allDataSum, which still holds
        // because initTemp only moves one unit from the largest value to the smallest.
        return tempPieList.get(position).getValue() / allDataSum;
    }

    public List<PieCharEntry> getPieEntryList()
    {
        return pieEntryList;
    }

    public void init(List<PieCharEntry> pieEntryList)
    {
        this.pieEntryList = pieEntryList;

        allDataSum = 0;
        for (PieCharEntry pieEntity : pieEntryList)
        {
            allDataSum += pieEntity.getValue();
        }

        tempPieList = new ArrayList<>();

        for (PieCharEntry pieEntity : pieEntryList)
        {
            tempPieList.add(pieEntity.clone());
        }

        // The list must be non-empty, since initTemp starts from element 0.
        initTemp(tempPieList);

        invalidate();
    }

    //如果有比例低于0.05，则增加，最大数减少
    private void initTemp(List<PieCharEntry> pieList)
    {
        PieCharEntry minEntity = pieList.get(0);
        PieCharEntry maxEntity = pieList.get(0);

        // Strict comparisons keep the first entry on ties, for both minimum and maximum.
        for (PieCharEntry pieEntity : pieList)
        {
            if (pieEntity.getValue() < minEntity.getValue())
                minEntity = pieEntity;

            if (pieEntity.getValue() > maxEntity.getValue())
                maxEntity = pieEntity;
        }

        // Runs only while the smallest share is above 0 and under 5 percent, so nothing is
        // adjusted if any entry is zero, and an all-zero list gives NaN and stops. Example: values
        // 1, 30, 5, 4 sum to 40; 1/40 = 0.025 turns them into 2 and 29, then 2/40 = 0.05 ends the
        // loop.
        if (minEntity.getValue() / allDataSum < 0.05 && minEntity.getValue() / allDataSum > 0)
        {
            minEntity.setValue(minEntity.getValue() + 1);
            maxEntity.setValue(maxEntity.getValue() - 1);

            LogUtil.d("wy_hu","min-" + minEntity.getValue() + "max_" + maxEntity.getValue());

            // Recurses on tempPieList, scanning again for the smallest and largest after each
            // one-unit shift.
            initTemp(tempPieList);
        }
    }
}
