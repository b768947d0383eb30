/*
 * Builds the unit list the first time the adapter is filled. Each CourseUnit is wrapped in a
 * WordUnitItemModel, and an open strategy marks which items are expanded. The list is then handed
 * to the adapter, and the RecyclerView is scrolled to the item whose unitNo matches the default
 * unit. The scroll is posted with a delay and is skipped when no item matches.
 */
package com.pelnerex.smartword.activity.wordunitchoose.other;

import android.support.v7.widget.RecyclerView;

import com.pelnerex.smartword.activity.wordunitchoose.view.WordUnitItemModel;
import com.pelnerex.smartword.activity.wordunitchoose.view.WordUnitListAdapter;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.WordUnitList;
import com.pelnerex.smartword.util.RecycleViewFixer;

import java.util.ArrayList;
import java.util.List;

/**
 * 单元列表初始化
 */
public class WordUnitItemListInitor {

    /**
     * 构建单元列表，并设置默认展开的单元
     */
    public void update(final RecyclerView wordUnitRv, final WordUnitListAdapter wordUnitListAdapter, WordUnitList wordUnitList, CourseUnit defaultCourseUnit) {
        // The adapter must hold the new list before the scroll step, because the target index is
        // looked up in wordUnitListAdapter.getList().
        wordUnitListAdapter.update(getUnitwordItemList(wordUnitList.courseUnits, defaultCourseUnit));
        scrollToOpenItem(wordUnitRv, wordUnitListAdapter, defaultCourseUnit);
    }

    /**
     * 滚动到目标展开位置
     */
    private void scrollToOpenItem(final RecyclerView wordUnitRv, WordUnitListAdapter wordUnitListAdapter, CourseUnit defaultCourseUnit) {
        final int targetIndex = findDefaultWordUnitList(wordUnitListAdapter.getList(), defaultCourseUnit);
        if (targetIndex != -1) {
            // The scroll is posted on the view to run 100 ms later, not done at once, so it
            // happens after this update call has returned.
            wordUnitRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new RecycleViewFixer().scrollToTop(wordUnitRv, targetIndex);
                }
            }, 100);
        }
    }

    /**
     * 获取默认开启的单元课程
     *
     * @param defaultCourseUnit 默认单元
     * @return 默认开启的单元课程index，找不到时为-1
     */
    private int findDefaultWordUnitList(List<WordUnitItemModel> wordUnitItemModels, CourseUnit defaultCourseUnit) {
        // Items are matched by unitNo equality and the first match wins; for unitNo values A, B, C
        // and a default of B the result is 1, while a null list, a null default or no match gives
        // -1.
        int targetIndex = -1;
        if (wordUnitItemModels != null && defaultCourseUnit != null) {
            for (int i = 0; i < wordUnitItemModels.size(); i++) {
                if (wordUnitItemModels.get(i).courseUnit.unitNo.equals(defaultCourseUnit.unitNo)) {
                    targetIndex = i;
                    break;
                }
            }
            return targetIndex;
        } else {
            return -1;
        }
    }

    public List<WordUnitItemModel> getUnitwordItemList(List<CourseUnit> courseUnits, CourseUnit defaultCourseUnit) {

        List<WordUnitItemModel> units = new ArrayList<>();
        // One model is made per unit, in courseUnits order, so adapter index i matches courseUnits
        // index i; WordUnitItemListUpdateor relies on this pairing.
        for (CourseUnit courseUnit : courseUnits) {
            WordUnitItemModel wordUnitItemModel = new WordUnitItemModel();
            units.add(wordUnitItemModel);

            wordUnitItemModel.courseUnit = courseUnit;
        }
        // A new strategy is created on each call, and createOpenStrategy is the single place that
        // picks the expansion rule.
        UnitDefaultOpenStrategy openStrategy = createOpenStrategy();
        openStrategy.setDefaultOpenUnit(units);//设置默认展开的条目
        return units;
    }


    /**
     * 创建开启单元策略
     */
    private UnitDefaultOpenStrategy createOpenStrategy() {
        return new UnitDefaultOpenStrategy2();
    }


}
