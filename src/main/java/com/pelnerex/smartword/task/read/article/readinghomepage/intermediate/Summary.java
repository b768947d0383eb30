/*
 * Reading statistics kept as strings. The two level getters parse their strings with
 * Utils.parseInt and pass 1 as the fallback value.
 */
package com.pelnerex.smartword.task.read.article.readinghomepage.intermediate;

import com.pelnerex.smartword.purejava.util.Utils;

public class Summary {
    public String continuous_days = "";
    public String article_num = "";
    public String word_num = "";
    public String duration = "";
    private String read_level = "";
    private String max_level = "";

    public int getLevel() {
        return Utils.parseInt(read_level, 1);
    }

    public int getMaxLevel() {
        return Utils.parseInt(max_level, 1);
    }
}
