/*
 * Holds the variant entries; the list starts empty, so a fresh instance never has a null list.
 */
package com.pelnerex.smartword.task.word.book.variant.intermediate;

import java.util.ArrayList;
import java.util.List;

public class Data {
    public List<MultiWord> list = new ArrayList<>();
}
