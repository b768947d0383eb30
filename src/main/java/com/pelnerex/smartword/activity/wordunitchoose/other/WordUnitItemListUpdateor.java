/*
 * Refreshes the existing unit items in place by replacing each item's courseUnit with the unit at
 * the same index in the new list. The items themselves are kept, along with their isOpen state,
 * and the adapter is notified once.
 */
package com.pelnerex.smartword.activity.wordunitchoose.other;

import com.pelnerex.smartword.activity.wordunitchoose.view.WordUnitItemModel;
import com.pelnerex.smartword.activity.wordunitchoose.view.WordUnitListAdapter;
import com.pelnerex.smartword.purejava.model.WordUnitList;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

/**
 * 处理单元列表的更新
 */
public class WordUnitItemListUpdateor {
    public void update(WordUnitListAdapter wordUnitListAdapter, WordUnitList wordUnitList) {
        // When the counts differ, for example 5 items against 6 units, the positions cannot be
        // paired, so nothing is changed and a debug log records both counts.
        if (wordUnitListAdapter.getItemCount() != wordUnitList.courseUnits.size()) {
            Sniffer.get().d("", "没有进行单元列表更新：因为两次更新涉及的单元列表数目不对：" + wordUnitListAdapter.getItemCount() + "," + wordUnitList.courseUnits.size());
            return;
        }
        for (int i = 0; i < wordUnitListAdapter.getItemCount(); ++i) {
            WordUnitItemModel wordUnitItemModel = wordUnitListAdapter.getItem(i);
            wordUnitItemModel.courseUnit = wordUnitList.courseUnits.get(i);
        }
        wordUnitListAdapter.notifyDataSetChanged();
    }

}
