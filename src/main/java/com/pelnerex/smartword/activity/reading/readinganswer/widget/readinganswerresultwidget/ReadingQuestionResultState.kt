/*
 * States of one question's result tab, computed by ReadingQuestionVM.selectedTabState.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget.readinganswerresultwidget

enum class ReadingQuestionResultState {
    UNSELECTED,
    SELECTED,   //尚未作答完成时（未交卷）
    RIGHT,      //已经做完题，并且选对了
    WRONG
}
