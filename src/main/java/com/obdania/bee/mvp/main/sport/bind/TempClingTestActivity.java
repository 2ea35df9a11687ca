/*
 * Runs a bare Cling SDK scan for as long as this activity exists and logs each update. Any earlier
 * scan is stopped before the new one starts in onCreate. The scan is stopped again in onDestroy
 * before teardown.
 */
package com.obdania.bee.mvp.main.sport.bind;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.obdania.bee.R;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.listener.OnBleListener;

import java.util.ArrayList;

public class TempClingTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_cling_test);

        ClingSdk.stopScan();
        ClingSdk.startScan(600*1000, new OnBleListener.OnScanDeviceListener() {
            @Override
            public void onBleScanUpdated(Object btDeivceList) {
                Log.e("TempClingTestActivity", "onBleScanUpdated()");
                if(btDeivceList != null){
                    ArrayList list = (ArrayList) btDeivceList;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        ClingSdk.stopScan();
        super.onDestroy();
    }
}
