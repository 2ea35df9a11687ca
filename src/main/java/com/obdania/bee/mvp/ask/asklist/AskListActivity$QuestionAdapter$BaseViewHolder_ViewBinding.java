/*
 * Binds each display view of a question row holder to its view in the row layout, and undoes that
 * on unbind. The constructor assigns ten fields in turn by looking up ids under the source view.
 * The image-grid field is taken as a RecyclerView and the rest as ImageView, TextView or plain
 * View. unbind is the inverse and may run only once per binding.
 */
package com.obdania.bee.mvp.ask.asklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class AskListActivity$QuestionAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private AskListActivity.QuestionAdapter.BaseViewHolder target;

  @UiThread
  public AskListActivity$QuestionAdapter$BaseViewHolder_ViewBinding(
      AskListActivity.QuestionAdapter.BaseViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, when the id is missing or the
    // view has another type. A row layout lacking any of these ids therefore fails when the holder
    // is created, not later when a row is bound.
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivServiceHead = Utils.findRequiredViewAsType(source, R.id.iv_service_head, "field 'ivServiceHead'", ImageView.class);
    target.viewAskTop = Utils.findRequiredViewAsType(source, R.id.view_ask_top, "field 'viewAskTop'", ImageView.class);
    target.realname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'realname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.itemRecyclerview = Utils.findRequiredViewAsType(source, R.id.item_recyclerview, "field 'itemRecyclerview'", RecyclerView.class);
    target.repliesCount = Utils.findRequiredViewAsType(source, R.id.replies_count, "field 'repliesCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskListActivity.QuestionAdapter.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes a repeat call fail fast with the exception
    // above instead of nulling an already cleared holder.
    this.target = null;

    target.rootView = null;
    target.ivHead = null;
    target.ivServiceHead = null;
    target.viewAskTop = null;
    target.realname = null;
    target.time = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.itemRecyclerview = null;
    target.repliesCount = null;
  }
}
