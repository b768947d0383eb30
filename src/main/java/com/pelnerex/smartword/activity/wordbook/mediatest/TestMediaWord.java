/*
 * Extends Word with a single private flag that starts false. Only setError changes it, and nothing
 * here resets it on its own.
 */
package com.pelnerex.smartword.activity.wordbook.mediatest;

import com.pelnerex.smartword.model.word.Word;

/**
 * A word of the lexicon media test list (english and fixed Chinese from lexicon/word.txt), plus a
 * flag that is set when playing its audio failed, so the row is shown in the error colour.
 */
public class TestMediaWord extends Word {
    private boolean error = false; //读音播放失败

    public TestMediaWord() {
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
