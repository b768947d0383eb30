/*
 * View for spelling one answer character by character: a word text, a cursor, and an underline
 * whose blank count shrinks as characters are typed. Characters enter through onInput, pass
 * through InputFilter and SpecialCharacterFilter, and come back through inputCharEvent to be
 * appended. Submitting checks the text against the FillInSentenceCell and sets the state to 5
 * (right) or 6 (wrong); a wrong result is redrawn with per-section colours, and state 2 means
 * normal input. setFillInCellWidget must run before input, delete, submit or tips, because each of
 * these reads the cell.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.core.util.StringUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.SentenceCellState;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.SentenceFillInCellWidget;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.sentencecell.MyUnderLineView;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FillInSentenceCell;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.FontUtil;

public class SingleSpellFillInWidget extends LinearLayout implements IEditable, IInputView {

    View cursorView;
    TextView wordView;
    MyUnderLineView underLineView;
    InputFilter inputFilter;
    /**
     * initCellStateEvent replaces this object with a new one instead of resetting it field by
     * field.
     */
    SentenceCellState sentenceCellState =new SentenceCellState();
    private FillInSentenceCell sentenceCell;

    public SingleSpellFillInWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.inputFilter =new InputFilter(this);
        View rootView = inflate(getContext(), R.layout.single_spell_fillin_cell_widget, null);
        addView(rootView);
        wordView = (TextView) findViewById(R.id.word);
        FontUtil.setGlobalEnglishFont(getContext(),wordView);
        cursorView = findViewById(R.id.cursor);
        underLineView = (MyUnderLineView) findViewById(R.id.under_line);
    }


    public void setFillInCellWidget(FillInSentenceCell sentenceCell) {
        this.sentenceCell = sentenceCell;
        initCellStateEvent();
    }

    //状态的初始化
    @Override
    public void initCellStateEvent() {
        // The state passes from 1 to 2: clear empties the text and the underline, then marks
        // normal input.
        this.sentenceCellState =new SentenceCellState();
        this.sentenceCellState.state = 1;
        clear();
    }

    private void clear() {
        refresh("");
        this.sentenceCellState.state = 2;
    }

    @Override
    public void onDelete() {
        deleteEvent();
    }

    public void onTips() {
    }

    private void deleteEvent() {
        // After a submit, delete resets the whole cell instead of removing one character;
        // otherwise it drops the last character, and with no text it does nothing.
        if (isInCompleteState()) {
            initCellStateEvent();
        } else if (hasText()) {
            refresh(wordView.getText().subSequence(0,wordView.getText().length()-1));
        }
        Sniffer.get().debug("",toString());
    }

    @Override
    public void onInput(char newInput) {
        Sniffer.get().debug("", "input char : "+ newInput);
        inputFilter.inputChar(newInput);
    }

    //真正的输入字符
    @Override
    public void inputCharEvent(char newInput) {
        // Appends without any checks; the filter classes decide whether the character belongs.
        String newStr = wordView.getText().toString() + newInput;
        Sniffer.get().debug("", "newStr = " + newStr);
        refresh(newStr);
        Sniffer.get().debug("",toString());
    }

    @Override
    public String getAnswer() {
        return sentenceCell.getFirstAnswer();
    }

    @Override
    public String getHaveInputed() {
        return wordView.getText().toString();
    }

    public void onLittleTips() {
        // If the typed text matches any accepted answer, the hint continues that answer; otherwise
        // the text is wiped and the hint starts the first answer from its first character.
        String findMath = findMathAnswer(getHaveInputed());
        if (!TextUtils.isEmpty(findMath)) {
            autoInputNextChar(findMath);
        } else {
            clear();
            autoInputNextChar(getAnswer());
        }
    }

    private void autoInputNextChar(String answerStr) {
        int n = getHaveInputed().length();
        if (n < answerStr.length()) {
            // Goes through onInput so the filters apply; for example, an apostrophe the answer
            // expects next is added together with the hinted letter.
            onInput(answerStr.charAt(n));
        }
    }

    private String findMathAnswer(String inputedStr) {
        for (String answer : sentenceCell.getAnswers()) {
            if (SentenceFillInCellWidget.isMath(inputedStr, answer)) {
                return answer;
            }
        }
        return "";
    }

    public boolean isFillComplete() {
        // Compares against the first answer's length only. Example: with answer "apple" and "appl"
        // typed, 4 >= 5 is false.
        return wordView.getText().length() >= sentenceCell.getAnswerLength();
    }

    @Override
    public SubmitResult onSubmit() {
       return  submitEvent();
    }

    private SubmitResult  submitEvent() {
        // Submit does nothing until the text is as long as the first answer.
        if (!isFillComplete())
            return SubmitResult.IGNORE;
        boolean isRight = sentenceCell.isRight(wordView.getText().toString());
        // isRight accepts any of the answers, either case-insensitively or as a variant.
        this.sentenceCellState.state = isRight ? 5 : 6;
        // Redraws the same text so that refreshWordView applies the look for the new state.
        refresh(wordView.getText().toString());
        Sniffer.get().debug("",toString());
        return isInSubmitRightState() ? SubmitResult.RIGHT : SubmitResult.WRONG;
    }

    @Override
    public boolean isInCompleteState() {
        return  this.sentenceCellState.state== 5 || this.sentenceCellState.state== 6 ;
    }

    private CharSequence getWrongAnswerDesc(String inputStr, String answer) {
        if (inputStr.isEmpty()) {
            return "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(inputStr);

        // The sections are laid end to end over inputStr and alternate between right and wrong,
        // starting from isStartRight. Their lengths must add up to no more than inputStr's length,
        // or setSpan rejects the ranges. For example, sections "app" and "x" with isStartRight
        // true colour 0-3 as right and 3-4 as wrong.
        StringUtil.StringCompareResult compareResult = StringUtil.compareDifference(answer, inputStr);
        boolean isRight = compareResult.isStartRight;
        int fromIndex = 0;
        for (String word : compareResult.resultSection) {
            spannableStringBuilder.setSpan(getColorSpan(isRight), fromIndex, fromIndex + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fromIndex += word.length();
            if (!isRight) {
                isRight = true;
            } else {
                isRight = false;
            }
        }
        return spannableStringBuilder;
    }

    private ForegroundColorSpan getColorSpan(boolean isRight) {
        int colorId = isRight ? R.color.c2_3 : R.color.c2_2;
        return new ForegroundColorSpan(getResources().getColor(colorId));
    }

    /**
     * Redraws the text and the blanks together so the underline count follows the text length.
     */
    private void refresh(CharSequence input) {
        refreshWordView(input);
        refreshUnderLineView();
    }

    private void refreshUnderLineView() {
        //1.获取下划线剩下的长度
        int count = getUnderLineCount();
        //2.改变数目
        underLineView.updateUnderLineCount(count);

    }

    private int getUnderLineCount() {
        // With no cell yet, or an empty first answer, no blanks are shown.
        if (sentenceCell == null || sentenceCell.getAnswerLength()==0) {
            return 0;
        }
        // Example: answer "apple" with "ap" typed leaves 3 blanks; text longer than the answer is
        // logged and shown as 0.
        int count = sentenceCell.getAnswerLength() - wordView.getText().length();
        if (count < 0) {
            Sniffer.get().e("SentenceCellWidget", "count = " + count + ", " + sentenceCell.toString() + "," + wordView.getText().length());
        }
        return Math.max(0, count);
    }

    private void refreshWordView(CharSequence string) {
        CharSequence text = string;
        // Only the submitted-wrong state replaces the plain text with the coloured comparison
        // against the first answer.
        if (!isInSubmitRightState() && isInSubmitWrongState() ) {
            text = getWrongAnswerDesc(text.toString(), sentenceCell.getText());
        }
        wordView.setText(text);
        int wordTextColorId = getWordTextColorId();
        // A zero id, which covers the submitted-wrong state and any state other than 2 and 5,
        // leaves the current text colour, so in the wrong state the spans decide the colours.
        if (wordTextColorId > 0) {
            wordView.setTextColor(getResources().getColor(wordTextColorId));
        }
        Sniffer.get().debug("",getClass().getSimpleName()+ "中，wordView中的字符串为:"+wordView.getText());
    }

    private int getWordTextColorId() {
        return isInNormalInputState() ? R.color.c4_1 : isInSubmitRightState() ? R.color.c2_3 : 0;
    }

    private boolean isInNormalInputState() {
        return this.sentenceCellState.state == 2;
    }

    public boolean hasText() {
        return wordView.getText().length() > 0;
    }

    public boolean isInSubmitRightState() {
        return sentenceCellState.state == 5;
    }

    public boolean isInSubmitWrongState() {
        return sentenceCellState.state == 6;
    }


    @Override
    public String toString() {
        return sentenceCellState.toString() + "," + sentenceCell.toString();
    }
}
