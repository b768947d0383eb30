/*
 * Single-method contract that maps a parameter to a produced result.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard;

/**
 * 生成器
 */
public interface Generator<Param, Result> {
    Result get(Param param);
}
