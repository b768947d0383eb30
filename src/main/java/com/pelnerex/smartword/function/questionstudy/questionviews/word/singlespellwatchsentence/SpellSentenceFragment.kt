/*
 * Runs one sentence-spelling question: it shows the Chinese sentence, takes typed input through
 * SpellSentenceInputBinder, and offers hints and sentence audio. Start values arrive through
 * takeOutYourSerializable and must be set before onViewCreated, because initView reads them at
 * once. Page behaviour depends on the stored PageState. The input binder, the full-hint lambda and
 * BackDoorClickListener each change that state by calling renderView. TIPS and WRONG_SUBMIT reveal
 * the answer and mark the result wrong. RIGHT_SUBMIT records the answer, submits it through the
 * bridge, plays the right-answer effects and asks for the next question, which the isFinished flag
 * allows only once.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.fragment.BaseFragment
import com.pelnerex.smartword.base.fragment.BaseFragmentFactory
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SpellSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.view.HintButtonComponent
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ContinuousRightBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.HornController
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.tryStopAnim
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView

import java.io.Serializable

class SpellSentenceFragment: BaseFragment() {

    /**
     * Each value selects one branch of renderView, and the value is stored, so rendering again
     * repeats that branch's side effects.
     */
    enum class PageState {
        DEFAULT,
        TIPS,
        RIGHT_SUBMIT,
        WRONG_SUBMIT;
    }

    /**
     * The first render from onViewCreated uses DEFAULT, which hides the answer and resets the horn
     * frame.
     */
    private var pageState = PageState.DEFAULT

    // start param
    private lateinit var studyScene: StudyScene
    /**
     * These are lateinit fields filled by takeOutYourSerializable; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var question: SpellSentenceQuestion
    private lateinit var result: StudyResultCore
    private lateinit var bridge: SubmitBridge

    /**
     * Built in initView with renderView as its callback, so input checks drive the state changes.
     */
    private lateinit var inputBinder: SpellSentenceInputBinder
    private lateinit var hintButtonComponent: HintButtonComponent
    private lateinit var readControl: HornController

    /**
     * 防止连续调用 nextQuestion
     */
    private var isFinished = false

    /**
     * Full hint: the binder reveals the answer, then TIPS also counts the question as answered
     * wrong.
     */
    private val completeTipsClick = {
        inputBinder.onTips()
        renderView(PageState.TIPS)
    }

    /**
     * Partial hint goes only to the binder; it changes neither the page state nor the result.
     */
    private val littleTipsClick = {
        inputBinder.onLittleTips()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must come first, because the render branches use inputBinder, readControl and
        // the looked-up views.
        initView()
        renderView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        tryStopAnim(requireView().findViewById(R.id.horn_view))

        val sentenceChineseTv: TextView = requireView().findViewById(R.id.sentence_chinese_tv)
        sentenceChineseTv.text = question.sentence.sentenceCN

        val answerTv: TextView = requireView().findViewById(R.id.answer_tv)
        // The answer text is set now, but its container stays hidden until a TIPS or WRONG_SUBMIT
        // render.
        answerTv.text = question.sentence.tips

        inputBinder = SpellSentenceInputBinder(
            requireActivity(),
            studyScene,
            requireView().findViewById(R.id.keyboard_view),
            requireView().findViewById(R.id.sentence_tv),
            question.sentence,
            question.keyboardType, this::renderView
        )

        hintButtonComponent = HintButtonComponent(
            requireView().findViewById(R.id.show_hint_tv),
            result.startTime,littleTipsClick,completeTipsClick)

        initHornBtn()
        initBackDoor()

        ThemeChangeBridge.changeTo(bridge,requireActivity(), ThemeChangeBridge.Theme.GREEN_FIGURE)
    }

    private fun initHornBtn() {
        val hornContainer: FrameLayout = requireView().findViewById(R.id.horn_container)
        hornContainer.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                speakSentence()
            }
        })

        readControl = HornController(requireView().findViewById(R.id.horn_container), studyScene, question.questionType, question.isFamiliarWord)

        // Without cached audio, the horn is dimmed to 0.3 alpha and made unclickable until
        // loadAudio calls back.
        if (!question.sentence.isAudioCached()) {
            hornContainer.alpha = 0.3f
            hornContainer.isClickable = false

            question.sentence.loadAudio{
                // The callback can arrive after the fragment has left its activity, so the view is
                // only touched while it still exists.
                if(!isDetached){
                    view?.findViewById<FrameLayout>(R.id.horn_container)?.alpha = 1f
                    view?.findViewById<FrameLayout>(R.id.horn_container)?.isClickable = true
                }
            }

        }
    }

    /**
     * Entry point for state changes from outside renderView: it stores the new state, then
     * re-renders.
     */
    fun renderView(pageState: PageState) {
        this.pageState = pageState
        renderView()
    }

    private fun renderView() {
        when (pageState) {
            PageState.DEFAULT -> {
                vHelper.hide(requireView().findViewById<LinearLayout>(R.id.answer_container))
                stopHornAnim()
            }
            PageState.TIPS -> {
                vHelper.show(requireView().findViewById<LinearLayout>(R.id.answer_container))
                speakWord()
                // TIPS and WRONG_SUBMIT share this path. A later RIGHT_SUBMIT never resets
                // isAnswerRight, so it stays false after a hint or a wrong try.
                answerWrong()
            }
            PageState.WRONG_SUBMIT -> {
                vHelper.show(requireView().findViewById<LinearLayout>(R.id.answer_container))
                speakWord()
                answerWrong()
            }
            PageState.RIGHT_SUBMIT -> {
                val showHintTv: TextView = requireView().findViewById(R.id.show_hint_tv)
                // The setOnClickListener call in actionBeforeFinish makes this view clickable
                // again, now as a next button.
                showHintTv.isClickable = false

                vHelper.hide(requireView().findViewById<LinearLayout>(R.id.answer_container))
                addAnswerTrack(true)
                result.recordFirstAnswerResult(true)
                // The result is handed to the bridge before the effects and before the next
                // question is scheduled.
                bridge.submitResult(requireActivity(), result)

                showRightEffect()
                actionBeforeFinish()
            }
        }
    }

    private fun addAnswerTrack(isRight: Boolean) {
        inputBinder.sentenceView.getHaveInput().forEach {
            result.answerTrack.addPoint(it, isRight)
        }
    }

    private fun showRightEffect() {
        // Only these three scenes try the streak animation; when it is not shown, the plain check
        // icon is used instead.
        when (studyScene) {
            StudyScene.REVIEW,
            StudyScene.EXERCISE,
            StudyScene.UNIT_TEST_WATCH -> {
                if (!showContinuousRight()) {
                    showRightIcon()
                }
            }
            else -> {
                showRightIcon()
            }
        }
    }

    private fun showContinuousRight(): Boolean {
        // The returned Boolean tells showRightEffect whether the streak animation took over the
        // review_anim_view.
        return ContinuousRightBridge.showContinuousRightAnim(bridge, requireActivity(), requireView().findViewById(R.id.review_anim_view))
    }

    private fun showRightIcon() {
        // The animator view is hidden so only the check icon shows.
        vHelper.hide(requireView().findViewById<ReviewAnimatorView>(R.id.review_anim_view))
        vHelper.show(requireView().findViewById<ImageView>(R.id.answer_right_iv))
    }

    private fun actionBeforeFinish() {
        // With cached audio, the page reads the sentence and moves on with a delay of 500 once
        // playback completes. Otherwise it plays the right-answer music and waits for the
        // configured switchDelay.
        if (question.sentence.isAudioCached()) {
            speakSentence {
                nextQuestion(500)
            }
        } else {
            BGMHelper.startRightBGM()
            nextQuestion(question.config.switchDelay)
        }

        // The hint button becomes a skip control: a tap stops the sentence audio and requests the
        // next question with no delay.
        val showHintTv: TextView = requireView().findViewById(R.id.show_hint_tv)
        showHintTv.text = "下一个"
        requireView().findViewById<TextView>(R.id.show_hint_tv).setTextColor(resources.getColor(R.color.c2_1))
        requireView().findViewById<TextView>(R.id.show_hint_tv).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                question.sentence.stopPlay()
                nextQuestion(0)
            }
        })
    }

    private fun nextQuestion(delay: Int) {
        // The timed call and the skip tap can both arrive; whichever comes first advances, and any
        // later call returns without doing anything.
        if (!isFinished) {
            isFinished = true
            bridge.nextQuestion(requireActivity(), result, delay)
        }
    }

    private fun speakSentence(onComplete: () -> Unit = {}) {
        // onComplete defaults to a no-op for the horn button; actionBeforeFinish passes in the
        // step that advances the page.
        question.sentence.playAudio(vHelper, requireView().findViewById<ImageView>(R.id.horn_view), onComplete)
    }

    private fun speakWord(){
        // The sentence horn animation is stopped first so it does not keep running while the word
        // audio plays.
        stopHornAnim()
        question.word.playAudio()
    }

    private fun stopHornAnim(){
        val hornView: ImageView = requireView().findViewById(R.id.horn_view)
        // This cast assumes the horn image holds an AnimationDrawable; selecting frame 0 returns
        // it to its resting frame.
        val drawable = hornView.drawable as AnimationDrawable
        drawable.stop()  //停止动画
        drawable.selectDrawable(0)
    }

    private fun answerWrong() {
        // Every currently typed point is added to the answer track as wrong before the result is
        // flagged.
        addAnswerTrack(false)
        result.isAnswerRight = false
        readControl.answerWrong()
    }

    override fun getContentView(): Int {
        return R.layout.fragment_spell_sentence
    }

    override fun onCreateViewCallback(rootView: View?, savedInstanceState: Bundle?) {}

    override fun takeOutYourSerializable(param: Serializable) {
        // Any other type is reported through ErrorCanary and the method returns, so none of the
        // four fields get set.
        if (param !is StartParam) {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$param should be ")
            return
        }
        question = param.question
        bridge = param.submitBridge
        result = param.result
        studyScene = param.studyScene
    }

    private fun initBackDoor() {}


    /**
     * Carries the four start values through BaseFragmentFactory into takeOutYourSerializable.
     */
    class StartParam(
        val studyScene: StudyScene,
        val question: SpellSentenceQuestion,
        val result: StudyResultCore,
        val submitBridge: SubmitBridge) : Serializable

    companion object {
        /**
         * Pairs a new fragment with its StartParam; creating the fragment here ensures the
         * lateinit start fields get filled.
         */
        fun getInstance(studyScene: StudyScene,
                        question: SpellSentenceQuestion,
                        result: StudyResultCore,
                        submitBridge: SubmitBridge): Fragment {

            return BaseFragmentFactory.newInstance(
                SpellSentenceFragment(),
                StartParam(studyScene, question, result, submitBridge))
        }
    }

}
