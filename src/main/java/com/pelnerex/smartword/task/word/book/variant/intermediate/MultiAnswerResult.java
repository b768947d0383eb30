/*
 * Wrapper for the variant response; data is pre-created, so getMultiWords on a fresh instance
 * returns an empty list.
 */
package com.pelnerex.smartword.task.word.book.variant.intermediate;

import com.pelnerex.core.net.HttpResult;

import java.util.List;

public class MultiAnswerResult extends HttpResult {

    private Data data = new Data();

    public List<MultiWord> getMultiWords() {
        return data.list;
    }
}
