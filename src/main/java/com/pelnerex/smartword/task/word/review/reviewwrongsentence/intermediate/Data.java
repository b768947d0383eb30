/*
 * Holds the list of sentence entries from a review response; the list starts empty, so callers can
 * iterate it before any set.
 */
package com.pelnerex.smartword.task.word.review.reviewwrongsentence.intermediate;

import java.util.ArrayList;
import java.util.List;

public class Data {
    private List<WrongSentence> list = new ArrayList<>();

    public void setList(List<WrongSentence> list) {
        this.list = list;
    }

    public List<WrongSentence> getList() {
        return list;
    }
}
