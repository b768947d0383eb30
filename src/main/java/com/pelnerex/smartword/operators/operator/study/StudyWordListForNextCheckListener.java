/*
 * Task listener for word-list loads inside a StudyPrepareor. It toggles the loading indicator
 * across the task's lifecycle, shows toasts on errors, and on success passes the result to the
 * preparer's prepareSuccess to continue the flow.
 */
package com.pelnerex.smartword.operators.operator.study;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.activity.ILoadingToastView;

public class StudyWordListForNextCheckListener<S extends HttpResult> extends BaseTaskListener<S> {
    private ILoadingToastView view;
    private final StudyPrepareor studyPrepareor;
    public StudyWordListForNextCheckListener(StudyPrepareor studyPrepareor, ILoadingToastView view){
        this.view = view;
        this.studyPrepareor = studyPrepareor;
    }

    @Override
    public void onTaskStart(){
        this.view.showLoading();
    }

    @Override
    public void onTaskCancel(){
        this.view.hideLoading();
    }

    @Override
    public void onTaskComplete(@Nullable S s, @Nullable Exception e){
        this.view.hideLoading();
    }

    @Override
    public void onNetworkBroken(){
        this.view.hideLoading();
        this.view.showToast(com.pelnerex.smartword.R.string.network_error_tips);
    }

    @Override
    public void onReturnToastMsgErrorCode(@NonNull String msg){
        // Only the toast is shown here; the loading indicator is hidden in onTaskComplete, not in
        // this callback.
        this.view.showToast(msg);
    }

    @Override
    public void onSuccessReturn(@NonNull S result){
        this.studyPrepareor.prepareSuccess(result);
    }
}
