/*
 * Turns the fragment's CourseChooseType into a course card id and asks the presenter to load
 * courses for it. The id stays an empty string when the type is null or has no card stored under
 * "EXTRA_COURSE_CARD".
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse;

import com.pelnerex.smartword.model.CourseCard;

public class AllCourseFragmentLifeCycle {
    private final AllCourseContract.Presenter allCoursePresenter;
    private final CourseChooseType courseChooseType;

    public AllCourseFragmentLifeCycle(AllCourseContract.Presenter allCoursePresenter, CourseChooseType courseChooseType) {
        this.allCoursePresenter = allCoursePresenter;
        this.courseChooseType = courseChooseType;
    }

    protected void reloadData() {
        // The empty default is still passed to the presenter, so calling this always starts a
        // load.
        String courseCardId = "";
        if(courseChooseType != null) {
            CourseCard courseCard = courseChooseType.getParams().getParcelable("EXTRA_COURSE_CARD");
            if(courseCard != null) {
                courseCardId = courseCard.courseCardId;
            }
        }

        allCoursePresenter.loadAllCourses(courseCardId);
    }

    public void onCreateViewCallback() {
    }

    public void onRealVisible() {
    }
}
