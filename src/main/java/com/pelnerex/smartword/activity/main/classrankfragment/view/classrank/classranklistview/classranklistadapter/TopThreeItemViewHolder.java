/*
 * Holds the three panel views of the top-three row in the class rank list; the constructor has
 * ButterKnife fill the fields from itemView by their ids.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview.classranklistadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;

public class TopThreeItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.champion_panle)
    public View championPanel;

    @BindView(R.id.second_panle)
    public View secondPanel;

    @BindView(R.id.third_panle)
    public View thirdPanel;

    public TopThreeItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
