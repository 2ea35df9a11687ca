/*
 * Binds LoginFragment's two input fields and its eye checkbox from the given root view. It sends
 * clicks on the login, register and login-help views to onViewClicked; unbind clears the fields
 * and the listeners.
 */
package com.obdania.bee.mvp.entry.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View view2131296338;

  private View view2131296573;

  private View view2131296343;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEdittextUsername = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'mEdittextUsername'", ClearEditText.class);
    target.mEdittextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'mEdittextPassword'", ClearEditText.class);
    target.mBtnPasswordEye = Utils.findRequiredViewAsType(source, R.id.btn_password_eye, "field 'mBtnPasswordEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131296338 = view;
    // Debouncing drops a repeat click posted before the previous one is handled. The fragment adds
    // its own quick-click check for login on top of this.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdittextUsername = null;
    target.mEdittextPassword = null;
    target.mBtnPasswordEye = null;

    // Removing the listeners stops these views from keeping the fragment reachable.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
  }
}
