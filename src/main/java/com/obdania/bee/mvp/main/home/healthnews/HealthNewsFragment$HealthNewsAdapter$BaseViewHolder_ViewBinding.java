/*
 * Binds the image, text, time and root views of one health news row to the view holder's fields by
 * resource id, and clears those fields again on unbind. The constructor fills all four fields
 * before the holder is used, and unbind sets them back to null so the holder no longer keeps the
 * row's views.
 */
package com.obdania.bee.mvp.main.home.healthnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class HealthNewsFragment$HealthNewsAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private HealthNewsFragment.HealthNewsAdapter.BaseViewHolder target;

  @UiThread
  public HealthNewsFragment$HealthNewsAdapter$BaseViewHolder_ViewBinding(HealthNewsFragment.HealthNewsAdapter.BaseViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the row layout lacks the id or the view
    // there has another type.
    target.vNewsImg = Utils.findRequiredViewAsType(source, R.id.iv_news_img, "field 'vNewsImg'", ImageView.class);
    target.tvNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tvNewsContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthNewsFragment.HealthNewsAdapter.BaseViewHolder target = this.target;
    // Because target is nulled just below, only the first unbind call succeeds and any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNewsImg = null;
    target.tvNewsContent = null;
    target.tvTime = null;
    target.rootView = null;
  }
}
