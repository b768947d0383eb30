/*
 * Wires PersonalFragment to its layout. Seven views are looked up into the fragment's fields, and
 * debounced click listeners on five views each forward to a fragment method. The clickable views
 * are kept here as well, so unbind can detach the listeners after the fragment's fields are
 * cleared. unbind clears the fields, removes each listener and drops the target, and it may run
 * only once.
 */
package com.pelnerex.smartword.activity.main.personalcenter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.core.widget.CircleImageView;
import com.pelnerex.smartword.R;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
    protected T target;

    /**
     * These five references are the only handles to the click views; the settings, course, test
     * and assessment views have no field on the fragment.
     */
    private View editProfileView;

    private View gotoSettingView;

    private View gotoCourseCenterView;

    private View beforeStudyTestView;

    private View personalAssessmentView;

    @UiThread
    public PersonalFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // edit_button is both a field and a click source, so it is found once and then cast; the
        // description names both, so a missing view reports both uses.
        view = Utils.findRequiredView(source, R.id.edit_button, "field 'editButton' and method 'editProfile'");
        target.editButton = Utils.castView(view, R.id.edit_button, "field 'editButton'", LinearLayout.class);
        editProfileView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a double tap does not open the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View src) {
                target.editProfile();
            }
        });
        // Throws if the id is missing or the view has a different type.
        target.studentNameView = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'studentNameView'", TextView.class);
        target.goldView = Utils.findRequiredViewAsType(source, R.id.gold, "field 'goldView'", TextView.class);
        target.xuefenCountView = Utils.findRequiredViewAsType(source, R.id.xuedou, "field 'xuefenCountView'", TextView.class);
        target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", FrameLayout.class);
        target.personalIcon = Utils.findRequiredViewAsType(source, R.id.personal_icon, "field 'personalIcon'", CircleImageView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_person_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        // This view is only a click target and is not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.setting_layout, "method 'gotoSettingActivity'");
        gotoSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View src) {
                target.gotoSettingActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_course, "method 'gotoCourseCenter'");
        gotoCourseCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View src) {
                target.gotoCourseCenter();
            }
        });
        view = Utils.findRequiredView(source, R.id.before_study_test, "method 'beforeStudyTest'");
        beforeStudyTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View src) {
                target.beforeStudyTest();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_assessment, "method 'personalAssessment'");
        personalAssessmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View src) {
                target.personalAssessment();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editButton = null;
        target.studentNameView = null;
        target.goldView = null;
        target.xuefenCountView = null;
        target.editLayout = null;
        target.personalIcon = null;
        target.swipeRefresh = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the fragment.
        editProfileView.setOnClickListener(null);
        editProfileView = null;
        gotoSettingView.setOnClickListener(null);
        gotoSettingView = null;
        gotoCourseCenterView.setOnClickListener(null);
        gotoCourseCenterView = null;
        beforeStudyTestView.setOnClickListener(null);
        beforeStudyTestView = null;
        personalAssessmentView.setOnClickListener(null);
        personalAssessmentView = null;

        this.target = null;
    }
}
