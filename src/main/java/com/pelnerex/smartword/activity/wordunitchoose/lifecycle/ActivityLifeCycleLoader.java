/*
 * Decides when the unit list loads across the activity's lifecycle. onCreate sets up the list and
 * loads only if the intent carries a course. onNewIntent merges the new extras into the current
 * intent and repeats onCreate. onResume skips the resume that directly follows a load started from
 * onCreate and reloads on every later resume, so returning to the screen refreshes it.
 */
package com.pelnerex.smartword.activity.wordunitchoose.lifecycle;

import android.content.Intent;
import android.os.Handler;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitChooseTAG;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListActivity;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListContract;
import com.pelnerex.smartword.purejava.model.Course;

public class ActivityLifeCycleLoader {
    private final WordUnitListContract.Presenter presenter;
    private final WordUnitListActivity wordUnitListActivity;
    Handler handler = new Handler();
    /**
     * When false, the next onResume only arms the flag; when true, onResume reloads. For example,
     * create loads and sets false, the first resume sets true, and returning later resumes again
     * and reloads.
     */
    boolean isShouldOnResumeLoaded;

    public ActivityLifeCycleLoader(WordUnitListContract.Presenter presenter, WordUnitListActivity wordUnitListActivity) {
        this.presenter = presenter;
        this.wordUnitListActivity = wordUnitListActivity;
    }

    public void onCreate() {
        wordUnitListActivity.initRecycleView();
        Course selectedCourse = wordUnitListActivity.getIntent().getParcelableExtra("EXTRA_COURSE");
        if (selectedCourse != null) {
            LogUtil.i(WordUnitChooseTAG.TAG, "进入课程单元选择界面, 选课单元对应的课程为：" + selectedCourse.toString());
            presenter.loadWordUnitList(wordUnitListActivity.getWordUnitListTaskParam());
            isShouldOnResumeLoaded = false;
        } else {
            ToastUtil.toastShort(wordUnitListActivity, "课程参数为空，无法获取单元列表");
        }
    }

    public void onNewIntent(Intent intent) {
        LogUtil.i(WordUnitChooseTAG.TAG, "从onNewIntent进入单元列表");
        // putExtras copies the new intent's extras over the existing ones, so a new course or unit
        // replaces the old value, and keys missing from the new intent keep their old values.
        wordUnitListActivity.getIntent().putExtras(intent);
        onCreate();
    }

    public void onResume() {
        if (isShouldOnResumeLoaded) {
            delayLoad();
        } else {
            isShouldOnResumeLoaded = true;
        }
    }

    private void delayLoad() {
        // A zero delay posts the load to the thread's message queue, so it runs after the current
        // onResume has returned rather than inside it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadWordUnitList(wordUnitListActivity.getWordUnitListTaskParam());
            }
        }, 0);
    }
}
