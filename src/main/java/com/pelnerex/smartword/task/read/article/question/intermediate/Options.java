/*
 * Holds one reading-question option. It has only getters, so its values come solely from parsing
 * the reply: answers compare against getValue, and getContent is shown.
 */
package com.pelnerex.smartword.task.read.article.question.intermediate;

/**
 * One option of a reading question as the server sends it: value is the option code that answers
 * are compared with, content is the option text. Both start as empty strings, so a field missing
 * from the reply reads as "".
 */
public class Options {
    private String value = "";
    private String content = "";

    public String getValue() {
        return value;
    }
    public String getContent() {
        return content;
    }

}
