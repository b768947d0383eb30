/*
 * Routes each unit list refresh either to a full build or to an in-place update, depending on
 * whether the adapter is still empty. The RecyclerView, the adapter and the default unit are fixed
 * at construction and shared by every update call.
 */
package com.pelnerex.smartword.activity.wordunitchoose.other;

import android.support.v7.widget.RecyclerView;

import com.pelnerex.smartword.activity.wordunitchoose.view.WordUnitListAdapter;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.WordUnitList;

public class WordUnitItemListUpdateController {
    private final RecyclerView wordUnitRv;
    private final WordUnitListAdapter wordUnitListAdapter;
    private final CourseUnit defaultCourseUnit;

    public WordUnitItemListUpdateController(RecyclerView wordUnitRv, WordUnitListAdapter wordUnitListAdapter, CourseUnit defaultCourseUnit) {
        this.wordUnitRv = wordUnitRv;
        this.wordUnitListAdapter = wordUnitListAdapter;
        this.defaultCourseUnit = defaultCourseUnit;
    }

    public void update(WordUnitList wordUnitList) {
        if (this.isFirstUpdate()) {
            new WordUnitItemListInitor().update(wordUnitRv, wordUnitListAdapter, wordUnitList, defaultCourseUnit);
        } else {
            new WordUnitItemListUpdateor().update(wordUnitListAdapter, wordUnitList);
        }
    }

    /**
     * An empty adapter counts as a first update, so if the first load has zero units, the next
     * update takes the build path again; a null adapter makes this false.
     */
    private boolean isFirstUpdate() {
        return wordUnitListAdapter != null && wordUnitListAdapter.getItemCount() <= 0;
    }
}
