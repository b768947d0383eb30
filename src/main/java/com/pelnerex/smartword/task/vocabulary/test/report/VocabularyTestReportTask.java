/*
 * Parameterless request for the latest vocabulary test report. It reuses
 * VocabularyTestReportResult from the submit package, so both requests parse into the same type.
 * Unlike most tasks here, it builds its path with Utils.getPath rather than the inherited getPath
 * helper, using the same module, version and action pieces.
 */
package com.pelnerex.smartword.task.vocabulary.test.report;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.vocabulary.test.submit.VocabularyTestReportResult;

import java.util.List;

/**
 * Fetches the report of the student's latest vocabulary test, in the shape the submit returns.
 */
public class VocabularyTestReportTask extends GSHttpRequest<VocabularyTestReportResult> {

    public VocabularyTestReportTask(@Nullable Context context,
                                    @Nullable TaskListener<VocabularyTestReportResult> taskListener) {
        super(context, taskListener, VocabularyTestReportResult.class);
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
    }

    @Override
    protected String getPath() {
        // The module "vocabulary/test", version and action are the same three pieces the inherited
        // helper takes elsewhere.
        return Utils.getPath("vocabulary/test", "v1.0.0", "report");
    }
}
