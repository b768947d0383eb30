/*
 * Shows a short toast that tells the learner to finish listening before answering. SHORT sentences
 * get phrase wording and LONG ones get sentence wording. For any other type value, no toast is
 * shown.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

import android.content.Context

import com.pelnerex.core.util.ToastUtil
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.model.sentence.SentenceCore

class SentenceViewUtils {
    companion object {
        fun toastSentenceLockString(context: Context, combineSentence: CombineSentenceQuestion) {
            when (combineSentence.sentence.type) {
                SentenceCore.SentenceType.SHORT -> ToastUtil.toastShort(context, "先听完短语，再答题哦")
                SentenceCore.SentenceType.LONG -> ToastUtil.toastShort(context, "先听完句子，再答题哦")
            }
        }
    }
}
