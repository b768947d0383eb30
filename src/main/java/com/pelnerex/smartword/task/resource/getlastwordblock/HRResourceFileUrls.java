/*
 * Reads two URLs from the response's data object and checks the response's error time against the
 * server clock.
 */
package com.pelnerex.smartword.task.resource.getlastwordblock;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.function.serverclock.ServerClock;

public class HRResourceFileUrls extends HttpResult {
    private static final int ONE_DAT_TIME = 86400;
    HRData data;

    public String getWordBlockUrl() {
        // Both URL getters return an empty string when data is absent, so callers never need to
        // check data themselves.
        return DS.isNotNull(data)? DS.toString(data.word_block_url) : "";
    }

    public String getResourceVersionUrl() {
        return DS.isNotNull(data)? DS.toString(data.last_txt_url) : "";
    }

    public boolean isCurrentTimeInvalid() {
        long errorTime = DS.toLong(this.getErrorTime());
        long time = ServerClock.getTime() / 1000;

        // The clock value is divided by 1000 before the comparison. If errorTime is 1000 and time
        // is 87401, the gap is 86401, so this returns true; a gap of exactly 86400 returns false.
        return Math.abs(time - errorTime) > ONE_DAT_TIME;
    }

    static class HRData {
        private String word_block_url;
        private String last_txt_url;
    }
}
