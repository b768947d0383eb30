/*
 * Home state for a trial user who has no course yet. The bound button opens course selection, the
 * active_course text starts course activation, and the before_study_test view launches the
 * vocabulary test. The due-time panel is made visible when the view is refreshed.
 */
package com.pelnerex.smartword.activity.main.homefragment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.coursechoose.activity.CourseChooseActivity;
import com.pelnerex.smartword.activity.personassessment.vocabularytest.VocabularyTestMain;

public class ExperienceNoCourseFragment extends BaseNoNormalPermissionFragment {

    @BindView(R.id.due_time_panel)
    View dueTimePanel;
    @BindView(R.id.active_course)
    TextView activeCourseView;

    @Override
    protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
        // The parent chain binds views and calls refreshView before this method continues;
        // ButterKnife picks the binding class from the runtime class, so dueTimePanel and
        // activeCourseView are already filled when refreshView uses them.
        super.onCreateViewCallback(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // This view is not a bound field, so it is looked up directly; if the layout lacks the id,
        // findViewById returns null and this line throws.
        view.findViewById(R.id.before_study_test).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View clickView) {
                // A new VocabularyTestMain is built on each click, tied to the host activity.
                VocabularyTestMain vocabularyTestMain = new VocabularyTestMain(ExperienceNoCourseFragment.this.getActivity());
                vocabularyTestMain.entryTest();
            }
        });
    }

    @Override
    protected void onClick() {
        CourseChooseActivity.entryAllChoose(getActivity());
    }

    @Override
    protected void refreshView() {
        button.setText("选择课程");
        dueTimePanel.setVisibility(View.VISIBLE);
        // Each refresh installs a fresh listener, replacing any earlier one on the same view.
        activeCourseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activeCourse();
            }
        });
        promptView.setImageResource(R.drawable.ic_experience_no_course_fragment);
    }

    public void activeCourse() {
        // Every activation request constructs its own controller on the current host activity.
        CourseActiveController controller = new CourseActiveController(getActivity());
        controller.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_experience_no_course;
    }
}
