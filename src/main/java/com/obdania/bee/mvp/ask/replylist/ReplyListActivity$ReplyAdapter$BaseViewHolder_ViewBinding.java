/*
 * Binds the five views of one reply-list row into a ReplyListActivity.ReplyAdapter.BaseViewHolder.
 * Each view is looked up by id under the row's item view, and binding fails if any is missing or
 * of the wrong type. unbind nulls them once, and a second call throws.
 */
package com.obdania.bee.mvp.ask.replylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class ReplyListActivity$ReplyAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private ReplyListActivity.ReplyAdapter.BaseViewHolder target;

  /**
   * A holder has no window to fall back on, so the caller must always pass the row view as the
   * source.
   */
  @UiThread
  public ReplyListActivity$ReplyAdapter$BaseViewHolder_ViewBinding(ReplyListActivity.ReplyAdapter.BaseViewHolder target, View source) {
    this.target = target;

    // The root is bound as a plain View, and the adapter stores the row position in its tag.
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyListActivity.ReplyAdapter.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.mIvHead = null;
    target.mTvUsername = null;
    target.mTvContent = null;
    target.mTvTime = null;
  }
}
