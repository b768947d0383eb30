/*
 * Shows answer options for a vocabulary test as RecyclerView rows, each displaying the option's
 * description. Each view holder installs its own click listener, which resolves the current
 * adapter position back to the Option and reports it to the listener set through
 * setOnOptionCLickListener. nofityData swaps the whole list and redraws every row.
 */
package com.pelnerex.smartword.activity.vocabularytest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.Option;

import java.util.List;

public class WordOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<Option> optionList;

  private Context context;

  /**
   * Must be set before the first click; the row click handler calls it without a null check.
   */
  private OnOptionItemClickListener onOptionCLickListener;

  public WordOptionAdapter(Context context, List<Option> optionList) {
    this.context = context;
    this.optionList = optionList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View contentView = LayoutInflater.from(context).inflate(R.layout.item_word_option, parent, false);
    return new OptionViewHolder(contentView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates OptionViewHolder instances.
    OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
    optionViewHolder.word.setText(optionList.get(position).getDescription());
  }

  @Override
  public int getItemCount() {
    return optionList.size();
  }

  /**
   * Replaces the list reference rather than copying it; later changes to the passed list show only
   * after another notify.
   */
  public void nofityData(List<Option> optionList) {
    this.optionList = optionList;
    notifyDataSetChanged();
  }

  public class OptionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.word)
    TextView word;

    @BindView(R.id.option)
    ImageView option;

    OptionViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(new ViewClickListener(500) {
        @Override
        protected void onViewClick(View v) {
          // getAdapterPosition() is negative (NO_POSITION) while the row is being removed or
          // rebound, so the check keeps optionList.get(-1) from being called.
          if (getAdapterPosition() >= 0) {
            onOptionCLickListener.onItemClick(itemView, optionList.get(getAdapterPosition()));
          }
        }
      });
    }
  }

  public void setOnOptionCLickListener(OnOptionItemClickListener onOptionCLickListener) {
    this.onOptionCLickListener = onOptionCLickListener;
  }

  public interface OnOptionItemClickListener {
    void onItemClick(View v, Option option);
  }
}
