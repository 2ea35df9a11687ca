/*
 * Drives the sport screens end to end under Robolectric. A one-time setup uploads band minute data
 * for two accounts through the app's own API calls. Each test then opens the hub the way a user
 * does and reads what the tabs, statistics, rank, target and wear-record screens show. Every
 * expected number is derived from the minutes built by minutes(), so changing a duration or rate
 * there changes the asserted steps, calories, heart rates and sleep times. The helpers poll with
 * waitUntil because screens load asynchronously, and they find fragments by type through nested
 * fragment managers.
 */
package com.obdania.bee;

import static com.obdania.bee.AppDriver.SERVER;
import static com.obdania.bee.AppDriver.call;
import static com.obdania.bee.AppDriver.follow;
import static com.obdania.bee.AppDriver.launch;
import static com.obdania.bee.AppDriver.login;
import static com.obdania.bee.AppDriver.nextStarted;
import static com.obdania.bee.AppDriver.signIn;
import static com.obdania.bee.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.obdania.bee.common.util.GsonUtil;
import com.obdania.bee.databinding.FragmentSportCaloriiBinding;
import com.obdania.bee.databinding.FragmentSportHeartRateBinding;
import com.obdania.bee.databinding.FragmentSportSleepBinding;
import com.obdania.bee.databinding.FragmentSportStepBinding;
import com.obdania.bee.databinding.FragmentSportTargetBinding;
import com.obdania.bee.databinding.FragmentStatisticsSleepDetailBinding;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.MainTabEnum;
import com.obdania.bee.mvp.main.sport.SportActivity;
import com.obdania.bee.mvp.main.sport.calorie.CaloriesFragment;
import com.obdania.bee.mvp.main.sport.heartrate.HeartRateFragment;
import com.obdania.bee.mvp.main.sport.rank.SportRankActivity;
import com.obdania.bee.mvp.main.sport.rank.SportRankFragment;
import com.obdania.bee.mvp.main.sport.settings.UserSettingsActivity;
import com.obdania.bee.mvp.main.sport.sleep.SleepFragment;
import com.obdania.bee.mvp.main.sport.statistics.SportStatisticsActivity;
import com.obdania.bee.mvp.main.sport.statistics.SportStatisticsTodayFragment;
import com.obdania.bee.mvp.main.sport.statistics.SportStatisticsTrendFragment;
import com.obdania.bee.mvp.main.sport.statistics.calorie.CalorieStatisticsFragment;
import com.obdania.bee.mvp.main.sport.statistics.calorie.CalorieTrendChartsFratment;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.HeartRateDetailFragment;
import com.obdania.bee.mvp.main.sport.statistics.sleep.SleepDetailFragment;
import com.obdania.bee.mvp.main.sport.statistics.step.StepStatisticsFragment;
import com.obdania.bee.mvp.main.sport.statistics.step.StepTodayChartsFratment;
import com.obdania.bee.mvp.main.sport.statistics.step.StepTrendChartsFratment;
import com.obdania.bee.mvp.main.sport.step.StepFragment;
import com.obdania.bee.mvp.main.sport.target.SportTargetActivity;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem;
import com.obdania.bee.mvp.main.sport.target.TargetFragment;
import com.obdania.bee.mvp.main.sport.util.ClingUtils;
import com.obdania.bee.mvp.main.sport.wearablesys.MinuteDataServer;
import com.obdania.bee.mvp.main.sport.wearrecord.WearRecordActivity;
import com.tortavia.clingsdk.model.MinuteData;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sport module, reached from the Me tab (view_cling), on minute data two users uploaded for two days through the
 * app's own upload call. User A (signed in): yesterday 09:00 60 min walking 100 steps/min 3 kcal/min HR 120, then a
 * night 23:00-07:00 (HR 60: light 30, deep 60, light 90, awake 15, deep 45, light 240 minutes); today 08:00 30 min
 * walking 120 steps/min 4 kcal/min HR 100, 10:00 20 minutes not worn. User B: yesterday 12:00 30 min 100 steps/min,
 * today 12:00 60 min running 150 steps/min 5 kcal/min HR 130.
 */
@RunWith(RobolectricTestRunner.class)
public class SportTest {

    /**
     * A is the account whose screens are checked; B supplies a rival for the step and calorie
     * ranks.
     */
    private static final String A = "13800070001";
    private static final String B = "13800070002";
    /**
     * Bound to A in setUp; the hub test expects the bind lookup to return it as the smartbracelet
     * id.
     */
    private static final String BAND = "3A7F21C9";
    /**
     * Every day-relative upload and expected date derives from this one value, taken when the
     * class loads; TODAY_S and YESTERDAY_S are in the ISO year-month-day form that the statistics
     * titles use.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private static final String TODAY_S = TODAY.toString();
    private static final String YESTERDAY_S = TODAY.minusDays(1).toString();
    /**
     * Static, so the upload below runs only until it first completes; after that, setUp relies on
     * the server keeping its accounts and only logs in as A.
     */
    private static boolean sUploaded;

    @Before
    public void setUp() {
        // Runs before every test, so the sport code finds the default Bluetooth adapter enabled
        // whenever a screen opens.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        if (sUploaded) {
            // Logging in again matters because several tests sign in a fresh account, which would
            // otherwise stay current for the next test.
            login(A, "secret1");
            return;
        }
        // B is handled first so that A is the signed-in user when setup ends.
        signIn(B);
        // This nickname is what B's rows show on the rank screens.
        SERVER.account(B).profile.addProperty("nickname", "小李");
        // Local midnight at the start of yesterday; every timestamp below is an offset from it.
        LocalDateTime y = TODAY.minusDays(1).atStartOfDay();
        // B yesterday: 30 minutes at 100 steps = 3000 steps, below A's 6000, so A ranks first for
        // yesterday.
        upload(minutes(y.plusHours(12), 30, 100, 3, 110, 0));
        // B today: 60 minutes at 150 steps = 9000 steps and 60 x 5 = 300 kcal, above A's 3600 and
        // 120, so A ranks second today; at 150 steps a minute these count as running.
        upload(minutes(y.plusDays(1).plusHours(12), 60, 150, 5, 130, 0));
        signIn(A);
        // A's walk yesterday: 60 x 100 = 6000 steps, 60 x 3 = 180 kcal and 60 x 70 = 4200 m.
        List<MinuteData> yesterday = minutes(y.plusHours(9), 60, 100, 3, 120, 0);
        List<MinuteData> today = new ArrayList<>();
        // Each pair is {sleep state, minutes}. In minutes(), states 2 and 3 count as asleep and
        // state 1 does not, so the 480 minutes from 23:00 hold 465 asleep minutes, which is 7:45.
        int[][] night = {{2, 30}, {3, 60}, {2, 90}, {1, 15}, {3, 45}, {2, 240}};
        LocalDateTime t = y.plusHours(23);
        for (int[] stage : night) {
            // Minutes before midnight go into yesterday's upload and the rest into today's.
            // 23:00-24:00 covers the first 30-minute stretch and the first 30 minutes of the next,
            // so 420 night minutes land today.
            for (MinuteData m : minutes(t, stage[1], 0, 0, 60, stage[0])) {
                (m.minuteTimeStamp < epoch(y.plusDays(1)) ? yesterday : today).add(m);
            }
            // Advancing by each stretch's length keeps the stretches back to back, so the awake 15
            // minutes start at 23:00 + 30 + 60 + 90 = 02:00.
            t = t.plusMinutes(stage[1]);
        }
        // 30 x 120 = 3600 steps; distance is round(120 x 0.7) = 84 m a minute, 2520 m in all;
        // energy is 30 x 4 = 120 kcal.
        today.addAll(minutes(y.plusDays(1).plusHours(8), 30, 120, 4, 100, 0));
        // Heart rate 0 marks these 20 minutes as not worn, which gives the 10:00-10:20 row in the
        // wear record.
        today.addAll(minutes(y.plusDays(1).plusHours(10), 20, 0, 0, 0, 0));
        upload(yesterday);
        upload(today);
        // With weight and height set, the hub does not ask A for body data.
        call(o -> ApiMethods.setUserSetting(o, 68f, 175f, "1990-3-5", "M"));
        // Without a bound band the hub shows the bind tip, as hubWithoutBandShowsBindTip checks
        // for an account that has none.
        call(o -> ApiMethods.bindDevice(o, BAND, BAND, "CB17", "1.301"));
        // Set only after every call has returned, so a failure earlier in setup leaves it false.
        sUploaded = true;
    }

    // ---- jobs ----

    @Test
    public void hubLooksUpBandUserAndBoundBand() {
        // Opening the hub starts two lookups, the band user id and the bind info, and both results
        // are read back through ClingUtils.
        SportActivity hub = openHub();
        // the bind info may come first (the band stand-in connects and asks again), so wait for both lookups
        waitUntil(() -> ClingUtils.getClingBindInfo() != null && ClingUtils.getClingUserId() != 0);
        // The band user id is A's numeric server account id.
        assertEquals(Integer.parseInt(SERVER.account(A).id), ClingUtils.getClingUserId());
        assertEquals(BAND, ClingUtils.getClingBindInfo().getData().getSmartbraceletId());
        assertTrue(AppDriver.visibleTexts(hub).containsAll(List.of("心率", "步数", "热量", "睡眠")));
        // No MaterialDialog means the bind tip stayed hidden, because A has a band bound.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog));
    }

    @Test
    public void hubWithoutBandShowsBindTip() {
        // A fresh account with body data set but no band, so the bind tip is the only prompt
        // expected.
        signIn("13800070003");
        call(o -> ApiMethods.setUserSetting(o, 60f, 165f, "1990-3-5", "F"));
        openHub();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog tip = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还没有绑定手环，是否现在去绑定？", tip.getContentView().getText().toString());
        // No bind info is stored for an account without a band.
        assertNull(ClingUtils.getClingBindInfo());
        tip.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the tip starts the device list screen; nextStarted returns the intent it
        // launched.
        assertEquals("com.obdania.bee.mvp.main.sport.bind.DeviceListActivity", nextStarted().getComponent().getClassName());
    }

    /** Unset body data asks for it; a bad decimal can't be confirmed; an out-of-range weight is asked for again. */
    @Test
    public void bodyDataIsCheckedAndEdited() {
        // A fresh account without height or weight, so opening the hub first asks for them.
        signIn("13800070004");
        openHub();
        AlertDialog ask = waitForAlert();
        assertEquals("请先设置您的身高和体重", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserSettingsActivity settings = follow(UserSettingsActivity.class);
        TextView height = settings.findViewById(R.id.tv_user_height);
        // An unset height shows as 0.0 with its unit.
        assertShows("0.0CM", height);

        // "175." ends in a dot, and the editor rejects it by disabling its confirm button instead
        // of saving.
        AlertDialog dialog = edit(settings, R.id.setting_item_user_height, "175.");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.et_input)).setText("175");
        // Confirming the corrected text saves it, and both the label and the toast follow.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertShows("175.0CM", height);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // 300 kg is saved and shown here, yet the hub still treats it as out of range and asks
        // again below.
        edit(settings, R.id.setting_item_user_weight, "300").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertShows("300.0KG", (TextView) settings.findViewById(R.id.tv_user_weight));

        // Reopening the hub with that weight shows the same request again; the height keeps its
        // saved 175.
        openHub();
        waitForAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settings = follow(UserSettingsActivity.class);
        assertShows("175.0CM", (TextView) settings.findViewById(R.id.tv_user_height));
        edit(settings, R.id.setting_item_user_weight, "68.5").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertShows("68.5KG", (TextView) settings.findViewById(R.id.tv_user_weight));
        // With both values in range the hub opens without the request; settle gives it 1500 ms to
        // show one if it were going to.
        openHub();
        AppDriver.settle(1500);
        assertNull(alert());
    }

    @Test
    public void heartRateTabShowsWeekAgainstTarget() {
        // Page 0 of the hub's tab bar is the heart-rate tab.
        FragmentSportHeartRateBinding tab = binding(page(openHub(), 0, HeartRateFragment.class));
        // 120 beats a minute is the default heart-rate target.
        assertShows("目标心率 120次/分", tab.tvHeartTarget);
        assertShows("心率范围 静息", tab.tvDesDay);
        // Today's 20 not-worn minutes get an entry of their own. The chart's seven bars run from
        // oldest to newest, with today last.
        assertTrue(texts(tab.getRoot()).contains("未佩戴 20分钟"));
        // daily averages of worn minutes: yesterday (60x120 + 60x60) / 120, today (420x60 + 30x100) / 450
        assertBars(tab.chart, 0, 0, 0, 0, 0, 90, 62);
    }

    @Test
    public void stepTabShowsTodayAgainstTargetAndRecords() {
        // Page 1 is the step tab.
        FragmentSportStepBinding tab = binding(page(openHub(), 1, StepFragment.class));
        // Today's steps: 30 minutes x 120 = 3600.
        assertShows("3600", tab.tvStepDay);
        assertShows("今日目标 8000步", tab.tvTarget);
        // Progress is steps over target in percent: 3600 / 8000 x 100 = 45.
        assertEquals(45f, tab.arcProgress.getProgress(), 0.01);
        // Week bars: yesterday 60 x 100 = 6000, today 3600.
        assertBars(tab.chart, 0, 0, 0, 0, 0, 6000, 3600);
        // tvStep holds the best day's steps, yesterday's 6000, and tvMaxStepDay holds its date as
        // formatted by monthDay.
        assertShows("6000", tab.tvStep);
        assertEquals(monthDay(TODAY.minusDays(1)), tab.tvMaxStepDay.getText().toString());
        List<String> texts = texts(tab.getRoot());
        // Today's 120 kcal and 2520 m shown in km; the collected texts serve as the failure
        // message.
        assertTrue(texts.toString(), texts.contains("120大卡 | 2.52公里"));
        // rank 2 today (B ran 9000), first yesterday, last today
        assertTrue(texts.contains("2"));
        // The count of days ranked first: only yesterday.
        assertEquals("1", tab.tvCountOfFirst.getText().toString());
    }

    @Test
    public void caloriesTabShowsTodayAgainstTarget() {
        // Page 2 is the calories tab.
        FragmentSportCaloriiBinding tab = binding(page(openHub(), 2, CaloriesFragment.class));
        // 30 minutes x 4 kcal = 120.
        assertShows("120", tab.tvSportCaloriiDay);
        assertShows("今日目标 300大卡", tab.tvTarget);
        // 1000 is the baseDcalories value that upload sends.
        assertShows("基础代谢 1000大卡", tab.tvNormalCaloriiDay);
        // 120 / 300 x 100 = 40.
        assertEquals(40f, tab.arcProgress.getProgress(), 0.01);
        // Yesterday 60 x 3 = 180 kcal, today 120.
        assertBars(tab.chart, 0, 0, 0, 0, 0, 180, 120);
        // the rank (best record) is a request of its own
        waitUntil(() -> texts(tab.getRoot()).contains("最佳记录 " + YESTERDAY_S));
    }

    @Test
    public void sleepTabShowsLastNightAgainstTarget() {
        // Page 3 is the sleep tab.
        FragmentSportSleepBinding tab = binding(page(openHub(), 3, SleepFragment.class));
        // The 465 asleep minutes as hours and minutes, 7:45.
        assertShows("7:45'", tab.tvSportSleepToday);
        assertShows("睡眠目标 8小时0分钟", tab.tvTarget);
        // The total includes the 15 awake minutes: 480 minutes, 8 hours.
        assertShows("8小时0分钟", tab.tvSleepTotal);
        assertShows("15分钟", tab.tvSleep);
        // 465 asleep minutes of a 480-minute target is about 96.9 percent.
        assertEquals(465 * 100f / 480, tab.arcProgress.getProgress(), 0.01);
        // The whole night counts for today, so yesterday's bar is 0 even though part of the night
        // was uploaded with yesterday.
        assertBars(tab.chart, 0, 0, 0, 0, 0, 0, 465);
        // header + 3 cycles (split after each deep stretch)
        waitUntil(() -> tab.nrvHeartRate.getAdapter() != null && tab.nrvHeartRate.getAdapter().getItemCount() == 4);
    }

    @Test
    public void heartRateStatisticsTodayTrendAndChosenDay() {
        HeartRateFragment tab = page(openHub(), 0, HeartRateFragment.class);
        // The statistics link opens SportStatisticsActivity, and its today page is checked first.
        tab.getView().findViewById(R.id.tv_statistics).performClick();
        SportStatisticsActivity stats = follow(SportStatisticsActivity.class);
        SportStatisticsTodayFragment today = find(stats.getSupportFragmentManager(), SportStatisticsTodayFragment.class);
        BarLineChartBase<?> line = today.getView().findViewById(R.id.chart);
        waitUntil(() -> line.getData() != null);
        IDataSet<?> quarters = line.getData().getDataSetByIndex(0);
        // One point per quarter hour: 24 x 4 = 96.
        assertEquals(96, quarters.getEntryCount());
        // Quarter 0 is 00:00, inside the night at 60 beats a minute.
        assertEquals(60f, quarters.getEntryForIndex(0).getY(), 0.01);
        // Quarter 32 is 08:00, the walk at 100 beats a minute.
        assertEquals(100f, quarters.getEntryForIndex(32).getY(), 0.01);
        View detail = find(today.getChildFragmentManager(), HeartRateDetailFragment.class).getView();
        // Today's detail counts the 30 walking minutes at 100 beats a minute under the zone
        // labelled 热身.
        assertTrue(texts(detail).containsAll(List.of(TODAY_S + " 心率详情", "热身", "0小时30分钟")));

        // The trend sits on tab 1 of the statistics page, which is reached through the today
        // fragment's parent.
        clickTab(today.getParentFragment().getView().findViewById(R.id.tab_layout), 1);
        SportStatisticsTrendFragment trend = find(today.getParentFragment().getChildFragmentManager(), SportStatisticsTrendFragment.class);
        BarLineChartBase<?> trendChart = trend.getView().findViewById(R.id.chart);
        waitUntil(() -> trendChart.getData() != null);
        IDataSet<?> days = trendChart.getData().getDataSetByIndex(0);
        // 30 daily points; the last one, index 29, is today's 62 beats a minute average.
        assertEquals(30, days.getEntryCount());
        assertEquals(62f, days.getEntryForIndex(29).getY(), 0.01);
        // the last day is chosen with the data; its detail comes first, then the user chooses another day
        waitUntil(() -> {
            // search is used instead of find because find would wait for the fragment, while here
            // its absence only means "not yet".
            Fragment last = search(trend.getChildFragmentManager(), HeartRateDetailFragment.class);
            return last != null && texts(last.getView()).contains(TODAY_S + " 心率详情");
        });
        // Index 28 is yesterday; highlighting it as a tap would loads that day's detail.
        trendChart.highlightValue(28, 0);
        waitUntil(() -> texts(find(trend.getChildFragmentManager(), HeartRateDetailFragment.class).getView())
                .contains(YESTERDAY_S + " 心率详情"));
        View chosen = find(trend.getChildFragmentManager(), HeartRateDetailFragment.class).getView();
        // Yesterday's 60 minutes at 120 beats a minute fall in the zone labelled 燃脂.
        assertTrue(texts(chosen).containsAll(List.of("燃脂", "1小时0分钟")));
    }

    @Test
    public void sleepStatisticsTodayTrendAndChosenDay() {
        SleepFragment tab = page(openHub(), 3, SleepFragment.class);
        // The sleep tab's statistics button opens the same activity on its sleep pages.
        tab.getView().findViewById(R.id.btn_sleep_statistics).performClick();
        SportStatisticsActivity stats = follow(SportStatisticsActivity.class);
        SportStatisticsTodayFragment today = find(stats.getSupportFragmentManager(), SportStatisticsTodayFragment.class);
        BarLineChartBase<?> curve = today.getView().findViewById(R.id.chart);
        waitUntil(() -> curve.getData() != null);
        IDataSet<?> quarters = curve.getData().getDataSetByIndex(0);
        // 23:00 .. 06:45, levels 1 deep, 2 light, 3 awake
        assertEquals(32, quarters.getEntryCount());
        // 23:00 is in the first light stretch.
        assertEquals(2f, quarters.getEntryForIndex(0).getY(), 0.01);
        // Quarter 2 is 23:30, inside the first deep stretch, which was uploaded as state 3.
        assertEquals(1f, quarters.getEntryForIndex(2).getY(), 0.01);
        // Entry 0 is labelled with the night's start time.
        assertEquals("23:00", curve.getXAxis().getValueFormatter().getFormattedValue(0, curve.getXAxis()));
        View detail = find(today.getChildFragmentManager(), SleepDetailFragment.class).getView();
        // Deep 60 + 45 = 105 of 465 shows as 22%, light 30 + 90 + 240 = 360 of 465 as 77%, and the
        // awake stretch runs 02:00-02:15.
        assertTrue(texts(detail).containsAll(List.of("7小时45分钟", "22%", "77%", "02:00-02:15", "清醒", "15分钟")));

        // Looked up before tab 1 is selected; find waits until the trend fragment has a view.
        SportStatisticsTrendFragment trend = find(today.getParentFragment().getChildFragmentManager(), SportStatisticsTrendFragment.class);
        clickTab(today.getParentFragment().getView().findViewById(R.id.tab_layout), 1);
        BarLineChartBase<?> bars = trend.getView().findViewById(R.id.barchart);
        waitUntil(() -> bars.getData() != null);
        // The last bar is today's total of 480 minutes, awake time included.
        assertEquals(480f, bars.getData().getDataSetByIndex(0).getEntryForIndex(29).getY(), 0.01);
        // Choosing today shows its detail, where 465 / 480 = 96.9 is displayed as 96.
        bars.highlightValue(29, 0);
        waitUntil(() -> find(trend.getChildFragmentManager(), SleepDetailFragment.class).getView() != null);
        FragmentStatisticsSleepDetailBinding chosen = binding(find(trend.getChildFragmentManager(), SleepDetailFragment.class));
        assertShows("96%", chosen.tvCompletePercent);
        // A chosen day shows its target completion row.
        assertEquals(View.VISIBLE, chosen.llTargetComplete.getVisibility());
    }

    @Test
    public void stepStatisticsTodayTrendAndChosenDay() {
        StepFragment tab = page(openHub(), 1, StepFragment.class);
        tab.getView().findViewById(R.id.btn_step_statistics).performClick();
        SportStatisticsActivity stats = follow(SportStatisticsActivity.class);
        StepStatisticsFragment step = find(stats.getSupportFragmentManager(), StepStatisticsFragment.class);
        View v = step.getView();
        // The title joins today's date and its step total.
        assertShows(TODAY_S + " 3600步", v.findViewById(R.id.tv_day_total_title));
        // 2520 m = 30 x 84.
        assertShows("2520", v.findViewById(R.id.tv_day_distance_total));
        // 30 minutes spent stepping.
        assertShows("30", v.findViewById(R.id.tv_day_step_time_total));
        waitUntil(() -> texts(v.findViewById(R.id.rv_step_record)).size() > 0);
        // One record for the single walk: type, time span, steps, kcal and metres.
        assertEquals(List.of("步行", "08:00-08:30", "3600步", "120大卡", "2520米"), texts(v.findViewById(R.id.rv_step_record)));
        BarLineChartBase<?> todayChart = find(step.getChildFragmentManager(), StepTodayChartsFratment.class).getView().findViewById(R.id.chart);
        waitUntil(() -> todayChart.getData() != null);
        // Quarter 32 (08:00) holds 120, the walk's steps per minute, not the quarter's 15 x 120 =
        // 1800.
        assertEquals(120f, todayChart.getData().getDataSetByIndex(0).getEntryForIndex(32).getY(), 0.01);

        // Tab 1 switches this fragment to its trend, which updates the same summary views.
        clickTab(v.findViewById(R.id.table_layout), 1);
        assertShows(TODAY_S + "，目标完成度 ", v.findViewById(R.id.tv_target_date));
        // 3600 / 8000 = 45%, in rank 2 behind B's 9000.
        assertShows("45", v.findViewById(R.id.tv_complete_percent));
        assertShows("2", v.findViewById(R.id.tv_rank));
        BarLineChartBase<?> trendChart = find(step.getChildFragmentManager(), StepTrendChartsFratment.class).getView().findViewById(R.id.chart);
        waitUntil(() -> trendChart.getData() != null);
        // Index 28 is yesterday: 6000 / 8000 = 75% and rank 1 ahead of B's 3000.
        trendChart.highlightValue(28, 0);
        assertShows(YESTERDAY_S + " 6000步", v.findViewById(R.id.tv_day_total_title));
        assertShows("75", v.findViewById(R.id.tv_complete_percent));
        assertShows("1", v.findViewById(R.id.tv_rank));

        // a trend request that fails ends the chart's loading text
        tab.getView().findViewById(R.id.btn_step_statistics).performClick();
        // The click's intent is captured rather than followed, so the activity can be built from
        // it while the server is down.
        Intent open = nextStarted();
        // A one-slot array, because the lambda below can only assign into an effectively final
        // holder.
        SportStatisticsActivity[] failed = new SportStatisticsActivity[1];
        AppDriver.withServerDown(() -> failed[0] = Robolectric.buildActivity(SportStatisticsActivity.class, open).setup().get());
        StepStatisticsFragment down = find(failed[0].getSupportFragmentManager(), StepStatisticsFragment.class);
        BarLineChartBase<?> downChart = find(down.getChildFragmentManager(), StepTrendChartsFratment.class).getView().findViewById(R.id.chart);
        // The wait ends when the trend chart shows the no-data text after its request fails.
        waitUntil(() -> down.getString(R.string.chart_state_no_data).equals(downChart.getNoDataText()));
    }

    @Test
    public void calorieStatisticsTodayTrendChosenDayAndRank() {
        CaloriesFragment tab = page(openHub(), 2, CaloriesFragment.class);
        tab.getView().findViewById(R.id.btn_calories_statistics).performClick();
        SportStatisticsActivity stats = follow(SportStatisticsActivity.class);
        CalorieStatisticsFragment calorie = find(stats.getSupportFragmentManager(), CalorieStatisticsFragment.class);
        View v = calorie.getView();
        // The day total is the base 1000 plus 120 active kcal.
        assertShows("1120.0", v.findViewById(R.id.tv_day_calorie_total));
        assertShows("1000.0", v.findViewById(R.id.tv_day_normal_calori_total));
        waitUntil(() -> texts(v.findViewById(R.id.rv_calori_record)).size() > 0);
        // The walk's record: time span, type and kcal.
        assertEquals(List.of("08:00-08:30", "步行", "120大卡"), texts(v.findViewById(R.id.rv_calori_record)));

        clickTab(v.findViewById(R.id.table_layout), 1);
        // 120 / 300 = 40.0%.
        assertShows("40.0", v.findViewById(R.id.tv_complete_percent));
        BarLineChartBase<?> trendChart = find(calorie.getChildFragmentManager(), CalorieTrendChartsFratment.class).getView().findViewById(R.id.chart);
        waitUntil(() -> trendChart.getData() != null);
        // One entry per day over 30 days.
        assertEquals(30, trendChart.getData().getDataSetByIndex(0).getEntryCount());
        trendChart.highlightValue(28, 0);
        // Yesterday: 1000 + 180 = 1180 in total, 180 / 300 = 60.0% and rank 1.
        assertShows("1180.0", v.findViewById(R.id.tv_day_calorie_total));
        assertShows("60.0", v.findViewById(R.id.tv_complete_percent));
        assertShows("1", v.findViewById(R.id.tv_rank));

        // The rank link opens the calorie ranking.
        v.findViewById(R.id.view_rank).performClick();
        SportRankActivity rank = follow(SportRankActivity.class);
        RecyclerView list = find(rank.getSupportFragmentManager(), SportRankFragment.class).getView().findViewById(R.id.recycler);
        // header, B, A; users of other test classes (less active) rank below them
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        // Row 1 is the top entry: place 1, B's nickname and B's 300 kcal.
        assertTrue(texts(row(list, 1)).containsAll(List.of("1", "小李", "300")));
    }

    /** Each target is set on its page and the tab it belongs to reloads with it. */
    @Test
    public void targetsAreSetAndTabsReload() {
        // A fresh account, so the changed targets don't reach A's tests.
        signIn("13800070005");
        call(o -> ApiMethods.setUserSetting(o, 60f, 165f, "1990-3-5", "F"));
        SportActivity hub = openHub();
        // The sleep page is opened first, so it already exists when its target changes and has to
        // reload.
        page(hub, 3, SleepFragment.class);
        StepFragment step = page(hub, 1, StepFragment.class);
        // The target label opens the target screen, with one tab per type: 0 steps, 1 heart rate,
        // 2 calories, 3 sleep.
        step.getView().findViewById(R.id.tv_target).performClick();
        SportTargetActivity targets = follow(SportTargetActivity.class);
        String[] tabText = new String[4];
        for (int type = 0; type < 4; type++) {
            clickTab(targets.findViewById(R.id.table_layout), type);
            FragmentSportTargetBinding page = binding(target(targets.getSupportFragmentManager(), type));
            // Waits until the default target has loaded; it starts with a nonzero digit.
            waitUntil(() -> page.tvDefault.getText().toString().matches("默认目标：[1-9].*"));
            // Scrolling the ruler by a third of its width picks a value other than the default.
            page.ruleRecyclerView.scrollBy(page.ruleRecyclerView.getWidth() / 3, 0);
            AppDriver.settle(500);
            String shown = page.tvTargetValue.getText().toString();
            // Sleep is shown in hours with a decimal, so it is converted to minutes; for example,
            // 7.5 gives 450.
            int value = type == 3 ? Math.round(Float.parseFloat(shown) * 60) : Integer.parseInt(shown);
            // The defaults per type are 8000 steps, 120 beats a minute, 300 kcal and 480 minutes.
            assertTrue(shown, value > 0 && value != new int[]{8000, 120, 300, 480}[type]);
            page.btnSubmit.performClick();
            waitUntil(() -> "目标设置成功".equals(ShadowToast.getTextOfLatestToast()));
            // Resetting the toast keeps the next type's wait from matching this one.
            ShadowToast.reset();
            // Builds the text the matching hub tab should show; for example, a sleep value of 450
            // becomes 7小时30分钟.
            tabText[type] = type == 0 ? "今日目标 " + value + "步" : type == 1 ? "目标心率 " + value + "次/分"
                    : type == 2 ? "今日目标 " + value + "大卡" : "睡眠目标 " + value / 60 + "小时" + value % 60 + "分钟";
            if (type == 3) {
                // shown in hours beside its unit, like the default
                assertEquals("默认目标：8" + page.tvUnit.getText(), page.tvDefault.getText().toString());
            }
        }
        // the server refuses a zero target (the tabs divide by it)
        FragmentSportTargetBinding sleep = binding(target(targets.getSupportFragmentManager(), 3));
        // A large negative scroll moves the ruler to its start, value 0.0.
        sleep.ruleRecyclerView.scrollBy(-100000, 0);
        AppDriver.settle(500);
        assertEquals("0.0", sleep.tvTargetValue.getText().toString());
        sleep.btnSubmit.performClick();
        waitUntil(() -> "目标须大于0".equals(ShadowToast.getTextOfLatestToast()));
        // Each hub tab has reloaded with its new target.
        assertShows(tabText[0], step.getView().findViewById(R.id.tv_target));
        assertShows(tabText[1], page(hub, 0, HeartRateFragment.class).getView().findViewById(R.id.tv_heart_target));
        assertShows(tabText[2], page(hub, 2, CaloriesFragment.class).getView().findViewById(R.id.tv_target));
        assertShows(tabText[3], page(hub, 3, SleepFragment.class).getView().findViewById(R.id.tv_target));
    }

    @Test
    public void stepRankAndPraise() {
        // The step tab's rank link opens the step ranking.
        StepFragment tab = page(openHub(), 1, StepFragment.class);
        tab.getView().findViewById(R.id.view_rank).performClick();
        SportRankActivity rank = follow(SportRankActivity.class);
        RecyclerView list = find(rank.getSupportFragmentManager(), SportRankFragment.class).getView().findViewById(R.id.recycler);
        // header, B, A; users of other test classes (less active) rank below them
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        // The header row names today's leader and shows A's own place, 2, with 3600 steps.
        assertTrue(texts(row(list, 0)).containsAll(List.of("小李 占领了今日封面", "2", "小张", "3600")));
        List<String> first = texts(row(list, 1));
        // B's row: place 1, nickname, 9000 steps and 0 praises.
        assertEquals(List.of("1", "小李", "9000", "0"), first);

        // The first praise raises the count to 1.
        praiseView(row(list, 1)).performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", praiseView(row(list, 1)).getText().toString());
        // A second praise on the same day is refused, and the count stays 1.
        praiseView(row(list, 1)).performClick();
        waitUntil(() -> "今天已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", praiseView(row(list, 1)).getText().toString());
    }

    @Test
    public void wearRecordOfTodayAndAChosenDay() {
        HeartRateFragment tab = page(openHub(), 0, HeartRateFragment.class);
        // The device name area opens today's wear record.
        tab.getView().findViewById(R.id.view_device_name).performClick();
        WearRecordActivity wear = follow(WearRecordActivity.class);
        // Sleep 7 h 45 min, 3600 steps and 120 kcal.
        assertShows("7时45分", wear.findViewById(R.id.tv_wear_sleep_time));
        assertShows("3600步", wear.findViewById(R.id.tv_wear_step_time));
        assertShows("120大卡", wear.findViewById(R.id.tv_wear_calorie_time));
        RecyclerView diary = wear.findViewById(R.id.rv_wear_record);
        // Three rows today; the third is the not-worn stretch.
        waitUntil(() -> diary.getAdapter().getItemCount() == 3);
        assertEquals(List.of("10:00-10:20", "未佩戴", "20分钟"), texts(row(diary, 2)));

        // Tapping the title opens a date picker.
        wear.findViewById(R.id.title_container).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate y = TODAY.minusDays(1);
        // DatePicker months are 0-based, hence minus one.
        picker.updateDate(y.getYear(), y.getMonthValue() - 1, y.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertShows("6000步", wear.findViewById(R.id.tv_wear_step_time));
        // Yesterday holds no sleep, because the night counts for today.
        assertShows("0时0分", wear.findViewById(R.id.tv_wear_sleep_time));
        // The title shows the chosen date with month and day unpadded.
        assertEquals(y.getYear() + "-" + y.getMonthValue() + "-" + y.getDayOfMonth(),
                ((TextView) wear.findViewById(R.id.title)).getText().toString());
        // Two rows for yesterday; the first is the 09:00-10:00 walk, worn.
        waitUntil(() -> diary.getAdapter().getItemCount() == 2);
        assertEquals(List.of("09:00-10:00", "佩戴", "60分钟"), texts(row(diary, 0)));

        // the picker opens again on the chosen day
        wear.findViewById(R.id.title_container).performClick();
        // Reopening reads back the picker's year, 0-based month and day.
        DatePicker again = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(List.of(y.getYear(), y.getMonthValue() - 1, y.getDayOfMonth()),
                List.of(again.getYear(), again.getMonth(), again.getDayOfMonth()));
    }

    // ---- helpers ----

    /** Me tab → view_cling, as the user opens the sport hub. */
    private static SportActivity openHub() {
        // launch starts MainActivity; the Me tab is chosen by its enum index in the tab bar.
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(MainTabEnum.ME.getIndex()).performClick();
        main.findViewById(R.id.view_cling).performClick();
        // follow takes the SportActivity that the click started.
        return follow(SportActivity.class);
    }

    /** Uploads minutes the way WearableService's uploader does (MinuteDataServer list + baseDcalories). */
    private static void upload(List<MinuteData> data) {
        List<MinuteDataServer> list = new ArrayList<>();
        for (MinuteData d : data) {
            // Each band minute is converted to the server's minute form.
            list.add(MinuteDataServer.from(d));
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("minuteDataList", list);
        // 1000 is the day's base calories; the calorie screens add it to active kcal, for example
        // 1000 + 120 = 1120.
        map.put("baseDcalories", 1000);
        // The map is serialized to JSON and sent through the app's sync call.
        call(o -> ApiMethods.syncMinuteData(o, GsonUtil.parseToJson(map)));
    }

    /** Minutes as the band records them: 130 steps/min and up count as running; heart rate 0 = not worn. */
    private static List<MinuteData> minutes(LocalDateTime start, int count, int steps, int kcal, int heartRate, int sleepState) {
        List<MinuteData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MinuteData d = new MinuteData();
            d.minuteTimeStamp = epoch(start) + i * 60L;
            // 130 steps a minute and up go to running steps, fewer to walking steps; B's 150 are
            // running, A's 100 and 120 walking.
            if (steps >= 130) {
                d.rSteps = steps;
            } else {
                d.wSteps = steps;
            }
            // Metres per minute at 0.7 m a step: 100 gives 70, 120 gives 84, 150 gives 105.
            d.distance = Math.round(steps * 0.7f);
            d.calories = kcal;
            d.dcalories = kcal;
            d.heartRate = heartRate;
            // A zero heart rate marks the minute as not worn.
            d.isWear = heartRate > 0 ? 1 : 0;
            d.sleepState = sleepState;
            // States 2 and up count 60 sleep seconds and state 1 counts none, which makes the
            // night 465 asleep minutes out of 480.
            d.sleepSecond = sleepState >= 2 ? 60 : 0;
            list.add(d);
        }
        return list;
    }

    private static long epoch(LocalDateTime t) {
        // The system zone makes the day boundaries fall at local midnight.
        return t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String monthDay(LocalDate d) {
        // Zero-padded month and day; month 3 and day 5 give 03月05日.
        return String.format("%02d月%02d日", d.getMonthValue(), d.getDayOfMonth());
    }

    /**
     * A TabLayout's first child is the strip holding one view per tab; clicking the view at index
     * selects that tab.
     */
    private static void clickTab(TabLayout tabs, int index) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    /** Selects tab index of the hub and returns its page once its view is up. */
    private static <T extends Fragment> T page(SportActivity hub, int index, Class<T> type) {
        // Selecting a page can attach its fragment later, so both the lookup and its view are
        // waited for.
        clickTab(hub.findViewById(R.id.table_layout), index);
        T fragment = find(hub.getSupportFragmentManager(), type);
        waitUntil(() -> fragment.getView() != null);
        return fragment;
    }

    /** A fragment of the type with its view up, also among child fragments. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Polls until a match with a view exists, then searches once more for the value it casts
        // and returns.
        waitUntil(() -> search(manager, type) != null);
        return type.cast(search(manager, type));
    }

    private static Fragment search(FragmentManager manager, Class<?> type) {
        Fragment found = null;
        // The last match in the manager's list wins. A direct match is taken at its position;
        // otherwise the child managers of added fragments are searched recursively.
        for (Fragment f : manager.getFragments()) {
            // Fragments without a view are skipped, so callers always get one they can read.
            if (type.isInstance(f) && f.getView() != null) {
                found = f;
            } else if (f != null && f.isAdded() && search(f.getChildFragmentManager(), type) != null) {
                // The child search runs twice, once as the test and once to fetch the result.
                found = search(f.getChildFragmentManager(), type);
            }
        }
        return found;
    }

    /** The target page of a type. */
    private static TargetFragment target(FragmentManager manager, int type) {
        // A one-slot holder, so the polling lambda can hand back what it found.
        TargetFragment[] found = new TargetFragment[1];
        waitUntil(() -> {
            for (Fragment f : manager.getFragments()) {
                // A page's type comes from the TargetDataItem stored under "arg" in its arguments.
                if (f instanceof TargetFragment && f.getView() != null
                        && f.getArguments().<TargetDataItem>getParcelable("arg").getType() == type) {
                    found[0] = (TargetFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends android.databinding.ViewDataBinding> T binding(Fragment fragment) {
        // Unchecked cast to the caller's binding type; a wrong type fails with ClassCastException
        // where the caller assigns it.
        return (T) DataBindingUtil.getBinding(fragment.getView());
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the row is laid out; a position without a view holder yields null.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The praise count of a rank row (its last text). */
    private static TextView praiseView(View row) {
        List<TextView> views = new ArrayList<>();
        collect(row, views);
        // The last TextView in depth-first order is the praise count.
        return views.get(views.size() - 1);
    }

    /** The showing AlertDialog (the hub may show the bind tip too). */
    private static AlertDialog waitForAlert() {
        waitUntil(() -> alert() != null);
        return alert();
    }

    private static AlertDialog alert() {
        // Returns the first showing AlertDialog; the shown list also keeps dismissed dialogs,
        // which the isShowing check skips.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** Opens the editor of a body value and types text into it. */
    private static AlertDialog edit(UserSettingsActivity settings, int item, String text) {
        // Remembering the latest dialog lets the wait accept only one that opens after the click.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(item).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        return dialog;
    }

    private static void assertShows(String expected, TextView view) {
        try {
            // waitUntil reports a timeout as an AssertionError; catching it lets assertEquals
            // report the expected and actual texts.
            waitUntil(() -> expected.equals(view.getText().toString()));
        } catch (AssertionError e) {
            assertEquals(expected, view.getText().toString());
        }
    }

    private static void assertBars(BarLineChartBase<?> chart, float... expected) {
        waitUntil(() -> chart.getData() != null);
        IDataSet<?> set = chart.getData().getDataSetByIndex(0);
        float[] actual = new float[set.getEntryCount()];
        for (int i = 0; i < actual.length; i++) {
            actual[i] = set.getEntryForIndex(i).getY();
        }
        // Comparing string forms checks the entry count and every value at once, for example the
        // seven bars of a week.
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
    }

    private static List<String> texts(View view) {
        List<TextView> views = new ArrayList<>();
        collect(view, views);
        List<String> texts = new ArrayList<>();
        for (TextView t : views) {
            // Only each view's own visibility is checked, not its parents'; blank texts are
            // dropped and the rest are trimmed.
            if (t.getVisibility() == View.VISIBLE && t.getText().toString().trim().length() > 0) {
                texts.add(t.getText().toString().trim());
            }
        }
        return texts;
    }

    private static void collect(View view, List<TextView> out) {
        // Depth-first with each parent before its children, so texts come out in layout order.
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
