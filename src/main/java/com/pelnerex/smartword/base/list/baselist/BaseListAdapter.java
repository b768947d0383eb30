/*
 * Holds the items a list screen shows and leaves creating and binding rows to subclasses. The list
 * screens replace the whole list on every page and then call notifyDataSetChanged themselves.
 */
package com.pelnerex.smartword.base.list.baselist;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a list screen (BaseListActivity / BaseListFragment): holds the items shown, never
 * null. setItems does not redraw; the caller notifies.
 *
 * @param <T> item type
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItems never returns null, even before the first page. BaseListActivity
     * calls isEmpty on it right away.
     */
    private List<T> items = new ArrayList<>();

    public BaseListAdapter() {
    }

    /**
     * Declared again without the support library's non-null marks: Kotlin subclasses of this
     * adapter take the parent and the holder as nullable.
     */
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(@Nullable RecyclerView.ViewHolder holder, int position);

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps the list as given; null is stored as an empty list.
     */
    public void setItems(List<T> items) {
        // Keeps a reference, not a copy. Later changes made through the caller's list appear after
        // the next notify.
        this.items = items == null ? new ArrayList<T>() : items;
    }
}
