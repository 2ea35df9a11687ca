/*
 * Wires WeighnActivity's @BindView fields to views found under a root view. It also sends clicks
 * on the scale area and the upload and cancel buttons to onViewClicked. The constructor does all
 * lookups and listener setup at once; unbind undoes them and may run only once.
 */
package com.obdania.bee.mvp.common.ble.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class WeighnActivity_ViewBinding implements Unbinder {
  private WeighnActivity target;

  private View viewWeighn;
  private View btnUpload;
  private View btnCancel;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  @UiThread
  public WeighnActivity_ViewBinding(WeighnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeighnActivity_ViewBinding(final WeighnActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the given description, if the view is missing or has
    // another type.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvWeightLiquid = Utils.findRequiredViewAsType(source, R.id.tv_weight_liquid, "field 'mTvWeightLiquid'", TextView.class);
    target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTvUpdateTime'", TextView.class);
    target.mTvConnectTips = Utils.findRequiredViewAsType(source, R.id.tv_connect_tips, "field 'mTvConnectTips'", TextView.class);
    View view;
    // view_weighn is both a field and a click source. It is looked up once, then cast for the
    // field and kept in viewWeighn for unbind.
    view = Utils.findRequiredView(source, R.id.view_weighn, "field 'mViewWeighn' and method 'onViewClicked'");
    target.mViewWeighn = Utils.castView(view, R.id.view_weighn, "field 'mViewWeighn'", RelativeLayout.class);
    viewWeighn = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // it posts after each click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewUploadControl = Utils.findRequiredViewAsType(source, R.id.view_upload_control, "field 'mViewUploadControl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onViewClicked'");
    btnUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancel = view;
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
    WeighnActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvWeight = null;
    target.mTvWeightLiquid = null;
    target.mTvUpdateTime = null;
    target.mTvConnectTips = null;
    target.mViewWeighn = null;
    target.mViewUploadControl = null;

    // Listeners are removed because each one reaches the activity through target.
    viewWeighn.setOnClickListener(null);
    viewWeighn = null;
    btnUpload.setOnClickListener(null);
    btnUpload = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
