/*
 * Sends the user from the experience-card dialog to the course choose screen.
 */
package com.pelnerex.smartword.activity.courseactive.dialoghandler;

import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.coursechoose.activity.CourseChooseActivity;

public class ExperienceCardToChooseCourseDialogHandler {

    private final CourseActiveController controller;

    public ExperienceCardToChooseCourseDialogHandler(CourseActiveController controller) {
        this.controller=controller;

    }

    //去选课，直接重定向至全部课程界面
    public void gotoChooseExperienceCourse() {

        // entryAllChoose adds no extras, and the current activity stays open with the controller
        // not dismissed.
        CourseChooseActivity.entryAllChoose(controller.getActivity());


    }
}
