/*
 * Prepares data before a study action runs. prepare stores the callback, then binds the student to
 * the word-set unit through a network task when the unit has no word unit id, or otherwise goes
 * straight to loadStudyWords. After a successful bind, the model is passed to
 * AfterInExperienceBindSuccess and loading continues. Network or business errors hide the loading
 * indicator and show a toast, ending the flow. Subclasses implement loadStudyWords and call
 * prepareSuccess with their result to hand it to the stored IPrepareCustom.
 */
package com.pelnerex.smartword.operators.operator.study;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.operator.study.smartstudy.AfterInExperienceBindSuccess;
import com.pelnerex.smartword.purejava.operators.IPrepareCustom;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;
import com.pelnerex.smartword.task.course.experience.bindwordset.StudentBindUnitTask;
import com.pelnerex.smartword.task.course.experience.bindwordset.intermediate.StudentBindUnitResult;

public abstract class StudyPrepareor<T> implements OperatorPrepareable<T> {
    protected final IStudyModel experienceModel;
    protected final ILoadingToastView view;
    protected final Activity ctx;
    /**
     * Set by prepare; while it is still null, prepareSuccess does nothing.
     */
    protected IPrepareCustom<T> prepareCustom;
    public StudyPrepareor(Activity ctx, ILoadingToastView view, IStudyModel experienceModel){
        this.ctx = ctx;
        this.view = view;
        this.experienceModel = experienceModel;
    }

    @Override
    public void prepare(IPrepareCustom<T> prepareCustom){
        this.prepareCustom = prepareCustom;
        if(isNeedBind()){
            executeStudentBindUnitTask();
        }else{
            loadStudyWords();
        }
    }

    /**
     * A null or empty word unit id means the unit has not been bound yet; getCourseUnit must not
     * return null here.
     */
    private boolean isNeedBind(){
        return TextUtils.isEmpty(experienceModel.getCourseUnit().getWordUnitId());
    }

    private void executeStudentBindUnitTask(){
        LogUtil.d("LS_WORDWordUnitChooseTAG", "执行学生和词库单元的绑定task");
        // This listener hides the loading indicator only in the network and business error
        // callbacks; on success it stays visible while loadStudyWords runs.
        view.showLoading();
        StudentBindUnitTask.StudentBindUnitTaskParam param
                = new StudentBindUnitTask.StudentBindUnitTaskParam();
        param.wordsetId = experienceModel.getCourse().getWordSetId();
        param.unitNO = experienceModel.getCourseUnit().unitNo;
        new StudentBindUnitTask(ctx,
                new StudentBindUnitHandlerListener(), param)
                .execute();
    }

    private class StudentBindUnitHandlerListener extends BaseTaskListener<StudentBindUnitResult> {
        @Override
        public void onTaskStart(){}

        @Override
        public void onTaskCancel(){
            LogUtil.d("LS_WORDWordUnitChooseTAG", StudentBindUnitHandlerListener.class.getSimpleName()+": 取消task");
        }

        @Override
        public void onTaskComplete(@Nullable StudentBindUnitResult result, @Nullable Exception e){
            LogUtil.d("LS_WORDWordUnitChooseTAG", StudentBindUnitHandlerListener.class.getSimpleName()+": 网络请求完成");
        }

        @Override
        public void onNetworkBroken() {
            LogUtil.d("LS_WORDWordUnitChooseTAG", StudentBindUnitHandlerListener.class.getSimpleName()+": 发生网络错误");
            StudyPrepareor.this.view.hideLoading();
            StudyPrepareor.this.view.showToast(com.pelnerex.smartword.R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String msg) {
            LogUtil.d("LS_WORDWordUnitChooseTAG", StudentBindUnitHandlerListener.class.getSimpleName()+": 发生业务错误，" + msg);
            StudyPrepareor.this.view.hideLoading();
            StudyPrepareor.this.view.showToast(msg);
        }

        @Override
        public void onSuccessReturn(@NonNull StudentBindUnitResult result) {
            LogUtil.d("LS_WORDWordUnitChooseTAG", StudentBindUnitHandlerListener.class.getSimpleName()+": 绑定成功");
            // The model is updated before loadStudyWords is called, so the subclass reads the
            // state produced by the bind.
            new AfterInExperienceBindSuccess().afterBindSuccess(experienceModel, result);
            loadStudyWords();
        }
    }

    /**
     * Subclasses call this once their words are loaded; the result is forwarded unchanged to the
     * stored callback.
     */
    protected void prepareSuccess(T result){
        if(this.prepareCustom != null){
            this.prepareCustom.continueAfterPrepare(result);
        }
    }

    public abstract void loadStudyWords();
}
