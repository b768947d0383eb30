/*
 * Acts as a dispatch target for review questions. It logs each emitted question, counts a studied
 * word through ReviewFacade when the question's last answer was right, and then hands the question
 * to UploadReviewWordService with the application context.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.uploader

import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.log
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection

import java.io.Serializable

class Uploader : Serializable, DispatchDirection<ReviewQuestion> {

    override fun emit(question: ReviewQuestion, tag: Int) {
        question.log("Upload")
        recordReviewNewWord(question)
        UploadReviewWordService.uploadWord(GSApplication.getContext(), question)
    }

    private fun recordReviewNewWord(question: ReviewQuestion) {
        // Only the flag decides the count; the upload below happens whether the answer was right
        // or wrong.
        if (question.controlParam.isLastTimeRight) {
            ReviewFacade.studiedNewWord()
        }
    }
}
