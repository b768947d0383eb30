/*
 * Parses a dictation submit reply and exposes the new unit_dictate_id, returning an empty string
 * when the reply has no data object.
 */
package com.pelnerex.smartword.task.word.dictate.dictatesubmit;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;

public class HRSubmitListenSpellQuiz extends HttpResult {

    HRData data;

    static class HRData {

        private String unit_dictate_id;

    }

    public String getId(){
        if(DS.isNotNull(data)){
            return  DS.toString(data.unit_dictate_id);
        }
        return "";
    }
}
