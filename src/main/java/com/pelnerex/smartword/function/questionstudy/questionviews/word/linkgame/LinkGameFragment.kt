/*
 * Runs a timed word-matching game in which the question's words are split into a left and a right
 * list, clicks go through a shared helper that counts steps and reports completion, and a
 * countdown timer runs against a time limit scaled to the word count. getInstance builds the start
 * parameters, and takeOutYourSerializable must unpack them before the view is created, because the
 * lateinit fields are read there. ControlParam holds the state shared by the click callbacks and
 * the timer callbacks: the remaining time, whether the timer has ended, and the success state.
 * Whichever of completion or timeout first finds that success state null decides the result,
 * submits it through updateResult and shows a dialog that moves on to the next question.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.pelnerex.core.crashcatcher.SendMailUtil
import com.pelnerex.core.util.LogUtil
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.fragment.BaseFragment
import com.pelnerex.smartword.base.fragment.BaseFragmentFactory
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.ItemViewClickHelp
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.LinkGameRecycleDataFactoryNew
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.dialog.BaseLinkDialog
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.dialog.ShowLinkFailedDialog
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.dialog.ShowLinkGuideDialog
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.dialog.ShowLinkPassedDialog
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.list.RecycleViewAdapter
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.timers.GameCountdownTimer
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.ControlParam
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameResult
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ProphetBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.model.UserSingleton
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger
import com.pelnerex.smartword.util.SharedPreferenceUtil
import com.pelnerex.smartword.util.StatisticsUtil
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.media.GSMediaPlayer
import com.pelnerex.smartword.widget.wordcountdown.CircleProgressView
import java.io.Serializable

class LinkGameFragment : BaseFragment() {
    interface OnFragmentInteractionListener {
        fun onLinkGameResult(success: Boolean, question: LinkGameQuestion)
    }

    companion object {
        private val LOG_ENABLE_TIMER = false

        val TAG: String =
            LinkGameFragment::class.java.simpleName

        /**
         * Stamps every word with the current server time as its review start, then packs the
         * question, the bridge and a ControlParam seeded with the scaled time limit into the
         * fragment through the factory.
         */
        fun getInstance(question: LinkGameQuestion, submitBridge: SubmitBridge): Fragment? {
            question.linkGameWords.forEach {
                it.startReviewTime = ServerClock.getTime()
            }
            val timeoutDuration = reCaculateTimeoutDuration(question.linkGameWords.size,question.config.timeoutDuration)

            return BaseFragmentFactory.newInstance(
                LinkGameFragment(),
                StartParam(question, submitBridge, ControlParam(timeoutDuration))
            )
        }

        /**
         * Scales a limit set for six words linearly and rounds up, e.g. 10000 ms with 4 words
         * gives ceil(10000 / 6 * 4) = ceil(6666.67) = 6667; 6 words keep the value unchanged.
         */
        private fun reCaculateTimeoutDuration(wordCount: Int, oldTimeoutDuration: Int): Int{
            if(wordCount == 6){
                return oldTimeoutDuration
            }else{
                return Math.ceil(oldTimeoutDuration.toDouble() / 6 * wordCount).toInt()
            }
        }
    }

    /**
     * Carries everything the fragment needs as one Serializable, which takeOutYourSerializable
     * splits back into fields.
     */
    class StartParam(val question: LinkGameQuestion, val submitBridge: SubmitBridge,
                     val controlParam: ControlParam) : Serializable

    /**
     * Set once success is reached and no next question exists; it only switches the passed
     * dialog's button text to "结束".
     */
    private var isInForceCompleteState = false

    /**
     * Lazy because onStepChange is declared further down and is not yet initialised at this point
     * of construction; both adapters receive this one instance, so clicks in either list report to
     * the same step and completion callbacks.
     */
    private val lastSelectItemViewClickHelp by lazy {
        ItemViewClickHelp(this,onStepChange)
    }

    internal lateinit var param : ControlParam

    private lateinit var question: LinkGameQuestion
    private lateinit var submitBridge: SubmitBridge

    /** The game's time limit as getInstance gave it to the timer, rescaled for the word count. */
    private val timeoutLimit: Int
        get() = reCaculateTimeoutDuration(question.linkGameWords.size, question.config.timeoutDuration)

    /**
     * While true, resetTimer stops without creating a timer, so the countdown does not run behind
     * the guide dialog.
     */
    private var isInGuideState = false

    private var timer: com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.timers.CountdownTimer? = null

    override fun getContentView(): Int {
        return R.layout.fragment_link_game
    }

    internal fun log(msg: String) {
        Sniffer.get().debug("LinkGameFragment", msg)
    }

    /**
     * Resumes from param.gameRemainTime on becoming visible, but not once a result is decided,
     * since success or timer end means a result dialog is already up.
     */
    private fun recoverTimerOnVisibile(){
        log("recoverTimerOnVisibile")
        if(isShowingCountDownDialog()){//如果显示着成功或者超时dialog
        }else{
            resetTimer()
        }
    }

    private fun pauseTimerOnHide(){
        log("pauseTimerOnHide")
        timer?.cancel()
    }

    override fun onRealVisible() {
        super.onRealVisible()
        recoverTimerOnVisibile()
    }

    override fun onPause() {
        super.onPause()
        pauseTimerOnHide()
    }

    private fun isShowingCountDownDialog(): Boolean{
        if(param == null){
            Sniffer.get().e("", "LinkGame param is null")
        }
        return param.gameSuccessState == true || param.gameTimerEnd
    }

    private lateinit var linkGameStepCountTv: TextView
    private lateinit var linkGameCountdownTv: TextView
    private lateinit var linkGameCountdownPv: CircleProgressView
    /**
     * Click callbacks: the step count label follows each step, and completion is accepted only
     * while no result is decided yet.
     */
    private val onStepChange = object :
        ItemViewClickHelp.OnStepChange {
        override fun onNewStep(stepCount: Int) {
            linkGameStepCountTv.text = "${stepCount}步"
        }

        override fun onCompleted() {

            if(param.gameSuccessState == null){
                //第一次走到这里，说明还没判断判断过成功还是失败
                LogUtil.d(TAG, "闯关成功")
                param.gameSuccessState = true

                GSMediaPlayer.playRaw(R.raw.link_game_success)

                updateResult(true)

                // With no further question the button reads "结束", but clicking it still calls
                // nextQuestion.
                if (!ProphetBridge.isHaveNext(submitBridge, getActivity())) {
                    isInForceCompleteState = true
                }

                log("闯关成功后------>resetTimer")
                // gameSuccessState is already true here, so resetTimer cancels the countdown and
                // creates no new one.
                resetTimer() //闯关成功，停止倒计时

                val passButtonText = if (isInForceCompleteState) "结束" else "Next"
                param.jumpTimerEnd = true
                if(context != null){ //有时会出现context为空的情况
                    linkResultDialog = ShowLinkPassedDialog(context,
                        passButtonText, {//点击后进入下一题

                            log("点击成功后的确定对话框------>resetTimer")
                            submitBridge.nextQuestion(getActivity())
                        })
                }else{
                    SendMailUtil.send(SendMailUtil.MailSendConfig.htDefaultConfig(),
                            "ShowLinkPassDialog,发现连连看Context为空的现象！！！")
                }

            }else{
                //成功或失败已经判定过
                LogUtil.d(TAG,
                    "游戏时间已经结束，失败的dialog因为渐变动画还没有展示出来，此时还是可以继续点击连连看的，这种情况不能算" +
                        "成功")
            }

        }

    }

    var wordsGroupSize = 0

    /**
     * Only a GameCountdownTimer counts as the game clock; it marks the timer ended and records
     * failure only if completion has not already set a result.
     */
    private val onTimerFinish = { timer: com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.timers.CountdownTimer ->
        if (timer is GameCountdownTimer) {
            LogUtil.d(TAG, "答题时间到")

            GSMediaPlayer.playRaw(R.raw.link_game_failed)

            param.gameTimerEnd = true

            if(param.gameSuccessState == null){
                LogUtil.d(TAG, "闯关失败")
                param.gameSuccessState = false
            }

            // Sets the end values directly instead of waiting for a final tick with zero
            // remaining.
            linkGameCountdownPv.setProgress(1f)
            linkGameCountdownTv.text = "0秒"
            log("答题时间到，游戏结束---->resetTimer")
            resetTimer() //游戏结束，暂停倒计时
            param.jumpTimerEnd = true

            updateResult(false)
            if(context != null){//有时会出现context为空的情况
                linkResultDialog = ShowLinkFailedDialog(context,
                    { //点击后进入下一题
                        submitBridge.nextQuestion(getActivity())
                    })
            }else{
                SendMailUtil.send(SendMailUtil.MailSendConfig.htDefaultConfig(),
                        "ShowLinkFailedDialog,发现连连看Context为空的现象！！！")
            }
        }
    }

    private val onTimerTick = { remainMs: Int, timer: com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.timers.CountdownTimer ->
        if (timer is GameCountdownTimer) {
            if (LOG_ENABLE_TIMER) {
                LogUtil.d(TAG, "答题剩余时间" + remainMs)
            }

            // Saving the remaining time lets resetTimer resume the countdown from this point after
            // a pause or hide.
            param.gameRemainTime = remainMs

            val limit = timeoutLimit
            // Elapsed fraction of the limit, e.g. limit 40000 and 10000 ms left gives 0.75; the
            // value is capped at 1 in case the remaining time ever exceeds the limit's reference.
            val ratio: Float = ((limit - remainMs).toFloat()/limit)
            linkGameCountdownPv.setProgress(if(ratio > 1.0f) 1.0f else ratio)

            // Rounds the seconds up, so 9500 ms shows "10秒" and the label reads 0 only when the
            // timer finishes.
            linkGameCountdownTv.setText(
                String.format("%d秒", Math.ceil(remainMs / 1000.0).toInt())
            )
        }

    }

    override fun onCreateViewCallback(rootView: View, savedInstanceState: Bundle?) {
        findViews(rootView)

        // Views must be found before this fills them.
        initCountdownViewAndStepView()

        initLeftAndRightListView(rootView)

        ThemeChangeBridge.changeTo(
            submitBridge,
            getActivity(),
            ThemeChangeBridge.Theme.GREEN_FIGURE
        )

        // The guide must be set up before resetTimer, so its flag can hold back the first
        // countdown until the guide's callback starts it.
        initGuidView()

        log("onCreateViewCallback初始化完成----->进入答题的resetTimer")
        resetTimer()

        // Records each pair as its English word followed by its Chinese meaning.
        val recordStrList: ArrayList<String> = ArrayList()
        for (linkWord in this.question.linkGameWords) {
            recordStrList.add(linkWord.english)
            recordStrList.add(linkWord.chinese)
        }
        StatisticsUtil.onEvent(activity, "ZN000000131")
        UserStudyRecordLocalLogger.getInstance().log("开始连连看", recordStrList)
    }

    private fun findViews(rootView: View) {
        linkGameStepCountTv = rootView.findViewById<TextView>(R.id.link_game_step_count_tv)
        linkGameCountdownTv = rootView.findViewById<TextView>(R.id.link_game_countdown_tv)
        linkGameCountdownPv = rootView.findViewById<CircleProgressView>(R.id.link_game_countdown_pv)
    }
    private fun initCountdownViewAndStepView() {
        // Integer division rounds down here, so 9500 ms shows "9秒" until the first tick overwrites
        // it with the rounded-up value.
        linkGameCountdownTv.setText((param.gameRemainTime / 1000).toString() + '秒')
        linkGameStepCountTv.setText("0步")
    }
    private fun initLeftAndRightListView(rootView: View) {
        val leftLv =
            rootView.findViewById<RecyclerView>(R.id.link_game_words_left_rv)
        val rightLv =
            rootView.findViewById<RecyclerView>(R.id.link_game_words_right_rv)

        val linkGameWordModelList = this.question.linkGameWords

        val factory = LinkGameRecycleDataFactoryNew(
            linkGameWordModelList
        )

        leftLv.layoutManager = LinearLayoutManager(context)
        leftLv.adapter = RecycleViewAdapter(
            context,
            factory.leftSideData,
            lastSelectItemViewClickHelp
        )
        rightLv.layoutManager = LinearLayoutManager(context)
        rightLv.adapter = RecycleViewAdapter(
            context,
            factory.rightSideData,
            lastSelectItemViewClickHelp
        )
    }

    /**
     * Always cancels the current timer; a new one is built from the saved remaining time only
     * outside the guide, while no result is decided and time is left, so the same call serves as
     * pause-resume and as a permanent stop.
     */
    internal fun resetTimer() {
        timer?.cancel()
        timer = null

        if(isInGuideState){
            return
        }

        if (param.gameSuccessState == null) {
            if (param.gameRemainTime > 0) {
                LogUtil.d(TAG, "创建GameCountdownTimer" + param)
                timer =
                    GameCountdownTimer(
                        param.gameRemainTime, onTimerFinish, onTimerTick
                    )
            }
        }
        timer?.start()
    }

    /**
     * Cancels the countdown so its callbacks stop once the fragment leaves its activity.
     */
    override fun onDetach() {
        super.onDetach()
        timer?.cancel()
    }

    internal var linkResultDialog: BaseLinkDialog? = null

    /**
     * Spreads the time used evenly over the words, e.g. success with limit 40000, 15000 ms left
     * and 4 words gives 25000 / 4 = 6250 ms each; on timeout each word is charged limit / count.
     * Integer division drops any remainder.
     */
    internal fun updateResult(isSuccess: Boolean) {
        var allTime: Int
        if (isSuccess) {
            allTime = (timeoutLimit - param.gameRemainTime)
        } else {
            allTime = timeoutLimit
        }
        val avgTime = allTime /wordsGroupSize
        question.linkGameWords.forEach {
            it.reviewDuration = avgTime
        }
        LogUtil.d(TAG, "连连看结束返回的单词是：" + question.linkGameWords)
        submitBridge.submitResult(getActivity(),  LinkGameResult(question.linkGameWords))
    }

    private var guideDialog: ShowLinkGuideDialog? = null
    /**
     * Shown only until the user has dismissed it once; the dismissal callback clears the guide
     * state, records it, and starts the countdown.
     */
    private fun initGuidView() {
        if(!isGuideShowed()){
            guideDialog = ShowLinkGuideDialog(context, param.gameRemainTime, {
                isInGuideState = false
                setGuideShowed()
                log("引导页对话框显示完成----->应该进入答题timer")
                resetTimer()
            })
            isInGuideState = true
        }
    }


    //-----------GuideShow------------//
    private val SHARED_PREF_KEY_GUIDE_SHOWED = "LINK_GAME_GUIDE_SHOWED"
    /**
     * The user id is appended to the key, so each user on the device sees the guide once.
     */
    private fun isGuideShowed(): Boolean{
        val userId = UserSingleton.getInstance().userId
        return SharedPreferenceUtil.getBoolean("$SHARED_PREF_KEY_GUIDE_SHOWED$userId", false)
    }

    private fun setGuideShowed(){
        val userId = UserSingleton.getInstance().userId
        SharedPreferenceUtil.put("$SHARED_PREF_KEY_GUIDE_SHOWED$userId", true)
    }


    /**
     * Fills the lateinit fields, plus wordsGroupSize, which updateResult divides by; any other
     * parameter type is only reported, which leaves the lateinit fields unset.
     */
    override fun takeOutYourSerializable(param: Serializable) {
        if(param is StartParam){
            question = param.question
            submitBridge = param.submitBridge
            this.param = param.controlParam
            wordsGroupSize = param.question.linkGameWords.size

        }else{
            ErrorCanary.alertError("ShouldNotBeWrongType", "${param} should be ")
        }

    }
}
