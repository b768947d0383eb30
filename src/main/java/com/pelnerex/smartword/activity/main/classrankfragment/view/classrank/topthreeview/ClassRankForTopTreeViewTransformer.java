/*
 * Converts the first three entries of a ClassRank into TopThreeForViewItem objects, each holding a
 * student name and a display string for the ranked value. The sort code on ClassRankCondition
 * decides which entry field becomes that string. TopThreeView calls this and passes the list on to
 * TopThreeViewRender.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.topthreeview;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.model.ClassRankCondition;

import java.util.ArrayList;
import java.util.List;

public class ClassRankForTopTreeViewTransformer {

    public List<TopThreeForViewItem> forTopThreeView(ClassRank classRank, ClassRankCondition classRankCondition){
        // Returns null, not an empty list, when either argument is null, and the caller receives
        // that null directly.
        if(classRank == null || classRankCondition == null) {
            LogUtil.e("LS_WORDClassRankTAG",
                    "ClassRankForTopTreeViewTransformer, 参数 class Rank and classRankCondition is null");
            return null;
        }

        List<TopThreeForViewItem> r = new ArrayList<>();

        for (int i = 0; i < classRank.getRankList().size(); i++) {

            // Caps the output at three items; fewer entries give a shorter list, so two entries
            // yield two items.
            if(i >= 3) {
                break;
            }

            TopThreeForViewItem topThreeForViewItem = new TopThreeForViewItem();
            r.add(topThreeForViewItem);

            // Each element of getRankList is cast to ClassRankEntry, so the list must hold only
            // that type.
            ClassRank.ClassRankEntry classRankEntry = (ClassRank.ClassRankEntry) classRank.getRankList().get(i);
            topThreeForViewItem.name = classRankEntry.studentName;
            topThreeForViewItem.conditionCountDesc = getConditionCountDesc(classRankEntry, classRankCondition);
        }

        return r;
    }

    private String getConditionCountDesc(ClassRank.ClassRankEntry classRankEntry, ClassRankCondition classRankCondition) {
        // Sort 11 shows studentCoin with a suffix and 12 shows studyNum. Codes 14 to 18 show
        // testScore with a suffix. Any other code, 13 included, falls through to reviewNum. The ""
        // prefix makes the concatenation produce a String.
        if (classRankCondition.sort == 11) {
            return "" + classRankEntry.studentCoin + "成长值";
        } else if (classRankCondition.sort == 12) {
            return "" + classRankEntry.studyNum;
        } else if(classRankCondition.sort == 14 || classRankCondition.sort == 15
                || classRankCondition.sort == 18 || classRankCondition.sort == 17
                || classRankCondition.sort == 16) {

            return classRankEntry.testScore + "分";
        } else {
            return "" + classRankEntry.reviewNum;
        }

    }

}
