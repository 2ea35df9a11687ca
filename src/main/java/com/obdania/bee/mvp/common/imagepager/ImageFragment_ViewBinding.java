/*
 * Looks up the photo view in the fragment's root view, stores it on the fragment, and clears that
 * field on unbind. A second unbind throws IllegalStateException.
 */
package com.obdania.bee.mvp.common.imagepager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

import io.rong.photoview.PhotoView;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  @UiThread
  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // Binding fails immediately if R.id.photoview is absent or is not a PhotoView.
    target.mPhotoview = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'mPhotoview'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoview = null;
  }
}
