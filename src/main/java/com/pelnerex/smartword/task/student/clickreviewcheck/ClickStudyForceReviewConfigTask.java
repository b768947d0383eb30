/*
 * Asks the server whether finishing word study should force a review, and parses the reply as
 * ClickStudyForceReviewConfigResult. It takes no param object and addParam adds nothing. Because
 * isGetMethod is not overridden, the request method is the base class default.
 */
package com.pelnerex.smartword.task.student.clickreviewcheck;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.student.clickreviewcheck.intermediate.ClickStudyForceReviewConfigResult;

import java.util.List;

/**
 * 获取单词学习结束是否需要强制复习
 */
public class ClickStudyForceReviewConfigTask extends GSHttpRequest<ClickStudyForceReviewConfigResult> {

    public ClickStudyForceReviewConfigTask(@Nullable Context context,
                                  @Nullable TaskListener<ClickStudyForceReviewConfigResult> taskListener) {
        super(context, taskListener, ClickStudyForceReviewConfigResult.class);
    }

    @Override
    protected String getPath() {
        return Utils.getPath("student", "v1.1.4", "isNeedReviewForClick");
    }

    /**
     * Empty, because the request carries no parameters of its own.
     */
    @Override
    protected void addParam(List<AbNameValuePair> param) {
    }
}
