/*
 * Handles a hint-button click: every click marks the result wrong, but the hint view, submit view
 * and option group switch to hint state only while the hint view is still in its default state.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

import android.view.View
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.SentenceAndOptionGroup
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore

class HintListener(val hintView: HintView, val sentenceSubmitView: SentenceSubmitView, val sentenceAndOptionGroup: SentenceAndOptionGroup, val result : StudyResultCore, val combineSentence: CombineSentenceQuestion):ViewClickListener() {
    //--------override
    override fun onViewClick(v: View?) {
        result.isAnswerRight = false
        // Further clicks leave the views unchanged once the hint is open, but they still keep the
        // result wrong.
        if(hintView.isDefaultState()) {
            hintView.entryHintOpenState()
            sentenceSubmitView.entryHintState()
            sentenceAndOptionGroup.entryHintState()
        }
    }
}
