/*
 * Request body for submitting a word unit test. The constructor flattens each TestWord's
 * statistics into an HPWord made only of strings. SubmitWordTestUnitResultTask serializes the
 * whole object with Gson, so the field names become the sent keys.
 */
package com.pelnerex.smartword.task.word.check.checksubmit;

import com.pelnerex.smartword.activity.wordunittest.unittest.model.model.TestWord;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TotalStartEndTimeStatistic;
import com.pelnerex.smartword.model.http.HPIgnoredAddress;

import java.util.ArrayList;
import java.util.List;

public class HPWordTestUnitResult {

    private String student_unit_id;
    private String actual_num;//实际做题数量
    private String is_completed;//是否完成，0：否，1：是
    private ArrayList<HPWord> words;

    /**
     * addr is non-transient, so Gson serializes it with the other fields; locate() runs first in
     * the constructor.
     */
    HPIgnoredAddress addr = new HPIgnoredAddress();

    public HPWordTestUnitResult(List<TestWord> testWordList, int actual_num, String student_unit_id) {
        addr.locate();
        this.student_unit_id = student_unit_id;
        this.actual_num = actual_num + "";
        // The test counts as complete only when actual_num equals the list size: 20 words with
        // actual_num 18 gives "0".
        this.is_completed = testWordList.size() == actual_num ? "1" : "0";
        this.words = new ArrayList<>();
        for (TestWord item : testWordList) {
            HPWord hpItem = new HPWord();

            hpItem.word_id = item.getContent().getWord().getWordId();
            hpItem.type = "" + item.getQuestionType().getServerId();
            hpItem.duration = item.getStatisticRecord().getCore().getDuration() + "";
            TotalStartEndTimeStatistic startEndTimeStatistic = item.getStatisticRecord().getCore().getStartEndStatistic();
            // Millisecond times become whole seconds by integer division, e.g. 12345678 ms becomes
            // "12345".
            hpItem.start_at = (startEndTimeStatistic.getStartTime() / 1000) + "";
            hpItem.end_at = (startEndTimeStatistic.getEndTime() / 1000) + "";
            hpItem.is_answer_overtime = item.getStatisticRecord().isTimeOut() ? "1" : "0";
            hpItem.answer_type = parseAnswerType(item);

            words.add(hpItem);
        }
    }

    /**
     * "3" (unknown) takes precedence over the answer result; otherwise at least one right answer
     * gives "1", and zero right answers give "2".
     */
    private String parseAnswerType(TestWord item) {
        if (item.getStatisticRecord().isUnKnow()) {
            return "3";
        }
        return item.getStatisticRecord().getCore().getResult().getRightTimes() > 0 ? "1" : "2";
    }

    /**
     * Every value is a string, so numbers and flags are converted before they are stored here.
     */
    static class HPWord {
        private String word_id;
        private String type;
        private String duration;
        private String start_at;
        private String end_at;
        private String is_answer_overtime;
        private String answer_type;
    }

}
