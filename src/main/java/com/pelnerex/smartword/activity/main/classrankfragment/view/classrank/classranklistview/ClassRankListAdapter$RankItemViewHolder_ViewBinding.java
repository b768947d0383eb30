/*
 * Fills a RankItemViewHolder's four TextView fields (ranking, name, condition and duration) by id
 * from the row view, and clears them again in unbind. A second unbind throws
 * IllegalStateException. The holder's constructor binds through ButterKnife, so the fields are
 * ready as soon as the holder exists.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class ClassRankListAdapter$RankItemViewHolder_ViewBinding<T extends ClassRankListAdapter.RankItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassRankListAdapter$RankItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing any of these ids fails when the holder is
    // created.
    target.rankingView = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'rankingView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.conditionView = Utils.findRequiredViewAsType(source, R.id.condition, "field 'conditionView'", TextView.class);
    target.durationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankingView = null;
    target.nameView = null;
    target.conditionView = null;
    target.durationView = null;

    this.target = null;
  }
}
