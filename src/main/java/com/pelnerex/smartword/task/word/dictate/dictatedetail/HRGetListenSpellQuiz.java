/*
 * Holds the parsed reply of a dictation quiz detail request, keeping every server field as a
 * public string in HRData, and gives readable string forms for logging.
 */
package com.pelnerex.smartword.task.word.dictate.dictatedetail;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.config.QuestionConfig;

public class HRGetListenSpellQuiz extends HttpResult {
    /**
     * Null when the reply carries no data object; toString then prints data=null.
     */
    public HRData data;
     public static class HRData {
        public String unit_no;
        public String duration;
        public String total_word_num;
        public String wrong_num;
        public String coin;
        public String hint;

        @Override
        public String toString() {
            return "HRData{" +
                    "unit_no='" + unit_no + '\'' +
                    ", duration='" + duration + '\'' +
                    ", total_word_num='" + total_word_num + '\'' +
                    ", wrong_num='" + wrong_num + '\'' +
                    ", coin='" + coin + '\'' +
                    ", hint='" + hint + '\'' +
                    '}';
        }
    }

    /**
     * Returns a fresh QuestionConfig with its default values; no field from the reply is copied
     * into it.
     */
    public QuestionConfig getStudyConfig(){
        QuestionConfig questionConfig = new QuestionConfig();
        DS.isNotNull(this.data);
        return questionConfig;
    }
    @Override
    public String toString() {
        return "HRWordUnitTestResult{" +
                "data=" + data +
                '}';
    }
}
