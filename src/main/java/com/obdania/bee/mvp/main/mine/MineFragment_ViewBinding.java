/*
 * Binds the mine fragment's views into eight fields and sends clicks from every view listed in
 * CLICK_IDS to the fragment's onViewClicked. The constructor finds each listed view, keeps it in
 * clickViews and attaches a debouncing listener. unbind clears the fields and listeners and may
 * run only once.
 */
package com.obdania.bee.mvp.main.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The order here sets each view's slot in clickViews. user_information is also bound as
   * mUserInformation, so that view is both a field and a click source.
   */
  private static final int[] CLICK_IDS = {R.id.family_info, R.id.view_cling, R.id.view_settings, R.id.user_information,
      R.id.view_service, R.id.view_consult, R.id.view_my_code, R.id.view_order, R.id.view_showweight_popwindow,
      R.id.view_bgi, R.id.view_block, R.id.view_active, R.id.view_face_recognition, R.id.view_informed_consent,
      R.id.view_edit, R.id.view_canteen, R.id.quick_reservation};

  private MineFragment target;

  /**
   * Sized from CLICK_IDS, so slot i always holds the view for CLICK_IDS[i].
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredView throws when an id is absent from source, so a layout missing any view here
    // fails at bind time.
    target.mAnimGenomics = Utils.findRequiredView(source, R.id.anim_genomics, "field 'mAnimGenomics'");
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_padding_bar, "field 'mStatusBarView'");
    target.mTvUnRead = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'mTvUnRead'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mUserInformation = Utils.findRequiredView(source, R.id.user_information, "field 'mUserInformation'");
    target.mIvUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mIvUserImage'", ImageView.class);
    target.mTvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'mTvRealname'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // One shared handler means onViewClicked must tell the views apart by id, while the
      // debouncing listener drops rapid repeat clicks.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimGenomics = null;
    target.mStatusBarView = null;
    target.mTvUnRead = null;
    target.mIvGender = null;
    target.mUserInformation = null;
    target.mIvUserImage = null;
    target.mTvRealname = null;
    target.mTvAccount = null;

    for (int i = 0; i < clickViews.length; i++) {
      // Clearing each listener drops its captured reference to the fragment, so a view that
      // outlives the fragment does not keep it reachable.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
