/*
 * Starts the network request that fetches the questions for one student unit, choosing the request
 * class by exercise type. Every branch gets the same context, unit id and listener, and only the
 * single task that was built is executed. The questions reach the caller only through the
 * listener, never as a return value.
 */
package com.pelnerex.smartword.activity.exercise.exercise.model

import android.content.Context
import com.pelnerex.core.net.GSHttpRequest
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter
import com.pelnerex.smartword.task.word.exercise.composite.spell.words.GetExerciseGroupSpellQuestionsTask
import com.pelnerex.smartword.task.word.exercise.composite.spell.words.HRExerciseQuestions
import com.pelnerex.smartword.task.word.exercise.link.words.GetExerciseLinkGameQuestionsTask
import com.pelnerex.smartword.task.word.exercise.listen.words.GetExerciseListenSpellQuestionsTask
import com.pelnerex.smartword.task.word.exercise.write.words.GetExerciseWatchSpellQuestionsTask

class ExerciseQuestionLoader {

    companion object{


        fun load(context: Context, type: ExerciseRouter.ExerciseType, studentUnitId: String, taskListener: TaskListener<HRExerciseQuestions>){
            // The `when` is the receiver of execute(), so it is an expression and must cover every
            // ExerciseType. Adding an enum constant without a branch here fails to compile. Every
            // branch's task type must also provide execute().
            when(type){
                ExerciseRouter.ExerciseType.LINK_GAME -> GetExerciseLinkGameQuestionsTask(context,
                    studentUnitId, taskListener)
                ExerciseRouter.ExerciseType.GROUP_SPELL -> GetExerciseGroupSpellQuestionsTask(context,
                    studentUnitId, taskListener)
                ExerciseRouter.ExerciseType.SINGLE_SPELL_WATCH -> GetExerciseWatchSpellQuestionsTask(context,
                    studentUnitId, taskListener)
                ExerciseRouter.ExerciseType.SINGLE_SPELL_LISTEN_WORD -> GetExerciseListenSpellQuestionsTask(context,
                    studentUnitId, taskListener)
            }.execute()
        }

    }
}
