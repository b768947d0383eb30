/*
 * Binds the recycler_view view to ViewTextFileActivity.recyclerView. The constructors look the
 * view up once, and unbind clears both the field and the stored target, so a binding can be
 * released only once.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

/**
 * Looks up the activity's file list by id. The view is required, so a layout without it fails at
 * bind.
 */
public class ViewTextFileActivity_ViewBinding<T extends ViewTextFileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ViewTextFileActivity_ViewBinding(T target) {
    // The whole window's decor view is searched, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewTextFileActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
