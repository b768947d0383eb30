/*
 * Presenter for the rank screen. It creates its own UnitRankModel with itself as the callback
 * target, passes load requests to it, and turns each outcome callback into view calls. Every
 * outcome callback hides the loading state before doing anything else.
 */
package com.pelnerex.smartword.activity.wordunittest.testrank;

import android.app.Activity;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.wordunittest.testrank.model.UnitRankModel;
import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.task.student.classes.checkranklist.TestRankTask;

public class TestRankPresenter implements TestRankContract.Presenter
{
    private final TestRankContract.Model model;
    private final Activity context;
    private final TestRankContract.View view;

    public TestRankPresenter(Activity context, TestRankContract.View view)
    {
        this.context = context;
        this.view = view;
        // The model is created here rather than passed in, and it reports back to this presenter.
        model = new UnitRankModel(context, this);
    }

    @Override
    public void loadTestRank(TestRankTask.TestRankTaskParam param)
    {
        LogUtil.d(TestRankTAG.TAG, "单元测试排行榜, 开始加载");
        view.showLoading();
        // Shows loading, then delegates; calling loadTestRankSilent directly loads without showing
        // the loading view.
        loadTestRankSilent(param);
    }

    @Override
    public void loadTestRankSilent(TestRankTask.TestRankTaskParam param)
    {
        model.loadTestRank(param);
    }

    @Override
    public void netWorkError()
    {
        view.hideLoading();
        view.onIOError();
    }

    @Override
    public void errorWithMessage(String message)
    {
        view.hideLoading();
        view.showToast(message);
    }

    @Override
    public void updateSuccess(ClassRank rankModel, String name, String courseClsMotto)
    {
        view.hideLoading();
        view.updateTestRank(rankModel, name, courseClsMotto);
    }

    @Override
    public void cancel()
    {
        view.hideLoading();
    }

    @Override
    public void onIntercept()
    {
        view.hideLoading();
    }
}
