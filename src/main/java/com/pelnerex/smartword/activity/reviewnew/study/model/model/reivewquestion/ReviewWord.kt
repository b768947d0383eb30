/*
 * Represents a single word as a review question of source type WORD, carrying the word plus the
 * prepared data for each word question view it can be shown in. Identity rests only on the word's
 * wordId, so equals and hashCode treat two instances with the same wordId as the same question.
 * Each instance also owns a NumericFirstRecord, which is filled from a NumericChooseResult through
 * mergeStudyResultCore.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion

import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SentenceSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.model.ChooseChineseCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric.model.NumericChooseResult
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.model.ChooseEnglishCore
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.QuestionSrcType
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.util.data.OnceInitDelegate

import java.io.Serializable

class ReviewWord(
    val content: Content
) : ReviewAtomicQuestion() {

    /**
     * Holds the word together with one core object per question view, so the same review item can
     * be rendered as choose-Chinese, choose-English, link game, read, group spell or sentence
     * spell.
     */
    class Content(
        val word: Word,
        val selectPool: SelectPool,
        val cChooseChinese: ChooseChineseCore,
        val cChooseEnglish: ChooseEnglishCore,
        val cLinkGame: LinkGameCore,
        val cReadWord: ReadWordCore,
        val cGroupSpell: GroupSpellCore,
        val cSentenceSpell: SentenceSpellCore
    ) : Serializable
    class SelectPool(
        val isNeedWriting: Boolean,
        val isWordGroup: Boolean,
        val separateTips: String
    ) : Serializable

    /**
     * Created empty with each ReviewWord; its three fields get values only when
     * mergeStudyResultCore is called.
     */
    val numericFirstRecord = NumericFirstRecord()

    /**
     * Every field is delegated through OnceInitDelegate and is set from outside the class only by
     * mergeStudyResultCore.
     */
    class NumericFirstRecord() : Serializable {
        var isKnowBefore by OnceInitDelegate<NumericChooseResult.RememberState>()
        var rememberDur  by OnceInitDelegate<Int>()
        var separateResult by OnceInitDelegate<NumericChooseResult.SeparateResultState>()

        // -
        // - merge logic

        fun mergeStudyResultCore(result: NumericChooseResult) {
            isKnowBefore = result.isKnowBefore
            rememberDur = result.rememberDur
            separateResult = result.separateResult
        }

    }

    override val questionSrcType: QuestionSrcType
        get() = QuestionSrcType.WORD

    /**
     * Uses the English spelling of the word as the short text that identifies this question.
     */
    override val contentDigest: String
        get() = content.word.english

    /**
     * override methods
     */
    override fun equals(other: Any?): Boolean {
        if (other==null) {
            return false
        }
        if (other !is ReviewWord){
            return false
        }
        // Only wordId is compared, so two ReviewWords with the same wordId but different cores or
        // SelectPool are still equal.
        return content.word.wordId == other.content.word.wordId
    }

    override fun hashCode(): Int {
        // Hashes the same wordId that equals compares, so equal questions land in the same hash
        // bucket.
        return content.word.wordId.hashCode()
    }
}
