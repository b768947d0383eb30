/*
 * Shows the watch variant of the sentence-compose question: a factory packs the scene, question,
 * result and bridge into start parameters, and after base view creation the fragment fills a
 * question label and the Chinese meaning from combineSentence. The layout comes from
 * fragment_watch_sentence.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.fragment.BaseFragmentFactory
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.model.sentence.SentenceCore

class WatchSentenceComposeFragment : BaseSentenceComposeFragment(){
    companion object{
        /**
         * Returns the plain Fragment type; all four arguments travel inside a single StartParam.
         */
        fun getInstance(studyScene: StudyScene, question: CombineSentenceQuestion, result: StudyResultCore, submitBridge: SubmitBridge): Fragment {

            return BaseFragmentFactory.newInstance(
                    WatchSentenceComposeFragment(),
                    BaseSentenceComposeFragment.StartParam(studyScene, question, result, submitBridge)
            )
        }
    }

    override fun onCreateViewCallback(rootView: View?, savedInstanceState: Bundle?) {
        // The base setup runs first, before this fragment fills its own views.
        super.onCreateViewCallback(rootView, savedInstanceState)
        initQuestionLabel(rootView)
        initChineseMeaningView(rootView)
    }

    private fun initChineseMeaningView(rootView: View?) {
        // Formats the sentence's Chinese text. When the root is null or has no chinese_view, the
        // text is never set.
        val combineCharSequence = WatchSentenceUtils.getCombineCharSequence(combineSentence.sentence.chinese, true)

        rootView?.findViewById<TextView>(R.id.chinese_view)?.apply {
            text = combineCharSequence
        }

    }

    private fun initQuestionLabel(rootView: View?) {
        rootView?.findViewById<TextView>(R.id.question_label)?.apply {
            // The when expression must cover every SentenceType, so adding a type breaks
            // compilation until a label is added. SHORT asks the learner to pick words forming a
            // phrase; LONG asks for a sentence.
            text = when(combineSentence.sentence.type){

                SentenceCore.SentenceType.SHORT -> "请选择单词组成短语"

                SentenceCore.SentenceType.LONG -> "请选择单词组成句子"

            }

        }

    }



    /**
     * The base fragment inflates this layout, which must contain question_label and chinese_view
     * for the labels to appear.
     */
    override fun getContentView(): Int {
        return R.layout.fragment_watch_sentence
    }


}
