/*
 * Decides what a typed character appends to the view. Spaces are ignored, and so is an apostrophe,
 * hyphen or dot typed right after the same character. While the typed text is still a prefix of
 * the answer, letters take the answer's case. After the append, an apostrophe, hyphen or dot that
 * the answer expects next is filled in automatically.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword;

import android.text.TextUtils;

import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class SpecialCharacterFilter {
    private final IInputView inputView;

    public SpecialCharacterFilter(IInputView inputView) {
        this.inputView = inputView;
    }

    public void filter(char newInput) {
        if (newInput==' ' || isRepeatSpecialChar(newInput)){
            return;
        }
        char charToInput ;
        // This is checked before the append, so the case rule applies only while the text so far
        // is a prefix of the answer.
        if (nowInputWright()){
            charToInput = InputFilter.modifyToCapital(inputView.getAnswer(),inputView.getHaveInputed(),newInput);
        }else {
            charToInput = newInput;
        }
        inputView.inputCharEvent(charToInput);
        // The prefix is checked again after the append. Example: answer "o'clock" with "o" typed:
        // the next expected character is the apostrophe and "o" is a prefix, so the apostrophe is
        // appended, giving "o'".
        char expectedChart = getExpectedNextChart();
        Sniffer.get().debug("","当前输入字符后面的预期字符是:"+ expectedChart);
        if (isSpecialCharNextChar(expectedChart) &&
                nowInputWright()){
            inputView.inputCharEvent(getExpectedNextChart());
        }
    }

    public boolean nowInputWright(){
        if (TextUtils.isEmpty(inputView.getAnswer())){
            return  false;
        }
        if (TextUtils.isEmpty(inputView.getHaveInputed())){
            return true;
        }
        // indexOf returns 0 only when the typed text starts the answer, so this tests for a
        // prefix; empty typed text counts as correct.
        int index = inputView.getAnswer().indexOf(inputView.getHaveInputed());
        Sniffer.get().debug("", "当前输入的是否是正确的， index = " +index);
        return index ==0;
    }

    private boolean isRepeatSpecialChar(char newInput) {
        String s = inputView.getHaveInputed();
        // With nothing typed, lastChar is '\0', which is never a special character, so the repeat
        // check is false.
        char lastChar = TextUtils.isEmpty(s)?'\0':s.charAt(s.length()-1);
        return isSpecialCharNextChar(newInput) && isSpecialCharNextChar(lastChar) && newInput==lastChar;
    }

    private char getExpectedNextChart() {
        int n = inputView.getHaveInputed().length();
        if (n<0 || n >= inputView.getAnswer().length()){
            return '\0';
        }
        return inputView.getAnswer().charAt(n);
    }

    private boolean isSpecialCharNextChar(char c) {
        return c == '\'' || c == '-' || c == '.';
    }
}
