/*
 * Finds the activity's form views, stores them on its fields, and routes clicks on the camera and
 * picture buttons into onViewClicked; unbind undoes all of it. The one-argument constructor
 * searches the window's decor view, so the activity's layout must already be set. unbind works
 * once: a second call throws because target was set to null on the first.
 */
package com.obdania.bee.mvp.ask.askaquestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;

public class AskAQuestionActivity_ViewBinding implements Unbinder {
  private AskAQuestionActivity target;

  /**
   * Kept so unbind can detach the listener from the same button view that received it.
   */
  private View btnCameraView;

  private View btnPictureView;

  @UiThread
  public AskAQuestionActivity_ViewBinding(AskAQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskAQuestionActivity_ViewBinding(final AskAQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'mBtnCamera' and method 'onViewClicked'");
    target.mBtnCamera = Utils.castView(view, R.id.btn_camera, "field 'mBtnCamera'", TextView.class);
    btnCameraView = view;
    // ButterKnife's debouncing listener ignores repeat clicks in quick succession, then passes the
    // clicked view on, and its id picks the branch in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_picture, "field 'mBtnPicture' and method 'onViewClicked'");
    target.mBtnPicture = Utils.castView(view, R.id.btn_picture, "field 'mBtnPicture'", TextView.class);
    btnPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mAskEditTitle = Utils.findRequiredViewAsType(source, R.id.ask_edit_title, "field 'mAskEditTitle'", EditText.class);
    target.mAskEditContent = Utils.findRequiredViewAsType(source, R.id.ask_edit_content, "field 'mAskEditContent'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskAQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mBtnCamera = null;
    target.mBtnPicture = null;
    target.mRecyclerView = null;
    target.mAskEditTitle = null;
    target.mAskEditContent = null;
    target.mTvCount = null;

    // Removing the listeners drops the buttons' hold on the activity through the anonymous
    // listener classes.
    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnPictureView.setOnClickListener(null);
    btnPictureView = null;
  }
}
