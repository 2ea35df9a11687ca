/*
 * Finds a grid cell's image, close button and root view inside the inflated item view and stores
 * them on the holder's fields, and clears them again in unbind. unbind works once: the first call
 * sets target to null, so a second call throws IllegalStateException.
 */
package com.obdania.bee.mvp.ask.askaquestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class AskAQuestionActivity$ImageAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private AskAQuestionActivity.ImageAdapter.BaseViewHolder target;

  @UiThread
  public AskAQuestionActivity$ImageAdapter$BaseViewHolder_ViewBinding(AskAQuestionActivity.ImageAdapter.BaseViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and puts the quoted
    // field name in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AskAQuestionActivity.ImageAdapter.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.btnClose = null;
    target.rootView = null;
  }
}
