/*
 * Screen that runs an app update check, tagged with the force-update source, as soon as it is
 * created. checkUpdate shows the loading view and hands AppUpdateUtil a listener. Each of the
 * three outcomes hides the loading view, then either sets up the update info, toasts that the app
 * is already current, or offers a retry dialog. The retry dialog loops back into checkUpdate, and
 * its cancel button finishes the activity.
 */
package com.pelnerex.smartword.activity.forceupgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.model.Version;
import com.pelnerex.smartword.util.AppUpdateUtil;
import com.pelnerex.smartword.util.TitleBarTools;
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog;

public class ForceUpgradeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarTools.setTranslateTitleBar(this, "");
        checkUpdate();
    }

    private void checkUpdate() {
        vHelper.showLoadingView();
        AppUpdateUtil.checkUpdate(new AppUpdateUtil.CheckFinishAndShouldUpdateListener() {
            @Override
            public void update(Version version) {
                vHelper.hideLoadingView();
                AppUpdateUtil.initUpdateInfo(ForceUpgradeActivity.this);
            }

            @Override
            public void notUpdate() {
                vHelper.hideLoadingView();
                vHelper.toast("当前已经是最新版本了");
            }

            @Override
            public void networkError() {
                vHelper.hideLoadingView();
                haveATryAfterFailed();
            }
        }, AppUpdateUtil.UpdateFrom.UPDATE_FROM_FORCE_UPDATE);
    }

    public void haveATryAfterFailed() {

        // Cancel ends the screen and confirm repeats the whole check with its loading view, so the
        // user can retry any number of times.
        new SmartConfirmDialog(this)
                .showCancelAndConfirm(false, "请求失败，是否重试？", "", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                checkUpdate();
                            }
                        }
                );

    }

    public static void startForceUpgradeActivity(Context context) {
        Intent intent = new Intent(context, ForceUpgradeActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity already in the task, leaving this screen
        // alone in it, and lets a non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_force_upgrade;
    }


    @Override
    protected CharSequence getTitleText() {
        return null;
    }

    @Override
    protected boolean showStandardToolBar() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
