/*
 * Expands every unit that has already been studied and, if none has, expands only the first unit,
 * by writing isOpen on each item model of the list it is given.
 */
package com.pelnerex.smartword.activity.wordunitchoose.other;

import com.pelnerex.smartword.activity.wordunitchoose.view.WordUnitItemModel;

import java.util.List;

/**
 * 已学习过的单元展开，若没有则展开第一个单元
 */
public class UnitDefaultOpenStrategy2 implements UnitDefaultOpenStrategy {

    @Override
    public void setDefaultOpenUnit(List<WordUnitItemModel> wordUnitItemModelList) {
        if (wordUnitItemModelList == null) {
            return;
        }
        boolean somethingOpen = false;
        for (WordUnitItemModel model : wordUnitItemModelList) {
            // Units with a word course are judged by their word study state; all other units are
            // judged by their sentence study state.
            if (model.courseUnit.hasWordCourse()) {
                model.isOpen = !model.courseUnit.isWordUnStudy();
            } else {
                model.isOpen = !model.courseUnit.isSentenceUnStudy();
            }
            if (model.isOpen) {
                somethingOpen = true;
            }
        }
        // This fallback runs only when no item was opened; an empty list is left as it is, so
        // get(0) is never reached on it.
        if (!somethingOpen && wordUnitItemModelList.size() > 0) {
            wordUnitItemModelList.get(0).isOpen = true;
        }
    }
}
