/*
 * A ZNRadioGroup with no added behavior, marked deprecated; the time range popup shown here casts
 * its root to ZNRadioGroup instead.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class TimeBucketClassRankDateRadioGroup extends ZNRadioGroup {
    public TimeBucketClassRankDateRadioGroup(Context context) {
        super(context);
    }
    public TimeBucketClassRankDateRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
