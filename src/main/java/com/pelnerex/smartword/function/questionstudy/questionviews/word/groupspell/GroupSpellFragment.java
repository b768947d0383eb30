/*
 * Runs one combined-spelling question: it shows the meaning and a shuffled set of fragments as
 * tags, and tapping tags builds an answer in the input view. A delete button removes fragments, a
 * tips button shows a hint, and submit checks the answer against the question's correct fragments.
 * Every handler only changes `pageState` and then calls `renderPageState`, which brings the whole
 * view in line with that state. A correct answer records the result, passes it to the
 * `SubmitBridge`, plays the word and moves to the next question. `takeOutYourSerializable` must
 * set `question` before `onCreateViewCallback` runs, because the init methods read it.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnerex.core.util.ClickUtil;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.StringUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.base.fragment.BaseFragmentFactory;
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellQuestion;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ContinuousRightBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore;
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.HornController;
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.UtilsKt;
import com.pelnerex.smartword.phone.R;
import com.pelnerex.smartword.service.audioresourcemanager.AudioResourceManager;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.util.CloneUtil;
import com.pelnerex.smartword.util.FontUtil;
import com.pelnerex.smartword.util.SimpleSpanBuilder;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.util.errorcanary.ErrorCanary;
import com.pelnerex.smartword.widget.edittext.GSEditText;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView;
import com.pelnerex.smartword.widget.tagview.TagContainerLayout;
import com.pelnerex.smartword.widget.tagview.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*组合拼写*/
public class GroupSpellFragment extends BaseFragment {

    @BindView(R.id.word_meaning_view)
    RelayoutTextView wordMeaningView;
    @BindView(R.id.horn_view)
    ImageView hornView;
    @BindView(R.id.input_view)
    GSEditText inputView;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(com.pelnerex.smartword.R.id.tag_container_layout)
    TagContainerLayout tagContainerLayout;
    @BindView(R.id.delete_layout)
    FrameLayout deleteLayout;
    @BindView(R.id.right_top_horn_container)
    FrameLayout hornContainer;
    @BindView(R.id.review_anim_view)
    ReviewAnimatorView reviewAnimatorView;
    @BindView(R.id.word_group_iv)
    ImageView wordGroupIv;
    @BindView(com.pelnerex.smartword.R.id.submit_btn)
    TextView submitBtn;
    @BindView(com.pelnerex.smartword.R.id.tag_wrap_container)
    LinearLayout tagWrapContainer;

    Unbinder unbinder;

    /**
     * Fragments the user has tapped, in tap order; this list is the answer, and the input text is
     * rebuilt from it.
     */
    private List<String> answerSections = new ArrayList<>();
    /**
     * Correct fragment order taken from the question; `onSubmit` joins it the same way as the
     * answer so the two strings can be compared.
     */
    private List<String> rightSections = new ArrayList<>();
    /**
     * Shuffled fragments shown as tags; a tag only supplies its text and is never removed when
     * tapped.
     */
    private List<String> sections = new ArrayList<>();

    private GroupSpellQuestion question;
    private boolean isWordGroup;
    private HornController readControl;
    private StudyResultCore result;
    private SubmitBridge submitBridge;
    private StudyScene studyScene;
    /**
     * Packs the arguments into a `StartParam` for `BaseFragmentFactory`; `takeOutYourSerializable`
     * unpacks them again.
     */
    public static Fragment getInstance(StudyScene studyScene, GroupSpellQuestion groupSpellQuestion,
                                       StudyResultCore result, SubmitBridge submitBridge) {
        GroupSpellFragment fragment = new GroupSpellFragment();
        return BaseFragmentFactory.newInstance(fragment, new StartParam(studyScene, groupSpellQuestion, result, submitBridge));
    }

    @Override
    protected void takeOutYourSerializable(@NonNull Serializable ser) throws ClassCastException {
        // On any other payload the question fields stay unset; the error is reported and a toast
        // is shown.
        if (ser instanceof StartParam){
            StartParam startParam = (StartParam)ser;
            question = startParam.question;
            rightSections = question.getCGroupSpell().getRightSections();
            isWordGroup = question.isWordGroup();
            studyScene = startParam.studyScene;
            result = startParam.result;
            submitBridge = startParam.submitBridge;
        } else {
            ErrorCanary.Companion.alertError("GroupSpellQuestion", "未获取题目内容", null);
            ToastUtil.toastShort(getContext(), "未获取题目内容");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields; calling this a second time would throw, because the binding
        // clears its target.
        unbinder.unbind();
    }

    @Override
    protected void onCreateViewCallback(View rootView, Bundle savedInstanceState) {
        // Views must be bound before the init calls use them, and `initData` must run before
        // `initView` because `initTagContainer` reads `sections`. Setting DEFAULT and rendering
        // puts the empty starting UI in place.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        initView();
        ThemeChangeBridge.Companion.changeTo(submitBridge, getActivity(), ThemeChangeBridge.Theme.GREEN_FIGURE);
        pageState = PageState.DEFAULT;
        renderPageState();
        buryPoint();
    }

    private void initData() {
        // The mixed fragments are shuffled so that the tag order changes each time the question is
        // shown.
        sections = CloneUtil.clone(question.getCGroupSpell().getMixedSections());
        Collections.shuffle(sections);
    }

    private void buryPoint() {
        // Reports an analytics event for the STUDY and REVIEW scenes only, then logs the start
        // with the word's English text.
        switch (studyScene){
            case STUDY:
                StatisticsUtil.onEvent(activity, "ZN00000075");
                break;

            case REVIEW:
                StatisticsUtil.onEvent(activity, "ZN000000133");
                break;

            default:
                break;
        }

        UserStudyRecordLocalLogger.getInstance().log("开始组合拼写", question.getWord().getEnglish());
    }

    private void initView() {
        initMeaningView();
        initHintView();
        initHornView();
        initWordTypeLogo();
        initInputView();
        initDeleteView();
        initTagContainer();
        initSubmitBtn();
    }

    private void initWordTypeLogo() {
        // The word-group logo is visible only when the question is a word group.
        vHelper.setVisible(wordGroupIv, isWordGroup, true);
    }

    private void initMeaningView() {
        wordMeaningView.setRelayoutText(question.getWord().getChinese(question.getConfig().isShowPos()));
    }

    private void initHintView() {
        hintTv.setText(question.getSeparateTips());
    }

    private void initHornView() {
        // Stops any horn animation that is still running before the new click handler and
        // controller are attached.
        UtilsKt.tryStopAnim(hornView);

        // Each horn tap reports the scene's event and then plays the word.
        hornContainer.setOnClickListener(new ViewClickListener(1000) {
            @Override
            public void onViewClick(android.view.View view) {
                switch (studyScene){
                    case STUDY:
                        StatisticsUtil.onEvent(activity, "ZN00000077");
                        break;

                    case REVIEW:
                        StatisticsUtil.onEvent(activity, "ZN000000135");
                        break;

                    default:
                        break;
                }

                speakWord();
            }
        });

        // `readControl` is used later by `answerWrong`.
        readControl = new HornController(hornContainer, studyScene, question.getQuestionType(), question.isFamiliarWord());
    }

    private void initInputView() {
        // The answer comes only from tags, so long-click edit actions are blocked and the keyboard
        // is hidden, while focus keeps the cursor visible.
        inputView.blockLongClickEditAction();
        vHelper.hideKeyboard(inputView);
        inputView.requestFocus();
    }

    private void initDeleteView() {
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDelete();
            }
        });
    }

    private void initTagContainer() {
        try {
            // If the font can't be loaded, the error is printed and the tags keep their default
            // typeface.
            tagContainerLayout.setTagTypeface(FontUtil.getGlobalEnglishFont(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tagContainerLayout.setTags(sections);
        tagContainerLayout.setOnTagClickListener(new TagView.SimpleOnTagClickListener(){
            @Override
            public void onTagClick(int position, String text) {
                onClickTag(text);
            }
        });
    }

    private void initSubmitBtn() {
        updateOperateButton(BTN_NAME_TIPS);
        // The action depends on the button's current label, which `updateOperateButton` sets from
        // the state. So with the label "提示" the tap calls `onTips`, and with "提交" it calls
        // `onSubmit`.
        submitBtn.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View view) {
                String operate = ((TextView)view).getText().toString();
                if (operate.equals(BTN_NAME_SUBMIT)) {
                    onSubmit();
                } else if (operate.equals(BTN_NAME_TIPS)) {
                    onTips();
                }
                renderPageState();
            }
        });
    }

    /**
     * These labels are both the visible button text and the keys the submit click handler compares
     * against.
     */
    private static final String BTN_NAME_TIPS = "提示";
    private static final String BTN_NAME_SUBMIT = "提交";

    /**
     * In INPUT_ING with more than one fragment, only the last one is removed, e.g. [ap, ple] ->
     * [ap]. With exactly one fragment the state goes to DEFAULT, and that render clears both the
     * input and `answerSections`. After a wrong submit, delete also discards the whole answer. In
     * other states nothing changes, but the view is still rendered.
     */
    private void onClickDelete() {
        switch (pageState) {
            case INPUT_ING:
                if (answerSections.size() > 1) {
                    answerSections.remove(answerSections.size() - 1);
                } else if (answerSections.size() == 1){
                    pageState = PageState.DEFAULT;
                }
                break;

            case WRONG_SUBMIT:
                pageState = PageState.DEFAULT;
                break;

            default:
                break;
        }
        renderPageState();
    }


    private void onClickTag(String text) {
        // This flag becomes false once the answer is right, so taps during the fade-out are
        // ignored.
        if (!isTagClickEnable) {
            return;
        }
        onInput(text);
        renderPageState();
    }

    private void onTips() {
        // Rendering TIPS shows the hint and records the first answer as wrong.
        pageState = PageState.TIPS;
    }

    private void onInput(String text) {
        // After a wrong submit, the state is first reset to DEFAULT and rendered, which clears the
        // old answer. Control then falls through to append, so the tap starts a new answer
        // containing just this fragment. In RIGHT_SUBMIT nothing is added.
        switch (pageState) {
            case WRONG_SUBMIT:
                pageState = PageState.DEFAULT;
                renderPageState();
                //no break;
            case INPUT_ING:
            case DEFAULT:
            case TIPS:
                answerSections.add(text);
                pageState = PageState.INPUT_ING;
            default:
                break;
        }
    }
    private void onSubmit() {
        // A second submit within 500 ms is ignored.
        if (ClickUtil.isFastDoubleClick(500)) {
            return;
        }
        // Word groups are joined with spaces and single words with nothing, e.g. [look, after]
        // gives "look after", while [ap, ple] gives "apple".
        String source = DS.listToString(rightSections, isWordGroup ? " " : "");
        String currentAnswer = DS.listToString(answerSections, isWordGroup ? " " : "");
        // Only the state and the input text are set here; the click handler calls
        // `renderPageState` afterwards.
        if (isAnswerRight(source, currentAnswer)) {
            renderRightAnswer(source);
            pageState = PageState.RIGHT_SUBMIT;
        } else {
            renderAnswer(StringUtil.compareDifference(source, currentAnswer), getAnswerTail(source, currentAnswer));
            pageState = PageState.WRONG_SUBMIT;
        }
    }

    private boolean isAnswerRight(String source, String currentAnswer) {
        // Every character that is not a letter, digit or underscore is removed before comparing,
        // so "look after" and "lookafter" count as equal.
        return  source.replaceAll("[^\\w]", "").equals(currentAnswer.replaceAll("[^\\w]", ""));
    }

    private void renderAnswer(StringUtil.StringCompareResult result, String tail) {
        // The colored wrong answer is shown with the cursor placed at the start.
        inputView.setText(getAnswerSpannable(result, isWordGroup, tail));
        moveCursorToFirst(inputView);
    }

    private void renderRightAnswer(String source) {
        inputView.setText(
                new SimpleSpanBuilder()
                        .add(source, getRightColorSpan(activity))
                        .build());
        moveCursorToEnd(inputView);
    }

    //获取末尾字符串
    public static String getAnswerTail(String source, String currentAnswer) {
        // Returns an empty string when either string is empty, when the answer is longer than the
        // source, or when the answer is not a prefix of the source. Otherwise it returns one dash
        // per missing character, e.g. source "apple" and answer "app" give "--".
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(currentAnswer)) {
            return "";
        }
        if (source.length() < currentAnswer.length()){
            return "";
        }
        //作答是正确答案的前缀时，才用“-”补齐末尾
        boolean isRight = true;
        for (int i = 0; i < currentAnswer.length(); i++){
            if (currentAnswer.charAt(i) != source.charAt(i)){
                isRight = false;
                break;
            }
        }
        if (!isRight){
            return "";
        }
        int needLength = source.length() - currentAnswer.length();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < needLength; i++){
            stringBuffer.append('-');
        }
        return stringBuffer.toString();
    }


    /**
     * The `resultSection` segments lie back to back over the joined answer, and their colors
     * alternate starting from `isStartRight`. For example, ["ap", "x"] starting right colors [0,2)
     * as matched and [2,3) as wrong. The segment lengths must stay within the text, or `setSpan`
     * throws. Any dash tail is appended in the wrong color.
     */
    private SpannableStringBuilder getAnswerSpannable(StringUtil.StringCompareResult result, boolean isWordGroup, String answerTail) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
                DS.listToString(answerSections, isWordGroup ? " " : ""));
        int backLenght = 0;
        boolean isRight = result.isStartRight;
        for (String section : result.resultSection) {
            spanBuilder.setSpan(getWrongColorSpan(activity, isRight), backLenght + 0, section.length() + backLenght + 0, spanFlag);
            backLenght = backLenght + section.length();
            if (!isRight) {
                isRight = true;
            } else {
                isRight = false;
            }
        }
        if (!TextUtils.isEmpty(answerTail)){
            UIUtils.append(spanBuilder, answerTail, getWrongColorSpan(activity, false), spanFlag);
        }

        return spanBuilder;
    }

    /**
     * Exclusive span bounds mean text appended after a span, such as the dash tail, does not take
     * on that span's color.
     */
    int spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
    /**
     * `isRight` chooses `c2_3_80` for matched segments and `c2_2` for wrong ones; the fully
     * correct answer uses `c2_3` from `getRightColorSpan`.
     */
    public static ForegroundColorSpan getWrongColorSpan(Activity context, boolean isRight) {
        return new ForegroundColorSpan(context.getResources().getColor(isRight? com.pelnerex.smartword.R.color.c2_3_80 : com.pelnerex.smartword.R.color.c2_2));
    }

    public static ForegroundColorSpan getRightColorSpan(Activity context) {
        return new ForegroundColorSpan(context.getResources().getColor(com.pelnerex.smartword.R.color.c2_3));
    }

    /**
     * Starts at DEFAULT; only the handlers change it, and `renderPageState` reads it.
     */
    private PageState pageState = PageState.DEFAULT;
    private enum PageState {
        DEFAULT,
        TIPS, INPUT_ING,
        RIGHT_SUBMIT,
        WRONG_SUBMIT
    }

    /**
     * WRONG_SUBMIT has no break, so it also runs the TIPS steps: it records a wrong first answer,
     * shows the hint and plays the word in both parts. WRONG_SUBMIT and TIPS leave the button
     * label unchanged. RIGHT_SUBMIT locks the input, the tags and the button, and nothing here
     * unlocks them again.
     */
    private void renderPageState() {
        switch (pageState) {
            case INPUT_ING:
                setDeleteButtonVisible(true);
                setHintVisible(false);
                // The answer is redrawn as plain joined text, which removes any wrong-answer
                // coloring.
                renderAnswer();
                inputView.setCursorVisible(true);
                updateOperateButton(BTN_NAME_SUBMIT);
                break;

            case WRONG_SUBMIT:
                // In this state a delete clears the whole answer, so the icon is swapped; DEFAULT
                // restores the one-at-a-time icon.
                deleteIv.setImageResource(com.pelnerex.smartword.R.drawable.ic_spell_question_delete);
                speakWord();
            case TIPS:
                answerWrong();
                setHintVisible(true);
                speakWord();
                break;

            case DEFAULT:
                deleteIv.setImageResource(com.pelnerex.smartword.R.drawable.ic_group_spell_delete_one);
                setDeleteButtonVisible(false);
                setHintVisible(false);
                vHelper.hide(rightIv);
                clearInput();
                inputView.setCursorVisible(true);
                updateOperateButton(BTN_NAME_TIPS);
                break;

            case RIGHT_SUBMIT:
                setDeleteButtonVisible(false);
                vHelper.show(rightIv);
                inputView.setCursorVisible(false);
                isTagClickEnable = false;
                submitBtn.setClickable(false);
                hideTagContainer();
                dealRightCondition();
                break;

            default:
                break;
        }
    }

    private void setHintVisible(boolean isVisible) {
        if (isVisible) {
            vHelper.show(hintTv);
        } else {
            vHelper.setVisible(hintTv, false, true);
        }
    }

    private void setDeleteButtonVisible(boolean isVisible) {
        vHelper.setVisible(deleteIv, isVisible);
        // Clickability follows visibility, so the hidden delete area can't be tapped.
        deleteLayout.setClickable(isVisible);
    }

    private void updateOperateButton(String action) {
        submitBtn.setText(action);
    }

    private void renderAnswer() {
        inputView.setText(DS.listToString(answerSections, isWordGroup? " " : ""));
        moveCursorToEnd(inputView);
    }

    private void hideTagContainer() {
        // Fades the tag area from alpha 1 to 0 over 400 ms; the views stay in the layout.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tagWrapContainer, "alpha", 1, 0);
        alpha.setDuration(400);
        alpha.start();
    }

    private void clearInput() {
        inputView.setText("");
        moveCursorToEnd(inputView);
        // Clearing `answerSections` here is what makes DEFAULT an empty start for the next tap.
        answerSections.clear();
    }

    private void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
    public static void moveCursorToFirst(EditText editText) {
        editText.setSelection(0);
    }

    private boolean isTagClickEnable = true;

    private void answerWrong() {
        // Called on every TIPS or WRONG_SUBMIT render, so it can run several times per question.
        result.recordFirstAnswerResult(false);
        readControl.answerWrong();
    }

    private void speakWord(){
        UtilsKt.speakWordWithAnimal(vHelper, question.getWord(), hornView);
    }

    private void dealRightCondition() {
        // The result is recorded and submitted before the effect and playback. The next question
        // follows at once when playback succeeds, or after `getSwitchDelay` when it fails.
        result.recordFirstAnswerResult(true);
        submitBridge.submitResult(getActivity(), result);

        showRightSpecialEffect();

        UtilsKt.speakWordWithAnimal(vHelper, question.getWord(), hornView, new AudioResourceManager.PlayCallback() {
            @Override
            public void onSuccess() {
                submitBridge.nextQuestion(getActivity(), result, 0);
            }

            @Override
            public void onFailed(String msg) {
                submitBridge.nextQuestion(getActivity(), result, getSwitchDelay());
            }
        });
    }

    private void showRightSpecialEffect() {
        // The extra animation is shown only when the bridge is a `ContinuousRightBridge`.
        if (submitBridge instanceof ContinuousRightBridge) {
            ((ContinuousRightBridge) submitBridge).showContinuousRightAnim(getActivity(), reviewAnimatorView);
        }
    }

    private int getSwitchDelay(){
        // Adds 400 ms to the configured delay, e.g. 1000 gives 1400.
        return question.getConfig().getSwitchDelay() + 400;
    }

    @Override
    protected int getContentView() {
        return com.pelnerex.smartword.R.layout.fragment_group_spell;
    }

    /**
     * Carries the fragment's arguments; the outer class reads these private fields directly in
     * `takeOutYourSerializable`.
     */
    public static class StartParam implements Serializable {
        private StudyScene studyScene;
        private GroupSpellQuestion question;
        private StudyResultCore result;
        private SubmitBridge submitBridge;

        public StartParam(StudyScene studyScene, GroupSpellQuestion groupSpellQuestion, StudyResultCore result, SubmitBridge submitBridge) {
            this.studyScene = studyScene;
            this.question = groupSpellQuestion;
            this.result = result;
            this.submitBridge = submitBridge;
        }
    }
}
