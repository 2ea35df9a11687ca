/*
 * Connects an answer row holder to its layout. The constructor finds each of the eight required
 * views in the row view by id, casting each to the type its holder field needs (ImageView,
 * TextView or RecyclerView), and assigns it to the holder. unbind drops the holder reference and
 * nulls every field, and may run only once per binding.
 */
package com.obdania.bee.mvp.ask.questionlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class AnswerListActivity$QuestionAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private AnswerListActivity.QuestionAdapter.NormalViewHolder target;

  @UiThread
  public AnswerListActivity$QuestionAdapter$NormalViewHolder_ViewBinding(
      AnswerListActivity.QuestionAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from the layout, and its message names
    // the field. A holder therefore does not start out with a null view.
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivServiceHead = Utils.findRequiredViewAsType(source, R.id.iv_service_head, "field 'ivServiceHead'", ImageView.class);
    target.realname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'realname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.itemRecyclerview = Utils.findRequiredViewAsType(source, R.id.item_recyclerview, "field 'itemRecyclerview'", RecyclerView.class);
    target.repliesCount = Utils.findRequiredViewAsType(source, R.id.replies_count, "field 'repliesCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerListActivity.QuestionAdapter.NormalViewHolder target = this.target;
    // The binding reference is cleared before the fields, so a repeated call hits the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.ivHead = null;
    target.ivServiceHead = null;
    target.realname = null;
    target.time = null;
    target.tvContent = null;
    target.itemRecyclerview = null;
    target.repliesCount = null;
  }
}
