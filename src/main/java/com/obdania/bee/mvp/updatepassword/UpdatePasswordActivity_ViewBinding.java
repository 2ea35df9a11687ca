/*
 * Wires UpdatePasswordActivity's view fields to views found under a root view and forwards clicks
 * on the verification-code button to the activity's onViewClicked. The constructor does every
 * lookup and sets the listener in one pass. unbind undoes both and may run only once per binding.
 */
package com.obdania.bee.mvp.updatepassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;
import com.obdania.bee.common.view.CustomTitleView;

/**
 * Binds the password form; only the get-code button has a click handler.
 */
public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  /**
   * Kept only so unbind can take the click listener off the same view it was set on.
   */
  private View view2131296336;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // The window's decor view is the search root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not the given class. The
    // quoted string names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
    target.mTvGetCodeByPhone = Utils.findRequiredViewAsType(source, R.id.tv_get_code_by_phone, "field 'mTvGetCodeByPhone'", TextView.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'mEditPassword'", ClearEditText.class);
    target.mEdittextVerificationCode = Utils.findRequiredViewAsType(source, R.id.edittext_verification_code, "field 'mEdittextVerificationCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode' and method 'onViewClicked'");
    target.mBtnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode'", TextView.class);
    view2131296336 = view;
    // The debouncing listener ignores clicks that come before the main thread re-enables it, so
    // rapid repeated taps give one onViewClicked call.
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
    UpdatePasswordActivity target = this.target;
    // Clearing target first marks the binding as spent, so a second unbind throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSubmit = null;
    target.mTvGetCodeByPhone = null;
    target.mEditPassword = null;
    target.mEdittextVerificationCode = null;
    target.mBtnGetVerificationCode = null;

    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
