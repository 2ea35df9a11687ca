/*
 * Binds the device whose id arrived in the starting intent, and tries a normal bind as soon as the
 * view is set up. When the presenter reports that the device is bound elsewhere, a confirm dialog
 * lets the user retry with the other bind type. Success or error text then fills the status and
 * device lines.
 */
package com.obdania.bee.mvp.common.bp;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.model.BPDevice;
import com.obdania.bee.mvp.model.BaseRespone;

public class BindBPDeviceActivity extends BaseActivity implements BPContract.View {
    private static final String DEVICE_ID = "device_id";
    /**
     * Bind types passed to the presenter: BIND_NORMAL on the first attempt, and BIND_M only after
     * the user confirms the rebind dialog.
     */
    private static final int BIND_NORMAL = 0;
    private static final int BIND_M = 2;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    BPContract.Presenter mPresenter;
    @BindView(R.id.tv_device)
    TextView mTvDevice;

    public BindBPDeviceActivity() {
        // Created in the constructor so that it exists before initView triggers the first bind.
        mPresenter = new BPPresenter(this);
    }

    @Override
    public void startLoading() {
        showLoading();
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    @Override
    public void showBindSuccess(BPDevice device) {
        mTvStatus.setText(R.string.bind_success);
        mTvDevice.setText("设备：" + device.getDeviceName() + "  设备号：" + device.getDeviceId());
    }

    @Override
    public void showBindError(BaseRespone respone) {
        mTvStatus.setText(respone.getMsg());

        BaseRespone.DataBean dataBean = respone.getData();
        // The error payload may carry no data; in that case the device line keeps its previous
        // text.
        if (dataBean != null) {

            mTvDevice.setText("设备：" + dataBean.getDeviceName() + "  设备号：" + dataBean.getDeviceId());
        }
    }

    @Override
    public void tipMbind() {
        DialogManager.getInstance().showDefultPositeveDialog(mContext, R.string.bp_mbind_tips, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Runs a second bind request with BIND_M, and its reply goes through the same
                // presenter callbacks.
                mPresenter.bindDevice(BIND_M);

            }
        });

    }

    @Override
    public String getBPDeviceId() {
        // Returns null when the activity was not started through toBind, because the extra is then
        // absent.
        return getIntent().getStringExtra(DEVICE_ID);
    }

    /**
     * Starts this screen with the scanned device id, which getBPDeviceId reads back.
     */
    public static void toBind(Activity activity, String deviceId) {
        Intent intent = new Intent();
        intent.putExtra(DEVICE_ID, deviceId);
        intent.setClass(activity, BindBPDeviceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        mPresenter.bindDevice(BIND_NORMAL);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_bind_bp_device;
    }
}
