/*
 * Shows a panel of thirteen grade radio buttons and returns the chosen Grade to the caller that
 * started it for a result. A caller uses startForResult with the current grade. onCreate binds the
 * views, tags the i-th button with the i-th Grade constant, reads the incoming grade, checks the
 * matching button, installs click listeners and narrows the panel. Tapping any grade button stores
 * its tagged Grade and finishes at once with RESULT_OK; the submit view does the same only when
 * the grade is not UNKNOWN, while cancel and the back key finish with no result set. The grade
 * field is the state these paths share.
 */
package com.pelnerex.smartword.activity.user.editprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.ScreenUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.model.Grade;
import com.pelnerex.smartword.widget.RecordClickListener;

import java.util.ArrayList;
import java.util.List;

public class GradeSettingActivity extends Activity {

    /**
     * Extra key under which startForResult passes the caller's current grade; it is read once, in
     * initData.
     */
    public static final String REQUEST_GRADE = "REQUEST_GRADE";
    /**
     * Extra key for the chosen grade in the result intent; ProfileActivity reads it in
     * onActivityResult.
     */
    public static final String RESULT_GRADE = "RESULT_GRADE";
    @BindView(R.id.rb_grade_1)
    RadioButton mRbGrade1;
    @BindView(R.id.rb_grade_2)
    RadioButton mRbGrade2;
    @BindView(R.id.rb_grade_3)
    RadioButton mRbGrade3;
    @BindView(R.id.rb_grade_4)
    RadioButton mRbGrade4;
    @BindView(R.id.rb_grade_5)
    RadioButton mRbGrade5;
    @BindView(R.id.rb_grade_6)
    RadioButton mRbGrade6;
    @BindView(R.id.rb_junior_1)
    RadioButton mRbJunior1;
    @BindView(R.id.rb_junior_2)
    RadioButton mRbJunior2;
    @BindView(R.id.rb_junior_3)
    RadioButton mRbJunior3;
    @BindView(R.id.rb_junior_4)
    RadioButton mRbJunior4;
    @BindView(R.id.rb_high_grade_1)
    RadioButton mRbGradeHigh1;
    @BindView(R.id.rb_high_grade_2)
    RadioButton mRbGradeHigh2;
    @BindView(R.id.rb_high_grade_3)
    RadioButton mRbGradeHigh3;

    @BindView(R.id.submit_view)
    TextView submitView;
    @BindView(R.id.cancel_view)
    TextView cancelView;
    @BindView(R.id.grade_panel)
    LinearLayout gradlePanel;

    /**
     * initData overwrites this default with whatever the caller passed; getSerializableExtra gives
     * null if the extra is absent.
     */
    private Grade grade = Grade.UNKNOWN;

    /**
     * Buttons in the same order as Grade.values(), so index i links button i to constant i;
     * reordering either side changes which grade a button returns.
     */
    private List<RadioButton> radioButtonList;

    /**
     * Every grade button shares this listener. It finds the clicked button in the list by view id,
     * takes the Grade that initData stored in its tag, rechecks the buttons and returns straight
     * away, so a tap needs no submit.
     */
    private View.OnClickListener onGradeChangeListener = new RecordClickListener() {
        @Override
        public void onRViewClick(View v) {
            for(int i = 0 ; i < radioButtonList.size() ; i++) {
                if(radioButtonList.get(i).getId() == v.getId()) {
                    grade = (Grade) v.getTag();
                    changeTypeFromGrade(grade);
                    finishOK();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_setting);
        // Binding must come before initData, because initViewList reads the bound button fields;
        // changeTypeFromGrade then needs both the list and the grade read by initData.
        ButterKnife.bind(this);
        initData();
        changeTypeFromGrade(grade);
        setListener();
        setContentViewWidth();
    }

    private void setContentViewWidth() {
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // Integer math with the multiplication first, e.g. a 720 px screen gives 720*860/1080 =
        // 573 px. It runs inside onCreate, before the first layout pass, so the changed width is
        // used.
        gradlePanel.getLayoutParams().width = screenWidth * 860 / 1080;
    }

    private void initData() {
        initViewList();
        for(int i = 0 ; i < radioButtonList.size() ; i++) {
            // Grade must declare at least as many constants as there are buttons (thirteen),
            // otherwise values()[i] throws ArrayIndexOutOfBoundsException.
            radioButtonList.get(i).setTag(Grade.values()[i]);
        }
        grade = (Grade) getIntent().getSerializableExtra(REQUEST_GRADE);
    }

    private void initViewList() {
        radioButtonList = new ArrayList<>();
        radioButtonList.add(mRbGrade1);
        radioButtonList.add(mRbGrade2);
        radioButtonList.add(mRbGrade3);
        radioButtonList.add(mRbGrade4);
        radioButtonList.add(mRbGrade5);
        radioButtonList.add(mRbGrade6);
        radioButtonList.add(mRbJunior1);
        radioButtonList.add(mRbJunior2);
        radioButtonList.add(mRbJunior3);
        radioButtonList.add(mRbJunior4);
        radioButtonList.add(mRbGradeHigh1);
        radioButtonList.add(mRbGradeHigh2);
        radioButtonList.add(mRbGradeHigh3);
    }

    private void setListener() {
        for(RadioButton radioButton : radioButtonList) {
            radioButton.setOnClickListener(onGradeChangeListener);
        }
    }

    private void changeTypeFromGrade(Grade grade) {
        changeGradeView(grade);
    }

    /**
     * Checks only the button whose index equals the grade's position in Grade.values() and
     * unchecks the rest; null or a constant with no matching button leaves all unchecked.
     */
    private void changeGradeView(Grade grade) {
        for(int i = 0 ; i < radioButtonList.size() ; i++) {
            if(Grade.values()[i].equals(grade)) {
                radioButtonList.get(i).setChecked(true);
            } else {
                radioButtonList.get(i).setChecked(false);
            }

        }
    }

    /**
     * cancel finishes without a result; submit returns the current grade only after
     * messageIsEffective accepts it.
     */
    @OnClick({R.id.submit_view, R.id.cancel_view})
    public void onRViewClicked(View view) {
        switch (view.getId()){
            case R.id.cancel_view:
                cancel();
                break;
            case R.id.submit_view:
                if(messageIsEffective()) {
                    finishOK();
                }
                break;
        }
    }

    /**
     * The result intent is the activity's own starting intent, so it carries REQUEST_GRADE as well
     * as RESULT_GRADE.
     */
    private void finishOK() {
        setResult(RESULT_OK, getIntentForGrade());
        finish();
    }

    /**
     * UNKNOWN keeps the screen open and shows a short toast asking the user to choose a grade.
     */
    private boolean messageIsEffective() {
        if(grade.equals(Grade.UNKNOWN)){
            ToastUtil.toastShort(this, "请选择所在年级");
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without setResult, so the caller sees RESULT_CANCELED and keeps its old
        // grade; returning false for every key leaves the default key handling in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
        }
        return false;
    }

    private void cancel() {
        finish();
    }


    /**
     * Adds RESULT_GRADE to the intent that launched this activity and returns that same object
     * rather than a new one.
     */
    public Intent getIntentForGrade() {
        getIntent().putExtra(RESULT_GRADE, grade);
        return getIntent();
    }

    /**
     * The chosen grade comes back in the caller's onActivityResult under requestCode.
     */
    public static void startForResult(BaseActivity activity, Grade grade, int requestCode) {
        Intent intent = new Intent(activity, GradeSettingActivity.class);
        intent.putExtra(REQUEST_GRADE, grade);
        activity.startActivityForResult(intent, requestCode);
    }

}
