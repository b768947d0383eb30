/*
 * Shows one example sentence for study and hands every user action to a study-mode presenter,
 * which decides what the view shows. The StartParam arrives through takeOutYourSerializable, and
 * the presenter is built from it there. onViewCreated then sets up the views and calls start on
 * the presenter. The presenter calls back through the IView methods to show the sentence, tips,
 * horn, mask and countdown. The Next button only moves on once a minimum wait, scaled by the
 * English word count, has passed since the views were set up.
 */
package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import com.pelnerex.core.util.ToastUtil
import com.pelnerex.core.util.UIUtils
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.fragment.BaseFragment
import com.pelnerex.smartword.base.fragment.BaseFragmentFactory
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceQuestion
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.studymode.IStudyModePresenter
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.studymode.IView
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.studymode.getStudyModePresenter
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.WatchSentenceUtils
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.model.CommonConfig
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.purejava.util.AppExceptionHandler
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.util.animationutil.AnimationDrawableCreator
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.view.setOnViewClickListener
import com.pelnerex.smartword.widget.wordcountdown.WordCountdownView
import kotlinx.android.synthetic.main.fragment_view_sentence.*
import java.io.Serializable

class ViewSentenceFragment : BaseFragment(), IView {

    companion object {
        /**
         * Wraps the arguments in a StartParam and passes it to BaseFragmentFactory with a new
         * fragment. takeOutYourSerializable expects that same StartParam back so it can build the
         * presenter.
         */
        fun getInstance(studyScene: StudyScene,
            question: ViewSentenceQuestion,
            result: StudyResultCore, submitBridge: SubmitBridge,
            isReviewMode: Boolean
        ): Fragment {
            return BaseFragmentFactory.newInstance(
                ViewSentenceFragment(),
                StartParam(
                    studyScene, question, result, submitBridge,
                    isReviewMode
                )
            )
        }
    }

    /**
     * Both lateinit fields are set only in takeOutYourSerializable. If it does not run, or gets
     * another type, onViewCreated and the Next click throw on first access.
     */
    private lateinit var studyModePresenter: IStudyModePresenter // 学习模式
    private lateinit var param: StartParam
    /**
     * Nullable because it is found by id in initView; the presenter reaches it through
     * getHornView.
     */
    private var hornView: ImageView? = null

    override fun getContentView(): Int {
        return R.layout.fragment_view_sentence
    }

    override fun onCreateViewCallback(rootView: View?, savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // start runs after initView, so the horn drawable and the Next listener exist before the
        // presenter begins calling back into the view.
        studyModePresenter.start()
    }

    private fun initView(view: View?) {
        hornView = view?.findViewById(com.pelnerex.smartword.phone.R.id.vHorn)
        initHornView()

        // 强制等待时间的计时起点
        val viewSentenceFragmentEnterTime = ServerClock.getTime()

        vNext.setOnViewClickListener {
            // The wait is the number of whitespace-separated tokens in the first English part
            // times the configured per-word minimum. For example, 5 words with a minimum of 400
            // give 2000. On any exception, such as an empty english list, it falls back to 0, so
            // Next is not blocked.
            val sentenceForceWaitTime = try {
                Utils.split(param.question.sentence.english[0], "\\s+").size * CommonConfig.get().getSentenceMinForceWait()
            } catch (e: Exception) {
                AppExceptionHandler.handle("计算句子最小等待时间出错")
                0L
            }

            // Both ends of the span come from ServerClock, so this difference shares a time base
            // with the computed wait.
            val timeBetweenSentenceFragmentEnterAndNow =
                ServerClock.getTime() - viewSentenceFragmentEnterTime
            Sniffer.get()
                .debug(
                    "SENTENCE_STUDY",
                    "进入学习要求的等待时间${sentenceForceWaitTime},当前等待时长=${timeBetweenSentenceFragmentEnterAndNow}"
                )
            // A press that comes too early only shows a toast and is not kept. The user must press
            // again after the wait.
            if (timeBetweenSentenceFragmentEnterAndNow < sentenceForceWaitTime) { // 当前未达到最小学习时长
                ToastUtil.toastShort(context, R.string.sentence_force_wait_tips)
            } else {
                studyModePresenter.onNextClick()
            }
        }
    }

    private fun initHornView() {
        // Builds three frames of 150 each, ordered horn3 to horn1. Nothing in this class starts
        // the animation; the presenter can reach the drawable through getHornView.
        val animationDrawable = AnimationDrawableCreator(activity as Context)
            .add(R.drawable.ic__view_sentence_fragment_horn3, 150)
            .add(R.drawable.ic__view_sentence_fragment_horn2, 150)
            .add(R.drawable.ic__view_sentence_fragment_horn1, 150).build()
        hornView?.setImageDrawable(animationDrawable)
    }

    override fun takeOutYourSerializable(param: Serializable) {
        // A wrong type is reported through ErrorCanary and returns early, so both lateinit fields
        // stay unset.
        if (param !is StartParam) {
            ErrorCanary.alertError(
                "ShouldNotBeWrongType",
                "$param should be "
            )
            return
        }
        this.param = param
        // The presenter gets this fragment as its IView together with the review flag and the
        // scene, question, result and bridge.
        this.studyModePresenter = getStudyModePresenter(
            param.isReviewMode,
            this, param.studyScene,
            param.question,
            param.result,
            param.submitBridge
        )
    }

    /**
     * Both Chinese text views hold the same text, set in showSentence. This shows exactly one of
     * them and hides the other.
     */
    override fun showChineseView(position: IView.ChineseViewPosition) {
        when (position) {
            IView.ChineseViewPosition.TOP -> {
                vHelper.show(vSentenceChinese)
                vHelper.hide(vSentenceChineseBottom)

            }
            IView.ChineseViewPosition.BOTTOM -> {
                vHelper.hide(vSentenceChinese)
                vHelper.show(vSentenceChineseBottom)
            }
        }
    }


    override fun showSentence(sentence: SentenceCore) {

        // Each part list is combined, passing true only when it has more than one part. Chinese
        // uses a 10sp size and English an 8sp size, both converted to pixels.
        val sentenceChineseSpannable = WatchSentenceUtils.getCombineCharSequence(sentence.chinese,sentence.chinese.size>1,UIUtils.sp2px(context, 10f))
        vSentenceChinese.text = sentenceChineseSpannable
        vSentenceChineseBottom.text = sentenceChineseSpannable

        vSentenceEnglish.text = WatchSentenceUtils.getCombineCharSequence(sentence.english,sentence.english.size>1,UIUtils.sp2px(context, 8f))
    }

    override fun showHeaderTips(headerTips: String) {
        vHeaderTips.setText(headerTips)
    }

    override fun showCenterTips() {
        controlCenterTipsVisible(true)
    }

    override fun hideCenterTips() {
        controlCenterTipsVisible(false)
    }

    /**
     * Shared by showCenterTips and hideCenterTips, so both go through the same vHelper visibility
     * call.
     */
    private fun controlCenterTipsVisible(isShowCenterTips: Boolean) {
        vHelper.setVisible(vCenterTips, isShowCenterTips, true)
    }

    override fun hideHorn() {
        vHelper.hide(vHorn)
    }

    override fun showHorn() {
        vHelper.show(vHorn)
    }

    override fun showNextTips(s: String) {
        vNextTips1.setText(s)
    }

    /**
     * The presenter supplies the behaviour; this fragment only attaches it to the horn view.
     */
    override fun bindHornClickListener(click: () -> Unit) {
        vHorn.setOnViewClickListener {
            click()
        }
    }

    override fun showCountdown() {
        vHelper.show(vCountdown)
    }

    override fun hideCountdown() {
        vHelper.hide(vCountdown)
    }

    override fun bindMaskClickListener(click: () -> Unit) {
        vMask.setOnViewClickListener {
            click()
        }
    }

    override fun highlightMask() {
        vMaskTips.setTextColor(vHelper.getColor(R.color.c2_1))
    }

    /**
     * While visible the mask is clickable, so the listener from bindMaskClickListener can fire.
     */
    override fun showMask() {
        vMask.setVisibility(View.VISIBLE)
        vMask.isClickable = true
    }

    /**
     * INVISIBLE keeps the mask's space in the layout but turns clicks off.
     */
    override fun hideMask() {
        vMask.setVisibility(View.INVISIBLE)
        vMask.isClickable = false
    }

    /**
     * GONE removes the mask from the layout. Unlike hideMask, it leaves isClickable as it was.
     */
    override fun removeMask() {
        vMask.setVisibility(View.GONE)
    }

    override fun getHornView(): ImageView? {
        return hornView
    }

    /**
     * Stops any running countdown before reconfiguring it. Each callbacks key is a passed-time
     * mark and is also passed to its lambda. For example, key 3000 fires once 3000 has passed and
     * calls its lambda with 3000. onFinish runs when the countdown ends.
     */
    override fun startCountdown(
        duration: Int,
        callbacks: Map<Int, (Int) -> Unit>,
        onFinish: () -> Unit
    ) {
        vCountdown.stop()
        vCountdown.setDurationMills(duration)

        vCountdown.setOnCountdownEndListener(object : WordCountdownView.OnCountdownEndListener {
            override fun onCountdownEnd() {
                onFinish()
            }
        })

        for (map in callbacks) {
            vCountdown.addOnPassedListener(object : WordCountdownView.OnPassedListener(
                map.key.toLong()
            ) {
                override fun onTimeTo() {
                    map.value(map.key)
                }
            })
        }

        vCountdown.start()
    }

    override fun onDestroyView() {
        // Stops the countdown before super.onDestroyView runs, while vCountdown still refers to
        // the live view.
        vCountdown.stop()
        super.onDestroyView()
    }

    /**
     * Sent through the fragment factory as a Serializable, so every field's runtime type must also
     * be serializable for serialization to succeed.
     */
    class StartParam(
        val studyScene: StudyScene,
        val question: ViewSentenceQuestion,
        val result: StudyResultCore,
        val submitBridge: SubmitBridge,
        val isReviewMode: Boolean
    ) : Serializable

}
