/*
 * Wires the avatar and reply-count views of a question row to the adapter's onViewClicked handler
 * and removes those listeners on unbind. The constructor keeps each view it finds, so unbind can
 * detach the listener from exactly that view.
 */
package com.obdania.bee.mvp.ask.asklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class AskListActivity$QuestionAdapter_ViewBinding implements Unbinder {
  private AskListActivity.QuestionAdapter target;

  private View iv_headView;

  private View replies_countView;

  @UiThread
  public AskListActivity$QuestionAdapter_ViewBinding(final AskListActivity.QuestionAdapter target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "method 'onViewClicked'");
    iv_headView = view;
    // A debouncing listener suppresses repeat clicks until the first has been handled, so a double
    // tap reaches onViewClicked once. Both listeners pass the clicked view along so the handler
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.replies_count, "method 'onViewClicked'");
    replies_countView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second unbind throws before touching the view fields,
    // which are already null by then.
    target = null;

    iv_headView.setOnClickListener(null);
    iv_headView = null;
    replies_countView.setOnClickListener(null);
    replies_countView = null;
  }
}
