/*
 * Reply to the write/listen check query. Because data defaults to an HttpData, isAllow returns
 * false and both hints are empty until parsing fills it.
 */
package com.pelnerex.smartword.task.wordset.unit.intermediate;

import com.google.gson.annotations.SerializedName;
import com.pelnerex.core.net.HttpResult;

public class ChuangGuanCondationResult extends HttpResult {
    @SerializedName("data")
    public HttpData data = new HttpData();

    public boolean isAllow() {
        // Only the exact string "1" allows entry.
        return "1".equals(data.is_allow);
    }

    public String listenTitle() {
        return data.listen_hint;
    }

    public String writeTitle() {
        return data.write_hint;
    }
}
