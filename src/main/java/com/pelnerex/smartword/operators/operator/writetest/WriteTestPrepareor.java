/*
 * Fetches the write-test questions for a unit and reports them back to the driver. prepare stores
 * the driver's continuation and starts a GetWatchUnitTestQuestionsTask for the unit's word unit
 * id. The inner listener shows and hides loading on the view and shows toasts on errors. On
 * success it passes the questions to the stored continuation.
 */
package com.pelnerex.smartword.operators.operator.writetest;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IPrepareCustom;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions;
import com.pelnerex.smartword.task.word.write.writewords.GetWatchUnitTestQuestionsTask;

public class WriteTestPrepareor implements OperatorPrepareable<HRWordUnitTestQuestions> {
    private final Context context;
    private final ILoadingToastView view;
    private final CourseUnit courseUnit;
    //默认false；true 表示强制闯关
    private final boolean isForceChuangguan;
    /**
     * Default constructor path: the force flag is passed as false.
     */
    public WriteTestPrepareor(Context context, ILoadingToastView view, CourseUnit courseUnit) {
        this(context,view,courseUnit,false);
    }

    public WriteTestPrepareor(Context context, ILoadingToastView view, CourseUnit courseUnit,boolean isForceChuangguan) {
        this.context = context;
        this.view=view;
        this.courseUnit = courseUnit;
        this.isForceChuangguan= isForceChuangguan;
    }

    /**
     * Set by prepare before the task starts and read by the listener on success, so each prepare
     * call replaces the continuation used by results arriving afterwards.
     */
    private IPrepareCustom<HRWordUnitTestQuestions> prepareCustom;

    @Override
    public void prepare(IPrepareCustom<HRWordUnitTestQuestions> prepareCustom) {
        this.prepareCustom = prepareCustom;
        // The force flag is forwarded to the task unchanged, together with the unit's word unit
        // id.
        new GetWatchUnitTestQuestionsTask(context, new GetWatchSpellQuestionListener(view),courseUnit.getWordUnitId(),isForceChuangguan).execute();
    }

    private class GetWatchSpellQuestionListener extends BaseTaskListener<HRWordUnitTestQuestions>{
        public ILoadingToastView view;

        public GetWatchSpellQuestionListener(ILoadingToastView view) {
            this.view = view;
        }

        @Override
        public void onTaskStart() {
            view.showLoading();
        }

        @Override
        public void onTaskCancel() {
            view.hideLoading();
        }

        @Override
        public void onTaskComplete(@Nullable HRWordUnitTestQuestions result, @Nullable Exception e) {
            // Loading is hidden here whether the task produced a result or an exception.
            view.hideLoading();
        }

        @Override
        public void onNetworkBroken() {
            view.hideLoading();
            view.showToast(R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String toastMsg) {
            view.showToast(toastMsg);
        }

        @Override
        public void onSuccessReturn(@NonNull HRWordUnitTestQuestions result) {
            // If no continuation was set, a successful result is dropped and the flow stops here.
            if(prepareCustom != null){
                prepareCustom.continueAfterPrepare(result);
            }
        }
    }


}
