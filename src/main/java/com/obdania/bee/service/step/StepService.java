/*
 * Counts today's steps from the phone's cumulative step counter. Each start command registers for
 * counter updates and also for a significant-motion trigger if the device has one. Every counter
 * reading goes through stepSaveTask, which keeps the day's first reading as a baseline in
 * StepManager, stores the difference as the day's count and hands it to the presenter. onDestroy
 * undoes the registrations.
 */
package com.obdania.bee.service.step;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.obdania.bee.common.manager.StepManager;
import com.orhanobut.logger.Logger;

/**
 * 计步器
 */

public class StepService extends Service implements SensorEventListener{

    private Sensor mTypeStepCounter;  //计步传感器
    private Sensor mTypeStepDetector;  //计步监听器
    private SensorManager mSensorManager;
    /**
     * Count saved and reported for the very first reading of the day.
     */
    private static final long ZERO = 0;
    StepContract.Presenter mPresenter = new StepPresenter();
    static final String TAG = "StepService";

    TriggerEventListener mTriggerEventListener = new TriggerEventListener() {

        @Override
        public void onTrigger(TriggerEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                long step = (long) event.values[0];
                Logger.t(TAG).e("onTrigger()"+step);
                stepSaveTask(step);
            }
        }
    };

    @Override
    public void onCreate() {
        Logger.t(TAG).e("onCreate()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.t(TAG).e("onStartCommand()");
        // Setup runs on every start command rather than in onCreate, so the sensor registrations
        // are made each time the service is started.
        init();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 保存计步任务
     */
    private void stepSaveTask(long step) {
        //查询今天首次记录的总步数
        long firstCountToday = StepManager.getInstance().getTodayFirstTotalCount();
        if(firstCountToday==-1){  //首次开始记录当前步数,存档并归0
            StepManager.getInstance().saveTodayFirstTotalCount(step);
            StepManager.getInstance().saveDayRecord(ZERO);
            mPresenter.uploadStepCount(ZERO);
        }else{
            // The raw reading is stored before the baseline check, so it is kept even when the
            // baseline is reset.
            StepManager.getInstance().saveCurrentStepCount(step);
            if (step < firstCountToday) {  // counter restarted after a reboot, take the current reading as the baseline
                StepManager.getInstance().saveTodayFirstTotalCount(step);
                firstCountToday = step;
            }
            // With a baseline of 5000 and a reading of 5800, 800 is saved and reported; after the
            // reset above, a reading of 300 gives 0.
            long countTemp = step-firstCountToday;
            StepManager.getInstance().saveDayRecord(countTemp);
            mPresenter.uploadStepCount(countTemp);
        }
    }

    /**
     * 初始化计步器
     */
    private void init(){
        //初始化计步器SensorManager
        //获取传感器管理器的实例
        mSensorManager = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
        // The step counter reports steps since the last boot, which is why stepSaveTask subtracts
        // a stored baseline.
        mTypeStepCounter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor significantMotionSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
        mSensorManager.registerListener(this, mTypeStepCounter, SensorManager.SENSOR_DELAY_FASTEST);
        //设备支持显著运动传感器时，注册触发监听
        if (significantMotionSensor != null) {
            // A trigger sensor fires once and is then disarmed, so this request yields at most one
            // onTrigger call until it is made again.
            mSensorManager.requestTriggerSensor(mTriggerEventListener, significantMotionSensor);
        }
    }


    @Override
    public void onDestroy() {
        unRegister();
    }

    //以下方法必须重写
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Logger.t(TAG).e("onSensorChanged()");
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            long step = (long) event.values[0];
            Logger.t(TAG).e("onSensorChanged()"+step);
            stepSaveTask(step);
        }

        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            float step = (float) event.values[0];
        }
    }

    /**
     * mSensorManager is assigned only in init, so this depends on a start command having run
     * first.
     */
    public void unRegister() {
        mSensorManager.unregisterListener(this);
        mSensorManager.cancelTriggerSensor(mTriggerEventListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION));
    }
}
