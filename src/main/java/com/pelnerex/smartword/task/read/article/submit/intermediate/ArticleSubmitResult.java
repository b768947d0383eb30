/*
 * Reads the submit response. Coins and the right-answer count are parsed as ints and the duration
 * as a long, each with 0 passed as the fallback value.
 */
package com.pelnerex.smartword.task.read.article.submit.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.purejava.util.Utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ArticleSubmitResult extends HttpResult {
    public Data data = new Data();

    public int getGold() {
        return Utils.parseInt(data.coin, 0);
    }

    @Nullable
    public int rightCount() {
        return Utils.parseInt(data.right_num, 0);
    }

    @NotNull
    public long getDuration() {
        return Utils.parseLong(data.duration, 0L);
    }
}
