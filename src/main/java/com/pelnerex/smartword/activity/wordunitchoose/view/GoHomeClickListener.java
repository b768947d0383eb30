/*
 * Handles a click that makes the given course unit the student's current unit and then returns to
 * the home screen. If WordUnitItemRender.canGoHome allows the unit, the click runs
 * UpdateLastestWordUnitTask with the unit id. The inner listener shows the loading view when the
 * task starts and hides it on cancel, on completion or on network failure. It toasts server error
 * messages and starts MainActivity only on a successful response.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.task.wordset.unit.jump.UpdateLastestWordUnitTask;

class GoHomeClickListener extends ViewClickListener {
    private final ILoadingToastActivityView loadingToastView;
    private final CourseUnit courseUnit;

    public GoHomeClickListener(ILoadingToastActivityView loadingToastView, CourseUnit courseUnit) {
        this.loadingToastView = loadingToastView;
        this.courseUnit = courseUnit;
    }

    @Override
    protected void onViewClick(View v) {
        // Clicks on units that canGoHome rejects are ignored, with no toast or feedback.
        if (WordUnitItemRender.canGoHome(courseUnit)) {
            UpdateLastestWordUnitTask task = new UpdateLastestWordUnitTask(loadingToastView.getActivity(), new UpdateLastestWordUnitListener(), getParam());
            task.execute();
        }
    }

    private UpdateLastestWordUnitTask.UpdateLastestWordUnitParam getParam() {
        UpdateLastestWordUnitTask.UpdateLastestWordUnitParam param = new UpdateLastestWordUnitTask.UpdateLastestWordUnitParam();
        // The request's student course-unit field is filled from getCourseUnitId.
        param.courseUnitStudentId = courseUnit.getCourseUnitId();
        return param;
    }

    private class UpdateLastestWordUnitListener extends BaseTaskListener<HttpResult> {
        @Override
        public void onTaskStart() {
            loadingToastView.showLoading();
        }

        @Override
        public void onTaskCancel() {
            loadingToastView.hideLoading();
        }

        @Override
        public void onTaskComplete(@Nullable HttpResult result, @Nullable Exception exception) {
            // Hides the loading view whether the task ended with a result or an exception.
            loadingToastView.hideLoading();
        }

        @Override
        public void onNetworkBroken() {
            loadingToastView.hideLoading();
            // A network failure both hides the loading view and shows the network_error_tips
            // string.
            loadingToastView.showToast(R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String msg) {
            // Only shows the server's message; this callback does not hide the loading view.
            loadingToastView.showToast(msg);
        }

        @Override
        public void onSuccessReturn(@NonNull HttpResult data) {
            // Navigation to the home screen happens only here, after the server has accepted the
            // update.
            MainActivity.startMainActivity(loadingToastView.getActivity());
        }
    }
}
