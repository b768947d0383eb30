/*
 * Runs one quiz question: the word's Chinese meaning is shown and the learner picks the matching
 * English option, and a wrong, unknown or timed-out answer switches the same page into a two-step
 * study mode. getInstance packs the scene, question and submit bridge into a StartParam.
 * takeOutYourSerializable unpacks it and starts a NumericChooseResult clock. onCreateViewCallback
 * then binds the views and wires NewOptionView callbacks that fill in that result and either hand
 * it to bridge.nextQuestion or open study mode. initView reads question and bridge, so the start
 * parameters must be taken out before the view is created.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.numeric;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait.ForceWaitRecord;
import com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait.ReviewForceWaitConfig;
import com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait.ReviewForceWaitController;
import com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait.ShowForceWaitDialog;
import com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait.TodaySingleChooseAnswerUpdater;
import com.pelnerex.smartword.activity.singleh5.worddetail.WordDetailActivity;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.base.fragment.BaseFragmentFactory;
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.StrengthenProgressView;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechinesenumeric.NewOptionView;
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric.model.NumericChooseResult;
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.numeric.model.WatchChooseEnglishNumericQuestion;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ContinuousRightBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.UtilsKt;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.CommonConfig;
import com.pelnerex.smartword.model.word.Word;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.util.errorcanary.ErrorCanary;
import com.pelnerex.smartword.widget.dialog.IKnowDialog;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView;

import java.io.Serializable;

public class WatchChooseEnglishNumericFragment extends BaseFragment {

    /**
     * The StartParam built here is the only type takeOutYourSerializable accepts; anything else
     * leaves the fragment without a question.
     */
    public static Fragment getInstance(StudyScene studyScene, WatchChooseEnglishNumericQuestion question, SubmitBridge submitBridge){
        return BaseFragmentFactory.newInstance(new WatchChooseEnglishNumericFragment(), new StartParam(studyScene, question, submitBridge));
    }

    public static class StartParam implements Serializable {
        private StudyScene studyScene;
        private WatchChooseEnglishNumericQuestion question;
        private SubmitBridge submitBridge;
        public StartParam(StudyScene studyScene, WatchChooseEnglishNumericQuestion question, SubmitBridge submitBridge){
            this.studyScene = studyScene;
            this.question = question;
            this.submitBridge = submitBridge;
        }
    }
    private StudyScene studyScene;
    private WatchChooseEnglishNumericQuestion question;
    private NumericChooseResult result;
    private SubmitBridge bridge;

    /**
     * Copies the question, scene and bridge out of the StartParam and creates the result. Any
     * other serializable is reported through ErrorCanary and a toast, and every field is left
     * unset.
     */
    @Override
    protected void takeOutYourSerializable(@NonNull Serializable serializable) throws ClassCastException {
        if (serializable instanceof StartParam) {
            StartParam param = (StartParam)serializable;
            this.question = param.question;
            this.studyScene = param.studyScene;
            // The result is typed by the question type and started at once. Its start time is the
            // base for recordFirstChooseTime and for the two-second speaking check in
            // isAbandonSpeak.
            this.result = new NumericChooseResult(question.getQuestionType());
            this.result.start();
            this.bridge = param.submitBridge;
        } else {
            ErrorCanary.Companion.alertError("WatchChooseEnglishNumericQuestion", "未获取题目内容", null);
            ToastUtil.toastShort(getContext(), "未获取题目内容");
        }
    }

    @BindView(R.id.word_view)
    RelayoutTextView wordView;
    @BindView(R.id.unknow_layout)
    LinearLayout unKnowLayout;
    @BindView(R.id.choose_option_view)
    NewOptionView chooseOptionView;
    @BindView(R.id.study_mode_word_view)
    RelayoutTextView studyModeWordView;
    @BindView(R.id.word_explain_view)
    RelayoutTextView wordExplainView;
    @BindView(R.id.phonetic_notation_view)
    TextView phoneticNotationView;
    @BindView(R.id.mnemonic_tv)
    TextView mnemonicTv;
    @BindView(R.id.mnemonic_container)
    FrameLayout mnemonicContainer;
    @BindView(R.id.strengthen_progress_bar)
    StrengthenProgressView strengthenProgressBar;
    @BindView(R.id.page_hint_view)
    TextView pageHintView;
    @BindView(R.id.show_meaning_small_view)
    TextView showMeaningSmallView;
    @BindView(R.id.word_detail_view)
    TextView allExplainView;
    @BindView(R.id.bottom_btn_layout)
    LinearLayout bottomBtnLayout;
    @BindView(R.id.choose_mode_container)
    FrameLayout chooseModeContainer;
    @BindView(R.id.study_mode_container)
    FrameLayout studyModeContainer;
    @BindView(R.id.bottom_btn)
    TextView bottomBtn;

    @BindView(R.id.speak_word_first_then_answer)
    TextView speakWordFirstThenAnswer;
    // *****右上角小喇叭 -> 小喇叭动画的容器
    @BindView(com.pelnerex.smartword.phone.R.id.right_top_horn_container)
    FrameLayout hornContainer;
    @BindView(com.pelnerex.smartword.phone.R.id.horn_view)
    ImageView hornView;
    @BindView(com.pelnerex.smartword.phone.R.id.review_anim_view)
    ReviewAnimatorView reviewAnimatorView;
    @BindView(com.pelnerex.smartword.phone.R.id.word_group_iv)
    ImageView wordGroupIv;
    Unbinder unbinder;

    /**
     * The countdown is stopped before unbinding, while chooseOptionView is still bound;
     * ButterKnife's unbind clears the bound view fields.
     */
    @Override
    public void onDestroyView() {
        chooseOptionView.stopCountDown();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_watch_choose_english_numeric;
    }

    @Override
    protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
        // 改变背景
        ThemeChangeBridge.Companion.changeTo(bridge, getActivity(), ThemeChangeBridge.Theme.GREEN);
        // Binding must come before initView, which touches the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        StatisticsUtil.onEvent(activity, "ZN00000086");
        UserStudyRecordLocalLogger.getInstance().log("开始看英文选中文", question.getWord().getEnglish());
    }

    private void initView(){
        // The word-group icon shows only when the question is a word group.
        vHelper.setVisible(wordGroupIv, question.isWordGroup(), true);
        // The prompt is the Chinese meaning, with part of speech when the question config asks for
        // it; the English word is the answer among the options.
        String word = question.getWord().getChinese(question.getConfig().isShowPos());
        wordView.setRelayoutText(word);
        UtilsKt.tryStopAnim(hornView);

        // The top-right horn starts hidden and is shown only after the learner reports knowing the
        // word in onFirstKnow.
        vHelper.hide(hornContainer);
        hornContainer.setOnClickListener(new ViewClickListener(1000) {
            @Override
            protected void onViewClick(View view) {
                speakWord();
            }
        });
        // The English word is passed as the correct option. The trailing arguments are the
        // know-phase timeout, the answer timeout, the finish-animation time, the real timeout and
        // a force-wait controller built for this question and scene.
        chooseOptionView.init(question.getOptionModel().getOptionList(), question.getWord().getEnglish(), true, new NewOptionView.OptionListener() {
            @Override
            public void onOptionClickListener(boolean isCorrect, boolean isSpecial) {
                // A right pick records RIGHT and advances after the right or special delay. A
                // wrong pick records WRONG and opens study mode after the wrong delay. Both play
                // the answer sound and log the pick for today's single-choice accuracy.
                if (isCorrect) {
                    result.setSeparateResult(NumericChooseResult.SeparateResultState.RIGHT);
                    bridge.nextQuestion(getActivity(), result, getSwitchDelay(isCorrect, isSpecial));
                } else {
                    result.setSeparateResult(NumericChooseResult.SeparateResultState.WRONG);
                    gotoStudyModeDelay();
                }
                playAnswerBgm(isCorrect);
                //记录单选题正确率
                TodaySingleChooseAnswerUpdater.INSTANCE.save(new ForceWaitRecord(isCorrect, question.getWord().getEnglish()));
            }

            @Override
            public void onUnKnowClickListener() {
                // Unknown is handled like a wrong answer: wrong sound, a false accuracy record and
                // the same delayed switch to study mode.
                result.setSeparateResult(NumericChooseResult.SeparateResultState.UN_KNOW);
                playAnswerBgm(false);
                //记录单选题正确率
                TodaySingleChooseAnswerUpdater.INSTANCE.save(new ForceWaitRecord(false, question.getWord().getEnglish()));
                gotoStudyModeDelay();
            }

            // The delay is getSwitchDelay(false), that is the wrong-switch delay plus the
            // finish-animation time.
            private void gotoStudyModeDelay() {
                vHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoStudyMode();
                    }
                }, getSwitchDelay(false));
            }

            @Override
            public void onCountdownEnd() {
                // A timeout switches to study mode at once, with no delay, no sound and no
                // accuracy record.
                result.setSeparateResult(NumericChooseResult.SeparateResultState.TIME_OUT);
                gotoStudyMode();
            }

            @Override
            public void onFirstUnKnow() {
                // When the learner says they don't know the word, knowBefore becomes UN_KNOW,
                // study mode opens, the decision time is stored and WRONG is preset as the answer
                // result.
                result.setKnowBefore(NumericChooseResult.RememberState.UN_KNOW);
                gotoStudyMode();
                recordFirstChooseTime();
                result.setSeparateResult(NumericChooseResult.SeparateResultState.WRONG);
            }

            @Override
            public void onFirstKnow() {
                // Knowing the word presets RIGHT; a later option callback can overwrite that
                // result. The horn is revealed and the hint is made invisible, which keeps its
                // layout space.
                result.setKnowBefore(NumericChooseResult.RememberState.KNOW);
                recordFirstChooseTime();
                result.setSeparateResult(NumericChooseResult.SeparateResultState.RIGHT);
                vHelper.show(hornContainer);
                speakWordFirstThenAnswer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFirstTimeOut() {
                // Unlike the other first-stage callbacks, a first-stage timeout leaves knowBefore
                // unset.
                gotoStudyMode();
                recordFirstChooseTime();
                result.setSeparateResult(NumericChooseResult.SeparateResultState.TIME_OUT);
            }

        }, question.getConfig().getKnowTimeOut(), question.getConfig().getTimeoutDuration(), question.getConfig().getChooseFinishAnimTime(), question.getConfig().getRealTimeoutDuration(), initReviewForceWaitController(question, studyScene));
    }

    private ReviewForceWaitController initReviewForceWaitController(WatchChooseEnglishNumericQuestion question, StudyScene studyScene) {
        // The controller gets the current server time, today's single-choice error rate, the
        // question type, the scene, and the word's beta and wrong count. Its dialog callback
        // pauses the answer countdown and restarts it when the dialog is closed or confirmed.
        return new ReviewForceWaitController(ReviewForceWaitConfig.Companion.get(), ServerClock.getTime(), TodaySingleChooseAnswerUpdater.INSTANCE.getSingleChooseErrorRate(), question.getQuestionType(), studyScene, question.getWord().getBeta(), question.getWord().getWordWrongCount(), new ShowForceWaitDialog() {
            @Override
            public void showDialog() {
                chooseOptionView.stopCountDown();
                new IKnowDialog(getActivity(), "", CommonConfig.get().getForceWaitTips()).setOnCloseListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        chooseOptionView.startCountdown();
                    }
                }).setOnConfirmClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        chooseOptionView.startCountdown();
                    }
                }).show();
            }
        });
    }

    private void recordFirstChooseTime() {
        // The remember duration is the server time elapsed since result.start(), cast to int. For
        // example, a start at 1000 and a call at 4500 store 3500.
        result.setRememberDur((int) (ServerClock.getTime() - result.getStartTime()));
    }

    /**
     * Hides the choice layout and shows the study layout, then switches the theme to white and
     * fills the first study step before speaking the word.
     */
    private void gotoStudyMode() {
        chooseModeContainer.setVisibility(View.GONE);
        studyModeContainer.setVisibility(View.VISIBLE);
        initStudyMode();
        speakWord();
    }

    private void initStudyMode() {
        ThemeChangeBridge.Companion.changeTo(bridge, getActivity(), ThemeChangeBridge.Theme.WHITE);
        showFirstStrengthenView();
    }

    private void showFirstStrengthenView() {
        // The learner may move on only after the minimum strengthen-study time. For example, with
        // now at 10000 and a minimum of 3000, a tap works only once the server time exceeds 13000.
        final long allowNextStepTime = ServerClock.getTime() + question.getConfig().getMiniStrengthenStudyDur();
        mnemonicTv.setText(question.getReadWordCore().getMnemonic());
        // The mnemonic container is visible only when the mnemonic text is non-empty.
        vHelper.setVisible(mnemonicContainer, !TextUtils.isEmpty(question.getReadWordCore().getMnemonic()));

        Word word = question.getWord();
        studyModeWordView.setRelayoutText(word.getEnglish());
        wordExplainView.setRelayoutText(word.getChinese(question.getConfig().isShowPos()));
        phoneticNotationView.setText(word.getPhoneticNotation());
        strengthenProgressBar.setMaxStep(question.getStrengthenInfo().getMaxStrengthenStep());
        // The bar shows one less than the current strengthen step. For example, step 3 shows 2,
        // and a step of 0 or below shows -1.
        strengthenProgressBar.setProgress((question.getStrengthenInfo().getStrengthenStep() > 0) ? question.getStrengthenInfo().getStrengthenStep() - 1 : -1);
        bottomBtnLayout.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View view) {
                // An early tap only shows a toast; the study view stays as it is.
                if (ServerClock.getTime() > allowNextStepTime) {
                    showReReadView();
                } else {
                    ToastUtil.toastShorter(activity, "请认真记忆单词和中文意思", 1000L);
                }
            }
        });
    }

    private void showReReadView() {
        // A new deadline is taken from this moment, so the minimum study time starts again for the
        // re-read step.
        final long allowNextStepTime = ServerClock.getTime() + question.getConfig().getMiniStrengthenStudyDur();
        // The full-detail link and the mnemonic are hidden, and the meaning is blanked further
        // down, so the learner recalls it before tapping the small meaning view.
        vHelper.hide(mnemonicContainer, allExplainView);
        speakWord();
        vHelper.show(showMeaningSmallView);
        showMeaningSmallView.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View view) {
                // Tapping reveals the detail link, the mnemonic (if any) and the meaning text that
                // was cleared below.
                vHelper.hide(showMeaningSmallView);
                vHelper.show(allExplainView);
                vHelper.setVisible(mnemonicContainer, !TextUtils.isEmpty(question.getReadWordCore().getMnemonic()));
                wordExplainView.setRelayoutText(question.getWord().getChinese(question.getConfig().isShowPos()));
            }
        });
        wordExplainView.setRelayoutText("");
        pageHintView.setText(vHelper.getString(R.string.re_read_word_tips));
        bottomBtn.setText("下一词");
        // Replaces the first-step listener on the same layout, so the bottom button now submits
        // the result with no delay once the new deadline has passed.
        bottomBtnLayout.setOnClickListener(new ViewClickListener(200) {
            @Override
            protected void onViewClick(View view) {
                if (ServerClock.getTime() > allowNextStepTime) {
                    bridge.nextQuestion(getActivity(), result, 0);
                } else {
                    ToastUtil.toastShorter(activity, "请认真读出单词和中文意思", 1000L);
                }
            }
        });
    }

    @OnClick({R.id.phonetic_notation_layout, R.id.word_detail_view, com.pelnerex.smartword.phone.R.id.horn_container})
    public void onViewClicked(View view) {
        // The horn_container id here comes from the phone R class and is matched apart from the
        // right-top horn container wired in initView.
        int id = view.getId();
        if (id == R.id.phonetic_notation_layout) {
            speakWord();
        } else if (id == R.id.word_detail_view) {
            WordDetailActivity.start(activity, question.getWord().getEnglish());
        } else if (id == com.pelnerex.smartword.phone.R.id.horn_container) {
            // In review, the word's audio is refused for the first two seconds after the question
            // started.
            if (isAbandonSpeak()) {
                vHelper.toast("请先尝试自己读出来");
            } else {
                question.getWord().playAudio();
            }
        }
    }

    private boolean isAbandonSpeak() {
        // True only in the REVIEW scene within 2000 ms of the result's start. For example, a start
        // at 0 and a tap at 1500 give true, and a tap at 2500 gives false.
        return studyScene == StudyScene.REVIEW && ServerClock.getTime() - result.getStartTime() < 2000L;
    }

    private void speakWord() {
        // Speaks the word through the shared utility, which uses hornView for its animation.
        UtilsKt.speakWordWithAnimal(vHelper, question.getWord(), hornView);
    }

    private int getSwitchDelay(boolean isCorrect) {
        return getSwitchDelay(isCorrect, false);
    }

    /**
     * Each delay adds the finish-animation time to the base delay for the case. For example, a
     * switch delay of 500 and an animation time of 300 give 800 ms for a normal right answer. A
     * special right answer uses the special right delay instead, and wrong answers use the
     * wrong-switch delay.
     */
    private int getSwitchDelay(boolean isCorrect, boolean isSpecial) {
        int switchDelay;
        if (isCorrect) {
            if (isSpecial) {
                switchDelay = question.getConfig().getSpecialRightDelay() + question.getConfig().getChooseFinishAnimTime();
            } else {
                switchDelay = question.getConfig().getSwitchDelay() + question.getConfig().getChooseFinishAnimTime();
            }
        } else {
            switchDelay = question.getConfig().getWrongSwitchDelay() + question.getConfig().getChooseFinishAnimTime();
        }
        return switchDelay;
    }

    private void playAnswerBgm(boolean isCorrect) {
        // A right answer also plays the consecutive-right animation, but only when the bridge
        // implements ContinuousRightBridge.
        if (isCorrect) {
            BGMHelper.startRightBGM();
            showContinuousRight();
        } else {
            BGMHelper.startWrongBGM();
        }
    }

    private void showContinuousRight() {
        if (bridge instanceof ContinuousRightBridge) {
            ((ContinuousRightBridge) bridge).showContinuousRightAnim(getActivity(), reviewAnimatorView);
        }
    }

}
