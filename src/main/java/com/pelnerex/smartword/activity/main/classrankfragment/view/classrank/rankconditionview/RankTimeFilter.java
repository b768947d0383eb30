/*
 * Builds the time range popup: it inflates the menu layout, wraps it in a focusable PopupWindow,
 * and treats its root as a radio group wired to TimeBucketOnCheckListener with the current time
 * range marked. The controller creates it once and exposes the window for showing.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.model.ClassRankCondition;

public class RankTimeFilter {
    private PopupWindow popupWindow;

    public void init(Context context, ClassRankConditionController classRankConditionController) {
        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, and its root is then cast to ZNRadioGroup, so a
        // root of any other type throws ClassCastException.
        View menuView = inflater.inflate(R.layout.menu_class_rank, null);
        // The window must exist before the radio group setup, because TimeBucketOnCheckListener
        // keeps the popupWindow reference it receives; swapping these calls would hand it null.
        initMenuWindow(context, menuView);
        initTimeFilterRadioGroup((ZNRadioGroup) menuView, classRankConditionController);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /************************************
     *  private
     ************************************/
    private void initMenuWindow(Context context, View menuView) {
        // The window is sized to its content, and the final true makes it focusable.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Color 0 is fully transparent, so only the menu's own drawing shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initTimeFilterRadioGroup(ZNRadioGroup menuView, ClassRankConditionController classRankConditionController) {
        menuView.setOnCheckedChangeListener(new TimeBucketOnCheckListener(classRankConditionController, popupWindow));
        ClassRankCondition currentCondition = classRankConditionController.getClassRankCondition();
        ClassRankMap classRankMap = new ClassRankMap();

        // Marks the current time range's button without firing the listener.
        menuView.drawSelectById(classRankMap.conditionToId(currentCondition.timeBucket));
    }
}
