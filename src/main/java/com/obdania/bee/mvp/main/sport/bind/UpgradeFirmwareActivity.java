/*
 * Shows the bound band's firmware version and drives a check or upgrade through a DeviceContract
 * presenter, which reports back through the view callbacks here. initView sets the progress scale
 * and the starting text. A click first checks that a device is bound and then calls
 * checkNewVersion. Each callback only swaps the indicator text or moves the progress bar, always
 * on the UI thread.
 */
package com.obdania.bee.mvp.main.sport.bind;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;

/**
 * 手环固件升级: 检查新版本, 下载并升级, 进度显示在进度条上。检查与升级都交给 DevicePresenter。
 */
public class UpgradeFirmwareActivity extends BaseActivity implements DeviceContract.View {
    /**
     * The presenter is created with this activity as its view when the instance is built, so the
     * same presenter serves every click.
     */
    DeviceContract.Presenter mPresenter = new DevicePresenter(this);
    @BindView(R.id.firmware_indicator_txt)
    TextView mFirmwareIndicatorTxt;
    @BindView(R.id.firmware_progress_bar)
    ProgressBar mFirmwareProgressBar;
    @BindView(R.id.firmware_progress_txt)
    TextView mFirmwareProgressTxt;

    @Override
    public int bindLayout() {
        return R.layout.activity_upgrade_firmware;
    }

    @Override
    protected void initView() {
        // A scale of 100 matches the whole percent computed in updateUpdateDialog.
        mFirmwareProgressBar.setMax(100);
        PERIPHERAL_DEVICE_INFO_CONTEXT devInfo = WearableService.getBoundDevInfo();
        if (devInfo == null) {
            mFirmwareIndicatorTxt.setText(R.string.is_un_connected);
        } else {
            mFirmwareIndicatorTxt.setText(getString(R.string.firmware_current_version, devInfo.softwareVersion));
        }
    }

    @OnClick({R.id.request_firmware_btn, R.id.firmware_upgrading_btn})
    public void onViewClicked(View view) {
        // 未连接手环时 DevicePresenter 取不到设备信息
        if (WearableService.getBoundDevInfo() == null) {
            ToastUtil.show(R.string.is_un_connected);
            return;
        }
        // 检查: 有新版本时提示; 升级: 有新版本时下载并升级, 否则提示已是最新
        mPresenter.checkNewVersion(view.getId() == R.id.firmware_upgrading_btn);
    }

    /**
     * Posts through runOnUiThread so the presenter may call any callback from a background thread.
     * strRes is final so the Runnable can capture it.
     */
    private void showIndicator(final int strRes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFirmwareIndicatorTxt.setText(strRes);
            }
        });
    }

    @Override
    public void showUpdateTips() {
        showIndicator(R.string.firmware_new_version);
    }

    @Override
    public void hideUpdateTips() {
        showIndicator(R.string.no_new_version);
    }

    @Override
    public void startDonwload() {
        showIndicator(R.string.firmware_downloading);
    }

    @Override
    public void downloadSuccess() {
        showIndicator(R.string.firmware_upgrading);
    }

    @Override
    public void updateUpdateDialog(final double process) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // process is taken as a fraction and truncated, not rounded: 0.456 gives 45, shown
                // as "45%", and 1.0 gives 100, the bar's maximum.
                int progress = (int) (process * 100.0);
                mFirmwareProgressBar.setProgress(progress);
                mFirmwareProgressTxt.setText(progress + "%");
            }
        });
    }

    @Override
    public void upgradeSuccess() {
        showIndicator(R.string.firmware_upgrade_success);
    }

    @Override
    public void upgradeFailed() {
        showIndicator(R.string.firmware_upgrade_failed);
    }
}
