/*
 * Swipe-to-refresh callback for the personal screen that keeps the presenter passed to it.
 * onRefresh has an empty body, so a pull gesture by itself starts no load through that presenter.
 */
package com.pelnerex.smartword.activity.main.personalcenter.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.pelnerex.smartword.activity.main.personalcenter.PersonalContract;
import com.pelnerex.smartword.activity.main.personalcenter.view.fragment.PersonalFragment;

public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final PersonalContract.Presenter presenter;

    public SwipeRefreshListener(PersonalFragment homeFragment, PersonalContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {

    }
}
