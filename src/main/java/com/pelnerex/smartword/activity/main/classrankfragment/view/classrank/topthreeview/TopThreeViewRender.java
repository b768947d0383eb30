/*
 * Writes name and value text into exactly three slot views, filling them from the item list in
 * order and blanking any slot beyond the list. Each slot view must contain name and profile
 * TextViews. A wrong view count or a null condition makes render log a warning and change nothing.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.topthreeview;

import android.view.View;
import android.widget.TextView;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.model.ClassRankCondition;

import java.util.List;

public class TopThreeViewRender {

    public void render(View[] views, List<TopThreeForViewItem> topThreeForViewItems,
                       ClassRankCondition classRankCondition){

        if(views == null || views.length != 3 || classRankCondition == null) {
            LogUtil.w("注意，TopThreeViewRender.render 参数不正确。");
            return;
        }

        int i;
        // i is kept after this loop so the clearing loop starts where the data ends; with one
        // item, slot 0 is filled and slots 1 and 2 are blanked.
        for(i = 0; i < topThreeForViewItems.size(); i++){
            if(i >= 3) {break;}
            refreshViewWithItemData(views[i], topThreeForViewItems.get(i), classRankCondition);
        }
        // Clear the remaining slots that have no entry
        for(; i < 3; i++){
            refreshViewWithNoData(views[i]);
        }
    }

    private void refreshViewWithItemData(View topThreeView, TopThreeForViewItem topThreeForViewItem
            , ClassRankCondition classRankCondition) {

        TextView name = (TextView) topThreeView.findViewById(R.id.name);
        name.setText(topThreeForViewItem.name);

        TextView count = (TextView) topThreeView.findViewById(R.id.profile);
        count.setText(topThreeForViewItem.conditionCountDesc);
    }

    /**
     * Clears the text only; the slot view's visibility is left as it was.
     */
    private void refreshViewWithNoData(View topThreeView) {

        TextView name = (TextView) topThreeView.findViewById(R.id.name);
        name.setText("");

        TextView count = (TextView) topThreeView.findViewById(R.id.profile);
        count.setText("");
    }


}
