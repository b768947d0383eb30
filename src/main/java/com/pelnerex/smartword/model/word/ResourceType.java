package com.pelnerex.smartword.model.word;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 资源类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface ResourceType {
    /**
     * 单词读音，英音
     */
    public static final int WORD_BRITISH = 1;
    /**
     * 单词读音，美音
     */
    public static final int WORD_AMERICAN = 2;
    /**
     * 句子读音
     */
    public static final int SENTENCE = 3;
}
