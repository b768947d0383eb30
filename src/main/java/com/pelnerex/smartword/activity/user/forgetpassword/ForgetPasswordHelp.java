/*
 * Drives the forgot-password form: it watches the phone, code and password fields, keeps the
 * submit and get-code buttons in step with them, and checks input before sending the reset
 * request. The constructor attaches text watchers to all three fields and builds a VerifyCodeHelp
 * bound to the get-code button. After that, every edit re-evaluates button state through
 * isButtonEnable and checkObtainVerifyCodeBtnState. updatePassword applies the isIllegalMessage
 * checks. On failure showIllegalToast reports the first problem; otherwise UpdatePasswordTask
 * sends phone, code and password, and the result goes back to the activity through
 * afterTaskSuccess or a toast.
 */
package com.pelnerex.smartword.activity.user.forgetpassword;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.StringUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.widget.BaseDialog;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.user.captcha.VerifyCodeHelp;
import com.pelnerex.smartword.deprecated.task.my.password.update.UpdatePasswordTask;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.model.user.registerlogin.PassWord;

public class ForgetPasswordHelp {
    private static final String ILLEGAL_PHONE_TIP = "请输入正确的手机号";
    private static final String VERIFY_CODE_EMPTY_TIP = "请输入验证码";
    private static final String PHONE_EMPTY_TIP = "请输入手机号";
    private static final String PASSWORD_EMPTY_TIP = "请输入密码";

    private ForgetPasswordActivity activity;
    private EditText phoneEt;
    private EditText verifyEt;
    private EditText passwordEt;
    private TextView getVerifyCodeBtn;
    private final VerifyCodeHelp verifyCodeHelp;

    public ForgetPasswordHelp(ForgetPasswordActivity activity, EditText phoneEt, EditText verifyEt, TextView getVerifyCodeBtn, EditText passwordEt) {
        this.activity = activity;
        this.phoneEt = phoneEt;
        this.verifyEt = verifyEt;
        this.passwordEt = passwordEt;
        this.getVerifyCodeBtn = getVerifyCodeBtn;
        // Phone edits get their own watcher because they also change the get-code button; code and
        // password edits only change the submit button.
        phoneEt.addTextChangedListener(phoneWatcher);
        verifyEt.addTextChangedListener(watcher);
        passwordEt.addTextChangedListener(watcher);
        // checkObtainVerifyCodeBtnState reads verifyCodeHelp.isCounting, so this must exist before
        // any phone edit fires phoneWatcher.
        verifyCodeHelp=new VerifyCodeHelp(activity,getVerifyCodeBtn);
    }

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs on every phone keystroke, so the get-code button turns on as soon as one
            // character is typed, unless a countdown is running.
            checkObtainVerifyCodeBtnState();
            activity.setButtonEnable(isButtonEnable());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            activity.setButtonEnable(isButtonEnable());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public void clickGetVersionCode() {
        // The phone field goes to VerifyCodeHelp unchecked; the string tag is the only difference
        // from the voice request in showVoiceCodeDialog.
        verifyCodeHelp.tryGetVerifyCode(phoneEt,"forget_password_message_verify_code");
    }

    void showToast(String msg) {
        ToastUtil.toastShort(activity, msg);
    }

    public boolean isEmptyVerifyCode() {
        return isEmptyEditText(verifyEt);
    }

    public boolean isEmptyPhone() {
        return isEmptyEditText(phoneEt);
    }

    /**
     * Empty means zero characters; a field holding only spaces counts as filled.
     */
    private boolean isEmptyEditText(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString());
    }

    public boolean isMobilePhone() {
        return StringUtil.isPhoneNumberValid(phoneEt.getText().toString());
    }

    public void showHelpDialog() {
        BaseDialog dialog = new BaseDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_regist_with_question, null, false);
        initDialog(contentView, dialog);
        dialog.showBaseDialog(contentView, false, 0);
    }

    private void initDialog(View contentView, BaseDialog dialog) {
        View close = contentView.findViewById(R.id.close_layout);
        TextView phoneNumber = contentView.findViewById(R.id.phone_number);
        // The dialog layout's own title is hidden, so only the close control and the service
        // number are shown.
        contentView.findViewById(R.id.title_view).setVisibility(View.GONE);
        close.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.getDialog().dismiss();
            }
        });
        phoneNumber.setText(activity.getResources().getString(R.string.customer_service_phone));
    }


    /**
     * Returns true once at least one checked field has text: enable is set only when every checked
     * field is empty, then negated. When logged in, the phone field is ignored. Example: logged
     * out, phone "138", code and password empty gives not all empty, so enable stays false and the
     * method returns true. Full validation waits for updatePassword.
     */
    private boolean isButtonEnable() {
        boolean enable = false;
        if (UserSingleton.getInstance().isLoginIn()) {
            if(isEmptyPassword() && isEmptyVerifyCode()){
                enable=true;
            }
        } else {
            if (isEmptyPassword() && isEmptyPhone() && isEmptyVerifyCode()) {
                enable=true;
            }
        }
        return !enable;
    }

    private void checkObtainVerifyCodeBtnState() {
        // Only length is tested here; phone format is checked later, in the submit and voice
        // paths.
        boolean showBtn = phoneEt.getText().length()>0 && !verifyCodeHelp.isCounting();
        getVerifyCodeBtn.setEnabled(showBtn);
    }

    public void updatePassword() {
        String password=passwordEt.getText().toString();
        // Any failed check stops the request and shows exactly one toast for the first failing
        // field.
        if(isIllegalMessage()){
            showIllegalToast();
        }else{
            startUpdatePasswordTask(password);
        }
    }

    private void startUpdatePasswordTask(String password) {
        new UpdatePasswordTask(activity, new TaskListener<HttpResult>() {
            @Override
            public void onTaskStart(TaskListener<HttpResult> taskListener) {
                activity.getViewHelper().showLoadingView();
            }

            @Override
            public void onTaskComplete(TaskListener<HttpResult> taskListener, HttpResult result, Exception e) {
                // A null result is treated as no response and gets the network error tip; a
                // non-success result shows the server's own message.
                if(result!=null){
                    if(result.isSuccess()){
                        activity.afterTaskSuccess();
                    }else{
                        showToast(result.getMessage());
                    }
                }else{
                    showToast(activity.getResources().getString(R.string.network_error_tips));
                }
                // Hidden after both branches, including after afterTaskSuccess has run.
                activity.getViewHelper().hideLoadingView();
            }

            @Override
            public void onCancel() {
                activity.getViewHelper().hideLoadingView();
            }
        },phoneEt.getText().toString(),verifyEt.getText().toString(),password).execute();
    }

    /**
     * Checks in the order code, phone, phone format, password, and toasts only the first failure.
     * An empty password has no branch of its own and reaches the isIllegalPassword branch.
     */
    public void showIllegalToast() {
        if(isEmptyVerifyCode()){
            showToast(VERIFY_CODE_EMPTY_TIP);
        }else if(isEmptyPhone()){
            showToast(PHONE_EMPTY_TIP);
        }else if(!isMobilePhone()){
            showToast(ILLEGAL_PHONE_TIP);
        }else if(isIllegalPassword()){
            ToastUtil.toastShort(activity, R.string.invalid_pwd_prompt);
        }
    }

    private boolean isIllegalPassword() {
        String password=passwordEt.getText().toString();
        PassWord passWord=new PassWord(password);
        return !passWord.isValid();
    }

    private boolean isEmptyPassword(){
        return TextUtils.isEmpty(passwordEt.getText().toString());
    }

    /**
     * 判断输入是否合法
     */
    public boolean isIllegalMessage(){
        // Short-circuits left to right and is true if any check fails. It covers the same checks
        // as showIllegalToast, in a different order.
        return isEmptyPhone() || isEmptyPassword() || isEmptyVerifyCode() || !isMobilePhone() || isIllegalPassword();
    }


    public void showVoiceCodeDialog() {
        // Unlike clickGetVersionCode, the voice request first needs a non-empty, valid phone
        // number.
        if(isEmptyPhone() || !isMobilePhone()){
            showIllegalGetVerifyCodeToast();
        }else{
            verifyCodeHelp.tryGetVerifyCode(phoneEt,"forget_password_voice_verify_code");
        }
    }

    /**
     * Called only after one of the two phone checks has failed, so one of the branches applies.
     */
    private void showIllegalGetVerifyCodeToast(){
        if(isEmptyPhone()){
            showToast(PHONE_EMPTY_TIP);
        }else if(! isMobilePhone()) {
            showToast(ILLEGAL_PHONE_TIP);
        }
    }
}
