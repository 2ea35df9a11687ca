/*
 * Shows a fixed web page in an embedded web view and offers a button that opens the code scanning
 * screen.
 */
package com.obdania.bee.mvp.common.bp;

import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.view.X5ObserWebView;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.common.scancode.CaptureActivity;

public class BPActivity extends BaseActivity {
    @BindView(R.id.webview)
    X5ObserWebView mWebview;
    @BindView(R.id.btn_scan_device_code)
    Button mBtnScanDeviceCode;


    @Override
    protected void initView() {
        mWebview.loadUrl("https://app.example/html5/index/blood.html");
    }

    @OnClick(R.id.btn_scan_device_code)
    public void onViewClicked() {
        // Only starts the scanner; this screen does nothing with a scanned result itself.
        CaptureActivity.showScan(mContext);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_bp;
    }
}
