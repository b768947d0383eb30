/*
 * Makes sure the chosen word unit is bound to the student before study continues, then notifies
 * the caller through IPrepareCustom. prepare stores the callback and checks whether the unit has a
 * word unit id. With an id it reports success at once; without one it starts StudentBindUnitTask
 * for the course's word set and unit number. The inner listener handles the task result: on
 * success it passes the result to AfterInExperienceBindSuccess and then reports success. Network
 * and business errors only show a toast, so the callback is not reached when the bind fails.
 */
package com.pelnerex.smartword.operators.operator.studysentece;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.operators.operator.study.smartstudy.AfterInExperienceBindSuccess;
import com.pelnerex.smartword.purejava.operators.IPrepareCustom;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;
import com.pelnerex.smartword.task.course.experience.bindwordset.StudentBindUnitTask;
import com.pelnerex.smartword.task.course.experience.bindwordset.intermediate.StudentBindUnitResult;

/**
 * 句子学习的准备：单元未绑定时，先执行学生和词库单元的绑定
 */
public class StudySentencePrepareor<T> implements OperatorPrepareable<T> {
    protected final Activity ctx;
    protected final ILoadingToastView view;
    /**
     * Not final because prepare assigns it and the asynchronous success callback reads it later.
     */
    protected IPrepareCustom<T> prepareCustom;
    protected final IStudyModel experienceModel;


    public StudySentencePrepareor(Activity ctx, ILoadingToastView view,IStudyModel experienceModel ) {
        this.ctx = ctx;
        this.view = view;
        this.experienceModel=experienceModel;
    }

    @Override
    public void prepare(IPrepareCustom<T> prepareCustom) {
        this.prepareCustom=prepareCustom;
        if (isNeedBind()) {
            executeStudentBindUnitTask();
        }else {
            prepareSuccess(null);
        }

    }

    private boolean isNeedBind() {
        // TextUtils.isEmpty is true for a null id or a zero-length id, so either one starts the
        // binding task.
        return TextUtils.isEmpty(experienceModel.getCourseUnit().getWordUnitId());
    }

    private void executeStudentBindUnitTask() {
        LogUtil.d("LS_WORDWordUnitChooseTAG","执行学生和词库单元的绑定task");
        // The error callbacks and a successful bind hide this loading.
        view.showLoading();
        StudentBindUnitTask.StudentBindUnitTaskParam param = new StudentBindUnitTask.StudentBindUnitTaskParam();
        param.wordsetId = experienceModel.getCourse().getWordSetId();
        param.unitNO = experienceModel.getCourseUnit().unitNo;
        // Completion is reported through StudentBindUnitHandlerListener, which reads
        // experienceModel and prepareCustom from this instance.
        new StudentBindUnitTask(ctx, new StudentBindUnitHandlerListener(),param).execute();

    }


    private class StudentBindUnitHandlerListener extends BaseTaskListener<StudentBindUnitResult>{

        @Override
        public void onTaskStart() {

        }

        /**
         * Cancellation and completion only log; hiding the loading and continuing are left to the
         * error and success callbacks below.
         */
        @Override
        public void onTaskCancel() {
            LogUtil.d("LS_WORDWordUnitChooseTAG", StudentBindUnitHandlerListener.class.getSimpleName() + ": 取消task");
        }

        @Override
        public void onTaskComplete(@Nullable StudentBindUnitResult result, @Nullable Exception e) {
            LogUtil.d("LS_WORDWordUnitChooseTAG", StudentBindUnitHandlerListener.class.getSimpleName() + ": 网络请求完成");
        }

        @Override
        public void onNetworkBroken() {
            LogUtil.d("LS_WORDWordUnitChooseTAG", StudentBindUnitHandlerListener.class.getSimpleName() + ": 发生网络错误");
            view.hideLoading();
            view.showToast(R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String message) {
            LogUtil.d("LS_WORDWordUnitChooseTAG", StudentBindUnitHandlerListener.class.getSimpleName() + ": 发生业务错误，" + message);
            view.hideLoading();
            view.showToast(message);
        }

        @Override
        public void onSuccessReturn(@NonNull StudentBindUnitResult result) {
            LogUtil.d("LS_WORDWordUnitChooseTAG", StudentBindUnitHandlerListener.class.getSimpleName() + ": 绑定成功");
            view.hideLoading();
            // AfterInExperienceBindSuccess receives the model and the result before prepareSuccess
            // runs, so whatever it applies is in place when the caller continues.
            new AfterInExperienceBindSuccess().afterBindSuccess(experienceModel, result);

            prepareSuccess(null);
        }
    }


    protected void prepareSuccess(T prepareResult) {
        // Skips the callback when prepare was never called or was given null.
        if (prepareCustom != null){
            prepareCustom.continueAfterPrepare(prepareResult);
        }
    }

}
