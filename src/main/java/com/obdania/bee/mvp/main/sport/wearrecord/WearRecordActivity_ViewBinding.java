/*
 * Binds WearRecordActivity's annotated fields and clicks to its layout. The constructor looks up
 * each view by id under source, which is the window's decor view when only the activity is given,
 * and assigns it to the matching field. It also routes clicks on the back button and the title
 * container to onViewClicked through debouncing listeners. The two clickable views are kept in
 * fields so unbind can detach their listeners. unbind clears every field and listener and may run
 * only once.
 */
package com.obdania.bee.mvp.main.sport.wearrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.circleprogress.DonutProgress;

public class WearRecordActivity_ViewBinding implements Unbinder {
  private WearRecordActivity target;

  /**
   * The nav_back view, kept so unbind can remove its click listener.
   */
  private View view2131296632;

  /**
   * The title_container view, kept so unbind can remove its click listener.
   */
  private View view2131296994;

  @UiThread
  public WearRecordActivity_ViewBinding(WearRecordActivity target) {
    // The decor view is the window's root, so every id in the activity's layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WearRecordActivity_ViewBinding(final WearRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time rather than later.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvWearSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_wear_sleep_time, "field 'mTvWearSleepTime'", TextView.class);
    target.mTvWearStepTime = Utils.findRequiredViewAsType(source, R.id.tv_wear_step_time, "field 'mTvWearStepTime'", TextView.class);
    target.mTvWearCalorieTime = Utils.findRequiredViewAsType(source, R.id.tv_wear_calorie_time, "field 'mTvWearCalorieTime'", TextView.class);
    target.mRvWearRecord = Utils.findRequiredViewAsType(source, R.id.rv_wear_record, "field 'mRvWearRecord'", RecyclerView.class);
    target.mProgressSleep = Utils.findRequiredViewAsType(source, R.id.progress_sleep, "field 'mProgressSleep'", DonutProgress.class);
    target.mProgressStep = Utils.findRequiredViewAsType(source, R.id.progress_step, "field 'mProgressStep'", DonutProgress.class);
    target.mProgressCalorie = Utils.findRequiredViewAsType(source, R.id.progress_calorie, "field 'mProgressCalorie'", DonutProgress.class);
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onViewClicked'");
    view2131296632 = view;
    // Both views share onViewClicked, which tells them apart by id, and the debouncing listener
    // filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_container, "method 'onViewClicked'");
    view2131296994 = view;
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
    WearRecordActivity target = this.target;
    // A null target means unbind already ran, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvWearSleepTime = null;
    target.mTvWearStepTime = null;
    target.mTvWearCalorieTime = null;
    target.mRvWearRecord = null;
    target.mProgressSleep = null;
    target.mProgressStep = null;
    target.mProgressCalorie = null;

    // Removing the listeners drops their references to the activity before the fields are cleared.
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
  }
}
