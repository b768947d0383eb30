/*
 * Connects an ExchangeTagPanel to the views under a given root. The constructor fills six fields
 * from their resource ids, and unbind resets them to null and forgets the target, so it can
 * succeed only once per instance.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.exchangetagpanel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class ExchangeTagPanel_ViewBinding<T extends ExchangeTagPanel> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeTagPanel_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so construction throws before all fields are set if the layout
    // lacks one of these ids or holds a view of another type there.
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.andTagsPanel = Utils.findRequiredViewAsType(source, R.id.and_tags_panel, "field 'andTagsPanel'", SelectableTagPanel.class);
    target.orTagsPanel = Utils.findRequiredViewAsType(source, R.id.or_tags_panel, "field 'orTagsPanel'", SelectableTagPanel.class);
    target.noTagsPanel = Utils.findRequiredViewAsType(source, R.id.no_tags_panel, "field 'noTagsPanel'", SelectableTagPanel.class);
    target.selectedTagsPanelContainer = Utils.findRequiredViewAsType(source, R.id.selected_tags_panel_container, "field 'selectedTagsPanelContainer'", LinearLayout.class);
    target.allTagsPanel = Utils.findRequiredViewAsType(source, R.id.all_tags_panel, "field 'allTagsPanel'", SelectableTagPanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because this.target is cleared at the end of unbind, a repeated call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.confirmTv = null;
    target.andTagsPanel = null;
    target.orTagsPanel = null;
    target.noTagsPanel = null;
    target.selectedTagsPanelContainer = null;
    target.allTagsPanel = null;

    this.target = null;
  }
}
