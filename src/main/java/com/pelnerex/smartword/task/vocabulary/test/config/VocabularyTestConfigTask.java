/*
 * Requests the vocabulary test configuration from the config endpoint under vocabulary/test at
 * v1.0.0. The reply is parsed into the class the caller passes, normally
 * VocabularyTestConfigResult, whose getters expose the test timing and word-count settings.
 */
package com.pelnerex.smartword.task.vocabulary.test.config;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;
import java.util.Map;

public class VocabularyTestConfigTask extends GSHttpRequest<VocabularyTestConfigResult> {


    public VocabularyTestConfigTask(@Nullable Context context,
                                    @Nullable TaskListener<VocabularyTestConfigResult> taskListener,
                                    Class<VocabularyTestConfigResult> clazz) {
        super(context, taskListener, clazz);
    }

    /**
     * No query or body parameters are added.
     */
    @Override
    protected void addParam(List<AbNameValuePair> list) {
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }

    @Override
    protected String getPath() {
        return Utils.getPath("vocabulary/test", "v1.0.0", "config");
    }
}
