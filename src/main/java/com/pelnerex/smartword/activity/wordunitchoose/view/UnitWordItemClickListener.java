/*
 * Item click listener for the word-unit list. It keeps the activity and presenter passed to its
 * constructor, but onClickItem has an empty body, so it reacts to no click.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListActivity;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListContract;
import com.pelnerex.smartword.base.list.baselist.BaseRecycleAdapter;

@Deprecated
public class UnitWordItemClickListener implements BaseRecycleAdapter.OnItemClickListener{
    private final WordUnitListActivity wordUnitListActivity;
    private final WordUnitListContract.Presenter presenter;

    public UnitWordItemClickListener(WordUnitListActivity wordUnitListActivity, WordUnitListContract.Presenter presenter) {
        this.wordUnitListActivity = wordUnitListActivity;
        this.presenter = presenter;
    }


    @Override
    public void onClickItem(Object data, int position) {
    }

}
