/*
 * Wires an activity's views to its fields. The constructor looks up the web view and the scan
 * button in the given root view, stores them on the target, and sends button clicks to the
 * target's click handler. unbind clears those fields and the listener, and it may run only once
 * per binding.
 */
package com.obdania.bee.mvp.common.bp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.X5ObserWebView;

/**
 * Binds the web view and the scan button; the button goes to onViewClicked.
 */
public class BPActivity_ViewBinding implements Unbinder {
  private BPActivity target;

  private View btnScanDeviceCodeView;

  @UiThread
  public BPActivity_ViewBinding(BPActivity target) {
    // The one-argument form searches the activity's whole window by using its decor view as the
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BPActivity_ViewBinding(final BPActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or names a view of another type, so a
    // layout without R.id.webview fails here at bind time.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", X5ObserWebView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan_device_code, "field 'mBtnScanDeviceCode' and method 'onViewClicked'");
    target.mBtnScanDeviceCode = Utils.castView(view, R.id.btn_scan_device_code, "field 'mBtnScanDeviceCode'", Button.class);
    // The button is kept in a field so unbind can remove its listener later.
    btnScanDeviceCodeView = view;
    // DebouncingOnClickListener ignores further clicks until its queued reset runs, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BPActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mBtnScanDeviceCode = null;

    btnScanDeviceCodeView.setOnClickListener(null);
    btnScanDeviceCodeView = null;
  }
}
