/*
 * Connects a grid cell holder to its views. The constructor looks up the image, the close button
 * and the root by id and throws if any of them is missing. unbind nulls those fields so the holder
 * no longer points at the views.
 */
package com.obdania.bee.mvp.ask.answerthequestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class AnswerTheQuestionActivity$ImageAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private AnswerTheQuestionActivity.ImageAdapter.BaseViewHolder target;

  @UiThread
  public AnswerTheQuestionActivity$ImageAdapter$BaseViewHolder_ViewBinding(AnswerTheQuestionActivity.ImageAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerTheQuestionActivity.ImageAdapter.BaseViewHolder target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.btnClose = null;
    target.rootView = null;
  }
}
