/*
 * Holds a word set's id and name behind getters and setters; both are null until set.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate;

public class Wordset {

    private String wordset_id;
    private String name;

    public void setWordset_id(String wordset_id) {
        this.wordset_id = wordset_id;
    }

    public String getWordset_id() {
        return wordset_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
