/*
 * Turns one study event into a single tab-separated, newline-terminated line stamped with server
 * time in seconds, and keeps it together with the user id it belongs to.
 */
package com.pelnerex.smartword.service.userstudyrecorder;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.function.serverclock.ServerClock;

import java.util.List;

class RecordModel {

    private String record = "";
    private String uid = "";

    RecordModel(String recordType, List<String> contentList, String uid) {
        this.record = getFormatLog(recordType, contentList);
        this.uid = uid;
    }

    private String getFormatLog(String recordType, List<String> contentList) {
        // This changes the caller's list, which must therefore be modifiable; two inserts at index
        // 0 put the timestamp first and the type second, e.g. type A with [x, y] at second t gives
        // "t\tA\tx\ty\n".
        contentList.add(0, recordType);
        contentList.add(0, getCurrentStamps() + "");
        return DS.listToString(contentList, "\t") + "\n";
    }

    private long getCurrentStamps() {
        // Server time is in milliseconds; dividing by 1000 gives whole seconds, the same unit used
        // in log file names.
        return ServerClock.getTime() / 1000;
    }

    String getRecord() {
        return record;
    }

    String getUid() {
        return uid;
    }
}
