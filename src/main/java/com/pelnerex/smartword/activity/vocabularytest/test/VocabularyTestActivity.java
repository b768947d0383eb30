/*
 * Runs a timed vocabulary quiz. onCreate starts the VocabularyTestHelper and loads questions. On
 * success, handleResult gives the helper its lexicons, shows the first question, reads the
 * available and suggested durations, and builds and starts one CountdownTimer that is reused for
 * every question. An option tap, the "unknown" button and a timeout all go through next, which
 * records an HRWord, reports wrong choices, asks the helper for the next question and restarts the
 * timer, or calls gotoReport when the test ends. Lifecycle, focus and back-press handling pause,
 * resume or cancel that timer.
 */
package com.pelnerex.smartword.activity.vocabularytest.test;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.vocabularytest.WordOptionAdapter;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.Option;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.Question;
import com.pelnerex.smartword.task.vocabulary.test.submit.VocabularyTestSubmitTask;
import com.pelnerex.smartword.task.vocabulary.test.words.VocabularyTestResult;
import com.pelnerex.smartword.task.vocabulary.test.words.VocabularyTestTask;
import com.pelnerex.smartword.widget.RecordClickListener;
import com.pelnerex.smartword.widget.RoundProgressBar;
import com.pelnerex.smartword.widget.dialog.ConfirmDialog;

/**
 * 词汇量检测页面
 */

public class VocabularyTestActivity extends BaseActivity
{

    /**
     * Progress scale: onTick shows DEFAULT_FULL_PROGRESS minus the elapsed percent, so the bar
     * shrinks from 100 toward 0.
     */
    private static final int DEFAULT_FULL_PROGRESS = 100;

    /**
     * Milliseconds per second; converts the second-based durations into timer values and back.
     */
    private static final int MSECOND = 1000;
    @BindView(R.id.option_recyclerview)
    RecyclerView optionRecyclerView;

    @BindView(R.id.count_down_progress)
    RoundProgressBar progressBar;

    //答题时剩余时间
    @BindView(R.id.count_down_time_tv)
    TextView countDownTv;

    //答题时间超过点提示部分
    @BindView(R.id.tips_when_10s)
    TextView suggestionDurationTips;

    @BindView(R.id.first_description)
    TextView description;

    @BindView(R.id.unknown_word_btn)
    TextView unknownWordBtn;

    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    /**
     * Becomes true at the end of the first onResume. Until then, onResume and focus changes do not
     * resume the timer, leaving the first start to rendererView.
     */
    private boolean initied = false;

    private WordOptionAdapter wordOptionAdapter;

    private Context context;

    /**
     * Current question; it becomes null once the helper has none left, and the option listener
     * then goes to the report.
     */
    private Question question;

    /**
     * Created in rendererView on a successful load and reused across questions through restart.
     */
    private CountdownTimer countdownTimer;

    //总的可用时间
    private int timeoutDuration;

    //建议时间
    private int suggestDuration;

    private VocabularyTestHelper testHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        context = this;
        testHelper = new VocabularyTestHelper(this);
        // The helper is started before any data loads; its question list is filled later in
        // initQuestionAndOptionAdapter.
        testHelper.startTest();
        initData();
    }

    private void initData()
    {
        loadData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Losing focus, for example to a dialog, pauses the countdown, and regaining it resumes
        // the countdown.
        if (initied && !hasFocus && null != countdownTimer)
        {
            countdownTimer.pause();
        }
        else if (initied && hasFocus && null != countdownTimer)
        {
            countdownTimer.resume();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (initied && null != countdownTimer)
        {
            // resume posts nothing if a RUN message is already pending or no time remains, so
            // repeated resumes do not speed up the countdown.
            countdownTimer.resume();
        }

        initied = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (null != countdownTimer)
        {
            // Pauses even before initied is set, because pause only depends on the timer existing.
            countdownTimer.pause();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (null != countdownTimer)
        {
            // cancel removes pending messages, so no onTick or onFinish runs after destroy.
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        if (null != countdownTimer)
        {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onSafeBack()
    {
        if (null != countdownTimer)
        {
            // Time stops while the confirm dialog is open. "确定结束" cancels the timer and finishes,
            // and "继续检测" resumes it.
            countdownTimer.pause();
        }

        new ConfirmDialog(this)
                .showCancelAndConfirm(false,
                        null,
                        "检测尚未完成，确定要结束吗？",
                        "确定结束",
                        "继续检测",
                        new RecordClickListener("结束检测") {
                            @Override
                            public void onRViewClick(View view)
                            {
                                if (VocabularyTestActivity.this.countdownTimer != null)
                                {
                                    countdownTimer.cancel();
                                }

                                finish();

                            }
                        },
                        new RecordClickListener("继续检测") {
                            @Override
                            public void onRViewClick(View view)
                            {
                                if (VocabularyTestActivity.this.countdownTimer != null)
                                {
                                    countdownTimer.resume();
                                }
                            }
                        });

    }

    private void initCountDownTimer()
    {
        //与规定时间一致
        countdownTimer = new CountdownTimer(timeoutDuration * MSECOND, MSECOND) {
            @Override
            public void onTick(long millisUntilFinished, int percent)
            {
                progressBar.setBarProgress(DEFAULT_FULL_PROGRESS - percent);

                countDownTv.setText(millisUntilFinished / MSECOND + "s");

                suggestionDurationTips.setText("已过" + suggestDuration + "秒，建议选择不认识");


                // Compares remaining seconds with suggestDuration. With suggestDuration 10, the
                // tick at 10000 ms shows the tip and highlights the unknown button, and earlier
                // ticks hide the tip and keep the normal style.
                if (millisUntilFinished / MSECOND <= suggestDuration)
                {
                    suggestionDurationTips.setVisibility(View.VISIBLE);
                    activeUnknownBtn();
                }
                else
                {
                    suggestionDurationTips.setVisibility(View.INVISIBLE);
                    resumeUnknownBtn();
                }
            }

            @Override
            public void onFinish()
            {
                stopCountDownProgress();
                // On timeout, the helper's unanswered option is recorded as the answer and the
                // quiz moves on as if it were chosen.
                next(testHelper.getUnanswerOption(question));//规定的时间内没做完
            }
        };
    }

    private void activeUnknownBtn()
    {
        unknownWordBtn.setBackground(context.getResources().getDrawable(R.drawable.selector_rect_c1_1_40_press_c1_1_60));
        ColorStateList colorStateList = getResources()
                .getColorStateList(R.color.selector_c1_1_press_c4_1);
        unknownWordBtn.setTextColor(colorStateList);
    }

    private void resumeUnknownBtn()
    {
        unknownWordBtn.setBackground(context.getResources().getDrawable(R.drawable.selector_rect_c1_3_40_press_c1_3_60));
        ColorStateList colorStateList = getResources()
                .getColorStateList(R.color.selector_c1_3_press_c4_1);
        unknownWordBtn.setTextColor(colorStateList);
    }

    /**
     * 从服务端接口加载数据
     */
    private void loadData()
    {
        new VocabularyTestTask(this, new TaskListener<VocabularyTestResult>() {
            @Override
            public void onTaskStart(TaskListener<VocabularyTestResult> taskListener)
            {
                getViewHelper().showLoadingView();

                getViewHelper().showMaskView();
            }

            @Override
            public void onTaskComplete(TaskListener<VocabularyTestResult> taskListener, VocabularyTestResult response, Exception exception)
            {
                getViewHelper().hideLoadingView();

                if (response != null && response.isSuccess())
                {
                    getViewHelper().showHaveDataView();

                    handleResult(response);
                }
                else
                {
                    getViewHelper().showNetworkBrokenView();
                }
            }

            @Override
            public void onCancel()
            {
                getViewHelper().hideLoadingView();
            }
        }, VocabularyTestResult.class).execute();
    }

    /**
     * 处理服务端数据
     */
    private void handleResult(VocabularyTestResult response)
    {
        // Order matters: the durations must be assigned before rendererView, because
        // initCountDownTimer and resumeCountDownProgress read timeoutDuration.
        initQuestionAndOptionAdapter(response);

        //计时器
        assginDurationData(response);

        rendererView();

    }

    /**
     * 赋值规定时间
     */
    private void assginDurationData(VocabularyTestResult response)
    {
        //规定的时间
        timeoutDuration = DS.toInt(response.getAvailableDuration());

        //建议答题的时间
        suggestDuration = DS.toInt(response.getSuggestDuration());
    }

    private void rendererView()
    {
        //计时器
        initCountDownTimer();

        // Resets the bar to full and the label to the total seconds before the first tick arrives.
        resumeCountDownProgress();

        setUnknownListener();

        //开始倒计时
        if (countdownTimer != null)
        {
            // start posts the first RUN after one interval, so the first onTick arrives one second
            // in.
            countdownTimer.start();
        }
    }


    private void setUnknownListener()
    {
        unknownWordBtn.setOnClickListener(new RecordClickListener(500, "不认识") {
            @Override
            protected void onRViewClick(View view)
            {
                // The helper supplies the option that stands for "don't know"; it is recorded and
                // handled like a chosen option.
                next(testHelper.getUnknownOption(question));
            }
        });
    }

    private void initQuestionAndOptionAdapter(VocabularyTestResult response)
    {
        // firstQuestion and nextQuestion draw from the list set here.
        testHelper.setLexicons(response.convertToAnswerList());

        //第一题
        LinearLayoutManager manager = new LinearLayoutManager(this);
        optionRecyclerView.setLayoutManager(manager);
        optionRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The result is dereferenced on the next line, so a successful response must yield at
        // least one question.
        question = testHelper.firstQuestion();

        wordOptionAdapter = new WordOptionAdapter(this, question.getOptionList());
        wordOptionAdapter.setOnOptionCLickListener(new WordOptionAdapter.OnOptionItemClickListener() {
            @Override
            public void onItemClick(View view, Option option)
            {
                // A null question means the test has ended, so any further tap opens the report.
                if (question != null)
                {
                    next(option);
                }
                else
                {
                    testHelper.gotoReport();
                }
            }
        });
        optionRecyclerView.setAdapter(wordOptionAdapter);
        description.setText(question.getDescription());
    }

    private void next(Option selectOption)
    {
        optionRecyclerView.setEnabled(false);

        // The answer is recorded before advancing because configAnswerResult reads the current
        // question's lexicon id and the timer's elapsed time, and both change in gotoNextQuestion.
        addToAnswerResult(selectOption);

        gotoNextQuestion(selectOption);

        optionRecyclerView.setEnabled(true);
    }

    private void addToAnswerResult(Option selectOption)
    {
        if (selectOption != null)
        {
            // A null option records nothing.
            testHelper.addAnswerResults(configAnswerResult(selectOption));
        }

    }

    @NonNull
    private VocabularyTestSubmitTask.HRWord configAnswerResult(Option option)
    {
        if (question != null)
        {
            VocabularyTestSubmitTask.HRWord reword = new VocabularyTestSubmitTask.HRWord();
            reword.word = option.getQuestion();
            reword.option = option.getFlag();
            reword.wordset_level = question.getLexiconId() + "";
            reword.option_description = option.getDescription();

            if (null != countdownTimer)
            {
                // getGoneTime is (total - remaining) / 1000. With a total of 20000 and three RUNs
                // (remaining 17000), it records 3 seconds. If the timer is null, duration keeps
                // its default value.
                reword.duration = countdownTimer.getGoneTime();// 单位为秒
            }

            return reword;
        }

        return null;
    }

    private void gotoNextQuestion(Option selectOption)
    {
        resumeUnknownBtn();

        // Stops the old question's pending RUN so it cannot tick or finish after the answer;
        // refreshAnswerArea restarts it.
        countdownTimer.cancel();

        // Only a non-null, incorrect option is reported as wrong.
        if (selectOption != null && !selectOption.isCorrect())
        {
            testHelper.wrong();
        }

        question = testHelper.nextQuestion();

        // A null selectOption ends the test and goes to the report even when the helper returned a
        // next question.
        if (question != null && selectOption != null)
        {
            refreshAnswerArea(question);
        }
        else
        {
            testHelper.gotoReport();
        }
    }

    private void refreshAnswerArea(Question question)
    {
        wordOptionAdapter.nofityData(question.getOptionList());
        description.setText(question.getDescription());

        resumeCountDownProgress();

        // restart resets the remaining time to the total and posts a RUN one interval later.
        countdownTimer.restart();

        suggestionDurationTips.setVisibility(View.INVISIBLE);
    }


    private void stopCountDownProgress()
    {
        // On timeout, the bar and label are zeroed before next moves on.
        progressBar.setBarProgress(0);//规定的时间内没做完
        countDownTv.setText("0s");
    }

    private void resumeCountDownProgress()
    {
        progressBar.setBarProgress(DEFAULT_FULL_PROGRESS);
        countDownTv.setText(timeoutDuration + "s");
    }

    @Override
    protected void reloadData()
    {
        super.reloadData();
        // Each successful reload runs handleResult again, which builds a new timer in
        // rendererView.
        loadData();
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_vocabulary_test;
    }

    @Override
    protected CharSequence getTitleText()
    {
        return "词汇量检测";
    }

}
