/*
 * Lists ChoiceOption rows in a vertical RecyclerView and reports a single choice. bind installs an
 * OptionAdapter, which asks the supplied callback for a holder for each view type and calls config
 * on it. config attaches a click handler that forwards the row and its position to the adapter's
 * internal listener. That listener accepts only the first click, marks every option finished and
 * the clicked one current, refreshes all rows and then calls the caller's OnChooseListener.
 */
package com.pelnerex.smartword.widget.chooseoption;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnerex.core.widget.ViewClickListener;

import java.util.List;

public class MultiChoiceContainer extends RecyclerView {

    public MultiChoiceContainer(Context context) {
        super(context);
    }

    public MultiChoiceContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiChoiceContainer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any previous layout manager and adapter; listener hears only the first accepted
     * choice, and callback builds each row's holder.
     */
    public void bind(List<ChoiceOption> choiceOptions, OnChooseListener listener, OptionAdapter.AdapterCallback callback) {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(new OptionAdapter(choiceOptions, listener, callback));
    }

    /**
     * Requires bind first, since getAdapter() is null until an adapter is set; it refreshes every
     * row.
     */
    public void notifyDataSetChanged() {
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Subclasses supply a layout id and implement onCreate for one-time setup and onBind for each
     * binding.
     */
    public static abstract class OptionViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        private OnChooseListener listener;

        private OptionAdapter adapter;

        protected List<ChoiceOption> choiceOptions;

        public OptionViewHolder(Context context, @LayoutRes int layoutId, ViewGroup parent) {
            // Inflated without attaching, because RecyclerView adds item views itself.
            super(getItemView(context, layoutId, parent));
        }

        /**
         * Called once by OptionAdapter right after the holder is created; the listener it receives
         * is the adapter's internal one, not the caller's.
         */
        public void config(final OptionAdapter adapter, final List<ChoiceOption> choiceOptions, final OnChooseListener listener) {
            this.listener = listener;
            this.adapter = adapter;
            this.choiceOptions = choiceOptions;
            itemView.setOnClickListener(new ViewClickListener(200) {
                @Override
                protected void onViewClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        // NO_POSITION means the row is being removed or not yet laid out, so the
                        // click is dropped rather than indexing the list with -1.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        listener.onChoose(choiceOptions.get(position), position);
                    }
                }
            });
            // Runs after the click handler is set, so a click listener set in onCreate replaces
            // it.
            onCreate(adapter, itemView);
        }

        private static View getItemView(Context context, @LayoutRes int layoutId, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(layoutId, parent, false);
        }

        protected abstract void onCreate(OptionAdapter adapter, View itemView);

        protected abstract void onBind(OptionAdapter adapter, ChoiceOption choiceOption, int position);
    }

    public interface AdapterCallback {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
    }

    public interface OnChooseListener {
        void onChoose(ChoiceOption choiceOption, int position);
    }

    /**
     * After the first choice, isChooseFinish is set on every option and isCurrentChose on the
     * chosen one, so onBind can draw the result.
     */
    public static class ChoiceOption {

        public ChoiceOption(String content, int typeCode) {
            this.content = content;
            this.typeCode = typeCode;
        }

        public String content;
        public int typeCode;

        public int period;

        public boolean isChooseFinish = false;
        public boolean isCurrentChose = false;
    }

    public static class OptionAdapter extends RecyclerView.Adapter {
        private boolean isChooseFinish = false;
        private List<ChoiceOption> choiceOptions;
        private AdapterCallback callback;
        private OnChooseListener listener;

        public OptionAdapter(List<ChoiceOption> choiceOptions, OnChooseListener listener, AdapterCallback callback) {
            this.choiceOptions = choiceOptions;
            this.callback = callback;
            this.listener = listener;
        }

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // The callback must return a holder; config wires it before RecyclerView binds it.
            OptionViewHolder holder = callback.onCreateViewHolder(parent, viewType);
            holder.config(this, choiceOptions, new OnChooseListener() {
                @Override
                public void onChoose(ChoiceOption choiceOption, int position) {
                    // For three options with index 1 tapped: every option becomes finished, option
                    // 1 becomes current, all rows rebind and the caller gets (option 1, 1); any
                    // later tap finds the flag set and does nothing.
                    if (setChooseFinish()) {
                        setOptionDataFinish();

                        // Sets isCurrentChose only at the clicked position; the other options keep
                        // their earlier value.
                        for (int i = 0; i < choiceOptions.size(); i++) {
                            if (i == position) {
                                choiceOptions.get(i).isCurrentChose = true;
                            }
                        }

                        // Every row rebinds with the finished state before the caller hears of the
                        // choice.
                        notifyDataSetChanged();
                        listener.onChoose(choiceOption, position);
                    }
                }
            });
            return holder;
        }

        public final void setOptionDataFinish() {
            for (ChoiceOption item : choiceOptions) {
                item.isChooseFinish = true;
            }
        }

        /**
         * Returns true only on the first call for this adapter, and nothing resets the flag.
         */
        public final boolean setChooseFinish() {
            if (isChooseFinish) {
                return false;
            }
            isChooseFinish = true;
            return true;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders of any other type are left unbound.
            if (holder instanceof OptionViewHolder) {
                OptionViewHolder viewHolder = (OptionViewHolder) holder;
                ChoiceOption choiceOption = choiceOptions.get(position);
                viewHolder.onBind(this, choiceOption, position);
            }
        }

        @Override
        public int getItemCount() {
            return choiceOptions.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so the viewType given to the callback equals the
            // position and a holder is reused only at its own position.
            return position;
        }

        public interface AdapterCallback {
            OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
        }
    }
}
