/*
 * Runs a word exercise screen: the companion's start fetches the questions for a unit and opens
 * the activity only when there are some, passing them in a serializable start parameter. Once
 * open, the activity hands itself to ExercisePresenter as the IView. The IView methods it
 * implements set up the toolbar for the exercise type, swap question fragments into the container,
 * update progress and confirm leaving early.
 */
package com.pelnerex.smartword.activity.exercise.exercise

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.view.View
import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter.ExerciseType
import com.pelnerex.smartword.activity.exercise.exercise.model.ExerciseModel
import com.pelnerex.smartword.activity.exercise.exercise.model.ExerciseQuestionLoader
import com.pelnerex.smartword.activity.exercise.exercise.presenter.ExercisePresenter
import com.pelnerex.smartword.activity.exercise.exercise.presenter.IView
import com.pelnerex.smartword.base.activity.mvp.BaseMVPActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.initSingleLineProgressBar
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.showFragment
import com.pelnerex.smartword.task.word.exercise.composite.spell.words.HRExerciseQuestions
import com.pelnerex.smartword.widget.horizontalprogressbar.HorizontalProgressBar
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog
import com.saltedfishcaptain.flog.FLog
import kotlinx.android.synthetic.main.activity_sentence_unit_test.*

class ExerciseActivity : BaseMVPActivity<IView, ExerciseModel, ExercisePresenter>(), IView {

    companion object {
        const val LOG_TAG = "XZY_ExerciseActivity"
        fun log(msg: String) = FLog.tag(LOG_TAG).singleLine().offset(1).print(msg)

        /**
         * Questions are loaded before the activity exists, so a broken network or an empty
         * question list ends in a toast and no screen is opened; isKeyboardHighlight stays null
         * unless the caller passes it.
         */
        fun start(
            vHelper: ViewHelper,
            type: ExerciseType,
            studentUnitId: String,
            isKeyboardHighlight: Boolean? = null
        ) {
            ExerciseQuestionLoader.load(
                vHelper.activity,
                type,
                studentUnitId,
                object : ViewHelperTaskListener<HRExerciseQuestions>(vHelper) {
                    override fun onNetworkBroken() {
                        vHelper.toastNetworkBroken()
                    }

                    override fun onSuccessReturn(result: HRExerciseQuestions) {
                        // The parsed list, not the raw result, decides whether to open the screen,
                        // and it is what the activity receives along with the result's config.
                        val questions = result.parseQuestions()

                        if (questions.isEmpty())
                            // LINK_GAME gets its own message because its words must suit the
                            // matching game; every other type shares the generic no-questions
                            // message.
                            vHelper.toast(
                                if (type == ExerciseType.LINK_GAME)
                                    "没有符合出连连看游戏的单词哦，快去进行其他练习吧"
                                else
                                    "没有可以练习的题目哦"
                            )
                        else
                            ActivityRouter.startWithSerializable(
                                vHelper.activity,
                                ExerciseActivity::class.java,
                                ExerciseModel.StartParam(
                                    studentUnitId,
                                    type,
                                    isKeyboardHighlight,
                                    result.getConfig(),
                                    questions
                                )
                            )
                    }
                })
        }
    }

    // The view parameter goes unused; the activity passes itself, since it is the IView.
    override fun createPresenter(view: IView): ExercisePresenter =
        ExercisePresenter(this)

    override fun getTitleText(): String =
        ""

    override fun initView() {
        bindDefaultBackBtn(vBack)
    }

    // LINK_GAME shows the centred title and hides the progress area, and every other type sets up
    // the progress bar instead; updateProgress writes to both, but only one is visible.
    override fun configToolbar(exerciseType: ExerciseType) {
        when (exerciseType) {
            ExerciseType.LINK_GAME -> {
                vHelper.show(vCenterTitle)
                vHelper.hide(vProgressContainer)
            }
            else -> {
                initSingleLineProgressBar(vProgressBar)
            }
        }
    }

    // onLeave runs only from the exit button; the continue button is given no listener, so
    // choosing it never calls onLeave.
    override fun showDetainDialog(onLeave: () -> Unit) {
        SmartConfirmDialog(this)
            .showCancelAndConfirm(
                false,
                "单词未练习完，确定退出吗？",
                "退出将重新练习，不如再坚持下",
                "退出",
                "继续练习",
                View.OnClickListener { onLeave() },
                null
            )
    }

    override fun getContentView(): Int =
        R.layout.activity_sentence_unit_test

    override fun showStandardToolBar(): Boolean = false

    override fun showQuestion(fragment: Fragment) {
        supportFragmentManager.showFragment(fragment, R.id.question_container)
    }

    // studiedAmount counts finished items, so adding 1 shows the item on screen: studiedAmount 2
    // with totalAmount 10 gives a bar of 0.3 and the text "3 / 10", and studiedTimes 0 shows group
    // 1.
    @SuppressLint("SetTextI18n")
    override fun updateProgress(studiedTimes: Int, studiedAmount: Int, totalAmount: Int) {
        vProgressBar.setProgress((studiedAmount + 1).toFloat() / totalAmount)
        vTips.text = "${studiedAmount + 1} / $totalAmount"

        vCenterTitle.text = "第 ${studiedTimes + 1} 组"
    }

    // Forwards the duration to the base activity's alive counter.
    override fun registerActivityAliveCounter(aliveDuration: Long) {
        registerAliveCounter(aliveDuration)
    }
}
