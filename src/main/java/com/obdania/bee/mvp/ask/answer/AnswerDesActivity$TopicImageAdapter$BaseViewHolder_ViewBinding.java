/*
 * Binds the image view and root view of one image grid cell onto the holder's fields, and nulls
 * them on unbind, which throws if the binding was already cleared.
 */
package com.obdania.bee.mvp.ask.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class AnswerDesActivity$TopicImageAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private AnswerDesActivity.TopicImageAdapter.BaseViewHolder target;

  @UiThread
  public AnswerDesActivity$TopicImageAdapter$BaseViewHolder_ViewBinding(
      AnswerDesActivity.TopicImageAdapter.BaseViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // rootView is bound because the image adapter resizes it into a square cell on every bind.
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDesActivity.TopicImageAdapter.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.rootView = null;
  }
}
