/*
 * Plain string fields of the article detail response, with status starting at "1" and the rest
 * empty.
 */
package com.pelnerex.smartword.task.read.article.detail.intermediate;

public class Data {

    public String article_learning_id="";
    public String status = "1";// 2-通过了。
    public String word_status = "";
    public String is_choose_word="";
    public String article_sign = "";
}
