/*
 * Ties the three top-three slot views to the current rank data and redraws them. Callers set the
 * views, the rank and the condition first, then call refresh. refresh transforms the data and
 * hands it to TopThreeViewRender. It reads only the stored fields, so any update needs another
 * refresh call.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.topthreeview;

import android.view.View;

import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.model.ClassRankCondition;

import java.util.List;

public class TopThreeView {

    private TopThreeViewRender topThreeViewRender;

    private View[] views;
    private ClassRank classRank;
    private ClassRankCondition classRankCondition;

    public TopThreeView(){
        topThreeViewRender = new TopThreeViewRender();
    }

    /**
     * Returns this so setup can be chained; the render step does nothing unless exactly three
     * views are given.
     */
    public TopThreeView setTopThreeView(View... views){
        this.views = views;
        return this;
    }

    public void setClassRankAndCondition(ClassRank classRank,
                                         ClassRankCondition classRankCondition){

        this.classRank = classRank;
        this.classRankCondition = classRankCondition;
    }

    public void refresh(){
        List<TopThreeForViewItem> topThreeForViewItems
                = new ClassRankForTopTreeViewTransformer().forTopThreeView(classRank, classRankCondition);

        topThreeViewRender.render(views, topThreeForViewItems, classRankCondition);
    }

}
