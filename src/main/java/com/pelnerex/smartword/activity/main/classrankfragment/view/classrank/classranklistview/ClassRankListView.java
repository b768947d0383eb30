/*
 * Sets up the rank RecyclerView with a vertical linear layout and a ClassRankListAdapter that
 * starts with no list and no click listener, then forwards each refresh to that adapter. It
 * remembers the last ClassRank, so hasData can report whether a refresh has happened with a
 * non-null rank.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.model.ClassRankCondition;

public class ClassRankListView {

    private final RecyclerView recyclerView;
    private final ClassRankListAdapter classRankListAdapter;
    private ClassRank classRank;

    public ClassRankListView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        classRankListAdapter = new ClassRankListAdapter(null, null, recyclerView.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(classRankListAdapter);
    }

    public void refresh(ClassRank classRank, ClassRankCondition conditionListener) {
        this.classRank = classRank;
        classRankListAdapter.updateClassRank(classRank, conditionListener);
    }

    public boolean hasData() {
        return classRank != null;
    }
}
