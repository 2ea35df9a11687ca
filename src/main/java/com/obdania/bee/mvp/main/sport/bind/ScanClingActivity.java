/*
 * Lists nearby Bluetooth devices found by the Cling SDK and lets the user connect to one. initView
 * builds the adapter and then starts a scan. Each scan update replaces the adapter's whole list.
 * Tapping a row asks WearableService to connect and opens DeviceConnectingActivity. Scanning stops
 * in onStop and starts again in onRestart.
 */
package com.obdania.bee.mvp.main.sport.bind;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdania.bee.R;
import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.common.view.EmptyRecycleView;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;
import com.tortavia.clingsdk.listener.OnBleListener;

import java.util.ArrayList;
import java.util.List;

public class ScanClingActivity extends BaseActivity{

    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.recyclerView)
    EmptyRecycleView mRecyclerView;
    private DeviceAdapter mAdapter;

    @Override
    protected void initView() {
        // The adapter must exist before startScan runs, because scan callbacks call
        // mAdapter.updateData.
        initRecycleView();
        startScan();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter = new DeviceAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void startScan() {
        // Any scan already in progress is stopped, so the new listener replaces the old one
        // instead of running beside it.
        ClingSdk.stopScan();
        LogUtil.d("cling_tag", "startScan()");
        ClingSdk.setClingDeviceType(17);
        ClingSdk.startScan(600 * 1000, new OnBleListener.OnScanDeviceListener() {
            @Override
            public void onBleScanUpdated(Object o) {
                LogUtil.d("cling_tag","onBleScanUpdated()" + o);
                if(o != null){
                    // The SDK passes an untyped object. It is cast to a list of device info, so an
                    // object of any other type would throw ClassCastException here.
                    ArrayList<BluetoothDeviceInfo> list = (ArrayList<BluetoothDeviceInfo>) o;
                    mAdapter.updateData(list);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startScan();
    }

    @Override
    protected void onStop() {
        // The scan stops before the superclass onStop, so it does not keep running while the
        // screen is hidden.
        ClingSdk.stopScan();
        super.onStop();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_scan_cling;
    }

    class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.BaseViewHolder>{

        private List<BluetoothDeviceInfo> mDeviceList = new ArrayList<>();

        /**
         * Copies the given entries into the adapter's own list, replacing all earlier ones, then
         * redraws every row. An empty list clears the screen.
         */
        void updateData(List<BluetoothDeviceInfo> list){
            mDeviceList.clear();
            mDeviceList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ScanClingActivity.this).inflate(R.layout.cling_device_list_item, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if(mDeviceList == null)return;
            BluetoothDeviceInfo deviceInfo = mDeviceList.get(position);
            holder.mTvDeviceName.setText(deviceInfo.getMstrDevName());
            // The signal is shown as the raw RSSI with a "db" suffix, so -60 becomes "-60db".
            holder.mTvDeviceSign.setText(deviceInfo.getmRssi() + "db");

            // A new listener is set on each bind, so a recycled row connects to the device at its
            // current position.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connection is requested before the connecting screen opens. This screen's
                    // scan keeps running until its onStop.
                    WearableService.connectDevice(ScanClingActivity.this, deviceInfo.getmBleDevice());
                    startActivity(DeviceConnectingActivity.class);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDeviceList.size();
        }

        /**
         * Row holder whose three views ButterKnife fills from the row layout's ids.
         */
        class BaseViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.tv_device_name)
            TextView mTvDeviceName;
            @BindView(R.id.tv_device_sign)
            TextView mTvDeviceSign;
            @BindView(R.id.root)
            View rootView;
            public BaseViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }
}
