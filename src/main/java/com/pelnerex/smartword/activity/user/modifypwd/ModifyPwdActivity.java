/*
 * Lets the user change their password by entering the old and the new one. onCreate binds the
 * views, links the confirm button's enabled state to both inputs through ButtonEnableManager, and
 * opens the keyboard on the old password field. Pressing confirm checks both inputs and then runs
 * ModifyPwdTask with a ModifyPwdListener, which reports the outcome and closes the screen on
 * success. A task that is still running is cancelled in onDestroy.
 */
package com.pelnerex.smartword.activity.user.modifypwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.user.ButtonEnableManager;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.model.user.registerlogin.PassWord;
import com.pelnerex.smartword.task.my.password.update.ModifyPwdTask;
import com.pelnerex.smartword.util.StatisticsUtil;

public class ModifyPwdActivity extends BaseActivity {

    private ButtonEnableManager buttonEnableManager;
    @BindView(R.id.confirm) TextView confirmButton;
    @BindView(R.id.old_pwd) EditText oldPwdView;
    @BindView(R.id.new_pwd) EditText newPwdView;
    private ModifyPwdTask modifyPwdTask;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //填充view并初始化
        ButterKnife.bind(this);
        initButtonEnableManager();
        UIUtils.showInputmethod(oldPwdView);
        StatisticsUtil.onEvent(this, "ZN000000159");
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        StatisticsUtil.onEvent(this, "ZN000000160");
    }

    private void initButtonEnableManager() {
        buttonEnableManager = new ButtonEnableManager(confirmButton, oldPwdView, newPwdView);
    }

    @OnClick(R.id.confirm)
    public void modifyPwd() {
        String oldPwd = oldPwdView.getText().toString();
        PwdRule oldPwdRule = new PwdRule(newPwdView.getText().toString());
        // Locally the old password is checked only for being empty. An empty one shows a prompt
        // and nothing is sent.
        if(TextUtils.isEmpty(oldPwd)){
            ToastUtil.toastShort(this, R.string.input_old_pwd);
            return;
        }

        String newPwd = newPwdView.getText().toString();
        // PassWord.isValid holds the rules for the new password. Invalid input shows a prompt and
        // sends no request.
        PassWord passWord = new PassWord(newPwd);
        if (!passWord.isValid()){
            ToastUtil.toastShort(this, R.string.invalid_pwd_prompt);
            return;
        }

        // The listener gets the new password so that on success it can update the stored account.
        // getParam reads both fields again, so the request carries the same texts checked above.
        modifyPwdTask = new ModifyPwdTask(this, new ModifyPwdListener(newPwd, vHelper, this), getParam());
        modifyPwdTask.execute(true);
        StatisticsUtil.onEvent(this, "ZN000000161");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // modifyPwdTask stays null when no request was ever sent, for example when validation
        // failed, and the null check covers that case.
        if (modifyPwdTask != null) {
            modifyPwdTask.cancel();
        }
    }

    private ModifyPwdTask.ModifyPwdTaskParam getParam() {
        ModifyPwdTask.ModifyPwdTaskParam param = new ModifyPwdTask.ModifyPwdTaskParam();
        param.oldPwd = oldPwdView.getText().toString();
        param.newPwd = newPwdView.getText().toString();
        return param;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected CharSequence getTitleText() {
        return "修改密码";
    }


}
