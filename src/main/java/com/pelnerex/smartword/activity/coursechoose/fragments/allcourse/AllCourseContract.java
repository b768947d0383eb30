/*
 * Declares the four roles of the all-course screen: the View renders states, the Presenter starts
 * a load, the Model fetches courses for a course card id, and Task receives the fetch outcome, one
 * callback per kind of result.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse;

import android.content.Context;

import com.pelnerex.smartword.model.AllCourseList;

public interface AllCourseContract {
    interface Model {
        void loadAllCourses(String courseCardId);
    }

    interface Task {
        void netWorkError();

        void errorWithMessage(String message);

        void onIntercept(); //拦截，其他原因造成的拦截

        void updateSuccess(AllCourseList courseList);

        void cancel();
    }

    interface Presenter {
        void loadAllCourses(String courseCardId);
    }

    interface View {
        Context getContext();

        void showErrorView();

        void showToast(String message);

        void showEmptyView();

        void showLoading();

        void hideLoading();

        void updateAllCourse(AllCourseList allCourse);
    }
}
