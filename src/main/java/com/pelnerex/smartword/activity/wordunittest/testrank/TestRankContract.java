/*
 * MVP contract for the unit rank screen. View shows loading, errors and the ranking, and Model
 * fetches the ranking data. Presenter sits between them and receives the Model's outcomes through
 * netWorkError, errorWithMessage, updateSuccess, cancel and onIntercept.
 */
package com.pelnerex.smartword.activity.wordunittest.testrank;

import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.task.student.classes.checkranklist.TestRankTask;

public interface TestRankContract
{
    interface Presenter
    {
        void loadTestRank(TestRankTask.TestRankTaskParam param);

        void loadTestRankSilent(TestRankTask.TestRankTaskParam param);

        void netWorkError();

        void errorWithMessage(String message);

        void updateSuccess(ClassRank model, String name, String motto);

        void cancel();

        void onIntercept();
    }

    interface View
    {
        void showToast(String message);

        void showToast(int resId);

        void showLoading();

        void onIOError();

        void hideLoading();

        void updateTestRank(ClassRank rankModel, String name, String courseClsMotto);
    }

    interface Model
    {
        void loadTestRank(TestRankTask.TestRankTaskParam param);
    }
}
