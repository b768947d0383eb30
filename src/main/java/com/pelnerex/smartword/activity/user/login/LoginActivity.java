/*
 * Login screen: takes an account and password, refills both from LoginRecordManager on every
 * resume, and lets ButtonEnableManager control the login button. A login click checks that both
 * fields are filled, caches the credentials and calls LoginLogicHelper. Success hands off to
 * PullPersonalDataForLogin; failure hides the loading view and shows a toast. The screen is left
 * either through finishWithOK, which resumes the launcher flow when started from the launcher and
 * otherwise returns RESULT_OK, or when newIntentLogin brings it back and its flag tells
 * onNewIntent to finish. The left and right buttons open the forgot-password and register screens.
 */
package com.pelnerex.smartword.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.launcher.LauncherFlowController;
import com.pelnerex.smartword.activity.user.ButtonEnableManager;
import com.pelnerex.smartword.activity.user.forgetpassword.ForgetPasswordActivity;
import com.pelnerex.smartword.activity.user.loginutils.LoginRecordManager;
import com.pelnerex.smartword.activity.user.loginutils.UserUtils;
import com.pelnerex.smartword.activity.user.register.RegisterPhoneActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.deprecated.task.my.login.LoginResult;
import com.pelnerex.smartword.model.LoginStartParam;
import com.pelnerex.smartword.model.user.Account;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.AppUpdateUtil;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.util.ui.SoftKeyBoardMaskHelper;
import com.pelnerex.smartword.widget.edittext.GSEditText;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.account_et)
    GSEditText accountEt;
    @BindView(R.id.password_et)
    GSEditText passwordEt;
    @BindView(R.id.account_bottom_line)
    View accountBottomLine;
    @BindView(R.id.password_bottom_line)
    View passwordBottomLine;
    @BindView(R.id.password_type)
    CheckBox passwordType;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    private ButtonEnableManager editsButtonEnableController;
    private SoftKeyBoardMaskHelper softKeyBoardMaskHelper;

    private static final String EMPTY_ACCOUNT_TIP = "请输入正确的用户名或手机号";
    private static final String EMPTY_PASSWORD_TIP = "请输入密码";
    public static final int REQUEST_CODE_LOGIN = 300;
    /**
     * Set by newIntentLogin and read in onNewIntent through isCompleteLogin.
     */
    public static final String EXTRA_IS_COMPLETE_LOGIN = "EXTRA_IS_COMPLETE_LOGIN";
    private static final String TITLE = "登录";

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected CharSequence getTitleText() {
        return TITLE;
    }

    @Override
    protected boolean showStandardToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        // Either the expired-login dialog is shown or update info is initialised, never both.
        showLoginDialogIfNeed();
        showKeyBoard(accountEt);
        StatisticsUtil.onEvent(getApplicationContext(), "ZN0000000");

        AppUpdateUtil.checkUpdate(null, AppUpdateUtil.UpdateFrom.UPDATE_FROM_LOGIN);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d("LS_WORDLoginRegTAG", "进入登录的onNewIntent");
        rebackLoginHandler(intent);
    }

    private void showLoginDialogIfNeed() {
        if (LoginLogicHelper.isShowLoginExpired(getIntent())) {
            new LoginExpiredDialog(this).show();
        } else {
            AppUpdateUtil.initUpdateInfo(this);
        }
    }

    private void showKeyBoard(GSEditText edittext) {
        UIUtils.showInputmethod(edittext);
    }


    @Override
    protected void onResume() {
        LogUtil.v("LS_WORDLoginRegTAG", "LoginActivity.onResume");
        // Runs on every resume, so both fields are overwritten with the stored record whenever the
        // user comes back to this screen.
        retrieveLoginRecord();
        mockAccountFiled();
        super.onResume();
    }

    private void mockAccountFiled() {
        "htyuan".equals("htyuan");
    }

    private void initView() {
        softKeyBoardMaskHelper = new SoftKeyBoardMaskHelper(rootView);
        softKeyBoardMaskHelper.setShowView(loginBtn);
        editsButtonEnableController = new ButtonEnableManager(loginBtn, passwordEt, accountEt);
        setListener();
        // Labels the left_btn and right_btn views, which are bound below to enterModifyPassword
        // and enterRegisterActivity.
        UserUtils.setLeftRightButtonView(rootView, "忘记密码?", "没有账号，立即注册");
    }

    private void rebackLoginHandler(Intent intent) {
        if (isCompleteLogin(intent)) {
            LogUtil.d("LS_WORDLoginRegTAG", "进入登录的onNewIntent，结束整个登录模块，返回到登录模块的调用者");
            // Finishing here ends the login flow for its caller; otherwise the reused instance
            // simply stays on screen.
            finishWithOK();
        } else {
            LogUtil.d("LS_WORDLoginRegTAG", "进入登录的onNewIntent，停留在登录模块");
        }
    }

    private boolean isCompleteLogin(Intent intent) {
        // getBoolean returns false when the extra is absent, so the activity stays open by
        // default.
        return intent.getExtras().getBoolean(EXTRA_IS_COMPLETE_LOGIN);
    }

    private void setListener() {
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The focused field's underline uses c1_1 and the unfocused one c4_4, through
                // getColor.
                passwordBottomLine.setBackgroundColor(getColor(b));
            }
        });
        accountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                accountBottomLine.setBackgroundColor(getColor(b));
            }
        });
        passwordType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password as plain text, unchecked masks it. The selection is
                // moved to the end afterwards, because switching the transformation method resets
                // the cursor.
                if (b) {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordEt.setSelection(passwordEt.getText().length());
            }
        });
    }

    private int getColor(boolean b) {
        return b ? getResources().getColor(R.color.c1_1) : getResources().getColor(R.color.c4_4);
    }

    @OnClick(R.id.left_btn)
    public void enterModifyPassword() {
        ForgetPasswordActivity.startActivity(this, ForgetPasswordActivity.FROM_LOGIN);
        StatisticsUtil.onEvent(getApplicationContext(), "ZN0000002");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When forgot-password succeeds, the account field is filled with the returned phone
        // number and focus moves to the password field with the keyboard forced visible.
        if (requestCode == ForgetPasswordActivity.UPDATE_PASSWORD && resultCode == Activity.RESULT_OK) {
            accountEt.setText(data.getStringExtra(ForgetPasswordActivity.PHONE_NUMBER));
            passwordEt.setFocusable(true);
            passwordEt.setFocusableInTouchMode(true);
            passwordEt.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.v("LS_WORDLoginRegTAG", "LoginActvity onDestroy销毁");
    }

    @OnClick(R.id.right_btn)
    public void enterRegisterActivity() {
        Intent intent = new Intent(this, RegisterPhoneActivity.class);
        startActivity(intent);
        StatisticsUtil.onEvent(getApplicationContext(), "ZN0000003");
    }

    @OnClick(R.id.login_btn)
    public void executeLogin() {
        // Only emptiness is checked here; whether the credentials are valid is left to the login
        // request.
        if (TextUtils.isEmpty(accountEt.getText())) {
            showToast(EMPTY_ACCOUNT_TIP);
        } else if (TextUtils.isEmpty(passwordEt.getText())) {
            showToast(EMPTY_PASSWORD_TIP);
        } else {
            // Credentials are cached before the request is sent, so they are kept even if login
            // then fails.
            LoginRecordManager.cacheAccountAndPwd(accountEt.getText().toString(), passwordEt.getText().toString());
            executeLoginNetTask();
            StatisticsUtil.onEvent(getApplicationContext(), "ZN0000001");
        }
    }

    private void retrieveLoginRecord() {
        Account account = new LoginRecordManager().getAccount();
        passwordEt.setText(account.pwd);
        accountEt.setText(account.mobile);
        accountEt.setSelection(accountEt.length());
    }

    private void executeLoginNetTask() {
        // On success the loading view is not hidden here; vHelper is passed on to
        // PullPersonalDataForLogin instead.
        LoginLogicHelper.getInstance().login(LoginActivity.this, accountEt.getText().toString(), passwordEt.getText().toString(), new TaskListener<LoginResult>() {
            @Override
            public void onTaskStart(TaskListener<LoginResult> taskListener) {
                vHelper.showLoadingView();
            }

            @Override
            public void onTaskComplete(TaskListener<LoginResult> taskListener, LoginResult result, Exception e) {
                handleLoginResult(result);
            }

            @Override
            public void onCancel() {
                vHelper.hideLoadingView();
            }
        });
    }

    private void showToast(String text) {
        ToastUtil.toastShort(this, text);
    }


    private void handleLoginResult(LoginResult loginResult) {
        if (isLoginSuccess(loginResult)) {
            new PullPersonalDataForLogin(this).pullPersonalData(vHelper, loginResult);
        } else {
            vHelper.hideLoadingView();
            // A null result means no response came back, so the generic network tip is shown
            // instead of a server message.
            if (loginResult == null) {
                showToast(getResources().getString(R.string.network_error_tips));
            } else {
                showToast(loginResult.getMessage());
            }
        }
    }

    void finishWithOK() {
        // The launcher flag is set only by startActivityInLauncher. Any other caller gets
        // RESULT_OK and the activity closes.
        if (getIntent().getBooleanExtra("EXTRA_IN_LAUNCHER", false)) {
            new LauncherFlowController(this).run();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private boolean isLoginSuccess(LoginResult loginResult) {
        return loginResult != null && loginResult.isSuccess();
    }

    public final static void startActivityInLauncher(Context context, LoginStartParam loginStartParam) {
        Sniffer.get().d("", "通过，startActivityInLauncher，展视登录界面");
        if("phoneOnlineGszx".contains("test")){
            Sniffer.get().d("startActivityInLauncher", Utils.getMethodTrace(""));
        }

        // A null parameter is replaced by a default LoginStartParam, so the expired check and the
        // extra below always have an object.
        if (loginStartParam == null) {
            loginStartParam = new LoginStartParam();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a context that is not an Activity start this screen. When login has
        // expired, CLEAR_TASK also removes every other activity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (loginStartParam.isLoginExpired()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("EXTRA_IN_LAUNCHER", true);
        intent.putExtra("LOGIN_START_PARAM", loginStartParam);
        context.startActivity(intent);
        // The slide-in transition is applied only when the caller is an Activity, since only an
        // Activity can override its transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.hold_static);
        }
    }

    public static void newIntentLogin(Activity context, boolean isCompleteLogin) {
        Sniffer.get().d("", "通过，newIntentLogin，展视登录界面");
        if("phoneOnlineGszx".contains("test")){
            Sniffer.get().d("newIntentLogin", Utils.getMethodTrace(""));
        }

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_IS_COMPLETE_LOGIN, isCompleteLogin);
        // SINGLE_TOP with CLEAR_TOP removes activities above an existing LoginActivity and
        // delivers this intent to it through onNewIntent, where the flag decides whether it
        // finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
