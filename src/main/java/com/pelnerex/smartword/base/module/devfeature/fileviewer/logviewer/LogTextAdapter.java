/*
 * Shows each log line as a tappable row of a RecyclerView, with its zero-based index beside it.
 * Rows start collapsed to a fixed 40dp text height. A tap flips that row's State in the parallel
 * states array and rebinds the row, so onBindViewHolder switches between wrap-content and the
 * fixed height. The position is then forwarded to the caller's Callback.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;

import java.util.ArrayList;

public class LogTextAdapter extends RecyclerView.Adapter {
    private ArrayList<String> logs = new ArrayList<>();
    private ViewHelper viewHelper = null;
    private Callback callback = null;
    /**
     * One slot per log line, created lazily on the first tap; a null slot means collapsed, the
     * same as a fresh State.
     */
    private State[] states = null;
    /**
     * Collapsed row height in pixels, converted once from 40dp.
     */
    private int height;

    public LogTextAdapter(ArrayList<String> logs, ViewHelper viewHelper, Callback callback) {
        this.logs = logs;
        states = new State[logs.size()];
        this.viewHelper = viewHelper;
        this.callback = callback;
        height = UIUtils.dp2px(40.0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(GSApplication.getContext()).inflate(R.layout.item_log_collapse_text, parent, false);
        ViewHolder viewHolder = new LogTextAdapter.ViewHolder(view, viewHelper, new Callback() {
            @Override
            public void onItemClick(int position) {
                // The first tap on a row finds no State, so one is created already expanded rather
                // than toggled from its collapsed default: null goes to expanded, and the next tap
                // goes to collapsed.
                State state = states[position];
                if (state == null) {
                    states[position] = new State();
                    state = states[position];
                    state.isCollapse = false;
                } else {
                    state.isCollapse = !state.isCollapse;
                }
                // Rebinding the row is what actually changes its height on screen; flipping the
                // State alone shows nothing.
                notifyItemChanged(position);

                callback.onItemClick(position);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogTextAdapter.ViewHolder viewHolder = (LogTextAdapter.ViewHolder) holder;
        // Holders are recycled, so the text view may still carry the height set for another row;
        // reading it lets each branch set new layout params only when they differ.
        boolean isDefaultHeight = viewHolder.logTv.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        State state = states[position];
        if (state != null && !state.isCollapse) {
            if (!isDefaultHeight) {
                viewHolder.logTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            if (isDefaultHeight) {
                viewHolder.logTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        }
        String title = logs.get(position);
        viewHolder.logTv.setText(title);
        // The shown line number is the adapter position, counted from 0.
        viewHolder.lineNum.setText(position + "");
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.log_tv)
        TextView logTv;

        @BindView(R.id.line_num_tv)
        TextView lineNum;

        ViewHelper viewHelper = null;
        Callback callback = null;

        public ViewHolder(@NonNull View itemView, ViewHelper viewHelper, Callback callback) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.viewHelper = viewHelper;
            this.callback = callback;
            itemView.setOnClickListener(new ViewClickListener(200) {
                @Override
                protected void onViewClick(View view) {
                    if (callback != null) {
                        // Reports the holder's current adapter position, so the inner Callback
                        // built in onCreateViewHolder indexes states by the row as it is now, not
                        // as it was first bound.
                        callback.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface Callback {
        void onItemClick(int position);
    }

    private static class State {
        public boolean isCollapse = true;
    }
}
