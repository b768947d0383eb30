/*
 * Runs one "see the English word, choose the Chinese meaning" question and reports its outcome
 * through a SubmitBridge. The question, scene, bridge and a fresh NumericChooseResult come from a
 * StartParam, and every later step reads them. The option view drives the flow through its
 * listener callbacks. A right choice submits after a delay. A wrong choice, an "unknown" answer or
 * a timeout switches to a study mode instead. In study mode the learner first reviews the word and
 * its meaning, then re-reads it with the meaning hidden. Each of these steps enforces a minimum
 * stay before the bottom button moves on, and the second step submits the result.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric;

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
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric.model.WatchChooseChineseNumericQuestion;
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

/**
 * Holds one question's state from the first choice through study mode; the ButterKnife fields are
 * valid only between onCreateViewCallback and onDestroyView.
 */
public class WatchChooseChineseNumericFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.word_view)
    RelayoutTextView wordView;
    @BindView(R.id.phonetic_notation_view)
    TextView phoneticNotationView;
    @BindView(R.id.word_detail_view)
    TextView allExplainView;
    @BindView(R.id.choose_option_view)
    NewOptionView chooseOptionView;
    @BindView(R.id.page_hint_view)
    TextView pageHintView;
    @BindView(R.id.bottom_btn)
    TextView bottomBtn;
    @BindView(R.id.strengthen_progress_bar)
    StrengthenProgressView strengthenProgressBar;
    @BindView(R.id.choose_mode_container)
    FrameLayout chooseModeContainer;
    @BindView(R.id.study_mode_container)
    FrameLayout studyModeContainer;
    @BindView(R.id.mnemonic_container)
    FrameLayout mnemonicContainer;
    @BindView(R.id.mnemonic_tv)
    TextView mnemonicTv;
    @BindView(R.id.study_mode_word_view)
    RelayoutTextView studyModeWordView;
    @BindView(R.id.word_explain_view)
    RelayoutTextView wordExplainView;
    @BindView(R.id.speak_word_first_then_answer)
    TextView speakWordFirstThenAnswer;
    @BindView(com.pelnerex.smartword.phone.R.id.horn_view)
    ImageView hornView;
    @BindView(com.pelnerex.smartword.phone.R.id.right_top_horn_container)
    FrameLayout hornContainer;
    @BindView(R.id.bottom_btn_layout)
    LinearLayout bottomBtnLayout;
    @BindView(com.pelnerex.smartword.phone.R.id.review_anim_view)
    ReviewAnimatorView reviewAnimatorView;
    @BindView(R.id.show_meaning_small_view)
    TextView showMeaningSmallView;
    @BindView(R.id.unknow_layout)
    LinearLayout unKnowLayout;
    /**
     * The next four fields are filled only by takeOutYourSerializable; result collects the outcome
     * that bridge.nextQuestion finally receives.
     */
    private WatchChooseChineseNumericQuestion question;
    private NumericChooseResult result;
    private SubmitBridge bridge;
    private StudyScene studyScene;

    /**
     * Wraps the three arguments in a StartParam so that BaseFragmentFactory can pass them to the
     * new fragment.
     */
    public static Fragment getInstance(StudyScene studyScene,
            WatchChooseChineseNumericQuestion question, SubmitBridge bridge) {
        return BaseFragmentFactory.newInstance(new WatchChooseChineseNumericFragment(),
                new StartParam(studyScene, question, bridge));
    }

    @Override
    protected void takeOutYourSerializable(@NonNull Serializable serializable)
            throws ClassCastException {
        // Any other payload leaves question, result and bridge unset; it only raises an error
        // report and a toast.
        if (serializable instanceof StartParam) {
            StartParam startParam = (StartParam) serializable;
            question = startParam.question;
            studyScene = startParam.studyScene;
            // result.start() marks the question's start time, which recordFirstChooseTime and
            // isAbandonSpeak measure from.
            result = new NumericChooseResult(question.getQuestionType());
            result.start();
            bridge = startParam.submitBridge;
        } else {
            ErrorCanary.Companion.alertError("WatchChooseChineseNumericQuestion",
                    "未获取题目内容", null);
            ToastUtil.toastShort(getContext(), "未获取题目内容");
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the option countdown before unbinding, so its timer cannot call back into views
        // that are no longer bound.
        chooseOptionView.stopCountDown();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected void onCreateViewCallback(View root, Bundle savedInstanceState) {
        // Choose mode uses the green theme; initStudyMode switches it to white once the learner
        // enters study mode.
        ThemeChangeBridge.Companion.changeTo(bridge, getActivity(), ThemeChangeBridge.Theme.GREEN);
        // Binding must come before initView, which reads the bound views.
        unbinder = ButterKnife.bind(this, root);
        initView();
        postToSpeak();
        StatisticsUtil.onEvent(activity, "ZN00000086");
        UserStudyRecordLocalLogger.getInstance()
                .log("开始看英文选中文", question.getWord().getEnglish());
    }

    private void postToSpeak() {
        // Speaks the word 200 ms after the view is created rather than at once.
        vHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                speakWord();
            }
        }, 200);
    }

    private void initView() {
        // The horn starts hidden and idle; onFirstKnow shows it once the learner says they know
        // the word.
        UtilsKt.tryStopAnim(hornView);
        wordView.setRelayoutText(question.getWord().getEnglish());
        vHelper.hide(hornContainer);
        hornContainer.setOnClickListener(new ViewClickListener(1000) {
            @Override
            protected void onViewClick(View v) {
                speakWord();
            }
        });
        // The option view gets the options, the correct Chinese text, the config timings and the
        // force-wait controller. It reports a first know/unknown/timeout stage through the
        // onFirst* callbacks and the final choice through the other callbacks.
        chooseOptionView.init(question.getOptionModel().getOptionList(),
                question.getWord().getChinese(false), false, new NewOptionView.OptionListener() {
                    @Override
                    public void onOptionClickListener(boolean isRight, boolean isSpecial) {
                        // A right answer submits after getSwitchDelay(true, isSpecial); for
                        // example, a switch delay of 500 and an animation time of 300 gives 800
                        // ms, while special answers use the special right delay instead.
                        if (isRight) {
                            result.setSeparateResult(
                                    NumericChooseResult.SeparateResultState.RIGHT);
                            bridge.nextQuestion(getActivity(), result, getSwitchDelay(isRight,
                                    isSpecial));
                        } else {
                            // A wrong answer does not submit here; the result is sent later from
                            // the re-read step of study mode.
                            result.setSeparateResult(
                                    NumericChooseResult.SeparateResultState.WRONG);
                            gotoStudyModeDelay();
                        }
                        playAnswerBgm(isRight);
                        // Each answer is saved as a ForceWaitRecord, and the single-choice error
                        // rate read in initReviewForceWaitController comes from this same updater.
                        TodaySingleChooseAnswerUpdater.INSTANCE.save(
                                new ForceWaitRecord(isRight, question.getWord().getEnglish()));
                    }

                    @Override
                    public void onUnKnowClickListener() {
                        result.setSeparateResult(
                                NumericChooseResult.SeparateResultState.UN_KNOW);
                        playAnswerBgm(false);
                        TodaySingleChooseAnswerUpdater.INSTANCE.save(
                                new ForceWaitRecord(false, question.getWord().getEnglish()));
                        gotoStudyModeDelay();
                    }

                    // Uses the wrong-answer delay plus the animation time, so the learner sees
                    // feedback before study mode replaces the options.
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
                        // ForceWaitRecord.
                        result.setSeparateResult(
                                NumericChooseResult.SeparateResultState.TIME_OUT);
                        gotoStudyMode();
                    }

                    @Override
                    public void onFirstUnKnow() {
                        // Records that the learner did not know the word before answering, then
                        // provisionally marks the result WRONG.
                        result.setKnowBefore(NumericChooseResult.RememberState.UN_KNOW);
                        gotoStudyMode();
                        recordFirstChooseTime();
                        result.setSeparateResult(
                                NumericChooseResult.SeparateResultState.WRONG);
                    }

                    @Override
                    public void onFirstKnow() {
                        // Stays in choose mode and marks the result RIGHT provisionally; a later
                        // option click or timeout overwrites the separate result.
                        result.setKnowBefore(NumericChooseResult.RememberState.KNOW);
                        recordFirstChooseTime();
                        speakWord();
                        result.setSeparateResult(
                                NumericChooseResult.SeparateResultState.RIGHT);
                        vHelper.show(hornContainer);
                        // INVISIBLE rather than GONE keeps the hint's space, so the layout does
                        // not shift.
                        speakWordFirstThenAnswer.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onFirstTimeOut() {
                        // Unlike onFirstUnKnow, this leaves the result's know-before state unset.
                        gotoStudyMode();
                        recordFirstChooseTime();
                        result.setSeparateResult(
                                NumericChooseResult.SeparateResultState.TIME_OUT);
                    }
                }, question.getConfig().getKnowTimeOut(),
                question.getConfig().getTimeoutDuration(),
                question.getConfig().getChooseFinishAnimTime(),
                question.getConfig().getRealTimeoutDuration(),
                initReviewForceWaitController(question, studyScene)
        );
    }

    /**
     * Builds the force-wait controller from the global config, the current server time, today's
     * single-choice error rate, and the question's type, scene, beta and wrong count. Its dialog
     * callback pauses the option countdown, and closing or confirming the dialog restarts it.
     */
    private ReviewForceWaitController initReviewForceWaitController(
            WatchChooseChineseNumericQuestion question, StudyScene studyScene) {
        ReviewForceWaitController controller = new ReviewForceWaitController(
                ReviewForceWaitConfig.Companion.get(),
                ServerClock.getTime(),
                TodaySingleChooseAnswerUpdater.INSTANCE.getSingleChooseErrorRate(),
                question.getQuestionType(), studyScene, question.getWord().getBeta(),
                question.getWord().getWordWrongCount(),
                new ShowForceWaitDialog() {
                    @Override
                    public void showDialog() {
                        chooseOptionView.stopCountDown();
                        new IKnowDialog(getActivity(), "",
                                CommonConfig.get().getForceWaitTips()
                        ).setOnCloseListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseOptionView.startCountdown();
                            }
                        }).setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseOptionView.startCountdown();
                            }
                        }).show();
                    }
                }
        );
        return controller;
    }

    /**
     * Remember duration is server time minus the start time, narrowed to int; a start of 10000 and
     * a current time of 13500 store 3500.
     */
    private void recordFirstChooseTime() {
        result.setRememberDur(((int) (ServerClock.getTime() - result.getStartTime())));
    }

    /**
     * Several callbacks reach this method; each call hides choose mode, builds study mode and
     * speaks the word again.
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

    /**
     * The deadline is fixed when the view is shown. With a minimum study duration of 3000, taps
     * within 3000 ms only toast, and the check needs the time to be strictly greater.
     */
    private void showFirstStrengthenView() {
        final long allowNextStepTime = ServerClock.getTime() +
                question.getConfig().getMiniStrengthenStudyDur();
        mnemonicTv.setText(question.getReadWordCore().getMnemonic());
        // The mnemonic box is shown only when the mnemonic text is non-empty.
        vHelper.setVisible(mnemonicContainer,
                !TextUtils.isEmpty(question.getReadWordCore().getMnemonic()));
        Word word = question.getWord();
        studyModeWordView.setRelayoutText(word.getEnglish());
        wordExplainView.setRelayoutText(word.getChinese());
        phoneticNotationView.setText(word.getPhoneticNotation());
        strengthenProgressBar.setMaxStep(question.getStrengthenInfo().getMaxStrengthenStep());
        // The progress bar shows one less than the stored step, or -1 when the step is 0 or below;
        // a step of 3 displays as 2.
        strengthenProgressBar.setProgress(question.getStrengthenInfo().getStrengthenStep() > 0 ?
                question.getStrengthenInfo().getStrengthenStep() - 1 : -1);
        // This listener is replaced in showReReadView, so the first valid tap moves to the re-read
        // step rather than submitting.
        bottomBtnLayout.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View view) {
                if (ServerClock.getTime() > allowNextStepTime) {
                    showReReadView();
                } else {
                    ToastUtil.toastShorter(activity, "请认真记忆单词和中文意思", 1000);
                }
            }
        });
    }

    /**
     * Second study step: it starts a new minimum-stay deadline, hides the meaning and mnemonic,
     * and lets the learner reveal them on demand before submitting.
     */
    private void showReReadView() {
        final long allowNextStepTime = ServerClock.getTime() +
                question.getConfig().getMiniStrengthenStudyDur();
        vHelper.hide(mnemonicContainer, allExplainView);
        speakWord();
        vHelper.show(showMeaningSmallView);
        showMeaningSmallView.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                vHelper.hide(showMeaningSmallView);
                vHelper.show(allExplainView);
                vHelper.setVisible(mnemonicContainer,
                        !TextUtils.isEmpty(question.getReadWordCore().getMnemonic()));
                wordExplainView.setRelayoutText(question.getWord().getChinese());
            }
        });
        // The explanation text is cleared here and restored only when the small "show meaning"
        // view is tapped.
        wordExplainView.setRelayoutText("");
        pageHintView.setText(vHelper.getString(R.string.re_read_word_tips));
        bottomBtn.setText("下一词");
        // Replaces the first-step listener; a valid tap now submits with zero delay, since no
        // feedback animation is pending.
        bottomBtnLayout.setOnClickListener(new ViewClickListener(200) {
            @Override
            protected void onViewClick(View view) {
                if (ServerClock.getTime() > allowNextStepTime) {
                    bridge.nextQuestion(getActivity(), result, 0);
                } else {
                    ToastUtil.toastShorter(activity, "请认真读出单词和中文意思", 1000);
                }
            }
        });
    }

    /**
     * ButterKnife routes these clicks here; the horn container set up in initView uses a different
     * id and its own listener.
     */
    @OnClick({R.id.word_detail_view, R.id.phonetic_notation_layout,
            com.pelnerex.smartword.phone.R.id.horn_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.word_detail_view:
                WordDetailActivity.start(activity, question.getWord().getEnglish());
                break;
            case com.pelnerex.smartword.phone.R.id.horn_container:
                // In the review scene, horn taps within the first 2 s only show a hint instead of
                // playing audio.
                if (isAbandonSpeak()) {
                    vHelper.toast("请先尝试自己读出来");
                    break;
                }
                question.getWord().playAudio();
                break;
            case R.id.phonetic_notation_layout:
                speakWord();
                break;
        }
    }

    private boolean isAbandonSpeak() {
        // Measured from result's start time, so the 2000 ms window opens when the question is
        // received, not when the view appears.
        return studyScene == StudyScene.REVIEW &&
                ServerClock.getTime() - result.getStartTime() < 2000;
    }

    /**
     * Each speech request goes through this method, which also animates the horn icon.
     */
    private void speakWord() {
        UtilsKt.speakWordWithAnimal(vHelper, question.getWord(), hornView);
    }

    private int getSwitchDelay(boolean isRight) {
        return getSwitchDelay(isRight, false);
    }

    /**
     * Every delay adds the choose-finish animation time; a right answer uses the special or normal
     * right delay, and anything else uses the wrong-answer delay.
     */
    private int getSwitchDelay(boolean isRight, boolean isSpecial) {
        if (isRight) {
            if (isSpecial) {
                return question.getConfig().getSpecialRightDelay() +
                        question.getConfig().getChooseFinishAnimTime();
            } else {
                return question.getConfig().getSwitchDelay() +
                        question.getConfig().getChooseFinishAnimTime();
            }
        }
        return question.getConfig().getWrongSwitchDelay() +
                question.getConfig().getChooseFinishAnimTime();
    }

    /**
     * A right answer also triggers the consecutive-right animation; a wrong answer only plays its
     * sound.
     */
    private void playAnswerBgm(boolean isRight) {
        if (isRight) {
            BGMHelper.startRightBGM();
            showContinuousRight();
        } else {
            BGMHelper.startWrongBGM();
        }
    }

    /**
     * The animation is shown only when the supplied bridge also implements ContinuousRightBridge.
     */
    private void showContinuousRight() {
        if (bridge instanceof ContinuousRightBridge) {
            ((ContinuousRightBridge) bridge)
                    .showContinuousRightAnim(getActivity(), reviewAnimatorView);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_watch_choose_chinese_numeric;
    }

    /**
     * A Serializable carrier, so that the scene, question and bridge can travel through
     * BaseFragmentFactory to takeOutYourSerializable.
     */
    public static class StartParam implements Serializable {
        private StudyScene studyScene;
        private WatchChooseChineseNumericQuestion question;
        private SubmitBridge submitBridge;

        public StartParam(StudyScene studyScene, WatchChooseChineseNumericQuestion question,
                SubmitBridge submitBridge) {
            this.studyScene = studyScene;
            this.question = question;
            this.submitBridge = submitBridge;
        }

    }
}
