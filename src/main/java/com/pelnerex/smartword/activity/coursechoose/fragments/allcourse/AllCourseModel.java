/*
 * Runs AllCourseListTask for a course card id and turns its completion into one Task callback on
 * the presenter. A non-null successful result passes its course list to updateSuccess. A non-null
 * failed result passes its message to errorWithMessage. A null result counts as a network error,
 * and cancellation maps to cancel.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse;

import android.content.Context;

import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.task.wordset.wordsetlist.AllCourseListTask;
import com.pelnerex.smartword.task.wordset.wordsetlist.intermediate.WordsetListResult;

public class AllCourseModel implements AllCourseContract.Model, TaskListener<WordsetListResult> {
    private final Context context;
    private final AllCoursePresent present;

    public AllCourseModel(Context context, AllCoursePresent present) {
        this.context = context;
        this.present = present;
    }

    @Override
    public void loadAllCourses(String courseCardId) {
        // A new task is created for each request; the id may be an empty string.
        new AllCourseListTask(context, this, courseCardId).execute();
    }


    @Override
    public void onTaskStart(TaskListener<WordsetListResult> taskListener) {
        //empty
    }

    @Override
    public void onTaskComplete(TaskListener<WordsetListResult> taskListener, WordsetListResult result, Exception e) {
        // The exception argument is not read; only a null result leads to the network-error path.
        if(result != null) {
            if(result.isSuccess()) {
                LogUtil.d(CourseChooseTAG.TAG, "加载所有课程成功返回");
                present.updateSuccess(result.getAllCourseList());
            }else {
                LogUtil.e(CourseChooseTAG.TAG, "加载所有课程的错误，错误信息：" + result.getMessage());
                present.errorWithMessage(result.getMessage());
            }
        }else {
            LogUtil.e(CourseChooseTAG.TAG, "加载所有课程网络出错");
            present.netWorkError();
        }
    }

    @Override
    public void onCancel() {
        LogUtil.w(CourseChooseTAG.TAG, "所有课程的加载，被取消了");
        present.cancel();
    }
}
