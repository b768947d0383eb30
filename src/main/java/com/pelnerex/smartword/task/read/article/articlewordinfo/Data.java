/*
 * Holds the word entries of an article dictionary, empty by default.
 */
package com.pelnerex.smartword.task.read.article.articlewordinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {

    public List<WordEntry> list = new ArrayList<>();

}
