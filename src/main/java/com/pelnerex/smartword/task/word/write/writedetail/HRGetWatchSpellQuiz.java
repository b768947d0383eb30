/*
 * Gson reply for a watch spelling quiz detail: a result wrapper whose data holds the unit number,
 * duration, word and wrong counts, coin and hint. Every value is a String, so callers parse counts
 * and durations themselves. Both toString methods format the fields for debug output.
 */
package com.pelnerex.smartword.task.word.write.writedetail;

import com.pelnerex.core.net.HttpResult;

public class HRGetWatchSpellQuiz extends HttpResult {

    public HRData data;

    @Override
    public String toString() {
        return "HRWordUnitTestResult{" +
                "data=" + data +
                '}';
    }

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
}
