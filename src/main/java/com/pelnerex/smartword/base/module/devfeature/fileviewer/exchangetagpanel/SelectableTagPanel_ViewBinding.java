/*
 * Connects a SelectableTagPanel to its header text view and its tag container, looking each one up
 * by resource id and throwing if either is missing or has the wrong type. unbind sets both fields
 * to null and drops the target, so a second unbind throws an IllegalStateException.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.exchangetagpanel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.tagview.TagContainerLayout;

public class SelectableTagPanel_ViewBinding<T extends SelectableTagPanel> implements Unbinder {
  protected T target;

  @UiThread
  public SelectableTagPanel_ViewBinding(T target, View source) {
    this.target = target;

    target.tagsPanelChooseTv = Utils.findRequiredViewAsType(source, R.id.tags_panel_choose_tv, "field 'tagsPanelChooseTv'", TextView.class);
    target.tagsContainer = Utils.findRequiredViewAsType(source, R.id.tags_container, "field 'tagsContainer'", TagContainerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagsPanelChooseTv = null;
    target.tagsContainer = null;

    this.target = null;
  }
}
