/*
 * Connects HealthNewsFragment's list and title fields to views in its layout and routes taps on
 * the more link to onViewClicked. The constructor looks up each view by id and throws if one is
 * missing or of another type. The click goes through DebouncingOnClickListener, which drops
 * repeated taps arriving in quick succession. unbind clears the fields, removes the listener and
 * drops the stored view, and throws if called a second time.
 */
package com.obdania.bee.mvp.main.home.healthnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class HealthNewsFragment_ViewBinding implements Unbinder {
  private HealthNewsFragment target;

  private View healthNewsMoreView;

  @UiThread
  public HealthNewsFragment_ViewBinding(final HealthNewsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvHealthNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_healthnews_title, "field 'mTvHealthNewsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_healthnews_more, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener it sets.
    healthNewsMoreView = view;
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
    HealthNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvHealthNewsTitle = null;

    healthNewsMoreView.setOnClickListener(null);
    healthNewsMoreView = null;
  }
}
