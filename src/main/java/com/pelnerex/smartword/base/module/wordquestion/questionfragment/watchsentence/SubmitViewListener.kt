/*
 * Runs the submit button of a sentence-compose question as a four-state cycle, branching on the
 * state the submit view reports: default, hint, wrong or right. In the default state the option
 * group grades the answer, and the right and wrong handlers end the shared StudyResultCore timing,
 * switch the submit and hint views, scroll up and report the result through SubmitBridge. The hint
 * and wrong states reset the views so the learner can answer again; only the hint branch restarts
 * timing and notifies the lock controller. The right state advances to the next question.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

import android.app.Activity
import android.view.View
import android.widget.ScrollView

import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.SentenceAndOptionGroup
import com.pelnerex.smartword.function.audioresource.AudioResourceExplorer
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.util.animationutil.AudioAniViewSwitcher

class SubmitViewListener(
                         val activity: Activity,
                         val submitView: SentenceSubmitView,
                         val hintView: HintView,
                         val sentenceAndOptionGroup: SentenceAndOptionGroup,
                         val combineSentence: CombineSentenceQuestion,
                         val studyResult: StudyResultCore,
                         val submitBridge: SubmitBridge,
                         val scrollView: ScrollView?,
                         val audioAniViewSwitcher: AudioAniViewSwitcher,
                         val listenComposeSentenceQuestionLockController: SentenceQuestionLockController?) : ViewClickListener(100, true){
    override fun onViewClick(v: View?) {

        // Hint branch: timing restarts before the views reset, so the next end() measures the new
        // attempt.
        if (submitView.isHintState()) {
            studyResult.start()

            submitView.recoverDefaultState()
            hintView.recover()
            sentenceAndOptionGroup.recover()

            // The controller is nullable; with null, the safe call skips the notification.
            listenComposeSentenceQuestionLockController?.reAnswerClick(combineSentence)

            controlVoice()

        } else if (submitView.isDefaultState()) {

            // Grading happens only here. An incomplete answer leaves every state unchanged.
            when (sentenceAndOptionGroup.submit()) {

                SentenceAndOptionGroup.SubmitResult.UNCOMPLETE -> onUncomplete()
                SentenceAndOptionGroup.SubmitResult.RIGHT -> onAnswerRight()
                SentenceAndOptionGroup.SubmitResult.WRONG -> onAnswerWrong()
            }
        } else if (submitView.isWrongState()) {
            // The views reset as in the hint branch, but timing is not restarted and the lock
            // controller is not notified.
            submitView.recoverDefaultState()
            hintView.recover()
            sentenceAndOptionGroup.recover()

            controlVoice()
        } else if (submitView.isRight()) {
            // Once the answer is right, another click moves to the next question.
            submitBridge.nextQuestion(activity)
        }
    }


    /**
     * Listen-type questions replay through the animation switcher; other types stop whatever audio
     * is playing.
     */
    private fun controlVoice() {
        if (BaseSentenceComposeFragment.isListenerFragment(combineSentence)) {
            play()
        } else {
            AudioResourceExplorer.stop()
        }
    }
    /**
     * The result is ended and flagged wrong before submitResult, so the bridge receives the final
     * time and the flag.
     */
    private fun onAnswerWrong() {

        studyResult.end()
        studyResult.isAnswerRight = false

        playOnWrong()
        submitView.entryWrongState()
        hintView.entryWrongState()
        scrollViewToTop()

        submitBridge.submitResult(activity, studyResult)
    }

    private fun playOnWrong() {
        audioAniViewSwitcher.play(2)

    }

    private fun onAnswerRight() {

        studyResult.end()

        play()
        submitView.entryRightState()
        hintView.entryRightState()
        scrollViewToTop()

        submitBridge.submitResult(activity, studyResult)
    }

    /**
     * Listen-type questions animate through the switcher. Other types play the sentence audio
     * without waiting, with an empty completion callback.
     */
    private fun play() {

        if (BaseSentenceComposeFragment.isListenerFragment(combineSentence)) {
            audioAniViewSwitcher.play(1)
        } else {
            AudioResourceExplorer.playNoWait(combineSentence.sentence.audio) {
            }
        }
    }

    /**
     * Does nothing when no ScrollView was supplied.
     */
    private fun scrollViewToTop() {
        if (null != scrollView) {
            scrollView.smoothScrollTo(0, 0)
        }
    }

    /**
     * Only plays a sound, so the learner can keep filling in options.
     */
    private fun onUncomplete() {
        BGMHelper.startCannotInputBGM()
    }
}
