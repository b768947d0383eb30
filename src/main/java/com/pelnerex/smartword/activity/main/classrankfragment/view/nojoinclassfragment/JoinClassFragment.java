/*
 * Drives the "not in any class" panel inside a larger screen, where the student joins the default
 * group by password. It is a plain class that the owning fragment must call through onCreateView
 * first. That call binds the password field and attaches a JoinDefaultClassClickListener whose
 * results go to a JoinDefaultClassResultListener and then on to the caller's success callback.
 * showVisible and onRealVisible only work after that first call has stored rootView and bound
 * classPwdView.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.nojoinclassfragment;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.JoinClassSuccessable;
import com.pelnerex.smartword.activity.main.classrankfragment.view.common.JoinClassInitor;

public class JoinClassFragment {
    private View rootView;

    private JoinClassInitor joinClassInitor;

    @BindView(R.id.class_pwd)
    EditText classPwdView;

    /**
     * successCallback is passed down two layers, through the result listener, and runs only when
     * the join request succeeds.
     */
    public void onCreateView(View view, JoinClassSuccessable successCallback) {
        this.rootView = view;
        ButterKnife.bind(this, view);

        joinClassInitor = new JoinClassInitor();
        JoinDefaultClassClickListener joinClassClickListener = new JoinDefaultClassClickListener(classPwdView, view.getContext(),
                new JoinDefaultClassResultListener(view.getContext(), successCallback));

        joinClassInitor.init(view, classPwdView, joinClassClickListener);
    }

    public void showVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public void onRealVisible() {
        // Clears any password typed earlier each time the panel becomes visible again.
        classPwdView.setText("");
    }
}
