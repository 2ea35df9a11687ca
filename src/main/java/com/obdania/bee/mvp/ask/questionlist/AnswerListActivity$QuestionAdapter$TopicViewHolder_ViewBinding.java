/*
 * Connects the topic card holder to its layout. The constructor looks up ten required views by id
 * and assigns them to the holder, and unbind reverses this by dropping the holder reference and
 * nulling each field. Every id must be present in the card view; otherwise construction throws and
 * names the missing field.
 */
package com.obdania.bee.mvp.ask.questionlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class AnswerListActivity$QuestionAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  private AnswerListActivity.QuestionAdapter.TopicViewHolder target;

  @UiThread
  public AnswerListActivity$QuestionAdapter$TopicViewHolder_ViewBinding(
      AnswerListActivity.QuestionAdapter.TopicViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivServiceHead = Utils.findRequiredViewAsType(source, R.id.iv_service_head, "field 'ivServiceHead'", ImageView.class);
    target.realname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'realname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The image area is typed as GridLayout because the topic's thumbnails are added to it
    // directly as child views, not through an adapter.
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridlayout_img, "field 'gridLayout'", GridLayout.class);
    target.repliesCount = Utils.findRequiredViewAsType(source, R.id.replies_count, "field 'repliesCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The answer button is looked up under btn_answer and typed as TextView to match the holder
    // field.
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerListActivity.QuestionAdapter.TopicViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.ivHead = null;
    target.ivServiceHead = null;
    target.realname = null;
    target.time = null;
    target.tvContent = null;
    target.gridLayout = null;
    target.repliesCount = null;
    target.tvTitle = null;
    target.tvAnswer = null;
  }
}
