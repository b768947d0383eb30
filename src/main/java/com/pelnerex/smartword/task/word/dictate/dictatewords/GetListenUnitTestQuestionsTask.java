/*
 * Fetches the questions for a dictation unit test from the word/dictate dictateWords endpoint at
 * v1.2.0, parsing them into the same HRWordUnitTestQuestions type used for word checks.
 */
package com.pelnerex.smartword.task.word.dictate.dictatewords;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions;

import java.util.List;
import java.util.Map;

/**
 * 获取听写单元测试的题目
 */

public class GetListenUnitTestQuestionsTask extends GSHttpRequest<HRWordUnitTestQuestions> {
    private String unitId;
    private final boolean isForceChuangguan;
    public GetListenUnitTestQuestionsTask(Context context, TaskListener<HRWordUnitTestQuestions> taskListener, String unitId,
                                          boolean isForceChuangguan) {
        super(context, taskListener, HRWordUnitTestQuestions.class);
        this.unitId = unitId;
        this.isForceChuangguan = isForceChuangguan;
    }

    @Override
    protected String getPath() {
        return getPath("word/dictate", "v1.2.0", "dictateWords");
    }

    @Override
    protected void addParam(List<AbNameValuePair> values) {
        // Here the id goes out as student_unit_id, not as unit_dictate_id like in the result
        // tasks.
        values.add(new AbNameValuePair("student_unit_id", unitId));
        // Encodes the flag as a string: constructing with isForceChuangguan true sends
        // is_at_will=1, and false sends is_at_will=0.
        values.add(new AbNameValuePair("is_at_will", isForceChuangguan ?  "1" : "0"));
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }
}
