/*
 * Wires the views of an AskListActivity layout into the activity's fields, and clears them again.
 * The constructor looks up each view by id under a root view and stores it. It throws if any view
 * is missing or of the wrong type. unbind nulls the same fields and may run only once per binding.
 */
package com.obdania.bee.mvp.ask.asklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;

public class AskListActivity_ViewBinding implements Unbinder {
  private AskListActivity target;

  @UiThread
  public AskListActivity_ViewBinding(AskListActivity target) {
    // With only an activity given, the window's decor view is the lookup root, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskListActivity_ViewBinding(AskListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeFreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeFreshLayout'", SwipeRefreshLayout.class);
    // The search field is bound as a plain EditText, so only EditText methods are available on
    // mMaterialSearchView.
    target.mMaterialSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mMaterialSearchView'", EditText.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskListActivity target = this.target;
    // A second unbind fails here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mSwipeFreshLayout = null;
    target.mMaterialSearchView = null;
    target.mIvEmpty = null;
  }
}
