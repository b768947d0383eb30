/*
 * Switches the top/second-level view to the course whose row was clicked, taking that course from
 * the clicked view's tag; the tag must hold a CourseBase, or the cast fails.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.topsecondview;

import android.view.View;

import com.pelnerex.smartword.purejava.model.CourseBase;

public class TopLevelItemClickListener implements View.OnClickListener {

    private final TopSecondLevelView topSecondLevelView;

    public TopLevelItemClickListener(TopSecondLevelView topSecondLevelView) {
        this.topSecondLevelView = topSecondLevelView;
    }

    @Override
    public void onClick(View v) {
        CourseBase courseBase = (CourseBase) v.getTag();
        topSecondLevelView.switchTo(courseBase);
    }
}
