/*
 * Presents a listen-and-choose question. It plays a word's pronunciation, lets the user pick its
 * Chinese meaning from options under a countdown, records the outcome in a StudyResultCore, and
 * asks the SubmitBridge to move on after a delay. getInstance packs the inputs into a Serializable
 * StartParam via BaseFragmentFactory, and takeOutYourSerializable unpacks them into fields.
 * onCreateViewCallback then binds views, sets up the options and horn, switches the theme and
 * schedules the first playback. The question, result and bridge fields must therefore be filled
 * before the view is created, and onDestroyView stops the countdown before unbinding.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.origin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.base.fragment.BaseFragmentFactory;
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper;
import com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.origin.model.ListenChooseChineseOriginQuestion;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore;
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.UtilsKt;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.util.errorcanary.ErrorCanary;
import com.pelnerex.smartword.widget.chooseoption.ChooseOptionView;

import java.io.Serializable;

public class ListenToChooseFragment extends BaseFragment {


  /**
   * Filled by ListenToChooseFragment_ViewBinding when onCreateViewCallback binds, and set back to
   * null by unbind in onDestroyView.
   */
  @BindView(R.id.choose_option_view) ChooseOptionView chooseOptionView;
  @BindView(com.pelnerex.smartword.phone.R.id.listen_horn_container) FrameLayout listenHornContainer;
  @BindView(com.pelnerex.smartword.phone.R.id.listen_horn_view) ImageView listenHornView;

  /**
   * Returned by ButterKnife.bind in onCreateViewCallback; onDestroyView calls unbind on it, so it
   * is non-null only while the view exists.
   */
  Unbinder unbinder;

  private ListenChooseChineseOriginQuestion question;
  /**
   * The same result object is mutated by the option callbacks and then handed to
   * submitBridge.nextQuestion, so the bridge sees the flags set just before the call.
   */
  private StudyResultCore result;
  private StudyScene studyScene;
  private SubmitBridge submitBridge;

  /**
   * The four inputs travel inside StartParam, so serializing it fails with
   * NotSerializableException if any object they reference is not Serializable.
   */
  public static Fragment getInstance(StudyScene studyScene,
      ListenChooseChineseOriginQuestion question, StudyResultCore result,
      SubmitBridge submitBridge) {
    return BaseFragmentFactory.newInstance(new ListenToChooseFragment(),
        new StartParam(studyScene, question, result, submitBridge));
  }

  @Override
  protected void takeOutYourSerializable(@NonNull Serializable serializable)
      throws ClassCastException {
    // If the payload is not a StartParam, all four fields stay null; the error is reported and a
    // short toast is shown, but no exception is thrown here.
    if (serializable instanceof StartParam) {
      StartParam startParam = (StartParam) serializable;
      this.question = startParam.question;
      this.studyScene = startParam.studyScene;
      this.result = startParam.result;
      this.submitBridge = startParam.submitBridge;

    } else {
      String msg = "未获取题目内容";
      ErrorCanary.Companion.alertError("ListenChooseChineseOriginQuestion", msg, null);
      ToastUtil.toastShort(getContext(), msg);
    }
  }

  @Override protected int getContentView() {
    return R.layout.fragment_listen_word_choose_chinese;
  }

  /**
   * The countdown is stopped before unbinding because unbind nulls chooseOptionView; stopping it
   * first also keeps onCountdownEnd from writing to the result once the view is gone.
   */
  @Override public void onDestroyView() {
    chooseOptionView.stopCountDown();
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
    // Binding must come first because initView and postToSpeak use the bound horn and option
    // views.
    unbinder = ButterKnife.bind(this, view);

    initView();
    // 置换皮肤到绿态
    ThemeChangeBridge.Companion.changeTo(submitBridge, getActivity(),
        ThemeChangeBridge.Theme.GREEN_FIGURE);
    // 延时读词
    postToSpeak();
    StatisticsUtil.onEvent(activity, "ZN00000089");

    // Logs the English form of the question's word to the local study record when the question is
    // shown.
    UserStudyRecordLocalLogger.getInstance().log("开始听单词选中文", question.getWord().getEnglish());
  }

  private void postToSpeak() {
    // The first playback is posted with a 200 ms delay through vHelper rather than started right
    // away during view creation.
    vHelper.postDelayed(new Runnable() {
      @Override public void run() {
        speakWord();
      }
    }, 200);
  }

  private void initView() {
    // Each tap on the horn container records a statistics event and plays the word again; the
    // ViewClickListener is built with 1000.
    listenHornContainer.setOnClickListener(new ViewClickListener(1000) {
      @Override protected void onViewClick(View v) {
        StatisticsUtil.onEvent(activity, "ZN00000091");
        speakWord();
      }
    });

    // The options list, the word's Chinese text from getChinese(false), the listener, the
    // countdown time and the finish animation time are all read from the question.
    chooseOptionView.init(question.getOptionModel().getOptionList(),
        question.getWord().getChinese(false), new ChooseOptionView.OptionListener() {
          @Override public void onOptionClickListener(boolean isRight) {
            // A chosen option records correctness, schedules the next question with the delay for
            // that outcome, then plays the right or wrong sound.
            result.setAnswerRight(isRight);
            submitBridge.nextQuestion(getActivity(), result, getSwitchDelay(isRight));
            playAnswerBgm(isRight);
          }

          @Override public void onUnKnowClickListener() {
            // 点击不认识，提交结果
            result.setAnswerRight(false);
            result.setUnKnow(true);
            playAnswerBgm(false);
            submitBridge.nextQuestion(getActivity(), result, getSwitchDelay(false));
          }

          // When the countdown ends, only the wrong and timed-out flags are set; no nextQuestion
          // call is made in this callback.
          @Override public void onCountdownEnd() {
            result.setAnswerRight(false);
            result.setTimeOut(true);
          }
        }, question.getCountdownTime(), question.getConfig().getChooseFinishAnimTime());
  }

  private int getSwitchDelay(boolean rightAnswer) {
    // The delay is the finish animation time plus the right or wrong switch delay; for example,
    // with an animation of 300, a switch delay of 500 and a wrong switch delay of 1000, a right
    // answer waits 800 and a wrong one 1300.
    int delayMills =
        rightAnswer ? question.getConfig().getSwitchDelay() : question.getConfig().getWrongSwitchDelay();
    return question.getConfig().getChooseFinishAnimTime() + delayMills;
  }

  private void speakWord() {
    // Passes the horn view along with the word so the utility can play the word and animate the
    // horn together.
    UtilsKt.speakWordWithAnimal(vHelper, question.getWord(), listenHornView);
  }

  /**
   * 播放答题对错bgm
   * */
  private void playAnswerBgm(boolean isRightAnswer) {
    BGMHelper.startRightOrWrongBGM(isRightAnswer);
  }

  /**
   * Carries the factory's inputs through the fragment's arguments; its fields are private but
   * readable by the enclosing fragment in takeOutYourSerializable.
   */
  public static class StartParam implements Serializable {
    private StudyScene studyScene;
    private ListenChooseChineseOriginQuestion question;
    private StudyResultCore result;
    private SubmitBridge submitBridge;

    public StartParam(StudyScene studyScene, ListenChooseChineseOriginQuestion question,
        StudyResultCore result, SubmitBridge submitBridge) {
      this.studyScene = studyScene;
      this.question = question;
      this.result = result;
      this.submitBridge = submitBridge;
    }
  }
}
