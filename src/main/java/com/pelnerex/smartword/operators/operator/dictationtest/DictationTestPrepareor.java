/*
 * Fetches the listening unit test questions for one course unit through
 * GetListenUnitTestQuestionsTask and hands them on via the IPrepareCustom given to prepare. The
 * inner listener drives the loading indicator and toasts on the shared ILoadingToastView. Only a
 * successful return reaches the stored callback, so after a cancel, a network failure or a server
 * error message this class just gives feedback and goes no further.
 */
package com.pelnerex.smartword.operators.operator.dictationtest;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IPrepareCustom;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions;
import com.pelnerex.smartword.task.word.dictate.dictatewords.GetListenUnitTestQuestionsTask;

public class DictationTestPrepareor implements OperatorPrepareable<HRWordUnitTestQuestions> {

    private final Activity context;
    private final ILoadingToastView view;
    private final CourseUnit courseUnit;
    /**
     * Passed straight to the questions task; the three-argument constructor fixes it at false.
     */
    private final boolean isForceChuangguan;

    private IPrepareCustom<HRWordUnitTestQuestions> iPrepareCustom;

    public DictationTestPrepareor(Activity context, ILoadingToastView view, CourseUnit courseUnit) {
        this(context,view,courseUnit,false);
    }

    public DictationTestPrepareor(Activity context, ILoadingToastView view, CourseUnit courseUnit, boolean isForceChuangguan) {
        this.context = context;
        this.view = view;
        this.courseUnit = courseUnit;
        this.isForceChuangguan = isForceChuangguan;
    }

    @Override
    public void prepare(IPrepareCustom<HRWordUnitTestQuestions> iPrepareCustom) {
        // Stored before the task starts because the listener reads this field on success; a second
        // prepare call replaces it, so results from any task go to the latest callback.
        this.iPrepareCustom = iPrepareCustom;
        new GetListenUnitTestQuestionsTask(context, new GetListenSpellQuestionListener(view), courseUnit.getWordUnitId(),isForceChuangguan).execute();
    }

    private class GetListenSpellQuestionListener extends BaseTaskListener<HRWordUnitTestQuestions> {
        public ILoadingToastView view;

        public GetListenSpellQuestionListener(ILoadingToastView view) {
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
        public void onTaskComplete(@Nullable HRWordUnitTestQuestions data, @Nullable Exception e) {
            view.hideLoading();
        }

        @Override
        public void onNetworkBroken() {
            // Unlike the server message path, this clears the loader as well, then shows the fixed
            // network error string resource.
            view.hideLoading();
            view.showToast(R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String msg) {
            view.showToast(msg);
        }

        @Override
        public void onSuccessReturn(@NonNull HRWordUnitTestQuestions data) {
            // Guards against a null callback having been passed to prepare; the questions are
            // forwarded exactly as received.
            if (iPrepareCustom != null)
                iPrepareCustom.continueAfterPrepare(data);
        }
    }
}
