/*
 * Converts a rank entry for the user's own panel. The shared list transformer builds the view
 * item, then its studentName is replaced with the fixed text “我”.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.personalview;

import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview.ClassRankForOtherListViewTransformer;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview.ClassRankOtherForViewItem;
import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.model.ClassRankCondition;

public class RankViewPersonalViewTransformer {
    /**
     * 将 ClassRankEntry 映射为 ClassRankOtherForViewItem，名字显示为“我”
     */
    public ClassRankOtherForViewItem toViewItem(ClassRank.ClassRankEntry classRankEntry, ClassRankCondition Condition) {
        ClassRankForOtherListViewTransformer viewTransformer = new ClassRankForOtherListViewTransformer();
        ClassRankOtherForViewItem rankViewEntry = viewTransformer.toViewItem(classRankEntry, Condition);
        // Overwriting after conversion leaves every other field as the list transformer set it.
        rankViewEntry.studentName = "我";
        return rankViewEntry;
    }
}
