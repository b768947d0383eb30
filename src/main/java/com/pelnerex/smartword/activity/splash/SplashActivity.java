/*
 * Startup screen that runs launch checks and then hands off to SplashPresenter, which schedules
 * the jump to the next screen. onCreate stops early when the activity is not the task root or when
 * DeprecateApp intercepts the launch. Otherwise it stores the launch source with KeZiInfo.save
 * before MayBeLogout reads it, binds the view, checks storage, starts the presenter and starts
 * several preloads. onPause passes the pause to the presenter so that an unfinished automatic jump
 * is cancelled.
 */
package com.pelnerex.smartword.activity.splash;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.manager.DeviceManager;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.file.FileSystemUtils;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.splash.model.KeZiInfo;
import com.pelnerex.smartword.activity.splash.presenter.MayBeLogout;
import com.pelnerex.smartword.activity.splash.presenter.SplashPresenter;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.FileUtil;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.operators.exception.ForceReviewConfig;
import com.pelnerex.smartword.purejava.operators.exception.LocationForStudyException;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.sdk.BDLocationSingleton;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.task.word.book.variant.MultiAnswerTask;
import com.pelnerex.smartword.util.DeprecateApp;
import com.pelnerex.smartword.util.MyMailUtils;
import com.pelnerex.smartword.util.log.bind.PushBindHelper;
import com.saltedfishcaptain.flog.FLog;

/**
 * 用途:统一客户端启动账号检查页面
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.image)
    ImageView imageView;

    @Override
    protected int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean showStandardToolBar() {
        return false;
    }

    @Override
    protected CharSequence getTitleText() {
        return null;
    }

    SplashContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the root of its task, it finishes at once, so the screens
        // already in the task are shown and startup does not run again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        DeprecateApp deprecateApp = new DeprecateApp(this);
        if (deprecateApp.isShouldInterruptInSpash()) {
            deprecateApp.interruptInSplash(getIntent());
            finish();
            return;
        }
        //每次启动更新下定位
        LocationForStudyException.requestNewLocation();
        // This must run before MayBeLogout below, which compares the latest and previous launch
        // uids that save writes.
        KeZiInfo.save(getIntent()); //区分启动方式
        // The view must be bound before replaceDefaultImageIfNeed uses imageView.
        ButterKnife.bind(this);

        replaceDefaultImageIfNeed();
        checkFileSystem();
        new MayBeLogout().maybeUserLogout();
        // The early returns above leave presenter null, but they call finish() inside onCreate, so
        // Android skips onPause, which uses presenter.
        presenter = new SplashPresenter(this);
        presenter.start();
        //日志:启动
        Address address = BDLocationSingleton.getAddress();
        // Logs a launch entry with the last known latitude, longitude and the device id.
        UserStudyRecordLocalLogger.getInstance().log("启动",
                "87",
                address.getLatitude(), address.getLongitude(),
                new DeviceManager(GSApplication.getContext()).getDeviceId());
        //提前请求点击学习强制复习config
        ForceReviewConfig.loadClickStudyForceReviewConfig(getApplicationContext());

        new PushBindHelper().bindPushId();
        MultiAnswerTask.loadData(getApplicationContext()); //提前请求多答案数据
    }

    /**
     * 检测文件系统状态
     */
    private void checkFileSystem() {
        FileSystemUtils.FileSystemStatus fileSystemStatus = FileSystemUtils.getStatus();
        // A null status means the storage figures could not be read; this is reported, and
        // formatting is skipped.
        if (fileSystemStatus == null) {
            MyMailUtils.sendToBear("系统存储空间无法读取", "");
            return;
        }
        String status = String.format("available:%s, total:%s", FileUtil.formatFileSize(fileSystemStatus.availableBytes),
                FileUtil.formatFileSize(fileSystemStatus.totalBytes));
        FLog.tag("FileSystemStatus").singleLine().print(status);

        // The threshold is 50 * 1024 = 51200 bytes; low space is only reported and does not stop
        // startup.
        if (fileSystemStatus.availableBytes < 50 * 1024) { //存储空间小于50KB
            MyMailUtils.sendToBear("系统存储空间不足", status);

        }
    }

    /**
     * 校区包且加入环球时替换闪屏图片
     */
    private void replaceDefaultImageIfNeed() {
        // The splash image is replaced only in school-area package builds whose user profile
        // reports isJoinedHuanQiu.
        if(Utils.isSchoolAreaPackageSource() &&
                User.getUser().getProfile().isJoinedHuanQiu()) {
            imageView.setImageResource(R.drawable.splash_huanqiu);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(SplashTAG.TAG, "闪屏界面的onResume被调用");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the presenter cancel a jump that is still pending and finish the screen.
        presenter.onPause();
        LogUtil.d(SplashTAG.TAG, "闪屏界面的oonPause被调用");
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(SplashTAG.TAG, "闪屏界面的oonPause被调用");
        super.onDestroy();
    }
}
