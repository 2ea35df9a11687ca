/*
 * Butter Knife binding for PickUserAttrActivity: the constructor finds the title bar and
 * RecyclerView by id under a root view and stores them in the activity's fields, and unbind clears
 * them.
 */
package com.obdania.bee.mvp.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;

public class PickUserAttrActivity_ViewBinding implements Unbinder {
    private PickUserAttrActivity target;

    @UiThread
    public PickUserAttrActivity_ViewBinding(PickUserAttrActivity target) {
        // Searches from the window's decor view, the activity's full view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickUserAttrActivity_ViewBinding(PickUserAttrActivity target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickUserAttrActivity target = this.target;
        // Throws on a second unbind, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mRecyclerView = null;
    }
}
