/*
 * Routes one typed character for a spelling view. If the view shows a submitted result, the view
 * is reset first. If the typed text already reaches the answer length, a refusal sound plays.
 * Otherwise SpecialCharacterFilter decides what gets appended, and the static helpers match a
 * letter's case to the answer.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword;

import android.text.TextUtils;

import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper;

public class InputFilter {
    private final IInputView inputView;

    public InputFilter(IInputView iInputView){
        this.inputView = iInputView;
    }

    /**
     * Looks at the answer character at the next position. Example: answer "Paris", nothing typed,
     * input 'p': answer[0] is 'P', which is uppercase and equals toUpperCase('p'), so the result
     * is true. Once the typed text reaches the end of the answer, the result is false.
     */
    public static boolean isShouldCapital(String answer , String haveInputed , char newInput){
        if (TextUtils.isEmpty(answer)) return false;
        int n = TextUtils.isEmpty(haveInputed)?0:haveInputed.length();
        if (n<answer.length()){
            char inputChar = answer.charAt(n);
            return Character.isUpperCase(inputChar) && inputChar ==Character.toUpperCase(newInput);
        }
        return false;
    }

    public static char modifyToCapital(String answer , String haveInputed , char newInput){
        if (isShouldCapital(answer , haveInputed ,newInput)){
            return Character.toUpperCase(newInput);
        }
        return newInput;
    }


    public void inputChar(char newInput) {

        //初始的逻辑判断
        if (inputView.isInCompleteState()) {
            inputCharInCompleteState(newInput);
        } else {
            inputCharInNormalState(newInput);
        }
    }

    //结果状态下输入
    private void inputCharInCompleteState(char newInput) {
        inputView.initCellStateEvent();

        // After the reset, a space only clears the result and adds no character.
        if(newInput == ' '){
            return;
        }

        inputCharInNormalState(newInput);
    }

    //正常状态下输入
    private void inputCharInNormalState(char newInput) {
        if (inputView.isFillComplete()) {
            BGMHelper.startCannotInputBGM();
            return;
        }

        new SpecialCharacterFilter(inputView).filter(newInput);

    }
}
