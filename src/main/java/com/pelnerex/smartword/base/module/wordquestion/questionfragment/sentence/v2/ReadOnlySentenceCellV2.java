/*
 * Read-only cell view styled for the second sentence layout, with a minimum height, horizontally
 * centred bottom gravity, and a text colour and size taken from resources.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.pelnerex.smartword.R;

public class ReadOnlySentenceCellV2 extends ReadOnlyCellWidget {
    public ReadOnlySentenceCellV2(Context context) {
        super(context);
    }

    public ReadOnlySentenceCellV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent constructor calls this method, and it replaces ReadOnlyCellWidget.init rather
     * than extending it, so the font call there does not run for this class.
     */
    protected void init(){
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.sentence_cell_view2_minHeight));
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setTextColor(getResources().getColor(R.color.color_505050));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.t2));
    }

}
