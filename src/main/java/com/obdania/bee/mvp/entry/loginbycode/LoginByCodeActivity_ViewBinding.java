/*
 * Connects LoginByCodeActivity to its layout through ButterKnife. The constructor looks up each
 * required view, stores it in the activity's package-visible fields, and wires the clickable ones
 * to onViewClicked through DebouncingOnClickListener. unbind reverses this by clearing the fields
 * and detaching the listeners. It works once, and a second call throws.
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

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null means the bindings were already cleared.
   */
  private LoginByCodeActivity target;

  /**
   * These four fields keep the click-wired views so that unbind can detach their listeners.
   */
  private View view2131296337;

  private View view2131296338;

  private View view2131296336;

  private View view2131296944;

  @UiThread
  public LoginByCodeActivity_ViewBinding(LoginByCodeActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mEdittextUsername = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'mEdittextUsername'", ClearEditText.class);
    target.mEdittextVerificationCode = Utils.findRequiredViewAsType(source, R.id.edittext_verification_code, "field 'mEdittextVerificationCode'", ClearEditText.class);
    // The verification-code button is both a bound field and a click target, so it is found once,
    // cast into mTvGetVerification, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'mTvGetVerification' and method 'onViewClicked'");
    target.mTvGetVerification = Utils.castView(view, R.id.btn_get_verification_code, "field 'mTvGetVerification'", TextView.class);
    view2131296336 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's posted reset
    // has run, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tips, "field 'mServiceTips' and method 'onViewClicked'");
    target.mServiceTips = Utils.castView(view, R.id.service_tips, "field 'mServiceTips'", TextView.class);
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // btn_left and btn_login only take clicks, so they are found but not stored in the activity.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131296338 = view;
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
    LoginByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.mTitle = null;
    target.mEdittextUsername = null;
    target.mEdittextVerificationCode = null;
    target.mTvGetVerification = null;
    target.mServiceTips = null;
    target.mTvTips = null;

    // Removing the listeners drops the views' references back to the activity through the click
    // callbacks.
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
