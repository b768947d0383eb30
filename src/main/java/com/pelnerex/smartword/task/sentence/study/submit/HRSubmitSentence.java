/*
 * Response of the sentence submit request. getUnitId returns the unit_sshorthand_id the server
 * sent back, or "" when the response had no data object.
 */
package com.pelnerex.smartword.task.sentence.study.submit;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;

public class HRSubmitSentence extends HttpResult {
    HRData data;

    public String getUnitId() {
        return DS.isNotNull(data) ? DS.toString(data.unit_sshorthand_id) : "";
    }

    static class HRData {
        private String unit_sshorthand_id;
    }
}
