/*
 * Fetches a dictation quiz's detail from the word/dictate dictateDetail endpoint at v1.0.0,
 * sending the id as unit_dictate_id and parsing the reply into HRGetListenSpellQuiz.
 */
package com.pelnerex.smartword.task.word.dictate.dictatedetail;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;

public class GetListenSpellQuizResultTask extends GSHttpRequest<HRGetListenSpellQuiz> {
    private String id;
    public GetListenSpellQuizResultTask(Context context, TaskListener<HRGetListenSpellQuiz> taskListener, String id) {
        super(context, taskListener, HRGetListenSpellQuiz.class);
        this.id = id;
    }

    @Override
    protected String getPath() {
        return getPath("word/dictate", "v1.0.0", "dictateDetail");
    }

    @Override
    protected void addParam(List<AbNameValuePair> values) {
        values.add(new AbNameValuePair("unit_dictate_id", id));
    }

    /**
     * Forces GET for this endpoint, whereas the v1.1.0 dictateDetail task leaves the method choice
     * to the base class.
     */
    @Override
    protected boolean isGetMethod() {
        return true;
    }

}
