/*
 * Feeds the rank RecyclerView with two fixed header rows followed by one row per entry after the
 * top three. updateClassRank stores the condition, hands the full ClassRank to a TopThreeView for
 * the first header, and replaces the row data with what ClassRankForOtherListViewTransformer
 * produces. Positions 0 and 1 are the top-three header and the column-label header, so every data
 * position is shifted by two when it is mapped to an item. RankItemRender then fills each
 * remaining row.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview.classranklistadapter.TopThreeItemViewHolder;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.topthreeview.TopThreeView;
import com.pelnerex.smartword.base.list.baselist.BaseRecycleAdapter;
import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.model.ClassRankCondition;

import java.util.List;

public class ClassRankListAdapter extends BaseRecycleAdapter<ClassRankOtherForViewItem> {

    /**
     * View type codes returned by getItemViewType: position 0 gives TOP_THREE_ITEM, position 1
     * SCHEMATA_ITEM, and every later position RANK_ITEM.
     */
    private static final int TOP_THREE_ITEM = 0;
    private static final int SCHEMATA_ITEM = 1;
    private static final int RANK_ITEM = 2;

    /**
     * Null until the first updateClassRank; the header binding checks for this and only logs.
     */
    private ClassRankCondition classRankCondition;
    private RankItemRender rankItemRender;
    /**
     * One TopThreeView is reused for every bind of the top-three header; its data comes from
     * updateClassRank, and its panels come from the holder being bound.
     */
    private TopThreeView topThreeView;

    public ClassRankListAdapter(List<ClassRankOtherForViewItem> classRankOtherForViewItems, OnItemClickListener onItemClickListener, Context context) {
        super(classRankOtherForViewItems, onItemClickListener, context);
        rankItemRender = new RankItemRender(context);
        topThreeView = new TopThreeView();
    }

    /**
     * Any view type other than the two headers inflates a rank row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SCHEMATA_ITEM) {
            return new SchemataItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_rank_other_schemata, parent, false));
        } else if (viewType == TOP_THREE_ITEM) {
            return new TopThreeItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_top_three_layout, parent, false));
        }
        return new RankItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_rank_other, parent, false));
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the headers, so 7 data items give 9 rows.
        return super.getItemCount() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TOP_THREE_ITEM) {
            renderTopThreeView((TopThreeItemViewHolder) holder);
        } else if (getItemViewType(position) == SCHEMATA_ITEM) {
            renderSchemataView((SchemataItemViewHolder) holder);
        } else {
            // getItemId turns the adapter position into a data index. Position 2 reads item 0,
            // which is entry index 3 of the full rank list, because the transformer skipped the
            // top three.
            ClassRankOtherForViewItem classRankOtherForViewItem = getItem(getItemId(position));
            renderRankView((RankItemViewHolder) holder, classRankOtherForViewItem);
        }
    }

    /**
     * The panels come from the holder bound now, so the TopThreeView draws into the header that is
     * currently displayed.
     */
    private void renderTopThreeView(TopThreeItemViewHolder holder) {
        topThreeView.setTopThreeView(holder.championPanel, holder.secondPanel, holder.thirdPanel);
        topThreeView.refresh();
    }

    /**
     * When no condition has arrived yet, the labels keep their layout text and an error is only
     * logged.
     */
    private void renderSchemataView(SchemataItemViewHolder holder) {
        if (classRankCondition != null) {
            String conditionDesc = getConditionDescInSchemataItem(holder);
            holder.conditionView.setText(conditionDesc);

            String durationDesc = getDurationDescInSchemataItem(holder);
            holder.durationView.setText(durationDesc);
        } else {
            LogUtil.e("LS_WORDClassRankTAG", "渲染ClassRankOtherAdapter的时候，classRankCondition 是 null");
        }
    }

    /**
     * Count-column label by sort code: 11, 12 and the range 14 to 18 each get their own label, and
     * any other code, including 13, gets the review label. This matches the branches of the
     * transformer's setConditionCount. The holder argument is not read.
     */
    private String getConditionDescInSchemataItem(SchemataItemViewHolder holder) {
        if (classRankCondition.sort == 11) {
            return "成长值";
        } else if (classRankCondition.sort == 12) {
            return "新学词句";
        } else if (classRankCondition.sort == 14
                || classRankCondition.sort == 15
                || classRankCondition.sort == 16
                || classRankCondition.sort == 17
                || classRankCondition.sort == 18) {
            return "得分";
        } else {
            return "复习词句";
        }
    }

    /**
     * Duration label chosen with the same sort branches as the transformer's setDuration, so the
     * header names the duration each row shows.
     */
    private String getDurationDescInSchemataItem(SchemataItemViewHolder holder) {
        if (classRankCondition.sort == 11) {
            return "总时长";
        } else if (classRankCondition.sort == 12) {
            return "学习时长";
        } else if (classRankCondition.sort == 14
                || classRankCondition.sort == 15
                || classRankCondition.sort == 16
                || classRankCondition.sort == 17
                || classRankCondition.sort == 18) {
            return "闯关时长";
        } else {
            return "复习时长";
        }
    }

    /**
     * Rows always pass R.color.c3_2 as the count colour, which RankItemRender replaces with c2_1
     * for sort 11.
     */
    public void renderRankView(RankItemViewHolder holder, ClassRankOtherForViewItem classRankOtherForViewItem) {
        rankItemRender.render(holder, classRankOtherForViewItem, classRankCondition, R.color.c3_2);
    }

    /**
     * The condition and top-three data are set before update, so any bind that follows the data
     * change reads the new condition.
     */
    public void updateClassRank(ClassRank classRank, ClassRankCondition classRankCondition) {
        this.classRankCondition = classRankCondition;
        topThreeView.setClassRankAndCondition(classRank, classRankCondition);
        ClassRankForOtherListViewTransformer forOtherListViewTransformer = new ClassRankForOtherListViewTransformer();
        List<ClassRankOtherForViewItem> classRankOtherForViewItems = forOtherListViewTransformer.forOtherListViewExceptTopThree(classRank, classRankCondition);
        update(classRankOtherForViewItems);
    }

    @Override
    public long getItemId(int position) {
        // Offsets the position by the two header rows; the headers themselves are never looked up
        // through this mapping.
        return position - 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TOP_THREE_ITEM;
        }
        if (position == 1) {
            return SCHEMATA_ITEM;
        } else {
            return RANK_ITEM;
        }
    }

    public class SchemataItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.condition)
        TextView conditionView;
        @BindView(R.id.duration)
        TextView durationView;

        public SchemataItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Needs only a Context for colour lookups and keeps no state between rows.
     */
    public static class RankItemRender {
        private final Context context;

        public RankItemRender(Context context) {
            this.context = context;
        }

        public void render(ClassRankListAdapter.RankItemViewHolder holder, ClassRankOtherForViewItem classRankOtherForViewItem, ClassRankCondition classRankCondition, int colorId) {
            holder.rankingView.setText(classRankOtherForViewItem.rank);
            holder.nameView.setText(classRankOtherForViewItem.studentName);
            // Sort 11 forces colour c2_1 on the count; every other sort uses the colour passed in.
            if (classRankCondition.sort == 11) {
                holder.conditionView.setTextColor(context.getResources().getColor(R.color.c2_1));
            } else {
                holder.conditionView.setTextColor(context.getResources().getColor(colorId));
            }
            holder.conditionView.setText(classRankOtherForViewItem.conditionCount);
            holder.durationView.setText(classRankOtherForViewItem.duration);
        }
    }

    public static class RankItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ranking)
        TextView rankingView;
        @BindView(R.id.name)
        TextView nameView;
        @BindView(R.id.condition)
        TextView conditionView;
        @BindView(R.id.duration)
        TextView durationView;

        public RankItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
