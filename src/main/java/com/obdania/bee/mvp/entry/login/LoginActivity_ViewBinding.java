/*
 * Connects LoginActivity's annotated fields and click handler to views in its layout. The
 * constructor looks each view up by id, assigns the fields and sends clicks on four views to
 * onViewClicked; unbind undoes all of this. Each clickable view is kept in its own field so unbind
 * can remove its listener.
 */
package com.obdania.bee.mvp.entry.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

import pl.droidsonroids.gif.GifImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296572;

  private View view2131296334;

  private View view2131296944;

  private View view2131297056;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit source, views are searched from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, so a renamed id fails at
    // bind time rather than later with a null field.
    target.mTvEntry = Utils.findRequiredViewAsType(source, R.id.tv_entry_title, "field 'mTvEntry'", TextView.class);
    target.mViewThirdpartLogin = Utils.findRequiredView(source, R.id.view_thirdpart_login, "field 'mViewThirdpartLogin'");
    // service_tips is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.service_tips, "field 'mServiceTips' and method 'onViewClicked'");
    target.mServiceTips = Utils.castView(view, R.id.service_tips, "field 'mServiceTips'", TextView.class);
    view2131296944 = view;
    // The debouncing listener drops a second click that is posted before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAnimGenomics = Utils.findRequiredViewAsType(source, R.id.animation_genomics, "field 'ivAnimGenomics'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mGifImageView'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.login_by_weixin, "method 'onViewClicked'");
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_data, "method 'onViewClicked'");
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_code, "method 'onViewClicked'");
    view2131297056 = view;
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
    LoginActivity target = this.target;
    // target is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners drops the references between the views and the
    // activity.
    target.mTvEntry = null;
    target.mViewThirdpartLogin = null;
    target.mServiceTips = null;
    target.ivAnimGenomics = null;
    target.mViewPager = null;
    target.mGifImageView = null;

    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
  }
}
