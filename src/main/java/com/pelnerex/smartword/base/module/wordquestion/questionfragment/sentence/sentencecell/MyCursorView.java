/*
 * A View with only the XML-inflation constructor, adding no drawing or behaviour of its own.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.sentencecell;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MyCursorView extends View {

    public MyCursorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
