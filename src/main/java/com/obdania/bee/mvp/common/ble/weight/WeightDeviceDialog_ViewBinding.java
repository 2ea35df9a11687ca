/*
 * Binds the dialog's views and click handlers by id, and undoes that on unbind. The two-argument
 * constructor finds each view in the given root, which must contain every listed id, casts it to
 * the field's type and assigns it to the dialog. The upload and cancel views also get click
 * listeners that forward to onViewClicked. unbind clears every field and listener and works only
 * once.
 */
package com.obdania.bee.mvp.common.ble.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;

public class WeightDeviceDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind finds null and throws.
     */
    private WeightDeviceDialog target;

    /**
     * Kept so unbind can still detach the listeners after the dialog's fields are cleared.
     */
    private View uploadValueView;
    private View cancelView;

    @UiThread
    public WeightDeviceDialog_ViewBinding(WeightDeviceDialog target) {
        // Uses the window's decor view as the root. The dialog itself calls ButterKnife.bind with
        // its inflated layout, which goes to the two-argument constructor instead.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeightDeviceDialog_ViewBinding(final WeightDeviceDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted string names the field in that error.
        target.mIvConnectState = Utils.findRequiredViewAsType(source, R.id.iv_connect_state, "field 'mIvConnectState'", ImageView.class);
        target.mTvConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'mTvConnectState'", TextView.class);
        target.mTvConnectDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_connect_device_name, "field 'mTvConnectDeviceName'", TextView.class);
        target.mTvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'mTvWeightValue'", TextView.class);
        target.mLlWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'mLlWeight'", LinearLayout.class);
        target.mTvBodyFatValue = Utils.findRequiredViewAsType(source, R.id.tv_body_fat_value, "field 'mTvBodyFatValue'", TextView.class);
        target.mLlBodyFat = Utils.findRequiredViewAsType(source, R.id.ll_body_fat, "field 'mLlBodyFat'", LinearLayout.class);
        target.mTvMuscleValue = Utils.findRequiredViewAsType(source, R.id.tv_muscle_value, "field 'mTvMuscleValue'", TextView.class);
        target.mLlMuscle = Utils.findRequiredViewAsType(source, R.id.ll_muscle, "field 'mLlMuscle'", LinearLayout.class);
        target.mLlWeightYkb = Utils.findRequiredViewAsType(source, R.id.ll_weight_ykb, "field 'mLlWeightYkb'", LinearLayout.class);
        target.mTvWeightValueMi = Utils.findRequiredViewAsType(source, R.id.tv_weight_value_mi, "field 'mTvWeightValueMi'", TextView.class);
        target.mLlWeightMi = Utils.findRequiredViewAsType(source, R.id.ll_weight_mi, "field 'mLlWeightMi'", LinearLayout.class);
        target.mTvWeightDeviceTips = Utils.findRequiredViewAsType(source, R.id.tv_weight_device_tips, "field 'mTvWeightDeviceTips'", TextView.class);
        target.mTvUploadSuccess = Utils.findRequiredViewAsType(source, R.id.tv_upload_success, "field 'mTvUploadSuccess'", TextView.class);
        // Each clickable view is looked up once and used for both the field and the listener, so
        // its error text names both the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_upload_value, "field 'mTvUploadValue' and method 'onViewClicked'");
        target.mTvUploadValue = Utils.castView(view, R.id.tv_upload_value, "field 'mTvUploadValue'", TextView.class);
        uploadValueView = view;
        // A debouncing listener, so rapid repeated taps do not each reach onViewClicked. The
        // clicked view is passed on so the dialog can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        WeightDeviceDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call fails the null check above.
        this.target = null;

        target.mIvConnectState=null;
        target.mTvConnectState=null;
        target.mTvConnectDeviceName=null;
        target.mTvWeightValue=null;
        target.mLlWeight=null;
        target.mTvBodyFatValue=null;
        target.mLlBodyFat=null;
        target.mTvMuscleValue=null;
        target.mLlMuscle=null;
        target.mLlWeightYkb=null;
        target.mTvWeightValueMi=null;
        target.mLlWeightMi=null;
        target.mTvWeightDeviceTips=null;
        target.mTvUploadSuccess=null;
        target.mTvUploadValue=null;
        target.mTvCancel = null;

        // The listeners are removed through the saved views because the dialog's fields were just
        // set to null.
        uploadValueView.setOnClickListener(null);
        uploadValueView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

    }
}
