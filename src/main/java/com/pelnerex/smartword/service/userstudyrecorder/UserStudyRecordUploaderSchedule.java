/*
 * Uploads finished study-record files one at a time from the local logger's directory. Triggers
 * from main activity creation and from network events via EventBus call invoke, which applies
 * throttling, in-progress, failure back-off, done-today and network checks before picking a file
 * whose name stamp is at or before today's begin. Each successful upload deletes its file and
 * calls invoke again, working through the backlog. When no file remains, completeTime is set and
 * saved, which stops uploads until the next day begins. A failure blocks attempts for an hour;
 * both time values survive restarts through shared preferences.
 */
package com.pelnerex.smartword.service.userstudyrecorder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.EncryptUtils;
import com.pelnerex.core.util.datapersistence.SharedPrefPersistence;
import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.AppActiveInfo;
import com.pelnerex.smartword.util.NetWorkUtil;
import com.pelnerex.smartword.util.fileuploader.FileUploader;
import com.saltedfishcaptain.flog.FLog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserStudyRecordUploaderSchedule {

    public static final String COMPLETE_TIME_SAVE_KEY = "XZY_UploadLogSchedule_completeTime";
    public static final String FAILED_GAP_START_TIME_SAVE_KEY = "XZY_UploadLogSchedule_failedGapStartTime";
    public static final String LOG_TAG = "XZY_UploadLogSchedule";

    /*
    * 完成条件：今日开始之后已完成过上传，则今日不再上传
    * 失败条件：上传失败后间隔1h再尝试
    * 上传条件：满足上述条件时，扫描今日开始之前的日志文件逐个上传
    * */

    private static long lastInvokeTime;//上次心跳的时间
    /**
     * Minimum gap in milliseconds between accepted invokes; a gap of zero or less is not treated
     * as frequent.
     */
    private static final int INVOKE_MIN_GAP = 500; //最小心跳间隔
    private static final int CONCURRENT_GAP_IN_HOUR = 1; //成功后的间隔（小时）
    private static final int FAILED_GAP_IN_HOUR = 1; //失败后的间隔（小时）
    /**
     * Passed as a float to TimeUtil.getDayBeginStamps; the logger uses its own DAYS_BEGIN_IN_HOUR
     * of 4 for file rollover.
     */
    private static final float DAYS_BEGIN_IN_HOUR = 5.0f;

    /**
     * Guards against overlapping uploads; it is set before an upload starts and cleared in each
     * callback path.
     */
    private boolean isOnLoading;
    private long completeTime = 0;
    /**
     * Values of 0 or less mean there is no active back-off; isInFailedGap ignores them.
     */
    private long failedGapStartTime = -1;

    public static UserStudyRecordUploaderSchedule getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final UserStudyRecordUploaderSchedule INSTANCE = new UserStudyRecordUploaderSchedule();
    }

    public void onMainActivityCreate() {
        invoke();
    }

    public void onNetworkValid() {
        invoke();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // event must not be null; any other string is ignored.
        if (event.equals("network_connect")) {
            onNetworkValid();
        }
    }

    private UserStudyRecordUploaderSchedule() {
        isOnLoading = false;
        restoreCondition();
        // Registration happens only in the constructor, so network events arrive only after
        // getInstance has been called.
        EventBus.getDefault().register(this);
    }

    private void restoreCondition() {
        // The defaults 0 and -1 mean nothing has been completed and there is no back-off.
        completeTime = SharedPrefPersistence.getLong(COMPLETE_TIME_SAVE_KEY, 0L, GSApplication.getContext());
        failedGapStartTime = SharedPrefPersistence.getLong(FAILED_GAP_START_TIME_SAVE_KEY, -1L, GSApplication.getContext());
    }

    private void save() {
        // Both values are written every time, so each state change is persisted together.
        SharedPrefPersistence.saveLong(COMPLETE_TIME_SAVE_KEY, completeTime, GSApplication.getContext());
        SharedPrefPersistence.saveLong(FAILED_GAP_START_TIME_SAVE_KEY, failedGapStartTime, GSApplication.getContext());
    }

    private void invoke() {
        FLog.tag(LOG_TAG).singleLine().print("invoke");
        // The throttle runs first because it also records the time of each accepted call, even
        // when a later check then rejects it.
        if (isInvokeFrequent()) {
            FLog.tag(LOG_TAG).singleLine().print("upload check failed: isInvokeFrequent");
            return;
        }

        if (isOnLoading()) {
            FLog.tag(LOG_TAG).singleLine().print("upload check failed: isOnLoading");
            return;
        }

        if (isInFailedGap()) {
            FLog.tag(LOG_TAG).singleLine().print("upload check failed: isInFailedGap");
            return;
        }

        if (isBeforeTodayComplete()) {
            FLog.tag(LOG_TAG).singleLine().print("upload check failed: isBeforeTodayComplete");
            return;
        }

        if (isNetworkInvalid()) {
            FLog.tag(LOG_TAG).singleLine().print("upload check failed: isNetworkInvalid");
            return;
        }

        String logFilePath = getOneOfBeforeTodayLogFilePath();
        if (TextUtils.isEmpty(logFilePath)) {
            // With no eligible file left, the day is marked complete at the current time in
            // milliseconds, so isBeforeTodayComplete blocks until the next day's begin passes that
            // time.
            completeTime = ServerClock.getTime();
            save();
            FLog.tag(LOG_TAG).singleLine().print("upload check failed: no file to upload");
            return;
        }

        FLog.tag(LOG_TAG).singleLine().print("upload check access");
        upload(logFilePath);
    }

    private boolean isInvokeFrequent() {
        long currentTimeStamp = ServerClock.getTime();
        long gap = currentTimeStamp - lastInvokeTime;
        // e.g. last accepted at 1000 and called at 1400: the gap of 400 counts as frequent; called
        // at 1500, the gap of 500 is allowed.
        boolean isFrequent = 0 < gap && gap < INVOKE_MIN_GAP;

        if (!isFrequent) {
            // The time is updated only for accepted calls: with calls every 300 ms from an
            // accepted one at 0, the call at 300 is rejected and the one at 600 is accepted.
            lastInvokeTime = currentTimeStamp;
        }
        return isFrequent;
    }

    private boolean isInFailedGap() {
        if (failedGapStartTime <= 0) {
            return false;
        }
        // One hour in milliseconds; after a failure at t, attempts are blocked through t+3600000
        // and allowed from t+3600001.
        return ServerClock.getTime() - failedGapStartTime <= 3600000L;
    }

    private boolean isBeforeTodayComplete() {
        // Both sides are in milliseconds; completion at or after today's begin means today is
        // done.
        return completeTime >= getTodayBeginTime();
    }

    private long getTodayBeginTime() {
        return TimeUtil.getDayBeginStamps(ServerClock.getTime(), DAYS_BEGIN_IN_HOUR);
    }

    private boolean isNetworkInvalid() {
        return !NetWorkUtil.isNetworkAvailable();
    }

    private String getOneOfBeforeTodayLogFilePath() {
        final long currentStamps = getCurrentStamps();
        // This constructs the logger singleton if needed and scans its root directory.
        File[] files = UserStudyRecordLocalLogger.getInstance().getRootDir().listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return isBeforeTodayLog(currentStamps, file);
            }
        });

        if (files == null || files.length == 0) {
            return "";
        }
        // listFiles returns files in no defined order, so which eligible file goes first is
        // unspecified; the invoke in the success callback picks up the rest.
        return files[0].getAbsolutePath();
    }

    private boolean isBeforeTodayLog(long currentStamps, File file) {
        Pair<String, String> pair = getUidWithTimestamps(file);
        if (pair == null) {
            return false;
        }
        long todayBeginStamp = getTodayBeginStamp(currentStamps);
        // The comparison is inclusive: a file stamped exactly at today's begin counts as before
        // today.
        return DS.toLong(pair.second) <= todayBeginStamp;
    }

    private long getCurrentStamps() {
        return ServerClock.getTime() / 1000;
    }

    private long getTodayBeginStamp(long currentStamps) {
        return TimeUtil.getDayBeginStamps(currentStamps * 1000, DAYS_BEGIN_IN_HOUR) / 1000;
    }

    private boolean isOnLoading() {
        if (isOnLoading) {
            FLog.tag(LOG_TAG).singleLine().print("is loading, cancel");
            return true;
        }
        return false;
    }

    private void upload(String fileAbsolutePath) {
        // The flag is checked again because upload is also reached from invoke; it is set before
        // any asynchronous work starts.
        if (isOnLoading()) {
            return;
        }
        isOnLoading = true;
        FLog.tag(LOG_TAG).singleLine().print("real upload");

        final Pair<String, String> uidWithTimestamps = getUidWithTimestamps(fileAbsolutePath);
        if (uidWithTimestamps == null) {
            FLog.tag(LOG_TAG).singleLine().print("null uidWithTimestamps, upload prepareOP");
            // The flag is cleared before invoke runs again, so the nested check does not see an
            // upload in progress.
            isOnLoading = false;
            invoke();
            return;
        }

        // The endpoint path, file, derived name and params are passed on; the result arrives only
        // through the callback.
        new FileUploader().upload("common/upload/v1.0.0/upload", fileAbsolutePath,
                getEncryptFileName(uidWithTimestamps), getParams(uidWithTimestamps),
                new FileUploader.UploadCallback() {
                    @Override
                    public void onFailed(String errorMsg) {
                        FLog.tag(LOG_TAG).singleLine().print("upload failed : " + errorMsg);
                        // A failure starts the one-hour back-off and leaves the file in place for
                        // a later attempt.
                        failedGapStartTime = ServerClock.getTime();
                        save();
                        isOnLoading = false;
                    }

                    @Override
                    public void onSuccess(String fileAbsolutePath) {
                        FLog.tag(LOG_TAG).singleLine().print("upload success : " + fileAbsolutePath);
                        // Success clears the back-off and deletes the file, then invoke chains to
                        // the next file; the throttle rejects that call if it comes within 500 ms
                        // of the last accepted invoke.
                        failedGapStartTime = -1;
                        save();
                        deleteFile(fileAbsolutePath);
                        isOnLoading = false;
                        invoke();
                    }
                });
    }


    @NonNull
    private Map<String, String> getParams(Pair<String, String> uidWithTimestamps) {
        Map<String, String> params = new HashMap<>();
        // Both values come from the file name as strings: the uid and the stamp in seconds.
        params.put("student_id", uidWithTimestamps.first);
        params.put("current_timestamp", uidWithTimestamps.second);
        return params;
    }

    //md5(sha1(userId-timestamp-/common/upload/uploadStudentBehavior) + "-" + md5("3-" + clientId))
    @NonNull
    private String getEncryptFileName(Pair<String, String> uidWithTimestamps) {
        String clientId = AppActiveInfo.getInstance().getClientIdWithDefault();

        // The name depends only on the uid, the stamp and the client id, so the same file on the
        // same client always gets the same name.
        String fileName = EncryptUtils.md5(EncryptUtils.sha1(uidWithTimestamps.first + "-" +
                uidWithTimestamps.second + "-/common/upload/uploadStudentBehavior") + "-" +
                EncryptUtils.md5("3-" + clientId));
        return fileName;
    }

    private void deleteFile(String fileAbsolutePath) {
        // The result of delete is ignored; a file that stays on disk is still eligible and is
        // picked up again by a later invoke.
        new File(fileAbsolutePath).delete();
    }

    @Nullable
    private Pair<String, String> getUidWithTimestamps(String file) {
        return getUidWithTimestamps(new File(file));
    }

    @Nullable
    private Pair<String, String> getUidWithTimestamps(File file) {
        // Same parsing as the logger's isLogFileValid: e.g. 42_1000.txt gives (42, 1000), and a
        // name lacking '_' or a later '.' gives null.
        ArrayList<String> nameWithTxt = DS.toStringList(file.getName(), "_");
        if (nameWithTxt.size() < 2) {
            return null;
        }

        ArrayList<String> nameWithPoint = DS.toStringList(nameWithTxt.get(1), ".");
        if (nameWithPoint.size() < 2) {
            return null;
        }

        return new Pair<>(nameWithTxt.get(0), nameWithPoint.get(0));
    }
}
