/*
 * Fetches the common config at startup and merges it into the stored CommonConfig. The task sends
 * no parameters, and its own CommonConfigSaver receives the reply. After checking for a successful
 * reply that has data, save copies the intermediate Data field by field and finishes with one
 * config.save(). Callers get no callback; they read CommonConfig afterwards.
 */
package com.pelnerex.smartword.task.common.config.getconfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.model.CommonConfig;
import com.pelnerex.smartword.model.CorrectErrorType;
import com.pelnerex.smartword.task.common.config.getconfig.intermediate.Data;
import com.pelnerex.smartword.task.common.config.getconfig.intermediate.Word_error;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时拉取服务端的通用配置（复习阈值、复习上传的条数和间隔、复习展示时长、句子最少等待时间、
 * 单词纠错类型等），成功后写入本地的 CommonConfig。失败时保留本地已有的配置。
 */
public class CommonConfigTask extends GSHttpRequest<CommonConfigTask.CommonConfigResult> {
    private static final String TAG = "CommonConfigTask";

    /**
     * Runs on the application context: the splash finishes within seconds, and the config must
     * still be stored when the reply comes after that.
     */
    public CommonConfigTask(Activity activity) {
        super(activity.getApplicationContext(), new CommonConfigSaver(), CommonConfigResult.class);
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
    }

    @Override
    protected String getPath() {
        return getPath("common/config", "v1.0.0", "getConfig");
    }

    public static class CommonConfigResult extends HttpResult {
        /**
         * Null when the reply has no data; onTaskComplete treats that as a failure.
         */
        private Data data;

        public Data getData() {
            return data;
        }
    }

    /**
     * Stores a successful reply; anything else only logs.
     */
    private static class CommonConfigSaver implements TaskListener<CommonConfigResult> {
        @Override
        public void onTaskStart(TaskListener<CommonConfigResult> task) {
        }

        @Override
        public void onCancel() {
            LogUtil.w(TAG, "通用配置的请求被取消了");
        }

        @Override
        public void onTaskComplete(TaskListener<CommonConfigResult> task, CommonConfigResult result, Exception exception) {
            // A successful reply without data is logged as a failure and leaves the stored config
            // untouched.
            if (result == null || !result.isSuccess() || result.getData() == null) {
                // With no reply the exception is logged; otherwise the server's message is logged.
                LogUtil.e(TAG, "获取通用配置失败：" + (result == null ? String.valueOf(exception) : result.getMessage()));
                return;
            }
            save(result.getData());
        }

        /**
         * Only values present in the reply replace the stored ones; an empty or unparsable number
         * keeps the stored value.
         */
        private void save(Data data) {
            // All changes go onto the CommonConfig instance returned here and are written by the
            // single save at the end.
            CommonConfig config = CommonConfig.get();
            // The review threshold and the daily limit go through CommonConfig's own save methods
            // as strings. An empty value leaves them unchanged.
            if (!TextUtils.isEmpty(data.getNeed_review_num())) {
                config.saveReviewCriticalValue(data.getNeed_review_num());
            }
            if (!TextUtils.isEmpty(data.getDaily_review_max_num())) {
                config.saveTodayReviewUpLimitValue(data.getDaily_review_max_num());
            }
            // The coin text is a plain string; an empty one keeps the stored text.
            if (!TextUtils.isEmpty(data.review_coin_text)) {
                config.reviewCoinRegular = data.review_coin_text;
            }
            // Each numeric field passes its current value as the fallback. For example, a reply
            // whose review_request_min_interval is "" keeps the gap already stored.
            config.reviewRecommendUploadMinGap = toInt(data.review_request_min_interval, config.reviewRecommendUploadMinGap);
            config.reviewRecommendUploadMaxGap = toInt(data.review_request_max_interval, config.reviewRecommendUploadMaxGap);
            config.reviewRecommendOnceUploadMinSize = toInt(data.review_request_min_size, config.reviewRecommendOnceUploadMinSize);
            config.reviewRecommendOnceUploadMaxSize = toInt(data.review_request_max_size, config.reviewRecommendOnceUploadMaxSize);
            config.reviewShowTimeSecond = toInt(data.review_show_time, config.reviewShowTimeSecond);
            config.reviewShowWordNum = toInt(data.review_show_word_num, config.reviewShowWordNum);
            // sl_duration is stored as a string, without conversion.
            if (!TextUtils.isEmpty(data.sl_duration)) {
                config.sentenceMinForceWait = data.sl_duration;
            }
            List<Word_error> wordErrors = data.getWord_error();
            // The correction types are replaced as a whole list in server order, each built from
            // name and code. A missing or empty list keeps the stored types instead of clearing
            // them.
            if (wordErrors != null && !wordErrors.isEmpty()) {
                List<CorrectErrorType> correctTypes = new ArrayList<>();
                for (Word_error wordError : wordErrors) {
                    correctTypes.add(new CorrectErrorType(wordError.getName(), wordError.getCode()));
                }
                config.setCorrectTypeList(correctTypes);
            }
            // Called once after every field is merged, including the fields assigned directly
            // above.
            config.save();
            LogUtil.d(TAG, "通用配置已更新：" + config);
        }

        /**
         * An empty or null string returns defaultValue without calling DS.toInt; any other string
         * goes to DS.toInt with the same default.
         */
        private int toInt(String value, int defaultValue) {
            return TextUtils.isEmpty(value) ? defaultValue : DS.toInt(value, defaultValue);
        }
    }
}
