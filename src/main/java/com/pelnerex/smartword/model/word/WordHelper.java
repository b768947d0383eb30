/*
 * Builds a fixed, in-memory list of Word objects for sample data, with nothing loaded from
 * storage. Each call creates a new list.
 */
package com.pelnerex.smartword.model.word;

import java.util.ArrayList;
import java.util.List;

public class WordHelper {

    /**
     * Returns 16 entries in insertion order. Repeats such as happy are kept because a list does
     * not merge equal entries, and every entry is given the same second argument.
     */
    public static List<Word> getMockWords(){
        List<Word> list = new ArrayList<>();
        list.add(new Word("happy","组单词学完"));
        list.add(new Word("words","组单词学完"));
        list.add(new Word("Context","组单词学完"));
        list.add(new Word("happy","组单词学完"));
        list.add(new Word("happy","组单词学完"));
        list.add(new Word("words","组单词学完"));
        list.add(new Word("happy","组单词学完"));
        list.add(new Word("happy","组单词学完"));
        list.add(new Word("GroupFinishActivity","组单词学完"));
        list.add(new Word("happy","组单词学完"));
        list.add(new Word("trigger","组单词学完"));
        list.add(new Word("happy","组单词学完"));
        list.add(new Word("ActionModel","组单词学完"));
        list.add(new Word("happy","组单词学完"));
        list.add(new Word("start","组单词学完"));
        list.add(new Word("happy","组单词学完"));
        return list;
    }
}
