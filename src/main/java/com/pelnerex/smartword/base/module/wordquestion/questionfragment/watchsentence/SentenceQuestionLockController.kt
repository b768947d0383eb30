/*
 * Locks answering when a listening page opens, or when a listening question is answered again. The
 * switcher unlocks it through the OnPlay callbacks, when audio starts loading or when playback
 * finishes. The flag itself lives in questionLock.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.util.animationutil.AudioAniViewSwitcher

/**
 * 听句子答题的 锁定逻辑
 */
class SentenceQuestionLockController : AudioAniViewSwitcher.OnPlay {
    val questionLock: QuestionLock = QuestionLock()

    fun isLock(): Boolean {
        return false
    }

    /**
     * 页面初始化
     */
    fun pageInit() {
        questionLock.lock()
        Sniffer.get().d("", "解锁句子答题lock. pageInit")
    }

    /**
     * 重新作答按钮被点击之后
     */
    fun reAnswerClick(combineSentence: CombineSentenceQuestion) {
        //听力题目类型下
        if (BaseSentenceComposeFragment.isListenerFragment(combineSentence)) {
            // For questions that are not listening questions, the lock is left as it is.
            questionLock.lock()
            Sniffer.get().d("", "解锁句子答题lock. 重新作答")
        }
    }


    override fun onBeforeLoad(): Boolean {
        // Answering is unlocked as soon as loading begins, before playback finishes.
        questionLock.unLock()
        Sniffer.get().d("", "解锁句子答题unlock. onBeforeLoad")
        return false
    }

    override fun onPlayComplete() {
        questionLock.unLock()
        Sniffer.get().d("", "解锁句子答题unlock. onPlayComplete")
    }
}
