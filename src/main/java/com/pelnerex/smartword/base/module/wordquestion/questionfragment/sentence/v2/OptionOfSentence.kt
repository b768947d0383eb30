/*
 * A FlowCell option carrying its text; isEqual matches on text alone, so index is what tells
 * repeated words apart.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

class OptionOfSentence(private val txt : String) : FlowCell() {
    var index = 0

    override fun getText(): String {
        return txt;
    }

    fun mapTo() : FillInSentenceCell {
        return FillInSentenceCell(txt);
    }

    fun isEqual(option: OptionOfSentence?) : Boolean {
        if (option == null) {
            return false
        }

        return txt == option.txt
    }
}
