/*
 * Runs the band screens end to end with the simulated band, playing the system's part for the
 * services the app starts. Each test signs in its own account, sets body data and, where needed,
 * binds a band through ApiMethods, then goes Me tab, sport hub, device list or settings. waitFor
 * calls host() on every poll, so service starts queued by the app are turned into created services
 * and start commands while the test waits. host() and tearDown share the service controllers and
 * the start id; tearDown destroys what was created and sets the SDK's and WearableService's static
 * singletons to null so the next test builds them again.
 */
package com.obdania.bee;

import static com.obdania.bee.AppDriver.SERVER;
import static com.obdania.bee.AppDriver.call;
import static com.obdania.bee.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.obdania.bee.databinding.FragmentSportHeartRateBinding;
import com.obdania.bee.databinding.FragmentSportStepBinding;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.MainTabEnum;
import com.obdania.bee.mvp.main.sport.ClingBindInfo;
import com.obdania.bee.mvp.main.sport.SportActivity;
import com.obdania.bee.mvp.main.sport.bind.DeviceConnectingActivity;
import com.obdania.bee.mvp.main.sport.bind.DeviceListActivity;
import com.obdania.bee.mvp.main.sport.bind.ScanClingActivity;
import com.obdania.bee.mvp.main.sport.heartrate.HeartRateFragment;
import com.obdania.bee.mvp.main.sport.settings.ClingSettingsActivity;
import com.obdania.bee.mvp.main.sport.step.StepFragment;
import com.obdania.bee.mvp.main.sport.util.ClingUtils;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;
import com.obdania.bee.server.BeeServer;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.bleservice.ClingBleControl;
import com.tortavia.clingsdk.bleservice.ClingCommunicatorService;
import com.tortavia.clingsdk.bleservice.SimulatedBand;
import com.tortavia.clingsdk.database.DatabaseHelper;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The band joined to the app: the app starts WearableService from the main screen, which starts the band SDK's
 * ClingCommunicatorService; the band is the simulated one (SimulatedBand). The test only plays Robolectric's host
 * (creating the started services, delivering their start commands, answering binds) and turns Bluetooth on.
 */
@RunWith(RobolectricTestRunner.class)
public class BandTest {

    /**
     * Built on the first WearableService start that carries a command, together with mCommunicator
     * so both binders are registered early.
     */
    private ServiceController<WearableService> mWearable;
    private ServiceController<ClingCommunicatorService> mCommunicator;
    /**
     * The communicator service is created only once; later intents for it are skipped.
     */
    private boolean mCommunicatorUp;
    /**
     * Start ids keep rising across both services, as the system gives them.
     */
    private int mStartId;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The host ends the process: its services are destroyed and the SDK's and WearableService's statics go. */
    @After
    public void tearDown() throws Exception {
        // Stays null when a test never started WearableService.
        if (mWearable != null) {
            mWearable.destroy();
        }
        // Only a communicator that was created and started is destroyed.
        if (mCommunicatorUp) {
            mCommunicator.destroy();
        }
        // Each pair names a class and one of its static fields; names are given as strings where
        // the class is not imported.
        for (String[] f : new String[][]{{DatabaseHelper.class.getName(), "sInstance"},
                {"com.tortavia.clingsdk.score.PreferenceStore", "sInstance"}, {"com.tortavia.clingsdk.score.BindingStore", "sInstance"},
                {"com.tortavia.clingsdk.score.AppContext", "sInstance"}, {ClingBleControl.class.getName(), "sInstance"},
                {"com.tortavia.clingsdk.score.ConfigFlags", "sAppContext"}, {WearableService.class.getName(), "sBinder"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            // The database helper is closed before being dropped so its database is not left open.
            if (field.get(null) instanceof DatabaseHelper) {
                ((DatabaseHelper) field.get(null)).close();
            }
            // Cleared so the next test's SDK and service create fresh instances.
            field.set(null, null);
        }
    }

    // ---- jobs ----

    @Test
    public void scansAndBindsABand() {
        // Body data is set first, else the hub asks for it before anything else.
        signIn("13800080001");
        call(o -> ApiMethods.setUserSetting(o, 68f, 175f, "1990-3-5", "M"));
        // A fresh band is in reach; with none bound, the list opens from the hub's bind tip.
        band("B8000001");
        DeviceListActivity list = deviceList(null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_empty).getVisibility());
        list.findViewById(R.id.btn_add_tortavia_device).performClick();

        ScanClingActivity scan = follow(ScanClingActivity.class);
        RecyclerView found = scan.findViewById(R.id.recyclerView);
        // The scan lists exactly the one band, with its name and signal.
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        View row = row(found, 0);
        assertEquals(List.of("BAND B8000001", "-60db"), texts(row));
        row.findViewById(R.id.root).performClick();

        follow(DeviceConnectingActivity.class);
        // The connecting screen ends in a dialog saying the band connected; its positive button
        // returns to the device list.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "手环连接成功".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        list = follow(DeviceListActivity.class);
        TextView battery = list.findViewById(R.id.tv_battery);
        // The 86% battery read from the band shows the list is connected to it.
        waitFor(() -> "86%".equals(battery.getText().toString()));
        assertEquals("B8000001", ((TextView) list.findViewById(R.id.device_name)).getText().toString());
        assertEquals("已绑定", ((TextView) list.findViewById(R.id.tv_connect_state)).getText().toString());
        // The band itself holds the binding: it is authorized and stores the server account's id
        // as its user.
        waitFor(() -> SimulatedBand.get().bindingState == SimulatedBand.AUTHORIZED);
        assertEquals(Integer.parseInt(SERVER.account("13800080001").id), SimulatedBand.get().boundUserId);
    }

    @Test
    public void showsTheBandAndUpgradesItsFirmware() {
        // The bound band reports firmware 1.301, the version it was bound with.
        DeviceListActivity list = deviceList(boundBand("13800080002", "B8000002"));
        assertEquals("B8000002", text(list, R.id.device_name));
        assertEquals("1.301", text(list, R.id.tv_tortavia_version));
        // the silent check on connect finds 1.310 on the band maker's cloud
        View tips = list.findViewById(R.id.tv_update_tips);
        // The update tip appears once the silent check finds newer firmware.
        waitFor(() -> tips.getVisibility() == View.VISIBLE);

        SimulatedBand.get().firmwareSpace = 1024;                // too little room on the band: the upgrade fails and says so
        list.findViewById(R.id.btn_check_update).performClick();
        // The failure shows as a toast with the firmware_upgrade_failed text.
        waitFor(() -> list.getString(R.string.firmware_upgrade_failed).equals(ShadowToast.getTextOfLatestToast()));
        SimulatedBand.get().firmwareSpace = 512 * 1024;
        list.findViewById(R.id.btn_check_update).performClick();
        ProgressBar[] bar = new ProgressBar[1];
        // A one-element array lets the lambda keep the progress bar it finds; it must be shown
        // with progress above 0.
        waitFor(() -> (bar[0] = list.findViewById(R.id.progressBar)) != null && bar[0].isShown() && bar[0].getProgress() > 0);
        // Progress seen between 0 and 100 shows the upgrade reported steps on the way.
        assertTrue(bar[0].getProgress() < 100);
        // When done, the screen shows 1.310, the bar sits at 100 and is hidden, and the band runs
        // the new version.
        waitFor(() -> "1.310".equals(text(list, R.id.tv_tortavia_version)));
        assertEquals(100, bar[0].getProgress());
        assertFalse(bar[0].isShown());
        assertEquals("1.310", SimulatedBand.get().softwareVersion);
    }

    @Test
    public void changesBandSettingsOnTheBandAndTheServer() {
        // The settings screen shows the band's name and its model, CB17.
        DeviceListActivity list = deviceList(boundBand("13800080003", "B8000003"));
        list.findViewById(R.id.view_device_name).performClick();
        ClingSettingsActivity settings = follow(ClingSettingsActivity.class);
        assertEquals("B8000003", text(settings, R.id.device_name));
        assertEquals("CB17", text(settings, R.id.device_model));
        SimulatedBand band = SimulatedBand.get();

        // Row 1 of the heart-rate picker is 5 minutes: the screen shows it and the band interval
        // becomes 5 × 60 × 1000 = 300000 ms.
        pick(settings, R.id.view_heartrate, 1);
        assertEquals("5分钟", text(settings, R.id.tv_rate_measurement_time));
        assertEquals(5 * 60 * 1000, band.config.PPGDayIntervalMilliSec);
        // The app's kept setting changes only when the server accepts, so it is awaited.
        waitFor(() -> setting().getHeartRate() == 5);
        // Row 0 of the language picker is simplified Chinese, which the band stores as language 1.
        pick(settings, R.id.view_device_language, 0);
        assertEquals("简体中文", text(settings, R.id.tv_device_lauguage));
        assertEquals(1, band.language);
        // each value differs from the unset 0, so each wait ends with its own answer and none is left in flight
        waitFor(() -> setting().getLanguage() == 1);
        // Row 2 of the lock-time picker is 10 seconds on screen and on the band.
        pick(settings, R.id.view_device_lock_time, 2);
        assertEquals("10秒", text(settings, R.id.tv_device_lock_time));
        assertEquals(10, band.config.screenOnTimeGeneral);
        waitFor(() -> setting().getLockTime() == 10);
        // The screen-light switch turns on the band's wrist-flip wake, stored as 1.
        settings.findViewById(R.id.switch_screen_light).performClick();
        assertTrue(band.config.bUIScreenActivateWristFlip);
        waitFor(() -> setting().getActFlipWrist() == 1);

        // The server keeps all four values in the order heart rate, language, lock time, wrist
        // flip.
        ClingBindInfo.DataBean.SettingBean kept = ApiClient.getApiService()
                .getClingBindInfo(BGIApp.getInstance().getTokenString()).blockingFirst().getData().getSetting();
        assertEquals(List.of(5, 1, 10, 1), List.of(kept.getHeartRate(), kept.getLanguage(), kept.getLockTime(), kept.getActFlipWrist()));
    }

    @Test
    public void unbindsTheBand() {
        DeviceListActivity list = deviceList(boundBand("13800080004", "B8000004"));
        list.findViewById(R.id.view_device_name).performClick();
        ClingSettingsActivity settings = follow(ClingSettingsActivity.class);
        // Unbinding asks for confirmation in a dialog first.
        settings.findViewById(R.id.btn_unregister).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要解除绑定该手环吗？", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        // Back on the device list, no band is shown and the band is no longer authorized.
        list = follow(DeviceListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_empty).getVisibility());
        assertEquals(SimulatedBand.NOT_AUTHORIZED, SimulatedBand.get().bindingState);
        // 150200 is the server's no-band answer, so the server's binding is gone too.
        waitFor(() -> serverBindResult() == 150200);
    }

    /** The 5-minute sync: the band's new minutes reach the app's database, the server and the step tab. */
    @Test
    public void syncsBandMinutesOnItsOwn() {
        // Opens the step tab and waits until the band is connected and the chart has its first
        // data, so later steps can only come from the sync.
        boundBand("13800080007", "B8000007");
        SportActivity hub = openHub();
        FragmentSportStepBinding step = tab(hub, 1, StepFragment.class);
        waitFor(() -> WearableService.getBoundDevInfo() != null && step.chart.getData() != null);
        // Epoch seconds at the start of the current minute, less 21 minutes: for 1,000,000,000 ms,
        // 1,000,000,000 / 60000 × 60 = 999960, minus 1260 gives 998700.
        long start = System.currentTimeMillis() / 60000 * 60 - 21 * 60;
        // 20 minutes of 100 steps each, which the chart should sum to 2000.
        SimulatedBand.addMinutes(start, 20, 100, 3, 90, 0);
        // Nothing reaches the chart before the sync runs.
        assertEquals(0, weekSteps(step));

        // Moving the main looper's clock on 5 minutes lets the periodic sync fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> weekSteps(step) == 2000);
        // The SDK's database holds one record for each of the 20 minutes.
        assertEquals(20, ClingSdk.getMinuteData(start, start + 20 * 60).size());
    }

    @Test
    public void syncsBandMinutesFromTheSettingsScreen() {
        boundBand("13800080008", "B8000008");
        SportActivity hub = openHub();
        FragmentSportStepBinding step = tab(hub, 1, StepFragment.class);
        hub.findViewById(R.id.btn_right).performClick();
        DeviceListActivity list = follow(DeviceListActivity.class);
        // The settings screen is reached through the device list once the band is connected.
        waitFor(() -> "86%".equals(text(list, R.id.tv_battery)));
        list.findViewById(R.id.view_device_name).performClick();
        ClingSettingsActivity settings = follow(ClingSettingsActivity.class);
        // the new band has nothing yet: every day up to now is an empty chunk
        sync(settings);
        // The empty chunks must all be uploaded before new minutes are added, so the next sync
        // carries only those.
        waitFor(BandTest::uploaderIdle);

        // 10 minutes of 120 steps each gives the 1200 the chart should show.
        SimulatedBand.addMinutes(System.currentTimeMillis() / 60000 * 60 - 11 * 60, 10, 120, 4, 100, 0);
        sync(settings);
        waitFor(() -> weekSteps(step) == 1200);
    }

    /** The server refuses a band another account holds: the band is deregistered and untied again. */
    @Test
    public void aBandOfAnotherAccountIsReleased() {
        // One account binds the band on the server; a second account then scans and connects to
        // the same band.
        signIn("13800080005");
        call(o -> ApiMethods.bindDevice(o, "B8000005", "B8000005", "CB17", "1.301"));
        signIn("13800080006");
        call(o -> ApiMethods.setUserSetting(o, 60f, 165f, "1990-3-5", "F"));
        SimulatedBand band = band("B8000005");
        DeviceListActivity list = deviceList(null);
        list.findViewById(R.id.btn_add_tortavia_device).performClick();
        ScanClingActivity scan = follow(ScanClingActivity.class);
        RecyclerView found = scan.findViewById(R.id.recyclerView);
        row(found, 0).findViewById(R.id.root).performClick();
        follow(DeviceConnectingActivity.class);

        // The service first takes the band as bound, then drops it once the server refuses.
        waitFor(() -> WearableService.getBoundDevInfo() != null);
        waitFor(() -> WearableService.getBoundDevInfo() == null);
        // The band is untied again: not authorized, with no user.
        assertEquals(SimulatedBand.NOT_AUTHORIZED, band.bindingState);
        assertEquals(-1, band.boundUserId);
        assertEquals(150200, serverBindResult());
        // No connected dialog was ever shown for the refused band.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog
                && "手环连接成功".equals(((MaterialDialog) d).getContentView().getText().toString())));
    }

    @Test
    public void aNewScanListsOnlyTheBandsItFinds() {
        signIn("13800080010");
        call(o -> ApiMethods.setUserSetting(o, 68f, 175f, "1990-3-5", "M"));   // else the hub asks for body data first
        band("B8000010");
        DeviceListActivity list = deviceList(null);
        list.findViewById(R.id.btn_add_tortavia_device).performClick();
        ScanClingActivity scan = follow(ScanClingActivity.class);
        RecyclerView found = scan.findViewById(R.id.recyclerView);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        // Closing the scan screen before the next scan starts it anew.
        scan.finish();

        band("B8000011");                                  // the first band has gone, another is in reach
        list.findViewById(R.id.btn_add_tortavia_device).performClick();
        RecyclerView again = follow(ScanClingActivity.class).findViewById(R.id.recyclerView);
        // The new band must reach row 0 before the count is checked.
        waitFor(() -> again.findViewHolderForAdapterPosition(0) != null
                && texts(again.findViewHolderForAdapterPosition(0).itemView).contains("BAND B8000011"));
        // A pause lets any late row arrive; the count stays 1, so the earlier band is not listed.
        AppDriver.settle(300);
        assertEquals(1, again.getAdapter().getItemCount());
    }

    /** WearableService sent the connect as 7 (UPDATE_LAST_MINUTE_DATA), so the heart tab never showed the last rate. */
    @Test
    public void bandConnectShowsTheLastHeartRate() {
        boundBand("13800080009", "B8000009");
        // The last rate is stored before the hub opens, so it can only show after the band
        // connects.
        ClingUtils.setLastHeartRate(72);
        SportActivity hub = openHub();
        TextView heartRate = this.<FragmentSportHeartRateBinding>tab(hub, 0, HeartRateFragment.class).tvStepDay;
        // Before the connect, the heart tab shows "--".
        assertEquals("--", heartRate.getText().toString());
        waitFor(() -> "72".equals(heartRate.getText().toString()));
    }

    // ---- host ----

    /**
     * Robolectric only records started services; as the system would, the host creates a started service once and
     * delivers its start commands, and a bind gets the service's binder. (Robolectric lists binds with the starts:
     * WearableService's self-bind carries no command, the SDK binds its service with the intent it started it with.)
     */
    private void host() {
        Intent intent;
        // Drains every service start Robolectric recorded since the last call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            // Only WearableService intents with key_code are commands; its self-bind has none and
            // is skipped.
            if (name.equals(WearableService.class.getName()) && intent.hasExtra("key_code")) {
                if (mWearable == null) {
                    // Both controllers are made once, and their binders are registered before
                    // create() so binds made during creation already find them.
                    mWearable = Robolectric.buildService(WearableService.class, intent);
                    mCommunicator = Robolectric.buildService(ClingCommunicatorService.class);
                    bindable(WearableService.class, mWearable.get().onBind(intent));
                    bindable(ClingCommunicatorService.class, mCommunicator.get().new LocalBinder());
                    mWearable.create();
                }
                // Every command start is delivered to the one service with a new start id.
                mWearable.withIntent(intent).startCommand(0, ++mStartId);
            } else if (name.equals(ClingCommunicatorService.class.getName()) && !mCommunicatorUp) {
                // The communicator is created and started on its first intent only; its later
                // intents are binds.
                mCommunicatorUp = true;
                mCommunicator.create().withIntent(intent).startCommand(0, ++mStartId);
            }
        }
    }

    private static void bindable(Class<? extends Service> service, android.os.IBinder binder) {
        // bindService with an intent for this service class then receives the given binder.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                intent.getComponent(), binder);
    }

    // ---- helpers ----

    /** A band in range, new from the factory. */
    private static SimulatedBand band(String clingId) {
        // Reset gives a band new from the factory; its advertised name is "BAND " plus its id, as
        // the scan row shows.
        SimulatedBand b = SimulatedBand.reset();
        b.clingId = clingId;
        b.name = "BAND " + clingId;
        return b;
    }

    /** An account with body data whose band is bound on the server and on the band itself. */
    private BeeServer.Account boundBand(String phone, String clingId) {
        // The band and the server both hold the binding, with the band's user id set to the
        // account's id.
        BeeServer.Account account = signIn(phone);
        call(o -> ApiMethods.setUserSetting(o, 68f, 175f, "1990-3-5", "M"));
        call(o -> ApiMethods.bindDevice(o, clingId, clingId, "CB17", "1.301"));
        SimulatedBand b = band(clingId);
        b.bindingState = SimulatedBand.AUTHORIZED;
        b.boundUserId = Integer.parseInt(account.id);
        return account;
    }

    /**
     * The device list as the user reaches it from the hub (title button, or the bind tip when no band is bound); with
     * a bound band, once it is connected.
     */
    private DeviceListActivity deviceList(BeeServer.Account bound) {
        SportActivity hub = openHub();
        // With a bound band the hub's title button opens the list, which is awaited until the 86%
        // battery shows it connected.
        if (bound != null) {
            hub.findViewById(R.id.btn_right).performClick();
        } else {
            // With no band bound, the hub shows a dialog whose positive button leads to the device
            // list.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        }
        DeviceListActivity list = follow(DeviceListActivity.class);
        if (bound != null) {
            waitFor(() -> "86%".equals(text(list, R.id.tv_battery)));
        }
        return list;
    }

    /** Me tab → view_cling, as the user opens the sport hub. */
    private SportActivity openHub() {
        MainActivity main = AppDriver.launch(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(MainTabEnum.ME.getIndex()).performClick();
        main.findViewById(R.id.view_cling).performClick();
        return follow(SportActivity.class);
    }

    /** Runs the app (and the host) until the condition holds. */
    private void waitFor(BooleanSupplier condition) {
        // The host runs before every check, so a wait also brings up services the app starts
        // meanwhile.
        AppDriver.waitUntil(() -> {
            host();
            return condition.getAsBoolean();
        });
    }

    private <T extends Activity> T follow(Class<T> type) {
        Intent[] next = new Intent[1];
        // Waits for the next activity the app starts; the array lets the lambda keep it.
        waitFor(() -> (next[0] = AppDriver.nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        T activity = AppDriver.launch(type, next[0]);
        // The new activity may have started services, so they are brought up at once.
        host();
        return activity;
    }

    private View row(RecyclerView list, int position) {
        // The row's holder exists only once the list has laid that position out.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the picker of a settings row and picks a row of it. */
    private void pick(Activity activity, int item, int row) {
        activity.findViewById(item).performClick();
        ListView choices = AppDriver.bottomPickList(activity);
        // The clicked row's view, position and id are all that row.
        choices.performItemClick(choices.getChildAt(row), row, row);
    }

    /** The settings screen's sync button: the bar shows until the sync is done. */
    private void sync(ClingSettingsActivity settings) {
        settings.findViewById(R.id.view_sync_minute_data).performClick();
        View syncing = settings.findViewById(R.id.pb_syncing);
        // The progress bar must show at once after the tap and stays until the sync is done.
        assertEquals(View.VISIBLE, syncing.getVisibility());
        waitFor(() -> syncing.getVisibility() == View.GONE);
    }

    /** WearableService's minute-data uploader has no chunk left to do. */
    private static boolean uploaderIdle() {
        // The uploader is found by its thread name; with no such thread, or an empty queue, it
        // counts as idle.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && t.getName().equals("MinuteDataUploader") && t.isAlive()
                    && !shadowOf(((HandlerThread) t).getLooper()).isIdle()) {
                return false;
            }
        }
        return true;
    }

    /** The band settings the app keeps (rewritten when the server accepts a change). */
    private static ClingBindInfo.DataBean.SettingBean setting() {
        // Read from the app's stored bind info, not from the server.
        return ClingUtils.getClingBindInfo().getData().getSetting();
    }

    /** The server's answer to the app's bound-band lookup (150200: no band). */
    private static int serverBindResult() {
        return ApiClient.getApiService().getClingBindInfo(BGIApp.getInstance().getTokenString()).blockingFirst().getResult();
    }

    /** A tab of the hub, once its page is up. */
    private <T extends ViewDataBinding> T tab(SportActivity hub, int index, Class<? extends Fragment> type) {
        TabLayout tabs = hub.findViewById(R.id.table_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        View[] page = new View[1];
        waitFor(() -> {
            // The page is ready once a fragment of the given type has a view; its data binding is
            // then taken from that view.
            for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null;
        });
        return DataBindingUtil.getBinding(page[0]);
    }

    /** The steps of the step tab's 7-day bars. */
    private static int weekSteps(FragmentSportStepBinding step) {
        if (step.chart.getData() == null) {
            // -1 tells a chart with no data yet apart from one that shows 0 steps.
            return -1;
        }
        IDataSet<?> bars = step.chart.getData().getDataSetByIndex(0);
        int sum = 0;
        for (int i = 0; i < bars.getEntryCount(); i++) {
            // Each of the 7 bars' values is rounded and added.
            sum += Math.round(bars.getEntryForIndex(i).getY());
        }
        return sum;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Depth first, only TextViews that are themselves visible and not empty; a parent's
        // visibility is not checked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
