/*
 * Loads the result of one watch spelling quiz with a GET request to version v1.0.0 of writeDetail,
 * passing the id as unit_memory_write_id and parsing into HRGetWatchSpellQuiz.
 * GetWatchUnitTestResultTask calls v1.1.0 of the same endpoint with the same parameter but a
 * different result type.
 */
package com.pelnerex.smartword.task.word.write.writedetail;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;

public class GetWatchSpellQuizResultTask extends GSHttpRequest<HRGetWatchSpellQuiz> {

    private String id;

    public GetWatchSpellQuizResultTask(Context context, TaskListener<HRGetWatchSpellQuiz> taskListener, String writeMemoryId) {
        super(context, taskListener, HRGetWatchSpellQuiz.class);
        this.id = writeMemoryId;
    }

    @Override
    protected String getPath() {
        return getPath("word/write", "v1.0.0", "writeDetail");
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("unit_memory_write_id", id));
    }

    @Override
    protected boolean isGetMethod() {
        return true;
    }


}
