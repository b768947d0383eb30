/*
 * Screen for binding a phone number. It binds its views and hands the phone field, code field and
 * get-code button to a BindPhoneHelp that carries out the clicks. A ButtonEnableManager enables
 * the submit button only while both fields hold text. Focus changes recolor each field's
 * underline, and the keyboard is raised for the phone field. Statistics events are logged on open,
 * on back and on each click. afterTaskSuccess shows a toast, returns the phone number to the
 * caller when opened from login, and closes the screen.
 */
package com.pelnerex.smartword.activity.user.bindphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.user.ButtonEnableManager;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.util.TitleBarTools;
import com.pelnerex.smartword.widget.edittext.GSEditText;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.phone_num_et)
    GSEditText phoneEt;
    @BindView(R.id.phone_num_bottom_line)
    View phoneNumBottomLine;
    @BindView(R.id.verify_code_edit_text)
    GSEditText verifyCodeEt;
    @BindView(R.id.get_verify_code_btn)
    TextView getVerifyCodeBtn;
    @BindView(R.id.verify_code_bottom_line)
    View verifyCodeBottomLine;
    @BindView(R.id.update_button)
    TextView updateButton;


    public static final String PHONE_NUMBER = "phone_number";
    public static final String FROM_SETTING = "from_setting";
    public static final String FROM_LOGIN = "from_login";
    private static final String WHERE_FROM = "where_from";
    public static final int UPDATE_PASSWORD = 1001;
    private static final int KEYBOARD_SHOW_DELAY = 100;

    private BindPhoneHelp help;
    private ButtonEnableManager buttonEnableManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because the helper, listeners and enable manager below all use
        // the bound view fields.
        ButterKnife.bind(this);
        initRegisterHelp();
        setListener();
        initFocusable();
        showKeyBoard(phoneEt);
        initView();
        // Its constructor disables the submit button until both fields have text.
        initButtonEnableManager();

        StatisticsUtil.onEvent(this, "ZN000000155");
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        StatisticsUtil.onEvent(this, "ZN000000156");
    }

    private void initButtonEnableManager() {
        buttonEnableManager = new ButtonEnableManager(updateButton, phoneEt, verifyCodeEt);
    }

    private void initRegisterHelp() {
        help = new BindPhoneHelp(BindPhoneActivity.this, phoneEt, verifyCodeEt, getVerifyCodeBtn);
    }

    private void setListener() {
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneNumBottomLine.setBackgroundColor(getColor(hasFocus));
            }
        });
        verifyCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                verifyCodeBottomLine.setBackgroundColor(getColor(hasFocus));
            }
        });
    }

    private void initFocusable() {
        phoneEt.setFocusable(true);
        phoneEt.setFocusableInTouchMode(true);
        phoneEt.requestFocus();
        phoneEt.requestFocusFromTouch();
    }

    private void initView() {
        initTitle();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected CharSequence getTitleText() {
        return "绑定手机号";
    }

    @Override
    protected boolean showStandardToolBar() {
        return false;
    }

    private void initTitle() {
        TitleBarTools.setTranslateTitleBar(this, getTitleText());
    }

    @OnClick(R.id.update_button)
    public void bindPhone() {
        help.bindPhone();
        StatisticsUtil.onEvent(this, "ZN000000157");
    }

    @OnClick(R.id.get_verify_code_btn)
    public void requestVerificationCode() {
        help.clickGetVersionCode();
        StatisticsUtil.onEvent(this, "ZN000000158");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void showKeyBoard(final EditText edit) {
        // Posted with a short delay on the main thread, so the input request runs after onCreate
        // has returned and after the focus request made there.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) edit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, 1);
            }
        }, KEYBOARD_SHOW_DELAY);
    }

    private int getColor(boolean hasFocus) {
        // Focused fields get the c1_1 underline color, others c4_5.
        return hasFocus ? getResources().getColor(R.color.c1_1) : getResources().getColor(R.color.c4_5);
    }

    public void afterTaskSuccess() {
        // A missing extra fails this comparison and takes the else branch; the intent built by
        // startActivity below sets no WHERE_FROM extra.
        if (FROM_LOGIN.equals(getIntent().getStringExtra(WHERE_FROM))) {
            help.showToast("设置新密码成功，请重新登录");
            // The phone number goes into this screen's own intent, which is then returned as the
            // result data.
            getIntent().putExtra(PHONE_NUMBER, phoneEt.getText().toString());
            setResult(Activity.RESULT_OK, getIntent());
        } else {
            help.showToast("设置新密码成功");
        }
        finish();
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
    }

    /**
     * Overrides the state set by the ButtonEnableManager only until the next text change, which
     * recomputes it.
     */
    public void setButtonEnable(boolean isEnable) {
        updateButton.setEnabled(isEnable);
    }

    public String getPhone() {
        return phoneEt.getText().toString();
    }
}
