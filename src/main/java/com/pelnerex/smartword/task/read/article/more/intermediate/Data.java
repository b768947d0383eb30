/*
 * Holds the article_sign that MoreArticleResult returns; it starts as an empty string.
 */
package com.pelnerex.smartword.task.read.article.more.intermediate;

public class Data{

     String article_sign = "";

}
