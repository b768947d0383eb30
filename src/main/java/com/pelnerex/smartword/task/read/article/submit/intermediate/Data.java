/*
 * Raw submit response fields, kept as strings until ArticleSubmitResult parses them.
 */
package com.pelnerex.smartword.task.read.article.submit.intermediate;

public class Data {
    public String right_num = "";
    public String coin = "";
    public String duration = "";
}
