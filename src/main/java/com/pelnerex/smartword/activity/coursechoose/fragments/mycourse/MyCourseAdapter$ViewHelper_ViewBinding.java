/*
 * Binds the six view fields of a MyCourseAdapter.ViewHelper to children of one item view and
 * clears them again on unbind. The constructor fills every field from the source view, and unbind
 * nulls the same fields and drops its own target reference. Each instance therefore serves one
 * bind/unbind cycle.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.mycourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class MyCourseAdapter$ViewHelper_ViewBinding<T extends MyCourseAdapter.ViewHelper> implements Unbinder {
  protected T target;

  @UiThread
  public MyCourseAdapter$ViewHelper_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the item layout or the
    // view is not a TextView, so a layout change fails fast at bind time rather than later as a
    // null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bottomSplitView = Utils.findRequiredView(source, R.id.bottom_split_view, "field 'bottomSplitView'");
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
    target.wordUnitProgressView = Utils.findRequiredViewAsType(source, R.id.word_unit_progress, "field 'wordUnitProgressView'", TextView.class);
    target.shortSentenceUnitProgressView = Utils.findRequiredViewAsType(source, R.id.short_sentence_unit_progress, "field 'shortSentenceUnitProgressView'", TextView.class);
    target.longSenteceUnitProgressView = Utils.findRequiredViewAsType(source, R.id.long_sentence_unit_progress, "field 'longSenteceUnitProgressView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.bottomSplitView = null;
    target.statusView = null;
    target.wordUnitProgressView = null;
    target.shortSentenceUnitProgressView = null;
    target.longSenteceUnitProgressView = null;

    this.target = null;
  }
}
