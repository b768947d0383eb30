/*
 * Reacts to a choice in the time range popup. It maps the tapped button id to a time range code,
 * stores an updated copy of the condition, closes the popup and has the controller refresh.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview;

import android.widget.PopupWindow;

import com.pelnerex.smartword.model.ClassRankCondition;

public class TimeBucketOnCheckListener implements ZNOnCheckChangeListener{
    private final ClassRankConditionController classRankConditionController;
    private final PopupWindow popupWindow;

    public TimeBucketOnCheckListener(ClassRankConditionController classRankConditionController,
                                     PopupWindow popupWindow){
        this.classRankConditionController = classRankConditionController;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onCheckedChanged(ZNRadioGroup znRadioGroup, int resId) {
        setNewCondition(resId);
        // The condition is already stored at this point; the menu is closed before the refresh and
        // reload start.
        popupWindow.dismiss();

        classRankConditionController.refresh();
    }

    private void setNewCondition(int newTimeBucket){
        ClassRankViewStorage classRankViewStorage = classRankConditionController.getStorage();
        ClassRankCondition newConditon = classRankViewStorage.getCurrentClassRankCondition();
        ClassRankMap classRankMap = new ClassRankMap();
        // For example, tapping R.id.weekly_rank sets timeBucket to 22 and leaves the sort code as
        // it was.
        newConditon.timeBucket = classRankMap.idToCondition(newTimeBucket);
        classRankViewStorage.setClassRankCondition(newConditon);
    }
}
