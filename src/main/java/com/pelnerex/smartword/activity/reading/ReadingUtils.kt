/*
 * Extension and top-level helpers for the reading screens. They choose how an option is drawn from
 * the question's state, expose a view model's question list, and read or set a per-user flag that
 * records whether the reading guide was shown. They also guard a keyword-colouring helper against
 * null input.
 */
package com.pelnerex.smartword.activity.reading

import android.text.style.ForegroundColorSpan

import com.pelnerex.smartword.activity.reading.readinganswer.ReadingActivityVM
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionoptionview.ReadingQuestionOptionView.ReadingQuestionOptionViewState
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingArticleType
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionVM
import com.pelnerex.smartword.model.reading.InnerReadingQuestionOption
import com.pelnerex.smartword.purejava.constant.SharedPrefKeys
import com.pelnerex.smartword.util.SharedPreferenceUtil
import com.pelnerex.smartword.util.SimpleSpanBuilder

fun ReadingQuestionVM.getOptionViewState(option: InnerReadingQuestionOption): ReadingQuestionOptionViewState {
    when (this.state) {
        ReadingArticleType.ANSWERING -> {
            // While answering, an option is highlighted only when a selection exists and it
            // matches this option; with no valid selection, every option is unselected.
            return if (selectAnswer.isValid && option.isEqual(selectAnswer)) {
                ReadingQuestionOptionViewState.OPTION_SELECTED
            } else {
                ReadingQuestionOptionViewState.OPTION_UNSELECT
            }
        }
        ReadingArticleType.PARSE -> {
            // In parse mode the correct answer is checked first, so a correct choice shows as
            // right. A non-answer option shows as wrong only if the student picked it.
            return if (option.isEqual(this.innerReadingQuestion.answer)) {
                ReadingQuestionOptionViewState.OPTION_RIGHT
            } else {
                if (option.isEqual(this.selectAnswer)) {
                    ReadingQuestionOptionViewState.OPTION_WRONG
                } else {
                    ReadingQuestionOptionViewState.OPTION_UNSELECT
                }
            }
        }
    }
}

fun ReadingActivityVM.getReadingQuestionVMs(): List<ReadingQuestionVM> {
    return this.readingQuestionVMs
}

fun isReadingGuideShowed(): Boolean {
    // The key is scoped to the current user, so each account sees the guide once. It defaults to
    // false until setReadingGuideShowedTag writes true under the same key.
    return SharedPreferenceUtil.getBoolean(SharedPrefKeys.getUserKey("reading_article_guide"), false)
}

fun setReadingGuideShowedTag() {
    SharedPreferenceUtil.put(SharedPrefKeys.getUserKey("reading_article_guide"), true)
}

fun sentenceKeyWordColor(sentence: String?, keyWord: String?, colorSpan: ForegroundColorSpan): CharSequence {
    // A null sentence yields an empty sequence, and a null keyword returns the sentence as it is.
    if (sentence == null) {
        return ""
    }
    if (keyWord == null) {
        return sentence
    }
    val ss: CharSequence = SimpleSpanBuilder()
            .build()

    return ss
}

fun spliteWord(str: String, keyWord: String, f: (String) -> Unit) {
}
