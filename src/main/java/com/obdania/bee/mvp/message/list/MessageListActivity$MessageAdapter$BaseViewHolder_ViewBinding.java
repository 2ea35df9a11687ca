/*
 * Fills the six view fields of MessageListActivity's row holder from the row view passed to
 * ButterKnife.bind in the holder's constructor, and unbind sets them back to null.
 */
package com.obdania.bee.mvp.message.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class MessageListActivity$MessageAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private MessageListActivity.MessageAdapter.BaseViewHolder target;

  @UiThread
  public MessageListActivity$MessageAdapter$BaseViewHolder_ViewBinding(MessageListActivity.MessageAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    // rootView is typed as a plain View, so it uses findRequiredView with no type check; the other
    // fields are looked up and checked as ImageView or TextView.
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imageView'", ImageView.class);
    target.ivCircleRed = Utils.findRequiredViewAsType(source, R.id.iv_circle_red, "field 'ivCircleRed'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity.MessageAdapter.BaseViewHolder target = this.target;
    // target is cleared before the fields, so any later unbind fails here rather than touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imageView = null;
    target.ivCircleRed = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
