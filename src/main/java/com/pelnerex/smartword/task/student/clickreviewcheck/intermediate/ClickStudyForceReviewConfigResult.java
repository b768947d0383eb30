/*
 * Reads the force-review flag; only the exact string "1" means true, and null or any other value
 * means false.
 */
package com.pelnerex.smartword.task.student.clickreviewcheck.intermediate;

import com.pelnerex.core.net.HttpResult;

/**
 * 单词学习结束是否需要强制复习
 *
 */
public class ClickStudyForceReviewConfigResult extends HttpResult {
    public Data data = new Data();

    public boolean isClickStudyNeedForceReview(){
        return "1".equals(data.is_click_need_review);
    }
}
