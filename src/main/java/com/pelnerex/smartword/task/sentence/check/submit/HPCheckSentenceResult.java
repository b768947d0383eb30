/*
 * Builds the submit payload for a sentence check: one HPSentence for each TestSentence, filled
 * with ids, type codes, timing and a right-or-wrong flag taken from that sentence's statistics.
 * Every value is stored as a string. The field names become the JSON keys when
 * SubmitSentenceResultTask serialises this object with Gson.
 */
package com.pelnerex.smartword.task.sentence.check.submit;

import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.model.TestSentence;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyStatisticCore;
import com.pelnerex.smartword.model.sentence.SentenceCore;

import java.util.ArrayList;
import java.util.List;

public class HPCheckSentenceResult {
    /**
     * 提交句型过关的单词
     */
    String student_sunit_id;
    String actual_num; //过关实际练习的数量
    ArrayList<HPSentence> sentences;

    public HPCheckSentenceResult( List<TestSentence> sentencesData, String studentSUnitId, int actualNum) {
        this.student_sunit_id = studentSUnitId;
        // String concatenation turns a count of 12 into "12".
        this.actual_num = "" + actualNum;
        sentences = new ArrayList<>();
        for(TestSentence sentence : sentencesData) {
            StudyStatisticCore core = sentence.getStatisticRecord().getCore();
            SentenceCore sentenceContent = sentence.getContent().getCore();
            HPSentence hpSentence = new HPSentence();
            // Takes the first English text, so each sentence's English list must be non-empty.
            hpSentence.sentence = sentenceContent.getEnglish().get(0);
            hpSentence.sentence_id = sentenceContent.getSentenceId();
            hpSentence.duration = "" + core.getDuration();
            // Both times use integer division by 1000, so 12345 becomes "12".
            hpSentence.start_at = "" + core.getStartEndStatistic().getStartTime()/1000;
            hpSentence.end_at = "" + core.getStartEndStatistic().getEndTime()/1000;
            hpSentence.type = "" + sentence.getContent().getCore().getType().getServerId();
            hpSentence.question_type = "" + sentence.getQuestionType().getServerId();
            // A sentence counts as right when its result for the asked question type has at least
            // one right time: 0 gives "2", and 1 or more gives "1".
            hpSentence.answer_type = sentence.getStatisticRecord().getCore().getResult(sentence.getQuestionType()).getRightTimes() > 0 ? "1" : "2";
            sentences.add(hpSentence);
        }
    }

    static class HPSentence {
        String sentence_id;
        String type; //类型
        String question_type; //题型
        String duration; //学习时长
        String start_at; //学习开始时间
        String end_at; //学习结束时间
        String answer_type; //1:问题答案 正确，2:问题答案 错误
        String is_answer_overtime;
        String sentence;
    }
}
