/*
 * Binds WellcomImageFragment's mPhotoview to the PhotoView with id photoview inside the given root
 * view, and clears that field again on unbind. One instance serves one bind and one unbind.
 */
package com.obdania.bee.mvp.wellcom.wellcompager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

import io.rong.photoview.PhotoView;

public class WellcomImageFragment_ViewBinding implements Unbinder {
  private WellcomImageFragment target;

  @UiThread
  public WellcomImageFragment_ViewBinding(WellcomImageFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent or the view is not a
    // PhotoView.
    target.mPhotoview = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'mPhotoview'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WellcomImageFragment target = this.target;
    // Clearing target makes a second unbind call fail here rather than silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoview = null;
  }
}
