/*
 * Binds the five views of a file-list row to a FileAdapter.ViewHolder and clears them again. The
 * constructor looks up each view by id in source and stores it in the holder. unbind nulls those
 * fields and the target, so the binding can be cleared only once.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class FileAdapter$ViewHolder_ViewBinding<T extends FileAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FileAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, and the quoted
    // field name goes into that error message.
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.file_name_tv, "field 'fileNameTv'", TextView.class);
    target.fileSizeTv = Utils.findRequiredViewAsType(source, R.id.file_size_tv, "field 'fileSizeTv'", TextView.class);
    target.modifyTimeTv = Utils.findRequiredViewAsType(source, R.id.modify_time_tv, "field 'modifyTimeTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.checkTips = Utils.findRequiredViewAsType(source, R.id.check_tips, "field 'checkTips'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fileNameTv = null;
    target.fileSizeTv = null;
    target.modifyTimeTv = null;
    target.checkBox = null;
    target.checkTips = null;

    this.target = null;
  }
}
