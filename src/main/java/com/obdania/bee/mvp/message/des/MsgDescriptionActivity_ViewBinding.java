/*
 * Binds the three TextView fields of MsgDescriptionActivity to views in its layout by id, and
 * unbind clears them again.
 */
package com.obdania.bee.mvp.message.des;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class MsgDescriptionActivity_ViewBinding implements Unbinder {
  private MsgDescriptionActivity target;

  @UiThread
  public MsgDescriptionActivity_ViewBinding(MsgDescriptionActivity target) {
    // Without an explicit source, views are looked up from the window's decor view, which contains
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDescriptionActivity_ViewBinding(MsgDescriptionActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent, instead of leaving the
    // field null.
    target.mMsgDesTitle = Utils.findRequiredViewAsType(source, R.id.msg_des_title, "field 'mMsgDesTitle'", TextView.class);
    target.mMsgDesTime = Utils.findRequiredViewAsType(source, R.id.msg_des_time, "field 'mMsgDesTime'", TextView.class);
    target.mMsgDesContent = Utils.findRequiredViewAsType(source, R.id.msg_des_content, "field 'mMsgDesContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDescriptionActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgDesTitle = null;
    target.mMsgDesTime = null;
    target.mMsgDesContent = null;
  }
}
