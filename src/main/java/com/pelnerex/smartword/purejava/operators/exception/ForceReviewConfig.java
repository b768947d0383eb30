/*
 * Keeps a per-user flag, stored in shared preferences, saying whether click-study mode must force
 * review. Reading the flag defaults to true when nothing has been saved.
 * loadClickStudyForceReviewConfig fetches the flag through a task for a logged-in user and saves
 * it only when the result is successful, so a failed load leaves the previous or default value in
 * place.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import android.content.Context;

import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.task.student.clickreviewcheck.ClickStudyForceReviewConfigTask;
import com.pelnerex.smartword.task.student.clickreviewcheck.intermediate.ClickStudyForceReviewConfigResult;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

public class ForceReviewConfig {
    
    public static boolean isClickStudyNeedForceReview() {
        return SharedPreferenceUtil.getBoolean(getKey(), true);
    }

    private static void saveClickStudyForceReviewConfig(boolean clickStudyNeedForceReview) {
        Sniffer.get().d("", "更新点读模式是否进行强制复习:" + clickStudyNeedForceReview);
        SharedPreferenceUtil.put(getKey(), clickStudyNeedForceReview);
    }

    private static String getKey() {
        // The key is a fixed prefix plus the current user's UID, so each user gets a separate
        // flag.
        return "ForceReviewConfig" + User.getUser().getUID();
    }

    /**
     * 加载点读模式是否需要进行强制复习
     */
    public static void loadClickStudyForceReviewConfig(Context context) {
        // Without a login nothing is requested, and the stored flag stays as it is.
        if (!User.getUser().isLogin()) {
            return;
        }

        new ClickStudyForceReviewConfigTask(context, new TaskListener<ClickStudyForceReviewConfigResult>() {
            @Override
            public void onTaskStart(TaskListener<ClickStudyForceReviewConfigResult> callback) {
            }

            @Override
            public void onTaskComplete(TaskListener<ClickStudyForceReviewConfigResult> callback, ClickStudyForceReviewConfigResult result, Exception e) {
                if (result != null && result.isSuccess()) {
                    saveClickStudyForceReviewConfig(result.isClickStudyNeedForceReview());
                }
            }

            @Override
            public void onCancel() {
            }
        }).execute(false);

    }
}
