/*
 * Fills the activity's two text inputs and its code button field, and routes both clickable views
 * to the one onViewClicked. unbind clears the fields and both listeners, and throws if the binding
 * was already cleared.
 */
package com.obdania.bee.mvp.thirdpartylogin.bindphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;

/**
 * Binds the bind-phone form and its submit and get-code clicks.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View viewSubmit;

  private View view2131296336;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The window's decor view contains the whole activity layout, so every id can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mEdittextUsername = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'mEdittextUsername'", ClearEditText.class);
    target.mEdittextVerificationCode = Utils.findRequiredViewAsType(source, R.id.edittext_verification_code, "field 'mEdittextVerificationCode'", ClearEditText.class);
    // The code button is both a field and a click source, so it is found once, cast with a type
    // check for the field, and kept in view2131296336 for unbind.
    view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode' and method 'onViewClicked'");
    target.mBtnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode'", TextView.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit view only needs a listener, so it is never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    viewSubmit = view;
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
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdittextUsername = null;
    target.mEdittextVerificationCode = null;
    target.mBtnGetVerificationCode = null;

    // Removing the listeners drops the final target they captured, so the views no longer keep the
    // activity reachable.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
