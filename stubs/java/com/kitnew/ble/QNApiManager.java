// Stand-in for the QN/Yolanda scale SDK (com.kitnew.ble, not served; a device SDK): drives the callback with a simulated scale whose
// reading a test sets (simulateScale); the items (weight, BMI, body fat, lean mass, muscle mass) are computed from
// that reading and the user's height, gender and age.
package com.kitnew.ble;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class QNApiManager {
    public static final int TYPE_WEIGHT = 2;
    public static final int TYPE_BMI = 3;
    public static final int TYPE_BODYFAT = 4;
    public static final int TYPE_LBM = 14;
    public static final int TYPE_MUSCLE = 18;

    private static QNApiManager sInstance;
    private static Float sScaleWeight;

    private String mAppId;
    private boolean mScanning;
    private QNBleDevice mDevice;
    private QNBleCallback mCallback;
    private int mHeight, mGender;
    private Date mBirthday;

    public static synchronized QNApiManager getApi(Context context) {
        if (sInstance == null) sInstance = new QNApiManager();
        return sInstance;
    }

    /** 测试钩子：有人站上秤，读数 weightKg；已连接时立即测量 */
    public static void simulateScale(float weightKg) {
        sScaleWeight = weightKg;
        if (sInstance != null && sInstance.mDevice != null) sInstance.measure();
    }

    public void initSDK(String appId, QNResultCallback callback) {
        mAppId = appId;
        if (callback != null) callback.onCompete(appId == null || appId.isEmpty() ? 1 : 0);
    }

    public boolean isScanning() { return mScanning; }

    public void stopScan() { mScanning = false; }

    public void connectDevice(QNBleDevice device, String userId, int height, int gender, Date birthday, QNBleCallback callback) {
        if (mAppId == null) {
            callback.onCompete(1);
            return;
        }
        disconnectAll();
        callback.onCompete(0);
        mCallback = callback;
        mHeight = height;
        mGender = gender;
        mBirthday = birthday;
        // Connect start, connected and the first measurement all fire before connectDevice
        // returns, whereas a real BLE connection reports them later.
        callback.onConnectStart(device);
        mDevice = device;
        device.mModel = device.getDeviceName();
        callback.onConnected(device);
        if (sScaleWeight != null) measure();
    }

    public void disconnectAll() {
        QNBleDevice device = mDevice;
        mDevice = null;
        if (device != null) mCallback.onDisconnected(device, 0);
    }

    private void measure() {
        float weight = sScaleWeight;
        mCallback.onUnsteadyWeight(mDevice, round(weight * 0.6f));
        mCallback.onUnsteadyWeight(mDevice, round(weight * 0.95f));
        mCallback.onReceivedData(mDevice, computeData(weight));
    }

    private QNData computeData(float weight) {
        QNData data = new QNData();
        data.add(new QNItemData(TYPE_WEIGHT, "体重", round(weight)));
        if (mHeight <= 0) return data;
        float m = mHeight / 100f;
        float bmi = weight / (m * m);
        data.add(new QNItemData(TYPE_BMI, "BMI", round(bmi)));
        if (mBirthday == null) return data;
        Calendar now = Calendar.getInstance(), born = Calendar.getInstance();
        born.setTime(mBirthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        // Deurenberg: 体脂率 = 1.2 BMI + 0.23 年龄 - 10.8 性别(男 1) - 5.4
        float fat = Math.max(3f, Math.min(60f, 1.2f * bmi + 0.23f * age - 10.8f * mGender - 5.4f));
        // Body fat comes only from BMI, age and gender, clamped to 3 to 60, with no impedance
        // reading. For example, a man of 30 at 70 kg and 175 cm has BMI 22.86, so fat is 27.43 +
        // 6.9 - 10.8 - 5.4 = 18.1.
        data.add(new QNItemData(TYPE_BODYFAT, "体脂率", round(fat)));
        float lean = weight * (1 - fat / 100f);
        data.add(new QNItemData(TYPE_LBM, "去脂体重", round(lean)));
        // 肌肉量 = 去脂体重 - 骨量，骨量取去脂体重的 5 %
        data.add(new QNItemData(TYPE_MUSCLE, "肌肉量", round(lean * 0.95f)));
        return data;
    }

    private static float round(float v) {
        return Math.round(v * 10) / 10f;
    }
}
