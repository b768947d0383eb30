/*
 * Gates typed characters for one fill-in cell. A character reaches SpecialCharacterFilter only
 * when the widget exists and is in NORMAL_INPUT. Otherwise the character is logged to stderr and
 * dropped, so typing after the cell completes, shows a hint or is submitted has no effect.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence;

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.SpecialCharacterFilter;

public class FillInCellInputFilter {
    private final SentenceFillInCellWidget focusWidget;

    public FillInCellInputFilter(SentenceFillInCellWidget focusWidget) {
        this.focusWidget = focusWidget;
    }

    public void inputChar(char ch){
        if (focusWidget == null) {
            System.err.println("focusWidget is null");
            return;
        }
        if (!focusWidget.isInNormalInputState()){
            System.err.println("给FillCellWidget时状态错误，不需要在向后传递，state = "+ focusWidget.getState().state+", ch = "+ch);
            return;
        }
        new SpecialCharacterFilter(focusWidget).filter(ch);
    }
}
