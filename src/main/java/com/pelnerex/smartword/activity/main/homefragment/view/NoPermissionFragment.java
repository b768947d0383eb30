/*
 * Home state for a user with no study permission. The bound button starts course activation
 * through a new CourseActiveController. The before_study_test view launches the vocabulary test,
 * and each handler creates its helper on every click with the host activity.
 */
package com.pelnerex.smartword.activity.main.homefragment.view;

import android.os.Bundle;
import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.personassessment.vocabularytest.VocabularyTestMain;

public class NoPermissionFragment extends BaseNoNormalPermissionFragment {

    @Override
    protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
        super.onCreateViewCallback(view, savedInstanceState);
        // Looked up after super, so binding and refreshView have already run; if
        // fragment_no_permission lacks this id, findViewById returns null and this line throws.
        view.findViewById(R.id.before_study_test).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View clickView) {
                VocabularyTestMain vocabularyTestMain = new VocabularyTestMain(NoPermissionFragment.this.getActivity());
                vocabularyTestMain.entryTest();
            }
        });
    }

    private void activeCourse() {
        CourseActiveController controller = new CourseActiveController(getActivity());
        controller.start();
    }

    @Override
    protected void onClick() {
        activeCourse();
    }

    @Override
    protected void refreshView() {
        button.setText("开启智能背单词");
        promptView.setImageResource(R.drawable.ic_no_permission_fragment);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_no_permission;
    }
}
