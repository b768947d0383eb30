/*
 * Draws a horizontal divider under the rows of a vertical RecyclerView. getItemOffsets reserves
 * dividerHeight pixels below each row that gets a line, and onDraw paints into that gap at each
 * row's current position. Both ask hasDivider, so the space and the line always agree. The
 * resource constructor can add a background fill and left and right insets. The colour constructor
 * draws a full-width line with no background.
 */
package com.pelnerex.smartword.base.list.baselist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnerex.smartword.R;

/**
 * Horizontal line under each row of a vertical list. The line can be inset from the left and
 * right; the inset parts are painted with a background colour, so the gap under a row matches the
 * row's background. The line under the last row is drawn only when asked for.
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    /**
     * Pixels reserved and painted below each row that gets a line.
     */
    private final int dividerHeight;
    private final boolean showLastDivider;
    private final int marginLeft;
    private final int marginRight;
    /**
     * Fill paint for the line itself. Both constructors set its colour.
     */
    private final Paint dividerPaint = new Paint();
    /**
     * Null when the inset parts stay transparent.
     */
    private final Paint backgroundPaint;

    /**
     * @param dividerHeight   line height in pixels
     * @param showLastDivider also draw the line under the last row
     * @param color           line colour (a colour value, not a resource)
     */
    public ItemDivider(Context context, int dividerHeight, boolean showLastDivider, @ColorInt int color) {
        this.dividerHeight = dividerHeight;
        this.showLastDivider = showLastDivider;
        this.marginLeft = 0;
        this.marginRight = 0;
        this.dividerPaint.setColor(color);
        this.dividerPaint.setStyle(Paint.Style.FILL);
        // Insets are zero here and no background is drawn.
        this.backgroundPaint = null;
    }

    /**
     * A line of the app's divider width (global_divider_width).
     *
     * @param showLastDivider also draw the line under the last row
     * @param colorRes        line colour
     * @param bgColorRes      colour of the inset parts left and right of the line
     * @param leftMarginRes   left inset of the line
     * @param rightMarginRes  right inset of the line
     */
    public ItemDivider(Context context, boolean showLastDivider, @ColorRes int colorRes, @ColorRes int bgColorRes,
                       @DimenRes int leftMarginRes, @DimenRes int rightMarginRes) {
        // Kept at least 1 pixel, so a divider dimension that resolves to 0 still shows a line.
        this.dividerHeight = Math.max(1, context.getResources().getDimensionPixelSize(R.dimen.global_divider_width));
        this.showLastDivider = showLastDivider;
        // Pixel insets of the line from the list's padded edges.
        this.marginLeft = context.getResources().getDimensionPixelSize(leftMarginRes);
        this.marginRight = context.getResources().getDimensionPixelSize(rightMarginRes);
        this.dividerPaint.setColor(ContextCompat.getColor(context, colorRes));
        this.dividerPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(ContextCompat.getColor(context, bgColorRes));
        this.backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent, state)) {
            // Reserving the space below the row keeps the line from covering the next row.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            // Rows without a line reserve no space.
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The line runs between the list's padding on both sides.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Follows the row while it is animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + dividerHeight;
            if (backgroundPaint != null) {
                // The background is painted first across the full width, so the inset ends show it
                // and the line sits on top.
                canvas.drawRect(left, top, right, bottom, backgroundPaint);
            }
            // Example: with a width of 1080, no padding and insets of 48 and 0, the background
            // covers 0 to 1080 and the line covers 48 to 1080.
            canvas.drawRect(left + marginLeft, top, right - marginRight, bottom, dividerPaint);
        }
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        if (showLastDivider) {
            // With showLastDivider set, every row gets a line, the last one included.
            return true;
        }
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        // A row whose position is unknown, such as one being removed, still gets a line. With 5
        // items, positions 0 to 3 get a line and position 4 does not.
        return position == RecyclerView.NO_POSITION || position < itemCount - 1;
    }
}
