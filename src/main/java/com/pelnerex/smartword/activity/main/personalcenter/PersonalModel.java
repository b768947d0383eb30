/*
 * Model side of the personal-center screen, plus a static helper that refreshes the locally stored
 * personal data with no UI. loadPersonal builds a PersonalTask whose listener is an inner class,
 * so each task outcome is forwarded to the presenter given at construction. On success, the result
 * is written to UserLocalStorage before the presenter is told, and the presenter is then given the
 * latest learning status. The silent variant uses its own listener that only stores successful
 * results and never reaches a presenter.
 */
package com.pelnerex.smartword.activity.main.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.task.my.info.detail.PersonalTask;
import com.pelnerex.smartword.task.my.info.detail.intermediate.PersonalResult;
import com.pelnerex.smartword.task.my.info.detail.intermediate.UserLocalStorage;

import static com.pelnerex.smartword.activity.main.personalcenter.PersonalTAG.TAG;

public class PersonalModel implements PersonalContract.Model {

    private final Activity context;
    /**
     * Receives every outcome of tasks started by loadPersonal; the presenter also constructs this
     * model with itself, so the two hold references to each other.
     */
    private final PersonalContract.Presenter presenter;

    public PersonalModel(Activity context, PersonalContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void loadPersonal(PersonalTask.PersonalTaskParam param) {
        // A new listener and task are created for each call, so overlapping loads each report to
        // the same presenter independently.
        TaskListener<PersonalResult> taskListener = new PersonalTaskListener(context);
        PersonalTask task = new PersonalTask(context, taskListener, param);
        task.execute();
    }

    /**
     * 用户已登录时，静默请求最新的PersonalResult，请求成功后保存到本地存储中。
     */
    public static void loadPersonalSilent(final Context context) {

        // Not-logged-in users get no request at all, and nothing is reported back.
        if (!User.getUser().isLogin()) {
            return;
        }

        TaskListener<PersonalResult> taskListener = new TaskListener<PersonalResult>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onTaskStart(TaskListener<PersonalResult> taskListener) {

            }

            @Override
            public void onTaskComplete(TaskListener<PersonalResult> taskListener,
                                       PersonalResult result, Exception error) {
                // Failures, cancellations and null results are ignored; only a successful result
                // updates local storage.
                if (result != null && result.isSuccess()) {
                    UserLocalStorage.savePersonalResultToLocal(result);
                }
            }
        };

        // Passes a null task parameter, unlike loadPersonal which forwards the caller's param.
        PersonalTask task = new PersonalTask(context, taskListener, null);
        task.execute();
    }

    /**
     * Non-static inner class so its callbacks can reach the enclosing model's presenter; only the
     * outcome-specific callbacks forward anything, while onTaskStart and onTaskComplete are left
     * empty.
     */
    private class PersonalTaskListener extends BaseTaskListener<PersonalResult> {

        public PersonalTaskListener(Activity context) {
        }

        @Override
        public void onSuccessReturn(@NonNull PersonalResult result) {
            LogUtil.i(TAG, PersonalModel.class.getSimpleName() + "，" + " 业务请求正常返回了");

            // Local storage is written before the presenter is notified, so by the time
            // updateSuccess runs the stored personal result is already saved.
            updateLocalUser(result);
            LatestLearningStatus latestLearningResult = result.getLatestLearningStatus();
            presenter.updateSuccess(latestLearningResult);
        }

        private void updateLocalUser(PersonalResult result) {

            UserLocalStorage.savePersonalResultToLocal(result);

        }

        @Override
        public void onNetworkBroken() {
            LogUtil.i(TAG, PersonalModel.class.getSimpleName() + " ，" + "网络IO异常或网络数据解析错误了");

            presenter.netWorkError();
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String msg) {
            LogUtil.i(TAG, PersonalModel.class.getSimpleName() + "，" + "返回了业务错误信息：" + msg);

            presenter.errorWithMessage(msg);
        }

        @Override
        public void onTaskCancel() {
            LogUtil.w(TAG, PersonalModel.class.getSimpleName() + "，" + "的网络请求被取消了");

            presenter.cancel();
        }

        @Override
        public void onTaskStart() {
        }

        @Override
        public void onTaskComplete(@Nullable PersonalResult personalResult, @Nullable Exception e) {
        }
    }

}
