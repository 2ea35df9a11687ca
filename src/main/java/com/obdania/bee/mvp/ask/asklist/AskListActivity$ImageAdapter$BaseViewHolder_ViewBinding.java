/*
 * Fills an image-cell holder's two view fields from its item layout and clears them again on
 * unbind. The constructor looks both views up under the given source view. unbind drops the holder
 * reference first, so a second call finds it null and throws instead of clearing the fields twice.
 */
package com.obdania.bee.mvp.ask.asklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class AskListActivity$ImageAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private AskListActivity.ImageAdapter.BaseViewHolder target;

  @UiThread
  public AskListActivity$ImageAdapter$BaseViewHolder_ViewBinding(
      AskListActivity.ImageAdapter.BaseViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AskListActivity.ImageAdapter.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.rootView = null;
  }
}
