/*
 * Connects UpgradeFirmwareActivity's status text, progress bar and two buttons to their views.
 * Both buttons send clicks to the same onViewClicked, which receives the clicked view so it can
 * tell the buttons apart. DebouncingOnClickListener ignores rapid repeat taps. The button views
 * are kept in fields so unbind can remove their listeners before the activity's view fields are
 * nulled.
 */
package com.obdania.bee.mvp.main.sport.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class UpgradeFirmwareActivity_ViewBinding implements Unbinder {
  private UpgradeFirmwareActivity target;

  /**
   * Held only so unbind can detach this button's click listener.
   */
  private View requestFirmwareView;

  private View firmwareUpgradingView;

  @UiThread
  public UpgradeFirmwareActivity_ViewBinding(UpgradeFirmwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeFirmwareActivity_ViewBinding(final UpgradeFirmwareActivity target, View source) {
    this.target = target;

    // One local is reused for both buttons. Each button is copied into its own field before the
    // next lookup overwrites the local.
    View view;
    target.mFirmwareIndicatorTxt = Utils.findRequiredViewAsType(source, R.id.firmware_indicator_txt, "field 'mFirmwareIndicatorTxt'", TextView.class);
    target.mFirmwareProgressBar = Utils.findRequiredViewAsType(source, R.id.firmware_progress_bar, "field 'mFirmwareProgressBar'", ProgressBar.class);
    target.mFirmwareProgressTxt = Utils.findRequiredViewAsType(source, R.id.firmware_progress_txt, "field 'mFirmwareProgressTxt'", TextView.class);
    // The lookup description names the handler method, so a missing button id produces an error
    // that points to onViewClicked.
    view = Utils.findRequiredView(source, R.id.request_firmware_btn, "method 'onViewClicked'");
    requestFirmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.firmware_upgrading_btn, "method 'onViewClicked'");
    firmwareUpgradingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeFirmwareActivity target = this.target;
    // This guard makes a second unbind throw a clear error before it reaches the already-nulled
    // button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirmwareIndicatorTxt = null;
    target.mFirmwareProgressBar = null;
    target.mFirmwareProgressTxt = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the buttons no longer
    // call into the activity.
    requestFirmwareView.setOnClickListener(null);
    requestFirmwareView = null;
    firmwareUpgradingView.setOnClickListener(null);
    firmwareUpgradingView = null;
  }
}
