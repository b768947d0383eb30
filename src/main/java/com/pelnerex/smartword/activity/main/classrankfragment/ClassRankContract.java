/*
 * Declares the view, model and presenter roles of the class-rank screen. The model's loadClassRank
 * starts a request and reports its outcome back through the presenter's updateSuccess,
 * noJoinClass, netWorkError, errorWithMessage or cancel. The View offers the display states and,
 * through Refreshable, a reloadData entry point that starts a new load.
 */
package com.pelnerex.smartword.activity.main.classrankfragment;

import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.task.student.classes.ranklist.ClassRankTask;

public interface ClassRankContract {
    interface View extends Refreshable {
        void showToast(String message);

        void showToast(int msgId);

        void showLoading();

        void hideLoading();

        void showEmptyView();

        void updateClassRank(ClassRank classRank, String rankMottoEn, String rankMottoCh);

        void noJoinClass();

        void showErrorView();

        void businessError();
    }

    interface Refreshable {
        void reloadData();
    }

    interface Model {
        void loadClassRank(ClassRankTask.ClassRankTaskParam classRankTaskParam);
    }

    interface Presenter {
        void loadClassRank(ClassRankTask.ClassRankTaskParam classRankTaskParam);

        void updateSuccess(ClassRank classRank, String rankMottoEn, String rankMottoCh);

        void noJoinClass();

        void netWorkError();
        void errorWithMessage(String message);
        void cancel();
        void onIntercept();
    }
}
