/*
 * MVP contract for loading personal-center data. The Model starts the request, the Presenter
 * receives its outcome through one callback per result kind (network error, business error
 * message, success, cancel), and the View gets loading, error, toast and update calls from the
 * Presenter.
 */
package com.pelnerex.smartword.activity.main.personalcenter;

import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.task.my.info.detail.PersonalTask;

public interface PersonalContract {

    interface Model {
        /**
         * 加载新个人属性
         * @param param  任务初始化的参数
         */
        void loadPersonal(PersonalTask.PersonalTaskParam param);
    }

    interface Presenter {
        /**
         * The implementation skips showing the loading indicator when this flag is true, but it
         * still hides the indicator on every outcome.
         */
        void loadPersonal(PersonalTask.PersonalTaskParam param, boolean isSilent);
        /**
         * 网络异常
         */
        void netWorkError();
        /**
         * 业务返回错误
         */
        void errorWithMessage(String message);
        /**
         * 更新成功
         */
        void updateSuccess(LatestLearningStatus latestLearningStatus);
        /**
         * 取消了更新
         */
        void cancel();

        void onIntercept();
    }


    /**
     * 获取新个人属性的时候，视图需要实现的方法
     */
    interface View {
        /**
         * 显示加载中
         */
        void showLoading();
        /**
         * 隐藏加载中
         */
        void hideLoading();
        /**
         * 异常视图
         */
        void showErrorView(User user);

        void showEmptyView();
        /**
         * 更新view
         */
        void updatePersonal(User user, LatestLearningStatus latestLearningStatus);

        void showToast(String msg);

        void showToast(int resid);
    }
}
