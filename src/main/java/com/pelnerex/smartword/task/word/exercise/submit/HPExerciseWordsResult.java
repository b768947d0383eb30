/*
 * Request body for submitting an exercise. The constructor flattens each ExerciseWord's word,
 * question type and recorded statistics into the string fields of an HPWord, and Gson later
 * serializes the object with field names as JSON keys. Every number is sent as text.
 */
package com.pelnerex.smartword.task.word.exercise.submit;

import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter;
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseWord;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.RightWrongStatistic;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class HPExerciseWordsResult {

    String student_unit_id;
    String exercise_type;
    String keyboard_type;
    ArrayList<HPWord> words;
    String actual_num;

    public HPExerciseWordsResult(List<ExerciseWord> wordList,
                                 ExerciseRouter.ExerciseType exerciseType,
                                 String student_unit_id,
                                 String keyboard_type,
                                 int actual_num) {
        // actual_num records the count passed in and is separate from the size of words;
        // SubmitExerciseResultTask passes its submitWordNum here.
        this.actual_num = "" + actual_num;
        this.student_unit_id = student_unit_id;
        this.exercise_type = exerciseType.getServerId() + "";
        this.keyboard_type = keyboard_type;

        this.words = new ArrayList<>();
        for(ExerciseWord exerciseWord : wordList){
            HPWord pWord = new HPWord();
            pWord.word = exerciseWord.getContent().getWord().getEnglish();
            pWord.word_id = exerciseWord.getContent().getWord().getWordId();
            pWord.question_type = exerciseWord.getQuestionType().getServerId() + "";
            StudyStatisticCore statisticCore = exerciseWord.getStatisticRecord().getStatisticCore();
            pWord.duration = (statisticCore.getDuration()) + "";
            // Integer division by 1000 drops the last three digits of each time, so 5000123
            // becomes "5000".
            pWord.start_at = (statisticCore.getStartEndStatistic().getStartTime()/1000L) + "";
            pWord.end_at = (statisticCore.getStartEndStatistic().getEndTime()/1000L) + "";
            RightWrongStatistic.Result result = statisticCore.getResult();
            // intensify_num is total attempts minus one: 2 right and 1 wrong gives 2 + 1 - 1 = 2,
            // and a single right answer gives 0.
            pWord.intensify_num = (result.getRightTimes() + result.getWrongTimes() -1) + "";
            // answer_type is "1" when there were no wrong attempts and "2" otherwise.
            pWord.answer_type = ((result.getWrongTimes() == 0)?"1":"2");
            pWord.is_complete = statisticCore.isComplete()?"1":"0";
            this.words.add(pWord);
        }
    }

    static class HPWord {
        String word;
        String word_id;
        String question_type;
        String duration;
        String start_at;
        String end_at;
        String intensify_num;
        String answer_type;
        String is_complete;
    }
}
