/*
 * Shows the bound wearable's name, firmware version, battery and connection state, or an empty
 * view with an add button when no binding is stored. It refreshes from stored bind info and
 * WearableService's bound-device info on each resume and on bus events with code 0 or 2. While
 * connected, each refresh asks DevicePresenter for a silent version check. The update button asks
 * for a check that also upgrades. The presenter's callbacks then drive the loading view, the
 * progress dialog and the failure toasts.
 */
package com.obdania.bee.mvp.main.sport.bind;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.manager.BleManager;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.view.ProgressDialog;
import com.obdania.bee.mvp.main.sport.ClingBindInfo;
import com.obdania.bee.mvp.main.sport.eventbus.Event;
import com.obdania.bee.mvp.main.sport.eventbus.EventBusBaseActivity;
import com.obdania.bee.mvp.main.sport.settings.ClingSettingsActivity;
import com.obdania.bee.mvp.main.sport.util.ClingUtils;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;

public class DeviceListActivity extends EventBusBaseActivity implements DeviceContract.View {
    /**
     * Created at field initialization with this activity as its view, so the presenter exists
     * before any lifecycle callback runs.
     */
    DeviceContract.Presenter mPresenter = new DevicePresenter(this);
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.tv_tortavia_version)
    TextView mTvTortaviaVersion;
    @BindView(R.id.tv_update_tips)
    TextView mTvUpdateTips;
    @BindView(R.id.device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_connect_state)
    TextView mTvConnectState;
    @BindView(R.id.view_device)
    LinearLayout mViewDevice;
    @BindView(R.id.view_empty)
    View mViewEmpty;
    @BindView(R.id.btn_add_tortavia_device)
    Button mButtonAddCling;
    /**
     * True when WearableService reported a bound device at the last refresh; it gates the manual
     * update check.
     */
    private boolean mConnected;
    private ProgressDialog mProgressDialog;

    @Override
    protected void receiveEvent(Event event) {
        if (event.getCode() == 0 || event.getCode() == 2 ) {
            updateDeviceInfoView();
        }
    }

    @Override
    protected void initView() {
        // If Bluetooth is off, asks the system to enable it; the answer returns in
        // onActivityResult under request code 100.
        if(!BleManager.checkBlueIsOpen()){
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent,100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateDeviceInfoView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void showEmptyView() {
        mViewDevice.setVisibility(View.GONE);
        mViewEmpty.setVisibility(View.VISIBLE);
    }

    private void updateDeviceInfoView() {
        PERIPHERAL_DEVICE_INFO_CONTEXT devInfo = WearableService.getBoundDevInfo();
        // A non-null device info counts as connected, whether or not a binding is stored.
        mConnected = (devInfo != null);
        //获取云手环凭证
        ClingBindInfo bindInfo = ClingUtils.getClingBindInfo();
        boolean isBind = (bindInfo != null);
        mViewDevice.setVisibility(isBind ? View.VISIBLE : View.GONE);
        mViewEmpty.setVisibility(isBind ? View.GONE : View.VISIBLE);
        // The add button responds to clicks only when no binding is stored.
        mButtonAddCling.setClickable(!isBind);

        if (isBind) {
            mTvDeviceName.setText(bindInfo.getData().getSmartbraceletName());
            mTvTortaviaVersion.setText(bindInfo.getData().getSetting().getSoftwareVersion());
            mButtonAddCling.setClickable(false);
            if(mConnected){
                mTvBattery.setText(devInfo.batteryLevel + "%");
                mTvConnectState.setText(getText(R.string.cling_bind_state_bound));
                // 手环已连接到手机蓝牙上， 准备执行检查固件版本操作。
                mPresenter.checkNewVersion(false);
                // The version read from the connected device replaces the one taken from the
                // stored bind info.
                mTvTortaviaVersion.setText(devInfo.softwareVersion);
            } else {
                mTvBattery.setText("~");
                mTvConnectState.setText(getText(R.string.cling_bind_state_unbind));
            }

        }
    }


    @OnClick({R.id.btn_add_tortavia_device, R.id.view_device_name, R.id.btn_check_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_tortavia_device:
                startActivity(ScanClingActivity.class);
                break;
            case R.id.view_device_name:
                startActivity(ClingSettingsActivity.class);
                break;
            case R.id.btn_check_update:
                //点击后先检查是否有可用更新。
                if (!mConnected) {
                    ToastUtil.show(R.string.is_un_connected);
                } else {
                    mPresenter.checkNewVersion(true);
                }
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_device_list;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // close process dialog when press back key
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Back first closes a visible progress dialog and stays on this screen; only the next
            // press leaves.
            mProgressDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void updateUpdateDialog(final double upgradingProgress) {
        if (mProgressDialog == null) {
            // The dialog is built on the first progress report and reused for later ones.
            mProgressDialog = ProgressDialog.build(this);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.show();
                // Progress arrives as a fraction: 0.456 becomes 45 after scaling by 100 and
                // truncating to int.
                mProgressDialog.setProgress((int) (upgradingProgress * 100.0));
            }
        });
    }

    @Override
    public void downloadSuccess() {
        hideLoading();
    }

    @Override
    public void startDonwload() {
        showLoading();
    }

    @Override
    public void upgradeSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void upgradeFailed() {
        // hideLoading runs on the calling thread while the dismissal and toast are posted to the
        // UI thread. The null check covers failures reported before any upgrade progress built the
        // dialog.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtil.show(R.string.firmware_upgrade_failed);
            }
        });
    }

    @Override
    public void showUpdateTips() {
        mTvUpdateTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUpdateTips() {
        mTvUpdateTips.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100){
            // -1 is Activity.RESULT_OK, so any other result, such as the user declining, shows a
            // tip to open Bluetooth.
            if(resultCode != -1){
                ToastUtil.show(R.string.cling_open_ble_tips);
            }
        }
    }
}
