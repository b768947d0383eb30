/*
 * Abstract base for the home screen's fragments. When BaseFragment invokes onCreateViewCallback,
 * it reads a LatestLearningStatus from the arguments, builds a ReviewAndWordNoteFragment helper on
 * the root view, hands it that status, and then builds a NameFragment that reads its data from
 * User. The review helper follows this fragment's lifecycle: it is told it is visible on each
 * resume and is destroyed before the view goes away. Loading and toast requests from the
 * ILoadingToastActivityView interface go to the inherited vHelper.
 */
package com.pelnerex.smartword.activity.main.homefragment.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.View;

import com.pelnerex.core.widget.DataStateMaskView;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.reviewwordnotefragment.ReviewAndWordNoteFragment;
import com.pelnerex.smartword.activity.main.homefragment.namefragment.NameFragment;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;

public abstract class BaseHomeFragment extends BaseFragment implements ILoadingToastActivityView {
    protected NameFragment nameFragment;
    private ReviewAndWordNoteFragment reviewAndWordNoteFragment;

    @Override
    @CallSuper
    protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
        // Arguments must be set when the fragment is created, or getArguments() is null and this
        // line throws; a missing key only yields a null status, which is passed on unchanged.
        LatestLearningStatus status = getArguments().getParcelable("EXTRA_LATEST_LEARNING_STATUS");
        // Creates the review helper that onResume and onDestroyView dereference, so both need this
        // callback to have run first.
        initTopHeaderFragment(status, view);
        initNameFragment(view, activity);
    }

    private void initNameFragment(View view, final Activity activity) {
        nameFragment = new NameFragment(view, activity);
        // getName and isMale query User.getUser() on every call, so NameFragment sees the user's
        // current profile rather than a copy taken at creation.
        nameFragment.setData(new NameFragment.NameFragmentData() {
            @Override
            public String getName() {
                return User.getUser().getProfile().getName();
            }

            @Override
            public boolean isMale() {
                return User.getUser().isMale();
            }

            @Override
            public int getUserContinueReviewDays() {
                return 0;
            }

            @Override
            public int getUserContinueUnReviewDays() {
                return 0;
            }

            @Override
            public String getUserLevel() {
                return null;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, after the view callback has created the
        // helper.
        reviewAndWordNoteFragment.onRealVisible();
    }

    @Override
    public void onDestroyView() {
        // The helper is destroyed before super tears the view down, so it is released while the
        // views it was built on still exist.
        reviewAndWordNoteFragment.onDestroy();
        super.onDestroyView();
    }

    private void initTopHeaderFragment(LatestLearningStatus status, View view) {
        reviewAndWordNoteFragment = new ReviewAndWordNoteFragment(getActivity(), view, this);
        reviewAndWordNoteFragment.onCreate();
        reviewAndWordNoteFragment.updateHome(status);
    }

    @Override
    public void showLoading() {
        // Skips the call when the mask view already shows the loading state, so an in-progress
        // loading view is not restarted.
        if (vHelper.getErrorView().getStatus() != DataStateMaskView.STATUS.LOADING_STATE) {
            vHelper.showLoadingView();
        }
    }

    @Override
    public void hideLoading() {
        vHelper.hideLoadingView();
    }

    @Override
    public void showToast(String message) {
        // Toasts are dropped while the fragment is not attached to an activity, for example when a
        // result arrives after it has been removed.
        if (isAdded()) {
            vHelper.toast(message);
        }
    }

    @Override
    public void showToast(int resId) {
        if (isAdded()) {
            vHelper.toast(resId);
        }
    }
}
