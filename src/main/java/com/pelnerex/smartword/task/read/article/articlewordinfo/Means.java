/*
 * One meaning of a word as attr and mean strings, empty by default.
 */
package com.pelnerex.smartword.task.read.article.articlewordinfo;

import java.io.Serializable;

public class Means implements Serializable {
    public String attr="";
    public String mean="";
}
