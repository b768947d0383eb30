/*
 * Binds NameFragment's name and icon fields and wires the name panel click to entryProfileEdit.
 * unbind undoes all of this. The constructor fails through the Utils lookups if a required view is
 * missing. unbind may run only once: it clears target, so a second call throws.
 */
package com.pelnerex.smartword.activity.main.homefragment.namefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class NameFragment_ViewBinding<T extends NameFragment> implements Unbinder {
  protected T target;

  private View namePanelView;

  @UiThread
  public NameFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.name_icon, "field 'iconView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.name_panel, "method 'entryProfileEdit'");
    namePanelView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling the target's
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entryProfileEdit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameView = null;
    target.iconView = null;

    // Removing the listener means the panel view no longer holds a reference to the target after
    // unbinding.
    namePanelView.setOnClickListener(null);
    namePanelView = null;

    this.target = null;
  }
}
