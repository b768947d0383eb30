/*
 * Models one word under study by pairing its shared content (the word, selection flags and
 * per-question-type cores) with a mutable control block that holds period, group position,
 * strengthen progress and the current question type. Assigning familiarType writes into the
 * control block and recomputes the spelling state machine, and that machine's setter rewrites the
 * question type. So type follows the latest familiarity assignment. mergeResult folds a finished
 * answer into the statistics record and into the familiarity flags for the current period.
 */
package com.pelnerex.smartword.activity.study.wordstudy.model.model

import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SentenceSpellCore
import com.pelnerex.smartword.function.questionstudy.recommend.RecommendableElement
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyStatisticCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.function.questionstudy.studyengine.model.fillValidDurByAliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.mergeStudyResultCore
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.spellperiodstatemachine.ISpellPeriodStateMachine
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.spellperiodstatemachine.SingleGroupSpellSM
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.spellperiodstatemachine.SingleSingleSpellSM
import com.pelnerex.smartword.util.errorcanary.mustNotNull

import java.io.Serializable

class StudyWord(val content: Content, val controlParam: StudyControlParam) : RecommendableElement, Serializable {
    //统计
    val statisticRecord = StudyStatisticRecord()

    /**
     * Delegates to the control block, so clones that share one controlParam also share this
     * timestamp.
     */
    override val strengthenTime: Long get() {
        return controlParam.strengthenTime
    }

    val questionType: QType
        get() {
            return controlParam.type
        }


    open class Content(
            val word: Word,
            val selectPool: SelectPool,
            val cReadWord: ReadWordCore,
            val cGroupSpell: GroupSpellCore,
            val cSentenceSpell: SentenceSpellCore?
    ) : Serializable


    class SelectPool(
            val isNeedWriting: Boolean,
            val isWordGroup: Boolean,
            val separateTips: String,
            val isNeedGiveVirtualScore: Boolean
    ) : Serializable


    /**
     * Equality, hashing and copy() use only the constructor values. Two params that differ only in
     * strengthenStep, positionGroupNo or spellSM compare equal, and a copy starts those body
     * fields back at their defaults.
     */
    data class StudyControlParam(
            /*必填参数*/
            var type: QType,
            val period: WordGroup.Period,
            val groupNo: Int,
            /**
             * 熟悉程度，通过StudyWord.familiarType修改，以便同步刷新拼写SM
             */
            internal var _familiarType: FamiliarType,
            val isExperienceStudent: Boolean,
            var isFromReading: Boolean = false
    ) : Serializable {

        /*可变的数据*/
        var isGreenRoad = false
        var strengthenStep = 0
        var strengthenTime: Long = 0        //复习时间戳
        var isLastTimeRight = true

        /*计算的数据*/
        var positionGroupNo = groupNo
            set(value) {
                field = value
            }

        /*计算出来的数据*/
        var spellSM: ISpellPeriodStateMachine = SingleSingleSpellSM()
            set(value) {
                field = value
                updateSpellQuestionType()//字段更改时，刷新走向字段
            }//选题对象，选题部分的决策，会根据内容的不同，选择不同的创建方式；

        /**
         * Any action other than SINGLE_SPELL maps to GROUP_SPELL, so an unexpected action still
         * yields a spelling type.
         */
        fun updateSpellQuestionType() {
            //会监测拼写对象的框架变化
            this.type = if (spellSM.action == ISpellPeriodStateMachine.Action.SINGLE_SPELL) QType.SINGLE_SPELL else QType.GROUP_SPELL
            Sniffer.get().debug("WORD_STUDY", "updateSpellQuestionType更新题型：${type.name()}")
        }

        var strengthenIntervalScale = 1f

        fun isInSelfGroup(): Boolean {
            return groupNo == positionGroupNo
        }

        /**
         * Step 0 means the word has not entered strengthening; any step of 1 or more counts, for
         * example 2 returns true.
         */
        fun isInStrengthen(): Boolean {
            return strengthenStep >= 1
        }

        /**
         * Inclusive check: with endStrengthenStep 3, a step of 3 or 4 returns true and a step of 2
         * returns false.
         */
        fun isEndStrengthen(endStrengthenStep: Int): Boolean {
            return strengthenStep >= endStrengthenStep
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StudyControlParam) return false

            if (type != other.type) return false
            if (period != other.period) return false
            if (groupNo != other.groupNo) return false
            if (_familiarType != other._familiarType) return false
            if (isExperienceStudent != other.isExperienceStudent) return false
            if (isFromReading != other.isFromReading) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + period.hashCode()
            result = 31 * result + groupNo
            result = 31 * result + _familiarType.hashCode()
            result = 31 * result + (if (isExperienceStudent) 1 else 0)
            result = 31 * result + (if (isFromReading) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "StudyControlParam(type=$type, period=$period, groupNo=$groupNo, _familiarType=$_familiarType, isExperienceStudent=$isExperienceStudent, isFromReading=$isFromReading)"
        }
    }

    /**
     * Only assigning a new value triggers the state machine refresh. Calling mutators on the
     * returned object, as mergeResult does, leaves spellSM and type unchanged.
     */
    var familiarType: FamiliarType
        get() {
            return controlParam._familiarType
        }
        set(value) {
            controlParam._familiarType = value
            Sniffer.get().debug("WORD_STUDY", "${content.word.english}的熟悉程度更新：${value.type}")
            updateSpellSM()
        }

    private fun updateSpellSM() {
        //快捷获取SM的函数
        this.controlParam.spellSM = calculateSpellSM()
    }

    /**
     * Worked cases for a non-experience student: writing needed, familiar word, word group and no
     * sentence core gives group spelling; the same word with a sentence core gives single
     * spelling. An unfamiliar word, or one not needing writing, always gets group spelling.
     */
    private fun calculateSpellSM(): ISpellPeriodStateMachine {
        //体验学生，走简易拼写路线
        if (controlParam.isExperienceStudent) return SingleGroupSpellSM()

        if (content.selectPool.isNeedWriting && controlParam._familiarType.isFamiliarWord()) {
            //单词组在没有出现例句的情况下，认为没有例句拼写；不然需要用例句进行进阶拼写
            return if (content.selectPool.isWordGroup && content.cSentenceSpell == null) SingleGroupSpellSM() else SingleSingleSpellSM()
        }

        return SingleGroupSpellSM()
    }

    override fun toString(): String {
        // time is the strengthen timestamp minus the server clock, so it turns negative once the
        // strengthen time has passed.
        return "WordStudy【Content】word:${content.word.english}【Control】groupNo:${controlParam.groupNo} positionGroupNo:${controlParam.positionGroupNo} period:${controlParam.period} step:${controlParam.strengthenStep} time:${controlParam.strengthenTime - ServerClock.getTime()} type:${controlParam.type.name()} lastRight:${controlParam.isLastTimeRight}"
    }

    /**
     * Shares content but builds a copied control block with the new period. Strengthen progress,
     * position, last answer and spellSM start from defaults, and the statistics record is new.
     */
    fun clone(period: WordGroup.Period): StudyWord {
        return StudyWord(content, controlParam.copy(period = period))
    }

    /**
     * Reuses the same controlParam instance, so period, type and strengthen changes made through
     * either word show in both. Only the statistics record is separate.
     */
    fun clone(): StudyWord {
        return StudyWord(content, controlParam)
    }

    class StudyStatisticRecord : Serializable {
        val core = StudyStatisticCore()//统计对象

        var onceStudyTag: Long = 0
        var lastOnceValidStudyDuration = 0
        var readChooseKnowDuration = 0L
    }

    /**
     * Only StudyResultCore results are handled; any other TypedResult is ignored.
     */
    fun mergeResult(result: TypedResult) {
        when (result) {
            is StudyResultCore -> {
                //对上层的结果对象的结果对象进行填充
                result.end()
                result.fillValidDurByAliveCounter()

                //WordStudy中的统计数据与result的数对应的量进行合并；同时标记最终的学习状态；
                val answerRight = result.isAnswerRight
                // When the answer is null, isLastTimeRight keeps its previous value.
                if (answerRight.mustNotNull("学习题型没有结果")) {
                    this.controlParam.isLastTimeRight = answerRight!!
                }

                this.statisticRecord.core.mergeStudyResultCore(result)
                this.statisticRecord.lastOnceValidStudyDuration = result.validDuration

                // Only READ and SPELL periods update familiarity, and a null answer skips the
                // update.
                when (controlParam.period) {
                    WordGroup.Period.READ -> {
                        if (answerRight != null) familiarType.setCurrentReadRight(answerRight)
                    }
                    WordGroup.Period.SPELL -> {
                        if (answerRight != null) familiarType.setCurrentSpellRight(answerRight)
                    }
                }
            }
        }
    }
}
