/*
 * Binds ReplyListActivity's title, list, refresh layout, reply field and reply button by id, and
 * sends clicks on the reply button to onViewClicked. The button is looked up once and serves both
 * as the mBtnReply field and as the click source. unbind clears every field and detaches the
 * listener, and it fails if called twice.
 */
package com.obdania.bee.mvp.ask.replylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;

public class ReplyListActivity_ViewBinding implements Unbinder {
  private ReplyListActivity target;

  private View btnReplyView;

  @UiThread
  public ReplyListActivity_ViewBinding(ReplyListActivity target) {
    // Uses the decor view as the lookup root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyListActivity_ViewBinding(final ReplyListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeFreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeFreshLayout'", SwipeRefreshLayout.class);
    target.mEditRelyContent = Utils.findRequiredViewAsType(source, R.id.edit_rely_content, "field 'mEditRelyContent'", EditText.class);
    // The error text names both the field and the method, so a missing id reports both of its
    // uses.
    View view = Utils.findRequiredView(source, R.id.btn_reply, "field 'mBtnReply' and method 'onViewClicked'");
    // castView checks that the view already found is a TextView, without looking it up a second
    // time.
    target.mBtnReply = Utils.castView(view, R.id.btn_reply, "field 'mBtnReply'", TextView.class);
    // Kept so unbind can remove the click listener later.
    btnReplyView = view;
    // Debouncing drops a click that comes right after another, so one double tap sends a single
    // reply request.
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
    ReplyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mSwipeFreshLayout = null;
    target.mEditRelyContent = null;
    target.mBtnReply = null;

    // The listener is detached before the reference is dropped, so the unbound activity receives
    // no further clicks.
    btnReplyView.setOnClickListener(null);
    btnReplyView = null;
  }
}
