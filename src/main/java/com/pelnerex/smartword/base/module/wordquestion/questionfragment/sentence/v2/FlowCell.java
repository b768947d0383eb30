/*
 * Base for cells laid out in a sentence flow: each cell supplies its text and carries a line-break
 * flag that starts false.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2;

abstract public class FlowCell {
    private boolean isLineBreak;

    public FlowCell(){
        this.isLineBreak =false;
    }

    public boolean isLineBreak() {
        return isLineBreak;
    }

    public void setLineBreak(boolean lineBreak) {
        isLineBreak = lineBreak;
    }



    abstract public String getText();



}
