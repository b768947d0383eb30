/*
 * Binds the registration form's widgets to this object and wires their behaviour. The constructor
 * binds views from the activity and sets up ButtonEnableManager over the button and the three
 * inputs. init then sets the button text, adds the focus-colour and show-password listeners,
 * focuses the username field and opens the keyboard. A register click reads the three fields and
 * validates them here. Only on success does it send them through RegClickListener to the
 * presenter, cache the account and password with LoginRecordManager and record a statistics event.
 */
package com.pelnerex.smartword.activity.user.register.username.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.user.ButtonEnableManager;
import com.pelnerex.smartword.activity.user.loginutils.LoginRecordManager;
import com.pelnerex.smartword.activity.user.register.username.RegisterUserNameContract;
import com.pelnerex.smartword.model.user.registerlogin.PassWord;
import com.pelnerex.smartword.model.user.registerlogin.UserName;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.edittext.GSEditText;

public class ViewInitor {

    /**
     * Delay handed to UIUtils.showInputmethod before the keyboard opens for the username field.
     */
    private static final int KEYBOARD_SHOW_DELAY = 100;

    /**
     * Holds the username input; the bottom line bound below it is recoloured on focus.
     */
    @BindView(R.id.phone_num_et)
    GSEditText userNameEt;

    @BindView(R.id.phone_num_bottom_line)
    View phoneNumBottomLine;

    @BindView(R.id.password_et1)
    GSEditText pwdView1;

    @BindView(R.id.password_bottom_line1)
    View passwordBottomLine1;

    @BindView(R.id.password_et2)
    GSEditText pwdView2;

    @BindView(R.id.password_bottom_line2)
    View passwordBottomLine2;

    /**
     * Invoked through the debounced listener installed by ViewInitor_ViewBinding.
     */
    @OnClick(R.id.bottom_button)
    public void regButtonClick() {
        String username = userNameEt.getText().toString();
        String pwd1 = pwdView1.getText().toString();
        String pwd2 = pwdView2.getText().toString();
        // Caching and the statistics event follow the presenter call only when validation passes,
        // so rejected input is never stored. Caching happens right after the request starts,
        // before its outcome is known.
        if(checkOK(username,pwd1,pwd2)){
            new RegClickListener(presenter, username, pwd1, pwd2).onClick();
            //缓存账号和密码
            LoginRecordManager.cacheAccountAndPwd(username, pwd1);
            //用户名注册 点击
            StatisticsUtil.onEvent(context, "ZN00000012");
        }
    }

    /**
     * Validates in order and stops at the first failure with a single toast: first the username
     * rule, then the password rule on the first field, then exact equality of both fields. For
     * example, a valid name and a valid first password with a differing second entry pass the
     * first two checks, fail on equality and show twice_pwd_not_same.
     */
    private boolean checkOK(String username,String pwd1,String pwd2) {
        if(!new UserName(username).isValid()) {
            ToastUtil.toastShort(context,R.string.valid_username_prompt);
            return false;
        }
        if(!new PassWord(pwd1).isValid()) {
            ToastUtil.toastShort(context,R.string.invalid_pwd_prompt);
            return  false;
        }
        // The second entry is never validated on its own; matching the first is enough.
        if(!pwd1.equals(pwd2)) {
            ToastUtil.toastShort(context,R.string.twice_pwd_not_same);
            return false;
        }
        return true;
    }

    @BindView(R.id.bottom_button)
    TextView regButtton;

    @BindView(R.id.password_type1)
    CheckBox passwordType1;

    @BindView(R.id.password_type2)
    CheckBox passwordType2;


    private final RegisterUserNameContract.Presenter presenter;
    private final Context context;

    private ButtonEnableManager buttonEnableManager;

    public ViewInitor(Activity context, RegisterUserNameContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
        // Binding must come before initButtonEnableManager, which reads the bound button and
        // inputs; before binding they are null.
        ButterKnife.bind(this, context);
        initButtonEnableManager();
    }

    private void initButtonEnableManager() {
        buttonEnableManager = new ButtonEnableManager(regButtton, userNameEt, pwdView1, pwdView2);//按钮可点击或不可点击总控
    }

    /**
     * Call after construction; every step uses views bound in the constructor.
     */
    public void init() {
        regButtton.setText("注册");
        setListener();
        initFocusable();
        showKeyBoard(userNameEt);
    }

    private void showKeyBoard(GSEditText userNameEt) {
        UIUtils.showInputmethod(userNameEt, KEYBOARD_SHOW_DELAY);
    }

    private void setListener() {
        //输入时改变线的颜色
        userNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                phoneNumBottomLine.setBackgroundColor(getColor(b));
            }
        });
        pwdView1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                passwordBottomLine1.setBackgroundColor(getColor(b));
            }
        });
        pwdView2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                passwordBottomLine2.setBackgroundColor(getColor(b));
            }
        });

        // Each checkbox toggles one password field between plain and masked text, then puts the
        // cursor after the last character.
        passwordType1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    //显示密码 正常
                    pwdView1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    pwdView1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //重置光标
                pwdView1.setSelection(pwdView1.getText().length());
            }
        });
        passwordType2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    //显示密码 正常
                    pwdView2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    pwdView2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //重置光标
                pwdView2.setSelection(pwdView2.getText().length());
            }
        });
    }

    /**
     * Focusable in touch mode must be set before the focus requests, otherwise requestFocus has no
     * effect while the device is in touch mode.
     */
    private void initFocusable() {
        userNameEt.setFocusable(true);
        userNameEt.setFocusableInTouchMode(true);
        userNameEt.requestFocus();
        userNameEt.requestFocusFromTouch();
    }

    /**
     * Focused fields get c1_1 and unfocused ones get c4_5, shared by all three bottom lines.
     */
    private int getColor(boolean isGetFocus) {
        return isGetFocus ? context.getResources().getColor(R.color.c1_1) : context.getResources().getColor(R.color.c4_5);
    }

}
