/*
 * Base for the two statistics panels, which switch between a chart container and an error view.
 * refresh shows the container and hides the error view, and refreshError does the opposite.
 * Subclasses extend refresh to redraw their own content and must call super. Both methods
 * null-check the views, so they are harmless before binding or after unbind.
 */
package com.pelnerex.smartword.activity.main.personalcenter.view.fragment;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.fragment.BaseFragment;

public abstract class PersonStatisticalFragment extends BaseFragment {

    @BindView(R.id.line_container)
    View lineContainer;
    @BindView(R.id.personal_statistics_error)
    View personalStatisticsErrorView;

    @Override
    @CallSuper
    protected void onCreateViewCallback(View contentView, Bundle savedInstanceState) {
        // Binding is looked up by runtime class, so a subclass's own fields are bound here too.
        ButterKnife.bind(this, contentView);
    }

    /**
     *  刷新页面
     */
    @CallSuper
    public void refresh() {
        if(personalStatisticsErrorView != null) {
            personalStatisticsErrorView.setVisibility(View.GONE);
        }
        if(lineContainer != null) {
            lineContainer.setVisibility(View.VISIBLE);
        }
    }

    public void refreshError() {
        if(personalStatisticsErrorView != null) {
            personalStatisticsErrorView.setVisibility(View.VISIBLE);
        }
        if(lineContainer != null) {
            lineContainer.setVisibility(View.GONE);
        }
    }
}
