/*
 * Connects the answer screen's twelve view fields to views found by id, routes clicks on the
 * commit button to onViewClicked, and undoes all of it on unbind. The one-argument constructor
 * looks views up in the activity's window decor view. Unbind must follow construction and may run
 * only once.
 */
package com.obdania.bee.mvp.ask.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class AnswerDesActivity_ViewBinding implements Unbinder {
  private AnswerDesActivity target;

  /**
   * Kept apart from the target's field so the click listener can still be removed after the fields
   * are nulled.
   */
  private View btnCommitView;

  @UiThread
  public AnswerDesActivity_ViewBinding(AnswerDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDesActivity_ViewBinding(final AnswerDesActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mRealname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'mRealname'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mReplyRecyclerView = Utils.findRequiredViewAsType(source, R.id.reply_list, "field 'mReplyRecyclerView'", RecyclerView.class);
    target.ivServiceHead = Utils.findRequiredViewAsType(source, R.id.iv_service_head, "field 'ivServiceHead'", ImageView.class);
    target.mSwipeFreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh_layout, "field 'mSwipeFreshLayout'", SwipeRefreshLayout.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_publish, "field 'mEditText'", EditText.class);
    // The commit view is looked up once and used both as the mTvPublish field, cast to TextView,
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mTvPublish' and method 'onViewClicked'");
    target.mTvPublish = Utils.castView(view, R.id.btn_commit, "field 'mTvPublish'", TextView.class);
    btnCommitView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on commit does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDesActivity target = this.target;
    // A second unbind throws here rather than touching state that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvHead = null;
    target.mRealname = null;
    target.mTime = null;
    target.mTvContent = null;
    target.mRecyclerView = null;
    target.mReplyRecyclerView = null;
    target.ivServiceHead = null;
    target.mSwipeFreshLayout = null;
    target.mTvReply = null;
    target.mEditText = null;
    target.mTvPublish = null;

    // Detaching the listener drops its reference to the activity along with the view reference.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
