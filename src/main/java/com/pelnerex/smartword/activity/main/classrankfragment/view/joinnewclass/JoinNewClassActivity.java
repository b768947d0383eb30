/*
 * Hosts the screen for joining an extra class by class password. onCreate binds views, then wires
 * a JoinNewClassClickListener to the shared JoinClassInitor. That listener's check task reports to
 * a JoinClassCheckListener that holds this activity as its success callback. onSuccess sets
 * RESULT_OK and closes, so a fragment that started the screen through startActivityWithFragment
 * gets the result under request code JOIN_NEW_CLASS_ACTIVITY.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.joinnewclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.JoinClassSuccessable;
import com.pelnerex.smartword.activity.main.classrankfragment.view.common.JoinClassCheckListener;
import com.pelnerex.smartword.activity.main.classrankfragment.view.common.JoinClassInitor;
import com.pelnerex.smartword.base.activity.BaseActivity;

public class JoinNewClassActivity extends BaseActivity implements JoinClassSuccessable {

    /**
     * Request code passed to startActivityForResult; the calling fragment must match this value in
     * onActivityResult to tell this result apart.
     */
    public static final int JOIN_NEW_CLASS_ACTIVITY = 100;

    private JoinClassInitor joinClassInitor;

    @BindView(R.id.class_pwd)
    EditText classPwdView;
    @BindView(R.id.fragment_no_join_class)
    View rootView;

    @Override
    protected int getContentView() {
        return R.layout.activity_join_new_class;
    }

    @Override
    protected CharSequence getTitleText() {
        return null;
    }

    @Override
    protected boolean showStandardToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before the lines below, because they read classPwdView and rootView,
        // which stay null until ButterKnife fills them.
        ButterKnife.bind(this);

        joinClassInitor = new JoinClassInitor();
        // The same password EditText is given to both the click listener and the check listener,
        // and this activity is passed as the JoinClassSuccessable, so a successful check ends in
        // onSuccess below.
        JoinNewClassClickListener joinClassClickListener = new JoinNewClassClickListener(classPwdView, rootView.getContext(),
                new JoinClassCheckListener(rootView.getContext(), classPwdView, this));

        joinClassInitor.init(rootView, classPwdView, joinClassClickListener);
        initClassPwdView();
    }

    private void initClassPwdView() {
        this.classPwdView.setHint("请输入班级口令");
    }

    @OnClick(R.id.base_tool_bar_back)
    public void reBack() {
        // Closes the screen with the slide-down exit animation, then hides the soft keyboard that
        // the password field may have opened.
        onSafeBack();
        UIUtils.dismissInputmethod(this);
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        overridePendingTransition(0, R.anim.push_out_down);
    }

    @Override
    public void onSuccess() {
        // RESULT_OK must be set before onSafeBack finishes the activity, or the caller would not
        // receive it.
        setResult(Activity.RESULT_OK);
        onSafeBack();
    }

    public static void startActivityWithFragment(Fragment fragment) {
        // A null fragment is ignored. The slide-in animation is applied on the fragment's host
        // activity right after the start call, because the new activity's entry transition is set
        // there.
        if (fragment != null) {
            Intent intent= new Intent(fragment.getActivity(), JoinNewClassActivity.class);
            fragment.startActivityForResult(intent, JOIN_NEW_CLASS_ACTIVITY);
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold_static);
        }
    }
}
