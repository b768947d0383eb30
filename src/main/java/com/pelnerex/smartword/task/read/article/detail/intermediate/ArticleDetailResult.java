/*
 * Wraps the article detail response and builds an ArticleDetail from its data, putting either the
 * article sign or a given file path in the first slot.
 */
package com.pelnerex.smartword.task.read.article.detail.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.model.reading.ArticleDetail;

import org.jetbrains.annotations.NotNull;

public class ArticleDetailResult extends HttpResult {

    Data data=new Data();

    public boolean isStudyComplete(){
        // Status "2" means the study is complete; the default "1" gives false.
        return "2".equals(data.status);
    }

    @NotNull
    public ArticleDetail getArticleDetail(String filePath){
        return new ArticleDetail(filePath,data.article_learning_id,data.status,data.word_status,data.is_choose_word);
    }

    @NotNull
    public ArticleDetail getArticleDetail(){
        return new ArticleDetail(data.article_sign,data.article_learning_id,data.status,data.word_status,data.is_choose_word);

    }
}
