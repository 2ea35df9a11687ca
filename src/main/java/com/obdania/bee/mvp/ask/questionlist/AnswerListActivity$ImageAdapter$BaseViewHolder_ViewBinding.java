/*
 * Binds and releases the two views of an image cell holder. The constructor looks up the ImageView
 * and the root view inside the given item view and stores them on the holder, and unbind sets both
 * back to null.
 */
package com.obdania.bee.mvp.ask.questionlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class AnswerListActivity$ImageAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private AnswerListActivity.ImageAdapter.BaseViewHolder target;

  @UiThread
  public AnswerListActivity$ImageAdapter$BaseViewHolder_ViewBinding(
      AnswerListActivity.ImageAdapter.BaseViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerListActivity.ImageAdapter.BaseViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already
    // cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.rootView = null;
  }
}
