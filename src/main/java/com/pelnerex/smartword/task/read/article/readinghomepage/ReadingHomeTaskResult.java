/*
 * Turns the parsed home-page response into view models. getReadingHomeViewVM copies the status,
 * vocabulary flag, summary figures, plan title and levels from Data into one ReadingHomeViewVM. It
 * then appends one ReadingArticleSummaryVM for each plan entry, in list order. getStudyModel
 * exposes the raw study mode string.
 */
package com.pelnerex.smartword.task.read.article.readinghomepage;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.activity.main.readingtab.ReadingHomeViewVM;
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingArticleSummaryVM;
import com.pelnerex.smartword.task.read.article.readinghomepage.intermediate.ArticleList;
import com.pelnerex.smartword.task.read.article.readinghomepage.intermediate.Data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReadingHomeTaskResult extends HttpResult {

    private Data data = new Data();

    @NotNull
    public ReadingHomeViewVM getReadingHomeViewVM() {
        // The vocabulary flag is true only for the exact string "1", so "", "0" or any other value
        // gives false. The two levels arrive as ints already parsed by Summary.
        ReadingHomeViewVM viewVM = new ReadingHomeViewVM(this.data.getStatus()
                , "1".equals(this.data.is_vocabulary)
                , this.data.getSummary().continuous_days
                , this.data.getSummary().article_num
                , this.data.getSummary().word_num
                , this.data.getSummary().duration
                , this.data.getPlan().title
                , this.data.getSummary().getLevel()
                , this.data.getSummary().getMaxLevel());

        // An empty plan list leaves the summary list empty, and the view model is still returned.
        for (ArticleList articleList: this.data.getPlan().list) {
            ReadingArticleSummaryVM summaryVM = new ReadingArticleSummaryVM(articleList.getArticle_learning_id()
                    , articleList.getStatus()
                    , articleList.getTitle()
                    , articleList.getLevel()
                    , articleList.getAccuracy()
                    , articleList.getTags()
                    , articleList.getWord_num()
                    , articleList.getExpect_duration()
                    , articleList.getUse_duration()
                    , articleList.getIs_choose_word()
                    , articleList.article_sign
                    , articleList.no);
            viewVM.getReadingArticleSummaryList().add(summaryVM);
        }
        return viewVM;
    }

    @Nullable
    public String getStudyModel() {
        return data.study_mode;
    }
}
