/*
 * Picks one of four rank-list tasks from the sort code in the request's class rank condition,
 * starts it, and relays its outcome to the presenter. Every request builds its own task and its
 * own TestRankTaskListener, so concurrent requests share only the presenter and the activity. The
 * listener turns each outcome into exactly one presenter call. Success passes the rank list with
 * its English and Chinese mottos, while network failure, a server error message and cancellation
 * each have their own presenter method.
 */
package com.pelnerex.smartword.activity.wordunittest.testrank.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.wordunittest.testrank.TestRankContract;
import com.pelnerex.smartword.task.sentence.check.ranklist.SentenceTestRankTask;
import com.pelnerex.smartword.task.student.classes.checkranklist.TestRankTask;
import com.pelnerex.smartword.task.student.classes.checkranklist.intermediate.TestRankResult;
import com.pelnerex.smartword.task.word.dictate.ranklist.DictationTestRankTask;
import com.pelnerex.smartword.task.word.write.ranklist.WriteTestRankTask;

/**
 * Model side of the test rank screen; it keeps no result state and only forwards what the tasks
 * report.
 */
public class UnitRankModel implements TestRankContract.Model {

    private final Activity context;
    /**
     * Receives every outcome from the inner listener, which dereferences it without a check, so it
     * must be non-null before loadTestRank runs.
     */
    private final TestRankContract.Presenter presenter;

    public UnitRankModel(Activity context, TestRankContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void loadTestRank(TestRankTask.TestRankTaskParam param) {

        // Sort 15 goes to the dictation task, 16 to the handwriting task, and 17 and 18 to the
        // sentence task. Any other value falls to the plain word task, so for example a sort of 3
        // ends in executeTestRankTask.
        switch (param.classRankCondition.sort) {

            case 15:
                // 单词的听写闯关
                executeDictationTestRankTask(param);

                break;

            case 16:
                // 单词的手写闯关
                executeWriteTestRankTask(param);

                break;

            // 17 has no body of its own and falls through to share the sentence branch with 18.
            case 17:
            case 18:
                // 句子的闯关
                executeSentenceRankTask(param);

                break;

            default:
                // 单词的闯关
                executeTestRankTask(param);

                break;
        }
    }

    /**
     * 请求排名数据 - 句子的闯关
     *
     * @param param 此次业务请求所要的所有数据
     */
    private void executeSentenceRankTask(TestRankTask.TestRankTaskParam param) {

        // All four executors pass the same param and a fresh listener, so they differ only in
        // which task class makes the request.
        new SentenceTestRankTask(context, new TestRankTaskListener(context), param).execute();
    }

    /**
     * 请求排名数据 - 单词的闯关
     *
     * @param param 此次业务请求所要的所有数据
     */
    private void executeTestRankTask(TestRankTask.TestRankTaskParam param) {

        new TestRankTask(context, new TestRankTaskListener(context), param).execute();
    }

    /**
     * 请求排名数据 - 单词的听写闯关
     *
     * @param param 此次业务请求所要的所有数据
     */
    private void executeDictationTestRankTask(TestRankTask.TestRankTaskParam param) {

        new DictationTestRankTask(context, new TestRankTaskListener(context), param).execute();
    }

    /**
     * 请求排名数据 - 单词的手写闯关
     *
     * @param param 此次业务请求所要的所有数据
     */
    private void executeWriteTestRankTask(TestRankTask.TestRankTaskParam param) {

        new WriteTestRankTask(context, new TestRankTaskListener(context), param).execute();
    }

    /**
     * Non-static inner class, so its callbacks can reach the enclosing model's presenter field.
     */
    private class TestRankTaskListener extends BaseTaskListener<TestRankResult> {

        public TestRankTaskListener(Activity activity) {

        }

        @Override
        public void onTaskStart() {

        }

        @Override
        public void onTaskComplete(@Nullable TestRankResult result, @Nullable Exception e) {

        }

        @Override
        public void onSuccessReturn(@NonNull TestRankResult result) {

            LogUtil.i("LS_WORDTestRankTAG", UnitRankModel.class.getSimpleName() + "，"
                    + " 业务请求正常返回了");

            // Three values are taken from the result and handed over in one call: the rank list,
            // then the English motto, then the Chinese one.
            presenter.updateSuccess(result.getTestRank(), result.getRankMottoEn(), result.getRankMottoCh());
        }

        @Override
        public void onNetworkBroken() {
            LogUtil.i("LS_WORDTestRankTAG", UnitRankModel.class.getSimpleName() + " ，" +
                    "网络IO异常或网络数据解析错误了");

            // Covers both an IO failure and a response that could not be parsed, and the presenter
            // receives the same call for either.
            presenter.netWorkError();
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String errMsg) {

            LogUtil.i("LS_WORDTestRankTAG", UnitRankModel.class.getSimpleName() + "，"
                    + "返回了业务错误信息：" + errMsg);

            // The server's error text is passed on unchanged.
            presenter.errorWithMessage(errMsg);
        }

        @Override
        public void onTaskCancel() {
            LogUtil.w("LS_WORDTestRankTAG", UnitRankModel.class.getSimpleName() + "，"
                    + "的网络请求被取消了");

            // Unlike the other outcomes, cancellation is logged at warning level before the
            // presenter is told.
            presenter.cancel();
        }
    }

}
