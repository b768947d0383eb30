/*
 * Lets the user set a new password by entering a phone number, a verification code and the new
 * password. ButterKnife binds the views, and ForgetPasswordHelp receives the code requests, the
 * voice-code dialog and the update itself. The caller chooses the entry point through
 * startActivity: from login the screen runs for a result that carries the phone number back,
 * otherwise it only toasts and finishes. Focus changes recolour each field's underline, and a
 * checkbox toggles whether the password is visible. afterTaskSuccess and setButtonEnable are
 * public so that code outside the activity can report success and toggle the button.
 */
package com.pelnerex.smartword.activity.user.forgetpassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.user.ButtonEnableManager;
import com.pelnerex.smartword.activity.user.RegisterLoginBaseActivity;
import com.pelnerex.smartword.activity.user.forgetpassword.view.ContactServiceToGetPwdDialog;
import com.pelnerex.smartword.activity.user.loginutils.LoginRecordManager;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.edittext.GSEditText;

public class ForgetPasswordActivity extends RegisterLoginBaseActivity {
    /**
     * This request code is used only when the screen is started from login, so the caller can
     * match this screen's result.
     */
    public static final int UPDATE_PASSWORD = 1001;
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
    @BindView(R.id.password_et)
    GSEditText passwordEt;
    @BindView(R.id.password_type)
    CheckBox passwordType;
    @BindView(R.id.password_bottom_line)
    View passwordBottomLine;
    @BindView(R.id.update_button)
    TextView updateButton;

    private ForgetPasswordHelp help;
    /**
     * This intent extra key holds FROM_LOGIN or FROM_SETTING. afterTaskSuccess calls equals on its
     * value, so the activity must be started with it set, as startActivity does.
     */
    private static final String WHERE_FROM = "where_from";
    public static final String FROM_LOGIN = "from_login";
    public static final String FROM_SETTING = "from_setting";
    public static final String PHONE_NUMBER = "phone_number";
    /**
     * The delay is in milliseconds and comes before the soft keyboard is requested.
     */
    private static final int KEYBOARD_SHOW_DELAY = 100;
    private ButtonEnableManager buttonEnableManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding comes before the helper, listeners and focus setup because all of them use the
        // bound view fields, which are null until bind runs.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initRegisterHelp();
        setListener();
        initFocusable();
        // Focus is already on the phone field when the delayed keyboard request runs, so the
        // keyboard opens for that field.
        showKeyBoard(phoneEt);
        initView();
        initButtonEnableManager();
        StatisticsUtil.onEvent(getApplicationContext(), "ZN00000015");
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        StatisticsUtil.onEvent(getApplicationContext(), "ZN00000016");
    }

    private void initButtonEnableManager() {
        buttonEnableManager = new ButtonEnableManager(updateButton, phoneEt, verifyCodeEt, passwordEt);
    }

    private void initRegisterHelp() {
        help = new ForgetPasswordHelp(this, phoneEt, verifyCodeEt, getVerifyCodeBtn, passwordEt);
    }

    private void setListener() {
        // Each underline takes its colour from getColor(boolean), which picks one value for
        // focused and another for unfocused.
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                passwordBottomLine.setBackgroundColor(getColor(isFocus));
            }
        });
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                phoneNumBottomLine.setBackgroundColor(getColor(isFocus));
            }
        });
        verifyCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                verifyCodeBottomLine.setBackgroundColor(getColor(isFocus));
            }
        });
        passwordType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //若isChecked值为true，设置EditText的文本为可见的
                if (isChecked) {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则，设置EditText的文本为隐藏的
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //将光标移动到文本最后
                passwordEt.setSelection(passwordEt.getText().length());
            }
        });
    }

    /**
     * The phone field is made focusable both normally and in touch mode, and focus is requested
     * both ways, so it ends up focused however the screen was entered.
     */
    private void initFocusable() {
        phoneEt.setFocusable(true);
        phoneEt.setFocusableInTouchMode(true);
        phoneEt.requestFocus();
        phoneEt.requestFocusFromTouch();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected CharSequence getTitleText() {
        return "设置新密码";
    }

    /**
     * Hands the password update to the helper, then records the statistics event on every click
     * whatever the outcome.
     */
    @OnClick(R.id.update_button)
    public void registerClick() {
        help.updatePassword();
        //点击忘记密码，统计
        StatisticsUtil.onEvent(getApplicationContext(), "ZN00000017");
    }

    @OnClick(R.id.get_verify_code_btn)
    public void requestVerificationCode() {
        help.clickGetVersionCode();

    }

    /**
     * right_view opens the contact-service dialog and left_view opens the voice-code dialog
     * through the helper; each also records its own statistics event.
     */
    @OnClick(R.id.right_view)
    public void noPhone() {
        new ContactServiceToGetPwdDialog(this).show();
        StatisticsUtil.onEvent(getApplicationContext(), "ZN00000019");
    }

    @OnClick(R.id.left_view)
    public void showVoiceCodeDialog() {
        help.showVoiceCodeDialog();
        StatisticsUtil.onEvent(getApplicationContext(), "ZN00000018");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //页面加载完成后会先弹出键盘
    protected void showKeyBoard(final EditText editText) {
        // The Handler is tied to the looper of the calling thread, here the main thread from
        // onCreate, so the runnable runs there after KEYBOARD_SHOW_DELAY.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(editText, 1);
            }
        }, KEYBOARD_SHOW_DELAY);
    }

    /**
     * Picks the underline colour, using c1_1 when focused and c4_5 otherwise.
     */
    private int getColor(boolean isFocus) {
        if (isFocus) {
            return getResources().getColor(R.color.c1_1);
        } else {
            return getResources().getColor(R.color.c4_5);
        }
    }

    /**
     * When opened from login, the entered phone number is put into the launching intent and
     * returned with RESULT_OK; other entry points only show a toast. In both cases
     * LoginRecordManager.clearPwd runs before the screen finishes.
     */
    public void afterTaskSuccess() {
        if (getIntent().getStringExtra(WHERE_FROM).equals(FROM_LOGIN)) {
            help.showToast("设置新密码成功，请重新登录");
            getIntent().putExtra(PHONE_NUMBER, phoneEt.getText().toString());
            setResult(RESULT_OK, getIntent());
        } else {
            help.showToast("设置新密码成功");
        }
        LoginRecordManager loginRecordManager = new LoginRecordManager();
        loginRecordManager.clearPwd();
        finish();
    }

    private void initView() {
        updateButton.setText("确定");
    }

    /**
     * whereFrom must be non-null because equals is called on it. Only FROM_LOGIN launches with
     * startActivityForResult and UPDATE_PASSWORD; any other value, including FROM_SETTING, uses a
     * plain start and returns nothing.
     */
    public static void startActivity(Activity activity, String whereFrom) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra(WHERE_FROM, whereFrom);
        if (whereFrom.equals(FROM_LOGIN)) {
            activity.startActivityForResult(intent, UPDATE_PASSWORD);
        } else {
            activity.startActivity(intent);
        }
    }

    public void setButtonEnable(boolean b) {
        updateButton.setEnabled(b);
    }
}
