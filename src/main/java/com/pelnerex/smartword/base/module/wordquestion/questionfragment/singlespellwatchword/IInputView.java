/*
 * Callbacks a spelling view gives InputFilter and SpecialCharacterFilter: state reset, raw
 * character append, the answer, the typed text and completion checks.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword;

public interface IInputView {
    //初始化状态
    void initCellStateEvent();

    //输入一个字符
    void inputCharEvent(char c);

    // 获取答案
    String getAnswer();

    //获取已输入的文本
    String getHaveInputed();

    //是否填写完成
    boolean isFillComplete();

    //是否处于填写完成的状态
    boolean isInCompleteState();
}
