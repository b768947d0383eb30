/*
 * Holds one question's data, its mode and the user's last chosen option, and derives from them the
 * chosen index and a ReadingQuestionResultState. ReadingQuestionView writes selectAnswer in place
 * when an option is tapped in ANSWERING mode, so every holder of the same instance sees the
 * change. It is Serializable and has a constant key named for extras.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview

import com.pelnerex.smartword.activity.reading.readinganswer.widget.readinganswerresultwidget.ReadingQuestionResultState
import com.pelnerex.smartword.model.reading.InnerReadingQuestion
import com.pelnerex.smartword.model.reading.InnerReadingQuestionOption
import com.pelnerex.smartword.purejava.util.AppExceptionHandler

import java.io.Serializable

class ReadingQuestionVM(
        val state: ReadingArticleType,              //该题是答题状态，还是解析状态
        val innerReadingQuestion: InnerReadingQuestion     //该题的数据
) :Serializable{

    /*
     用户的选择（最后一次选择）, 注意！！如果用户一直未选择，则该值为 invalid option
     */
    var selectAnswer: InnerReadingQuestionOption = InnerReadingQuestionOption()

        /*
                对当前题目，选择的是第几个答案，0，1，2，3
                1. 如果未选择，返回-1
         */
        fun selectAnswerIndex():Int{
            // Linear scan by isEqual rather than identity; the first match wins, so with options
            // A, B, C, D and B chosen it returns 1.
            for(i in innerReadingQuestion.options.indices){
                val item = innerReadingQuestion.options[i]
                if(item.isEqual(selectAnswer)) return i
            }

            return -1
        }

    /**
     * Computed on every read, never cached. ANSWERING hides correctness and reports only chosen or
     * not. PARSE turns a valid choice into RIGHT or WRONG by comparing it with the answer, and
     * leaves no choice as UNSELECTED.
     */
    val selectedTabState: ReadingQuestionResultState
        get() {
            when (state) {
                ReadingArticleType.ANSWERING -> {
                    return if (selectAnswer.isValid)
                        ReadingQuestionResultState.SELECTED
                    else
                        ReadingQuestionResultState.UNSELECTED
                }
                ReadingArticleType.PARSE -> {
                    return if (selectAnswer.isValid)
                        if (isSelectRight())
                            ReadingQuestionResultState.RIGHT
                        else
                            ReadingQuestionResultState.WRONG
                    else
                        ReadingQuestionResultState.UNSELECTED
                }
            }
            AppExceptionHandler.handle("selectanswertab状态计算错误")
            return ReadingQuestionResultState.UNSELECTED
        }

    /**
     * The isValid guard makes an invalid selection count as not right, whatever the answer holds.
     */
    private fun isSelectRight(): Boolean {
        return selectAnswer.isValid &&
                selectAnswer.isEqual(innerReadingQuestion.answer)
    }

    companion object{
        const val EXTRA_ReadingQuestionVM ="ReadingQuestionVM"
    }
}
