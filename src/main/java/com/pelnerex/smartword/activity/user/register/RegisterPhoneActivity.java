/*
 * Collects a phone number, a verification code and a password, checks them locally, and runs
 * RegisterTask. On success, a PullPersonalDataTask subclass stores the returned user and starts
 * LoginActivity. The base activity supplies the layout hook, the title and vHelper's loading view.
 * ButterKnife fills the views, and @OnClick methods route the three buttons. VerifyCodeHelp
 * requests the codes and owns the resend countdown that the phone-field watcher consults. The
 * nested listener and pull task hold the activity directly and keep the loading view up across
 * both requests.
 */
package com.pelnerex.smartword.activity.user.register;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.StringUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.user.ButtonEnableManager;
import com.pelnerex.smartword.activity.user.PullPersonalDataTask;
import com.pelnerex.smartword.activity.user.RegisterLoginBaseActivity;
import com.pelnerex.smartword.activity.user.captcha.VerifyCodeHelp;
import com.pelnerex.smartword.activity.user.login.LoginActivity;
import com.pelnerex.smartword.activity.user.loginutils.LoginRecordManager;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.model.user.registerlogin.PassWord;
import com.pelnerex.smartword.task.my.mobileregister.RegisterResult;
import com.pelnerex.smartword.task.my.mobileregister.RegisterTask;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.edittext.GSEditText;

/**
 * 手机号注册：手机号 + 短信（或语音）验证码 + 密码。注册成功即登录，拉取个人信息后回到登录界面，
 * 由它结束登录流程（资料不全时进入完善资料），与用户名注册相同。
 */
public class RegisterPhoneActivity extends RegisterLoginBaseActivity {

    private static final String TITLE = "手机号注册";
    /**
     * Texts shown as toasts by the local checks in showVoiceCodeDialog and registerClick.
     */
    private static final String PHONE_EMPTY_TIP = "请输入手机号";
    private static final String ILLEGAL_PHONE_TIP = "请输入正确的手机号";
    private static final String VERIFY_CODE_EMPTY_TIP = "请输入验证码";
    /**
     * Code types passed to VerifyCodeHelp together with the phone field: the get-code button uses
     * the first, the voice path the second.
     */
    private static final String SMS_CODE_TYPE = "register_message_verify_code";
    private static final String VOICE_CODE_TYPE = "register_voice_verify_code";
    /**
     * Delay handed to UIUtils.showInputmethod once initFocusable has focused the phone field.
     */
    private static final int KEYBOARD_SHOW_DELAY = 100;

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
    @BindView(R.id.bottom_button)
    TextView registerButton;

    private VerifyCodeHelp verifyCodeHelp;
    private ButtonEnableManager buttonEnableManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the helpers below take them.
        ButterKnife.bind(this);
        verifyCodeHelp = new VerifyCodeHelp(this, getVerifyCodeBtn);
        // The register button is enabled only while all three fields have text.
        buttonEnableManager = new ButtonEnableManager(registerButton, phoneEt, verifyCodeEt, passwordEt);
        registerButton.setText("注册");
        setListener();
        // Focus is requested before the keyboard call, so the keyboard opens on the phone field.
        initFocusable();
        UIUtils.showInputmethod(phoneEt, KEYBOARD_SHOW_DELAY);
        // Statistics event for opening this screen. Going back and sending a registration log
        // their own codes.
        StatisticsUtil.onEvent(getApplicationContext(), "ZN0000004");
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        StatisticsUtil.onEvent(getApplicationContext(), "ZN0000005");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register_phone;
    }

    @Override
    protected CharSequence getTitleText() {
        return TITLE;
    }

    /**
     * Wires view-only behaviour: focus colours the matching underline, the phone text gates the
     * get-code button, and the check box toggles password masking.
     */
    private void setListener() {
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
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                passwordBottomLine.setBackgroundColor(getColor(isFocus));
            }
        });
        // The get-code button needs a phone number, and stays disabled while the resend countdown
        // runs.
        getVerifyCodeBtn.setEnabled(false);
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, so clearing the field disables the button at once,
                // and typing during a countdown does not re-enable it early.
                getVerifyCodeBtn.setEnabled(s.length() > 0 && !verifyCodeHelp.isCounting());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //将光标移动到文本最后
                passwordEt.setSelection(passwordEt.getText().length());
            }
        });
    }

    /**
     * Both focus calls are made, so the field gets focus whether or not the window is in touch
     * mode.
     */
    private void initFocusable() {
        phoneEt.setFocusable(true);
        phoneEt.setFocusableInTouchMode(true);
        phoneEt.requestFocus();
        phoneEt.requestFocusFromTouch();
    }

    /**
     * A focused field gets the c1_1 underline and an unfocused one gets c4_5.
     */
    private int getColor(boolean isFocus) {
        return isFocus ? getResources().getColor(R.color.c1_1) : getResources().getColor(R.color.c4_5);
    }

    @OnClick(R.id.get_verify_code_btn)
    public void requestVerificationCode() {
        // Unlike showVoiceCodeDialog, no phone check is made here before VerifyCodeHelp is called.
        // The button is enabled only while the field has text.
        verifyCodeHelp.tryGetVerifyCode(phoneEt, SMS_CODE_TYPE);
    }

    /**
     * 收不到短信时改用语音验证码；手机号不对时只提示。
     */
    @OnClick(R.id.left_view)
    public void showVoiceCodeDialog() {
        String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(PHONE_EMPTY_TIP);
        } else if (!StringUtil.isPhoneNumberValid(phone)) {
            showToast(ILLEGAL_PHONE_TIP);
        } else {
            verifyCodeHelp.tryGetVerifyCode(phoneEt, VOICE_CODE_TYPE);
        }
    }

    /**
     * Checks run in order: phone, code, password. The first failure shows its toast and nothing is
     * sent.
     */
    @OnClick(R.id.bottom_button)
    public void registerClick() {
        String phone = phoneEt.getText().toString();
        String captcha = verifyCodeEt.getText().toString();
        String pwd = passwordEt.getText().toString();
        // For example, an empty code with a bad password shows only VERIFY_CODE_EMPTY_TIP, since
        // the chain stops at the first failing check.
        if (TextUtils.isEmpty(phone)) {
            showToast(PHONE_EMPTY_TIP);
        } else if (!StringUtil.isPhoneNumberValid(phone)) {
            showToast(ILLEGAL_PHONE_TIP);
        } else if (TextUtils.isEmpty(captcha)) {
            showToast(VERIFY_CODE_EMPTY_TIP);
        } else if (!new PassWord(pwd).isValid()) {
            ToastUtil.toastShort(this, R.string.invalid_pwd_prompt);
        } else {
            //缓存账号和密码，登录成功后记为登录记录
            LoginRecordManager.cacheAccountAndPwd(phone, pwd);
            // The listener gets the phone as well, because the pull task later writes it onto the
            // returned user.
            RegisterTask.RegisterTaskParam param = new RegisterTask.RegisterTaskParam(phone, captcha, pwd);
            new RegisterTask(this, new RegisterPhoneTaskListener(this, phone), param).execute();
            // Logged when the request is sent, not when it succeeds.
            StatisticsUtil.onEvent(getApplicationContext(), "ZN0000006");
        }
    }

    private void showToast(String msg) {
        ToastUtil.toastShort(this, msg);
    }

    /**
     * Loading stays up from the register request through the personal-data pull that follows a
     * success; a failed or cancelled register hides it.
     */
    private static class RegisterPhoneTaskListener extends BaseTaskListener<RegisterResult> {
        private final RegisterPhoneActivity activity;
        private final String phone;

        RegisterPhoneTaskListener(RegisterPhoneActivity activity, String phone) {
            this.activity = activity;
            this.phone = phone;
        }

        @Override
        public void onTaskStart() {
            // vHelper comes from the base activity. Show here is paired with hide in onTaskCancel,
            // onTaskComplete, or the pull task after a success.
            activity.vHelper.showLoadingView();
        }

        @Override
        public void onTaskCancel() {
            activity.vHelper.hideLoadingView();
        }

        /**
         * Runs before the outcome callbacks. A successful register keeps the loading up for the
         * personal-data pull, which hides it when it ends.
         */
        @Override
        public void onTaskComplete(@Nullable RegisterResult result, @Nullable Exception e) {
            // Any result that isSuccess rejects, including one behind a business error, hides the
            // loading here before onReturnToastMsgErrorCode shows its toast.
            if (!HttpResult.isSuccess(result)) {
                activity.vHelper.hideLoadingView();
            }
        }

        @Override
        public void onNetworkBroken() {
            activity.showToast(activity.getString(R.string.network_error_tips));
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String msg) {
            LogUtil.i("LS_WORDLoginRegTAG", "手机号注册返回了业务错误信息：" + msg);
            activity.showToast(msg);
        }

        @Override
        public void onSuccessReturn(@NonNull RegisterResult result) {
            // A new pull task per success. It receives vHelper because the loading is still
            // showing at this point.
            new PullPersonalDataForPhoneRegister(activity, phone).pullPersonalData(activity.vHelper, result);
        }
    }

    /**
     * 手机号注册后拉取个人信息：注册结果里的用户即登录用户，手机号就是注册用的号码。
     */
    private static class PullPersonalDataForPhoneRegister extends PullPersonalDataTask<RegisterResult> {
        private final Activity activity;
        private final String phone;

        PullPersonalDataForPhoneRegister(Activity activity, String phone) {
            this.activity = activity;
            this.phone = phone;
        }

        @Override
        protected void cacheUser(RegisterResult result) {
            // The phone is written before loginIn, so the stored login user carries the number
            // just registered even if the returned user lacks it.
            User user = result.getUser();
            user.setMobile(phone);
            UserSingleton.getInstance().loginIn(user);
        }

        @Override
        protected void clearCacheUser() {
            // Undoes cacheUser by clearing the user held in UserSingleton.
            UserSingleton.getInstance().clearUser();
        }

        /**
         * Back to LoginActivity, which completes the login flow and closes this screen.
         */
        @Override
        protected void dealLoginResult(RegisterResult result) {
            // The activity is not finished here. The true flag goes to newIntentLogin unchanged.
            LoginActivity.newIntentLogin(activity, true);
        }
    }
}
