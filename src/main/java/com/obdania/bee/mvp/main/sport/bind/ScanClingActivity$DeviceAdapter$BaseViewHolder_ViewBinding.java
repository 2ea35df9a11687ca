/*
 * Connects one device-list row's views to its holder and later clears them. The constructor looks
 * up the root, name and signal views in the inflated row by id, and it fails if any view is
 * missing or has the wrong type. unbind drops those references.
 */
package com.obdania.bee.mvp.main.sport.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class ScanClingActivity$DeviceAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private ScanClingActivity.DeviceAdapter.BaseViewHolder target;

  @UiThread
  public ScanClingActivity$DeviceAdapter$BaseViewHolder_ViewBinding(
      ScanClingActivity.DeviceAdapter.BaseViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceSign = Utils.findRequiredViewAsType(source, R.id.tv_device_sign, "field 'mTvDeviceSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanClingActivity.DeviceAdapter.BaseViewHolder target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.mTvDeviceName = null;
    target.mTvDeviceSign = null;
  }
}
