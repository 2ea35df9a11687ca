/*
 * Butter Knife binder that finds the popup's menu rows in the source view tree and sends clicks on
 * each to the target's onViewClicked. The clicked view is passed along, so the target tells the
 * rows apart by id. The constructor keeps every view it wires so that unbind can detach the
 * listeners. unbind may run only once; it then drops the target and all view references.
 */
package com.obdania.bee.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

/**
 * Binds the five menu rows of the popup to onViewClicked.
 */
public class MenuPopupWindow_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and checked there to tell whether bindings are already cleared.
   */
  private MenuPopupWindow target;

  private View viewMenuScan;

  private View viewMenuBlood;

  private View viewMenuWeighn;

  private View viewMenuBindingBpDevice;

  private View viewMenuBindingDevice;

  @UiThread
  public MenuPopupWindow_ViewBinding(final MenuPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the text names this binding
    // in that error, so a layout without the row fails at construction.
    view = Utils.findRequiredView(source, R.id.menu_scan, "method 'onViewClicked'");
    viewMenuScan = view;
    // The debouncing listener drops clicks that arrive before its reset has run on the main
    // thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_blood, "method 'onViewClicked'");
    viewMenuBlood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_weighn, "method 'onViewClicked'");
    viewMenuWeighn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_binding_bp_device, "method 'onViewClicked'");
    viewMenuBindingBpDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_binding_device, "method 'onViewClicked'");
    viewMenuBindingDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuPopupWindow target = this.target;
    // A second call throws instead of passing silently, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener matters because the anonymous listeners capture the target, and the
    // views would otherwise keep it reachable.
    viewMenuScan.setOnClickListener(null);
    viewMenuScan = null;
    viewMenuBlood.setOnClickListener(null);
    viewMenuBlood = null;
    viewMenuWeighn.setOnClickListener(null);
    viewMenuWeighn = null;
    viewMenuBindingBpDevice.setOnClickListener(null);
    viewMenuBindingBpDevice = null;
    viewMenuBindingDevice.setOnClickListener(null);
    viewMenuBindingDevice = null;
  }
}
