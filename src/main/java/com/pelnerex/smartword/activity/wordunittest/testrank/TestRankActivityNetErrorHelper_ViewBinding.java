/*
 * ButterKnife binding for TestRankActivityNetErrorHelper. The constructor finds each annotated
 * view under the source view, fills the helper's fields and connects the reload button to
 * reloadData. unbind clears those fields and the click listener, and it may run only once.
 */
package com.pelnerex.smartword.activity.wordunittest.testrank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class TestRankActivityNetErrorHelper_ViewBinding<T extends TestRankActivityNetErrorHelper> implements Unbinder {
  protected T target;

  private View reloadBtn;

  @UiThread
  public TestRankActivityNetErrorHelper_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name in its message if the id is absent or
    // the view has a different type.
    target.netWordBrokenImage = Utils.findRequiredViewAsType(source, R.id.network_broken_image, "field 'netWordBrokenImage'", ImageView.class);
    target.dateViewContainer = Utils.findRequiredView(source, R.id.date_view_container, "field 'dateViewContainer'");
    target.netErrorViewContainer = Utils.findRequiredViewAsType(source, R.id.error_view_container, "field 'netErrorViewContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'reloadData'");
    reloadBtn = view;
    // The debouncing listener ignores rapid repeat clicks, so a burst of taps triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reloadData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.netWordBrokenImage = null;
    target.dateViewContainer = null;
    target.netErrorViewContainer = null;

    reloadBtn.setOnClickListener(null);
    reloadBtn = null;

    this.target = null;
  }
}
