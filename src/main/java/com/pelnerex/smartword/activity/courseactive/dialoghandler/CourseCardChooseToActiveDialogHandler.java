/*
 * Moves from the card-choice dialog to the activation screen for the chosen card, then dismisses
 * the controller.
 */
package com.pelnerex.smartword.activity.courseactive.dialoghandler;

import com.pelnerex.smartword.activity.courseactive.CourseActiveActivity;
import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.model.CourseCard;

public class CourseCardChooseToActiveDialogHandler {
    private final CourseActiveController controller;

    public CourseCardChooseToActiveDialogHandler(CourseActiveController controller) {
        this.controller=controller;
    }

    public void gotoCourseActiveActivity(CourseCard courseCard) {
        CourseActiveActivity.startActivity(controller.getActivity(),courseCard);
        // Dismiss runs after the launch, which still uses the controller's activity. The current
        // activity is not finished.
        controller.dismiss();
    }
}
