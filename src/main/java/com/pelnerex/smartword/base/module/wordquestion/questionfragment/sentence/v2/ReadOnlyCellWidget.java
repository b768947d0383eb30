/*
 * Text cell view that shows a read-only sentence cell. The cell comes in through initCell and is
 * stored in the sentenceCell field inherited from CellView, and getCell casts it back. Both
 * constructors run init, which applies the global English font.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.ReadOnlySentenceCell;
import com.pelnerex.smartword.util.FontUtil;

import org.jetbrains.annotations.NotNull;

public class ReadOnlyCellWidget extends CellView {

    public ReadOnlyCellWidget(Context context) {
        super(context, null);
        init();
    }

    public ReadOnlyCellWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init(){
        FontUtil.setGlobalEnglishFont(getContext(),this);
    }

    public void initCell(@NotNull ReadOnlySentenceCell sentenceCell) {
        this.sentenceCell = sentenceCell;
    }

    /**
     * The cast holds for cells stored through initCell, whose parameter type is
     * ReadOnlySentenceCell.
     */
    public ReadOnlySentenceCell getCell(){
        return (ReadOnlySentenceCell) sentenceCell;
    }
}
