/*
 * The reading plan: a title, finish text and the ordered list of article entries.
 */
package com.pelnerex.smartword.task.read.article.readinghomepage.intermediate;

import java.util.ArrayList;
import java.util.List;

public class Plan {
    public String title = "";
    public String finish_content = "";
    public List<ArticleList> list = new ArrayList<>();
}
