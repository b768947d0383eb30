/*
 * Fetches the vocabulary-test configuration each time the screen resumes, then fills in the timing
 * tips. The "see result" button appears only when the server reports a completed test. While the
 * request runs, a loading view and a mask are shown. A null or unsuccessful result switches to the
 * network-broken view, whose retry path reaches reloadData and runs the same request. The two
 * buttons open the test and report screens.
 */
package com.pelnerex.smartword.activity.vocabularytest.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.vocabularytest.report.VocabularyTestReportActivity;
import com.pelnerex.smartword.activity.vocabularytest.test.VocabularyTestActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.task.vocabulary.test.config.VocabularyTestConfigResult;
import com.pelnerex.smartword.task.vocabulary.test.config.VocabularyTestConfigTask;

public class VocabularyTestGuideActivity extends BaseActivity {

  @BindView(R.id.start_vocabulary_test)
  TextView startVocabularyTest;

  @BindView(R.id.see_vocabulary_test_result)
  TextView seeVocabularyTestResult;

  @BindView(R.id.duration_tips_tv)
  TextView durationTipsTv;

  @BindView(R.id.count_down_second)
  TextView countDownSecond;

  @BindView(R.id.tips_when_suggest_duration)
  TextView suggestDurationTips;


  /**
   * Seconds before an unanswered question moves on, taken from the config result.
   */
  private int timeoutDuration;

  /**
   * Seconds after which the tips suggest choosing "不认识".
   */
  private int suggestDuration;

  private boolean isTested;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }


  @Override
  protected void onResume() {
    super.onResume();
    loadVocabularyConfigData();
  }

  private void loadVocabularyConfigData() {
    new VocabularyTestConfigTask(this, new TaskListener<VocabularyTestConfigResult>() {
      @Override
      public void onTaskStart(TaskListener<VocabularyTestConfigResult> taskListener) {
        getViewHelper().showLoadingView();
        getViewHelper().showMaskView();
      }

      @Override
      public void onTaskComplete(TaskListener<VocabularyTestConfigResult> taskListener, VocabularyTestConfigResult jsonResult, Exception exception) {
        getViewHelper().hideLoadingView();
        // The exception argument is not inspected; any null result or isSuccess() false counts as
        // a network failure.
        if (jsonResult != null && jsonResult.isSuccess()) {
          getViewHelper().showHaveDataView();
          handleResult(jsonResult);
        } else {
          getViewHelper().showNetworkBrokenView();
        }
      }

      @Override
      public void onCancel() {
        // Cancel hides only the loading view; it does not switch to the data or error view.
        getViewHelper().hideLoadingView();
      }
    }, VocabularyTestConfigResult.class).execute();
  }

  private void handleResult(VocabularyTestConfigResult jsonResult) {
    timeoutDuration = DS.toInt(jsonResult.getTimeoutDuration());
    suggestDuration = DS.toInt(jsonResult.getSuggestDuration());
    // Renders two highlighted second counts within grey text; with timeoutDuration 10 and
    // suggestDuration 5 the blue parts read "10秒" and "5秒", and a <br> splits the text into two
    // lines.
    durationTipsTv.setText(
        Html.fromHtml("<font color=\"#4bcaff\">" + timeoutDuration + "秒</font>"
            + "<font color=\"#4b545b\">未答题自动进入下一个" + "<br>" + "超过</font>"
            + "<font color=\"#4bcaff\">" + suggestDuration + "秒</font>"
            + "<font color=\"#4b545b\">时建议选择不认识</font>"));

    // With suggestDuration 5 this shows "5s", and the next tip reads "已过5秒，建议选择不认识".
    countDownSecond.setText(suggestDuration + "s");
    suggestDurationTips.setText("已过" + suggestDuration + "秒，建议选择不认识");

    startVocabularyTest.setText("开始词汇量检测");
    isTested = jsonResult.isTested();
    if (isTested) {
      seeVocabularyTestResult.setVisibility(View.VISIBLE);
    } else {
      seeVocabularyTestResult.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.start_vocabulary_test)
  public void enterVocabularyTest() {
    startActivity(new Intent(this, VocabularyTestActivity.class));
  }

  @OnClick(R.id.see_vocabulary_test_result)
  public void enterVocabularyTestReport() {
    startActivity(new Intent(this, VocabularyTestReportActivity.class));
  }

  @Override
  protected void reloadData() {
    super.reloadData();
    loadVocabularyConfigData();
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_vocabulary_guide_new;
  }

  @Override
  protected CharSequence getTitleText() {
    return "词汇量检测";
  }
}
