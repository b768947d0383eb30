/*
 * Holds one daily sentence and its translation as plain strings.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.v_1_5_0;

public class Daily_sentence {
    public String sentence; //每日一句
    public String translate; //每日一句的翻译
}
