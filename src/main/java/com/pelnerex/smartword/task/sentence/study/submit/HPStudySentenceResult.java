/*
 * Turns the study state of a unit's sentences into the body of the submit request. The constructor
 * walks the StudySentence list once and skips sentences that were never started. For each
 * remaining one it copies the text, id, timing, right and total counts per question type,
 * strengthen step and completion flag into an HPSentence. SubmitSentenceResultTask serializes the
 * object with Gson, so the field names become the JSON keys.
 */
package com.pelnerex.smartword.task.sentence.study.submit;

import com.pelnerex.smartword.activity.sentencestudy.study.model.model.StudySentence;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.RightWrongStatistic;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyStatisticCore;
import com.pelnerex.smartword.model.sentence.SentenceCore;
import com.pelnerex.smartword.service.assignquestionmanager.base.QType;

import java.util.ArrayList;
import java.util.List;

public class HPStudySentenceResult {
    String student_sunit_id;
    ArrayList<HPSentence> sentences;
    /**
     * A start time of 0 marks a sentence that was never begun, so it is left out. If no sentence
     * was started, the list ends up empty, and isNeedUpload then reports nothing to send.
     */
    public HPStudySentenceResult(List<StudySentence> studySentences, String studentUnitId) {
        student_sunit_id = studentUnitId;
        sentences = new ArrayList<>();
        for(StudySentence studySentence : studySentences) {
            StudyStatisticCore statisticCore = studySentence.getStatisticRecord().getCore();
            if(statisticCore.getStartEndStatistic().getStartTime() == 0)
                continue;

            SentenceCore sentenceCore = studySentence.getContent().getCore();
            HPSentence hpSentence = new HPSentence();
            // Only the first English form is sent, so getEnglish() must hold at least one entry.
            hpSentence.sentence = sentenceCore.getEnglish().get(0);
            hpSentence.sentence_id = sentenceCore.getSentenceId();
            hpSentence.duration = statisticCore.getDuration() + "";
            // Integer division by 1000 truncates, so a start time of 12345 becomes "12".
            hpSentence.start_at = statisticCore.getStartEndStatistic().getStartTime() / 1000 + "";
            hpSentence.end_at = statisticCore.getStartEndStatistic().getEndTime() / 1000 + "";

            RightWrongStatistic.Result chinese = statisticCore.getResult(QType.Companion.getWATCH_COMBINE_SENTENCE());
            hpSentence.chinese_right_num = chinese.getRightTimes() + "";
            hpSentence.chinese_total_num = chinese.getTotalTimes() + "";

            RightWrongStatistic.Result listenAttribute =
                    statisticCore.getResult(QType.Companion.getLISTEN_COMBINE_SENTENCE());

            hpSentence.listen_total_num = listenAttribute.getTotalTimes() + "";
            hpSentence.listen_right_num = listenAttribute.getRightTimes() + "";

            hpSentence.intensify_num = studySentence.getControlParam().getStrengthenStep() + "";
            hpSentence.is_completed = statisticCore.isComplete() ? "1" : "0";
            sentences.add(hpSentence);
        }
    }

    /**
     * Every value is a string, numbers included, because each is built with + "". Renaming a field
     * changes the JSON key the server receives.
     */
    static class HPSentence {
        String sentence;
        String sentence_id;
        String duration;
        String start_at;
        String end_at;
        String chinese_right_num;
        String chinese_total_num;
        String listen_total_num;
        String listen_right_num;
        String intensify_num;
        String is_completed;
    }
}
