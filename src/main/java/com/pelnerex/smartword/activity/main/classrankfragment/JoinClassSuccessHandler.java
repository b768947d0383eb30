/*
 * Turns a join-success callback into a data reload on the given Refreshable; the entry fragment
 * passes itself.
 */
package com.pelnerex.smartword.activity.main.classrankfragment;

public class JoinClassSuccessHandler implements JoinClassSuccessable{
    private final ClassRankContract.Refreshable refreshable;

    public JoinClassSuccessHandler(ClassRankContract.Refreshable refreshable){
        this.refreshable = refreshable;
    }

    @Override
    public void onSuccess() {
        // A null refreshable makes success a no-op instead of failing.
        if (refreshable != null){
            refreshable.reloadData();
        }
    }
}
