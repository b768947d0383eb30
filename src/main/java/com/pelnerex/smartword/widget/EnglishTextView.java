/*
 * A text view that applies the app-wide English font through FontUtil when inflated with
 * attributes; the single-argument constructor, used when creating it in code, leaves the default
 * typeface.
 */
package com.pelnerex.smartword.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.pelnerex.smartword.util.FontUtil;

public class EnglishTextView extends AppCompatTextView {
    public EnglishTextView(Context context) {
        super(context);
    }

    public EnglishTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        changeTypeFace(context);
    }

    public EnglishTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        changeTypeFace(context);
    }

    private void changeTypeFace(Context context){
        FontUtil.setGlobalEnglishFont(context, this);
    }
}
