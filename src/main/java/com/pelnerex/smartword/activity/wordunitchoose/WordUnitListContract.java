/*
 * Defines the MVP contracts of the unit list screen: the View that the activity implements, the
 * Presenter that loads units and enters a unit's flow, the Task result callbacks, and the Model
 * that loads lists and study questions and holds the course and the experience counts.
 */
package com.pelnerex.smartword.activity.wordunitchoose;

import android.app.Activity;

import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.model.WordUnitList;
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestionsKt;
import com.pelnerex.smartword.task.wordset.unit.list.WordUnitListTask;

public interface WordUnitListContract {

    interface View extends ILoadingToastActivityView {
        void updateWordUnitList(WordUnitList wordUnitListResult);

        void showErrorView();

        void showEmptyView();
    }

    interface Presenter {

        void loadWordUnitList(WordUnitListTask.WordUnitListTaskParam param);

        void entryUnitRuleFlow(CourseUnit courseUnit);

        Activity getContext();
    }

    /**
     * updateSuccess, netWorkError, errorWithMessage and cancel match the success, network failure,
     * business error and cancel outcomes that the model's list listener reports to the presenter.
     */
    interface Task {
        void updateSuccess(WordUnitList wordUnitListResult);

        void netWorkError();

        void errorWithMessage(String msg);

        void cancel();

        void onIntercept();
    }

    interface Model {
        void loadWordUnitList(WordUnitListTask.WordUnitListTaskParam wordUnitListTaskParam);

        /**
         * The left and total experience counts come from the latest successful list response and
         * are 0 before one arrives.
         */
        int getLeftExperienceNum();

        void setLeftExperienceNum(int leftExperienceNum);

        Course getCourse();

        void saveCourse(Course course);

        StudentPermission getStudentPermission();

        int getTotalExperienceCount();

        void loadStudyWordList(CourseUnit selectedUnit, TaskListener<HRGetUnitStudyQuestionsKt> taskListener);
    }
}
