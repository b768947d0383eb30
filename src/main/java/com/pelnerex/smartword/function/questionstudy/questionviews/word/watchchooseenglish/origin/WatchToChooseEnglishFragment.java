/*
 * Shows a word's Chinese meaning and asks the learner to pick the matching English option.
 * getInstance wraps the scene, question, shared result object and submit bridge in a serializable
 * StartParam. takeOutYourSerializable unpacks it into fields, which initView later reads, so those
 * fields must be filled before the view callback runs. Each ChooseOptionView callback records the
 * outcome on the shared StudyResultCore. The option and unknown callbacks then pass that result to
 * the bridge with a delay.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.origin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.base.fragment.BaseFragmentFactory;
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper;
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.origin.model.WatchToChooseEnglishQuestion;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.util.errorcanary.ErrorCanary;
import com.pelnerex.smartword.widget.chooseoption.ChooseOptionView;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;

import java.io.Serializable;

public class WatchToChooseEnglishFragment extends BaseFragment {
    @BindView(R.id.word_view)
    RelayoutTextView wordView;
    @BindView(R.id.unknow_layout)
    LinearLayout unKnowLayout;
    @BindView(R.id.choose_option_view)
    ChooseOptionView chooseOptionView;
    /**
     * Assigned in onCreateViewCallback and released in onDestroyView, which depends on the view
     * having been created.
     */
    Unbinder unbinder;

    private WatchToChooseEnglishQuestion question;
    private StudyResultCore result;
    private SubmitBridge submitBridge;
    private StudyScene studyScene;

    public static Fragment getInstance(StudyScene studyScene, WatchToChooseEnglishQuestion question, StudyResultCore result, SubmitBridge submitBridge) {
        return BaseFragmentFactory.newInstance(new WatchToChooseEnglishFragment(),
                new StartParam(studyScene, question, result, submitBridge));
    }

    @Override
    protected void takeOutYourSerializable(@NonNull Serializable serializable) throws ClassCastException {
        // On any other type the four fields stay null; the problem is only reported and shown as a
        // toast.
        if (serializable instanceof StartParam) {
            StartParam startParam = (StartParam) serializable;
            this.question = startParam.question;
            this.studyScene = startParam.studyScene;
            this.result = startParam.result;
            this.submitBridge = startParam.submitBridge;
        } else {
            ErrorCanary.Companion.alertError("WatchToChooseEnglishQuestion", "未获取题目内容", null);
            ToastUtil.toastShort(getContext(), "未获取题目内容");
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown is stopped before unbinding because unbind sets chooseOptionView to null.
        chooseOptionView.stopCountDown();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
        // Binding has to come before initView, which uses wordView and chooseOptionView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        StatisticsUtil.onEvent(activity, "ZN00000086");
        UserStudyRecordLocalLogger.getInstance().log("开始看中文选英文", question.getWord().getEnglish());
    }

    private void initView() {
        ThemeChangeBridge.Companion.changeTo(submitBridge, getActivity(), ThemeChangeBridge.Theme.GREEN_FIGURE);

        // The config flag is passed to getChinese unchanged to choose which form of the Chinese
        // text is shown.
        String chineseDetail = question.getWord().getChinese(question.getConfig().isShowPos());
        wordView.setRelayoutText(chineseDetail);

        // The word's English is given as the correct answer. The countdown length and the
        // finish-animation time both come from the question.
        chooseOptionView.init(question.getOptionModel().getOptionList(), question.getWord().getEnglish(), true, new ChooseOptionView.OptionListener() {
            @Override
            public void onOptionClickListener(boolean isProbeWordRight) {
                // The result is updated before nextQuestion receives it, so the bridge sees the
                // final answer state.
                result.setAnswerRight(isProbeWordRight);
                submitBridge.nextQuestion(getActivity(), result, getSwitchDelay(isProbeWordRight));
                playAnswerBgm(isProbeWordRight);
            }

            @Override
            public void onUnKnowClickListener() {
                // Choosing "unknown" is recorded as a wrong answer with the unknown flag set, and
                // it uses the wrong-answer delay.
                result.setAnswerRight(false);
                result.setUnKnow(true);
                playAnswerBgm(false);
                submitBridge.nextQuestion(getActivity(), result, getSwitchDelay(false));
            }

            @Override
            public void onCountdownEnd() {
                // Timing out only marks the result as wrong and timed out; this callback does not
                // call nextQuestion itself.
                result.setAnswerRight(false);
                result.setTimeOut(true);
            }
        }, question.getCountdownTime(), question.getConfig().getChooseFinishAnimTime());
    }

    /**
     * Adds the finish-animation time to the right or wrong delay so the switch waits for the
     * animation. For example, with switchDelay 500, wrongSwitchDelay 1000 and animation 300, a
     * right answer waits 800 and a wrong one waits 1300.
     */
    private int getSwitchDelay(boolean isProbeWordRight) {
        return (isProbeWordRight ? question.getConfig().getSwitchDelay() : question.getConfig().getWrongSwitchDelay())
                + question.getConfig().getChooseFinishAnimTime();
    }

    private void playAnswerBgm(boolean isProbeWordRight) {
        if (isProbeWordRight) {
            BGMHelper.startRightBGM();
        } else {
            BGMHelper.startWrongBGM();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_watch_word_choose_english;
    }

    /**
     * Carries the start arguments through BaseFragmentFactory. Its private fields are read
     * directly by the enclosing fragment, which Java allows for nested classes.
     */
    public static class StartParam implements Serializable {
        private StudyScene studyScene;
        private WatchToChooseEnglishQuestion question;
        private StudyResultCore result;
        private SubmitBridge submitBridge;

        public StartParam(StudyScene studyScene, WatchToChooseEnglishQuestion question, StudyResultCore result, SubmitBridge submitBridge) {
            this.studyScene = studyScene;
            this.question = question;
            this.result = result;
            this.submitBridge = submitBridge;
        }
    }
}
