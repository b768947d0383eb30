/*
 * Wires the four @BindView fields of ViewTextFileByCalculateSetActivity. ButterKnife.bind(this) in
 * that activity creates this binding, whose constructor finds each view by id in source and casts
 * it to the field's type. unbind clears those fields and then its own target. A second call to
 * unbind therefore throws IllegalStateException.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.setcalculatepanel.SetCalculatePanel;

public class ViewTextFileByCalculateSetActivity_ViewBinding<T extends ViewTextFileByCalculateSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ViewTextFileByCalculateSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and names the field in the message. Binding must therefore run after the
    // layout is inflated.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tagCalculationTv = Utils.findRequiredViewAsType(source, R.id.tag_calculation_tv, "field 'tagCalculationTv'", TextView.class);
    target.tagShortcutContainer = Utils.findRequiredViewAsType(source, R.id.tag_shortcut_container, "field 'tagShortcutContainer'", LinearLayout.class);
    target.exchangeTagPanel = Utils.findRequiredViewAsType(source, R.id.exchange_tag_panel, "field 'exchangeTagPanel'", SetCalculatePanel.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tagCalculationTv = null;
    target.tagShortcutContainer = null;
    target.exchangeTagPanel = null;

    this.target = null;
  }
}
