/*
 * Sends the one-time device activation request and keeps what comes back. The task posts with no
 * parameters, and its listener is always a private ActiveResultSaver rather than a caller's
 * listener. Callers therefore only start the task and read AppActiveInfo afterwards. The saver
 * writes the secret and then the client id, only for a successful reply that carries a non-empty
 * cid.
 */
package com.pelnerex.smartword.task.app.active;

import android.app.Activity;
import android.text.TextUtils;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.deprecated.task.app.ActiveResult;
import com.pelnerex.smartword.model.AppActiveInfo;

import java.util.List;

/**
 * 设备激活：新装的 app 第一次启动时向服务端登记本设备（设备信息都在请求头里），
 * 服务端返回 client id 和 secret，存进 AppActiveInfo。之后每个请求头的 CID 和 TOKEN 都用它们，
 * 存下 client id 后 app 就算已激活，不再发这个请求。
 */
public class ActiveTask extends GSHttpRequest<ActiveResult> {
    private static final String TAG = "ActiveTask";

    /**
     * Runs on the application context, so the reply is still stored after the splash that started
     * the task has finished.
     */
    public ActiveTask(Activity activity) {
        // The listener is fixed here, so a caller cannot observe completion through the task
        // itself.
        super(activity.getApplicationContext(), new ActiveResultSaver(), ActiveResult.class);
    }

    @Override
    protected boolean isGetMethod() {
        // Sent as POST even though there are no parameters to put in the body.
        return false;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
    }

    @Override
    protected String getPath() {
        return getPath("app", "v1.0.0", "active");
    }

    /**
     * Stores the client id and secret of a successful reply. A failed activation stores nothing,
     * so the next launch tries again.
     */
    private static class ActiveResultSaver implements TaskListener<ActiveResult> {
        @Override
        public void onTaskStart(TaskListener<ActiveResult> task) {
        }

        @Override
        public void onCancel() {
            LogUtil.w(TAG, "激活请求被取消了");
        }

        @Override
        public void onTaskComplete(TaskListener<ActiveResult> task, ActiveResult result, Exception exception) {
            // Four cases count as failure: no reply, a reply not marked successful, no active
            // object, or an empty cid. An empty secret is still accepted.
            if (result == null || !result.isSuccess() || result.active == null || TextUtils.isEmpty(result.active.cid)) {
                // With no reply the exception is logged; otherwise the server's message is logged.
                LogUtil.e(TAG, "激活失败：" + (result == null ? String.valueOf(exception) : result.getMessage()));
                return;
            }
            // The secret is stored first: the client id alone marks the app as activated.
            AppActiveInfo.getInstance().setSecretId(result.active.secret);
            AppActiveInfo.getInstance().setClientId(result.active.cid);
            LogUtil.d(TAG, "激活成功，cid：" + result.active.cid);
        }
    }
}
