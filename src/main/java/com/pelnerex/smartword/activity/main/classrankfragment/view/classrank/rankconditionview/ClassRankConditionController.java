/*
 * Owns the class rank filter state and the two controls that change it: a radio group for the sort
 * kind and a popup for the time range. The constructor seeds ClassRankViewStorage with default
 * conditions, marks the matching sort button, shows the time range name on the anchor view and
 * builds the RankTimeFilter popup. Each check listener writes a changed copy of the condition into
 * the storage and then calls refresh, which updates the anchor text and asks the fragment to
 * reload. getClassRankCondition hands out a copy, so callers cannot change the stored state
 * through it.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.ClassRankEnterFragment;
import com.pelnerex.smartword.model.ClassRankCondition;

public class ClassRankConditionController {
    private ZNRadioGroup sortClassRankRadioGroup;
    private ClassRankEnterFragment classRankFragment;
    private ClassRankViewStorage classRankViewStorage;
    private final View timeFilterAnchorView;
    private RankTimeFilter rankTimeFilter;

    public ClassRankConditionController(ClassRankEnterFragment classRankFragment,
                                        ZNRadioGroup sortClassRankRadioGroup, View timeFilterAnchorView){
        this.classRankFragment = classRankFragment;
        this.sortClassRankRadioGroup = sortClassRankRadioGroup;
        this.timeFilterAnchorView = timeFilterAnchorView;
        // initDefaultCondition must run first: the radio group setup, the anchor text and the time
        // filter all read the condition from classRankViewStorage, which is null until then.
        initDefaultCondition();
        initSortClassRankRadioGroup();
        refreshAnchorView();
        // The popup's layout is inflated with the fragment's activity as its context.
        initRankTimeFilter(classRankFragment.getActivity());
    }
    /*****************************************************************
     类别选择
     ******************************************************************/
    private void initSortClassRankRadioGroup(){
        // drawSelectById below does not call this listener, so marking the initial button triggers
        // no refresh or reload.
        SortClassRankOnCheckListener sortClassRankOnCheckListener = new SortClassRankOnCheckListener(this);
        sortClassRankRadioGroup.setOnCheckedChangeListener(sortClassRankOnCheckListener);

        /************************************
         初始化选中的元素
         ************************************/
        final ClassRankCondition classRankCondition = classRankViewStorage.getCurrentClassRankCondition();
        ClassRankMap classRankMap = new ClassRankMap();
        // A sort code of 11, for example, maps to R.id.xuedou_rank, which is then drawn as
        // selected.
        final int checkedRadioButtonId = classRankMap.conditionToId(classRankCondition.sort);
        sortClassRankRadioGroup.drawSelectById(checkedRadioButtonId);
    }

    /******************************************************************
     *时间选择
     *******************************************************************/
    private void initRankTimeFilter(FragmentActivity activity) {
        rankTimeFilter = new RankTimeFilter();
        rankTimeFilter.init(activity, this);
    }

    /**********************************************************************
     * 其他函数
     * ********************************************************************/
    private void initDefaultCondition(){
        classRankViewStorage = new ClassRankViewStorage();
        ClassRankConditionInitor classRankConditionInitor = new ClassRankConditionInitor();
        classRankViewStorage.setClassRankCondition(classRankConditionInitor.initClassRankCondition());
    }

    /**
     * 包内可访问Getter
     */
    protected ClassRankViewStorage getStorage() {
        return classRankViewStorage;
    }
    /**
     * public Getter
     */
    public ClassRankCondition getClassRankCondition() {
        return classRankViewStorage.getCurrentClassRankCondition();
    }
    public PopupWindow getRankTimeFilterWindow() {
        // The caller shows this popup; its check listener dismisses it after a choice.
        return rankTimeFilter.getPopupWindow();
    }

    protected void refresh(){
        // The anchor text is updated before the reload so it already names the newly stored time
        // range.
        refreshAnchorView();
        classRankFragment.reloadData();
    }

    private void refreshAnchorView(){
        TextView timeFilterAnchor = timeFilterAnchorView.findViewById(R.id.time_filter_anchor);
        // Reads a fresh copy of the current condition, so it reflects the change the listener has
        // just stored.
        String timeFilterAnchorName = getClassRankCondition().getTimeConditionName(classRankFragment.getContext());
        timeFilterAnchor.setText(timeFilterAnchorName);
    }
}
