/*
 * Binds StudiedWordVM items to word-book rows. All drawing is delegated to StudiedWordRenderUtil,
 * which receives the adapter itself as IStudiedWordListAdapter so it can read and update the last
 * clicked word and its position. The row layout defaults to item_word_book but can be replaced
 * through the constructor, and it must contain every view WordBookViewHolder binds.
 */
package com.pelnerex.smartword.activity.wordbook;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.list.baselist.BaseListAdapter;
import com.pelnerex.smartword.base.module.studiedword.IStudiedWordListAdapter;
import com.pelnerex.smartword.base.module.studiedword.StudiedWordRenderUtil;
import com.pelnerex.smartword.base.module.studiedword.StudiedWordVM;

import java.util.List;

public class WordBookListAdapter extends BaseListAdapter implements IStudiedWordListAdapter {

    private StudiedWordVM lastClickingWord;
    /**
     * -1 means no row has been clicked yet.
     */
    private int lastClickingWordPosition = -1;
    /**
     * Stays true until setData passes a different value.
     */
    private boolean isShowStrengthenInfo = true;
    private int itemLayout = R.layout.item_word_book;

    public WordBookListAdapter() {
    }

    public WordBookListAdapter(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context instead of the parent's context, so activity theme
        // attributes are not applied to the row.
        View view = LayoutInflater.from(GSApplication.getContext()).inflate(itemLayout, parent, false);
        return new WordBookViewHolder(view);
    }

    /**
     * The flag only affects rows bound after this call.
     */
    public void setData(List<StudiedWordVM> list, boolean isShowStrengthenInfo) {
        this.setItems(list);
        this.isShowStrengthenInfo = isShowStrengthenInfo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every item must be a StudiedWordVM, or this cast throws ClassCastException.
        StudiedWordVM word = (StudiedWordVM) getItems().get(position);
        WordBookViewHolder viewHolder = (WordBookViewHolder) holder;
        StudiedWordRenderUtil.renderStudiedWord(GSApplication.getContext(), this, position, isShowStrengthenInfo, word, viewHolder);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public StudiedWordVM getLastClickingWord() {
        return lastClickingWord;
    }

    @Override
    public int getLastClickingWordPosition() {
        return lastClickingWordPosition;
    }

    @Override
    public void setLastClickingWord(StudiedWordVM lastClickingWord) {
        this.lastClickingWord = lastClickingWord;
    }

    @Override
    public void setLastClickingWordPosition(int lastClickingWordPosition) {
        this.lastClickingWordPosition = lastClickingWordPosition;
    }
}
