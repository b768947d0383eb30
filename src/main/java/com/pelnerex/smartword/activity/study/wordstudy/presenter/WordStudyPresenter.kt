/*
 * Runs one word-study session. Before each question it asks the model for the current question and
 * checks whether the unit, group or period has ended; if so, it routes to a finish screen or
 * dialog instead of showing the question. Otherwise it shows the question's fragment and restarts
 * the alive counter. When a result is submitted, the presenter pulls the word, merges the result
 * into it, records it and dispatches it back to the model. Per-question and exit flags keep a
 * question from being submitted twice and make the upload callbacks during a mid-session exit act
 * only once.
 */
package com.pelnerex.smartword.activity.study.wordstudy.presenter

import android.view.View
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.correct.CorrectDialogActivity
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade
import com.pelnerex.smartword.activity.study.groupfinish.GroupFinishActivity
import com.pelnerex.smartword.activity.study.groupfinish.GroupStudiedWord
import com.pelnerex.smartword.activity.study.unitfinish.UnitFinishActivity
import com.pelnerex.smartword.activity.study.view.DialogControllerWordCheckOrReading
import com.pelnerex.smartword.activity.study.view.SwitchToMeaningPeriodDialog
import com.pelnerex.smartword.activity.study.wordstudy.model.WordStudyModel
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWord
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordGroup
import com.pelnerex.smartword.base.activity.mvp.BasePresenter
import com.pelnerex.smartword.function.alivecounter.AliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.EnhanceIntervalAdjuster
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger
import com.pelnerex.smartword.util.WaitUtil
import com.pelnerex.smartword.util.errorcanary.mustNotNull
import com.pelnerex.smartword.util.media.GSMediaPlayer
import com.pelnerex.smartword.widget.RecordClickListener

class WordStudyPresenter(view: IView) : BasePresenter<IView, WordStudyModel>(view) {
    /**
     * Set by whichever upload callback from model.exitMiddle arrives first; any later callback
     * returns early, so the screen is finished or the failure dialog is shown just once.
     */
    internal var haveReceiveUploadResult = false
    /**
     * Reset in realShowNewQuestion and set in trySubmitResult, so each shown question accepts
     * exactly one result.
     */
    private var isCurrentQuestionSubmitted = false // 当前题是否已经被提交了
    /**
     * Once true, onBack returns at once, and the exit upload callbacks are allowed to proceed.
     */
    internal var isFinished = false // 是否已经关闭

    override fun createModel() = WordStudyModel()

    override fun onStart() {
        // 1. 请求复习组合接口
        ReviewFacade.get().onLoadRelatedAction(4)
        // 2. 记录日志
        UserStudyRecordLocalLogger.getInstance().log("开始单词学习")
        // 3. 显示第一题
        showNewQuestion()
    }

    /**
     * The finish checks run before mustNotNull, so a null question ends the unit instead of being
     * treated as an error. realShowNewQuestion then fetches the question again itself.
     */
    private fun showNewQuestion() {
        val currentQuestion = model.getCurrentQuestion()
        if (checkMultiFinish(currentQuestion)) {
            return
        }
        if (currentQuestion.mustNotNull()) {
            realShowNewQuestion()
        }
    }

    /**
     * Skips the finish checks, so it is called directly after a new period starts and for the
     * switch event.
     */
    internal fun realShowNewQuestion() {
        // 1. 获取当前题
        val currentQuestion = model.getCurrentQuestion()
        if (!currentQuestion.mustNotNull()) {
            return
        }
        // 2. 通知model开始新题
        model.onStartNewQuestion()
        // 3. 展示题目
        val fragment = currentQuestion.generateFragment()
        if (!fragment.mustNotNull()) {
            return
        }
        // 4. 重置相关数据
        isCurrentQuestionSubmitted = false
        view.showQuestion(fragment)
        startNewAliveCounter()
        updateProgress()
    }

    /**
     * Returns true when a finish handler has taken over, and the caller must then not show a
     * question. A null question counts as unit end and is tested first, and a group switch is
     * tested before a period switch.
     */
    private fun checkMultiFinish(question: TypedQuestion?): Boolean {
        return when {
            question == null -> {
                onUnitFinish()
                true
            }
            model.isSwitchGroup() -> {
                onGroupFinish()
                true
            }
            model.isSwitchPeriodInGroup() -> {
                onPeriodFinish()
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Both branches build the word list first. In the activity branch, the coins, duration and
     * spell flag are read before model.onUnitFinish is called. In the reading branch, the model is
     * finished first and the screen closes only from the dialog callback.
     */
    private fun onUnitFinish() {
        updateProgress()
        val wordsList = model.unitWordsWithFamiliar.map {
            GroupStudiedWord(it.word, it.familiarType)
        } as ArrayList<GroupStudiedWord>
        if (model.unitContext.readingIdentity.isFromReading) {
            model.onUnitFinish()
            // 跳转返回单词检阅
            DialogControllerWordCheckOrReading(
                    view.viewHelper,
                    wordsList.size,
                    view.viewHelper.activity,
                    model.unitContext.readingIdentity
            ) {
                view.finish()
            }.show()
        } else {
            UnitFinishActivity.start(
                    view.viewHelper.activity,
                    model.getGainCoinsAtLastGroup(),
                    model.unitContext.courseUnit,
                    model.unitContext.course,
                    model.unitValidStudyDuration,
                    model.isRemoveSpellPeriod(),
                    wordsList
            )
            model.onUnitFinish()
            view.finish()
        }
    }

    /**
     * Unlike the unit branch, this does not finish the view. The group's coins, duration and words
     * are read before model.onStartNewGroup.
     */
    private fun onGroupFinish() {
        updateProgress()
        GroupFinishActivity.start(
            view.viewHelper.activity,
            model.getGainCoinsAtLastGroup(),
            model.currentGroupValidStudyDuration,
            model.isRemoveSpellPeriod(),
            model.currentGroupWordsWithFamiliar.map {
                GroupStudiedWord(it.word, it.familiarType)
            } as ArrayList<GroupStudiedWord>
        )
        model.onStartNewGroup()
    }

    /**
     * After the user taps the dialog, the next period starts 200 later and its first question is
     * shown through realShowNewQuestion, bypassing checkMultiFinish.
     */
    private fun onPeriodFinish() {
        updateProgress()
        GSMediaPlayer.playRaw(R.raw.read_word_period_finish)
        SwitchToMeaningPeriodDialog(view.viewHelper.activity).show(object : RecordClickListener("开始拼写") {
            override fun onRViewClick(v: View) {
                view.viewHelper.postDelayed(200) {
                    model.onStartNewPeriod()
                    realShowNewQuestion()
                }
            }
        })
    }

    /**
     * The same gap value is registered with the view and restarts the shared AliveCounter, and
     * this happens on every new question.
     */
    private fun startNewAliveCounter() {
        val aliveCounterDuration = model.validStudyActionGap.toLong()
        view.registerActivityAliveCounter(aliveCounterDuration)
        AliveCounter.getInstance().restart(aliveCounterDuration)
    }

    /**
     * Shows the current period's studied count against the current group's total.
     */
    private fun updateProgress() {
        view.updateProgress(
                studyingAmount = model.currentPeriodStudiedAmount,
                totalAmount = model.getCurrentGroupAmount()
        )
    }

    /**
     * Only the switch-question flag is handled, and any other flag is ignored.
     */
    override fun onEvent(eventFlag: String) {
        when (eventFlag) {
            "STUDY_ACTIVITY_SWITCH_QUESTION" -> {
                // 切换下一题
                realShowNewQuestion()
            }
        }
    }

    fun submitResult(result: TypedResult) {
        trySubmitResult(result)
    }

    /**
     * The result, if any, is submitted at once, and the next question appears only after the
     * delay. For example, nextQuestion(r, 500) records r immediately and calls showNewQuestion
     * once 500 has elapsed.
     */
    fun nextQuestion(result: TypedResult? = null, delay: Int = 0) {
        result?.let { trySubmitResult(it) }
        view.viewHelper.postDelayed(delay) {
            showNewQuestion()
        }
    }

    /**
     * The flag is set before the word is pulled, so a repeated call for the same question is a
     * no-op. The word is merged, then recorded, then given to the adjuster, and only then
     * dispatched.
     */
    private fun trySubmitResult(result: TypedResult) {
        if (isCurrentQuestionSubmitted) {
            return
        }
        isCurrentQuestionSubmitted = true
        val word = model.pullCurrentQuestion()
        if (word.mustNotNull()) {
            word.mergeResult(result)
            model.updateRecordAfterStudy(word)
            addStrengthenIntervalAdjusterRecord(word)
            model.dispatch(word)
        }
    }

    /**
     * Only words in the READ period feed the enhance-interval adjuster.
     */
    private fun addStrengthenIntervalAdjusterRecord(studyWord: StudyWord) {
        if (studyWord.controlParam.period == WordGroup.Period.READ) {
            EnhanceIntervalAdjuster.getInstance().addStudyRecord(EnhanceIntervalAdjuster.OnceStudyResult(studyWord.controlParam.strengthenStep, studyWord.controlParam.isLastTimeRight))
        }
    }

    fun changeTo(theme: ThemeChangeBridge.Theme) {
        view.changeTo(theme)
    }

    override fun onReload() {
        // nothing
    }

    /**
     * A null report info means correction is not available, so the user gets a toast instead of
     * the correction dialog.
     */
    fun onReportError() {
        val info = model.generateErrorReportInfo()
        if (info == null) {
            view.viewHelper.toast("纠错功能，敬请期待")
        } else {
            CorrectDialogActivity.showDialog(view.viewHelper.activity, info)
        }
    }

    /**
     * If nothing has been studied yet, the screen closes without uploading. Otherwise it is marked
     * finished and shows loading while model.exitMiddle uploads. On success it waits 1000 before
     * finishing; on failure it hides the loading view and shows the failure dialog.
     */
    override fun onBack() {
        if (isFinished) {
            return
        }
        view.showDetainDialog {
            if (model.getStudiedTimes() == 0) {
                // 未执行任何操作，直接主动关闭
                view.finish()
            } else {
                // 标记关闭
                isFinished = true
                view.viewHelper.showLoadingView()
                model.exitMiddle(
                        onUploadFinish = {
                            if (!isFinished) return@exitMiddle
                            if (haveReceiveUploadResult) return@exitMiddle
                            haveReceiveUploadResult = true
                            WaitUtil.waitFor(view.viewHelper, 1000, object : WaitUtil.Callback {
                                override fun after() {
                                    view.finish()
                                }
                            })
                        },
                        onUploadFailed = {
                            if (!isFinished) return@exitMiddle
                            if (haveReceiveUploadResult) return@exitMiddle
                            haveReceiveUploadResult = true
                            view.viewHelper.hideLoadingView()
                            view.showUploadFailedDialog()
                        }
                )
            }
        }
    }

    /**
     * Lets the model run its own teardown when the activity finishes.
     */
    override fun finish() {
        model.onActivityFinish()
    }
}
