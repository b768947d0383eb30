/*
 * Presents a listen-and-choose-Chinese question: the word is spoken 200 ms after the view is
 * created, and NewOptionView shows the Chinese options under countdowns. A right pick records
 * RIGHT and asks the SubmitBridge for the next question after a delay. A wrong pick, an "unknown"
 * tap or a timeout switches the page to a study mode that shows the word, meaning and mnemonic,
 * then to a re-read stage; each stage has a minimum dwell time before its bottom button advances.
 * The NumericChooseResult created when the start parameters are read is shared by every callback
 * and is the object submitted. A ReviewForceWaitController handed to the option view can pause the
 * countdown behind a tips dialog.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.numeric;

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
import com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.numeric.model.ListenChooseChineseNumericQuestion;
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric.model.NumericChooseResult;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ContinuousRightBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.UtilsKt;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.CommonConfig;
import com.pelnerex.smartword.model.word.Word;
import com.pelnerex.smartword.service.assignquestionmanager.base.QType;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.util.errorcanary.ErrorCanary;
import com.pelnerex.smartword.widget.dialog.IKnowDialog;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView;

import java.io.Serializable;

/**
 * 听音选中文
 */
public class ListenChooseChineseNumericFragment extends BaseFragment {

    @BindView(R.id.phonetic_notation_view)
    TextView phoneticNotationView;
    @BindView(R.id.word_detail_view)
    TextView allExplainView;
    @BindView(R.id.choose_mode_container)
    FrameLayout chooseModeContainer;
    @BindView(R.id.study_mode_container)
    FrameLayout studyModeContainer;
    @BindView(R.id.unknow_layout)
    LinearLayout unKnowLayout;
    @BindView(R.id.show_meaning_small_view)
    TextView showMeaningSmallView;
    @BindView(R.id.study_mode_word_view)
    RelayoutTextView studyModeWordView;
    @BindView(R.id.word_explain_view)
    RelayoutTextView wordExplainView;
    @BindView(R.id.strengthen_progress_bar)
    StrengthenProgressView strengthenProgressBar;

    @BindView(R.id.page_hint_view)
    TextView pageHintView;
    @BindView(R.id.bottom_btn)
    TextView bottomBtn;
    @BindView(R.id.bottom_btn_layout)
    LinearLayout bottomBtnLayout;
    /**
     * These two views are bound through the phone module's R class, not this package's R;
     * listenHornView is the view passed along every time the word is spoken.
     */
    @BindView(com.pelnerex.smartword.phone.R.id.listen_horn_container)
    FrameLayout listenHornContainer;
    @BindView(com.pelnerex.smartword.phone.R.id.listen_horn_view)
    ImageView listenHornView;

    @BindView(R.id.choose_option_view)
    NewOptionView chooseOptionView;


    /**
     * Set only in takeOutYourSerializable; it receives the result through nextQuestion, is passed
     * to the theme changes, and shows the streak animation only when it also implements
     * ContinuousRightBridge.
     */
    private SubmitBridge bridge;
    /**
     * In the REVIEW scene the horn button refuses playback for the first 2000 ms after result
     * started timing; the scene is also given to the force-wait controller.
     */
    private StudyScene studyScene;
    Unbinder unbinder;
    private ListenChooseChineseNumericQuestion question;
    /**
     * Each callback overwrites its separate result, so the state submitted is whatever the last
     * callback set before nextQuestion.
     */
    private NumericChooseResult result;
    @BindView(R.id.mnemonic_tv)
    TextView mnemonicTv;
    @BindView(R.id.mnemonic_container)
    FrameLayout mnemonicContainer;
    @BindView(R.id.speak_word_first_then_answer)
    TextView speakWordFirstThenAnswer;
    @BindView(com.pelnerex.smartword.phone.R.id.review_anim_view)
    ReviewAnimatorView reviewAnimatorView;

    /**
     * Scene, question and bridge travel inside a StartParam; BaseFragmentFactory returns it
     * through takeOutYourSerializable, so all three fields are unset until that call.
     */
    public static Fragment getInstance(StudyScene studyScene, ListenChooseChineseNumericQuestion question, SubmitBridge bridge) {
        return BaseFragmentFactory.newInstance(new ListenChooseChineseNumericFragment()
                , new StartParam(studyScene, question, bridge));
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_listen_choose_chinese_numeric;
    }

    @Override
    protected void takeOutYourSerializable(@NonNull Serializable serializable) throws ClassCastException {
        // For any other payload only an error report and a toast follow; question, result and
        // bridge remain unset.
        if (serializable instanceof StartParam) {
            StartParam startParam = (StartParam) serializable;
            this.question = startParam.question;
            this.studyScene = startParam.studyScene;
            // The result is typed by the question type and starts timing here;
            // recordFirstChooseTime and isAbandonSpeak both measure from this start time.
            this.result = new NumericChooseResult(question.getQuestionType());
            this.result.start();
            this.bridge = startParam.submitBridge;
        } else {
            ErrorCanary.Companion.alertError("ListenChooseChineseNumericQuestion", "未获取题目内容", null);
            ToastUtil.toastShort(getContext(), "未获取题目内容");
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the countdown before unbinding keeps onCountdownEnd from switching to study
        // mode on views that are no longer bound.
        chooseOptionView.stopCountDown();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
        // The choice stage uses the GREEN theme; initStudyMode switches to WHITE once the page
        // moves to study mode.
        ThemeChangeBridge.Companion.changeTo(bridge, getActivity(), ThemeChangeBridge.Theme.GREEN);
        // Binding has to come before initView, which reads the bound views.
        unbinder = ButterKnife.bind(this, view);

        initView();

        postToSpeak();

        StatisticsUtil.onEvent(activity, "ZN00000086");
        UserStudyRecordLocalLogger.getInstance().log("开始看英文选中文", question.getWord().getEnglish());
    }

    /**
     * 延迟播报单词
     */
    private void postToSpeak() {
        // The first playback is posted through vHelper with a 200 ms delay instead of running
        // immediately.
        vHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                speakWord();
            }
        }, 200);
    }

    private void initView() {

        // Tapping the horn records a statistics event and replays the word through speakWord.
        listenHornContainer.setOnClickListener(new ViewClickListener(1000) {
            @Override
            protected void onViewClick(View v) {
                StatisticsUtil.onEvent(activity, "ZN00000091");
                speakWord();
            }
        });


        // Options come from the question's option model, with the word's Chinese from
        // getChinese(false) as the second argument; the trailing arguments are the know timeout,
        // the timeout durations, the finish animation time and a new force-wait controller.
        chooseOptionView.init(question.getOptionModel().getOptionList(), question.getWord().getChinese(false), false, new NewOptionView.OptionListener() {
            @Override
            public void onOptionClickListener(boolean isRight, boolean isSpecialRight) {
                // A right pick submits at once with a delay: switchDelay plus
                // chooseFinishAnimTime, or specialRightDelay plus chooseFinishAnimTime for a
                // special right. A wrong pick submits nothing here; study mode opens after
                // wrongSwitchDelay plus chooseFinishAnimTime. Either way the answer is saved to
                // today's single-choice record.
                if (isRight) {
                    result.setSeparateResult(NumericChooseResult.SeparateResultState.RIGHT);
                    bridge.nextQuestion(getActivity(), result, getSwitchDelay(isRight, isSpecialRight));
                } else {
                    result.setSeparateResult(NumericChooseResult.SeparateResultState.WRONG);
                    gotoStudyModeDelay();
                }
                // Sound plays after the result state is set; a right answer also triggers the
                // streak animation.
                playAnswerBgm(isRight);
                //更正确率
                TodaySingleChooseAnswerUpdater.INSTANCE.save(new ForceWaitRecord(isRight, question.getWord().getEnglish()));
            }

            @Override
            public void onUnKnowClickListener() {
                // "Unknown" counts as wrong for the sound and for today's single-choice record,
                // then takes the same delayed path to study mode as a wrong pick.
                result.setSeparateResult(NumericChooseResult.SeparateResultState.UN_KNOW);
                playAnswerBgm(false);
                //更正确率
                TodaySingleChooseAnswerUpdater.INSTANCE.save(new ForceWaitRecord(false, question.getWord().getEnglish()));
                gotoStudyModeDelay();
            }

            // Shared by wrong and unknown; getSwitchDelay(false) yields wrongSwitchDelay plus
            // chooseFinishAnimTime.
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
                // A countdown timeout goes to study mode without delay, plays no sound and adds no
                // entry to today's single-choice record.
                result.setSeparateResult(NumericChooseResult.SeparateResultState.TIME_OUT);
                gotoStudyMode();
            }

            // The first-stage callbacks record whether the learner claims to know the word and how
            // long that took; claiming not to know goes straight to study mode and sets WRONG.
            @Override
            public void onFirstUnKnow() {
                result.setKnowBefore(NumericChooseResult.RememberState.UN_KNOW);
                gotoStudyMode();
                recordFirstChooseTime();
                result.setSeparateResult(NumericChooseResult.SeparateResultState.WRONG);
            }

            // Claiming to know keeps the choice stage, speaks the word and hides the speak-first
            // hint; RIGHT is set here, but a later option click calls setSeparateResult again and
            // overwrites it.
            @Override
            public void onFirstKnow() {
                result.setKnowBefore(NumericChooseResult.RememberState.KNOW);
                recordFirstChooseTime();
                speakWord();
                result.setSeparateResult(NumericChooseResult.SeparateResultState.RIGHT);
                speakWordFirstThenAnswer.setVisibility(View.INVISIBLE);
            }

            // A first-stage timeout acts like "unknown" but leaves knowBefore unset.
            @Override
            public void onFirstTimeOut() {
                gotoStudyMode();
                recordFirstChooseTime();
                result.setSeparateResult(NumericChooseResult.SeparateResultState.TIME_OUT);
            }

        }, question.getConfig().getKnowTimeOut(), question.getConfig().getTimeoutDuration(),
                question.getConfig().getChooseFinishAnimTime(), question.getConfig().getRealTimeoutDuration(),
                initReviewForceWaitController(question,studyScene));
    }

    /**
     * Built during initView from the server time at that moment, today's single-choice error rate,
     * the question type, the scene and the word's beta and wrong count. When it asks for the
     * dialog, the countdown stops, and either the close or the confirm button restarts it.
     */
    private ReviewForceWaitController initReviewForceWaitController(ListenChooseChineseNumericQuestion question, StudyScene scene) {
        return new ReviewForceWaitController(
                ReviewForceWaitConfig.Companion.get(),
                ServerClock.getTime(),
                TodaySingleChooseAnswerUpdater.INSTANCE.getSingleChooseErrorRate(),
                question.getQuestionType(),
                scene,
                question.getWord().getBeta(),
                question.getWord().getWordWrongCount(),
                new ShowForceWaitDialog() {
                    @Override
                    public void showDialog() {
                        chooseOptionView.stopCountDown();
                        // The dialog has an empty title, and its body is the force-wait tips text
                        // from CommonConfig.
                        new IKnowDialog(ListenChooseChineseNumericFragment.this.getActivity(),
                                "",
                                CommonConfig.get().getForceWaitTips()
                        )
                                .setOnCloseListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        chooseOptionView.startCountdown();
                                    }
                                })
                                .setOnConfirmClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        chooseOptionView.startCountdown();
                                    }
                                })
                                .show();
                    }
                }
        );
    }


    private void recordFirstChooseTime() {
        // Milliseconds since result.start(), cast to int; for example a start at 1,000,000 and a
        // current time of 1,003,500 give 3500.
        result.setRememberDur((int) (ServerClock.getTime() - result.getStartTime()));
    }

    /**
     * 进入权重学习模式
     */
    private void gotoStudyMode() {
        // Reached from a wrong pick, unknown, timeout and the first-stage unknown or timeout; it
        // hides the choice UI, shows the study UI, fills it and speaks the word.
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
     * 强化第一阶段
     */
    private void showFirstStrengthenView() {
        // Minimum dwell: with miniStrengthenStudyDur 3000 shown at time T, the bottom button moves
        // on only after T+3000, and earlier taps show a toast instead.
        final long allowNextStepTime = ServerClock.getTime() + question.getConfig().getMiniStrengthenStudyDur();
        mnemonicTv.setText(question.getReadWordCore().getMnemonic());
        vHelper.setVisible(mnemonicContainer, !TextUtils.isEmpty(question.getReadWordCore().getMnemonic()));
        final Word word = question.getWord();
        studyModeWordView.setRelayoutText(word.getEnglish());
        wordExplainView.setRelayoutText(word.getChinese());
        phoneticNotationView.setText(word.getPhoneticNotation());
        strengthenProgressBar.setMaxStep(question.getStrengthenInfo().getMaxStrengthenStep());
        // The step is shown zero-based: a stored step of 3 shows progress 2, and a step of 0 or
        // less shows -1.
        strengthenProgressBar.setProgress(question.getStrengthenInfo().getStrengthenStep() > 0 ? question.getStrengthenInfo().getStrengthenStep() - 1 : -1);
        // This listener is replaced again in showReReadView, so each tap follows the current
        // stage.
        bottomBtnLayout.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (ServerClock.getTime() > allowNextStepTime) {
                    showReReadView();
                } else {
                    ToastUtil.toastShorter(activity, "请认真记忆单词和中文意思", 1000);
                }
            }
        });
    }

    /**
     * 显示复读view
     */
    private void showReReadView() {
        // A new dwell window starts for the re-read stage, measured from the moment it is shown.
        final long allowNextStepTime = ServerClock.getTime() + question.getConfig().getMiniStrengthenStudyDur();
        // The meaning and mnemonic are hidden to prompt re-reading; the small show-meaning view
        // brings back the full explanation, the mnemonic when it is non-empty, and the Chinese
        // text.
        vHelper.hide(mnemonicContainer, allExplainView);
        speakWord();
        vHelper.show(showMeaningSmallView);
        showMeaningSmallView.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                vHelper.hide(showMeaningSmallView);
                vHelper.show(allExplainView);
                vHelper.setVisible(mnemonicContainer, !TextUtils.isEmpty(question.getReadWordCore().getMnemonic()));
                wordExplainView.setRelayoutText(question.getWord().getChinese());

            }
        });
        // The explanation stays empty until the learner taps show-meaning.
        wordExplainView.setRelayoutText("");
        pageHintView.setText(vHelper.getString(R.string.re_read_word_tips));
        bottomBtn.setText("下一词");

        // In this class this is the only submission for wrong, unknown and timed-out answers, made
        // with zero delay once the dwell window has passed.
        bottomBtnLayout.setOnClickListener(new ViewClickListener(200) {
            @Override
            protected void onViewClick(View v) {
                if (ServerClock.getTime() > allowNextStepTime) {
                    bridge.nextQuestion(getActivity(), result, 0);
                } else {
                    ToastUtil.toastShorter(activity, "请认真读出单词和中文意思", 1000);
                }
            }
        });
    }

    /**
     * The horn here calls playAudio directly instead of speakWord, and in review it is blocked
     * early; the phonetic row uses speakWord.
     */
    @OnClick({R.id.word_detail_view, R.id.phonetic_notation_layout, com.pelnerex.smartword.phone.R.id.horn_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.word_detail_view:
                WordDetailActivity.start(activity, question.getWord().getEnglish());
                break;
            case R.id.phonetic_notation_layout:
                speakWord();
                break;
            case com.pelnerex.smartword.phone.R.id.horn_container:
                //复习场景下开始2s内不播放发音,让学生先自己读
                if (isAbandonSpeak()) {
                    vHelper.toast("请先尝试自己读出来");
                } else {
                    question.getWord().playAudio();
                }
                break;
        }

    }

    /**
     * 是否暂不播放单词发音
     *
     * @return true 代表现在不能播放发音
     */
    private boolean isAbandonSpeak() {
        // For example, in REVIEW 1500 ms after start this returns true; at 2000 ms or later, or in
        // any other scene, it returns false.
        return studyScene == StudyScene.REVIEW
                && ServerClock.getTime() - result.getStartTime() < 2000;
    }

    private void speakWord() {
        // Every playback path in this class goes through here, passing the word and listenHornView
        // to UtilsKt.speakWordWithAnimal.
        UtilsKt.speakWordWithAnimal(vHelper, question.getWord(), listenHornView);
    }


    /**
     * 获取题目跳转时间,回错的时候的跳转延迟和其他的结果的不一样
     */
    private int getSwitchDelay(boolean rightAnswer) {
        return getSwitchDelay(rightAnswer, false);
    }

    /**
     * For example, switchDelay 500 with chooseFinishAnimTime 300 gives 800 ms; the animation time
     * is added to every branch.
     */
    private int getSwitchDelay(boolean rightAnswer, boolean isSpecialRight) {
        if (rightAnswer) {
            if (isSpecialRight) {
                return question.getConfig().getSpecialRightDelay() + question.getConfig().getChooseFinishAnimTime();
            }
            return question.getConfig().getSwitchDelay() + question.getConfig().getChooseFinishAnimTime();
        } else {
            return question.getConfig().getWrongSwitchDelay() + question.getConfig().getChooseFinishAnimTime();
        }
    }

    /**
     * Only a right answer triggers the streak animation; a wrong answer plays just the wrong
     * sound.
     */
    private void playAnswerBgm(boolean isRight) {
        if (isRight) {
            BGMHelper.startRightBGM();
            //显示连对动画
            showContinuousRight();
        } else {
            BGMHelper.startWrongBGM();
        }
    }

    private void showContinuousRight() {
        // Bridges that do not also implement ContinuousRightBridge show nothing.
        if (bridge instanceof ContinuousRightBridge) {
            ((ContinuousRightBridge) bridge).showContinuousRightAnim(getActivity(), reviewAnimatorView);
        }
    }

    /**
     * Carries the three start values to takeOutYourSerializable, which reads the private fields
     * directly; when Java serialization actually runs, the question and bridge it holds must be
     * serializable too.
     */
    public static class StartParam implements Serializable {
        private StudyScene studyScene;
        private ListenChooseChineseNumericQuestion question;
        private SubmitBridge submitBridge;

        public StartParam(StudyScene studyScene, ListenChooseChineseNumericQuestion question, SubmitBridge submitBridge) {
            this.studyScene = studyScene;
            this.question = question;
            this.submitBridge = submitBridge;
        }
    }
}
