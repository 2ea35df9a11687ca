/*
 * Binds MessageListActivity's recycler and empty-view fields by id, and clears them on unbind.
 */
package com.obdania.bee.mvp.message.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.EmptyRecycleView;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // The default lookup root is the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    // mRecyclerView is checked as an EmptyRecycleView, while mEmptyView only needs to exist as
    // some View.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecycleView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.id_empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw above.
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
