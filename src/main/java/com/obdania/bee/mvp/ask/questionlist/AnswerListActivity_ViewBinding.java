/*
 * Binds AnswerListActivity's title, list, no-comments tip and refresh layout by id. It also routes
 * clicks on the publish view to the activity's onViewClicked. Each lookup fails at once if a view
 * is missing. unbind clears the fields and removes the click listener, and may run once per
 * binding.
 */
package com.obdania.bee.mvp.ask.questionlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;

public class AnswerListActivity_ViewBinding implements Unbinder {
  private AnswerListActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity does not store this
   * view.
   */
  private View editPublishView;

  @UiThread
  public AnswerListActivity_ViewBinding(AnswerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerListActivity_ViewBinding(final AnswerListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.mTvTipsNoComments = Utils.findRequiredView(source, R.id.tv_tips_no_comments, "field 'mTvTipsNoComments'");
    target.mSwipeFreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeFreshLayout'", SwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.edit_publish, "method 'onViewClicked'");
    editPublishView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mTvTipsNoComments = null;
    target.mSwipeFreshLayout = null;

    // The listener is removed before the reference is dropped, so a later click cannot call into
    // the unbound activity.
    editPublishView.setOnClickListener(null);
    editPublishView = null;
  }
}
