/*
 * Shows an English word with a set of Chinese options and a countdown, then reports the learner's
 * answer to the study engine. Its inputs arrive as one StartParam through BaseFragmentFactory, and
 * takeOutYourSerializable copies them into fields. onCreateViewCallback then binds the views, and
 * initView wires the option view. The option view's callbacks update the shared StudyResultCore
 * and ask SubmitBridge for the next question after a delay computed by getSwitchDelay. Tapping the
 * horn speaks the word, and right or wrong answers play matching sounds through BGMHelper.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.origin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.base.fragment.BaseFragmentFactory;
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper;
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.origin.model.WatchChooseChineseOriginQuestion;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore;
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.UtilsKt;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.util.errorcanary.ErrorCanary;
import com.pelnerex.smartword.widget.chooseoption.ChooseOptionView;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;

import java.io.Serializable;

public class WatchChooseChineseFragment extends BaseFragment {
  @BindView(R.id.word_view)
  RelayoutTextView wordView;
  @BindView(R.id.unknow_layout)
  LinearLayout unKnowLayout;
  @BindView(R.id.choose_option_view)
  ChooseOptionView chooseOptionView;

  @BindView(com.pelnerex.smartword.phone.R.id.horn_view)
  ImageView hornView;
  @BindView(com.pelnerex.smartword.phone.R.id.right_top_horn_container)
  FrameLayout hornContainer;

  /**
   * Set in onCreateViewCallback and released in onDestroyView.
   */
  Unbinder unbinder;

  /**
   * Shared with the study engine: the option callbacks mark it before handing it to nextQuestion.
   */
  private StudyResultCore result;
  private StudyScene studyScene;
  private WatchChooseChineseOriginQuestion question;
  private SubmitBridge submitBridge;

  /**
   * Packs the four arguments into a StartParam, so the fragment receives them through the factory
   * rather than through a constructor.
   */
  public static Fragment getInstance(StudyScene studyScene,
                                     WatchChooseChineseOriginQuestion question,
                                     StudyResultCore result,
                                     SubmitBridge submitBridge) {
    return BaseFragmentFactory.newInstance(
        new WatchChooseChineseFragment(),
        new StartParam(studyScene, question, result, submitBridge)
    );
  }

  @Override
  protected void takeOutYourSerializable(@NonNull Serializable yourSerializable) throws ClassCastException {
    // Any other payload logs an error and shows a short toast, leaving all four fields as they
    // were.
    if (yourSerializable instanceof StartParam) {
      this.question = ((StartParam) yourSerializable).question;
      this.studyScene = ((StartParam) yourSerializable).studyScene;
      this.result = ((StartParam) yourSerializable).result;
      this.submitBridge = ((StartParam) yourSerializable).submitBridge;
    } else {
      ErrorCanary.Companion.alertError("WatchChooseChineseOriginQuestion", "未获取题目内容", null);
      ToastUtil.toastShort(getContext(), "未获取题目内容");
    }
  }

  @Override
  public void onDestroyView() {
    // The countdown is stopped before unbind because unbind nulls chooseOptionView.
    chooseOptionView.stopCountDown();
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
    // Binding must come before initView, which reads the bound views.
    unbinder = ButterKnife.bind(this, view);
    initView();

    // Each time the view is created, this records a statistics event and a local study-log entry
    // holding the word's English text.
    StatisticsUtil.onEvent(activity, "ZN00000086");
    UserStudyRecordLocalLogger.getInstance().log("开始看英文选中文", question.getWord().getEnglish());
  }

  private void initView() {
    // Switches the screen theme through the bridge before the word is shown.
    ThemeChangeBridge.Companion.changeTo(submitBridge, getActivity(), ThemeChangeBridge.Theme.GREEN_FIGURE);
    UtilsKt.tryStopAnim(hornView);
    wordView.setRelayoutText(question.getWord().getEnglish());
    hornContainer.setOnClickListener(new ViewClickListener(1000) {
      @Override
      protected void onViewClick(View v) {
        StatisticsUtil.onEvent(activity, "ZN00000088");

        speakWord();
      }
    });
    // The arguments are the option list, the correct Chinese text, the answer callbacks, the
    // countdown length and the finish animation time. The animation time is also added into every
    // switch delay.
    chooseOptionView.init(question.getOptionModel().getOptionList(),
        question.getWord().getChinese(false),
        new ChooseOptionView.OptionListener() {
          @Override
          public void onOptionClickListener(boolean isRight) {
            // The flag is set before nextQuestion so that the submitted result carries it.
            result.setAnswerRight(isRight);
            submitBridge.nextQuestion(
                getActivity(),
                result,
                getSwitchDelay(isRight)
            );

            playAnswerBgm(isRight);
          }

          @Override
          public void onUnKnowClickListener() {
            // A don't-know answer counts as wrong, is also flagged separately, and then follows
            // the wrong-answer delay.
            result.setAnswerRight(false);
            result.setUnKnow(true);
            playAnswerBgm(false);

            submitBridge.nextQuestion(
                getActivity(),
                result,
                getSwitchDelay(false)
            );
          }

          @Override
          public void onCountdownEnd() {
            // A timeout only marks the result; this callback does not call nextQuestion itself.
            result.setAnswerRight(false);
            result.setTimeOut(true);
          }
        },
        question.getCountdownTime(),
        question.getConfig().getChooseFinishAnimTime()
    );
  }

  /**
   * Adds the finish animation time to the right or wrong delay. With a switch delay of 500, a
   * wrong delay of 1500 and an animation time of 300, a right answer waits 800 and a wrong one
   * waits 1800, in the config's units.
   */
  private int getSwitchDelay(boolean isRight) {
    return (isRight ? question.getConfig().getSwitchDelay() : question.getConfig().getWrongSwitchDelay()) + question.getConfig().getChooseFinishAnimTime();
  }

  /**
   * Passes vHelper, the word and hornView so the horn icon is animated while the word is spoken.
   */
  private void speakWord() {
    UtilsKt.speakWordWithAnimal(vHelper, question.getWord(), hornView);
  }

  private void playAnswerBgm(boolean isRight){
    if (isRight){
      BGMHelper.startRightBGM();
    } else {
      BGMHelper.startWrongBGM();
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_watch_word_choose_chinese;
  }

  /**
   * Holds the fragment's four inputs in one Serializable so they travel as a single parameter. The
   * enclosing class reads its private fields directly.
   */
  public static class StartParam implements Serializable {
    private StudyScene studyScene;
    private WatchChooseChineseOriginQuestion question;
    private StudyResultCore result;
    private SubmitBridge submitBridge;

    public StartParam(StudyScene studyScene,
                      WatchChooseChineseOriginQuestion question,
                      StudyResultCore result,
                      SubmitBridge submitBridge) {
      this.studyScene = studyScene;
      this.question = question;
      this.result = result;
      this.submitBridge = submitBridge;
    }
  }
}
