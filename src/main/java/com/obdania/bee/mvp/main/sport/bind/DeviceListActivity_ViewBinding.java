/*
 * Connects DeviceListActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id and casts it to the field's type. It also sets a listener on the three
 * clickable views that forwards to onViewClicked. The three listener views are kept in fields so
 * unbind can clear the activity's fields and detach those listeners.
 */
package com.obdania.bee.mvp.main.sport.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
    private DeviceListActivity target;

    private View viewAddTortaviaDevice;
    private View viewDeviceName;
    private View viewCheckUpdate;

    @UiThread
    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set or
        // the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, with the quoted field name in its message, when the id is absent
        // from the layout or the view has the wrong type.
        target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
        target.mTvTortaviaVersion = Utils.findRequiredViewAsType(source, R.id.tv_tortavia_version, "field 'mTvTortaviaVersion'", TextView.class);
        target.mTvUpdateTips = Utils.findRequiredViewAsType(source, R.id.tv_update_tips, "field 'mTvUpdateTips'", TextView.class);
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'mTvConnectState'", TextView.class);
        target.mViewDevice = Utils.findRequiredViewAsType(source, R.id.view_device, "field 'mViewDevice'", LinearLayout.class);
        target.mViewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
        // The add button is both a field and a click target, so it is looked up once, cast for the
        // field, and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_add_tortavia_device, "field 'mButtonAddCling' and method 'onViewClicked'");
        target.mButtonAddCling = Utils.castView(view, R.id.btn_add_tortavia_device, "field 'mButtonAddCling'", Button.class);
        viewAddTortaviaDevice = view;
        // ButterKnife's debouncing listener drops a click that follows another within the same
        // frame, so one tap cannot start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_device_name, "method 'onViewClicked'");
        viewDeviceName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_check_update, "method 'onViewClicked'");
        viewCheckUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceListActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBattery = null;
        target.mTvTortaviaVersion = null;
        target.mTvUpdateTips = null;
        target.mTvDeviceName = null;
        target.mTvConnectState = null;
        target.mViewDevice = null;
        target.mViewEmpty = null;
        target.mButtonAddCling = null;

        // Removing the listeners stops the views from holding references back to the activity.
        viewAddTortaviaDevice.setOnClickListener(null);
        viewAddTortaviaDevice = null;
        viewDeviceName.setOnClickListener(null);
        viewDeviceName = null;
        viewCheckUpdate.setOnClickListener(null);
        viewCheckUpdate = null;
    }
}
