/*
 * Finds a weighing scale over Bluetooth LE, connects to it, reports each reading to a view and
 * uploads the result as JSON health data. A scan callback sorts devices by advertised name.
 * MI_SCALE and L28 devices get a direct GATT connection, and parseData decodes the notifications
 * from their weight characteristic. QN-Scale devices are handed to the QNApiManager SDK, whose
 * callback collects every measured item. mConnctType records which path is live, so disConnect and
 * upload pick the matching teardown and payload, while static fields keep the last GATT device and
 * its connect time so a call within a minute can skip the scan.
 */
package com.obdania.bee.mvp.common.ble.weight;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.event.WeighDoneEvent;
import com.obdania.bee.common.util.DateUtils;
import com.obdania.bee.common.util.DeviceUtil;
import com.obdania.bee.common.util.GsonUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.common.ble.weight.model.ServiceWeightData;
import com.obdania.bee.mvp.common.ble.weight.model.Weight;
import com.obdania.bee.mvp.model.HealthData;
import com.obdania.bee.mvp.model.User;
import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNBleCallback;
import com.kitnew.ble.QNBleDevice;
import com.kitnew.ble.QNData;
import com.kitnew.ble.QNItemData;
import com.kitnew.ble.QNUser;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class WeighnPresenter implements WeightDeviceContract.Presenter {

    private static final String TAG = "Weighn";
    /**
     * Static, so the last GATT device and, below, its connect time outlive this presenter;
     * isNeedScan reads both to decide whether a new instance can reconnect without scanning.
     */
    private static BluetoothDevice mConnectDevice;
    private static long mConnectTime;
    //设备默认上传标识
    private static final String DEFAULT_DATA_FLAG = "2";
    private static final String DEFAULT_DATA_TYPE = "设备录入";
    private static final String DEFAULT_TEXT_TYPE = "3";
    /**
     * Milliseconds, used as the limit for both a scan and a connection attempt, 12 s each.
     */
    private static final int SCAN_TIME_OUT = 12000;
    private static final String TIZHONG = "体重";
    private static final String XIAOMI = "小米体重秤";
    private static final String YUN_KANG_BAO = "云康宝";
    private static final int TYPE_YUN_KANG_BAO = 100;
    /**
     * Public and static, so the GATT client from the latest connect() is shared across instances;
     * connect overwrites it, and the connect timeout and disConnect close whichever client it
     * holds at that moment.
     */
    public static BluetoothGatt mBluetoothGatt;
    private ScanCallback mScanCallback;
    private BluetoothAdapter.LeScanCallback mLescancallback;
    protected BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager mBluetoothManager;
    WeightDeviceContract.View mView;
    /**
     * isConnecting and isScaning are cleared by the callbacks or disConnect; each delayed timeout
     * runnable acts only if its flag is still set when it fires.
     */
    private boolean isConnecting;
    private boolean isScaning;
    /**
     * 0 after a GATT connection, TYPE_YUN_KANG_BAO after the SDK connects; disConnect and upload
     * branch on it.
     */
    private int mConnctType;
    /**
     * JSON built from the last SDK reading; null until onReceivedData runs.
     */
    private String mYunkangbaoData;

    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Logger.t(TAG).e(" onConnectionStateChange " + " newState:" + newState);
            // Any non-success status counts as failure whatever newState is: the client is closed,
            // so a retry must go through connect() again.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Logger.t(TAG).e(" 连接失败");
                mView.dismiss();
                gatt.disconnect();
                gatt.close();
                isConnecting = false;
                return;
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.t(TAG).e(" 连接成功");
                //还需要发现服务
                mView.onConnectSuccess("MI_SCALE");
                // Time and device are saved for isNeedScan, and zeroing mConnctType sends later
                // disConnect and upload calls down the GATT path.
                mConnectTime = System.currentTimeMillis();
                mConnectDevice = gatt.getDevice();
                mConnctType = 0;
                gatt.discoverServices();
                // Clearing the flag here turns the pending connect timeout into a no-op.
                isConnecting = false;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Logger.t(TAG).e(" 连接断开");
                // Closing releases the GATT client once the link is down. After this,
                // that client must not be reused, and connect() creates a new one.
                gatt.close();
                isConnecting = false;
                mView.onDisConnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Logger.t(TAG).e("发现服务失败");
            } else {
                Logger.t(TAG).e("发现服务成功");
                List<BluetoothGattService> services = gatt.getServices();
                // Every service is searched for the weight characteristic, so the view hears
                // onServicesDiscovered once for each service that holds it.
                for (BluetoothGattService service : services) {
                    Logger.t(TAG).e(service.getUuid().toString());
                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                    }
                    BluetoothGattCharacteristic weight = service.getCharacteristic(UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb"));
                    if (weight != null) {
                        // Notification is preferred and indication is used only when notify is
                        // absent; either needs both the local enable and a write of the matching
                        // value to the 0x2902 client configuration descriptor before the scale
                        // sends updates.
                        if ((weight.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            gatt.setCharacteristicNotification(weight, true);
                            BluetoothGattDescriptor descriptor = weight.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        } else if ((weight.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                            gatt.setCharacteristicNotification(weight, true);
                            BluetoothGattDescriptor descriptor = weight.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        }
                        mView.onServicesDiscovered();
                    }
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each notification or indication arrives here, and its bytes go straight to
            // parseData.
            parseData(characteristic.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
        }
    };


    void initScanCallback() {
        // Matches by advertised name and ignores nameless devices. Only the MI_SCALE branch
        // requires isScaning and skips view connect type 2, and it leaves stopping the scan to
        // connect(), while the QN-Scale and L28 branches stop it themselves.
        mLescancallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                String name = device.getName();
                Logger.t(TAG).e("onScanResult " + "name:" + name);
                if (name != null && name.equalsIgnoreCase("MI_SCALE")
                        && mView.getConnectType() != 2 && isScaning) {
                    mView.onScanFinished();
                    isScaning = false;
                    connect(device);
                } else if (name != null && name.equalsIgnoreCase("QN-Scale")) {
                    mView.onScanFinished();
                    isScaning = false;
                    mBluetoothAdapter.stopLeScan(mLescancallback);
                    conntectYolanda(device);
                } else if (name != null && name.startsWith("L28")) {
                    mView.onScanFinished();
                    isScaning = false;
                    mBluetoothAdapter.stopLeScan(mLescancallback);
                    connect(device);
                }
            }
        };
    }

    /**
     * Takes the adapter from the application context's BluetoothManager and builds the scan
     * callback at once, since scan() and connect() pass mLescancallback to the adapter.
     */
    public WeighnPresenter(WeightDeviceContract.View view) {
        this.mView = view;
        mBluetoothManager = (BluetoothManager) BGIApp.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        initScanCallback();
    }

    /**
     * Stops scanning, arms the 12 s timeout, then opens a GATT client with autoConnect false, so
     * the attempt is direct and ends in onConnectionStateChange.
     */
    private void connect(BluetoothDevice device) {
        if (mBluetoothAdapter != null && mLescancallback != null) mBluetoothAdapter.stopLeScan(mLescancallback);
        mView.startConncect();
        isConnecting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Still set after 12 s means no connection callback came, so the client is torn
                // down and the view dismissed.
                if (isConnecting) {
                    ToastUtil.show("连接超时，请重试！");
                    isConnecting = false;
                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.disconnect();
                        mBluetoothGatt.close();
                    }
                    mView.dismiss();
                    mBluetoothAdapter.stopLeScan(mLescancallback);
                }
            }
        }, SCAN_TIME_OUT);
        mBluetoothGatt = device.connectGatt(BGIApp.getInstance(), false, mGattCallback);
    }

    @Override
    public void startAutoBleWeightDeviceTask() {
    }

    @Override
    public void startMIBleWeightDeviceTask() {
        // Example: a remembered device connected 30 s ago is reconnected directly with
        // connect(mConnectDevice); one connected 61 s ago forces a full scan.
        if (isNeedScan()) {
            scan();
        } else {
            connect(mConnectDevice);
        }
    }

    /**
     * Arms the timeout before scanning; if no matching device clears isScaning within 12 s, the
     * scan stops and the view is dismissed.
     */
    private void scan() {
        isScaning = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isScaning) {
                    ToastUtil.show("扫描超时，请确认体重秤没有其他手机连接，再重新扫描！");
                    isScaning = false;
                    mBluetoothAdapter.stopLeScan(mLescancallback);
                    mView.dismiss();
                }
            }
        }, SCAN_TIME_OUT);
        mView.startScan();
        // Connect type 1 limits the scan to devices advertising
        // MiDevice.Weight_Scale_SERVICE_UUID, other types scan everything and rely on the name
        // checks; either way a scan on the same callback is stopped first.
        if (mView.getConnectType() == 1) {
            mBluetoothAdapter.stopLeScan(mLescancallback);
            UUID[] uuids = {MiDevice.Weight_Scale_SERVICE_UUID};
            mBluetoothAdapter.startLeScan(uuids, mLescancallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLescancallback);
            mBluetoothAdapter.startLeScan(mLescancallback);
        }
    }

    @Override
    public void disConnect() {
        Logger.t(TAG).e("disConnect() " + "mBluetoothGatt:" + mBluetoothGatt);
        // Clearing both flags makes any pending timeout runnable do nothing.
        isConnecting = false;
        isScaning = false;
        // mConnctType is set when the vendor SDK reports a connection and cleared when a GATT
        // scale connects. Otherwise, disconnecting takes the GATT path.
        if (mConnctType == TYPE_YUN_KANG_BAO) {
            // The SDK scan is stopped only if the SDK reports one running, then every SDK
            // connection is dropped.
            if (QNApiManager.getApi(BGIApp.getInstance()).isScanning()) {
                QNApiManager.getApi(BGIApp.getInstance()).stopScan();
            }
            QNApiManager.getApi(BGIApp.getInstance()).disconnectAll();
        } else {
            if (mBluetoothAdapter != null && mLescancallback != null) mBluetoothAdapter.stopLeScan(mLescancallback);
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
            }
        }
    }

    @Override
    public void stopBle() {
    }

    /**
     * 解析蓝牙返回的体重数据，区分测量中和测量完成
     */
    private void parseData(byte[] data) {
        // Decodes with MiDevice.getWeigthByData and routes by the first byte: a final reading goes
        // to measureDone, any other to showMeasureData. The array must hold at least one byte.
        Logger.t(TAG).e("parseData:" + MiDevice.getWeigthByData(data).getWeight());
        if (isAlreadyDone(data)) {
            Weight weigth = MiDevice.getWeigthByData(data);
            mView.measureDone(weigth);
        } else {
            Weight weigth = MiDevice.getWeigthByData(data);
            mView.showMeasureData(weigth);
        }
    }

    @Override
    public void upload() {
        // A GATT scale (MI_SCALE or L28) uploads the weight held by the view; the vendor SDK scale
        // sends mYunkangbaoData, its last measurement.
        if (mConnectDevice != null && mConnctType != TYPE_YUN_KANG_BAO) {
            uploadXiaomiData();
        } else {
            // Before any SDK reading has arrived this passes null.
            upload(mYunkangbaoData);
        }
    }

    /**
     * 获取设备接入的体重数据
     */
    @Override
    public void getWeightFromService() {
        // Shows only the first entry of the response; an empty list or any other exception is
        // caught and printed, and onError does nothing, so the view is left unchanged.
        ApiMethods.getServiceWeight(new NewObserver<>(new NewHttpListener<ServiceWeightData>() {
            @Override
            protected void onNext(ServiceWeightData result) {
                try {
                    mView.showServiceWeight(result.getData().get(0).getTextResult(), result.getData().get(0).getUpdateTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(ServiceWeightData result) {

            }
        }));
    }

    private void uploadXiaomiData() {
        // The same JSON is sent and, once the server accepts it, carried in a WeighDoneEvent on
        // the default EventBus.
        String data = buildWeighnData(mView.getWeight());
        BasePostListener listener = new BasePostListener<Object>() {
            @Override
            protected void onNext(Object result) {
                mView.uploadSuccess();
                EventBus.getDefault().post(new WeighDoneEvent(data));
            }

            @Override
            protected void onError() {
                mView.uploadError();
            }
        };
        ApiMethods.insertCommonHealthData(new HttpObserver<>(listener), data);
    }

    /**
     * 生产体重上传数据
     */
    private String buildWeighnData(Weight weight) {
        // Wraps a single record holding the view's weight and unit, with the device-entry
        // constants and the name XIAOMI whichever GATT scale supplied it. The device id is
        // DeviceUtil's brand and model joined by a space, and GsonUtil turns the result into the
        // JSON string.
        DeviceData data = new DeviceData();
        data.setDataFlag(DEFAULT_DATA_FLAG);
        DeviceData.DataBean bean = new DeviceData.DataBean();
        bean.setAddTime(DateUtils.getCommenDate());
        bean.setDataType(DEFAULT_DATA_TYPE);
        bean.setDeviceId(DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getSystemModel());
        bean.setDeviceName(XIAOMI);
        bean.setTextResult(weight.getWeight());
        bean.setTextType(DEFAULT_TEXT_TYPE);
        bean.setUnit(weight.getUnit());
        bean.setTypeName(TIZHONG);
        List<DeviceData.DataBean> list = new ArrayList<>();
        list.add(bean);
        data.setData(list);
        return GsonUtil.parseToJson(data);
    }

    /**
     * 检查是否测量完成
     */
    private boolean isAlreadyDone(byte[] data) {
        // Masking makes the signed byte unsigned so 0xa3 can match: (byte)0xa3 is -93, and -93 &
        // 0xff is 163. Only these three first-byte values count as done.
        int dataType = data[0] & 0xff;
        return dataType == 0x22 || dataType == 0x32 || dataType == 0xa3;
    }

    public void conntectYolanda(BluetoothDevice device) {
        // The SDK connect call takes the user's id, height, gender and birthday, all from
        // buildUser.
        QNUser user = buildUser();
        QNBleDevice devic = new QNBleDevice(device.getName(), device);
        QNApiManager.getApi(BGIApp.getInstance()).connectDevice(devic,
                user.getId(),
                user.getHeight(),
                user.getGender(),
                user.getBirthday(),
                new QNBleCallback() {
                    @Override
                    public void onConnectStart(QNBleDevice device) {
                        //开始连接设备
                        Logger.t(TAG).e("连接的设备是:" + device.getDeviceName() + " 地址:" + device.getMac());
                    }

                    @Override
                    public void onConnected(QNBleDevice device) {
                        //连接设备成功
                        mConnctType = TYPE_YUN_KANG_BAO;
                        Logger.t(TAG).e("onConnected " + "型号: ");
                        mView.onConnectSuccess(device.getDeviceName());
                        if (device.getModel() != null) {

                            Logger.t(TAG).e("型号: " + device.getModel());
                        }

                    }

                    @Override
                    public void onDisconnected(QNBleDevice device, int i) {
                        //连接中断
                        Logger.t(TAG).e("连接已断开" + device.getDeviceName());
                    }


                    @Override
                    public void onUnsteadyWeight(QNBleDevice device, float weight) {
                        // weight:未稳定体重
                        Logger.t(TAG).e("体重" + weight + "kg");
                    }

                    @Override
                    public void onReceivedData(QNBleDevice device, QNData data) {
                        StringBuffer stringBuffer = new StringBuffer();
                        HashMap<String, String> UIhashMap = new HashMap<>();
                        String weight = "";
                        String fat = "";
                        String muscle = "";
                        //获取称量结果（包括所有测量项）
                        for (int i = 0; i < data.size(); i++) {
                            QNItemData item = data.getAll().get(i);
                            String name = item.name;
                            stringBuffer.append(i + "," + name);
                            String valuestr;
                            if (item.type == 13) {
                                valuestr = item.valueStr;
                            } else {
                                valuestr = item.value + "";
                            }
                            if (TIZHONG.equals(name)) {
                                weight = valuestr;
                            }
                            if ("体脂率".equals(name)) {
                                fat = valuestr;
                            }
                            if ("肌肉量".equals(name)) {
                                muscle = valuestr;
                            }

                            stringBuffer.append("," + valuestr + '\n');
                            UIhashMap.put(name, valuestr);
                        }
                        // UIvalue and the buffer are only logged.
                        String UIvalue = weight + ":" + fat + ":" + muscle;
                        Log.e("hdr", "云康宝测试完全数据:" + stringBuffer.toString() + "  UIvalue:" + UIvalue);

                        // The full item list is kept for a later upload(), while the view gets the
                        // three values now.
                        mYunkangbaoData = buildYulandaData(device, data);
                        Logger.t(TAG).e(mYunkangbaoData);
                        mView.measureDone(weight, fat, muscle);
                    }


                    @Override
                    public void onDeviceModelUpdate(QNBleDevice device) {
                        //用于更新称type设备信息
                    }

                    @Override
                    public void onLowPower() {
                        //设备电量不足
                    }

                    @Override
                    public void onReceivedStoreData(QNBleDevice device, List<QNData> data) {
                        //历史记录（非实时记录）
                    }

                    @Override
                    public void onCompete(int i) {
                        Log.i("hdr", "执行结果:" + i);
                    }
                });
    }

    /**
     * Emits one record per SDK item, named by getNameWithType and sharing the device-entry
     * constants. Only the weight record gets a unit, kg, and unmapped types get a null type name.
     */
    private String buildYulandaData(QNBleDevice device, QNData data) {

        DeviceData da = new DeviceData();
        da.setDataFlag(DEFAULT_DATA_FLAG);
        List<DeviceData.DataBean> listBeam = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            QNItemData item = data.getAll().get(i);
            String valuestr;
            if (item.type == 13) {
                valuestr = item.valueStr;
            } else {
                valuestr = item.value + "";
            }
            DeviceData.DataBean bean = new DeviceData.DataBean();
            bean.setAddTime(DateUtils.getCommenDate());
            bean.setDataType(DEFAULT_DATA_TYPE);
            bean.setDeviceId(DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getSystemModel());
            bean.setDeviceName(YUN_KANG_BAO);
            bean.setTextResult(valuestr);
            bean.setTextType(DEFAULT_TEXT_TYPE);
            String typeName = getNameWithType(item.type);
            if (TIZHONG.equals(typeName)) {
                bean.setUnit("kg");
            }
            bean.setTypeName(typeName);
            listBeam.add(bean);
        }
        da.setData(listBeam);

        return GsonUtil.parseToJson(da);
    }

    private QNUser buildUser() {
        User baseUser = BGIApp.getInstance().getUser_2();
        QNUser qnUser1;
        Date date;
        //设置日期格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
        // The pattern yyyy-M-d accepts both 1985-1-2 and 1985-12-12. A missing or unparsable
        // birthday falls back to 1985-12-12, and if even that fails the date is null.
        try {
            date = simpleDateFormat.parse(baseUser.getBirthday());
        } catch (Exception e) {
            try {
                date = simpleDateFormat.parse("1985-12-12");
            } catch (ParseException e1) {
                e1.printStackTrace();
                date = null;
            }
        }
        //用户性别 1：男 0:女
        int qnSex;
        // Gender code 1 only for the exact string 男; anything else, null included, gives 0.
        if ("男".equals(baseUser.getGender())) {
            qnSex = 1;
        } else {
            qnSex = 0;
        }
        // Height comes from the health check data first, then the entered height, then a gender
        // default.
        HealthData healthDate = BGIApp.getInstance().getHealthData();
        //身高以体检为准
        if (healthDate != null) {
            // Truncates rather than rounds, so 172.8 becomes 172.
            int bmh = new Double(healthDate.getHeight()).intValue();
            qnUser1 = new QNUser("hdr", bmh, qnSex, date);
        } else {
            // Without an entered height (0) the defaults of 175 and 160 by gender are used.
            if (BGIApp.getInstance().getInputHeight() > 0) {
                int bmh = new Double(BGIApp.getInstance().getInputHeight()).intValue();
                qnUser1 = new QNUser("hdr", bmh, qnSex, date);
            } else {
                //根据性别随便定个身高
                if (qnSex == 1) {
                    qnUser1 = new QNUser("hdr", 175, qnSex, date);
                } else {
                    qnUser1 = new QNUser("hdr", 160, qnSex, date);
                }
            }
        }
        return qnUser1;
    }

    /**
     * Uploads a prepared JSON string; on success the event is posted before the view is told.
     */
    public void upload(String yolandaData) {
        BasePostListener listener = new BasePostListener<Object>() {
            @Override
            protected void onNext(Object result) {
                EventBus.getDefault().post(new WeighDoneEvent(yolandaData));
                mView.uploadSuccess();
            }

            @Override
            protected void onError() {
                mView.uploadError();
            }
        };
        ApiMethods.insertCommonHealthData(new HttpObserver<>(listener), yolandaData);
    }


    /**
     * True when nothing has connected yet (time 0), no device is stored, or the last GATT
     * connection is at least 60000 ms old.
     */
    public boolean isNeedScan() {
        long current = System.currentTimeMillis();
        boolean isNeed = (mConnectTime == 0 || (current - mConnectTime) >= (1000 * 60 * 1) || mConnectDevice == null);
        return isNeed;
    }

    /**
     * Maps SDK item type codes to the type names the upload uses; unknown codes give null.
     */
    public String getNameWithType(int type) {
        switch (type) {
            case 23:
                return "阻抗2";
            case 14:
                return "去脂体重";
            case 2:
                return "体重";
            case 20:
                return "阻抗";
            case 6:
                return "内脏脂肪指数";
            case 12:
                return "基础代谢率";
            case 9:
                return "骨骼肌率";
            case 10:
                return "骨量";
            case 4:
                return "体脂率";
            case 17:
                return "身体年龄";
            case 13:
                return "体型";
            case 15:
                return "腰臀比";
            case 3:
                return "BMI";
            case 18:
                return "肌肉量";
            case 11:
                return "体蛋白质率";
            case 7:
                return "体水分率";
            case 16:
                return "脂肪肝风险";
            case 19:
                return "分数";
            case 5:
                return "皮下脂肪率";
            default:
                return null;
        }
    }


}
