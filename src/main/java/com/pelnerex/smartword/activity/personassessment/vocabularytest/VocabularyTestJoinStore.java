/*
 * Decides how a vocabulary test starts. check runs a PersonalTask: if the PersonalResult says the
 * entrance examination is finished, it opens PersonalTestActivity directly, and otherwise it shows
 * a dialog asking for a campus number. Confirming the dialog runs a JoinStoreTask whose listener,
 * on success, closes the dialog and opens the same test. The from value given to the constructor
 * reaches PersonalTestActivity unchanged on both paths. The personal lookup shows loading through
 * this class's ViewHelper, while the join request uses ProgressBarActivity.
 */
package com.pelnerex.smartword.activity.personassessment.vocabularytest;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ProgressBarActivity;
import com.pelnerex.smartword.activity.singleh5.personaltest.PersonalTestActivity;
import com.pelnerex.smartword.task.my.info.detail.PersonalTask;
import com.pelnerex.smartword.task.my.info.detail.intermediate.PersonalResult;
import com.pelnerex.smartword.task.student.store.join.JoinStoreTask;
import com.pelnerex.smartword.widget.LoadingViewManager;
import com.pelnerex.smartword.widget.dialog.SingleInputDialogImp;

public class VocabularyTestJoinStore extends BaseTaskListener<PersonalResult> {
    /**
     * Source tag forwarded to startVocabularyTest. A null passed to the constructor replaces this
     * empty default.
     */
    private String from = "";
    private final ViewHelper vHelper;
    private PersonalTask personalTask;

    public VocabularyTestJoinStore(Activity activity, String from) {
        vHelper = new ViewHelper(activity, new LoadingViewManager(activity));
        this.from = from;
    }

    public void check() {
        // Cancelling the previous task stops repeated check calls from running two lookups, which
        // could each open the test or the dialog.
        if (personalTask != null) {
            personalTask.cancel();
        }
        personalTask = new PersonalTask(vHelper.getActivity(), this, null);
        personalTask.execute();
    }

    @Override
    public void onTaskStart() {
        vHelper.showLoadingView();
    }

    @Override
    public void onTaskCancel() {
        vHelper.hideLoadingView();
    }

    /**
     * Only hides the loading view; any navigation happens in onSuccessReturn.
     */
    @Override
    public void onTaskComplete(@Nullable PersonalResult result, @Nullable Exception e) {
        vHelper.hideLoadingView();
    }

    @Override
    public void onNetworkBroken() {
        vHelper.hideLoadingView();
        vHelper.toast(R.string.network_error_tips);
    }

    @Override
    public void onReturnToastMsgErrorCode(@NonNull String toast) {
        // The server's error text is shown to the user unchanged.
        vHelper.toast(toast);
    }

    @Override
    public void onSuccessReturn(@NonNull PersonalResult result) {
        if (result.isFinishExtranceExamination()) {
            PersonalTestActivity.startVocabularyTest(vHelper.getActivity(), from);
        } else {
            new JoinStoreDialog(vHelper.getActivity()).showDialog();
        }
    }

    /**
     * Wraps the campus-number input dialog. The dialog object itself is passed as the button
     * listener, so onClick receives the view that carries the typed number.
     */
    private class JoinStoreDialog implements View.OnClickListener {
        private JoinStoreTask joinStoreTask;
        private final Activity activity;
        private SingleInputDialogImp courseCardPwdInputDialogImp;

        public JoinStoreDialog(Activity activity) {
            this.activity = activity;
        }

        public void showDialog() {
            courseCardPwdInputDialogImp = new SingleInputDialogImp(activity);
            String storeNutInputTips = activity.getString(R.string.join_class_fragment_hint);
            View.OnClickListener onMiddleBtnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };
            courseCardPwdInputDialogImp.showCourseCardPwdInputDialog(
                    false,
                    "请输入校区编号",
                    "测评前请先调大系统音量哦",
                    R.drawable.ic_test_alarm,
                    "确定",
                    null,
                    JoinStoreDialog.this,
                    onMiddleBtnClickListener,
                    storeNutInputTips
            );
        }


        public void dismiss() {
            courseCardPwdInputDialogImp.dismiss();
        }

        @Override
        public void onClick(View v) {
            // The typed campus number is read from the clicked view's tag. TextUtils.isEmpty
            // treats a null tag like an empty one, and in both cases a toast is shown and the
            // dialog stays open.
            String storeNo = (String) v.getTag();
            if (TextUtils.isEmpty(storeNo)) {
                ToastUtil.toastShort(activity, R.string.input_correct_store_no);
                return;
            }
            executeJoinStoreTask(storeNo);
        }

        private void executeJoinStoreTask(String storeNo) {
            // A second confirm cancels the join still in progress, so only the latest number is
            // submitted.
            if (joinStoreTask != null) {
                joinStoreTask.cancel();
            }
            joinStoreTask = new JoinStoreTask(
                    activity,
                    new JoinStoreResultListener(activity, this),
                    new JoinStoreTask.JoinStoreTaskParam(storeNo)
            );
            joinStoreTask.execute();
        }
    }

    /**
     * An inner class, so onSuccessReturn can read the outer from field. It builds its own
     * ViewHelper only for toasts and shows loading through ProgressBarActivity.
     */
    private class JoinStoreResultListener extends BaseTaskListener<HttpResult> {
        private final ViewHelper vHelper;
        private final JoinStoreDialog joinStoreDialog;

        public JoinStoreResultListener(
                Activity activity,
                JoinStoreDialog joinStoreDialog
        ) {
            vHelper = new ViewHelper(activity, new LoadingViewManager(activity));
            this.joinStoreDialog = joinStoreDialog;
        }

        @Override
        public void onTaskStart() {
            ProgressBarActivity.showProgressBar(vHelper.getActivity());
        }

        @Override
        public void onTaskCancel() {
            ProgressBarActivity.hideProgressBar();
        }

        @Override
        public void onTaskComplete(@Nullable HttpResult result,
                                   @Nullable Exception e) {
            ProgressBarActivity.hideProgressBar();
        }

        @Override
        public void onNetworkBroken() {
            ProgressBarActivity.hideProgressBar();
            vHelper.toast(R.string.network_error_tips);
        }


        @Override
        public void onReturnToastMsgErrorCode(@NonNull String toast) {
            vHelper.toast(toast);
        }

        @Override
        public void onSuccessReturn(@NonNull HttpResult result) {

            // The dialog closes only after a successful join. On a server error or a broken
            // network it stays open so another number can be entered.
            joinStoreDialog.dismiss();
            PersonalTestActivity.startVocabularyTest(vHelper.getActivity(), from);


        }
    }

}
