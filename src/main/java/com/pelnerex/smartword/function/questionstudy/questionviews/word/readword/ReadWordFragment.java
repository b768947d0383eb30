/*
 * Runs one read-the-word question: it shows the English word with a countdown, lets the learner
 * say whether they know it, and ends by reporting right or wrong through the SubmitBridge. Setup
 * data arrives as a StartParam through takeOutYourSerializable, and every later step reads the
 * question, studyScene, bridge and result fields it fills. A know tap stops the timer and reveals
 * the meaning, and after the check delay it offers right/wrong buttons; right submits and
 * advances. An unknow tap, the wrong button or a timeout leads through staged screens on the
 * shared bottom button, each with a minimum dwell time, before advancing with a wrong result.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.readword;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnerex.core.util.ClickUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.singleh5.worddetail.WordDetailActivity;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.base.fragment.BaseFragmentFactory;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.StrengthenProgressView;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.model.GuideRecord;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.widget.MPopView;
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordQuestion;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ContinuousRightBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.word.Word;
import com.pelnerex.smartword.util.errorcanary.ErrorCanary;
import com.pelnerex.smartword.util.media.GSMediaPlayer;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView;
import com.pelnerex.smartword.widget.wordcountdown.WordCountdownView;

import java.io.Serializable;

public class ReadWordFragment extends BaseFragment {
    /**
     * Serializable carrier for the question, study scene and submit bridge; getInstance hands it
     * to BaseFragmentFactory and takeOutYourSerializable unpacks it into the fragment's fields.
     */
    public static class StartParam implements Serializable {
        private ReadWordQuestion question;
        private StudyScene studyScene;
        private SubmitBridge submitBridge;

        public StartParam(StudyScene studyScene, ReadWordQuestion question, SubmitBridge submitBridge) {
            this.studyScene = studyScene;
            this.question = question;
            this.submitBridge = submitBridge;
        }
    }

    /**
     * Wraps the arguments in a StartParam and lets BaseFragmentFactory attach it to a new
     * fragment; the payload comes back through takeOutYourSerializable.
     */
    public static Fragment getInstance(StudyScene studyScene, ReadWordQuestion question, SubmitBridge submitBridge) {
        return BaseFragmentFactory.newInstance(new ReadWordFragment(), new StartParam(studyScene, question, submitBridge));
    }

    Unbinder unbinder;

    @BindView(R.id.know_view)
    FrameLayout knowView;
    @BindView(R.id.mnemonic_container)
    FrameLayout mnemonicContainer;

    @BindView(R.id.correctly_view)
    LinearLayout correctlyView;
    @BindView(R.id.wrong_view)
    LinearLayout wrongView;

    @BindView(R.id.phonetic_notation_view)
    TextView phoneticNotationView;

    @BindView(R.id.judge_similar_container)
    FrameLayout testMasterDegreeContainer;

    @BindView(R.id.page_hint_view)
    TextView pageHintView;
    @BindView(R.id.middle_page_hint_view)
    TextView middlePageHintView;

    @BindView(R.id.mnemonic_tv)
    TextView mnemonicTv;
    @BindView(R.id.word_view)
    RelayoutTextView wordView;

    @BindView(R.id.bottom_btn)
    TextView bottomBtn;
    @BindView(R.id.strengthen_progress_bar)
    StrengthenProgressView strengthenProgressBar;

    @BindView(R.id.bottom_btn_layout)
    LinearLayout bottomBtnContainer;

    @BindView(R.id.word_explain_view)
    RelayoutTextView wordExplainView;

    @BindView(R.id.correctly_or_wrong_layout)
    LinearLayout correctlyOrWrongLayout;

    @BindView(R.id.know_or_unknow_layout)
    LinearLayout knowOrUnknowLayout;

    @BindView(R.id.unknow_view)
    FrameLayout unKnowLayout;

    @BindView(R.id.word_detail_view)
    TextView allExplainView;

    @BindView(R.id.word_countdown_view)
    WordCountdownView wordCountdownView;

    @BindView(R.id.show_meaning_small_view)
    TextView showMeaningSmallView;

    @BindView(R.id.feedback_container)
    LinearLayout feedbackContainer;

    @BindView(com.pelnerex.smartword.phone.R.id.review_anim_view)
    ReviewAnimatorView reviewAnimatorView;

    /**
     * Receives the graded result and moves on to the next question; it may also implement
     * ContinuousRightBridge, which enables the review animation.
     */
    private SubmitBridge bridge;

    private ReadWordQuestion question;
    /**
     * Created and started per question in takeOutYourSerializable, so its start time marks when
     * the question was unpacked; isAbandonSpeak measures elapsed time from it.
     */
    private StudyResultCore result;
    private StudyScene studyScene;

    private ReadWordBuryPointHelper buryPointHelper;

    @Override
    protected int getContentView() {
        return R.layout.fragment_word_spell;
    }

    @Override
    protected void takeOutYourSerializable(@NonNull Serializable serializable) throws ClassCastException {
        // Any other payload only raises an error alert and a toast, and leaves question, result
        // and bridge unset.
        if (serializable instanceof StartParam) {
            StartParam param = (StartParam) serializable;
            question = param.question;
            studyScene = param.studyScene;
            result = new StudyResultCore(question.getQuestionType());
            result.start();
            bridge = param.submitBridge;
        } else {
            ErrorCanary.Companion.alertError("ReadWordQuestion", "未获取题目内容",null);
            ToastUtil.toastShort(getContext(), "未获取题目内容");
        }
    }


    @Override
    public void onDestroyView() {
        // The countdown is stopped while the field is still bound; after unbind, ButterKnife
        // clears the bound view fields.
        wordCountdownView.stop();

        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onCreateViewCallback(View rootView, Bundle savedInstanceState) {
        // Binding has to come first, because every later step touches the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        ThemeChangeBridge.Companion.changeTo(bridge, getActivity(), ThemeChangeBridge.Theme.WHITE);

        // initData must run before prepare and buryPointHelper.onCreate, because they read record
        // and buryPointHelper.
        initData();
        initView(rootView);
        prepare();
        buryPointHelper.onCreate();
    }

    /**
     * Saved flags for which guide popups were already shown; each show*Guidance method only
     * creates its popup when the matching flag is false.
     */
    private GuideRecord record;
    private void initData() {
        buryPointHelper = new ReadWordBuryPointHelper(getActivity(), studyScene, question.getWord());
        record = GuideRecord.getSaved();
    }

    /**
     * In the study scene the word is spoken automatically 250 ms after the view is built; the
     * review scene waits for the learner (see isAbandonSpeak).
     */
    private void prepare() {
        if (studyScene == StudyScene.STUDY) {
            vHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    speakWord();
                }
            }, 250);
        }
        postShowKnowOrNotKnowGuidance();
    }

    private void initView(View rootView) {
        initViewStatus();
        initViewData();
        initCountDownView();
        initDebugRelayoutTextView(rootView);
    }

    private MPopView knowOrNotKnowGuidance;

    /**
     * Posted 500 ms later on unKnowLayout; the runnable returns early if the activity is gone or
     * finishing, since a popup needs a live window to attach to.
     */
    private void postShowKnowOrNotKnowGuidance() {
        unKnowLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                showKnowOrNotKnowGuidance();
            }
        }, 500);
    }

    private void showKnowOrNotKnowGuidance() {
        if (!record.getShowedKnowOrNotKnowGuide()) {
            knowOrNotKnowGuidance = new MPopView(getContext(), R.layout.popview_know_not_know_guide);
            // The negative offsets shift the popup left by 10 dp and up by the px30 dimension
            // relative to the know/unknow row it is anchored to.
            knowOrNotKnowGuidance.showPopupWindow(knowOrUnknowLayout, -UIUtils.dp2px(10), -com.pelnerex.smartword.util.UIUtils.Companion.dimen(R.dimen.px30));
        }
    }

    private MPopView readThreeTimesGuidance;
    private MPopView readLoudlyGuidance;

    private void showReadThreeGuidance() {
        if (!record.getShowedReadThreeTimesGuide()) {
            readThreeTimesGuidance = new MPopView(getContext(), R.layout.popview_read_three_times_guide);
            readThreeTimesGuidance.showPopupWindow(wordView, 0, 0);
        }
    }

    private void showReadLoudlyGuidance() {
        if (!record.getShowedReadLoudlyGuide()) {
            readLoudlyGuidance = new MPopView(getContext(), R.layout.popview_read_loudly_guide);
            readLoudlyGuidance.showPopupWindow(wordView, 0, 0);
        }
    }

    /**
     * In the starting state only the word and the hints are visible; the know/unknow row appears
     * after question.getPrepareDuration() milliseconds, so the learner first has time to read the
     * word.
     */
    private void initViewStatus() {
        vHelper.hide(wordExplainView);
        vHelper.hide(knowOrUnknowLayout);
        vHelper.hide(correctlyOrWrongLayout);
        vHelper.hide(allExplainView);

        vHelper.show(pageHintView);
        vHelper.show(middlePageHintView);

        vHelper.setVisible(feedbackContainer, false);
        vHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                vHelper.show(knowOrUnknowLayout);
            }
        }, question.getPrepareDuration());
    }

    private void initViewData() {
        pageHintView.setText(vHelper.getString(R.string.read_word_tips));
        mnemonicTv.setText(question.getReadWordCore().getMnemonic());

        Word word = question.getWord();
        wordView.setRelayoutText(word.getEnglish());
        wordExplainView.setRelayoutText(word.getChinese());
        phoneticNotationView.setText(word.getPhoneticNotation());

        strengthenProgressBar.setMaxStep(question.getStrengthenInfo().getMaxStrengthenStep());
        // The bar is zero-based: a strengthen step of 3 shows progress 2, while a step of 0 or
        // below shows -1.
        strengthenProgressBar.setProgress(question.getStrengthenInfo().getStrengthenStep() > 0 ? question.getStrengthenInfo().getStrengthenStep() - 1 : -1);
    }

    /**
     * The countdown starts as soon as the view is built; on timeout only unKnowLayout is blocked,
     * and control goes down the same staged wrong-answer path as an unknow tap.
     */
    private void initCountDownView() {
        wordCountdownView.setDuration(question.getViewTimeoutDuration());
        wordCountdownView.start();

        wordCountdownView.setOnCountdownEndListener(new WordCountdownView.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd() {
                blockClick(unKnowLayout);
                vHelper.hide(middlePageHintView);
                dealWrongCondition();
            }
        });
    }

    @OnClick({R.id.know_view, R.id.unknow_view, com.pelnerex.smartword.phone.R.id.horn_container, R.id.correctly_view, R.id.wrong_view, R.id.phonetic_notation_layout, R.id.word_detail_view})
    public void onViewClicked(View view) {
        // The know and unknow cases block both buttons before acting, so only the first of the two
        // taps counts; nothing in this class turns them back on, so each works once per fragment.
        switch (view.getId()) {
            case R.id.know_view:
                buryPointHelper.onClickKnowBtn();
                blockClick(unKnowLayout, knowView);
                onKnowBtnClick();
                break;
            case R.id.unknow_view:
                buryPointHelper.onClickUnKnowBtn();
                blockClick(unKnowLayout, knowView);
                onUnKnowBtnClick();
                break;
            case com.pelnerex.smartword.phone.R.id.horn_container:
            case R.id.phonetic_notation_layout:
                // In the review scene the audio is refused during the first 2000 ms, so the
                // learner tries to pronounce the word first.
                if (isAbandonSpeak()) {
                    vHelper.toast("请先尝试自己读出来");
                    return;
                }

                buryPointHelper.onPlayAudio();
                speakWord();
                break;
            // The correctly and wrong cases likewise block each other, so the answer is graded
            // only once.
            case R.id.correctly_view:
                buryPointHelper.onClickAnswerRight();
                blockClick(wrongView, correctlyView);
                onRightBtnClick();
                break;
            case R.id.wrong_view:
                buryPointHelper.onClickAnswerWrong();
                blockClick(wrongView, correctlyView);
                onWrongClick();
                break;
            // Opens the full word detail screen for the English word; this does not affect
            // grading.
            case R.id.word_detail_view:
                buryPointHelper.onClickWordMeaningDetail();
                WordDetailActivity.start(activity, question.getWord().getEnglish());
                break;
        }

    }

    /**
     * True only in the review scene when fewer than 2000 ms of server time have passed since
     * result.start(); for example, a tap 1500 ms in shows a toast and no audio, while a tap at
     * 2500 ms plays it.
     */
    private boolean isAbandonSpeak() {
        return studyScene == StudyScene.REVIEW && ServerClock.getTime() - result.getStartTime() < 2000;
    }

    private void onKnowBtnClick() {
        // Does nothing when wordCountdownView.isStop() is true, so the reveal only happens while
        // the timer is still counting.
        if (wordCountdownView.isStop())
            return;

        // 停止计时
        wordCountdownView.stop();
        vHelper.hide(middlePageHintView);
        confirmMasterDegree();
    }

    /**
     * Speaks the word, reveals the meaning and schedules the right/wrong buttons; grading waits
     * until the learner taps one of them.
     */
    private void confirmMasterDegree() {
        speakWord();
        showExplain();
        postShowRightOrWrongBtn();
    }

    /**
     * Unlike onKnowBtnClick this does not check isStop; it goes straight into the staged wrong
     * path.
     */
    private void onUnKnowBtnClick() {
        wordCountdownView.stop();
        vHelper.hide(middlePageHintView);
        dealWrongCondition();
    }

    private void onRightBtnClick() {
        dealRightCondition();
    }

    private void onWrongClick() {
        dealWrongCondition();
    }

    private void speakWord() {
        question.getWord().playAudio();
    }

    /**
     * 释义
     */
    private void showExplain() {
        vHelper.hide(pageHintView);
        vHelper.hide(knowOrUnknowLayout);

        vHelper.show(wordExplainView);
        vHelper.show(allExplainView);
        // The mnemonic box is shown only when the question has a non-empty mnemonic; every screen
        // that reveals the meaning repeats this rule.
        vHelper.setVisible(mnemonicContainer, !TextUtils.isEmpty(question.getReadWordCore().getMnemonic()));
    }

    /**
     * The right/wrong row appears only after question.getCheckDuration() milliseconds, which gives
     * the learner time to compare their answer with the revealed meaning.
     */
    private void postShowRightOrWrongBtn() {
        vHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                vHelper.show(correctlyOrWrongLayout);
            }
        }, question.getCheckDuration());
    }

    /**
     * Shared by the correctly button and the answer_right_tv feedback; showExplain runs again so
     * the meaning is visible even when reached from feedback before any know tap. The result goes
     * to submitResult, and nextQuestion gets null, unlike the wrong paths, which hand the result
     * to nextQuestion directly.
     */
    private void dealRightCondition() {
        showExplain();
        result.setAnswerRight(true);
        bridge.submitResult(getActivity(), result);
        showRightSpecialEffect();
        bridge.nextQuestion(getActivity(), null, getSwitchDelay());
    }
    private void showRightSpecialEffect() {
        GSMediaPlayer.Companion.playRaw(R.raw.read_word_right);
        // Only the review scene adds the continuous-right animation; the study scene just plays
        // the sound.
        switch (studyScene) {
            case REVIEW:
                showContinuousRight();
                break;
        }
    }
    private int getSwitchDelay() {
        // Delay before moving on after a right answer: STUDY and any other scene use the
        // configured delay, and REVIEW adds 500 ms, so 1000 becomes 1500.
        switch (studyScene) {
            default:
            case STUDY:
                return question.getConfig().getSwitchDelay();
            case REVIEW:
                return question.getConfig().getSwitchDelay() + 500;
        }
    }
    private void showContinuousRight() {
        // The animation is only available when the bridge also implements ContinuousRightBridge;
        // otherwise nothing is shown.
        if (bridge instanceof ContinuousRightBridge) {
            ((ContinuousRightBridge)bridge).showContinuousRightAnim(getActivity(), reviewAnimatorView);
        }
    }

    private boolean isNeedDealAnswerRightEffect = true;

    /**
     * Every staged wrong path (unknow, the wrong button, timeout) starts at the read-twice screen;
     * the result is only sent when the last stage's button is accepted.
     */
    private void dealWrongCondition() {
        showReadTwiceView(question);
    }

    /**
     * Stage one of the wrong path shows the meaning, replaces the word with the question's
     * separated tips, and turns the bottom button into a next-step button.
     */
    private void showReadTwiceView(final ReadWordQuestion readWordQuestion) {
        // The deadline is taken when the screen appears, and taps before it only show a toast. For
        // example, with a 3000 ms duration shown at time T, a tap at T+2000 is rejected and one
        // after T+3000 is accepted (the check is strictly greater-than).
        final long allowNextStepTime = ServerClock.getTime() + readWordQuestion.getConfig().getReadTwiceDialogDuration();
        speakWord();
        vHelper.hide(knowOrUnknowLayout, correctlyOrWrongLayout);
        vHelper.show(bottomBtnContainer, allExplainView, pageHintView, wordExplainView);
        vHelper.setVisible(mnemonicContainer, !TextUtils.isEmpty(question.getReadWordCore().getMnemonic()));
        wordView.setRelayoutText(readWordQuestion.getSeparateTips());
        showReadThreeGuidance();

        pageHintView.setText(vHelper.getString(R.string.read_word_tips_2));
        bottomBtn.setText("下一步");
        // Each stage replaces this listener, so the bottom button always acts for the current
        // stage only.
        bottomBtnContainer.setOnClickListener(new ViewClickListener(200) {
            @Override
            protected void onViewClick(View view) {
                buryPointHelper.onClickReadNextStep();

                if (ServerClock.getTime() > allowNextStepTime) {
                    showReReadView(readWordQuestion);
                } else {
                    ToastUtil.toastShorter(activity,"请认真记忆单词和中文意思", 1000);
                }
            }
        });
    }

    /**
     * Stage two hides the meaning so the learner recalls it aloud; tapping showMeaningSmallView
     * reveals it again.
     */
    private void showReReadView(final ReadWordQuestion readWordQuestion) {
        final long allowNextStepTime = ServerClock.getTime() + readWordQuestion.getConfig().getReReadDialogDuration();
        boolean readTrainMode;

        // Pronunciation training is added only when the config enables it and the word has no
        // strengthen progress yet (step 0 or below); otherwise this stage ends the question.
        if (readWordQuestion.getConfig().isShowReadTrainDialog() && readWordQuestion.getStrengthenInfo().getStrengthenStep() <= 0) {
            readTrainMode = true;
        } else {
            readTrainMode = false;
        }

        vHelper.hide(mnemonicContainer, allExplainView);
        speakWord();

        vHelper.show(showMeaningSmallView);
        showReadLoudlyGuidance();
        showMeaningSmallView.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View view) {
                vHelper.hide(showMeaningSmallView);
                vHelper.show(allExplainView);
                vHelper.setVisible(mnemonicContainer, !TextUtils.isEmpty(question.getReadWordCore().getMnemonic()));
                wordExplainView.setRelayoutText(readWordQuestion.getWord().getChinese());
            }
        });

        // Cleared after the reveal listener is set; that listener restores the Chinese text from
        // the word.
        wordExplainView.setRelayoutText("");
        pageHintView.setText(vHelper.getString(R.string.re_read_word_tips));
        bottomBtn.setText(readTrainMode ? "发音训练" : "下一词");
        // An effectively final copy, so the anonymous listener can capture the choice.
        final boolean isShowReadTrainDialog = readTrainMode;
        bottomBtnContainer.setOnClickListener(new ViewClickListener(200) {
            @Override
            protected void onViewClick(View view) {
                buryPointHelper.onClickReadNextStep();

                if (ServerClock.getTime() > allowNextStepTime) {
                    if (isShowReadTrainDialog) {
                        showReadTrainView(readWordQuestion);
                    } else {
                        // Graded wrong and passed straight to nextQuestion with no delay;
                        // submitResult is not called on this path.
                        result.setAnswerRight(false);
                        bridge.nextQuestion(getActivity(), result, 0);
                    }
                } else {
                    ToastUtil.toastShorter(activity,"请认真读出单词和中文意思", 1000);
                }
            }
        });
    }

    /**
     * Stage three, reached only in read-train mode, restores the meaning and asks for repeated
     * imitation before the wrong result is sent.
     */
    private void showReadTrainView(final ReadWordQuestion question) {
        final long allowNextStepTime = ServerClock.getTime() + question.getConfig().getReadTrainDialogDuration();
        speakWord();

        wordExplainView.setRelayoutText(question.getWord().getChinese());
        pageHintView.setText("大声模仿录音，跟读单词5-10遍");
        bottomBtn.setText("我已读完");
        bottomBtnContainer.setOnClickListener(new ViewClickListener(200) {
            @Override
            protected void onViewClick(View view) {
                buryPointHelper.onClickReadNextStep();

                if (ServerClock.getTime() > allowNextStepTime) {
                    result.setAnswerRight(false);
                    bridge.nextQuestion(getActivity(), result, 0);
                } else {
                    ToastUtil.toastShorter(activity,"请认真模仿录音跟读5-10遍", 1000);
                }
            }
        });
    }


    private void blockClick(View... views) {
        for (View view : views) {
            view.setClickable(false);
            view.setFocusable(false);
        }
    }


    /**
     * The feedback buttons bypass the know/unknow flow: right grades immediately, like the
     * correctly button, and wrong skips the staged screens and advances as wrong.
     */
    @OnClick({R.id.answer_right_tv, R.id.answer_wrong_tv})
    public void onFeedBackClicked(View view) {
        switch (view.getId()) {
            case R.id.answer_right_tv: {
                // Taps within 1500 ms of the previous one are ignored through
                // ClickUtil.isFastDoubleClick.
                if (ClickUtil.isFastDoubleClick(1500))
                    return;
                wordCountdownView.stop();
                dealRightCondition();
                break;
            }
            case R.id.answer_wrong_tv: {
                if (ClickUtil.isFastDoubleClick(1500))
                    return;
                // The wrong path waits 300 ms; ButterKnife's unbind in onDestroyView nulls bound
                // fields, so the runnable checks wordCountdownView before stopping it.
                vHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //处理单词超时
                        if (wordCountdownView != null) {
                            wordCountdownView.stop();
                        }

                        result.setAnswerRight(false);
                        bridge.nextQuestion(getActivity(), result, 0);
                    }
                }, 300);
                break;
            }
        }
    }


    private void initDebugRelayoutTextView(View rootView) {
    }
}
