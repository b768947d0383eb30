/*
 * A ViewPager whose swiping can be switched off with setScrollable(false). When off, it neither
 * intercepts touches from its pages nor handles them itself, so child views still receive taps.
 * Only touch handling reads the flag, so page changes made from code still work.
 */
package com.pelnerex.smartword.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollableViewPager extends ViewPager {
    private boolean scrollable = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollable == false) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollable == false) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }
}
