/*
 * Declares the four roles of the my-course screen. The Presenter starts a load, the Model runs it
 * with a Context, Task callbacks report its outcome, and the View shows the loading, error, empty
 * or list state.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.mycourse;

import android.content.Context;

import com.pelnerex.smartword.purejava.model.Course;

import java.util.List;

public interface MyCourseContract {
    interface Presenter{
        void loadMyCourses();
    }
    interface Model{
        void loadMyCourses(Context context);
    }
    interface Task{
        void netWorkError();
        void errorWithMessage(String tip);
        void updateSuccess(List<Course> lexiconList);
        void cancel();
        void onIntercept();
    }
    interface View{
        Context getContext();
        void showToast(String message);
        void showErrorView();
        void showEmptyView();
        void showLoading();
        void hideLoading();
        void bindView(List<Course> lexicons);
    }
}
