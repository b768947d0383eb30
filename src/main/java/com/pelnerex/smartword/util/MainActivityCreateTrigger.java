/*
 * Runs a fixed sequence of startup work when the main activity is created: review loading,
 * uploading cached and pending study records, update info, audio resource initialisation and temp
 * directory cleanup. The caller must invoke onCreate from the activity's own onCreate.
 */
package com.pelnerex.smartword.util;

import android.app.Activity;

import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyFacade;
import com.pelnerex.smartword.function.AudioResourceInitializer;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordUploaderSchedule;
import com.pelnerex.smartword.util.file.TempDirCleaner;

/**
 * MainActivity 的 onCreate 介入模块。
 */
public class MainActivityCreateTrigger {

    private Activity activity;
    private AudioResourceInitializer audioResourceInitializer;

    public MainActivityCreateTrigger(Activity activity) {
        this.activity = activity;
        // The initializer is built once, with the activity, and reused by onCreate.
        this.audioResourceInitializer = new AudioResourceInitializer(activity);
    }

    public void onCreate() {
        ReviewFacade.Companion.get().onLoadRelatedAction(1);

        //上传本地缓存数据
        WordStudyFacade.invokeUpload();

        //将上次没有上传的数据上传
        UserStudyRecordUploaderSchedule.getInstance().onMainActivityCreate();

        //更新
        AppUpdateUtil.initUpdateInfo(activity);

        // Audio initialisation is skipped while HomePageSemaphore is allocated.
        if (HomePageSemaphore.isIsHomeFree()) {
            audioResourceInitializer.init();
        }

        TempDirCleaner.clean(activity);
    }

}
