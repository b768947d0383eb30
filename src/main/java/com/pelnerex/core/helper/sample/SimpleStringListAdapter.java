/*
 * Shows a list of strings as a RecyclerView of TextViews built in code, with no layout file.
 * onCreateViewHolder makes a padded full-width row, and onBindViewHolder sets its text and click
 * listener. The list is held by reference, so a caller that changes it must notify the adapter
 * itself.
 */
package com.pelnerex.core.helper.sample;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnerex.core.util.UIUtils;

import java.util.List;

/**
 * A list of plain text rows; a row click goes to the callback when there is one.
 */
public class SimpleStringListAdapter extends RecyclerView.Adapter<SimpleStringListAdapter.Holder> {
    private final Context context;
    private final List<String> items;
    @Nullable
    private final Callback callback;

    public interface Callback {
        void onItemClick(int position, String item);
    }

    public SimpleStringListAdapter(Context context, List<String> items, @Nullable Callback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 10 dp of padding on every side, converted to pixels for this screen's density.
        int padding = UIUtils.dp2px(context, 10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF333333);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final String item = items.get(position);
        holder.textView.setText(item);
        // The listener is set again on every bind, to null when there is no callback, so a
        // recycled row cannot keep the previous item's listener.
        holder.textView.setOnClickListener(callback == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and item are captured at bind time; if the list changes without a
                // rebind, the callback receives the old values.
                callback.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }
}
