/*
 * A RelativeLayout that reads one dimension from its styled attributes when constructed and
 * otherwise lays out its children exactly as RelativeLayout does, since its onLayout only
 * delegates to the superclass.
 */
package com.pelnerex.smartword.activity.main.homefragment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;

public class HomeFragmentReviewContainer extends RelativeLayout {

    private int marginRight;
    private final int drawablePadding = UIUtils.dp2px(0);

    public HomeFragmentReviewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeFragmentReviewContainer);
        // getDimension returns pixels as a float, which the int cast truncates; -1 is the fallback
        // when the attribute is absent.
        marginRight = (int) typedArray.getDimension(0, -1);
        typedArray.recycle();

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
