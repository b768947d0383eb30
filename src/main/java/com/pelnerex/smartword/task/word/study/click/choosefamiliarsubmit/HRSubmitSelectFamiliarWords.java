/*
 * Parses the reply to a familiar-word submission, exposing the unit shorthand ID and the article
 * learning ID from its data block.
 */
package com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;

public class HRSubmitSelectFamiliarWords extends HttpResult{

    HRData data = new HRData();

    public String getId(){
        if(DS.isNotNull(data)){
            return DS.toString(data.unit_shorthand_id);
        }
        // An empty string is returned when data is null.
        return "";
    }

    public String getReadingArticleLearningId(){
        return data.article_learning_id;
    }

    static class HRData {
        private String unit_shorthand_id;

        private String article_learning_id = "";
    }
}
