/*
 * Runs a Bluetooth scale session in a dialog. The dialog appears only when Bluetooth and location
 * are both on; otherwise it asks the host activity or fragment to turn them on. Once shown, it
 * resets its views and starts the presenter's scan task, and the presenter reports scanning,
 * connection and finished readings back through the view methods. Readings use one of two layouts:
 * a single weight value for a device named "MI_SCALE", or weight, body fat and muscle rows for any
 * other device. Uploading goes through the presenter, and every dismissal disconnects the device.
 */
package com.obdania.bee.mvp.common.ble.weight;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.BleManager;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.common.ble.weight.model.Weight;
import com.orhanobut.logger.Logger;

public class WeightDeviceDialog extends Dialog implements WeightDeviceContract.View {

    /**
     * The owning activity, used for inflation, for starting settings screens when no fragment is
     * set, and for runOnUiThread in the callbacks.
     */
    Activity mContext;

    @BindView(R.id.iv_connect_state)
    ImageView               mIvConnectState;
    @BindView(R.id.tv_connect_state)
    TextView                mTvConnectState;
    @BindView(R.id.tv_connect_device_name)
    TextView                mTvConnectDeviceName;
    @BindView(R.id.tv_weight_value)
    TextView                mTvWeightValue;
    @BindView(R.id.ll_weight)
    LinearLayout            mLlWeight;
    @BindView(R.id.tv_body_fat_value)
    TextView                mTvBodyFatValue;
    @BindView(R.id.ll_body_fat)
    LinearLayout            mLlBodyFat;
    @BindView(R.id.tv_muscle_value)
    TextView                mTvMuscleValue;
    @BindView(R.id.ll_muscle)
    LinearLayout            mLlMuscle;
    @BindView(R.id.ll_weight_ykb)
    LinearLayout            mLlWeightYkb;
    @BindView(R.id.tv_weight_value_mi)
    TextView                mTvWeightValueMi;
    @BindView(R.id.ll_weight_mi)
    LinearLayout            mLlWeightMi;
    @BindView(R.id.tv_weight_device_tips)
    TextView                mTvWeightDeviceTips;
    @BindView(R.id.tv_upload_success)
    TextView                mTvUploadSuccess;
    @BindView(R.id.tv_upload_value)
    TextView                mTvUploadValue;
    @BindView(R.id.tv_cancel)
    TextView                mTvCancel;
    /**
     * Created during field initialisation, before the constructor body inflates and binds the
     * layout, so at that moment the view fields are still null.
     */
    WeightDeviceContract.Presenter mWeightDevicePresenter = new WeighnPresenter(this);
    private static final String TAG             = "Weighn";
    /**
     * Request codes passed to startActivityForResult; the result goes to the fragment when one was
     * given, otherwise to the activity.
     */
    public static final int REQUEST_OPEN_BLE      = 100;
    public static final int REQUEST_OPEN_LOCATION = 200;
    /**
     * Set only by measureDone(Weight). It stays null on the three-value measurement path, and
     * getWeight returns it as it is.
     */
    Weight mWeight;
    /**
     * Null when the activity constructor is used; show() checks it to decide who starts the
     * settings screens.
     */
    Fragment mFragment;
    /**
     * Fixed at construction and returned by getConnectType; the static show(Fragment) passes 0.
     */
    private final int mCurrentConnectType;

    public WeightDeviceDialog(Activity context, int connectType) {
        super(context, R.style.ShapeDialogTheme);
        this.mContext = context;
        mCurrentConnectType = connectType;
        View inflate = View.inflate(mContext, R.layout.weight_device_pop_window, null);
        setContentView(inflate);
        ButterKnife.bind(this, inflate);
        initListener();
    }

    /**
     * The theme context comes from fragment.getContext() while mContext is fragment.getActivity(),
     * so the fragment must be attached when this runs.
     */
    public WeightDeviceDialog(Fragment fragment, int connectType) {
        super(fragment.getContext(), R.style.ShapeDialogTheme);

        this.mContext = fragment.getActivity();
        mFragment = fragment;
        mCurrentConnectType = connectType;
        View inflate = View.inflate(mContext, R.layout.weight_device_pop_window, null);
        setContentView(inflate);
        ButterKnife.bind(this, inflate);
        initListener();
    }

    private void initListener() {
        // Runs on every dismissal, whether from the cancel button, uploadError or the back key, so
        // the device connection is released on every path.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               disConnect();
            }
        });
    }

    @Override
    public void show() {
        // Bluetooth is checked first, then location, and the dialog appears only when both pass.
        // In the first two branches nothing is shown and no scan starts, so showing the dialog
        // again after the user returns is up to the caller.
        if (!BleManager.checkBlueIsOpen()) {
            if (mFragment != null) {
                mFragment.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_OPEN_BLE);
            } else {
                mContext.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_OPEN_BLE);
            }
        } else if (!isLocationEnabled(mContext)) {
            // The prompt's positive button opens the system location settings.
            DialogManager.getInstance().showDefultPositeveDialog(mContext, R.string.pls_open_location,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            if (mFragment != null) {
                                mFragment.startActivityForResult(intent, REQUEST_OPEN_LOCATION);
                            } else {
                                mContext.startActivityForResult(intent, REQUEST_OPEN_LOCATION);
                            }
                        }
                    });
        } else {
            // super.show() comes first so the views are on screen before freshView resets them and
            // the presenter starts reporting.
            super.show();
            freshView();
            mWeightDevicePresenter.startMIBleWeightDeviceTask();
        }
    }

    /**
     * Puts the views back into the scanning state: scanning status, tips visible, device name, Mi
     * weight and upload message hidden, and the bottom button labelled cancel.
     */
    private void freshView() {
        mTvConnectState.setText(R.string.scaning);
        mTvWeightDeviceTips.setVisibility(View.VISIBLE);
        mTvConnectDeviceName.setVisibility(View.GONE);
        mTvWeightValueMi.setVisibility(View.GONE);
        mTvCancel.setText(R.string.cancle);
        mTvUploadSuccess.setVisibility(View.GONE);
    }

    @Override
    public void startScan() {
        // Updates a view directly, unlike the callbacks wrapped in runOnUiThread, so it must be
        // called on the UI thread.
        Log.e(TAG,"startScan()");
        mTvWeightDeviceTips.setVisibility(View.VISIBLE);
    }
    @Override
    public void startConncect() {
        // Posted to the UI thread so the presenter can call this from any thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"startConncect()");
                mTvConnectState.setText(R.string.connecting);
            }
        });
    }

    @Override
    public void showServiceWeight(String weight, String fat) {

    }

    @Override
    public void showMeasureData(Weight weight) {

    }

    @Override
    public void onConnectFail() {
        Log.e(TAG, "onConnectFail()");
    }

    @Override
    public void onConnectSuccess(final String deviceName) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "onConnectSuccess()");
                mTvConnectDeviceName.setVisibility(View.VISIBLE);
                // The match ignores case, so "mi_scale" and "MI_SCALE" both select the Mi label.
                // Any other name, including an empty one, selects the other label and shows the
                // three-row layout. A null deviceName throws a NullPointerException here.
                if (deviceName.equalsIgnoreCase("MI_SCALE")) {
                    mTvConnectDeviceName.setText(R.string.connected_miscale);
                } else {
                    mTvConnectDeviceName.setText(R.string.connected_ykb);
                    mLlWeightYkb.setVisibility(View.VISIBLE);
                }
                mTvConnectState.setText(R.string.connected);
                // The searching tip is hidden once a device is connected.
                mTvWeightDeviceTips.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onScanFinished() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"onScanFinished()");
            }
        });

    }

    @Override
    public void onDisConnected() {
        Logger.t(TAG).e("onDisConnected() ");
    }

    @Override
    public void onServicesDiscovered() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void measureDone(final Weight weight) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored so it can be read back through getWeight when upload is pressed.
                mWeight=weight;
                Log.e(TAG,weight.toString());
                mTvUploadValue.setVisibility(View.VISIBLE);
                mLlWeightMi.setVisibility(View.VISIBLE);
                mTvWeightValueMi.setVisibility(View.VISIBLE);
                // The text comes from weight.getString(), unchanged.
                mTvWeightValueMi.setText(weight.getString());
            }
        });

    }

    /**
     * The values are shown as given, without parsing. For example, ("62.5", "18.2", "40.1") shows
     * "62.5kg", "18.2 %" and "40.1kg"; only the fat unit has a space before it.
     */
    @Override
    public void measureDone(final String weight, final String tz, final String jrl) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvUploadValue.setVisibility(View.VISIBLE);
                mLlWeightYkb.setVisibility(View.VISIBLE);
                mTvWeightValue.setText(weight + "kg");
                mTvBodyFatValue.setText(tz + " %");
                mTvMuscleValue.setText(jrl + "kg");
            }
        });
    }

    @Override
    public int getConnectType() {
        return mCurrentConnectType;
    }

    @Override
    public void uploadSuccess() {
        // The same button now reads confirm but still only dismisses, which also disconnects.
        mTvCancel.setText(R.string.confirm);
        mTvUploadValue.setVisibility(View.GONE);
        mTvUploadSuccess.setText("上传成功，你可在“健康档案”中查看完整数据。");
        mTvUploadSuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploadError() {
        // Shows a toast and closes the dialog, which disconnects through the dismiss listener.
        ToastUtil.show(R.string.upload_error);
        dismiss();
    }

    @Override
    public Weight getWeight() {
        return mWeight;
    }

    /**
     * Public so callers can drop the connection without dismissing; the dismiss listener also
     * calls it.
     */
    public void disConnect(){
        mWeightDevicePresenter.disConnect();
    }

    /**
     * Both buttons share this handler: upload is passed to the presenter, and cancel dismisses.
     */
    @OnClick({R.id.tv_upload_value, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_upload_value:
                mWeightDevicePresenter.upload();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }


    /**
     * Each call builds a new dialog and keeps no static reference to it. Connect type 0 is used
     * when none is given.
     */
    public static void show(Fragment fragment) {
        WeightDeviceDialog weightDialog = new WeightDeviceDialog(fragment, 0);
        if (!weightDialog.isShowing()) {
            weightDialog.show();
        }
    }

    /**
     * Same as above but with an explicit connect type. The isShowing check sees a fresh dialog and
     * so always passes; show() then decides whether the dialog appears.
     */
    public static void show(Fragment fragment, int connectType) {
        WeightDeviceDialog weightDialog = new WeightDeviceDialog(fragment, connectType);
        if (!weightDialog.isShowing()) {
            weightDialog.show();
        }
    }

    /**
     * Activity variant: mFragment stays null, so the activity starts the settings screens.
     */
    public static void show(Activity activity, int connectType) {
        WeightDeviceDialog weightDialog = new WeightDeviceDialog(activity, connectType);
        if (!weightDialog.isShowing()) {
            weightDialog.show();
        }
    }


    public boolean isLocationEnabled(Context context) {
        // On API 19 and up, LOCATION_MODE is read and any mode other than off counts as enabled; a
        // missing setting counts as disabled.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Older releases store a comma-separated list of allowed providers, such as
            // "gps,network"; a null or empty list means location is off.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

}
