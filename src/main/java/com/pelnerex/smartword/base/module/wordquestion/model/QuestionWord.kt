/*
 * Wraps a Word with the extra data one question needs: a Record of timing and answer outcomes,
 * plus optional study, meta, spelling, listening-choice, link-game and sentence data filled in
 * later. Only word sits in the primary constructor, so @Parcelize writes only word, and the
 * data-class equals, hashCode and copy compare and copy only word. All the other properties live
 * in the body and are not carried by those.
 */
package com.pelnerex.smartword.base.module.wordquestion.model

import android.os.Parcelable

import com.pelnerex.smartword.base.module.wordquestion.model.wordsentence.WordSentence
import com.pelnerex.smartword.config.WordConfig
import com.pelnerex.smartword.model.word.Word

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

/**
 * 问题单词，对于要出题的单词经过处理后，添加一些出题所需要的数据，比如，选项，记录单词答题情况的数据
 */
@Parcelize
data class QuestionWordKt(val word: Word): Parcelable, Cloneable, Serializable {

    /**
     * Object.clone copies fields one level deep, so a clone shares the same Record and option
     * lists with the original; changing clone.record.isCorrect also changes it on the original.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    val record: Record = Record()
    var studyInfo: StudyInfo? = null
    var metaInfo: MetaInfo? = null
    var groupSpellInfo: GroupSpellInfo? = null//成组拼写相关
    var englishOptions: List<String>? = null//英文选项
    var chineseOption: ChineseOption? = null//听音选义
    var linkGameInfo: LinkGameInfo? = null
    //联系上下文
    var sentence: WordSentence? = null
    //用于记录做题情况
    @Parcelize
    class Record : Parcelable {
        var startTime: Long = 0
        var endTime: Long = 0
        var validDur: Long = 0 // 当前有效时长
        var isCorrect: Boolean = false//此单词是否答题正确
        /**
         * The sub-records are created once with each Record and are mutated through their var
         * fields.
         */
        val choiceRecord: Choice = Choice()//点击选择记录
        val spellRecord: Spell = Spell()//单词拼写记录
        val readRecord: Read = Read()
        var classifySign: Long = 0

        // 选择类-记录
        @Parcelize
        class Choice : Parcelable {
            var isTimeout: Boolean = false//当前事件是否超时
            var isUnKnow: Boolean = false//当前题目是否点击不会
        }

        // 拼写类-记录
        @Parcelize
        class Spell : Parcelable {
            var isHaveWrong: Boolean = false//拼写的时候是否有单词拼错的情况
        }

        // 朗读类-记录
        @Parcelize
        class Read : Parcelable {
            var chooseKnowDuration: Int = 0
        }

        /**
         * Statistic is nested here but no Record field holds one, so it is built and kept
         * separately. Its totalValidDur is an Int while validDur is a Long.
         */
        @Parcelize
        class Statistic : Parcelable {
            //本组单词开始了多久时，答完该组单词
            var totalStartTime = 0L
            //当前组单词历经时长
            var totalValidDur = 0

            //本组单词朗读复习词统计信息
            val readWord = RightWrongStatistic()
            //本组单词成组拼写统计信息
            val groupSpell = RightWrongStatistic()
            val singleSpell = RightWrongStatistic()
        }
    }
    //学习信息
    @Parcelize
    data class StudyInfo(
        val isGivenScore: Boolean,
        val enhanceIntervalScale: Float,
        val unitInfo: UnitInfo//单元信息
    ) : Parcelable
    //单元信息
    @Parcelize
    data class UnitInfo(
        val unitNo: Int,
        val groupNo: Int,
        val realGroupNo: Int,
        val unitShorthandWordId: String
    ) : Parcelable

    @Parcelize
    data class MetaInfo(
        val isNeedWriting: Boolean,
        val isGroupWord: Boolean,//是否是集中学词的单词
        val mnemonic: String,//助记
        val syllable: String,//音节
        val familiarType: FamiliarType//熟悉程度类型
    ) : Parcelable
    /**
     * 成组拼写相关
     * */
    @Parcelize
    data class GroupSpellInfo(
        val rightSections: List<String>,//分割正确的
        val mixedSections: List<String>//打乱分割的
    ) : Parcelable

    /**
     * 听音选义相关
     * */
    @Parcelize
    data class ChineseOption(
        /**
         * 不包含词性
         * */
        private val optionsNoPos: List<String>,
        /**
         * 包含词性
         * */
        private val optionsWithPos: List<String>

    ) : Parcelable {
        /**
         * The choice is made on every call from the global WordConfig, so turning
         * isShowMeaningWithPos on switches the same object from optionsNoPos to optionsWithPos.
         */
        fun getOptions(): List<String> {
            return if(WordConfig.get().isShowMeaningWithPos) optionsWithPos else optionsNoPos
        }
    }

    @Parcelize
    data class LinkGameInfo(
        private val errorMeaningNoPos: List<String>,
        private val errorMeaningWithPos: List<String>
    ) : Parcelable {
        /**
         * Same switch as ChineseOption, read at call time, choosing between the two error-meaning
         * lists.
         */
        fun getOptions(): List<String> {
            return if(WordConfig.get().isShowMeaningWithPos) errorMeaningWithPos else errorMeaningNoPos
        }
    }

}
