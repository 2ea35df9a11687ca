/*
 * Binds the rank fragment's single RecyclerView field on construction and clears it on unbind,
 * which throws if called a second time.
 */
package com.obdania.bee.mvp.main.sport.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class SportRankFragment_ViewBinding implements Unbinder {
  private SportRankFragment target;

  @UiThread
  public SportRankFragment_ViewBinding(SportRankFragment target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
