/*
 * Home state for a trial whose permission has run out. refreshView labels the button with the
 * active_course string and sets the prompt image, and each click starts a new
 * CourseActiveController on the host activity; the shared fragment_no_normal_permission layout
 * must provide the prompt and button ids.
 */
package com.pelnerex.smartword.activity.main.homefragment.view;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.courseactive.CourseActiveController;

public class ExperienceOverDuePermissionFragment extends BaseNoNormalPermissionFragment {

    @Override
    protected void onClick() {
        activeCourse();
    }

    @Override
    protected void refreshView() {
        button.setText(R.string.active_course);
        promptView.setImageResource(R.drawable.ic_experience_overdue_permission_fragment_prompt);
    }

    public void activeCourse() {
        CourseActiveController controller = new CourseActiveController(getActivity());
        controller.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_no_normal_permission;
    }
}
