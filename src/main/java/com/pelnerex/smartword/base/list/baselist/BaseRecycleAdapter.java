/*
 * Serves a RecyclerView from one list and can wire a row click listener on every bind. Rows are
 * bound through the three-argument onBindViewHolder, which binds through the subclass and then
 * attaches the click handler. The list can be replaced with update, which redraws every row.
 */
package com.pelnerex.smartword.base.list.baselist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over one list of items. A null list counts as empty. When an item click
 * listener is given, tapping a row hands it the row's item and position; subclasses with extra
 * rows (headers) pass null and handle clicks themselves.
 *
 * @param <T> item type
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context the rows are inflated with.
     */
    protected Context context;
    /**
     * May be null. getItemCount treats null as empty, but getItem needs a non-null list and a
     * position in range.
     */
    private List<T> list;
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecycleAdapter(List<T> list, OnItemClickListener<T> onItemClickListener, Context context) {
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    /**
     * Declared again without the support library's non-null marks: Kotlin subclasses of this
     * adapter take the parent and the holder as nullable.
     */
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(@Nullable RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * For positions computed as ids (see getItemId), e.g. a list shifted by header rows.
     */
    public T getItem(long position) {
        // The long is cast to int, so it must hold a position within int range.
        return list.get((int) position);
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Replaces the list (kept as given, not copied) and redraws every row.
     */
    public void update(List<T> list) {
        // Later changes made through the caller's list show up on the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView binds through this payload form. Its default calls the two-argument
        // onBindViewHolder, so the subclass binds first and the click handler is attached after.
        super.onBindViewHolder(holder, position, payloads);
        bindItemClick(holder);
    }

    private void bindItemClick(final RecyclerView.ViewHolder holder) {
        // Copied to a final local so the click handler can use it.
        final OnItemClickListener<T> listener = onItemClickListener;
        // With no listener, row views keep whatever click handling the subclass gave them.
        if (listener == null) {
            return;
        }
        // Each rebind replaces the earlier handler, so a recycled row view has only one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so rows moved since binding still report
                // their current item.
                int position = holder.getAdapterPosition();
                // Clicks that no longer match an item are ignored. For example, if the list shrank
                // from 5 to 3 and the row still reports position 4, nothing happens.
                if (position == RecyclerView.NO_POSITION || position >= getItemCount() || list == null || position >= list.size()) {
                    return;
                }
                listener.onClickItem(list.get(position), position);
            }
        });
    }

    /**
     * Row click callback.
     *
     * @param <T> item type
     */
    public interface OnItemClickListener<T> {
        void onClickItem(T data, int position);
    }
}
