/*
 * A LinearLayout subclass that adds no behavior of its own and offers only the two-argument
 * constructor used for XML inflation.
 */
package com.pelnerex.smartword.activity.main.homefragment.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UnitProgressContainer extends LinearLayout {
    public UnitProgressContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
