/*
 * Wires the shared toolbar of a BaseActivity: the back view calls the activity's onBack, and the
 * title TextView shows the given text.
 */
package com.pelnerex.smartword.util;

import android.view.View;
import android.widget.TextView;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.activity.BaseActivity;

/**
 * 透明标题
 */
public class TitleBarTools {
    public static void setTranslateTitleBar(final BaseActivity activity, CharSequence title) {
        // Each view is optional. If the layout lacks it, or the content view is not set yet, that
        // step is skipped.
        View backView = activity.findViewById(R.id.base_tool_bar_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBack();
                }
            });
        }

        TextView titleTv = (TextView) activity.findViewById(R.id.tool_bar_title_tv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }
}
