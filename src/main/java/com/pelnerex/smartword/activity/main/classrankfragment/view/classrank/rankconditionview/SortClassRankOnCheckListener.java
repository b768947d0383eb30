/*
 * Reacts to a tap in the sort radio group. It maps the tapped button id to a sort code and stores
 * an updated copy of the condition in the controller's storage. It then has the controller refresh
 * the anchor text and reload.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.model.ClassRankCondition;

public class SortClassRankOnCheckListener implements ZNOnCheckChangeListener{
    private final ClassRankConditionController classRankConditionController;

    public SortClassRankOnCheckListener(ClassRankConditionController classRankConditionController){
        this.classRankConditionController = classRankConditionController;
    }

    @Override
    public void onCheckedChanged(ZNRadioGroup znRadioGroup, int resId) {
        LogUtil.v("LS_WORDClassRankTAG", "切换排行榜的类别");
        // The new condition is stored before refresh so that the reload reads it.
        setNewCondition(resId);
        classRankConditionController.refresh();
    }

    private void setNewCondition(int newSort){
        ClassRankViewStorage classRankViewStorage = classRankConditionController.getStorage();
        // This is a copy, so the change only takes effect once written back with
        // setClassRankCondition, which also moves the old value into the previous slot.
        ClassRankCondition newConditon = classRankViewStorage.getCurrentClassRankCondition();
        ClassRankMap classRankMap = new ClassRankMap();
        // For example, tapping R.id.new_words_rank sets sort to 12 and leaves timeBucket as it
        // was.
        newConditon.sort = classRankMap.idToCondition(newSort);
        classRankViewStorage.setClassRankCondition(newConditon);
    }

}
