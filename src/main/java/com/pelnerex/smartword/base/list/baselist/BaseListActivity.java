/*
 * Builds a paged list screen inside the base activity's pull-to-refresh container. onCreate first
 * wires the RecyclerView, the adapter and a ListPager, then asks for the first page. The pager
 * reports each page through a callback that switches the base activity's loading, empty, data and
 * network views. The same loadFirstPage call serves the first load, the pull-down refresh and the
 * network view's reload button.
 */
package com.pelnerex.smartword.base.list.baselist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pelnerex.smartword.base.activity.BaseActivity;

import java.util.List;
import java.util.Map;

/**
 * A paged list screen: the list sits in the base activity's pull-to-refresh container, pages come
 * from the subclass's request (getListTask) and are shown with its adapter (getListAdapter).
 * Pulling down reloads from the first page, scrolling to the last row loads the next one. An empty
 * first page shows the empty view with the configured tip, a failed first page the network view,
 * whose reload button loads again.
 */
public abstract class BaseListActivity extends BaseActivity {

    /**
     * Set in getContentViewInstance. initList reads it right after super.onCreate, so the base
     * activity must have asked for the content view by then.
     */
    private RecyclerView recyclerView;
    private BaseListAdapter listAdapter;
    /**
     * Created in initList. The refresh listener and reloadData both use it, so neither may run
     * before onCreate.
     */
    private ListPager pager;

    protected abstract BaseListConfig getConfiguration();

    protected abstract BaseListAdapter getListAdapter();

    protected abstract BaseTaskPair getListTask();

    /**
     * The screen's own request values, sent with "start" and "count".
     */
    protected abstract void addParams(Map<String, Object> params);

    @Override
    protected int getContentView() {
        // The list is built in code: see getContentViewInstance.
        return 0;
    }

    @Override
    protected View getContentViewInstance() {
        recyclerView = new RecyclerView(this);
        return recyclerView;
    }

    @Override
    protected boolean isAddContentToSwipeRefreshLayout() {
        // True puts the list inside the swipe container, which setOnRefreshListener and the swipe
        // loading calls depend on.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initList must come first, since it creates the pager this line uses.
        initList();
        pager.loadFirstPage();
    }

    private void initList() {
        BaseListConfig config = getConfiguration();
        // A null configuration means no divider and the base activity's default empty text.
        if (config == null) {
            config = new BaseListConfig();
        }
        // Null or empty leaves the default empty text in place.
        if (!TextUtils.isEmpty(config.getEmptyTip())) {
            setEmptyDataText(config.getEmptyTip());
        }

        // Fetched once. The callbacks below test and fill this same instance.
        listAdapter = getListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (config.getItemDivider() != null) {
            recyclerView.addItemDecoration(config.getItemDivider());
        }
        recyclerView.setAdapter(listAdapter);

        // Turns the pager's events into view changes on this screen. The screen's own request
        // values are collected through addParams.
        pager = new ListPager(getActivity(), getListTask(), new ListPager.Callback() {
            @Override
            public void addParams(Map<String, Object> params) {
                BaseListActivity.this.addParams(params);
            }

            @Override
            public void onPageStart(boolean isFirstPage) {
                // Nothing shown yet: the loading window; otherwise the pull-down spinner.
                if (listAdapter.getItems().isEmpty()) {
                    vHelper.showLoadingView();
                } else if (isFirstPage) {
                    showSwipeLoadingView();
                }
            }

            @Override
            public void onPageEnd(boolean isFirstPage) {
                // Both are hidden, whichever one onPageStart showed.
                vHelper.hideLoadingView();
                hideSwipeLoadingView();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onPageLoaded(List<Object> allItems, BaseListResult result, boolean isFirstPage) {
                // allItems holds every page loaded so far, so replacing the whole list both
                // appends a later page and resets on a reload. setItems does not redraw, hence the
                // notify.
                listAdapter.setItems(allItems);
                listAdapter.notifyDataSetChanged();
                // Empty only when nothing is loaded at all, for example when the first page comes
                // back with zero items.
                if (allItems.isEmpty()) {
                    vHelper.showEmptyDataView();
                } else {
                    vHelper.showHaveDataView();
                }
            }

            @Override
            public void onPageFailed(boolean isFirstPage, @Nullable String message) {
                // A null message means no reply text, so the generic network toast is used.
                if (message != null) {
                    vHelper.toast(message);
                } else {
                    vHelper.toastNetworkBroken();
                }
                // Items already shown stay; with none, the network view offers a reload.
                if (isFirstPage && listAdapter.getItems().isEmpty()) {
                    vHelper.showNetworkBrokenView();
                }
            }
        });
        pager.attachTo(recyclerView);

        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pager.loadFirstPage();
            }
        });
    }

    /**
     * Called by the base activity's network view reload button, and starts again from the first
     * page.
     */
    @Override
    protected void reloadData() {
        pager.loadFirstPage();
    }
}
