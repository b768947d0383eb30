/*
 * A word string paired with its variant strings; both default to empty values rather than null.
 */
package com.pelnerex.smartword.task.word.book.variant.intermediate;

import java.util.ArrayList;
import java.util.List;

public class MultiWord {
    public String word = "";
    public List<String> variant = new ArrayList<>();
}
