/*
 * A ZNRadioGroup with no added behavior, giving the sort selector its own class name for layouts.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview;

import android.content.Context;
import android.util.AttributeSet;

public class SortClassRankRadioGroup extends ZNRadioGroup {
    public SortClassRankRadioGroup(Context context) {
        super(context);
    }

    public SortClassRankRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
