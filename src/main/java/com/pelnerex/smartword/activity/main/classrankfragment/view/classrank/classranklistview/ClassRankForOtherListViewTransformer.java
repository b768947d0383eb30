/*
 * Converts a ClassRank into display rows for every entry after the first three. For each entry it
 * uses the sort code of the current ClassRankCondition to choose which count and which duration to
 * show. A duration whose seconds value is positive is reformatted through HomeFragmentUtils;
 * otherwise the raw string is kept.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.homecourseprogressfragment.HomeFragmentUtils;
import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.model.ClassRankCondition;

import java.util.ArrayList;
import java.util.List;

public class ClassRankForOtherListViewTransformer {

    /**
     * 除了 第一 第二 第三 之外 的所有数据
     *
     */
    public List<ClassRankOtherForViewItem> forOtherListViewExceptTopThree(ClassRank classRank, ClassRankCondition conditionListener) {
        List<ClassRankOtherForViewItem> forViewItems = new ArrayList<>();

        // Starting at index 3 skips the top three: a rank list of 10 yields 7 rows (indices 3 to
        // 9), and a list of 3 or fewer yields an empty list.
        for (int i = 3; i < classRank.getRankList().size(); i++) {
            forViewItems.add(toViewItem(classRank.getRankList().get(i), conditionListener));
        }
        return forViewItems;
    }

    public ClassRankOtherForViewItem toViewItem(ClassRank.ClassRankEntry classRankEntry, ClassRankCondition conditionListener) {
        ClassRankOtherForViewItem item = new ClassRankOtherForViewItem();
        item.rank = classRankEntry.rank;
        item.studentName = classRankEntry.studentName;

        setConditionCount(classRankEntry, conditionListener, item);

        setDuration(classRankEntry, conditionListener, item);

        return item;
    }

    /**
     * Sort 11 shows studentCoin, 12 shows studyNum, and 14 to 18 show testScore; every other code,
     * including 13, falls back to reviewNum.
     */
    private void setConditionCount(ClassRank.ClassRankEntry classRankEntry, ClassRankCondition conditionListener, ClassRankOtherForViewItem item) {
        if (conditionListener.sort == 11) {
            item.conditionCount = classRankEntry.studentCoin;
        } else if (conditionListener.sort == 12) {
            item.conditionCount = classRankEntry.studyNum;
        } else if (conditionListener.sort == 14
                || conditionListener.sort == 15
                || conditionListener.sort == 16
                || conditionListener.sort == 17
                || conditionListener.sort == 18) {
            item.conditionCount = classRankEntry.testScore;
        } else {
            item.conditionCount = classRankEntry.reviewNum;
        }
    }

    /**
     * Uses the same sort branches as setConditionCount, so each duration matches the count shown:
     * 11 uses totalDuration, 12 newWordsDuration, 14 to 18 testDuration, and everything else
     * reviewDuration.
     */
    private void setDuration(ClassRank.ClassRankEntry classRankEntry, ClassRankCondition conditionListener, ClassRankOtherForViewItem item) {
        if (conditionListener.sort == 11) {
            item.duration = classRankEntry.totalDuration;
        } else if (conditionListener.sort == 12) {
            item.duration = classRankEntry.newWordsDuration;
        } else if (conditionListener.sort == 14
                || conditionListener.sort == 15
                || conditionListener.sort == 16
                || conditionListener.sort == 17
                || conditionListener.sort == 18) {
            item.duration = classRankEntry.testDuration;
        } else {
            item.duration = classRankEntry.reviewDuration;
        }

        // Only a positive seconds value is reformatted; zero or a negative value leaves the raw
        // string in place.
        long totalSeconds = DS.toLong(item.duration);
        if (totalSeconds > 0) {
            item.duration = HomeFragmentUtils.Companion.formatTotalDuration(totalSeconds);
        }
    }
}
