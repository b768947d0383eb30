/*
 * Wraps the history reply and converts its entries into ReadingArticleSummaryVM objects.
 */
package com.pelnerex.smartword.task.read.article.list.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingArticleSummaryVM;

import java.util.ArrayList;

public class ReadingHistoryResult extends HttpResult{

    private Data data;

    public ReadingHistoryResult() {
        super();
        this.data = new Data();
    }

    /**
     * Builds a new list on each call, one view model per entry in the same order, so an empty
     * entry list gives an empty list. Every view model gets the fixed "2" as its second argument
     * and empty strings in the two slots before no.
     */
    public ArrayList<ReadingArticleSummaryVM> getHistorySummaryVM(){
        ArrayList<ReadingArticleSummaryVM> readingVMS = new ArrayList<>();
        for (ReadingHistoryData historyData : data.list) {
            ReadingArticleSummaryVM summaryVM = new ReadingArticleSummaryVM(historyData.getArticle_learning_id(), "2",
                    historyData.getTitle(), historyData.getLevel(),
                    historyData.getAccuracy(), historyData.getTags(),
                    historyData.getWord_num(), historyData.getExpect_duration(),
                    historyData.getUse_duration(), "", "", historyData.no);
            readingVMS.add(summaryVM);
        }
        return readingVMS;
    }
}
