/*
 * Wires AnswerTheQuestionActivity to its layout. The constructor finds each bound view by id in
 * the given root and throws if one is missing. It also routes clicks on the camera and picture
 * buttons to onViewClicked. unbind reverses this by nulling the activity's view fields and
 * detaching both click listeners, and it can be called only once.
 */
package com.obdania.bee.mvp.ask.answerthequestion;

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

public class AnswerTheQuestionActivity_ViewBinding implements Unbinder {
  private AnswerTheQuestionActivity target;

  /**
   * Kept so that unbind can remove the click listeners after the activity's fields are cleared.
   */
  private View btnCameraView;
  private View btnPictureView;

  @UiThread
  public AnswerTheQuestionActivity_ViewBinding(AnswerTheQuestionActivity target) {
    // Without an explicit root, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerTheQuestionActivity_ViewBinding(final AnswerTheQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
    target.mBtnRight = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight'");
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'mBtnCamera' and method 'onViewClicked'");
    target.mBtnCamera = Utils.castView(view, R.id.btn_camera, "field 'mBtnCamera'", TextView.class);
    btnCameraView = view;
    // DebouncingOnClickListener ignores repeat clicks fired in quick succession, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_picture, "field 'mBtnPicture' and method 'onViewClicked'");
    target.mBtnPicture = Utils.castView(view, R.id.btn_picture, "field 'mBtnPicture'", TextView.class);
    btnPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mAskEditContent = Utils.findRequiredViewAsType(source, R.id.ask_edit_content, "field 'mAskEditContent'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerTheQuestionActivity target = this.target;
    // A second call throws, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mBtnRight = null;
    target.mBtnCamera = null;
    target.mBtnPicture = null;
    target.mRecyclerView = null;
    target.mAskEditContent = null;
    target.mTvCount = null;

    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnPictureView.setOnClickListener(null);
    btnPictureView = null;
  }
}
