/*
 * Runs the class-rank network task and turns its outcome into presenter calls. Each loadClassRank
 * cancels the task it started before, stores the new one in task and executes it. The inner
 * listener maps success, server code 60001, network failure, toast-message errors and cancellation
 * each to the matching Presenter method.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.main.classrankfragment.ClassRankContract;
import com.pelnerex.smartword.activity.main.classrankfragment.ClassRankTAG;
import com.pelnerex.smartword.task.student.classes.ranklist.ClassRankTask;
import com.pelnerex.smartword.task.student.classes.ranklist.intermediate.ClassRankResult;

public class ClassRankModel implements ClassRankContract.Model {
    private final Activity context;
    /**
     * Holds only the most recent task, so only that one can be cancelled by the next load.
     */
    private ClassRankTask task;

    private final ClassRankContract.Presenter presenter;

    public ClassRankModel(Activity context, ClassRankContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void loadClassRank(ClassRankTask.ClassRankTaskParam param) {
        // The earlier task is cancelled before its reference is overwritten, so a repeated load,
        // for example a pull during a visibility reload, does not leave it running untracked.
        if (task != null) task.cancel();

        task = new ClassRankTask(context, new ClassRankTaskListener(context), param);
        task.execute();
    }

    private class ClassRankTaskListener extends BaseTaskListener<ClassRankResult> {

        public ClassRankTaskListener(Activity context) {
            super();
        }

        @Override
        public boolean onReturnSpecificErrorCode(int serverCode, @NonNull String msg, @NonNull ClassRankResult result) {
            // Code 60001 is handled here: it is routed to noJoinClass and true is returned. Any
            // other code returns false, leaving it unhandled by this method.
            if (serverCode == 60001) {
                presenter.noJoinClass();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onSuccessReturn(@NonNull ClassRankResult result) {
            LogUtil.i(ClassRankTAG.TAG,"班级排行榜业务请求正常返回了");
            // The rank and both motto strings are passed to the presenter as the result holds
            // them.
            presenter.updateSuccess(result.getClassRank(),result.getRankMottoEn(),result.getRankMottoCh());
        }

        @Override
        public void onNetworkBroken() {
            LogUtil.i(ClassRankTAG.TAG,ClassRankModel.class.getSimpleName()+" ，网络IO异常或网络数据解析错误了");
            presenter.netWorkError();
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String toastMsg) {
            LogUtil.i(ClassRankTAG.TAG,ClassRankModel.class.getSimpleName()+"，返回了业务错误信息："+toastMsg);
            presenter.errorWithMessage(toastMsg);
        }

        @Override
        public void onTaskCancel() {
            LogUtil.w(ClassRankTAG.TAG,ClassRankModel.class.getSimpleName()+"，的网络请求被取消了");
            // If the task reports cancellation of a request replaced by a newer load,
            // presenter.cancel is still called while the new request runs.
            presenter.cancel();
        }

        /**
         * Start and completion need no work here, since each outcome is already reported by the
         * specific callbacks above.
         */
        @Override
        public void onTaskComplete(@Nullable ClassRankResult result, @Nullable Exception e) {
        }

        @Override
        public void onTaskStart() {
        }
    }
}
