/*
 * Shows the current user's own rank entry in a separate panel, reusing the class list's row
 * rendering. refresh turns the entry into a list view item through
 * RankViewPersonalViewTransformer, wraps the panel in a RankItemViewHolder and draws it with a
 * RankItemRender built once from the panel's context. isHaveData reports whether the last refresh
 * received an entry.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.personalview;

import android.view.View;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview.ClassRankListAdapter;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview.ClassRankOtherForViewItem;
import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.model.ClassRankCondition;

public class RankViewPersonal {
    private ClassRankListAdapter.RankItemRender rankItemRender;

    private final View personalRankPanel;
    private ClassRank.ClassRankEntry personalRankEntry;

    public RankViewPersonal(View personalRankPanel, final ClassRankCondition classRankCondition) {
        this.personalRankPanel = personalRankPanel;
        rankItemRender = new ClassRankListAdapter.RankItemRender(personalRankPanel.getContext());
    }

    public void refresh(final ClassRank.ClassRankEntry personalRankEntry,
                        final ClassRankCondition classRankCondition){
        // The entry is stored before the null check so that isHaveData turns false after a refresh
        // with null.
        this.personalRankEntry = personalRankEntry;
        if(personalRankEntry == null) {
            LogUtil.e("LS_WORDClassRankTAG", "我的成绩为空，立刻检查");
            // INVISIBLE hides the old contents but keeps the panel's space in the layout.
            personalRankPanel.setVisibility(View.INVISIBLE);
            return;
        }
        personalRankPanel.setVisibility(View.VISIBLE);
        RankViewPersonalViewTransformer rankViewPersonalViewTransformer = new RankViewPersonalViewTransformer();
        ClassRankOtherForViewItem rankViewEntry = rankViewPersonalViewTransformer.toViewItem(personalRankEntry, classRankCondition);

        // A new holder is built around the same panel view on each refresh instead of being kept
        // between calls.
        ClassRankListAdapter.RankItemViewHolder rankItemViewHolder = new ClassRankListAdapter.RankItemViewHolder(personalRankPanel);
        rankItemRender.render(rankItemViewHolder, rankViewEntry, classRankCondition, R.color.c4_1);
    }

    public boolean isHaveData(){
        return this.personalRankEntry != null;
    }
}
