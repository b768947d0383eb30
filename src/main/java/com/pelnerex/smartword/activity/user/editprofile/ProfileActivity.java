/*
 * Lets the user fill in or edit a profile of name, gender, grade and school, with saving left to a
 * SaveUserMessageHelp created in onCreate. Two extras set the mode: EXTRA_IS_EDIT_PROFILE chooses
 * between editing an existing profile, where back asks before discarding changes, and creating
 * one, where back is ignored. EXTRA_IN_LAUNCHER makes finishing hand control to
 * LauncherFlowController instead of setting a result. gender and grade live in fields updated by
 * the radio group and by GradeSettingActivity's result, while the package-private getters read
 * name and school from their edit texts on demand. saveSuccess stores the data locally and
 * finishes with RESULT_OK.
 */
package com.pelnerex.smartword.activity.user.editprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.launcher.LauncherFlowController;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.model.Gender;
import com.pelnerex.smartword.model.Grade;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.model.user.Profile;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.RecordClickListener;
import com.pelnerex.smartword.widget.dialog.ConfirmDialog;
import com.pelnerex.smartword.widget.edittext.GSEditText;

public class ProfileActivity extends BaseActivity {

    private static final String TITLE = "个人信息";

    @BindView(R.id.user_name)
    GSEditText userNameView;
    @BindView(R.id.user_name_bottom_line)
    View userNameBottomLine;
    @BindView(R.id.male)
    RadioButton male;
    @BindView(R.id.female)
    RadioButton female;
    @BindView(R.id.sex_bottom_line)
    View sexBottomLine;
    @BindView(R.id.grade)
    TextView gradeTv;
    @BindView(R.id.gradle_bottom_line)
    View gradleBottomLine;
    @BindView(R.id.school)
    GSEditText schoolView;
    @BindView(R.id.school_bottom_line)
    View schoolBottomLine;
    @BindView(R.id.sex_radio_group)
    RadioGroup sexRadioGroup;

    /**
     * Replaced by a complete profile or by GradeSettingActivity's result; it is also sent to
     * GradeSettingActivity so its matching button starts checked.
     */
    private Grade grade = Grade.UNKNOWN;
    /**
     * Changed only by initData and the radio group listener.
     */
    private Gender gender = Gender.UNKNOWN;
    private SaveUserMessageHelp help;

    /**
     * onActivityResult dispatches on this value, so it must differ from any other request code
     * this activity uses.
     */
    private static final int GRADE_REQUEST_CODE = 11;
    private static final String EXTRA_IS_EDIT_PROFILE = "EXTRA_IS_EDIT_PROFILE";

    @Override
    protected int getContentView() {
        return R.layout.activity_profile;
    }

    @Override
    protected CharSequence getTitleText() {
        return TITLE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(ProfileActivityTAG.TAG,"进入ProfileActivity");
        ButterKnife.bind(this);
        help = new SaveUserMessageHelp(this);

        vHelper.showMaskView();

        // In edit mode the name field goes to the helper's updateUserMessage; only the new-profile
        // branch fills the views here and opens the keyboard on the name field.
        if(isEditPersonProfile()){
            LogUtil.d(ProfileActivityTAG.TAG,"编辑已经有的个人属性");
            help.updateUserMessage(userNameView);
        } else {
            LogUtil.d(ProfileActivityTAG.TAG,"新创建个人属性");
            initView();
            vHelper.showKeyboard(userNameView);
        }

        // Runs after the form is filled, so the programmatic check in bindView does not pass
        // through the gender listener.
        setListener();
        StatisticsUtil.onEvent(getApplicationContext(), "ZN00000013");
    }

    private boolean isEditPersonProfile() {
        return getIntent().getBooleanExtra(EXTRA_IS_EDIT_PROFILE, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Zero animation ids switch off the transition animation when this screen is left or
        // covered.
        overridePendingTransition(0, 0);
    }


    /**
     * Checks the mode itself: edit mode shows the toolbar buttons, while new mode hides back so
     * the form cannot be left that way.
     */
    void initView() {
        vHelper.showHaveDataView();
        if(isEditPersonProfile()){
            vHelper.getToolBar().showToolBarBtns();
        } else {
            vHelper.getToolBar().hideBackBtn();
        }

        //初始化界面的属性
        Profile profile = User.getUser().getProfile();
        // Only a complete profile fills the form; otherwise clearCheck leaves both gender buttons
        // unchecked and nothing is prefilled.
        if (profile.isComplete()) {
            initData(profile);
            bindView(profile);
        } else {
            sexRadioGroup.clearCheck();
        }
        // Called last, after gender, grade and the views have their values.
        help.setInitialData();
    }

    private void initData(Profile profile) {
        gender = profile.getGender();
        grade = profile.getGrade();
    }

    /**
     * Disables each field that already holds a value, so only the missing parts stay editable;
     * e.g. a stored name with an empty school locks the name and leaves the school open.
     */
    private void bindView(Profile profile) {
        userNameView.setText(profile.getName());
        if (!TextUtils.isEmpty(profile.getName())) {
            //已填写的内容禁止再修改
            userNameView.setEnabled(false);
            userNameView.setCleanAble(false);
        } else {
            userNameView.setCleanAble(true);
        }

        // UNKNOWN maps to the male id as well, since getSexResId tests only for FEMALE.
        sexRadioGroup.check(getSexResId(gender));
        if (gender != Gender.UNKNOWN) {
            //已填写的内容禁止再修改
            male.setEnabled(false);
            female.setEnabled(false);
        }

        gradeTv.setText(grade.gradeName);
        if (!grade.isUnKnow()) {
            gradeTv.setEnabled(false);
        }

        schoolView.setText(profile.getSchoolName());
        if (!TextUtils.isEmpty(profile.getSchoolName())) {
            schoolView.setEnabled(false);
        }
    }

    /**
     * FEMALE gives the female id; every other value, UNKNOWN included, gives the male id.
     */
    private int getSexResId(Gender gender) {
        return gender.equals(Gender.FEMALE) ? R.id.female : R.id.male;
    }

    private void setListener() {
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other id, such as -1 after clearCheck, leaves gender unchanged.
                switch (checkedId) {
                    case R.id.male:
                        gender = Gender.MALE;
                        break;
                    case R.id.female:
                        gender = Gender.FEMALE;
                        break;
                }
            }
        });

        gradeTv.setOnClickListener(new RecordClickListener("设置年级") {
            @Override
            protected void onRViewClick(View v) {
                // Sends the current grade so that button starts checked; the choice comes back
                // through onActivityResult.
                GradeSettingActivity.startForResult(ProfileActivity.this, grade, GRADE_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onSafeBack() {
        // Only edit mode may leave through back; new-profile mode logs the press and stays. The
        // statistics event fires in both cases.
        if(isEditPersonProfile()) {
            confirmOrExitDirectly();
        } else {
            LogUtil.d("LS_WORDLoginRegTAG", getClass().getSimpleName()+"属性编辑界面的的返回键被屏蔽掉了");
        }
        StatisticsUtil.onEvent(this, "ZN000000163");
    }

    /**
     * Unchanged data exits at once. Changed data first shows a dialog whose "don't save" button
     * finishes with RESULT_CANCELED; its other button gets a null listener here.
     */
    private void confirmOrExitDirectly(){
        if(help.isDataChanged()){
            new ConfirmDialog(this).showBaseConfirmDialog(true,"",
                    "个人信息已修改，确定不保存？",
                    "不保存",
                    "去保存",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishOK(false);
                        }
                    }, null);
        } else {
            finishOK(false);
        }
    }

    /**
     * Called with true after a save and with false when leaving without one; both branches end in
     * finish().
     */
    public void finishOK(boolean isOk){
        LogUtil.v("LS_WORDLoginRegTAG", getClass().getSimpleName()+"finishOK, isOK = "+isOk);
        if(getIntent().getBooleanExtra(EXTRA_IN_LAUNCHER, false)){
            //当在Launcher页面跳转进来，个人信息编辑页面的流程控制在整个APP最开始的地方，在流程控制中控制页面跳转
            new LauncherFlowController(this).run();
        } else {
            //当用户主动修改个人信息时，会来到这里，此时需要设置返回值
            if(isOk){
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }


    @OnClick(R.id.save)
    public void onRViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                StatisticsUtil.onEvent(getApplicationContext(), "ZN00000014");
                UserStudyRecordLocalLogger.getInstance().log("Click", "保存");
                // Saving and its checks are left to help; this activity finishes only through
                // saveSuccess or the back paths.
                help.save();
                StatisticsUtil.onEvent(this, "ZN000000164");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, so backing out of
        // GradeSettingActivity keeps the old grade; on RESULT_OK that activity always returns an
        // intent, so data is set.
        if(GRADE_REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            grade = (Grade) data.getSerializableExtra(GradeSettingActivity.RESULT_GRADE);
            gradeTv.setText(grade.gradeName);
        }
    }

    public void showToast(String message){
        ToastUtil.toastShort(this, message);
    }


    /**
     * Read from the view on each call, so it includes any edits made since the form was filled.
     */
    String getUserName() {
        return userNameView.getText().toString();
    }

    Gender getGender() {
        return gender;
    }


    Grade getGrade() {
        return grade;
    }


    String getSchoolName() {
        return schoolView.getText().toString();
    }

    /**
     * Stores the data locally first, then finishes with RESULT_OK or, when launched from the
     * launcher, by running the launcher flow.
     */
    public void saveSuccess(){
        vHelper.toast("保存成功");
        help.saveUserMessageInLocation();
        finishOK(true);
    }

    /**
     * The caller receives RESULT_OK after a save or RESULT_CANCELED otherwise under this request
     * code.
     */
    public static final int EDIT_PROFILE_REQUEST_CODE = 10000;
    public static void startActivityForResult(Activity activity, boolean isEditProfile){
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra(EXTRA_IS_EDIT_PROFILE, isEditProfile);
        activity.startActivityForResult(intent, EDIT_PROFILE_REQUEST_CODE);
    }

    /**
     * Declared after its use in finishOK; as a compile-time constant its position does not matter.
     */
    private static final String EXTRA_IN_LAUNCHER = "EXTRA_IN_LAUNCHER";
    /**
     * Plain startActivity returns no result; finishOK checks this extra to run the launcher flow
     * instead.
     */
    public static void startActivityInLauncher(Activity activity){
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra(EXTRA_IN_LAUNCHER,true);
        activity.startActivity(intent);
    }
}
