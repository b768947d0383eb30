/*
 * Lets the render helper track the single last-clicked word and its position, and redraw list rows
 * by position.
 */
package com.pelnerex.smartword.base.module.studiedword;

public interface IStudiedWordListAdapter {
    StudiedWordVM getLastClickingWord();

    void setLastClickingWord(StudiedWordVM word);

    int getLastClickingWordPosition();

    void setLastClickingWordPosition(int position);

    void notifyItemChanged(int position);
}
