/*
 * Keeps the child with id source placed over the child with id target. After the normal
 * RelativeLayout pass, onLayout moves source so it sits across the target's top edge near its
 * right side, shifted sideways by an offset read from the layout attributes.
 */
package com.pelnerex.smartword.activity.wordunitchoose.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelnerex.smartword.R;

public class BadeView extends RelativeLayout
{
    /**
     * Horizontal shift in pixels, read from index 0 of the BadeView styleable and 0 when unset;
     * positive values push the badge to the right.
     */
    private final int lOffset;

    public BadeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BadeView);
        lOffset = (int) array.getDimension(0, 0);
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        View tv = findViewById(R.id.target);
        View view = findViewById(R.id.source);
        // If either child is missing, the default RelativeLayout placement is kept.
        if (tv == null || view == null)
        {
            return;
        }

        // Place the badge over the target's top-right corner
        l = tv.getRight() - view.getWidth() * 4 / 10 + lOffset;
        // Centres the badge vertically on the target's top edge. For example, target top 100,
        // badge 50 wide and 30 tall, and lOffset 0 give l = right - 20 and t = 85.
        t = tv.getTop() - view.getHeight() / 2;
        // Keeps the badge's measured size and changes only its position; this runs after super so
        // it replaces the position RelativeLayout chose.
        view.layout(l, t, l + view.getWidth(), t + view.getHeight());
    }

}
