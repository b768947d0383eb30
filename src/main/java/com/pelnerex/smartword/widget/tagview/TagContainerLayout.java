/*
 * Lays out its children as wrapping rows, with fixed gaps from UIUtils.dp2px(8). onMeasure walks
 * the visible children to find the widest row and the summed row heights. onLayout walks them
 * again with the same wrap rule to place them, so the two loops must stay in step. The typeface
 * and click listener are stored and applied both to existing tags and to each tag addTag creates
 * later, so they may be set before or after the tags.
 */
package com.pelnerex.smartword.widget.tagview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelnerex.core.util.UIUtils;

import java.util.List;

/**
 * A row-wrapping container of TagViews: tags are laid out left to right and wrap to a new row when
 * the width is used up. A tag's position is its index here, in the order the tags were given.
 */
public class TagContainerLayout extends ViewGroup {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private Typeface tagTypeface;
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = UIUtils.dp2px(context, 8);
        verticalSpacing = UIUtils.dp2px(context, 8);
    }

    /**
     * Replaces all tags.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        // The old tags are removed first, so null simply leaves the container empty.
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            addTag(tag);
        }
    }

    /**
     * Appends a tag at the end.
     */
    public void addTag(String text) {
        TagView tagView = new TagView(getContext(), text);
        if (tagTypeface != null) {
            tagView.setTypeface(tagTypeface);
        }
        tagView.setOnTagClickListener(onTagClickListener);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Removes the tag at the position; the tags after it move up one position.
     */
    public void removeTag(int position) {
        // An out-of-range position is ignored rather than thrown.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        removeViewAt(position);
    }

    /**
     * The typeface of the tags shown and of those added later.
     */
    public void setTagTypeface(Typeface typeface) {
        this.tagTypeface = typeface;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                ((TagView) child).setTypeface(typeface);
            }
        }
    }

    /**
     * The listener of the tags shown and of those added later.
     */
    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                ((TagView) child).setOnTagClickListener(listener);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit a row never wraps; otherwise the row width is the spec size minus
        // the horizontal padding.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wider than a row is clamped to the row width.
            int childWidth = Math.min(child.getMeasuredWidth(), maxRowWidth);
            int childHeight = child.getMeasuredHeight();
            int neededWidth = rowEmpty ? childWidth : rowWidth + horizontalSpacing + childWidth;
            // A wrap happens only on a non-empty row, so an oversized tag gets a row to itself.
            // With a 300 px row, 8 px gaps and tags 120, 150 and 100 wide, the row width goes 120,
            // then 278, then 386 > 300 wraps. That leaves the first row at 278 and starts the
            // second at 100.
            if (!rowEmpty && neededWidth > maxRowWidth) {
                // Wraps to a new row.
                totalHeight += rowHeight + verticalSpacing;
                usedWidth = Math.max(usedWidth, rowWidth);
                rowWidth = childWidth;
                rowHeight = childHeight;
            } else {
                rowWidth = neededWidth;
                rowHeight = Math.max(rowHeight, childHeight);
            }
            rowEmpty = false;
        }
        // The last row is never closed inside the loop, so its height and width are added here;
        // with no visible children both stay zero.
        if (!rowEmpty) {
            totalHeight += rowHeight;
            usedWidth = Math.max(usedWidth, rowWidth);
        }

        // resolveSize fits the content size to the parent's spec, so an EXACTLY spec overrides it
        // and an AT_MOST spec caps it.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The same clamp as in onMeasure, written against the inner width between the
            // paddings.
            int childWidth = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int childHeight = child.getMeasuredHeight();
            // Equivalent to the wrap test in onMeasure, with x standing for the left padding plus
            // the row width so far.
            if (!rowEmpty && x + horizontalSpacing + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
                rowEmpty = true;
            }
            if (!rowEmpty) {
                x += horizontalSpacing;
            }
            // Children sit at the top of their row; rowHeight only decides where the next row
            // starts.
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            rowEmpty = false;
        }
    }
}
