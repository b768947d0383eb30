/*
 * Collects finished exercise words as a dispatch direction and submits them together in one
 * request. emit ignores its tag and stores the word in a set keyed by ExerciseWord equality.
 * upload sends a list snapshot of that set, along with the unit id, total amount, exercise type
 * and a keyboard code. upload does not empty the set; clear must be called separately to drop what
 * was sent.
 */
package com.pelnerex.smartword.activity.exercise.exercise.model

import android.content.Context
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseWord
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard.HighlightKeyboardView
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.task.word.exercise.submit.HRSubmitExerciseWords
import com.pelnerex.smartword.task.word.exercise.submit.SubmitExerciseResultTask
import java.io.Serializable

class Uploader :Serializable, DispatchDirection<ExerciseWord> {
    /**
     * Words count as duplicates according to ExerciseWord's equals and hashCode.
     */
    private val queue = HashSet<ExerciseWord>()

    override fun emit(question: ExerciseWord, tag: Int) {
        add(question)
    }

    // Replaces an equal entry so the latest result of the question is kept
    private fun add(question: ExerciseWord){
        // HashSet.add keeps the existing element when an equal one is present, so removing first
        // is what makes the newer instance win.
        queue.remove(question)
        queue.add(question)
    }

    fun clear(){
        queue.clear()
    }

    fun getQuestionSize(): Int = queue.size

    fun upload(context: Context, taskListener: TaskListener<HRSubmitExerciseWords>?, studentUnitId:String, totalAmount: Int, exerciseType: ExerciseRouter.ExerciseType, keyboardType: HighlightKeyboardView.KeyboardType, isExitMiddle: Boolean){
        SubmitExerciseResultTask(context,
                taskListener, queue.toList()
            , totalAmount, exerciseType, parseKeyboardType(keyboardType), studentUnitId
        ).execute(isExitMiddle)
    }

    /**
     * Both switchable keyboards share code "0". The `when` is exhaustive, so a new KeyboardType
     * constant must be given a code here.
     */
    private fun parseKeyboardType(keyboardType: HighlightKeyboardView.KeyboardType) : String{
        return when(keyboardType){
            HighlightKeyboardView.KeyboardType.NORMAL,HighlightKeyboardView.KeyboardType.HIGHLIGHT -> "0"
            HighlightKeyboardView.KeyboardType.NORMAL_NO_SWITCH -> "1"
            HighlightKeyboardView.KeyboardType.HIGHLIGHT_NO_SWITCH -> "2"
        }
    }
}
