/*
 * Finds the crop view and title view of CropImageActivity in a view tree and stores them in its
 * fields; unbind clears both and can run only once.
 */
package com.obdania.bee.mvp.common.crop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;
import com.edmodo.cropper.CropImageView;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  @UiThread
  public CropImageActivity_ViewBinding(CropImageActivity target) {
    // Searches from the window's decor view, so the content layout has to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropImageActivity_ViewBinding(CropImageActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or holds a view of another type.
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.CropImageView, "field 'mCropImageView'", CropImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageView = null;
    target.mTitleView = null;
  }
}
