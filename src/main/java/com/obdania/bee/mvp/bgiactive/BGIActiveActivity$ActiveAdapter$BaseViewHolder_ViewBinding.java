/*
 * Binds the activity-row views for the list adapter's BaseViewHolder. The constructor looks up the
 * root view and the image by id in the row's layout and stores them on the holder. unbind clears
 * both fields.
 */
package com.obdania.bee.mvp.bgiactive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class BGIActiveActivity$ActiveAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private BGIActiveActivity.ActiveAdapter.BaseViewHolder target;

  @UiThread
  public BGIActiveActivity$ActiveAdapter$BaseViewHolder_ViewBinding(
      BGIActiveActivity.ActiveAdapter.BaseViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BGIActiveActivity.ActiveAdapter.BaseViewHolder target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imageView = null;
  }
}
