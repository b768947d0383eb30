/*
 * Parses the submit response; getUnitId reads unit_scheck_id from data and returns an empty string
 * when data is absent.
 */
package com.pelnerex.smartword.task.sentence.check.submit;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;

/**
 * 提交过关测试结果
 *
 */

public class HRSubmitSentence extends HttpResult {
    HRData data;

    public String getUnitId() {
        return DS.isNotNull(data)? DS.toString(data.unit_scheck_id) : "";
    }

    static class HRData {
        private String unit_scheck_id;
    }
}
