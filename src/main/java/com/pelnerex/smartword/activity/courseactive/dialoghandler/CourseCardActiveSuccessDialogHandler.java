/*
 * Handles the two exits from the activation-success dialog: open the word unit list for the
 * course, or start the main activity.
 */
package com.pelnerex.smartword.activity.courseactive.dialoghandler;

import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListActivity;
import com.pelnerex.smartword.purejava.model.Course;

public class CourseCardActiveSuccessDialogHandler {

    private final CourseActiveController controller;

    public CourseCardActiveSuccessDialogHandler(CourseActiveController controller) {
        this.controller=controller;
    }

    public void gotoWordUnitListActivity(Course course) {
        WordUnitListActivity.start(controller.getActivity(), course);
        // The activity is finished before the controller is dismissed, so it leaves the back stack
        // and going back from the unit list does not return here.
        controller.getActivity().finish();
        controller.dismiss();
    }

    /**
     * Unlike gotoWordUnitListActivity, this neither finishes the activity nor dismisses the
     * controller.
     */
    public void rebackToMainActivity() {
        MainActivity.startMainActivity(controller.getActivity());
    }
}
