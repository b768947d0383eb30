/*
 * Shows one word-spelling question in one of two layouts: hear the word and spell it, or read its
 * Chinese meaning and spell it. takeOutYourSerializable fills the question, bridge, result and
 * scene from a StartParam, and it must run before onViewCreated, because those lateinit fields are
 * read there. onViewCreated then runs initData, initView, renderView and prepare, in that order.
 * The input binder and the full-tips button report a PageState through renderView(PageState),
 * which stores it and redraws. A right submit records the answer, hands the shared StudyResultCore
 * to the bridge and moves on, while tips and wrong submits mark it wrong and replay the word.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword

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
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.model.SingleSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.view.HintButtonComponent
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ContinuousRightBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.HornController
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.speakWordWithAnimal
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.tryStopAnim
import com.pelnerex.smartword.service.assignquestionmanager.base.SingleSpellListenWord
import com.pelnerex.smartword.service.audioresourcemanager.AudioResourceManager
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.belong
import com.pelnerex.smartword.widget.EnglishTextView
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView

import java.io.Serializable

/**
 * 介绍：模块入口
 * 单词题 听音拼词、看中文拼词 (*￣▽￣*)
 */
class SingleSpellFragment : BaseFragment() {
    /**
     * Supplies the word, keyboard type, separated tips and config, and is set only in
     * takeOutYourSerializable.
     */
    private lateinit var question: SingleSpellQuestion
    /**
     * Public because RightAnswerClickListener reads it, together with result.
     */
    lateinit var bridge: SubmitBridge
    lateinit var result: StudyResultCore
    private lateinit var wordEnglish: String
    private lateinit var wordChinese: String
    private lateinit var studyScene: StudyScene
    /**
     * Picks the layout in initView and the horn image that speakWord and nextQuestion animate.
     */
    private var isListenSpell = false
    private var hintButtonComponent: HintButtonComponent? = null //提示按钮
    /**
     * Starts as DEFAULT, so the first plain renderView() hides the hint, the bottom line and the
     * delete button.
     */
    private var pageState = PageState.DEFAULT
    private lateinit var inputBinder: SingleSpellInputBinder
    /**
     * Created only in the watch-spell layout, so in listen style the safe call in answerWrong does
     * nothing.
     */
    private var readControl: HornController? = null

    /**
     * initData must set isListenSpell before initView picks a layout, and initView must create
     * inputBinder before any state that reads it is rendered.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        renderView()
        prepare()
    }

    private fun initData() {
        // UNIT_TEST_LISTEN forces listen style whatever the question type is, and every other
        // scene decides from questionType.
        when (studyScene) {
            StudyScene.UNIT_TEST_LISTEN -> isListenSpell = true
            else -> {
                isListenSpell = question.questionType is SingleSpellListenWord
            }
        }
    }

    /**
     * Builds the hint button, one of the two layouts and the input binder, whose onStateChange
     * callback feeds every state change into renderView(PageState).
     */
    private fun initView() {
        //全部停止动画
        tryStopAnim(requireView().findViewById<ImageView>(R.id.listen_horn_view))
        // Both horn animations are stopped, whichever layout will be shown.
        tryStopAnim(requireView().findViewById<ImageView>(R.id.horn_view))

        //填空提示
        requireView().findViewById<EnglishTextView>(R.id.hint_tv).text =
                question.separateTips

        //底部提示按钮
        hintButtonComponent = HintButtonComponent(
                requireView().findViewById(R.id.show_hint_tv),
                result.startTime,
                littleTipsClick,
                completeTipsClick)

        //听力拼写，词汇拼写，View样式不同
        if (isListenSpell) {
            initListenSpellStyleView()
        } else {
            initWatchSpellStyleView()
        }

        //输入，键盘
        inputBinder = SingleSpellInputBinder(
                context = requireActivity(),
                keyboardType = question.keyboardType,
                rightWord = wordEnglish,
                keyboardView = requireView().findViewById(R.id.keyboard_view),
                inputView = requireView().findViewById(R.id.input_view),
                onStateChange = {
                    renderView(it)
                })

        //删除按钮
        requireView().findViewById<ImageView>(R.id.delete_iv).apply {
            setImageResource(R.drawable.ic_spell_question_delete)
        }
        requireView().findViewById<FrameLayout>(R.id.delete_layout).apply {
            setOnClickListener {
                // Deleting goes through the binder, but the layout is clickable only after
                // setDeleteButtonVisible(true), that is, after a wrong submit.
                inputBinder.onDelete()
            }
        }

        //主题换色
        ThemeChangeBridge.changeTo(bridge, requireActivity(), ThemeChangeBridge.Theme.GREEN_FIGURE)
    }

    /**听音拼词样式*/
    private fun initListenSpellStyleView() {
        // In listen style the meaning container and the top-right horn are hidden, because the
        // bottom horn plays the word instead.
        vHelper.hide(
                requireView().findViewById<LinearLayout>(R.id.watch_spell_container),
                requireView().findViewById<FrameLayout>(R.id.right_top_horn_container))
        vHelper.show(
                requireView().findViewById<LinearLayout>(R.id.listen_spell_container))

        //底部大喇叭
        requireView().findViewById<FrameLayout>(R.id.listen_horn_container)
                .setOnClickListener(object : ViewClickListener(1000) {
                    override fun onViewClick(v: View) {
                        speakWord()
                    }
                })

        //听音拼词的中文释义控件，听音拼词，默认不显示中文释义
        requireView().findViewById<TextView>(R.id.listen_word_meaning_view)
                .setOnClickListener(object : ViewClickListener(200) {
                    // The meaning stays blank until tapped, and showRightSpecialEffect also fills
                    // it in after a right answer.
                    override fun onViewClick(v: View) {
                        requireView().findViewById<TextView>(R.id.listen_word_meaning_view)
                                .text = wordChinese
                    }
                })
    }

    /*看中文拼词样式*/
    private fun initWatchSpellStyleView() {
        vHelper.hide(requireView().findViewById<LinearLayout>(R.id.listen_spell_container))
        vHelper.show(
                requireView().findViewById<LinearLayout>(R.id.watch_spell_container),
                requireView().findViewById<FrameLayout>(R.id.right_top_horn_container)
        )

        // The word-group logo appears only in this layout.
        initWordTypeLogo()

        //右上角喇叭
        requireView().findViewById<FrameLayout>(R.id.right_top_horn_container)
                .setOnClickListener(object : ViewClickListener(1000) {
                    override fun onViewClick(v: View) {
                        speakWord()
                    }
                })

        // HornController is later told about wrong answers through answerWrong.
        readControl = HornController(
                requireView().findViewById<FrameLayout>(R.id.right_top_horn_container),
                studyScene,
                question.questionType,
                question.isFamiliarWord
        )

        // In the watch layout the meaning is visible from the start, since it is the prompt.
        requireView().findViewById<RelayoutTextView>(R.id.word_meaning_view)
                .setRelayoutText(wordChinese)
    }

    /**显示当前词汇类型Logo*/
    private fun initWordTypeLogo() {
        //词组Logo
        vHelper.setVisible(requireView().findViewById<ImageView>(R.id.word_group_iv)
                , question.isWordGroup, true)
    }

    /*拼写完成之后的提示按钮*/
    private val completeTipsClick = {
        inputBinder.onTips()
        renderView(PageState.TIPS)
    }

    /*小提示按钮*/
    private val littleTipsClick = {
        inputBinder.onLittleTips()
    }

    /**
     * Called by the input binder and the full-tips lambda, so later plain renderView() calls
     * redraw the same state.
     */
    private fun renderView(myPageState: PageState) {
        pageState = myPageState
        renderView()
    }

    /**
     * The states do more than redraw: TIPS, RIGHT_SUBMIT and WRONG_SUBMIT also record the answer
     * and play audio, so each call to them has side effects.
     */
    private fun renderView() {
        when (pageState) {
            PageState.DEFAULT -> {
                // invisible rather than hide, so the hint and the line keep their layout space.
                vHelper.invisible(
                        requireView().findViewById<EnglishTextView>(R.id.hint_tv),
                        requireView().findViewById<View>(R.id.InputViewBottomLine)
                )
                setDeleteButtonVisible(false)
            }
            // Asking for the full tip shows the separated hint and counts the question as answered
            // wrong.
            PageState.TIPS -> {
                vHelper.show(requireView().findViewById<EnglishTextView>(R.id.hint_tv))
                speakWord()
                answerWrong()
            }
            PageState.RIGHT_SUBMIT -> {
                // Disables the hint button so no tip can be requested after a right answer.
                requireView().findViewById<TextView>(R.id.show_hint_tv).isClickable = false
                vHelper.show(requireView().findViewById<ImageView>(R.id.right_iv))
                // Records the typed text as a right point before the result is submitted.
                result.answerTrack.addPoint(
                        inputBinder.inputView.haveInputed,
                        true
                )
                result.recordFirstAnswerResult(true)
                // Submits before the streak animation and the move to the next question, so both
                // act on an already submitted result.
                bridge.submitResult(requireActivity(), result)
                showRightSpecialEffect()
                nextQuestion()
            }
            PageState.WRONG_SUBMIT -> {
                // A wrong submit shows the hint and enables delete, so the user can erase and try
                // again.
                vHelper.show(requireView().findViewById<EnglishTextView>(R.id.hint_tv))
                vHelper.show(requireView().findViewById<View>(R.id.InputViewBottomLine))
                setDeleteButtonVisible(true)
                speakWord()
                answerWrong()
            }
        }
    }

    /**
     * Visibility and clickability change together, so a hidden delete button cannot be tapped.
     */
    private fun setDeleteButtonVisible(visible: Boolean) {
        vHelper.setVisible(requireView().findViewById<ImageView>(R.id.delete_iv), visible)
        requireView().findViewById<FrameLayout>(R.id.delete_layout).apply {
            isClickable = visible
        }
    }

    private fun showRightSpecialEffect() {
        // In listen style the meaning is revealed once the word is spelled right.
        if (isListenSpell) {
            requireView().findViewById<TextView>(R.id.listen_word_meaning_view)
                    .text = wordChinese
        }
        //各种连对
        if (studyScene.belong(setOf(
                        StudyScene.UNIT_TEST_LISTEN, StudyScene.EXERCISE, StudyScene.REVIEW, StudyScene.UNIT_TEST_WATCH))) {
            // The streak animation runs only in these four scenes, so STUDY and UNIT_TEST_MEANING,
            // for example, get none.
            ContinuousRightBridge.showContinuousRightAnim(bridge, requireActivity(),
                    requireView().findViewById<ReviewAnimatorView>(R.id.review_anim_view))
        }
    }

    private fun nextQuestion() {
        // The listen unit test plays the right-answer music and moves on after the delay without
        // speaking; other scenes speak the word first.
        if (studyScene == StudyScene.UNIT_TEST_LISTEN) {
            BGMHelper.startRightBGM()
            bridge.nextQuestion(requireActivity(), result, getSwitchDelay())
        } else {
            speakWordWithAnimal(vHelper, question.word,
                    requireView().findViewById<ImageView>(if (isListenSpell)
                        R.id.listen_horn_view
                    else
                        R.id.horn_view), object : AudioResourceManager.PlayCallback {
                override fun onSuccess() {
                    // The audio has already taken its time, so no extra delay is added.
                    bridge.nextQuestion(requireActivity(), result, 0)
                }

                override fun onFailed(msg: String) {
                    // If playback fails, the normal delay is used instead.
                    bridge.nextQuestion(requireActivity(), result, getSwitchDelay())
                }
            })
        }
    }

    /**
     * With config.switchDelay 100, STUDY gives 400 + 100 = 500 and UNIT_TEST_LISTEN gives 600 +
     * 100 = 700. Every scene other than UNIT_TEST_LISTEN uses the 400 base.
     */
    private fun getSwitchDelay(): Int {
        return when (studyScene) {
            StudyScene.STUDY, StudyScene.REVIEW,
            StudyScene.EXERCISE, StudyScene.UNIT_TEST_WATCH,
            StudyScene.UNIT_TEST_MEANING ->
                400 + question.config.switchDelay
            StudyScene.UNIT_TEST_LISTEN ->
                600 + question.config.switchDelay
            else -> 400 + question.config.switchDelay
        }
    }

    private fun answerWrong() {
        // Runs on every TIPS or WRONG_SUBMIT render, so one question can collect several wrong
        // points.
        result.answerTrack.addPoint(inputBinder.inputView.haveInputed, false)
        result.isAnswerRight = false
        readControl?.answerWrong()
    }

    private fun speakWord() {
        speakWordWithAnimal(vHelper, question.word, requireView().findViewById<ImageView>(
                if (isListenSpell) R.id.listen_horn_view else R.id.horn_view))
    }

    /**准备工作*/
    private fun prepare() {
        // Only listen style plays the word by itself, 200 ms after the view is set up.
        if (isListenSpell) {
            vHelper.postDelayed({
                speakWord() //播放读音
            }, 200)
        }
    }

    override fun takeOutYourSerializable(param: Serializable) {
        if (param !is StartParam) {
            // On a wrong parameter type this reports and returns, leaving every lateinit field
            // unset.
            ErrorCanary.alertError("ShouldNotBeWrongType", "$param should be ")
            return
        }

        question = param.question
        bridge = param.submitBridge
        result = param.result
        studyScene = param.studyScene

        wordEnglish = question.word.english
        // config.isShowPos is passed to getChinese and shapes the meaning text.
        wordChinese = question.word.getChinese(question.config.isShowPos)
    }

    override fun getContentView(): Int {
        return R.layout.fragment_single_spell
    }

    override fun onCreateViewCallback(rootView: View?, savedInstanceState: Bundle?) {

    }

    /**
     * Carries the four inputs through BaseFragmentFactory as one Serializable, which
     * takeOutYourSerializable unpacks.
     */
    class StartParam(
            val studyScene: StudyScene,
            val question: SingleSpellQuestion,
            val result: StudyResultCore,
            val submitBridge: SubmitBridge) : Serializable

    /**
     * DEFAULT comes from the field's initial value, TIPS from completeTipsClick, and the others
     * from the binder's onStateChange callback.
     */
    enum class PageState {
        DEFAULT, TIPS, RIGHT_SUBMIT, WRONG_SUBMIT
    }

    companion object {
        fun getInstance(studyScene: StudyScene, question: SingleSpellQuestion,
                        result: StudyResultCore, submitBridge: SubmitBridge): Fragment {
            // Wraps the arguments in a StartParam so takeOutYourSerializable receives them before
            // the view is built.
            return BaseFragmentFactory.newInstance(SingleSpellFragment(), StartParam(studyScene, question, result, submitBridge))
        }
    }
}
