/*
 * Scans a QR code from live camera frames. The camera opens only once both the preview surface
 * exists and camera permission is granted; whichever of the two arrives last calls openCamera. The
 * camera is released on every pause. Frames are requested one at a time, and a failed decode
 * requests the next one, so at most one frame is decoded at once. The first decoded text goes to
 * onScanResult, which finishes the activity.
 */
package com.obdania.bee.mvp.common.scancode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obdania.bee.R;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.common.bp.BindBPDeviceActivity;
import com.obdania.bee.mvp.common.webview.WebViewActivity;

/**
 * 二维码扫描：相机预览帧 → zxing QRCodeReader。
 * 由 showScan(activity, json, requestCode) 打开时把结果放在 "result" 中返回，否则网址打开网页，其他内容作为血压计设备号去绑定
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * The key of the result extra; the caller reads the scanned text under it.
     */
    public static final String RESULT = "result";
    /**
     * The presence of this extra, not its value, makes the scan return a result instead of
     * navigating.
     */
    private static final String JSON = "json";
    private static final int REQUEST_CAMERA = 1;
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;

    private SurfaceView mPreview;
    private Camera mCamera;
    /**
     * Set when the preview surface is created and cleared when it is destroyed; the camera is
     * given a display only while this is true.
     */
    private boolean mHasSurface;

    /**
     * Opened this way, the intent has no JSON extra, so the scanned text leads to a web page or to
     * device binding.
     */
    public static void showScan(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    public static void showScan(Activity activity, String json, int requestCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(JSON, json);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_capture_scan;
    }

    @Override
    protected void initView() {
        mPreview = findViewById(R.id.capture_preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface already exists, the camera opens now; otherwise the callback is
        // registered so that surfaceCreated opens it.
        if (mHasSurface) {
            openCamera(mPreview.getHolder());
        } else {
            mPreview.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on each pause, so the next resume opens it afresh.
        closeCamera();
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against opening twice and against opening while the activity is already
        // finishing.
        if (mCamera != null || isFinishing()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Returns without a camera; onRequestPermissionsResult retries the open if the surface
            // is ready.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        try {
            mCamera = Camera.open();
            // Rotates the on-screen preview only; the frames passed to onPreviewFrame keep the
            // sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // One registration delivers one frame; onPreviewFrame re-registers after each
            // unreadable frame.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Any failure to open or start the camera shows an error and closes the scanner.
            e.printStackTrace();
            ToastUtil.show(R.string.scan_camera_error);
            finish();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as on a cancelled request, or a denial closes the scanner.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        } else if (mHasSurface) {
            openCamera(mPreview.getHolder());
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The whole frame is used as luminance input, with no crop and no mirroring.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decode throws a ReaderException when no code can be read from this frame.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // The camera is released before the next screen opens, so it is not held during
            // navigation.
            closeCamera();
            onScanResult(text);
        } catch (ReaderException e) {
            // 这一帧没有识别出二维码，继续取下一帧
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void onScanResult(String text) {
        if (getIntent().hasExtra(JSON)) {
            // The original intent, extended with the text, goes back to the caller. For example,
            // after showScan(activity, json, 7) the caller gets RESULT_OK with "result" set.
            setResult(RESULT_OK, getIntent().putExtra(RESULT, text));
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            WebViewActivity.showWeb(this, text);
        } else {
            BindBPDeviceActivity.toBind(this, text);
        }
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag check keeps a repeated callback from reopening the camera.
        if (!mHasSurface) {
            mHasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not closed here; onPause releases it.
        mHasSurface = false;
    }
}
