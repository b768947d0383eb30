/*
 * Submit reply whose getId returns the new write record id, or an empty string when the data
 * object is absent.
 */
package com.pelnerex.smartword.task.word.write.writesubmit;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;

public class HRSubmitWatchSpellQuiz extends HttpResult {

    HRData data;

     static class HRData{
        private String unit_memory_write_id;
    }

    public String getId() {
        return DS.isNotNull(data) ? DS.toString( data.unit_memory_write_id) : "";
    }
}
