/*
 * Connects the guide activity to its layout. The constructor finds the pager, the indicator and
 * the start button by id, stores them on the activity's fields and routes button clicks to
 * onViewClicked through a debouncing listener. unbind undoes all of it and may be called only
 * once.
 */
package com.obdania.bee.mvp.wellcom.wellcompager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

import me.relex.circleindicator.CircleIndicator;

public class WellcomImagePagerActivity_ViewBinding implements Unbinder {
  private WellcomImagePagerActivity target;

  private View view2131296333;

  @UiThread
  public WellcomImagePagerActivity_ViewBinding(WellcomImagePagerActivity target) {
    // Uses the window's decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WellcomImagePagerActivity_ViewBinding(final WellcomImagePagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WellcomViewPager.class);
    target.springIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'springIndicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_experience, "field 'mBtnExprience' and method 'onViewClicked'");
    target.mBtnExprience = Utils.castView(view, R.id.btn_experience, "field 'mBtnExprience'", TextView.class);
    // Kept so unbind can remove the click listener from the same view.
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WellcomImagePagerActivity target = this.target;
    // A second unbind fails here, as the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.springIndicator = null;
    target.mBtnExprience = null;

    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}
