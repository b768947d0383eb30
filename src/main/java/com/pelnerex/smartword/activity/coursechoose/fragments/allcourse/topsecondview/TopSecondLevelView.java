/*
 * Drives a two-pane course picker: a RecyclerView of top-level entries and an ExpandableListView
 * showing the second level of whichever entry is selected. updateCourse fills the top list and
 * builds one SecondLevelCourseAdapter2 per top-level entry, kept in a map. switchTo marks an entry
 * as selected and swaps its adapter into the expandable list. Clicks on top-level rows reach
 * switchTo through TopLevelItemClickListener.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.topsecondview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.CourseChooseType;
import com.pelnerex.smartword.model.AllCourseList;
import com.pelnerex.smartword.purejava.model.CourseBase;

import java.util.HashMap;
import java.util.List;

public class TopSecondLevelView {
    private final Activity context;
    private TopLevelAdapter topLevelAdapter;
    private ExpandableListView secondLevelView;
    private HashMap<CourseBase, SecondLevelCourseAdapter2> secondLevelAdapters;

    public TopSecondLevelView(Activity context, RecyclerView topView, ExpandableListView secondLevelView) {
        this.context = context;
        initTopLevelView(topView);
        initSecondLevel(secondLevelView);
    }

    private void initSecondLevel(ExpandableListView secondLevelView) {
        this.secondLevelView = secondLevelView;
        this.secondLevelAdapters = new HashMap<>();
    }

    private void initTopLevelView(RecyclerView topView) {
        // Created with no data; rows appear only once updateCourse supplies the top-level list.
        topLevelAdapter = new TopLevelAdapter(null, context);
        topLevelAdapter.setItemClickListener(new TopLevelItemClickListener(this));
        topView.setAdapter(topLevelAdapter);
        topView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Each call builds new adapters and replaces map entries with equal keys; switchTo finds an
     * adapter only for entries passed in here.
     */
    public void updateCourse(AllCourseList allCourseList, CourseChooseType courseChooseType) {
        topLevelAdapter.refreshWithData(allCourseList.getTopLevelCourseCategory());
        for (CourseBase topLevelCourse : allCourseList.getTopLevelCourseCategory()) {
            List<CourseBase> secondLevel = allCourseList.getSecondLevelCategory(topLevelCourse);
            SecondLevelCourseAdapter2 secondLevelAdapter = new SecondLevelCourseAdapter2(context, courseChooseType);
            secondLevelAdapter.updateCourse(secondLevel);
            secondLevelAdapters.put(topLevelCourse, secondLevelAdapter);
        }
    }

    public void switchToFirst() {
        if (topLevelAdapter.getItemCount() > 0) {
            switchTo(topLevelAdapter.getItem(0));
        }
    }

    public void switchTo(CourseBase courseBase) {
        topLevelAdapter.drawTabSlected(courseBase);
        // An entry with no adapter in the map yields null, which is passed to setAdapter as is.
        secondLevelView.setAdapter(secondLevelAdapters.get(courseBase));
    }
}
