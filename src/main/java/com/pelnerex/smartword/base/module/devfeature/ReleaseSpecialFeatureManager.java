/*
 * Gates a hidden developer panel behind an environment check and a run of taps, and lets the user
 * upload log or crash files with a description. clickToShowSwitcherList counts taps and opens the
 * panel through showSwitcherList. The panel's actions either upload the newest files at once or
 * start ViewDirFilesActivity to pick files, and the pick result must be routed back through
 * onAboutUsActivityResult, which maps the request code to a tag. Both paths end in
 * showAddDescriptionUploadDialog, which requires a non-empty description before
 * uploadFilesByLeanCloudWithEnv builds a user-tagged title and passes the files to LeanCloudUtil.
 */
package com.pelnerex.smartword.base.module.devfeature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelnerex.core.devfeature.devpanel.DevPanelView;
import com.pelnerex.core.devfeature.devpanel.dialog.BottomButtonDialog;
import com.pelnerex.core.devfeature.devpanel.dialog.DialogBottomBtn;
import com.pelnerex.core.devfeature.devpanel.item.simpleaction.ActionModel;
import com.pelnerex.core.devfeature.devpanel.item.simpleaction.SimpleActionItem;
import com.pelnerex.core.devfeature.devpanel.model.DevPanelModel;
import com.pelnerex.core.devfeature.devpanel.model.InfoModel;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.click.ContinueClickCounter;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.FileUtil;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.ViewDirFilesActivity;
import com.pelnerex.smartword.base.module.devfeature.upload.leancloudutil.LeanCloudUtil;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;
import com.pelnerex.smartword.widget.dialog.InputDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运营环境的特殊功能管理：日志、崩溃记录的选择与上传。
 */
public class ReleaseSpecialFeatureManager {

    /**
     * Request codes passed to ViewDirFilesActivity; onAboutUsActivityResult uses them to pick the
     * "LOG" or "CRASH" tag.
     */
    private static final int REQUEST_CODE_SELECT_LOG = 1;
    private static final int REQUEST_CODE_SELECT_CRASH = 2;
    /**
     * Static, so taps made on different screens add to one shared count for the whole process.
     */
    private static ContinueClickCounter continueClickCounter = new ContinueClickCounter(8);

    /**
     * Compares a fixed environment string with each allowed environment name; because that string
     * is "online", the last check matches and the method returns true. Every public entry point
     * returns early when this is false.
     */
    public static boolean isAllowFeature() {
        if("online".equals("develop")){
            return true;
        }
        if("online".equals("ttest")){
            return true;
        }
        if("online".equals("sim")){
            return true;
        }
        if("online".equals("online")){
            return true;
        }
        return false;
    }

    public static void clickToShowSwitcherList(Activity activity) {
        if (!isAllowFeature()) {
            return;
        }
        // When enough taps are counted, the counter is cleared first so the next run starts from
        // zero. Otherwise a countdown toast appears, but only once three or fewer taps remain.
        continueClickCounter.click();
        if(continueClickCounter.isClickEnough()){
            continueClickCounter.clear();
            showSwitcherList(activity);
        }else{
            if(continueClickCounter.getNeedClickRemain() <= 3) {
                ToastUtil.toastShorter(activity, "还剩" + continueClickCounter.getNeedClickRemain() + "次点击进入开发模式", 300);
            }
        }
    }

    /**
     * Set each time a panel opens and read by the Close button, so opening another panel restarts
     * the 3-second lock of any panel still showing.
     */
    private static long showTime = 0;

    public static void showSwitcherList(Context context){
        if (!isAllowFeature()) {
            return;
        }
        showTime = System.currentTimeMillis();
        BottomButtonDialog buttonDialog = new BottomButtonDialog(context);
        DevPanelView devPanelView = new DevPanelView(context, getDevPanelModel());
        DialogBottomBtn closeBtn = new DialogBottomBtn(context, "Close", new DialogBottomBtn.OnClickBottomBtn() {
            @Override
            public void onClick(final Dialog dialog) {
                // For example, if the panel is shown at t=0 and Close is tapped at t=2500 ms, 2500
                // < 3000 so the tap is ignored; a tap at t=3200 dismisses it.
                if(System.currentTimeMillis() - showTime < 3000){
                    // 弹出后3秒内不允许关闭
                    return;
                }
                dialog.dismiss();
            }
        });
        buttonDialog.showTitleDialog(false, true, 340, "DevSwitcher", devPanelView, closeBtn);
    }

    // 通用参数切换列表
    private static DevPanelModel getDevPanelModel(){
        DevPanelModel devPanelModel = new DevPanelModel();
        devPanelModel.setInfoModels(getInfoModels());
        devPanelModel.setActionModels(getActionModels());
        return devPanelModel;
    }

    @NonNull
    private static ArrayList<InfoModel> getInfoModels() {
        ArrayList<InfoModel> array = new ArrayList<>();
        // The panel's info section holds a single entry, the environment text from
        // DevFeatureManager.
        array.add(new InfoModel(DevFeatureManager.getEnvInfo()));
        return array;
    }

    @NonNull
    private static ArrayList<ActionModel> getActionModels() {
        ArrayList<ActionModel> array = new ArrayList<>();
        array.add(new ActionModel(null, "上传最近两条日志", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // Uploads without a picker: the two newest files from the detailed log directory.
                showAddDescriptionUploadDialog(context, "LOG", FileUtil.getLatestFiles(context, AppPublicFilePathUtil.getDetailLogDirPath(context), 2));
            }
        }));
        array.add(new ActionModel(null, "上传最近一条崩溃记录", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                // The crash directory CrashCatcher writes to, as the picker below opens.
                showAddDescriptionUploadDialog(context, "Crash", FileUtil.getLatestFiles(context, AppPublicFilePathUtil.getCrashLogDirPath(context), 1));
            }
        }));
        array.add(new ActionModel(null, "选择日志上传", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                if(context instanceof Activity) {
                    // Picking needs an Activity to receive the result; with any other Context this
                    // action does nothing.
                    ViewDirFilesActivity.startSelectFile(((Activity) context), AppPublicFilePathUtil.getDetailLogDirPath(context), REQUEST_CODE_SELECT_LOG);
                }
            }
        }));
        array.add(new ActionModel(null, "选择崩溃记录上传", new SimpleActionItem.Action() {
            @Override
            public void trigger(Context context) {
                if(context instanceof Activity) {
                    ViewDirFilesActivity.startSelectFile(((Activity) context), AppPublicFilePathUtil.getCrashLogDirPath(context), REQUEST_CODE_SELECT_CRASH);
                }
            }
        }));
        return array;
    }

    /**
     * The upload title is the tag, a colon, then the mobile (or the account name when the mobile
     * is empty), the UID, the app tag and the number, joined by dashes.
     */
    private static void uploadFilesByLeanCloudWithEnv(Context context, String title, String description, List<File> files){
        User user = User.getUser();
        // 手机或账号-用户ID-应用标识-版本号
        String busyAreaFileExtraName =
                String.format("%s-%s-%s-%d",
                        DS.toString(TextUtils.isEmpty(user.getMobile()) ? user.getAccountName() : user.getMobile(), "NoName"),
                        DS.toString(user.getUID()),
                        "phoneOnlineGszx",
                        87);
        // Reverses the caller's list in place before uploading, so the list passed in is changed
        // too.
        Collections.reverse(files);
        LeanCloudUtil.uploadFiles(context, title + ":" + busyAreaFileExtraName, description, files);
    }

    // 选择上传文件返回
    public static boolean onAboutUsActivityResult(Context context, int requestCode, int resultCode, Intent data){
        if (!isAllowFeature()) {
            return false;
        }
        // Only ViewDirFilesActivity's SELECT_FILES counts as a file selection; cancel or any other
        // code returns false, leaving the result unhandled.
        if (resultCode != ViewDirFilesActivity.SELECT_FILES) {
            return false;
        }

        List<File> files = getSelectedFilesFromIntent(data);
        // A result with no files shows a toast but is still reported as handled, so the caller
        // does not process it further.
        if(files == null || files.isEmpty()){
            ToastUtil.toastShort(context, "没有选择文件");
            return true;
        }

        // An unrecognized request code uploads nothing but still returns true.
        switch (requestCode){
            case REQUEST_CODE_SELECT_LOG:
                showAddDescriptionUploadDialog(context, "LOG", files);
                break;
            case REQUEST_CODE_SELECT_CRASH:
                showAddDescriptionUploadDialog(context, "CRASH", files);
                break;
        }
        return true;
    }

    // 显示一个对话框，让用户填写日志描述，然后上传日志文件
    private static void showAddDescriptionUploadDialog(final Context context, final String tag, final List<File> files){
        new InputDialog(context).show("请添加适当描述", null, null, true, new InputDialog.ConfirmListener() {
            @Override
            public void onConfirm(InputDialog dialog, EditText input) {
                String desc = input.getText().toString().trim();
                // An empty or whitespace-only description shows a toast and uploads nothing;
                // whether the dialog stays open depends on InputDialog.
                if(TextUtils.isEmpty(desc)){
                    ToastUtil.toastShort(context, "请添加适当描述");
                    return;
                }
                uploadFilesByLeanCloudWithEnv(context, tag, desc, files);
            }
        });
    }

    private static List<File> getSelectedFilesFromIntent(Intent data){
        if(data == null){
            return null;
        }
        // Reads paths from the "SelectedFilePath" extra; a missing intent or extra gives null,
        // which the caller treats like an empty selection.
        ArrayList<String> selectFiles = data.getStringArrayListExtra("SelectedFilePath");
        if(selectFiles == null){
            return null;
        }
        List<File> files = new ArrayList<>();
        for (String selectFile : selectFiles) {
            files.add(new File(selectFile));
        }
        return files;
    }

    // 上传日志
    public static void uploadAppLog(int logCount, String desc){
        // Skips isAllowFeature and the description dialog, uploading the newest logCount log files
        // with the given description and the application context.
        uploadFilesByLeanCloudWithEnv(GSApplication.getContext(), "LOG", desc, FileUtil.getLatestFiles(GSApplication.getContext(), AppPublicFilePathUtil.getDetailLogDirPath(GSApplication.getContext()), logCount));
    }
}
