/*
 * Holds a word's phonetic transcription as an en string, empty by default.
 */
package com.pelnerex.smartword.task.read.article.articlewordinfo;

import java.io.Serializable;

public class Phonetic implements Serializable {

    public String en="";
}
