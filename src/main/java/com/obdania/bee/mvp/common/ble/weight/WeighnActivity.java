/*
 * Lets the current user weigh in on a Bluetooth scale and upload the result, acting as the
 * contract's View for WeighnPresenter. initView shows the user's avatar and name and asks the
 * presenter for the stored weight, which comes back through showServiceWeight. Tapping the scale
 * area starts a scan once Bluetooth is on, and presenter callbacks update the status line.
 * measureDone keeps the reading, shows the upload controls and disconnects. A successful upload
 * runs a background count-up animation that ends by setting RESULT_OK and restoring the idle view,
 * and the isworking flag blocks a second scan until showFreshControlView clears it.
 */
package com.obdania.bee.mvp.common.ble.weight;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.BleManager;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.common.ble.weight.model.Weight;
import com.obdania.bee.mvp.model.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class WeighnActivity extends BaseActivity implements WeightDeviceContract.View{

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_weight_liquid)
    TextView mTvWeightLiquid;
    @BindView(R.id.tv_update_time)
    TextView mTvUpdateTime;
    @BindView(R.id.tv_connect_tips)
    TextView mTvConnectTips;
    @BindView(R.id.view_weighn)
    RelativeLayout mViewWeighn;
    @BindView(R.id.view_upload_control)
    LinearLayout mViewUploadControl;

    WeighnPresenter mWeighnPresenter = new WeighnPresenter(this);
    /**
     * True from the moment a scan starts until showFreshControlView runs; while it is true, taps
     * on the scale area do nothing.
     */
    private boolean isworking;

    /**
     * Last reading passed to measureDone, returned by getWeight and parsed again in
     * uploadAnimationTask.
     */
    private Weight mWeight;
    private User mUser;
    /**
     * Animation counters: startWeight counts up from 0 and tempWeight counts down from the
     * reading, each by 0.1 per step. The worker thread changes tempWeight, while runnables on the
     * main thread change startWeight.
     */
    float startWeight ;
    /**
     * Total time budget in milliseconds that uploadAnimationTask divides among its steps.
     */
    private int uploadDuringTime = 1000;
    private boolean mIsUpload;
    float tempWeight ;
    /**
     * Request code for the system prompt that turns Bluetooth on, matched in onActivityResult.
     */
    private static final int REQUEST_OPEN_BLE = 2;

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_weighn));
        mUser = BGIApp.getInstance().getUser_2();
        Glide.with(mContext)
                .load(mUser.getIcon())
                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                .into(mIvHead);
        mTvName.setText(mUser.getUsername());
        mWeighnPresenter.getWeightFromService();
    }
    @Override
    public int bindLayout() {
        return R.layout.activity_weightn;
    }
    @Override
    public void startScan() {
        mTvConnectTips.setText("正在扫描体重秤");
    }
    @Override
    public void startConncect() {
        mTvConnectTips.setText("正在连接小米体重秤");
    }
    @Override
    public void onConnectFail() {
        mTvConnectTips.setText("连接失败");
    }
    @Override
    public void onServicesDiscovered() {
    }
    @Override
    protected void onDestroy() {
        mIsUpload = mIsUpload;
        // Drops the scale connection before the activity goes away.
        mWeighnPresenter.disConnect();
        super.onDestroy();
    }

    @Override
    public void onConnectSuccess(String name) {
        // Posted with runOnUiThread so the views are touched on the main thread, whichever thread
        // reports the connection.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvConnectTips.setText("已连接:小米体重秤");
                mTvWeightLiquid.setTextColor(Color.parseColor("#8aff79"));
                mTvWeightLiquid.setText("请开始测量体重");
            }
        });
    }

    @Override
    public int getConnectType() {
        return 1;
    }

    @Override
    public void measureDone(String data1, String data2, String data3) {

    }

    @Override
    public void measureDone(Weight weight) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored before parsing, so getWeight returns this reading even if the parse
                    // below fails.
                    mWeight = weight;
                    DecimalFormat df = new DecimalFormat("#.0");
                    mTvWeightLiquid.setTextColor(Color.parseColor("#8aff79"));
                    // "#.0" keeps one decimal, so "60.00" is shown as "60.0 kg". A null or
                    // non-numeric weight string throws and is shown as a read failure.
                    mTvWeightLiquid.setText(df.format(Float.parseFloat(weight.getWeight())) + " " + weight.getUnit());
                    showUploadView();
                    // After one reading the scale is disconnected. A new measurement needs another
                    // tap, which isworking allows only after showFreshControlView has run.
                    mWeighnPresenter.disConnect();
                    Log.e(TAG, weight.toString());
                }catch (Exception e){
                    mTvWeightLiquid.setText("读取失败");
                    showFreshControlView();
                }

            }
        });
    }

    @Override
    public void showMeasureData(Weight weight) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void showUploadView(){
        mViewUploadControl.setVisibility(View.VISIBLE);
        mTvConnectTips.setVisibility(View.GONE);
    }
    /**
     * Returns to idle: hides the upload buttons, shows the status line and, through
     * showFreshControlView, allows scanning again.
     */
    private void showNormalView(){
        mViewUploadControl.setVisibility(View.GONE);
        mTvConnectTips.setVisibility(View.VISIBLE);
        showFreshControlView();
    }

    @Override
    public void onDisConnected() {
        Logger.t(TAG).e("onDisConnected() ");
    }

    @Override
    public void onScanFinished() {
        mTvConnectTips.setText("扫描失败");
    }
    @Override
    public void uploadSuccess() {
        uploadAnimationTask();

    }
    private void uploadAnimationTask(){
        DecimalFormat df = new DecimalFormat("#.0");
        // Rounds to one decimal: 60.04 becomes round(600.4) = 600, then 60.0.
        Float weightF = Math.round(Float.parseFloat(mWeight.getWeight()) * 10) / 10f;
        // A weight below 1.0 makes intValue() 0, so the divisor is kept at 1 at least.
        final int sleepTime = uploadDuringTime/Math.max(1, weightF.intValue())/10;
        // The divisions are integer and aim to spread uploadDuringTime over about weight×10 steps.
        // 5.0 gives 1000/5/10 = 20 ms per step; 60.0 gives 1000/60 = 16, then 16/10 = 1 ms; any
        // weight above 100 gives 0.
        tempWeight = weightF;
        startWeight = 0;
        BGIApp.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run() {
                // Each pass waits, takes 0.1 off tempWeight on this worker thread and posts one
                // frame. That frame shows startWeight climbing in the large number and the
                // remaining amount in the second text.
                while (tempWeight > 0) {
                try {
                    Thread.sleep(sleepTime);
                    // Copied to a final local so the posted runnable shows this step's value, not
                    // whatever tempWeight holds when the runnable finally runs.
                    final float shownWeight = tempWeight -= 0.1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           String temp = df.format(startWeight += 0.1);
                            SpannableString spannableString = new SpannableString(temp);
                            // Draws only the last character, the tenths digit, at 28 dp.
                            spannableString.setSpan(new AbsoluteSizeSpan(28, true), temp.length()-1, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvWeight.setText(spannableString);
                            mTvWeightLiquid.setTextColor(Color.parseColor("#8aff79"));
                            mTvWeightLiquid.setText(df.format(shownWeight) + " kg");
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                }
                // Posted after the loop so the large number ends on the rounded weight itself
                // rather than on the last counted step.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String temp = String.valueOf(weightF);
                        SpannableString spannableString = new SpannableString(temp);
                        spannableString.setSpan(new AbsoluteSizeSpan(28, true), temp.length()-1, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvWeight.setText(spannableString);
                        mTvWeightLiquid.setTextColor(Color.parseColor("#8aff79"));
                        mTvWeightLiquid.setText("上传成功");
                        mTvUpdateTime.setText("更新时间:刚刚");
                        // Tells the launching activity that a new weight was uploaded.
                        setResult(RESULT_OK);
                        showNormalView();
                    }
                });
            }
        });
    }

    @Override
    public void uploadError() {
        mTvConnectTips.setText("上传失败");
    }
    @Override
    public Weight getWeight() {

        return mWeight;
    }
    @Override
    public void dismiss() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFreshControlView();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the system to turn Bluetooth on at start; the answer arrives in onActivityResult
        // under REQUEST_OPEN_BLE.
        if (!BleManager.checkBlueIsOpen()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_OPEN_BLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @OnClick({R.id.view_weighn, R.id.btn_upload,R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_weighn:
                // Bluetooth is checked again on each tap, since it may still be off after the
                // prompt.
                if (!BleManager.checkBlueIsOpen()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_OPEN_BLE);
                } else if (!isworking){
                    mTvWeightLiquid.setText("----");
                    // Removes the refresh icon that showFreshControlView attaches.
                    mTvConnectTips.setCompoundDrawables(null,null,null,null);
                    mWeighnPresenter.startMIBleWeightDeviceTask();
                    // Once this is set, further taps are ignored until showFreshControlView resets
                    // it.
                    isworking = true;
                }
                break;
            case R.id.btn_upload:
                // Uploads whatever getWeight returns. These buttons are visible only after
                // measureDone.
                mWeighnPresenter.upload();
                break;
            case R.id.btn_cancel:
                showNormalView();
                mTvWeightLiquid.setText("----");
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 蓝牙开启
            case REQUEST_OPEN_BLE:
                if (resultCode != RESULT_OK) {
                    ToastUtil.show(R.string.cling_open_ble_tips);
                }
                break;
        }

    }

    private void showFreshControlView(){
        mTvConnectTips.setText("重新测量");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_fresh);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken from
        // the drawable's own size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        mTvConnectTips.setCompoundDrawablePadding(ScreenUtil.dip2px(4.0F));
        mTvConnectTips.setCompoundDrawables(drawable,null,null,null);
        isworking = false;
    }

    @Override
    public void showServiceWeight(String weight, String time) {
        try {
            DecimalFormat df = new DecimalFormat("#.0");
            // A parse failure here, like a null or non-numeric weight, falls into the "暂无数据"
            // branch.
            String temp = df.format(Float.parseFloat(weight));
            SpannableString spannableString = new SpannableString(temp);
            // A stored value is shown at 60 dp with the tenths digit shrunk to 28 dp, so "72.36"
            // becomes "72.4". The catch branch uses 32 dp for the placeholder.
            mTvWeight.setTextSize(TypedValue.COMPLEX_UNIT_DIP,60);
            spannableString.setSpan(new AbsoluteSizeSpan(28, true), temp.length()-1, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvWeight.setText(spannableString);
            mTvUpdateTime.setText("更新时间:"+time);
        }catch (Exception e){
            mTvWeight.setText("暂无数据");
            mTvWeight.setTextSize(TypedValue.COMPLEX_UNIT_DIP,32);
            mTvUpdateTime.setText("");
        }
    }

}
