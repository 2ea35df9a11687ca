/*
 * Connects HomeMessageFragment's icon and marquee fields to views in its layout and routes taps on
 * the message area to onViewClicked. The constructor looks up each view by id and throws if one is
 * missing or of another type. Taps go through DebouncingOnClickListener, which drops repeats in
 * quick succession. unbind clears the fields and the listener, and throws if called a second time.
 */
package com.obdania.bee.mvp.main.home.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.gongwen.marqueen.MarqueeView;

public class HomeMessageFragment_ViewBinding implements Unbinder {
  private HomeMessageFragment target;

  private View viewMessage;

  @UiThread
  public HomeMessageFragment_ViewBinding(final HomeMessageFragment target, View source) {
    this.target = target;

    View view;
    target.mIvMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'mIvMessageIcon'", ImageView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.view_message, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener it sets.
    viewMessage = view;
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
    HomeMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMessageIcon = null;
    target.mMarqueeView = null;

    viewMessage.setOnClickListener(null);
    viewMessage = null;
  }
}
