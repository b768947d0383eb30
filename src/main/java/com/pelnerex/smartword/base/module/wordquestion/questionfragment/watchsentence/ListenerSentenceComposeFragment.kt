/*
 * Shows a listen-then-compose sentence question on top of BaseSentenceComposeFragment. getInstance
 * passes the scene, question, result and submit bridge to BaseFragmentFactory as a StartParam.
 * After the view is created, the page first locks answering through the inherited lock controller.
 * It then sets the label and registers a three-frame animation and the sentence audio under
 * PositionType.BIG_TING, with the lock controller attached. Last, it plays that audio at once.
 * playWhenEntry plays the slot that initTing registers, so these calls must stay in this order.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.fragment.BaseFragmentFactory
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.util.animationutil.AnimationDrawableCreator

/**
 * 听发音选词组句
 */
class ListenerSentenceComposeFragment : BaseSentenceComposeFragment() {

    private var tingView: ImageView? = null

    companion object {
        fun getInstance(studyScene: StudyScene,
                        question: CombineSentenceQuestion,
                        result: StudyResultCore,
                        submitBridge: SubmitBridge): Fragment {
            return BaseFragmentFactory.newInstance(
                    ListenerSentenceComposeFragment(),
                    BaseSentenceComposeFragment.StartParam(
                            studyScene,
                            question,
                            result,
                            submitBridge))
        }
    }

    /**
     * 页面加载完成之后
     */
    override fun onCreateViewCallback(rootView: View?, savedInstanceState: Bundle?) {
        // The steps below use the inherited audioAniViewSwitcher, combineSentence and lock
        // controller.
        super.onCreateViewCallback(rootView, savedInstanceState)
        //初始化 听句子答题的 锁定逻辑
        initQuestionLockController()
        //初始化问题lable
        initQuestionLabel(rootView)
        //初始化听音
        initTing(rootView)
        //页面打开即播放
        playWhenEntry()
    }

    /**
     * 初始化 听句子答题的 锁定控制器
     */
    private fun initQuestionLockController() {
        // The call is skipped when the base holds no controller.
        listenComposeSentenceQuestionLockController?.pageInit()
    }

    private fun playWhenEntry() {
        //页面打开即播放
        audioAniViewSwitcher.play(PositionType.BIG_TING)
    }

    private fun initTing(rootView: View?) {
        //新建图片播放器的帧动画
        val animationDrawable: AnimationDrawable = AnimationDrawableCreator(activity)
                .add(R.drawable.ic_listener_sentence_fragment13, 150)
                .add(R.drawable.ic_listener_sentence_fragment12, 150)
                .add(R.drawable.ic_listener_sentence_fragment11, 150)
                .build()
        tingView = rootView?.findViewById(R.id.ting)
        tingView?.setImageDrawable(animationDrawable)
        // The lock controller implements AudioAniViewSwitcher.OnPlay, so passing it here lets
        // playback events clear the lock that pageInit set.
        audioAniViewSwitcher.add(PositionType.BIG_TING,
                animationDrawable,
                combineSentence.sentence.audio,
                listenComposeSentenceQuestionLockController)
        //图片点击时播放
        tingView?.setOnClickListener { audioAniViewSwitcher.play(PositionType.BIG_TING) }
    }

    private fun initQuestionLabel(rootView: View?) {
        rootView?.let {
            it.findViewById<TextView>(R.id.question_label)?.let {
                it.setText("听发音选词组句")
            }
        }
    }

    /**
     * The layout supplies the ting and question_label views; when either is missing, its
     * null-checked lookup skips it.
     */
    override fun getContentView(): Int {
        return R.layout.fragment_listener_sentence
    }
}
