/*
 * Connects SportStatisticsActivity's annotated fields and click handler to views. The constructor
 * looks up the title text and the title view and fails if either is missing or has the wrong type.
 * It routes title clicks through a debouncing listener to onClick. unbind undoes this once by
 * nulling the fields and the listener, and a second call throws.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;

public class SportStatisticsActivity_ViewBinding implements Unbinder {
  private SportStatisticsActivity target;

  private View titleView;

  @UiThread
  public SportStatisticsActivity_ViewBinding(SportStatisticsActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportStatisticsActivity_ViewBinding(final SportStatisticsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_title, "field 'customTitleView' and method 'onClick'");
    target.customTitleView = Utils.castView(view, R.id.view_title, "field 'customTitleView'", CustomTitleView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.customTitleView = null;

    titleView.setOnClickListener(null);
    titleView = null;
  }
}
