/*
 * Binds LoginByCodeFragment's fields to views found under the given source view. It wires five
 * clickable views to onViewClicked through DebouncingOnClickListener. unbind clears the three
 * fields and detaches the five listeners, and it throws if called a second time. There is only the
 * constructor that takes an explicit source view, so the caller must pass the fragment's inflated
 * root.
 */
package com.obdania.bee.mvp.entry.loginbycode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;

public class LoginByCodeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Null marks the bindings as already released.
   */
  private LoginByCodeFragment target;

  /**
   * These five fields keep the click-wired views so that unbind can remove each listener.
   */
  private View view2131296336;

  private View view2131296338;

  private View view2131296343;

  private View view2131296573;

  private View view2131296354;

  @UiThread
  public LoginByCodeFragment_ViewBinding(final LoginByCodeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has the wrong type.
    // The string names the field in that message.
    target.mEdittextUsername = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'mEdittextUsername'", ClearEditText.class);
    target.mEdittextVerificationCode = Utils.findRequiredViewAsType(source, R.id.edittext_verification_code, "field 'mEdittextVerificationCode'", ClearEditText.class);
    // The code button is both a field and a click target. It is found once, cast into
    // mTvGetVerification, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'mTvGetVerification' and method 'onViewClicked'");
    target.mTvGetVerification = Utils.castView(view, R.id.btn_get_verification_code, "field 'mTvGetVerification'", TextView.class);
    view2131296336 = view;
    // The debouncing listener drops a second click that arrives before the first one's posted
    // reset, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four views are click targets only and are not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_has_problom, "method 'onViewClicked'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tologin, "method 'onViewClicked'");
    view2131296354 = view;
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
    LoginByCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdittextUsername = null;
    target.mEdittextVerificationCode = null;
    target.mTvGetVerification = null;

    // Detaching the listeners drops the views' references to the fragment through the click
    // callbacks.
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
