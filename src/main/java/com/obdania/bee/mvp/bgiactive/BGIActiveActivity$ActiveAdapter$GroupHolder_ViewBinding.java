/*
 * Binds the group header row's views for GroupHolder. The constructor finds the root view and the
 * title text view in the inflated header layout and assigns them to the holder. unbind nulls them
 * again.
 */
package com.obdania.bee.mvp.bgiactive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class BGIActiveActivity$ActiveAdapter$GroupHolder_ViewBinding implements Unbinder {
  private BGIActiveActivity.ActiveAdapter.GroupHolder target;

  @UiThread
  public BGIActiveActivity$ActiveAdapter$GroupHolder_ViewBinding(
      BGIActiveActivity.ActiveAdapter.GroupHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    // Fails with the quoted field name if the header layout lacks this id or the view is not a
    // TextView.
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_active_group, "field 'tvGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BGIActiveActivity.ActiveAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvGroup = null;
  }
}
