/*
 * Loads a remote list one page at a time. load() builds the request from the screen's values plus
 * "start" and "count", creates a task through taskPair and records it as runningTask. The task's
 * listener passes the outcome to Callback only while that task is still runningTask. Each
 * successful page is appended to allItems, whose size becomes the next "start", and hasMore blocks
 * further next-page requests after a short page. attachTo's scroll listener calls loadNextPage,
 * and loadFirstPage cancels any running request and restarts at 0.
 */
package com.pelnerex.smartword.base.list.baselist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The paging of BaseListActivity and BaseListFragment: asks for pages of PAGE_SIZE items ("start"
 * and "count" plus the screen's own values), keeps all loaded items in order, and asks for the
 * next page when the list is scrolled to its last row. A page shorter than PAGE_SIZE is the last
 * one. Reloading from the first page drops a page request still running.
 */
final class ListPager {
    /**
     * Used both as the "count" sent with every request and as the size a page must reach for
     * another page to be requested.
     */
    static final int PAGE_SIZE = 20;

    interface Callback {
        /**
         * The screen's own request values, added to "start" and "count".
         */
        void addParams(Map<String, Object> params);

        void onPageStart(boolean isFirstPage);

        /**
         * Called once for every page request that started, however it ended.
         */
        void onPageEnd(boolean isFirstPage);

        /**
         * @param allItems every item loaded so far, this page included
         */
        void onPageLoaded(List<Object> allItems, BaseListResult result, boolean isFirstPage);

        /**
         * @param message the server's message, or null when the network failed
         */
        void onPageFailed(boolean isFirstPage, @Nullable String message);
    }

    private final Context context;
    private final BaseTaskPair taskPair;
    private final Callback callback;
    /**
     * Items from every page so far, in order; its size is the offset of the next page, and it is
     * replaced only when a first page succeeds.
     */
    private final List<Object> allItems = new ArrayList<>();
    /**
     * Starts true so the first next-page request is allowed; each successful page sets it again.
     */
    private boolean hasMore = true;
    /**
     * The one request whose reply counts, or null when nothing is loading; while set, loadNextPage
     * does nothing.
     */
    @Nullable
    private BaseListTask runningTask;

    /**
     * @param context the screen's activity, which the requests belong to
     */
    ListPager(Context context, BaseTaskPair taskPair, Callback callback) {
        this.context = context;
        this.taskPair = taskPair;
        this.callback = callback;
    }

    void loadFirstPage() {
        // Cancelling first means a slower reply from an older request, such as page 3 still
        // loading, cannot be appended after the new first page.
        cancel();
        load(0);
    }

    /**
     * Drops the page request still running, if any: its reply is not shown.
     */
    void cancel() {
        if (runningTask != null) {
            BaseListTask task = runningTask;
            // Cleared before task.cancel() so that any callback from that task already finds it is
            // no longer runningTask.
            runningTask = null;
            task.cancel();
        }
    }

    void loadNextPage() {
        // Only one request runs at a time, and none are made after a page came back shorter than
        // PAGE_SIZE.
        if (runningTask != null || !hasMore) {
            return;
        }
        // For example, after two full pages of 20 items the next request asks for start 40.
        load(allItems.size());
    }

    /**
     * Asks for the next page whenever the last row becomes visible (vertical LinearLayoutManager).
     */
    void attachTo(final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy <= 0 skips upward scrolls and scroll events with no vertical movement; other
                // layout managers are ignored.
                if (dy <= 0 || !(rv.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // With 40 items, last visible index 39 triggers a request; further scroll events
                // while it runs are stopped by the runningTask check in loadNextPage.
                if (lastVisible >= layoutManager.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
    }

    private void load(final int start) {
        final boolean isFirstPage = start == 0;
        Map<String, Object> values = new HashMap<>();
        callback.addParams(values);
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // A null value is kept as null; any other value is turned into a string with
            // String.valueOf, so Integer 3 becomes "3".
            params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        // Put after the screen's values, so a "start" or "count" from addParams is overwritten.
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(PAGE_SIZE));

        // A one-element array because the listener is created before the task, yet it must compare
        // its own task with runningTask.
        final BaseListTask[] self = new BaseListTask[1];
        BaseTaskListener<BaseListResult> listener = new BaseTaskListener<BaseListResult>() {
            /**
             * Set when this request completed while still the current one: only then does its
             * outcome reach the screen.
             */
            private boolean current;

            @Override
            public void onTaskStart() {
                callback.onPageStart(isFirstPage);
            }

            @Override
            public void onTaskCancel() {
                // Cancelled from outside (e.g. leaving the screen): the next request may start.
                if (self[0] == runningTask) {
                    runningTask = null;
                }
                callback.onPageEnd(isFirstPage);
            }

            @Override
            public void onTaskComplete(@Nullable BaseListResult httpResult, @Nullable Exception e) {
                // A request that was replaced or cancelled fails this check, so none of its
                // failure or success callbacks reach the screen.
                current = self[0] == runningTask;
                if (!current) {
                    return;
                }
                runningTask = null;
                callback.onPageEnd(isFirstPage);
            }

            @Override
            public void onNetworkBroken() {
                if (current) {
                    callback.onPageFailed(isFirstPage, null);
                }
            }

            @Override
            public void onReturnToastMsgErrorCode(@NonNull String errorHint) {
                if (current) {
                    callback.onPageFailed(isFirstPage, errorHint);
                }
            }

            @Override
            public void onSuccessReturn(@NonNull BaseListResult httpResult) {
                if (!current) {
                    return;
                }
                Object converted = httpResult.convert();
                // A result that is not a List counts as an empty page, which also ends paging.
                List<?> page = converted instanceof List ? (List<?>) converted : new ArrayList<>();
                if (isFirstPage) {
                    // The old items are cleared only on success, so the previous list stays until
                    // the new first page arrives.
                    allItems.clear();
                }
                allItems.addAll(page);
                // A page of 20 leaves more to load; a page of 7 or 0 is the last one.
                hasMore = page.size() >= PAGE_SIZE;
                // A copy is passed so that the screen cannot change allItems.
                callback.onPageLoaded(new ArrayList<>(allItems), httpResult, isFirstPage);
            }
        };
        BaseListTask task = taskPair.newTask(context, listener, params);
        self[0] = task;
        // Both are set before execute() so that callbacks fired during execute already see this
        // task as current.
        runningTask = task;
        task.execute();
    }
}
