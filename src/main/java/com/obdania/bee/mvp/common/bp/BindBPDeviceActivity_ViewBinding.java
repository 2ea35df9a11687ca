/*
 * Finds the two text views of BindBPDeviceActivity in a view tree and stores them in its fields;
 * unbind clears them again and can run only once.
 */
package com.obdania.bee.mvp.common.bp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class BindBPDeviceActivity_ViewBinding implements Unbinder {
  private BindBPDeviceActivity target;

  @UiThread
  public BindBPDeviceActivity_ViewBinding(BindBPDeviceActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBPDeviceActivity_ViewBinding(BindBPDeviceActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView, and names the field in the
    // message.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'mTvDevice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBPDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvDevice = null;
  }
}
