/*
 * Holds a daily sentence and its translation, both defaulting to empty strings.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate;

/**
 * 每日一句
 */
class DailySentence {
    String translate = "";
    String sentence = "";
}
