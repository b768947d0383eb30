/*
 * Fetches a course's unit list and a unit's study questions through network tasks, and keeps the
 * side data that comes with the list. loadWordUnitList runs a WordUnitListTask whose inner
 * listener handles the success case in order: it copies status fields onto the stored course,
 * saves the experience counts and the user's permission, passes the unit list to the presenter,
 * and then saves the study mode. Failures and cancellation are logged and forwarded to the
 * presenter's matching callbacks. The course and counts live in a storage object owned by this
 * model, so the getters return only what was saved or what the last response wrote.
 */
package com.pelnerex.smartword.activity.wordunitchoose.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListContract;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.WordUnitListPresenter;
import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.model.WordUnitList;
import com.pelnerex.smartword.purejava.task.wordset.unit.list.intermediate.WordUnitListResult;
import com.pelnerex.smartword.task.word.study.studywords.GetUnitStudyQuestionsTask;
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestionsKt;
import com.pelnerex.smartword.task.wordset.unit.list.WordUnitListTask;

public class WordUnitListModel implements WordUnitListContract.Model {
    private final Activity context;
    private final WordUnitListPresenter presenter;
    private WordUnitListStorage wordUnitListStorage;

    public WordUnitListModel(Activity context, WordUnitListPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        wordUnitListStorage = new WordUnitListStorage();
    }

    @Override
    public void loadWordUnitList(WordUnitListTask.WordUnitListTaskParam wordUnitListTaskParam) {
        // Each call creates a new task and a new listener, and each one reports to the presenter
        // whenever its own task finishes.
        new WordUnitListTask(context, new WordUnitListTaskListener(this, wordUnitListStorage), wordUnitListTaskParam).execute();
    }

    @Override
    public int getLeftExperienceNum() {
        return wordUnitListStorage.getLeftExperienceNum();
    }

    @Override
    public void setLeftExperienceNum(int leftExperienceNum) {
        wordUnitListStorage.saveLeftExperienceNum(leftExperienceNum);
    }

    @Override
    public Course getCourse() {
        return wordUnitListStorage.getCourse();
    }

    @Override
    public void saveCourse(Course course) {
        wordUnitListStorage.saveCourse(course);
    }

    @Override
    public StudentPermission getStudentPermission() {
        // Permission comes from the global user, which the list listener overwrites on each
        // successful response, not from this model's storage.
        return User.getUser().retrieveStudentPermission();
    }

    @Override
    public int getTotalExperienceCount() {
        return wordUnitListStorage.getTotalExperienceNum();
    }

    @Override
    public void loadStudyWordList(CourseUnit selectedUnit, TaskListener<HRGetUnitStudyQuestionsKt> taskListener) {
        // Only the unit's word unit id is sent; the caller's listener gets the result directly and
        // nothing is stored here.
        GetUnitStudyQuestionsTask getUnitStudyQuestionsTask = new GetUnitStudyQuestionsTask(context, taskListener, selectedUnit.getWordUnitId());
        getUnitStudyQuestionsTask.execute();
    }

    /**
     * As an inner class it reaches the enclosing model's presenter field; loadWordUnitList passes
     * it that same model and its storage.
     */
    private class WordUnitListTaskListener extends BaseTaskListener<WordUnitListResult> {
        private final WordUnitListModel model;
        private final WordUnitListStorage wordUnitListStorage;

        public WordUnitListTaskListener(WordUnitListModel model, WordUnitListStorage wordUnitListStorage) {
            this.model = model;
            this.wordUnitListStorage = wordUnitListStorage;
        }

        @Override
        public void onTaskStart() {

        }

        @Override
        public void onSuccessReturn(@NonNull WordUnitListResult wordUnitListResult) {
            LogUtil.i(CourseChooseTAG.TAG, WordUnitListModel.class.getSimpleName() + "， 业务请求正常返回了");

            // getCourse returns the stored course, which saveCourse must have set before a
            // response arrives; the three setters change that object in place, so every holder of
            // the same Course reference sees the new statuses.
            model.getCourse().setWordCourseStatus(wordUnitListResult.getWordCourseStatus());
            model.getCourse().setLongAndShortSenteceStatus(wordUnitListResult.getSenteceStatus());
            model.getCourse().setCourseType(wordUnitListResult.getCourseType());

            // Counts and permission are written before updateSuccess, so the presenter and views
            // that read them during the update see the new values.
            model.setLeftExperienceNum(wordUnitListResult.getExperienceNum());
            User.getUser().setUserPermission(wordUnitListResult.getStudentPermission());
            wordUnitListStorage.setTotalExperienceNum(wordUnitListResult.getTotalExperienceNum());
            WordUnitList wordUnitList = wordUnitListResult.getWordUnitList();
            presenter.updateSuccess(wordUnitList);

            {
                // Runs after updateSuccess, so the study mode is stored only after the presenter
                // has handled the new list.
                StudyModel.saveStudyMode(model.getCourse(), wordUnitListResult.getStudyMode());
            }
        }

        @Override
        public void onNetworkBroken() {
            LogUtil.i(CourseChooseTAG.TAG, WordUnitListModel.class.getSimpleName() + " ，网络IO异常或网络数据解析错误了");
            // Forwarded as netWorkError; the course, counts and permission keep their previous
            // values.
            presenter.netWorkError();
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String msg) {
            LogUtil.i(CourseChooseTAG.TAG, WordUnitListModel.class.getSimpleName() + "，返回了业务错误信息：" + msg);
            // The business error text is passed to the presenter unchanged.
            presenter.errorWithMessage(msg);
        }

        @Override
        public void onTaskComplete(@Nullable WordUnitListResult result, @Nullable Exception exception) {

        }

        @Override
        public void onTaskCancel() {
            LogUtil.w(CourseChooseTAG.TAG, WordUnitListModel.class.getSimpleName() + "，的网络请求被取消了");
            presenter.cancel();
        }
    }
}
