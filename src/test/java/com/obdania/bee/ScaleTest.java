/*
 * Tests the scale, blood-pressure and step-counter features under Robolectric, playing the
 * hardware by hand: Bluetooth LE scans and GATT notifications through shadow devices, a QR scan by
 * feeding a generated frame to the camera preview callback, and steps through sensor events. For a
 * GATT scale the order is advertise, then connect, then measure, each helper ending by idling the
 * main looper so the app's posted work has run before the assertions. Uploads and bindings are
 * then checked by asking the test server through the app's own API client. Before each test both
 * Bluetooth adapters are enabled, location is switched on and the weighing presenter's static
 * last-connect time is reset.
 */
package com.obdania.bee;

import static com.obdania.bee.AppDriver.SERVER;
import static com.obdania.bee.AppDriver.follow;
import static com.obdania.bee.AppDriver.launch;
import static com.obdania.bee.AppDriver.visibleTexts;
import static com.obdania.bee.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kitnew.ble.QNApiManager;
import com.obdania.bee.common.view.X5ObserWebView;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.mvp.common.ble.weight.WeighnActivity;
import com.obdania.bee.mvp.common.ble.weight.WeighnPresenter;
import com.obdania.bee.mvp.common.ble.weight.WeightDeviceDialog;
import com.obdania.bee.mvp.common.bp.BPActivity;
import com.obdania.bee.mvp.common.bp.BindBPDeviceActivity;
import com.obdania.bee.mvp.common.scancode.CaptureActivity;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.MainTabEnum;
import com.obdania.bee.mvp.main.report.ReportFragment;
import com.obdania.bee.service.step.StepService;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** Scales (Xiaomi/L28 over GATT, the QN SDK), height, blood-pressure monitor binding, step counter (phones 1380009xxxx). */
@RunWith(RobolectricTestRunner.class)
public class ScaleTest {

    /**
     * Standard Bluetooth SIG 16-bit UUIDs in the base UUID: the Weight Scale service, the Weight
     * Measurement characteristic and the Client Characteristic Configuration descriptor.
     */
    private static final UUID WEIGHT_SCALE = UUID.fromString("0000181D-0000-1000-8000-00805f9b34fb");
    private static final UUID WEIGHT_MEASUREMENT = UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @Before
    public void bluetoothAndLocationOn() throws Exception {
        // Enables the default adapter and the one from the BluetoothManager; adapter() returns the
        // latter, whose scan callback the helpers drive.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(adapter()).setEnabled(true);
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // the phone has not met a scale in the last minute (the presenter reuses such a scale without scanning)
        Field time = WeighnPresenter.class.getDeclaredField("mConnectTime");
        time.setAccessible(true);
        // The field is static, so it is set with a null target; 0 lies far outside the one-minute
        // reuse window.
        time.setLong(null, 0);
    }

    // ---- jobs ----

    @Test
    public void reportToolsWeighOnXiaomiScaleUploadsAndTheLastWeightComesBack() {
        WeighnActivity weigh = weighingScreen("13800090001");
        weigh.findViewById(R.id.view_weighn).performClick();
        // The screen's scan sees the advertised scale and opens a GATT connection, which connect
        // then accepts.
        BluetoothGatt gatt = connect(advertise("MI_SCALE", "C8:0F:10:90:00:01"));
        assertTrue(visibleTexts(weigh).contains("已连接:小米体重秤"));
        // the title's line keeps the divider colour under the screen's own bar colour
        assertEquals(0xFFE5E5E5, ((ColorDrawable) weigh.findViewById(R.id.title_view_line).getBackground()).getColor());

        measure(gatt, 0x02, 6000);                       // 30.00 kg, still settling
        assertEquals("请开始测量体重", text(weigh, R.id.tv_weight_liquid));
        measure(gatt, 0x22, 12000);                      // 60.00 kg, final
        // Only the reading flagged final replaces the prompt, shown to one decimal.
        assertEquals("60.0 kg", text(weigh, R.id.tv_weight_liquid));

        weigh.findViewById(R.id.btn_upload).performClick();
        waitUntil(() -> "上传成功".equals(text(weigh, R.id.tv_weight_liquid)));
        // A successful upload also sets the screen's result to OK.
        assertEquals(Activity.RESULT_OK, shadowOf(weigh).getResultCode());

        WeighnActivity again = launch(WeighnActivity.class);
        // A new weighing screen fetches the last weight back from the server, stamped with today's
        // date.
        waitUntil(() -> "60.0".equals(text(again, R.id.tv_weight)));
        assertTrue(text(again, R.id.tv_update_time).startsWith("更新时间:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void pageWeighOnL28ScaleUploadsAndTellsThePage() {
        AppDriver.signIn("13800090003");
        WebViewActivity web = page();
        // The page's weigh bridge is called directly with the JSON the page would pass; type 2
        // opens the weighing dialog for GATT scales.
        web.weigh("{\"type\":2}");
        WeightDeviceDialog dialog = (WeightDeviceDialog) ShadowDialog.getLatestDialog();

        BluetoothDevice mi = advertise("MI_SCALE", "C8:0F:10:90:00:03");   // type 2 leaves the Xiaomi scale alone
        // No GATT connection was opened to the other scale name, which type 2 passes over.
        assertTrue(shadowOf(mi).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = connect(advertise("L28-A1", "C8:0F:10:90:00:04"));
        measure(gatt, 0x22, 13100);                      // 65.50 kg
        assertEquals("65.50 kg", text(dialog, R.id.tv_weight_value_mi));

        dialog.findViewById(R.id.tv_upload_value).performClick();
        // The page is told the result by loading a javascript: URL into the web view, which
        // carries the reading as JSON.
        waitUntil(() -> lastUrl(web).startsWith("javascript:weight("));
        assertTrue(lastUrl(web), lastUrl(web).contains("\"textResult\":\"65.50\""));
        assertTrue(dialog.findViewById(R.id.tv_upload_success).isShown());
        // The server's last weight reading for the user matches what the dialog showed.
        assertEquals("65.50", lastReading("体重"));
    }

    @Test
    public void scannedCodeBindsTheBloodPressureMonitor() throws Exception {
        AppDriver.signIn("13800090004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BPActivity bp = launch(BPActivity.class);
        bp.findViewById(R.id.btn_scan_device_code).performClick();
        CaptureActivity capture = follow(CaptureActivity.class);
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            // The shadow surface is never created on its own, so each registered callback is told
            // by hand, which lets the screen open the camera.
            callback.surfaceCreated(preview.getHolder());
        }
        Field field = CaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        // The private camera is read by reflection only to learn the preview size, so the fake
        // frame matches what the decoder expects.
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame("BP0918000101", size.width, size.height));

        BindBPDeviceActivity bind = follow(BindBPDeviceActivity.class);
        waitUntil(() -> visibleTexts(bind).contains("绑定成功"));
        // The bound monitor's model and code are shown once the bind succeeds.
        assertTrue(visibleTexts(bind).contains("设备：腕式电子血压计 BP-100  设备号：BP0918000101"));
    }

    @Test
    public void mainScreenStartsTheStepCounterWhichCountsFromTodaysFirstReading() {
        AppDriver.signIn("13800090005");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        launch(MainActivity.class);

        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!StepService.class.getName().equals(started.getComponent().getClassName()));
        // The service is built from the intent the app started and given start id 1.
        Robolectric.buildService(StepService.class, started).create().startCommand(0, 1);
        step(sensors, counter, 12000);
        // The first reading of the day is taken as the baseline, so 12000 counts as 0 and 12850
        // then counts 850.
        assertEquals(0, todaysSteps());
        step(sensors, counter, 12850);
        assertEquals(850, todaysSteps());
    }

    // ---- rules ----

    @Test
    public void monitorBoundToAnotherUserIsBoundAfterConfirming() {
        String code = "BP0918000201";
        String other = AppDriver.signIn("13800090006").id;
        // The first user binds the monitor without forcing and the server answers 200.
        assertEquals(200, bindBp(other, code, 0).get("result").getAsInt());
        AppDriver.signIn("13800090007");
        BindBPDeviceActivity.toBind(launch(BPActivity.class), code);
        BindBPDeviceActivity bind = follow(BindBPDeviceActivity.class);

        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(bind.getString(R.string.bp_mbind_tips), confirm.getContentView().getText().toString());
        // Confirming the dialog rebinds the monitor to the signed-in user.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> visibleTexts(bind).contains("绑定成功"));
        // An unforced bind by the first user now gets 6012 instead of 200.
        assertEquals(6012, bindBp(other, code, 0).get("result").getAsInt());
    }

    @Test
    public void scaleInPoundsOrJinShowsItsReadingInKg() {
        AppDriver.signIn("13800090008");
        WeighnActivity weigh = launch(WeighnActivity.class);
        weigh.findViewById(R.id.view_weighn).performClick();
        BluetoothDevice scale = advertise("MI_SCALE", "C8:0F:10:90:00:08");
        measure(connect(scale), 0xa3, 13228);            // 132.28 lb
        assertEquals("60.0 kg", text(weigh, R.id.tv_weight_liquid));

        weigh.findViewById(R.id.btn_cancel).performClick();
        // Lets the cancel's posted work run before the next tap.
        idle();
        weigh.findViewById(R.id.view_weighn).performClick();   // within a minute: the same scale, no new scan
        // The second tap opens another GATT connection to the same device without any new
        // advertisement, so the device now has two.
        assertEquals(2, shadowOf(scale).getBluetoothGatts().size());
        measure(connect(scale), 0x32, 12000);            // 120.00 斤
        assertEquals("60.0 kg", text(weigh, R.id.tv_weight_liquid));
    }

    @Test
    public void pageWeighOnQnScaleWithoutAKnownHeightUploadsItsItemsWithTheDefaultHeightOfTheGender() {
        AppDriver.signIn("13800090009");                 // 男, no height entered
        page().weigh("{\"type\":0}");
        WeightDeviceDialog dialog = (WeightDeviceDialog) ShadowDialog.getLatestDialog();
        // The scale SDK is given a 70 kg weight before the scale advertises.
        QNApiManager.simulateScale(70f);
        advertise("QN-Scale", "C8:0F:10:90:00:09");
        assertEquals("70.0kg", text(dialog, R.id.tv_weight_value));
        // Body fat and muscle are shown with one decimal; the muscle text is kept for the server
        // check below.
        assertTrue(text(dialog, R.id.tv_body_fat_value).matches("\\d+\\.\\d %"));
        String muscle = text(dialog, R.id.tv_muscle_value);
        assertTrue(muscle, muscle.matches("\\d+\\.\\dkg"));

        dialog.findViewById(R.id.tv_upload_value).performClick();
        // The upload succeeds though the user has no height; the BMI below shows the male default
        // of 1.75 m was used.
        waitUntil(() -> dialog.findViewById(R.id.tv_upload_success).isShown());
        assertEquals("22.9", lastReading("BMI"));         // 70 / 1.75²
        assertEquals(muscle.replace("kg", ""), lastReading("肌肉量"));
    }

    @Test
    public void stepCountStartsAgainFromTheFirstReadingOfANewDay() {
        // Seeds a baseline from an old date, which the service must not apply to today.
        steps().edit().putString("first_total_date", "2000-01-01").putLong("first_total_count", 5000).apply();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        // The service is started directly, without the main screen.
        Robolectric.buildService(StepService.class).create().startCommand(0, 1);

        step(sensors, counter, 13000);
        assertEquals(0, todaysSteps());
        step(sensors, counter, 13100);
        assertEquals(100, todaysSteps());
        // after a reboot the counter starts again, and its first reading is the new baseline
        step(sensors, counter, 40);
        step(sensors, counter, 90);
        // After the counter drops, the new baseline is 40, so 90 counts as 50; the 100 steps
        // before the drop are not added.
        assertEquals(50, todaysSteps());
    }

    // ---- helpers ----

    /** Report tab → tools popup → weigh. */
    private static WeighnActivity weighingScreen(String phone) {
        ReportFragment report = reportTab(phone);
        // Opening the tools popup is posted work, hence the idle before the popup's weigh button
        // is looked up.
        report.getView().findViewById(R.id.btn_main_tools).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_weighn).performClick();
        return follow(WeighnActivity.class);
    }

    private static ReportFragment reportTab(String phone) {
        AppDriver.signIn(phone);
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(MainTabEnum.REPORT.getIndex()).performClick();
        return (ReportFragment) main.getSupportFragmentManager().findFragmentByTag(MainTabEnum.REPORT.name());
    }

    /** A report page in the web screen. */
    private static WebViewActivity page() {
        // Opens the report page under the app's H5 service base URL.
        return launch(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.URL_2, ApiClient.getH5Service() + "report/index.html"));
    }

    /** The adapter the app scans with (its BluetoothManager's). */
    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** A scale comes within reach and advertises its name to the running scan. */
    private static BluetoothDevice advertise(String name, String mac) {
        // Signal strength -60 and an empty scan record: only the name and address matter to the
        // app's match.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        shadowOf(adapter()).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
        return device;
    }

    /** The GATT scale the app asked to connect to accepts; it offers the Weight Scale service. */
    private static BluetoothGatt connect(BluetoothDevice device) {
        java.util.List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The latest GATT the app opened on the device, since a reconnection adds another.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(WEIGHT_SCALE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic weight = new BluetoothGattCharacteristic(WEIGHT_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        weight.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(weight);
        // The Weight Scale service is made discoverable before the connection is reported, so the
        // app's service discovery finds it.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Runs the connection and discovery callbacks the app posted before the caller sends
        // readings.
        idle();
        return gatt;
    }

    /** The scale notifies a reading: flag byte, then the raw value little-endian. */
    private static void measure(BluetoothGatt gatt, int flag, int raw) {
        BluetoothGattCharacteristic weight = gatt.getService(WEIGHT_SCALE).getCharacteristic(WEIGHT_MEASUREMENT);
        // The value goes low byte first: 12000 is 0x2EE0, sent as flag, 0xE0, 0x2E; bits above the
        // low 16 are dropped.
        weight.setValue(new byte[]{(byte) flag, (byte) raw, (byte) (raw >> 8)});
        // Calls the app's own GATT callback as a notification would.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, weight);
        idle();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String lastUrl(Activity web) {
        X5ObserWebView page = web.findViewById(R.id.webview);
        // The app's web view wraps a platform WebView; String.valueOf turns a missing URL into
        // "null" so the startsWith poll in a caller does not throw.
        return String.valueOf(shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
    }

    /** The signed-in user's last reading of this name, as the server answers it. */
    private static String lastReading(String name) {
        // Blocks on the first answer and takes the first data item as the last reading.
        return ApiClient.getApiService().getServiceWeight(BGIApp.getInstance().getTokenString(), name)
                .blockingFirst().getData().get(0).getTextResult();
    }

    private static JsonObject bindBp(String customerId, String code, int force) {
        // Blocks on the server's answer; force is passed as given, 0 in both calls here.
        return ApiClient.getApiService().bindBPDevice(customerId, code, force).blockingFirst();
    }

    /** A camera preview frame (NV21) showing the QR code of text. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 holds a full luma plane of width times height bytes followed by half that much
        // chroma; e.g. 640 by 480 gives 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < width * height; i++) {
            // Position i is column i % width and row i / width; a set module gets dark luma 16,
            // the rest light 235, and the chroma bytes stay 0.
            frame[i] = (byte) (code.get(i % width, i / width) ? 16 : 235);
        }
        return frame;
    }

    private static void step(SensorManager sensors, Sensor counter, float total) {
        // Each event carries the counter's running total and the current time.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                .setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
    }

    private static SharedPreferences steps() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("step_record", Context.MODE_PRIVATE);
    }

    private static long todaysSteps() {
        // Today's count is kept under a key ending in today's date; -1 means the service has
        // recorded nothing for today.
        return steps().getLong("day_record_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), -1);
    }
}
