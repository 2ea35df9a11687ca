package com.obdania.bee.mvp.main.sport.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;

/**
 * Connects UserSettingsActivity's annotated fields and click handler to its views. The constructor
 * looks up the three TextView and title fields and the two setting rows, and routes row clicks to
 * onClick through debouncing listeners. unbind reverses this and can run only once.
 */
public class UserSettingsActivity_ViewBinding implements Unbinder {
  private UserSettingsActivity target;

  private View userHeightView;
  private View userWeightView;

  @UiThread
  public UserSettingsActivity_ViewBinding(UserSettingsActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingsActivity_ViewBinding(final UserSettingsActivity target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the view is missing or of the wrong type. The quoted
    // text names the field in that error.
    target.mCustomTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mCustomTitleView'", CustomTitleView.class);
    target.mUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'mUserHeight'", TextView.class);
    target.mUserWeight = Utils.findRequiredViewAsType(source, R.id.tv_user_weight, "field 'mUserWeight'", TextView.class);

    userHeightView = Utils.findRequiredView(source, R.id.setting_item_user_height, "method 'onClick'");
    // The debouncing listener ignores repeat clicks until it re-enables itself, so a quick double
    // tap opens one dialog.
    userHeightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    userWeightView = Utils.findRequiredView(source, R.id.setting_item_user_weight, "method 'onClick'");
    userWeightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingsActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomTitleView = null;
    target.mUserHeight = null;
    target.mUserWeight = null;

    // Removing the listeners stops the rows from holding callbacks into the activity.
    userHeightView.setOnClickListener(null);
    userHeightView = null;
    userWeightView.setOnClickListener(null);
    userWeightView = null;
  }
}
