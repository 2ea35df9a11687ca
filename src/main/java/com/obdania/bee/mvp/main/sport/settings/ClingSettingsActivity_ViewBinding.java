/*
 * Connects ClingSettingsActivity's annotated fields to views found under a source view, and routes
 * clicks from seven views to its onViewClicked. The constructor must run after the activity's
 * layout is set: every lookup is required and fails with an exception when an id is missing.
 * unbind reverses this work. It nulls the seven view fields, detaches each click listener and
 * drops the stored views, and may be called only once.
 */
package com.obdania.bee.mvp.main.sport.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class ClingSettingsActivity_ViewBinding implements Unbinder {


    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private ClingSettingsActivity target;
    /**
     * These fields hold the views that received a click listener, only so that unbind can remove
     * those listeners later.
     */
    private View view2131296416;
    private View view2131297174;
    private View view2131297184;
    private View view2131297175;
    private View view2131297202;
    private View view2131297213;
    private View view2131296355;

    @UiThread
    public ClingSettingsActivity_ViewBinding(ClingSettingsActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClingSettingsActivity_ViewBinding(final ClingSettingsActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the mDeviceName field and its click handler, because device_name
        // is bound and clickable.
        view = Utils.findRequiredView(source, R.id.device_name, "field 'mDeviceName' and method 'onViewClicked'");
        target.mDeviceName = Utils.castView(view, R.id.device_name, "field 'mDeviceName'", TextView.class);
        view2131296416 = view;
        // DebouncingOnClickListener drops clicks that follow each other too quickly, then forwards
        // to onViewClicked, where the view id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handling are found and cast in one call.
        target.mDeviceModel = Utils.findRequiredViewAsType(source, R.id.device_model, "field 'mDeviceModel'", TextView.class);
        target.mTvRateMeasurementTime = Utils.findRequiredViewAsType(source, R.id.tv_rate_measurement_time, "field 'mTvRateMeasurementTime'", TextView.class);
        target.mTvDeviceLauguage = Utils.findRequiredViewAsType(source, R.id.tv_device_lauguage, "field 'mTvDeviceLauguage'", TextView.class);
        target.mTvDeviceLockTime = Utils.findRequiredViewAsType(source, R.id.tv_device_lock_time, "field 'mTvDeviceLockTime'", TextView.class);
        target.mSwitchScreenLight = Utils.findRequiredViewAsType(source, R.id.switch_screen_light, "field 'mSwitchScreenLight'", Switch.class);
        target.mPbSyncing = Utils.findRequiredViewAsType(source, R.id.pb_syncing, "field 'mPbSyncing'", ProgressBar.class);
        // The remaining six clickable views are bound only as click targets; the activity keeps no
        // field for them.
        view = Utils.findRequiredView(source, R.id.view_heartrate, "method 'onViewClicked'");
        view2131297184 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_device_language, "method 'onViewClicked'");
        view2131297174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_device_lock_time, "method 'onViewClicked'");
        view2131297175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_reset_device, "method 'onViewClicked'");
        view2131297202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unregister, "method 'onViewClicked'");
        view2131296355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_sync_minute_data, "method 'onViewClicked'");
        view2131297213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClingSettingsActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call hits the check above.
        this.target = null;

        target.mDeviceName = null;
        target.mDeviceModel = null;
        target.mTvRateMeasurementTime = null;
        target.mTvDeviceLauguage = null;
        target.mTvDeviceLockTime = null;
        target.mSwitchScreenLight = null;
        target.mPbSyncing = null;

        // Detaching each listener drops its captured reference to the activity.
        view2131296416.setOnClickListener(null);
        view2131296416 = null;
        view2131297184.setOnClickListener(null);
        view2131297184 = null;
        view2131297174.setOnClickListener(null);
        view2131297174 = null;
        view2131297175.setOnClickListener(null);
        view2131297175 = null;
        view2131297202.setOnClickListener(null);
        view2131297202 = null;
        view2131296355.setOnClickListener(null);
        view2131296355 = null;
        view2131297213.setOnClickListener(null);
        view2131297213 = null;
    }
}
