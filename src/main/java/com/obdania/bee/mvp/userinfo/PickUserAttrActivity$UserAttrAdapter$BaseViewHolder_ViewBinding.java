/*
 * Butter Knife binding for the picker's row holder: it finds the row root, label text and
 * check-mark image inside the item view and assigns them to the holder, and unbind releases them.
 */
package com.obdania.bee.mvp.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class PickUserAttrActivity$UserAttrAdapter$BaseViewHolder_ViewBinding implements Unbinder {
    private PickUserAttrActivity.UserAttrAdapter.BaseViewHolder target;

    @UiThread
    public PickUserAttrActivity$UserAttrAdapter$BaseViewHolder_ViewBinding(PickUserAttrActivity.UserAttrAdapter.BaseViewHolder target, View source) {
        this.target = target;

        // The root is kept as a plain View, since only its click listener is used.
        target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
        target.mTvUserAttr = Utils.findRequiredViewAsType(source, R.id.tv_user_attr, "field 'mTvUserAttr'", TextView.class);
        target.mCbUserAttr = Utils.findRequiredViewAsType(source, R.id.cb_user_attr, "field 'mCbUserAttr'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickUserAttrActivity.UserAttrAdapter.BaseViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the null check above.
        this.target = null;

        target.mRootView = null;
        target.mTvUserAttr = null;
        target.mCbUserAttr = null;
    }
}
