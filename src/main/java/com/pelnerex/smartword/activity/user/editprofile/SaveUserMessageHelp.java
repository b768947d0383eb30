/*
 * Validates and saves the profile being edited in ProfileActivity. It snapshots the form's
 * starting values and checks that name, gender and grade are filled in, then sends an UpdateTask
 * whose outcome it reports back to the activity. setInitialData has to run once the form is
 * populated, because isDataChanged compares the current form against that snapshot. The class can
 * also copy the form into the user held by UserSingleton. Separately, it can fetch the personal
 * record with PersonalTask, store it locally and have the activity rebuild its views.
 */
package com.pelnerex.smartword.activity.user.editprofile;

import android.text.TextUtils;
import android.widget.EditText;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.deprecated.task.my.info.update.UpdateParameter;
import com.pelnerex.smartword.deprecated.task.my.info.update.UpdateTask;
import com.pelnerex.smartword.model.Gender;
import com.pelnerex.smartword.model.Grade;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.model.user.Profile;
import com.pelnerex.smartword.task.my.info.detail.PersonalTask;
import com.pelnerex.smartword.task.my.info.detail.intermediate.PersonalResult;
import com.pelnerex.smartword.task.my.info.detail.intermediate.UserLocalStorage;

class SaveUserMessageHelp{
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private ProfileActivity activity;

    /**
     * These are the defaults until setInitialData runs; against them, any filled-in name, gender
     * or grade counts as a change.
     */
    private Grade initialGrade = Grade.UNKNOWN;
    private Gender initialGender = Gender.UNKNOWN;
    private String initialName = "";
    private String initialSchool = "";
    SaveUserMessageHelp(ProfileActivity activity) {
        this.activity = activity;
    }

    void setInitialData() {
        initialGender = activity.getGender();
        initialGrade = activity.getGrade();
        initialName = activity.getUserName();
        initialSchool = activity.getSchoolName();
    }

    /**
     * Each missing required field gets its own toast and adds one to nullNum. When two or three
     * are missing, a general reminder follows; for example, an empty name plus an unknown grade
     * gives nullNum 2 and three toasts. Only nullNum 0 starts the save, and the school name is
     * never checked.
     */
    void save() {
        int nullNum = ZERO;
        if (TextUtils.isEmpty(activity.getUserName())) {
            activity.showToast("请填写姓名");
            nullNum += ONE;
        }
        if (activity.getGender().equals(Gender.UNKNOWN)) {
            activity.showToast("请选择性别");
            nullNum += ONE;
        }
        if (activity.getGrade().equals(Grade.UNKNOWN)) {
            activity.showToast("请选择所在年级");
            nullNum += ONE;
        }
        if (nullNum > ONE) {
            activity.showToast("请完善个人信息");
        }
        if (nullNum == ZERO) {
            startSaveTask();
        }
    }

    /**
     * Returns true as soon as any one of the four values differs from the snapshot;
     * TextUtils.equals also counts two nulls as equal.
     */
    boolean isDataChanged() {
        return !initialGender.equals(activity.getGender()) || !initialGrade.equals(activity.getGrade())
                || !TextUtils.equals(initialName, activity.getUserName())
                || !TextUtils.equals(initialSchool,activity.getSchoolName());
    }

    /**
     * The loading view is shown on start and hidden on completion or cancel. A null result is
     * reported as a network error and a non-success result as a retry prompt; only a successful
     * result calls activity.saveSuccess.
     */
    void startSaveTask() {
        new UpdateTask(activity, new TaskListener<HttpResult>() {
            @Override
            public void onTaskStart(TaskListener<HttpResult> listener) {
                activity.getViewHelper().showLoadingView();
            }

            @Override
            public void onTaskComplete(TaskListener<HttpResult> listener, HttpResult result, Exception exception) {
                activity.getViewHelper().hideLoadingView();
                if (result != null) {
                    if (result.isSuccess()) {
                        activity.saveSuccess();
                    } else {
                        activity.showToast("保存出了点小问题，请重试");
                    }
                } else {
                    activity.showToast(activity.getResources().getString(R.string.network_error_tips));
                }
            }

            @Override
            public void onCancel() {
                activity.getViewHelper().hideLoadingView();
            }
        },getParameter()).execute();
    }

    //保存用户信息到本地
    void saveUserMessageInLocation() {
        // A fresh Profile is built from the form rather than editing the stored one, and the user
        // is then passed back through setUser.
        Profile profile = new Profile();
        profile.setGender(activity.getGender());
        profile.setGrade(activity.getGrade());
        profile.setName(activity.getUserName());
        profile.setSchoolName(activity.getSchoolName());
        User user = UserSingleton.getInstance().getUser();
        user.setProfile(profile);
        UserSingleton.getInstance().setUser(user);
    }

    private UpdateParameter getParameter() {
        // The gender is sent as its numeric genderId turned into a string, while the grade is
        // passed as the enum itself.
        return new UpdateParameter(activity.getUserName(),""+activity.getGender().genderId,
                activity.getGrade(),activity.getSchoolName());
    }

    //更新本地
    public void updateUserMessage(final EditText editText) {
        // No parameter object is passed to the task. The result is stored locally only when it
        // succeeds, but activity.initView runs after every completion, failed or not.
        PersonalTask task = new PersonalTask(activity, new TaskListener<PersonalResult>() {
            @Override
            public void onTaskStart(TaskListener<PersonalResult> listener) {
                activity.getViewHelper().showLoadingView();
            }

            @Override
            public void onTaskComplete(TaskListener<PersonalResult> listener, PersonalResult result, Exception
                    exception) {
                activity.getViewHelper().hideLoadingView();
                if (result != null && result.isSuccess()) {
                    UserLocalStorage.savePersonalResultToLocal(result);
                }
                activity.initView();
            }

            @Override
            public void onCancel() {
                activity.getViewHelper().hideLoadingView();
            }
        },null);
        task.execute();
    }
}
