/*
 * Drives the bind-phone form. Two text watchers update the submit button and the get-code button
 * whenever the phone or code field changes. A VerifyCodeHelp built in the constructor requests
 * codes and runs the resend countdown. On submit, bindPhone checks the fields and either shows
 * toasts or builds a BindPhoneTaskParam from the current field text. It then runs BindPhoneTask
 * with a BindPhoneTaskListener that reports back to the activity. A help dialog with the customer
 * service number can also be shown.
 */
package com.pelnerex.smartword.activity.user.bindphone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnerex.core.util.StringUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.widget.BaseDialog;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.user.captcha.VerifyCodeHelp;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.task.my.bindmobile.BindPhoneTask;

public class BindPhoneHelp {
    private static final String PHONE_EMPTY_TIP = "请输入手机号";
    private static final String VERIFY_CODE_EMPTY_TIP = "请输入验证码";
    private static final String ILLEGAL_PHONE_TIP = "请输入正确的手机号";
    private static final String PASSWORD_EMPTY_TIP = "请输入密码";

    private BindPhoneActivity activity;
    private EditText phoneEt;
    private EditText verifyEt;
    private TextView getVerifyCodeBtn;
    private final VerifyCodeHelp verifyCodeHelp;

    /**
     * Phone field watcher. Besides the submit button, it refreshes the get-code button, because
     * that button depends on the phone field having text.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkObtainVerifyCodeBtnState();
            activity.setButtonEnable(isButtonEnable());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Code field watcher. Only the submit button depends on the code field, so the get-code button
     * is left untouched here.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            activity.setButtonEnable(isButtonEnable());

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The same getVerifyCodeBtn is passed to VerifyCodeHelp, so both checkObtainVerifyCodeBtnState
     * and the countdown counter set its enabled state.
     */
    public BindPhoneHelp(BindPhoneActivity activity, EditText phoneEt, EditText verifyEt, TextView getVerifyCodeBtn) {
        this.activity = activity;
        this.phoneEt = phoneEt;
        this.verifyEt = verifyEt;
        this.getVerifyCodeBtn = getVerifyCodeBtn;

        phoneEt.addTextChangedListener(phoneWatcher);
        verifyEt.addTextChangedListener(watcher);

        verifyCodeHelp = new VerifyCodeHelp(activity, getVerifyCodeBtn);
    }

    /**
     * The type string passed here is not one that VerifyCodeHelp.isVoiceCode matches, so this path
     * sends the code directly as SMS and skips the voice dialog.
     */
    public void clickGetVersionCode() {
        verifyCodeHelp.tryGetVerifyCode(phoneEt, "BIND_PHONE_MESSAGE_VERIFY_CODE");
    }

    void showToast(String s) {
        ToastUtil.toastShort(activity, s);
    }

    public boolean isEmptyVerifyCode() {
        return isEmptyEditText(verifyEt);
    }

    public boolean isEmptyPhone() {
        return isEmptyEditText(phoneEt);
    }

    private boolean isEmptyEditText(EditText edt) {
        return TextUtils.isEmpty(edt.getText().toString());
    }

    public boolean isMobilePhone() {
        return StringUtil.isPhoneNumberValid(phoneEt.getText().toString());
    }


    public void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_regist_with_question, null, false);
        initDialog(view, dialog);
        dialog.showBaseDialog(view, false, 0);
    }

    /**
     * Reuses the registration question layout. It hides that layout's title, makes the close area
     * dismiss the dialog and fills in the phone number from a string resource.
     */
    private void initDialog(View view, final BaseDialog dialog) {
        View closeLayout = view.findViewById(R.id.close_layout);
        TextView phoneNumberView = (TextView) view.findViewById(R.id.phone_number);

        view.findViewById(R.id.title_view).setVisibility(View.GONE);
        closeLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dialog.getDialog().dismiss();
            }
        });
        phoneNumberView.setText(activity.getResources().getString(R.string.customer_service_phone));
    }

    /**
     * A logged-in user needs only a code. Otherwise the button is enabled once either field has
     * text: phone filled and code empty gives !(false && true) = true. Full checks happen later in
     * bindPhone.
     */
    private boolean isButtonEnable() {
        if (UserSingleton.getInstance().isLoginIn()) {
            return !isEmptyVerifyCode();
        } else {
            return !(isEmptyPhone() && isEmptyVerifyCode());
        }
    }

    /**
     * Enabled only when the phone field has text and no resend countdown is running. While
     * counting, the counter controls the button.
     */
    private void checkObtainVerifyCodeBtnState() {
        boolean isBtnEnable = phoneEt.getText().length() > 0 && !verifyCodeHelp.isCounting();
        getVerifyCodeBtn.setEnabled(isBtnEnable);
    }

    private void startBindPhoneTask() {
        BindPhoneTaskListener taskListener = new BindPhoneTaskListener(activity.getViewHelper(), activity);
        new BindPhoneTask(activity, taskListener, getParam()).execute(true);
    }

    /**
     * Uses the raw field text without trimming. bindPhone checks for empty fields and the phone
     * format before this is reached.
     */
    private BindPhoneTask.BindPhoneTaskParam getParam() {
        BindPhoneTask.BindPhoneTaskParam param = new BindPhoneTask.BindPhoneTaskParam();
        param.mobile = phoneEt.getText().toString();
        param.captcha = verifyEt.getText().toString();
        return param;
    }

    /**
     * Each check shows its own toast, so several toasts can queue. Only the two empty-field checks
     * raise illegalCount. With both fields empty, the invalid-phone, empty-code and empty-phone
     * toasts show, illegalCount reaches 2, and the fill-in-all toast follows.
     */
    public void showIllegalToast() {
        int illegalCount = 0;
        if (!isMobilePhone()) {
            showToast(ILLEGAL_PHONE_TIP);
        }
        if (isEmptyVerifyCode()) {
            illegalCount++;
            showToast(VERIFY_CODE_EMPTY_TIP);
        }
        if (isEmptyPhone()) {
            illegalCount++;
            showToast(PHONE_EMPTY_TIP);
        }
        if (illegalCount > 1) {
            showToast("请填写完整的信息");
        }
    }

    /**
     * True when either field is empty or the phone fails StringUtil's format check.
     */
    public boolean isIllegalMessage() {
        return isEmptyPhone() || isEmptyVerifyCode() || !isMobilePhone();
    }

    /**
     * Submit entry point. The network task starts only when isIllegalMessage returns false.
     */
    public void bindPhone() {
        if (isIllegalMessage()) {
            showIllegalToast();
        } else {
            startBindPhoneTask();
        }
    }
}
