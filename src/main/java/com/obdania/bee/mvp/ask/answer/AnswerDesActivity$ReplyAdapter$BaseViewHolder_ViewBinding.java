/*
 * Binds the six views of one reply row, found by id in the row's view, onto the fields of a
 * reply-list view holder, and nulls them again on unbind. The constructor must run before the
 * holder's fields are read, and unbind may run only once per binding.
 */
package com.obdania.bee.mvp.ask.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class AnswerDesActivity$ReplyAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null marks a binding already released.
   */
  private AnswerDesActivity.ReplyAdapter.BaseViewHolder target;

  @UiThread
  public AnswerDesActivity$ReplyAdapter$BaseViewHolder_ViewBinding(
      AnswerDesActivity.ReplyAdapter.BaseViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the id is missing from the row
    // layout.
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.ivServiceHead = Utils.findRequiredViewAsType(source, R.id.iv_service_head, "field 'ivServiceHead'", ImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDesActivity.ReplyAdapter.BaseViewHolder target = this.target;
    // A second unbind reaches this check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.mIvHead = null;
    target.ivServiceHead = null;
    target.mTvUsername = null;
    target.mTvContent = null;
    target.mTvTime = null;
  }
}
