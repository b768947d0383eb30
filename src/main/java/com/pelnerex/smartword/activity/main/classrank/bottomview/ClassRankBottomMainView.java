/*
 * Sizes and positions a bottom panel and an overlapping scarf view inside a frame. onMeasure first
 * lets the frame measure every child. It then re-measures the bottom panel to an exact fraction of
 * the frame's height, taken from an XML attribute. onLayout then pins that panel to the frame's
 * bottom edge and centres the scarf horizontally so that it straddles the panel's top edge.
 */
package com.pelnerex.smartword.activity.main.classrank.bottomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;

public class ClassRankBottomMainView extends FrameLayout {

    private static final String TAG = "ClassRankBottomMainView";

    /**
     * Fraction of the frame height given to the bottom panel, read once at construction.
     */
    private final float heightRatio;

    public ClassRankBottomMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClassRankBottomMainView);
        // Index 0 is the first attribute of the styleable; when the layout does not set it,
        // 0.8712575 is used.
        heightRatio = typedArray.getFloat(0, 0.8712575f);

        // The TypedArray goes back to the framework pool once the single value has been read.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);

        View bottomMainView = findViewById(R.id.class_rank_bottom_main_view);
        // Example: a 1000 px height with the default ratio gives (int) 871.26 = 871 px, forced
        // EXACTLY, while the width spec passes through unchanged.
        bottomMainView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (height * heightRatio), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int parentMeasuredHeight = getHeight();
        int parentMeasuredWidth = getWidth();

        //布局 bottom_main_view
        View bottomMainView = findViewById(R.id.class_rank_bottom_main_view);
        int l = bottomMainView.getLeft();
        // This top puts the panel's bottom on the frame's bottom; left and right keep the values
        // chosen by super.onLayout.
        int t = parentMeasuredHeight - bottomMainView.getMeasuredHeight();
        bottomMainView.layout(l, t, bottomMainView.getRight(), t + bottomMainView.getMeasuredHeight());

        //布局 scarf_view
        View scarfView = findViewById(R.id.scarf_view);
        int sl = (parentMeasuredWidth - scarfView.getMeasuredWidth()) / 2;
        // Multiplying before dividing keeps integer precision: a 160 px high scarf starts 94 px
        // above the panel top, leaving 66 px over the panel.
        int st = t - (scarfView.getHeight() * 94 / 160);
        scarfView.layout(sl, st, sl + scarfView.getMeasuredWidth(), st + scarfView.getMeasuredHeight());

    }

    private void logMessage(String string) {
        LogUtil.d(TAG, string);
        System.out.println(string);
    }
}
