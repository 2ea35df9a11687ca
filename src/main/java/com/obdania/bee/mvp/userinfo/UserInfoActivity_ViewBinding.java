/*
 * Connects UserInfoActivity's profile fields to the views under a root view and routes clicks from
 * ten views to the activity's single onViewClicked method. The constructor performs all lookups
 * and attaches the listeners, keeping each clicked view in its own field. unbind later uses those
 * fields to detach every listener and null every field. A failed lookup in the constructor throws
 * before any later listener is attached, and unbind throws if it is called a second time.
 */
package com.obdania.bee.mvp.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;

/**
 * Binds the profile labels and the row clicks. The raw id 2131297221 is bound as written in @OnClick.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Each click target is held in its own field so unbind can remove exactly the listeners set
   * here.
   */
  private View view2131296337;

  private View viewRealname;

  private View viewIdnumber;

  private View viewGender;

  private View viewBirthday;

  private View viewNickname;

  private View viewMarriage;

  private View viewUserIcon;

  private View viewPhonenumber;

  private View view2131297221;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the search root, so every id below must be inside the activity's window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The eleven display fields are looked up first. Any missing id or wrong view type throws
    // before a click listener is attached.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.mRealname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'mRealname'", TextView.class);
    target.mIdnumber = Utils.findRequiredViewAsType(source, R.id.idnumber, "field 'mIdnumber'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    target.mHeight = Utils.findRequiredViewAsType(source, R.id.height, "field 'mHeight'", TextView.class);
    target.mMarriage = Utils.findRequiredViewAsType(source, R.id.marriage, "field 'mMarriage'", TextView.class);
    target.mPhonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'mPhonenum'", TextView.class);
    // This lookup binds no field, only the click. Its description string is what the error reports
    // if btn_left is missing.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    view2131296337 = view;
    // All ten click targets forward to the same onViewClicked with the tapped view, so the
    // activity tells them apart only by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_realname, "method 'onViewClicked'");
    viewRealname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_idnumber, "method 'onViewClicked'");
    viewIdnumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gender, "method 'onViewClicked'");
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_birthday, "method 'onViewClicked'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_nickname, "method 'onViewClicked'");
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_marriage, "method 'onViewClicked'");
    viewMarriage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_user_icon, "method 'onViewClicked'");
    viewUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_phonenumber, "method 'onViewClicked'");
    viewPhonenumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is looked up by the integer 2131297221 as written, not by an R.id constant. Like
    // the others, it must exist under source or the constructor throws.
    view = Utils.findRequiredView(source, 2131297221, "method 'onViewClicked'");
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A binding can be cleared once. After this check, target is nulled so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the activity drop its references to the view tree.
    target.mTitleView = null;
    target.mTvTitle = null;
    target.mIcon = null;
    target.mNickname = null;
    target.mRealname = null;
    target.mIdnumber = null;
    target.mGender = null;
    target.mBirthday = null;
    target.mHeight = null;
    target.mMarriage = null;
    target.mPhonenum = null;

    // Each listener is removed before its field is nulled, because the field is this binding's
    // only handle on that view.
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    viewRealname.setOnClickListener(null);
    viewRealname = null;
    viewIdnumber.setOnClickListener(null);
    viewIdnumber = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewMarriage.setOnClickListener(null);
    viewMarriage = null;
    viewUserIcon.setOnClickListener(null);
    viewUserIcon = null;
    viewPhonenumber.setOnClickListener(null);
    viewPhonenumber = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
  }
}
