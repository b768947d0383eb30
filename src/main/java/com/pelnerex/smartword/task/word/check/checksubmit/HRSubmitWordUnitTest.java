/*
 * Reads the submit response and returns the id of the finished unit. It tries unit_check_id, then
 * unit_dictate_id, then unit_memory_write_id, and returns the first non-empty one. When data is
 * missing or all three are empty, it returns "".
 */
package com.pelnerex.smartword.task.word.check.checksubmit;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;

public class HRSubmitWordUnitTest extends HttpResult {

    HRData data;

    public String getUnitId() {
        String unitId = "";
        if (DS.isNotNull(data)) {
            unitId = DS.toString(data.unit_check_id);
            // Each fallback runs only if the earlier id is empty, so a present unit_check_id
            // always wins.
            if (DS.isEmpty(unitId)) {
                unitId = DS.toString(data.unit_dictate_id);
            }
            if (DS.isEmpty(unitId)) {
                unitId = DS.toString(data.unit_memory_write_id);
            }
        }
        return unitId;
    }

    static class HRData {
        private String unit_check_id;
        private String unit_dictate_id;
        private String unit_memory_write_id;
    }
}
