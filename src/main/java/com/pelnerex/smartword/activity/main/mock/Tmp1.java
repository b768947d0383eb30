/*
 * Collects arbitrary objects in a list, then hands a fixed word plus that list to
 * SimpleSpanBuilder.add in one call. add returns this so calls can be chained before build.
 */
package com.pelnerex.smartword.activity.main.mock;

import com.pelnerex.smartword.util.SimpleSpanBuilder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class Tmp1 {

    List<Object> list = new ArrayList<>();
    private final SimpleSpanBuilder ssb;
    private final String automWord;

    public Tmp1(SimpleSpanBuilder ssb, @NotNull String automWord) {
        this.ssb = ssb;
        this.automWord = automWord;
    }

    Tmp1 add(Object object) {
        list.add(object);
        return this;
    }

    /**
     * The list is not cleared, so a later build passes every object added so far, including ones
     * already passed.
     */
    void build() {
        ssb.add(automWord, list);
    }
}
