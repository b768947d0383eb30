/*
 * Runs one word-study session for a unit. takeoutStartSerializable must run first because it fills
 * every lateinit field: one shared UnitWordSimpleCache feeds the Uploader, the Uploader is handed
 * to the RecommendablePool, and both are wired into StudyProcessController. Each question then
 * goes through onStartNewQuestion, dispatch and updateRecordAfterStudy, and RunningStatus tracks
 * group, period and counters. Group, unit and mid-way exits upload through the uploader.
 * unitContext must also be set, by takeoutStartParam or setExtraNeedSaveParcelable, before any
 * upload or error report reads it.
 */
package com.pelnerex.smartword.activity.study.wordstudy.model

import android.os.Parcelable
import com.pelnerex.core.util.formate.TimeUtil
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyFacade
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWord
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWordConfig
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordGroup
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordUnit
import com.pelnerex.smartword.activity.study.wordstudy.model.utils.toTyped
import com.pelnerex.smartword.activity.wordunittest.WordUnitTestVM
import com.pelnerex.smartword.base.activity.mvp.BaseModel
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType.Type.HALF
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType.Type.KNOW
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType.Type.UN_KNOW
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.model.CorrectInfo
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger
import com.pelnerex.smartword.util.addBuild
import com.pelnerex.smartword.util.data.TransientData
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import java.io.Serializable

class WordStudyModel : BaseModel() {
    data class StartParam(
        val unitShortHandId: String, val config: StudyWordConfig, val wordUnit: WordUnit,
        val cache: UnitWordSimpleCache
    ) : Serializable

    /**
     * Kept out of Java serialization and restored through the Parcelable save hooks below; reading
     * it before either sets it throws UninitializedPropertyAccessException.
     */
    @Transient lateinit var unitContext: WordUnitTestVM

    private lateinit var questionPool: RecommendablePool
    private lateinit var studyController: StudyProcessController
    private lateinit var uploader: Uploader
    private lateinit var unitShortHandId: String
    private lateinit var config: StudyWordConfig
    private lateinit var unitWordSimpleCache: UnitWordSimpleCache

    val studyScene = StudyScene.STUDY
    /**
     * The lambda reads questionPool only when TransientData calls it, so that call must come after
     * takeoutStartSerializable has assigned the pool.
     */
    private val runningStatus : RunningStatus = RunningStatus(TransientData({
        this.questionPool.next()
    }))

    /**
     * On a wrong type it alerts and returns, leaving every lateinit field unset, so later calls
     * would throw.
     */
    override fun takeoutStartSerializable(param: Serializable) {
        if (param !is StartParam) {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$param should be ")
            return
        }
        param.also {
            this.unitShortHandId = it.unitShortHandId
            this.config = it.config
            this.unitWordSimpleCache = it.cache
            this.uploader = Uploader(unitWordSimpleCache)
            questionPool = RecommendablePool(it.wordUnit, this.uploader)
            // dispatch targets keyed by type: 2 -> question pool, 3 -> uploader
            val dispatcherMap = mapOf(
                Pair(2, questionPool), Pair(3, this.uploader)
            )
            // The callback is a no-op; the controller also receives this same config instance and
            // pool.
            studyController = StudyProcessController(dispatcherMap, object : StudyProcessController.DispatchCallback {
                override fun beforeReadStrengthenFinish(word: StudyWord) {}
            }, this.config, questionPool)
            WordStudyFacade.registerWordStudyModelInWeak(this)
        }
    }

    override fun takeoutStartParam(param: Parcelable) {
        if (param !is WordUnitTestVM) {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$param should be ")
            return
        }
        unitContext = param
    }

    override fun setExtraNeedSaveParcelable(data: Parcelable) {
        // Unlike takeoutStartParam, this casts without a check, so any other Parcelable throws
        // ClassCastException.
        unitContext = data as WordUnitTestVM
    }

    override fun getExtraNeedSaveParcelable(): Parcelable? {
        return unitContext
    }

    /**
     * Reads the word through data and converts it with config; pullCurrentQuestion goes through
     * pull() instead, which exitMiddle uses before handing the word back to the pool.
     */
    fun getCurrentQuestion(): TypedQuestion? {
        return runningStatus.currentQuestion.data.toTyped(config)
    }

    fun pullCurrentQuestion(): StudyWord? {
        return runningStatus.currentQuestion.pull()
    }

    private val currentWord: StudyWord?
        get() = runningStatus.currentQuestion.data

    private val lastWord: StudyWord?
        get() = runningStatus.currentQuestion.lastData()

    /**
     * Counts the study, stamps the word with the session's current onceStudyTag and logs a result
     * label chosen by isLastTimeRight. It then folds the word's familiarity and duration into the
     * cache.
     */
    fun updateRecordAfterStudy(studyWord: StudyWord) {
        runningStatus.studiedTimes++
        studyWord.statisticRecord.onceStudyTag = runningStatus.currentStudyInfo.onceStudyTag
        UserStudyRecordLocalLogger.getInstance().log(
            "结果", if (studyWord.controlParam.isLastTimeRight) "答对" else "答错"
        )
        unitWordSimpleCache.onOnceStudyFinish(studyWord)
    }

    fun onUnitFinish() {
        uploadCurrentGroupOnFinish()
    }

    /**
     * The upload uses runningStatus.currentGroupNo as it stands. Clearing virtual-score flags
     * afterwards makes getGainCoinsAtLastGroup return 0, so read coins before calling this.
     */
    fun onStartNewGroup() {
        runningStatus.updateNewPeriodRecord()
        uploadCurrentGroupOnFinish()
        unitWordSimpleCache.onStartNewGroup()
    }

    /**
     * Passes true here, while exitMiddle passes false in the same position.
     */
    private fun uploadCurrentGroupOnFinish() {
        uploader.uploadCurrentGroup(unitShortHandId, runningStatus.currentGroupNo, true, isRemoveSpellPeriod(),
            unitContext.readingIdentity)
    }

    fun onStartNewPeriod() {
        runningStatus.updateNewPeriodRecord()
    }

    /**
     * updateNewQuestionRecord dereferences the current question with !!, so a question must be
     * available or this throws NullPointerException.
     */
    fun onStartNewQuestion() {
        runningStatus.updateNewQuestionRecord()
        runningStatus.currentStudyInfo.updateOnceStudyTag()
    }

    fun dispatch(studiedQuestion: StudyWord) {
        studyController.dispatchStudied(studiedQuestion)
        updateSpellPeriodFamiliarType(studiedQuestion)
    }

    /**
     * The current word, if any, is emitted back to the pool first, then the group's read period,
     * before the upload and the check that receives both callbacks.
     */
    fun exitMiddle(onUploadFinish: () -> Unit, onUploadFailed: () -> Unit) {
        pullCurrentQuestion()?.also {
            questionPool.emit(it)
        }

        questionPool.emitCurrentGroupReadPeriodToUpload(runningStatus.currentGroupNo)
        uploader.uploadCurrentGroup(unitShortHandId, runningStatus.currentGroupNo, false, isRemoveSpellPeriod(),
            unitContext.readingIdentity)
        uploader.checkUploadFinish(onUploadFinish, onUploadFailed)
    }

    fun onActivityFinish() {
        uploader.onActivityFinish()
    }

    /**
     * localUpdateTime is divided by 1000, for example 1500000 becomes 1500; a missing record or
     * time gives -1.
     */
    fun generateErrorReportInfo(): CorrectInfo? {
        val question = (runningStatus.currentQuestion.data ?: run {
            return null
        })
        return CorrectInfo(
            CorrectInfo.CorrectType.STUDY_CORRECT,
            null, question.content.word, unitContext.course.studentWordSetId,
            unitContext.course.wordSetId,
            question.content.word.audioResource.resourceRecordItem?.localUpdateTime?.div(
                1000) ?: -1
        )
    }

    /**
     * Each lookup is a safe call, so a missing group, spell period or word leaves everything
     * unchanged.
     */
    fun updateSpellPeriodFamiliarType(word: StudyWord) {
        questionPool.wordUnit.findGroup(word.controlParam.groupNo)?.spellPeriod?.findWord(
            word.content.word.wordId
        )?.also {
            it.familiarType = word.familiarType
        }
    }

    fun getStrengthenInterval(): List<Int> {
        return config.scheduleConfig.strengthenConfigCore.strengthenInterval
    }

    /**
     * Writes into the same config object the controller was given, so the controller sees the
     * change through that shared instance.
     */
    fun setStrengthenInterval(interval: List<Int>) {
        config.scheduleConfig.strengthenConfigCore.strengthenInterval = interval
    }


    fun isRemoveSpellPeriod(): Boolean {
        return config.scheduleConfig.isRemoveSpellPeriod
    }

    fun getStudiedTimes(): Int {
        return runningStatus.studiedTimes
    }

    val validStudyActionGap: Int
        get() = config.scheduleConfig.maxValidTime

    val currentGroupValidStudyDuration: Long
        get() = unitWordSimpleCache.getValidStudyDuration(runningStatus.currentGroupNo)

    /**
     * Only the config part is multiplied: unitStudyDurationBefore 30 and a cache total of 5000
     * give 30000 + 5000 = 35000.
     */
    val unitValidStudyDuration: Long
        get() = unitWordSimpleCache.getUnitValidStudyDuration() + (config.scheduleConfig.unitStudyDurationBefore * 1000)

    /**
     * Like isSwitchPeriodInGroup, this dereferences the current question with !!.
     */
    fun isSwitchGroup(): Boolean {
        return runningStatus.isSwitchGroup

    }

    fun isSwitchPeriodInGroup(): Boolean {
        return runningStatus.isSwitchPeriodInGroup

    }


    val currentPeriodStudiedAmount: Int
        get() = runningStatus.currentPeriodStudiedWords.size

    fun getCurrentGroupAmount(): Int {
        return unitWordSimpleCache.getGroupAmount(runningStatus.currentGroupNo)

    }


    /**
     * Restudy earns nothing; otherwise a virtual score of 5 at rate 2 gives 10.
     */
    fun getGainCoinsAtLastGroup(): Int {
        return if (config.scheduleConfig.isRestudy) {
            0
        } else {
            unitWordSimpleCache.getVirtualScored() * config.scheduleConfig.getWord2CoinExchangeRate()
        }
    }

    val unitWordsWithFamiliar: List<UnitWordSimpleCache.CacheWord>
        get() = unitWordSimpleCache.getUnitWordsWithFamiliar()

    val currentGroupWordsWithFamiliar: List<UnitWordSimpleCache.CacheWord>
        get() = unitWordSimpleCache.getWordsWithFamiliar(runningStatus.currentGroupNo)

    class RunningStatus(val currentQuestion: TransientData<StudyWord>) : Serializable {
        var studiedTimes = 0
        // -1 means no question has been recorded yet, which makes isSwitchGroup false.
        var currentGroupNo = -1
        var currentPeriod = WordGroup.Period.READ
        // A set of english spellings, so a word seen twice in a period counts once toward
        // currentPeriodStudiedAmount.
        val currentPeriodStudiedWords = mutableSetOf<String>()
        val currentStudyInfo: CurrentStudyInfo = CurrentStudyInfo()

        fun updateNewPeriodRecord() {
            currentPeriodStudiedWords.clear()
        }

        // currentGroupNo takes positionGroupNo, while isSwitchGroup compares the current word's
        // groupNo against it. A word joins the period set only when isInSelfGroup is true.
        fun updateNewQuestionRecord() {
            val curWord = currentQuestion.data!!
            currentGroupNo = curWord.controlParam.positionGroupNo
            currentPeriod = curWord.controlParam.period
            if (curWord.controlParam.isInSelfGroup()) {
                currentPeriodStudiedWords.add(curWord.content.word.english)
            }
        }

        // For example, a stored currentGroupNo of 2 and a current word with groupNo 3 give true;
        // groupNo 2 or lower gives false.
        val isSwitchGroup: Boolean
            get() = if (currentGroupNo == -1) {
                false
            } else {
                currentQuestion.data!!.controlParam.groupNo > currentGroupNo
            }

        // True only for a READ-to-SPELL move: the stored period is READ and the current word is in
        // SPELL.
        val isSwitchPeriodInGroup: Boolean
            get() = currentQuestion.data!!.controlParam.period == WordGroup.Period.SPELL && currentPeriod == WordGroup.Period.READ

        class CurrentStudyInfo : Serializable {
            var onceStudyTag = 0L

            /**
             * Keeps the first timestamp of a day. The tag changes only when now falls on a
             * different day than the stored tag, so later questions that day share it.
             */
            fun updateOnceStudyTag() {
                val now = ServerClock.getTime()
                if (!TimeUtil.isSameDay(now, this.onceStudyTag)) {
                    onceStudyTag = now
                }
            }
        }
    }

    /**
     * Keys are group numbers; each list holds that group's words with running familiarity,
     * duration and virtual-score flag.
     */
    class UnitWordSimpleCache(private val cache: HashMap<Int, MutableList<CacheWord>>) : Serializable {
        class CacheWord(val word: Word, var familiarType: FamiliarType) : Serializable {
            var validDuration: Long = 0
            var isVirtualScoreValid = false
            fun updateFamiliarType(newType: FamiliarType) {
                // Merges through getPriorityType rather than overwriting, so the stored type
                // depends on both old and new values.
                familiarType = FamiliarType.getPriorityType(newType, familiarType)
            }
        }

        fun getGroupAmount(groupNo: Int): Int {
            return cache[groupNo]?.size ?: 0
        }

        fun getValidStudyDuration(groupNo: Int): Long {
            val list = cache[groupNo]
            var duration: Long = 0
            list?.forEach {
                duration += it.validDuration
            }
            return duration
        }

        fun getUnitValidStudyDuration(): Long {
            var duration = 0L
            cache.keys.forEach {
                duration += getValidStudyDuration(it)
            }
            return duration
        }

        fun getWordsWithFamiliar(groupNo: Int): List<CacheWord> {
            return cache[groupNo] ?: emptyList()
        }

        /**
         * Groups are appended in HashMap key order, which is not guaranteed to be ascending. The
         * addBuild result is reassigned each time.
         */
        fun getUnitWordsWithFamiliar(): List<CacheWord> {
            var words: MutableList<CacheWord> = ArrayList()

            cache.keys.forEach {
                words = words.addBuild(getWordsWithFamiliar(it))
            }

            return words
        }

        fun onOnceStudyFinish(word: StudyWord) {
            statisticOnceStudy(word)
        }

        fun onTotalStudyFinish(word: StudyWord) {
            signVirtualScoreWord(word)
        }

        /**
         * A word not found in the cache is skipped, so its familiarity and duration are never
         * recorded.
         */
        private fun statisticOnceStudy(data: StudyWord) {
            find(data.content.word)?.also {
                it.updateFamiliarType(data.familiarType)
                it.validDuration += data.statisticRecord.lastOnceValidStudyDuration

            }
        }

        fun onStartNewGroup() {
            clearVirtualScoreWords()
        }

        /**
         * Only flagged words score. Flagged KNOW, KNOW and UN_KNOW with an unflagged HALF give 1 +
         * 1 + 3 = 5.
         */
        fun getVirtualScored(): Int {
            var score = 0
            traverseAllWords {
                if (it.isVirtualScoreValid) {
                    score += when (it.familiarType.type) {
                        KNOW -> 1
                        UN_KNOW -> 3
                        HALF -> 1
                        else -> 0
                    }
                }
            }
            return score
        }


        /**
         * Flags the word only when its selectPool asks for a virtual score; getVirtualScored
         * counts it until onStartNewGroup clears all flags.
         */
        private fun signVirtualScoreWord(data: StudyWord) {
            if (data.content.selectPool.isNeedGiveVirtualScore) {
                find(data.content.word)?.also {
                    it.isVirtualScoreValid = true
                }
            }
        }

        private fun clearVirtualScoreWords() {
            traverseAllWords {
                it.isVirtualScoreValid = false
            }
        }

        private fun traverseAllWords(traverse: (CacheWord) -> Unit) {
            cache.values.forEach {
                it.forEach(traverse)
            }
        }

        /**
         * A linear scan over all groups using Word equality; it returns the first match, or null.
         */
        private fun find(word: Word): CacheWord? {
            cache.values.forEach {
                it.forEach { cacheWord ->
                    if (cacheWord.word == word) {
                        return cacheWord
                    }
                }
            }
            return null
        }


    }
}
