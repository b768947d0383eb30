/*
 * Text view that fills itself with a fixed two-piece spanned string as soon as it is constructed.
 * The first piece is wrapped in a CustomVerticalCenterSpan and the second is added without a span,
 * and SimpleSpanBuilder joins them into the text that is set.
 */
package com.pelnerex.smartword.activity.main.mock;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.util.SimpleSpanBuilder;
import com.pelnerex.smartword.util.ui.CustomVerticalCenterSpan;

public class MockTextView extends AppCompatTextView {

    public MockTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Delegates with null attributes to the two-argument constructor, so init runs exactly once on
     * either path.
     */
    public MockTextView(Context context) {
        this(context, null);
    }

    private void init() {
        SimpleSpanBuilder ssb = new SimpleSpanBuilder();
        // Resources are read from the application-wide context returned by GSApplication, not from
        // the context passed to this view.
        Resources resources = GSApplication.getContext().getResources();
        int linebreakWidthInPrefix = resources.getDimensionPixelSize(R.dimen.linebreak_width_in_prefix);

        ssb.add("jEh", new CustomVerticalCenterSpan(30));
        ssb.add("jEhfHAHAHA");
        this.setText(ssb.build());
    }
}
