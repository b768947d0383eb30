/*
 * Builds styled text from segments. add queues a string with its own span objects, and build joins
 * the strings in order and attaches each segment's spans only over that segment's character range,
 * so spans of different segments never overlap. The three lists are parallel, with one entry per
 * kept segment.
 */
package com.pelnerex.smartword.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.pelnerex.core.util.DS;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的SpannableString拼接
 * 避免多个setSpan时的overlap
 */
public class SimpleSpanBuilder {
    private static final int DEFAULT_SPAN_FLAG = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
    private ArrayList<String> stringList = new ArrayList<>();
    private ArrayList<Integer> flagList = new ArrayList<>();
    private ArrayList<Object[]> spanList = new ArrayList<>();

    public SimpleSpanBuilder() {
    }

    public SimpleSpanBuilder add(String s, Object... spans) {
        // Empty strings are skipped, so no zero-length span range is created and the lists stay
        // aligned with the text.
        if (TextUtils.isEmpty(s)) {
            return this;
        }

        spanList.add(spans);
        stringList.add(s);
        flagList.add(DEFAULT_SPAN_FLAG);
        return this;
    }

    public SimpleSpanBuilder add(String s, List<Object> spans) {
        // An empty list maps to the varargs add with no spans, and build then skips that segment's
        // spans.
        if (spans.size() == 0) {
            return add(s);
        }

        return add(s, spans.toArray());
    }

    public int size() {
        return stringList.size();
    }

    public CharSequence build() {
        SpannableStringBuilder spb = new SpannableStringBuilder(DS.listToString(stringList, ""));
        // Running offset: after add("ab", a) and add("cde", b), span a covers 0–2 and span b
        // covers 2–5.
        int setSpanStart = 0;
        for (int i = 0; i < stringList.size(); i++) {
            Object[] span = spanList.get(i);
            int len = stringList.get(i).length();
            if ((span != null) && (span.length != 0)) {
                int flag = flagList.get(i);
                Object[] spans = spanList.get(i);
                for (Object o : spans) {
                    spb.setSpan(o, setSpanStart, setSpanStart + len, flag);
                }
            }
            setSpanStart += len;
        }

        return spb;
    }
}
