/*
 * A FlowCell that holds fixed text as a plain string. setText replaces that string, and getText
 * returns it exactly as stored.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence;

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FlowCell;

/**
 * 所有不可编辑的句子，前缀，重音后缀等
 */
public class ReadOnlySentenceCell extends FlowCell {
    private String s = "";

    public ReadOnlySentenceCell(String s) {
        this.s = s;
    }

    public void setText(String s) {
        this.s = s;
    }

    @Override
    public String getText(){
        return s;
    }
}
