/*
 * Builds a paged list inside a fragment, typically a ViewPager tab. onCreateView inflates the
 * subclass layout and wires the adapter, the refresh listener and a ListPager. onViewCreated and
 * setUserVisibleHint both pass through loadOnUserVisible, which starts the first load only once
 * the view exists and the page is visible. Loaded pages go to updateData and failures become
 * toasts. onDestroyView cancels the pager and resets the flags, so a recreated view loads again.
 */
package com.pelnerex.smartword.base.list.baselist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paged list page, for a ViewPager tab: the subclass's layout (getContentLayout) must hold a
 * SwipeRefreshLayout refresh_layout around a RecyclerView recycler_view. Pages come from the
 * subclass's request (getListTask) and are shown with its adapter (getListAdapter); pulling down
 * reloads from the first page, scrolling to the last row loads the next one. The first page is
 * loaded the first time the page is visible with its view created (loadOnUserVisible).
 */
public abstract class BaseListFragment extends Fragment {

    /**
     * The inflated content layout; null before onCreateView.
     */
    protected View fragmentLayout;
    /**
     * Set in onViewCreated and cleared in onDestroyView. It keeps a visibility hint that arrives
     * before the view exists from starting a load.
     */
    protected boolean isViewCreated = false;
    /**
     * True until the first load on becoming visible.
     */
    protected boolean isVisibleFirstTime = true;

    /**
     * Cleared in onDestroyView. The pager callbacks check it for null because a page may end after
     * the view is gone.
     */
    private SwipeRefreshLayout refreshLayout;
    private BaseListAdapter listAdapter;
    /**
     * Kept so that updateData can read the empty tip on every page.
     */
    private BaseListConfig config;
    private ListPager pager;

    protected abstract BaseTaskPair getListTask();

    protected abstract BaseListAdapter getListAdapter();

    /**
     * The page's layout, with refresh_layout and recycler_view.
     */
    protected abstract int getContentLayout();

    /**
     * The page's own request values, sent with "start" and "count".
     */
    protected abstract void addParams(Map<String, Object> params);

    /**
     * No divider and no empty tip unless a subclass configures them.
     */
    protected BaseListConfig getConfiguration() {
        return new BaseListConfig();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        fragmentLayout = inflater.inflate(getContentLayout(), container, false);
        // Must follow the inflate, since initList looks up its views in fragmentLayout.
        initList();
        return fragmentLayout;
    }

    private void initList() {
        config = getConfiguration();
        // A null configuration falls back to no divider and no empty tip.
        if (config == null) {
            config = new BaseListConfig();
        }
        listAdapter = getListAdapter();

        RecyclerView recyclerView = fragmentLayout.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (config.getItemDivider() != null) {
            recyclerView.addItemDecoration(config.getItemDivider());
        }
        recyclerView.setAdapter(listAdapter);

        refreshLayout = fragmentLayout.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.c1_1);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        pager = new ListPager(getActivity(), getListTask(), new ListPager.Callback() {
            @Override
            public void addParams(Map<String, Object> params) {
                BaseListFragment.this.addParams(params);
            }

            @Override
            public void onPageStart(boolean isFirstPage) {
                // Only a reload from the first page shows the spinner. Later pages load without
                // it.
                if (isFirstPage && refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                }
            }

            @Override
            public void onPageEnd(boolean isFirstPage) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onPageLoaded(List<Object> allItems, BaseListResult result, boolean isFirstPage) {
                // A page that arrives after the fragment is detached or its view destroyed is
                // dropped.
                if (!isAdded() || fragmentLayout == null) {
                    return;
                }
                // Packs the page reply and the first-page flag under the keys that updateData
                // documents.
                Map<String, Object> extraData = new HashMap<>();
                extraData.put("result", result);
                extraData.put("isFirstPage", isFirstPage);
                updateData(allItems, extraData);
            }

            @Override
            public void onPageFailed(boolean isFirstPage, @Nullable String message) {
                // With no activity there is no context to show a toast.
                if (getActivity() == null) {
                    return;
                }
                if (message != null) {
                    ToastUtil.toastShort(getActivity(), message);
                } else {
                    ToastUtil.toastShort(getActivity(), R.string.network_error_tips);
                }
            }
        });
        // Connects the pager to this list, after its adapter and divider are in place.
        pager.attachTo(recyclerView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Covers a page that is already visible when its view is made, such as the starting tab.
        // Otherwise the load waits for setUserVisibleHint.
        loadOnUserVisible(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView. loadOnUserVisible then does nothing until
        // onViewCreated checks again.
        loadOnUserVisible(isVisibleToUser);
    }

    /**
     * Loads the first page the first time the page is visible with its view created.
     */
    protected void loadOnUserVisible(boolean isVisibleToUser) {
        // Trace: the hint becomes true before the view exists, so nothing happens. onViewCreated
        // then sees the hint true and loads, and sets the flag to false. Later hint changes while
        // the view lives never reload.
        if (isVisibleToUser && isViewCreated && isVisibleFirstTime) {
            loadData();
            isVisibleFirstTime = false;
        }
    }

    /**
     * Loads from the first page, dropping a page request still running.
     */
    protected void loadData() {
        // pager is null before onCreateView, and getActivity is null once the fragment is
        // detached. Both cases skip the load.
        if (pager == null || getActivity() == null) {
            return;
        }
        pager.loadFirstPage();
    }

    /**
     * Shows a loaded page.
     *
     * @param newDataList every item loaded so far, the new page included
     * @param extraData   "result": the page's BaseListResult; "isFirstPage": whether the list was
     *                    reloaded from the start
     */
    @SuppressWarnings("unchecked")
    public void updateData(List newDataList, Map extraData) {
        // The list is stored as given and redrawn in full. This method is public and takes
        // extraData, so subclasses can override it to use the reply.
        listAdapter.setItems(newDataList);
        listAdapter.notifyDataSetChanged();
        // The tip toasts only when the whole list is empty and a tip is configured.
        if (newDataList.isEmpty() && !TextUtils.isEmpty(config.getEmptyTip()) && getActivity() != null) {
            ToastUtil.toastShort(getActivity(), config.getEmptyTip());
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the pager before the views it updates are released.
        pager.cancel();
        isViewCreated = false;
        // A view created again starts empty, so it loads again when next visible.
        isVisibleFirstTime = true;
        // Nulled so that late pager callbacks see the view as gone through their null checks.
        refreshLayout = null;
        fragmentLayout = null;
        super.onDestroyView();
    }
}
