/*
 * Assigns the activity's pager and page-count text fields from its layout. When no root is given,
 * the window's decor view is the search root. unbind nulls both fields and rejects a repeated call
 * with IllegalStateException.
 */
package com.obdania.bee.mvp.common.imagepager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or holds another view type, so both views must exist
    // in the activity's layout before binding.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvPageCount = Utils.findRequiredViewAsType(source, R.id.tv_page_count, "field 'mTvPageCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvPageCount = null;
  }
}
