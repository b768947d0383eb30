/*
 * Connects a ViewTextFileByExchangeTagActivity to the views under a given root view. The
 * constructor looks up six views by resource id and stores each one in a field of the target, and
 * unbind later clears those fields. unbind can succeed only once per instance, because it also
 * drops its own reference to the target.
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
import com.pelnerex.smartword.base.module.devfeature.fileviewer.exchangetagpanel.ExchangeTagPanel;

public class ViewTextFileByExchangeTagActivity_ViewBinding<T extends ViewTextFileByExchangeTagActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ViewTextFileByExchangeTagActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so the constructor throws if a view is missing from the layout or
    // has another type, and the target is never left with only some of these fields set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.andTagShortcutTv = Utils.findRequiredViewAsType(source, R.id.and_tag_shortcut_tv, "field 'andTagShortcutTv'", TextView.class);
    target.orTagShortcutTv = Utils.findRequiredViewAsType(source, R.id.or_tag_shortcut_tv, "field 'orTagShortcutTv'", TextView.class);
    target.noTagShortcutTv = Utils.findRequiredViewAsType(source, R.id.no_tag_shortcut_tv, "field 'noTagShortcutTv'", TextView.class);
    target.tagShortcutContainer = Utils.findRequiredViewAsType(source, R.id.tag_shortcut_container, "field 'tagShortcutContainer'", LinearLayout.class);
    target.exchangeTagPanel = Utils.findRequiredViewAsType(source, R.id.exchange_tag_panel, "field 'exchangeTagPanel'", ExchangeTagPanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because this.target is cleared at the end of unbind, a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.andTagShortcutTv = null;
    target.orTagShortcutTv = null;
    target.noTagShortcutTv = null;
    target.tagShortcutContainer = null;
    target.exchangeTagPanel = null;

    this.target = null;
  }
}
