/*
 * Builds a sentence-composition question screen: the fragment receives its scene, question, result
 * and submit bridge as one StartParam, then onCreateViewCallback builds the sentence-and-option
 * group, the timed submit view and the hint button in that order. The order matters because the
 * hint listener takes the submit view and option group, and the submit click listener takes all
 * three. One lock controller and one audio switcher are shared between the option group, hint view
 * and submit listener. The result starts as right, and using the hint turns it wrong.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.fragment.BaseFragment
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.SentenceAndOptionGroup
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.service.assignquestionmanager.base.ListenCombineSentence
import com.pelnerex.smartword.util.animationutil.AudioAniViewSwitcher
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.widget.wordcountdown.WordCountdownView
import java.io.Serializable

open class BaseSentenceComposeFragment: BaseFragment() {
    /**
     * Carries all four start inputs as one Serializable, which takeOutYourSerializable unpacks
     * into the fields below.
     */
    class StartParam(val studyScene: StudyScene,val question: CombineSentenceQuestion,val result: StudyResultCore, val submitBridge: SubmitBridge):
        Serializable

    companion object {
        /**
         * True only when the question type is a ListenCombineSentence instance; every other type
         * gives false.
         */
        fun isListenerFragment(combineSentence: CombineSentenceQuestion): Boolean {
            return combineSentence.questionType is ListenCombineSentence
        }
    }

    //--------fields
    lateinit var combineSentence : CombineSentenceQuestion
    /**
     * These lateinit fields are set only in takeOutYourSerializable, so it must run before
     * onCreateViewCallback; reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var result : StudyResultCore
    lateinit var submitBridge: SubmitBridge
    lateinit var studyScene: StudyScene

    lateinit var hintView: HintView
    lateinit var sentenceAndOptionGroup: SentenceAndOptionGroup
    protected lateinit var submitView: SentenceSubmitView
    /**
     * Created in onCreateViewCallback, and that same instance goes to both the option group and
     * the submit listener.
     */
    protected var listenComposeSentenceQuestionLockController: SentenceQuestionLockController? = null

    /**
     * One switcher instance is handed to both the hint view and the submit listener.
     */
    protected val audioAniViewSwitcher = AudioAniViewSwitcher()
    protected lateinit var submitViewListener: SubmitViewListener

    //--------life cycle
    //Override
    override fun takeOutYourSerializable(param: Serializable) {
        // Any other param type only raises an error alert and leaves every field unset.
        if ( param is StartParam){
            combineSentence = param.question
            result = param.result
            submitBridge = param.submitBridge
            studyScene = param.studyScene
        }
        else
            ErrorCanary.alertError("ShouldNotBeWrongType","$param should be " )
    }

    //Override
    override fun onCreateViewCallback(rootView: View?, savedInstanceState: Bundle?) {
        setDebugView(rootView)

        listenComposeSentenceQuestionLockController = SentenceQuestionLockController()
        // Starts as right; HintListener sets it to false once the hint is used.
        result.isAnswerRight = true

        ThemeChangeBridge.changeTo(submitBridge, activity, ThemeChangeBridge.Theme.GREEN_FIGURE)

        //展示句子问题和词汇选项
        initSentenceAndOptionGroup(rootView)
        //展示提交按钮
        initSubmitContainer(rootView)
        //根据sentence初始化提示按钮
        initHintButton(rootView)

        // Must follow the three init calls, because the listener reads submitView, hintView and
        // sentenceAndOptionGroup.
        setSubmitViewClickListener(rootView)

        // Both views are reset to their default state only after all listeners are wired.
        submitView.recoverDefaultState()
        sentenceAndOptionGroup.recover()
    }


    // Hides the debug shortcut view
    private fun setDebugView(rootView: View?) {
        rootView?.findViewById<TextView>(R.id.auto_ignore)?.visibility = View.GONE
    }

    //override
    override fun getContentView(): Int {
        return R.layout.fragment_watch_sentence
    }

    //Override
    override fun onDestroyView() {
        super.onDestroyView()
        submitView.destory()
    }

    protected fun setSubmitViewClickListener(rootView: View?) {
        val scrollView = rootView?.findViewById<ScrollView>(R.id.scroll_view)
        // The scroll view is passed as found and may be null if the layout lacks R.id.scroll_view.
        submitViewListener = SubmitViewListener(activity, submitView, hintView, sentenceAndOptionGroup, combineSentence, result, submitBridge, scrollView, audioAniViewSwitcher,listenComposeSentenceQuestionLockController)
        submitView.setOnClickListener(submitViewListener)
    }


    private fun initSubmitContainer(rootView: View?) {
        val submitViewContainer = rootView?.findViewById<View>(R.id.submit_view_container)
        val countDownView = rootView?.findViewById<WordCountdownView>(R.id.countdown_pv)
        // The total time is derived from the question and drives the countdown view inside the
        // submit view.
        val sentenceSubmitTime = WatchSentenceUtils.getTotalSubmitTime(combineSentence)
        // The !! operators throw if either view is missing from the layout.
        submitView = SentenceSubmitView(sentenceSubmitTime, submitViewContainer!!, countDownView!!)
    }

    private fun initSentenceAndOptionGroup(rootView: View?) {
        //初始化句子填空组件包括问号的填充
        val questionSentence = combineSentence.combine.sentence
        // The fill-in cells come from the question sentence plus the answer, so the blanks can be
        // placed against it.
        val sentenceFlowCell = WatchSentenceUtils.getFillInSentenceCell(
            questionSentence,
            combineSentence.combine.answer
        )
        //初始化选项
        val combineSentence = combineSentence.combine.answer
        // The local combineSentence here holds the answer and shadows the field, which is why the
        // field is reached through this.combineSentence.
        val wordOptionCells = WatchSentenceUtils.getOptionList(
            combineSentence,
            this.combineSentence.combine.confuseSplit
        )

        sentenceAndOptionGroup = SentenceAndOptionGroup(
            rootView!!,this.combineSentence,studyScene,submitBridge, activity,listenComposeSentenceQuestionLockController
        )
        sentenceAndOptionGroup.setSentenceCellList(sentenceFlowCell)
        sentenceAndOptionGroup.setOptionList(wordOptionCells)
    }

    private fun initHintButton(rootView: View?) {
        val hintBtn = rootView?.findViewById<View>(R.id.hint_answer)
        val sentenceAnswersContainer = rootView?.findViewById<View>(R.id.sentence_answers_container)
        hintView  = HintView(
            hintBtn!!,
            sentenceAnswersContainer!!,
            combineSentence,
            audioAniViewSwitcher
        )

        // Needs submitView already built, so initSubmitContainer must run before initHintButton.
        hintBtn.setOnClickListener(HintListener(hintView,submitView,sentenceAndOptionGroup,result, combineSentence))
    }
}
