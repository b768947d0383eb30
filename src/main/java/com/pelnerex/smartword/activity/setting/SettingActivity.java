/*
 * Runs the settings screen. It shows the signed-in account, lets the user switch between American
 * and British pronunciation stored in WordConfig, and sends row taps to password change, update
 * check, about, phone binding, audio resource resync and logout. onCreate binds the views through
 * ButterKnife, checks the saved pronunciation, and only then attaches the radio listener, so the
 * initial check is not written back. onResume refreshes the account text and the bind-phone row on
 * every return to the screen. Logout and resync each ask for confirmation in a SmartConfirmDialog
 * before they act.
 */
package com.pelnerex.smartword.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.StringUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.mine.aboutus.AboutUsActivity;
import com.pelnerex.smartword.activity.user.bindphone.BindPhoneActivity;
import com.pelnerex.smartword.activity.user.login.LoginActivity;
import com.pelnerex.smartword.activity.user.modifypwd.ModifyPwdActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;
import com.pelnerex.smartword.config.WordConfig;
import com.pelnerex.smartword.deprecated.task.my.logout.LogoutTask;
import com.pelnerex.smartword.function.AudioResourceInitializer;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.model.Version;
import com.pelnerex.smartword.model.word.Pronunciation;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.util.AppUpdateUtil;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    /**
     * Bound views are null until ButterKnife.bind runs in onCreate and again after the binding is
     * unbound, so they should only be touched between those points.
     */
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.enter_modify_password)
    RelativeLayout enterModifyPassword;
    @BindView(R.id.american_pronunciation_rb)
    RadioButton americanPronunciationRb;
    @BindView(R.id.british_pronunciation_rb)
    RadioButton britishPronunciationRb;
    @BindView(R.id.pronunciation_group)
    RadioGroup pronunciationGroup;
    @BindView(R.id.enter_check_update)
    RelativeLayout enterCheckUpdate;
    @BindView(R.id.enter_about_us)
    RelativeLayout enterAboutUs;
    @BindView(R.id.login_out_tv)
    TextView loginOutTv;
    @BindView(R.id.bind_phone_num_tv)
    TextView bindPhoneNumTv;
    @BindView(R.id.enter_bind_phone)
    LinearLayout enterBindPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, setListener and showLogOutView, because each of them
        // dereferences the bound view fields.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because RadioGroup.check fires any attached OnCheckedChangeListener.
        // Attaching first would make the initial check call WordConfig.setPronunciation with the
        // value just read.
        setListener();
        showLogOutView();
        StatisticsUtil.onEvent(this, "ZN000000151");
    }


    private void showLogOutView() {
        loginOutTv.setVisibility(View.VISIBLE);
    }

    private void initView() {
        try {
            // If the stored pronunciation is null, getCheckResId calls equals on null and throws.
            // The catch leaves the group without a check from this call instead of crashing the
            // screen.
            pronunciationGroup.check(getCheckResId(WordConfig.get().getPronunciation()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The toolbar title becomes a tap target only when developer features are allowed.
        // Otherwise no title listener is set here.
        if (DevFeatureManager.isAllowDevFeature()) {
            vHelper.getToolBar().setTitleClickListener(new ViewClickListener(300) {
                @Override
                public void onViewClick(View v) {
                    DevFeatureManager.showSwitcherList(getActivity());
                }
            });
        }
    }

    /**
     * Any value other than AmericanPronunciation, including a future enum constant, selects the
     * British button.
     */
    private int getCheckResId(Pronunciation pronunciation) {
        return pronunciation.equals(Pronunciation.AmericanPronunciation) ?
                R.id.american_pronunciation_rb : R.id.british_pronunciation_rb;
    }

    private void setListener() {
        pronunciationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The choice is written to WordConfig as soon as it is made, with no separate save
                // step. Ids other than the two buttons are ignored.
                switch (checkedId) {
                    case R.id.american_pronunciation_rb:
                        WordConfig.get().setPronunciation(Pronunciation.AmericanPronunciation);
                        break;
                    case R.id.british_pronunciation_rb:
                        WordConfig.get().setPronunciation(Pronunciation.BritishPronunciation);
                        break;
                }
            }
        });
    }


    /**
     * One handler serves all six views, and SettingActivity_ViewBinding routes each click here.
     * Most branches write a local "Click" record before or after acting. The resource sync branch
     * records nothing until its dialog is confirmed.
     */
    @OnClick({R.id.enter_modify_password, R.id.enter_check_update, R.id.enter_about_us, R.id.login_out_tv, R.id.enter_bind_phone, R.id.resource_sync})
    public void onRViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enter_modify_password:
                ModifyPwdActivity.startActivity(this);
                UserStudyRecordLocalLogger.getInstance().log("Click", "修改密码");
                umeng("modify_password");
                break;
            case R.id.enter_check_update:
                UserStudyRecordLocalLogger.getInstance().log("Click", "检查更新");
                checkUpdate();
                umeng("check_upgrade");
                break;
            case R.id.enter_about_us:
                UserStudyRecordLocalLogger.getInstance().log("Click", "关于我们");
                AboutUsActivity.startActivity(this);
                umeng("about_us");
                break;
            case R.id.enter_bind_phone:
                UserStudyRecordLocalLogger.getInstance().log("Click", "绑定手机号");
                BindPhoneActivity.startActivity(this);
                umeng("bind_phone");
                break;
            case R.id.resource_sync:
                showResourceSyncDialog();
                break;
            case R.id.login_out_tv:
                UserStudyRecordLocalLogger.getInstance().log("Click", "退出登录");
                logout();
                StatisticsUtil.onEvent(this, "ZN000000154");
                break;
        }
    }

    private void showResourceSyncDialog() {
        // The cancel action is null. Only the confirm button rebuilds audio resources, through a
        // new AudioResourceInitializer tied to this activity.
        new SmartConfirmDialog(this).showCancelAndConfirm(false,
                "确定是否进行资源同步？",
                "",
                "取消",
                "确定",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AudioResourceInitializer(SettingActivity.this).reInit();
                    }
                });
    }

    /**
     * Called by the modify password, check update, about us and bind phone branches, each with its
     * own item_type.
     */
    private void umeng(String item_type) {
        Map<String, String> map = new HashMap<>();
        map.put("item_type", item_type);
        StatisticsUtil.onEvent(this, "ZN000000153");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so that a number bound in BindPhoneActivity shows right after
        // returning. The mobile is preferred when it is non-empty, and the account name is used
        // otherwise. In both cases the text is passed through StringUtil.encryptionMobile before
        // display.
        User user = User.getUser();
        String num = TextUtils.isEmpty(user.getMobile()) ? user.getAccountName() : user.getMobile();
        accountName.setText(StringUtil.encryptionMobile(num));
        // TextUtils.isEmpty treats null and "" alike, so the bind-phone row is shown exactly when
        // no mobile is on record.
        if (TextUtils.isEmpty(user.getMobile())) {
            enterBindPhone.setVisibility(View.VISIBLE);
        } else {
            enterBindPhone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        StatisticsUtil.onEvent(this, "ZN000000152");
    }

    @Override
    protected CharSequence getTitleText() {
        return "     设置     ";
    }

    private void logout() {
        // Nothing happens until "立即退出" is confirmed. On confirm, the login screen is started
        // first, the LogoutTask is launched, UserSingleton clears the login, this activity
        // finishes, and GSApplication.exitApp runs last.
        new SmartConfirmDialog(this)
                .showCancelAndConfirm(false,
                        "确定要退出吗？",
                        "",
                        "手滑点错了",
                        "立即退出",
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginActivity.startActivityInLauncher(SettingActivity.this, null);
                                executeLoginOutTask();
                                UserSingleton.getInstance().loginOut();
                                finish();
                                GSApplication.exitApp();
                            }
                        });
    }

    private void executeLoginOutTask() {
        // Started without waiting for its result, with null as the second argument. The local
        // logout in the dialog proceeds whatever the task's outcome.
        new LogoutTask(this, null).execute();
    }

    private void checkUpdate() {
        // The loading view is shown before the asynchronous check, and each of the three callbacks
        // hides it. Any new callback path must also call hideLoadingView, or the spinner stays up.
        vHelper.showLoadingView();
        AppUpdateUtil.checkUpdate(new AppUpdateUtil.CheckFinishAndShouldUpdateListener() {
            @Override
            public void update(Version version) {
                vHelper.hideLoadingView();
                // Only in the update case is work handed to AppUpdateUtil.initUpdateInfo, with
                // this activity as context. The other two cases end with a toast.
                AppUpdateUtil.initUpdateInfo(SettingActivity.this);
            }

            @Override
            public void notUpdate() {
                vHelper.hideLoadingView();
                showToast("当前已经是最新版本了");
            }

            @Override
            public void networkError() {
                vHelper.hideLoadingView();
                showToast(getResources().getString(R.string.network_error_tips));
            }
        }, AppUpdateUtil.UpdateFrom.UPDATE_FROM_SETTING);
    }

    private void showToast(String message) {
        ToastUtil.toastShort(this, message);
    }

    /**
     * Launch helper used by other screens. It needs only the calling activity and passes no
     * extras.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

}
