/*
 * A single blank in a sentence exercise. It shows the typed text, a blinking cursor, underlines
 * for the characters still missing, and a hint line. Each event method first updates the
 * SentenceCellState (the state code and the focus flag) and then calls refresh. refresh redraws
 * the word, cursor, underline and hint views in that order from the new state. triggerFocus clears
 * focus on every widget in the owning SentenceWidget's list, so only one cell shows a cursor at a
 * time. initCellStateEvent has to run first, because typed characters are accepted only in
 * NORMAL_INPUT.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.sentencecell.MyUnderLineView;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FillInSentenceCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.IInputView;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.SimpleSpanBuilder;

public class SentenceFillInCellWidget extends LinearLayout implements IInputView {
    TextView wordView;
    View cursorView;
    FillInCellCursorLifeCycle cursorLifeCycle;
    MyUnderLineView underLineView;
    TextView hintView;
    private FillInSentenceCell sentenceCell;
    SentenceCellState sentenceCellState = new SentenceCellState();
    private SentenceWidget sentenceWidget;

    /**
     * The cell is stored before init runs, so init can size and count the underlines.
     */
    public SentenceFillInCellWidget(Context context, SentenceWidget sentenceWidget, FillInSentenceCell cell) {
        super(context);
        this.sentenceWidget = sentenceWidget;
        setFillInCellWidget(cell);
        init();
    }

    /**
     * This constructor is used for XML inflation and gets no cell and no sentence widget. init
     * therefore skips underline setup, and triggerFocus clears no sibling cells.
     */
    public SentenceFillInCellWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addView(inflate(getContext(), R.layout.sentence_cell_widget, null));
        wordView = (TextView) findViewById(R.id.word);
        cursorView = findViewById(R.id.cursor);
        cursorLifeCycle = new FillInCellCursorLifeCycle(cursorView);
        underLineView = (MyUnderLineView) findViewById(R.id.under_line);
        if (sentenceCell != null) {
            int underLineWidth = getUnderLineWidth(wordView);
            Sniffer.get().debug("", "FillInCellWidget中等宽字体的宽度，就是underline的宽度:" + underLineWidth);
            underLineView.setPerUnderLineWidth(underLineWidth);
            underLineView.updateUnderLineCount(getUnderLineCount());
        }
        hintView = (TextView) findViewById(R.id.hint);
        // Tapping the cell makes it the focused one, via triggerFocus.
        setOnTouchListener(new FillInCellWidgetActiveListener(this));
    }

    /**
     * 计算等宽字体的宽度
     */
    public static int getUnderLineWidth(TextView wordView) {
        // Measuring "W" and then "WW" and subtracting the two gives one character's advance,
        // including its spacing, rather than just its ink width. For example, a W bound of 20 and
        // a WW bound of 42 give 22 pixels per underline slot.
        Rect boundOfW = new Rect(0, 0, 0, 0);
        TextPaint paint = wordView.getPaint();
        paint.getTextBounds("W", 0, 1, boundOfW);
        int widthOfW = boundOfW.width();
        String twos = "W" + "W";
        paint.getTextBounds(twos, 0, twos.length(), boundOfW);
        int wwidth = boundOfW.width();
        int underLineWidth = wwidth - widthOfW;
        return underLineWidth;
    }

    /**
     * A fresh state object replaces the old one. Any SentenceCellState obtained earlier through
     * getState no longer tracks this cell.
     */
    @Override
    public void initCellStateEvent() {
        sentenceCellState = new SentenceCellState();
        sentenceCellState.state = SentenceCellState.State.INIT;
        //关闭光标，设置为false：
        sentenceCellState.activeState = false;
        // Refreshing while in INIT clears the text, hides the cursor and hint, and shows
        // underlines for the full answer length. Only after that does the state become
        // NORMAL_INPUT, so the input filter starts accepting characters.
        refresh("");
        //切换到正常输入阶段
        sentenceCellState.state = SentenceCellState.State.NORMAL_INPUT;
    }

    /**
     * 恢复到输入正常阶段
     */
    public void recoverToInputState() {
        // Unlike initCellStateEvent, this keeps activeState, so a focused cell keeps its cursor
        // while its text is cleared.
        sentenceCellState.state = SentenceCellState.State.INIT;
        refresh("");
        //切换到正常输入阶段
        sentenceCellState.state = SentenceCellState.State.NORMAL_INPUT;
    }

    @Override
    public void inputCharEvent(char letterGBK) {
        // COMPLETE is set only when the new length equals the answer length exactly. For a
        // 3-letter answer, "ca" followed by 't' gives "cat", which is COMPLETE. The state is not
        // checked here, so any state gating relies on the callers.
        String newStr = wordView.getText().toString() + letterGBK;
        Sniffer.get().debug("", "newStr = " + newStr);
        if (newStr.length() == sentenceCell.getAnswerLength()) {
            sentenceCellState.state = SentenceCellState.State.COMPLETE;
        }
        refresh(newStr);
        Sniffer.get().debug("", toString());
    }

    @Override
    public String getAnswer() {
        return sentenceCell.getFirstAnswer();
    }

    @Override
    public String getHaveInputed() {
        return wordView.getText().toString();
    }

    @Override
    public boolean isFillComplete() {
        // This uses >=, so text longer than the answer also counts as filled.
        return wordView.getText().length() >= sentenceCell.getAnswerLength();
    }

    /**
     * 可能从不输入状态，到提示输入状态，也可能从输入之后，再到提示输入状态
     */
    public void completeHintStateEvent() {
        // Entering HINT clears the text and focus. refresh then hides the underlines and fades in
        // the full first answer in the hint view.
        sentenceCellState.state = SentenceCellState.State.HINT;
        sentenceCellState.activeState = false;
        refresh("");
        Sniffer.get().debug("", toString());
    }

    /**
     * Reveals one more character. If the current input is a prefix of some answer, that answer's
     * next character is appended. Otherwise the input is cleared back to NORMAL_INPUT and the
     * first answer's first character is typed. For example, with the answers "colour" and "color",
     * typing "colo" appends 'u', while typing "cx" clears the input and then types 'c'.
     */
    public void littleHintStateEvent() {
        String haveInputed = getHaveInputed();
        String findMathAnswer = findMathAnswer(haveInputed);
        if (!TextUtils.isEmpty(findMathAnswer)) {
            autoInputNextChar(findMathAnswer);
        } else {
            recoverToInputState();
            autoInputNextChar(getAnswer());
        }
    }

    /**
     * 自动输入下一个字符
     */
    private void autoInputNextChar(String findMathAnswer) {
        // The current length is the index of the next missing character. Going through
        // inputCharEvent marks COMPLETE exactly as typed input would. Nothing happens once the
        // input is as long as the answer.
        int length = getHaveInputed().length();
        if (length < findMathAnswer.length()) {
            //故意设置的，算成正常输入
            char ch = findMathAnswer.charAt(length);
            inputCharEvent(ch);
        }
    }

    private String findMathAnswer(String haveInputed) {
        // The first matching answer in getAnswers order wins. An empty string means no answer
        // matched.
        for (String answer : sentenceCell.getAnswers()) {
            if (isMath(haveInputed, answer))
                return answer;
        }

        return "";
    }

    /**
     * 从前面开始匹配，只要有一个不匹配，就返回false
     */
    public static boolean isMath(String inputed, String answer) {
        // Only the shorter length is compared. An empty input matches any answer, and "cats"
        // matches "cat".
        for (int i = 0; i < inputed.length() && i < answer.length(); i++) {
            if (inputed.charAt(i) != answer.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    public boolean submitEvent() {
        // Submitting drops focus and keeps the text. On a wrong answer, refresh hides the word
        // view and shows the typed characters, coloured position by position in the hint view. The
        // return value is true only for a right answer.
        sentenceCellState.state = isRight() ? SentenceCellState.State.SUBMIT_RIGHT : SentenceCellState.State.SUBMIT_WRONG;
        sentenceCellState.activeState = false;
        refresh(wordView.getText().toString());
        Sniffer.get().debug("", toString());
        return isInSubmitRightState();
    }

    public boolean isRight() {
        return sentenceCell.isRight(wordView.getText().toString());
    }

    public void deleteEvent() {
        // Deleting works only on the focused cell with some text. It drops the last character and
        // returns to NORMAL_INPUT, so a COMPLETE cell accepts input again.
        if (isActive() && hasText()) {
            CharSequence newT = wordView.getText().subSequence(0, wordView.getText().length() - 1);
            sentenceCellState.state = SentenceCellState.State.NORMAL_INPUT;
            refresh(newT);
        }
        Sniffer.get().debug("", toString());
    }

    private void refresh(CharSequence newStr) {
        // The word view is updated first because the underline count is read from its new text
        // length. The hint view receives the same string.
        refreshWordView(newStr);
        refreshCursorView();
        refreshUnderLineView();
        refreshHintView(newStr);
    }

    private void refreshHintView(CharSequence submitOrNewStr) {
        if (sentenceCellState.state == SentenceCellState.State.HINT) {
            hintView.setText(sentenceCell.getFirstAnswer());
            setHintViewVisibility();
        } else if (isInSubmitWrongState()) {
            CharSequence wrongCharSequence = getWrongCharSequence(submitOrNewStr, sentenceCell.getFirstAnswer());
            hintView.setText(wrongCharSequence);
            setHintViewVisibility();
        } else {
            hintView.setVisibility(GONE);
        }
    }

    public static CharSequence getWrongCharSequence(CharSequence submitOrNewStr, CharSequence firstAnswer) {
        SimpleSpanBuilder spanBuilder = new SimpleSpanBuilder();
        // Each typed character is compared with the answer character at the same index. A match is
        // coloured with the right colour and anything else with the hint colour. For example,
        // "cot" against "cat" gives c right, o hint, t right. Only typed characters appear, so the
        // rest of the answer stays unshown.
        for (int i = 0; i < submitOrNewStr.length(); i++) {
            String ch = "" + submitOrNewStr.charAt(i);
            String ch1 = getReferencePartAt(firstAnswer, i);
            if (ch.equals(ch1)) {
                spanBuilder.add(ch, new ForegroundColorSpan(GSApplication.getContext().getResources().getColor(R.color.sentence_cell_word_right_color)));
            } else {
                spanBuilder.add(ch, new ForegroundColorSpan(GSApplication.getContext().getResources().getColor(R.color.sentence_cell_hint_color)));
            }
        }
        return spanBuilder.build();
    }

    /**
     * Returns null for an empty sequence or an index out of range. Since equals(null) is false,
     * typed characters past the answer's end count as wrong.
     */
    private static String getReferencePartAt(CharSequence charSequence, int index) {
        if (TextUtils.isEmpty(charSequence))
            return null;
        if (index < 0 || index >= charSequence.length()) {
            return null;
        }

        return "" + charSequence.charAt(index);
    }

    private void setHintViewVisibility() {
        // The hint fades in from 0.1 to full opacity over 500 ms each time it is shown.
        AlphaAnimation ta = new AlphaAnimation(0.1f, 1.0f);
        ta.setDuration(500);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hintView.startAnimation(ta);
        hintView.setVisibility(View.VISIBLE);
    }

    private void refreshUnderLineView() {
        // 提示及提交后隐藏下划线
        if (sentenceCellState.state == SentenceCellState.State.HINT
                || sentenceCellState.state == SentenceCellState.State.SUBMIT_RIGHT
                || sentenceCellState.state == SentenceCellState.State.SUBMIT_WRONG) {
            underLineView.setVisibility(View.GONE);
        } else {
            underLineView.setVisibility(View.VISIBLE);
        }
        // The count is recomputed only while the underline is visible.
        if (underLineView.getVisibility() == View.VISIBLE) {
            int count = getUnderLineCount();
            underLineView.updateUnderLineCount(count);
        }
    }

    private int getUnderLineCount() {
        if (sentenceCell == null || sentenceCell.getAnswerLength() == 0)
            return 0;
        // The remaining slots are the answer length minus the typed length. For example, a
        // 5-letter answer with 2 letters typed gives 3 underlines. A negative count is logged and
        // floored to 0, and no cell or an empty answer also gives 0.
        int count = sentenceCell.getAnswerLength() - wordView.getText().length();
        if (count < 0) {
            Log.e("SentenceCellWidget", "count = " + count + ", " + sentenceCell.toString() + "," + wordView.getText().length());
        }
        return Math.max(0, count);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops the cursor animation once the cell leaves the window.
        cursorLifeCycle.onDetachedFromWindow();
    }

    private void refreshCursorView() {
        // The cursor and its blinking both follow activeState.
        if (sentenceCellState.activeState) {
            cursorView.setVisibility(VISIBLE);
            cursorLifeCycle.cursorVisible();
        } else {
            cursorLifeCycle.cursorGone();
            cursorView.setVisibility(GONE);
        }
    }

    private void refreshWordView(CharSequence newStr) {
        // In SUBMIT_WRONG the plain word is hidden, because the hint view shows the coloured copy
        // in its place. Text turns the right colour only in SUBMIT_RIGHT.
        if (isInSubmitWrongState())
            wordView.setVisibility(GONE);
        else
            wordView.setVisibility(VISIBLE);
        wordView.setText(newStr);

        int textColor = isInSubmitRightState() ?
                R.color.sentence_cell_word_right_color
                :
                R.color.sentence_cell_word_color;
        wordView.setTextColor(getResources().getColor(textColor));
    }

    public boolean hasText() {
        return wordView.getText().length() > 0;
    }

    @Override
    @Deprecated
    public boolean isInCompleteState() {
        // This is true only after inputCharEvent reached the exact answer length and before a
        // later event changes the state.
        return sentenceCellState.state == SentenceCellState.State.COMPLETE;
    }

    public boolean isInSubmitRightState() {
        return sentenceCellState.state == SentenceCellState.State.SUBMIT_RIGHT;
    }

    public boolean isInSubmitWrongState() {
        return sentenceCellState.state == SentenceCellState.State.SUBMIT_WRONG;
    }

    public void setFillInCellWidget(FillInSentenceCell fillInSentenceCell) {
        this.sentenceCell = fillInSentenceCell;
    }

    public void triggerFocus() {
        if (sentenceWidget != null) {
            // The loop also covers this widget, which is harmless because activeState is set true
            // afterwards. The state code is not checked, so a submitted or hinted cell can still
            // take focus.
            for (SentenceFillInCellWidget widget : sentenceWidget.sentenceCellWidgetList)
                widget.cancelFocus();
        }
        sentenceCellState.activeState = true;
        refreshCursorView();
    }

    private void cancelFocus() {
        sentenceCellState.activeState = false;
        refreshCursorView();
    }

    public boolean isActive() {
        return sentenceCellState.activeState;
    }

    public boolean isInHintState() {
        return sentenceCellState.state == SentenceCellState.State.HINT;
    }

    public boolean isInNormalInputState() {
        return sentenceCellState.state == SentenceCellState.State.NORMAL_INPUT;
    }

    @Override
    public String toString() {
        return sentenceCellState.toString() + "," + sentenceCell.toString();
    }

    /**
     * Returns the live state object, which initCellStateEvent replaces.
     */
    public SentenceCellState getState() {
        return sentenceCellState;
    }
}
