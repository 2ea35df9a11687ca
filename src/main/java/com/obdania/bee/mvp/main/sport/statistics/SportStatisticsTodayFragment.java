/*
 * Draws today's heart rate or sleep curve in a line chart and shows a detail child fragment for
 * the same data. The type comes from the arguments. changeTypeInternal runs when the view is
 * created and on every changeType: it restyles the chart for that type and asks the presenter to
 * load the data. The presenter answers through setChartData, setLimit and either setHeartDetail or
 * setSleepDetail, and the last two replace the child in R.id.container. For any type other than
 * heart rate or sleep, the chart is not restyled and nothing is loaded.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.sport.common.MyBaseMVPFragment;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.HeartRateDetailFragment;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.TodayHeartRateResponse;
import com.obdania.bee.mvp.main.sport.statistics.sleep.SleepDetailFragment;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TodaySleepResponse;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class SportStatisticsTodayFragment
        extends MyBaseMVPFragment<SportStatisticsTodayContract.IView, SportStatisticsTodayContract.Presenter>
        implements SportStatisticsTodayContract.IView {

    @BindView(R.id.chart)
    LineChart mChart;
    /**
     * Drives both the chart styling and the way x labels are built in setChartData; changeType
     * keeps it in step with the arguments.
     */
    private int mType;
    private static final String KEY_TYPE = "TYPE";

    @Override
    public SportStatisticsTodayContract.Presenter createPresenter() {
        return new SportStatisticsTodayPresenter();
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        mType = arguments.getInt(KEY_TYPE);

        mSleepStates = getResources().getStringArray(R.array.sleep_states);

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        mChart.setNoDataText(getString(R.string.chart_state_loading));
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setMaxHighlightDistance(300);

        // Turning off scaling on each axis overrides setScaleEnabled(true) above, so of the
        // gestures enabled here only dragging remains.
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);

        XAxis x = mChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setTypeface(tf);
        x.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(tf);
        leftAxis.setTextColor(Color.BLUE);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.BLUE);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.animateXY(2000, 2000);
        // don't forget to refresh the drawing
        mChart.invalidate();
    }

    /**
     * Labels for the sleep y axis; the formatter in initChartForSleep reads only the first three.
     */
    private String[] mSleepStates;

    /**
     * Fixes the y axis at 0 to 4 with five forced labels at 0, 1, 2, 3 and 4, so sleep values sit
     * on whole-number levels named by mSleepStates.
     */
    private void initChartForSleep() {
        int color = Color.parseColor("#cccccc");
        mChart.setBorderColor(color);
        mChart.setBorderWidth(0.5f);
        mChart.setDrawBorders(true);

        XAxis x = mChart.getXAxis();
        x.setAxisLineColor(color);
        x.setAxisLineWidth(0.5f);
        x.setTextColor(getResources().getColor(R.color.chart_text_color));
        x.setTextSize(10);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisLineColor(color);
        leftAxis.setAxisLineWidth(0.5f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setSpaceBottom(0);
        leftAxis.setSpaceTop(0);
        leftAxis.setAxisMaximum(4);
        leftAxis.setAxisMinimum(0);
        leftAxis.setLabelCount(5, true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The tick value is truncated and only ticks 1 to 3 get a name: for example, 2.0
                // maps to mSleepStates[1], while 0 and 4 stay blank.
                int index = (int) value;
                if (index < 1 || index > 3) {
                    return "";
                }
                return mSleepStates[index - 1];
            }
        });
    }

    /**
     * The same chart is reused across type changes, so this resets the sleep setup. It clears the
     * fixed bounds, the forced label count and the sleep formatter, so the axis fits the heart
     * rate values with padding above and below.
     */
    private void initChartForHeartRate() {
        mChart.setDrawBorders(false);

        XAxis x = mChart.getXAxis();
        x.setAxisLineColor(Color.parseColor("#cccccc"));
        x.setAxisLineWidth(0.5f);
        x.setTextColor(getResources().getColor(R.color.chart_text_color));
        x.setTextSize(10);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisLineColor(Color.GRAY);
        leftAxis.setAxisLineWidth(0.5f);
        leftAxis.setSpaceBottom(10);
        leftAxis.setSpaceTop(10);
        leftAxis.resetAxisMaximum();
        leftAxis.resetAxisMinimum();
        leftAxis.setLabelCount(10, false);
        leftAxis.setValueFormatter(null);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(getResources().getColor(R.color.chart_text_color));
        leftAxis.setTextSize(10);
    }

    /**
     * The first load for the argument type starts here, once the view exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        changeTypeInternal();
    }

    private HeartRateDetailFragment mHeartRateDetailFragment;

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof HeartRateDetailFragment) {
            mHeartRateDetailFragment = (HeartRateDetailFragment) fragment;
        }
    }

    /**
     * Converts an H:MM string to minutes since midnight: for example, 07:30 gives 7*60+30 = 450. A
     * string without a colon, or with non-digit parts, throws.
     */
    private int timeToMinute(String timeStr) {
        String[] split = timeStr.split(":");
        int hour = Integer.valueOf(split[0]);
        int minute = Integer.valueOf(split[1]);
        return hour * 60 + minute;
    }

    @Override
    public void setChartData(String[] timeArr, float[] dataArr) {
        // An empty time array clears old data and changes the placeholder text from loading to no
        // data.
        if (timeArr.length == 0) {
            mChart.clear();
            mChart.setNoDataText(getString(R.string.chart_state_no_data));
            mChart.invalidate();
            return;
        }

        ArrayList<Entry> values = new ArrayList<>();
        // X values are array indexes, not times; the axis formatter turns an index back into a
        // label.
        for (int i = 0; i < dataArr.length; i++) {
            Entry entry = new Entry(i, dataArr[i]);
            values.add(entry);
        }

        LineDataSet set1 = new LineDataSet(values, "");

        set1.setDrawValues(false);
        set1.setDrawCircles(false);

        XAxis x = mChart.getXAxis();

        if (mType == SportStatisticsActivity.STATISTICS_TYPE_HEART_RATE) {
            set1.setColor(Color.parseColor("#10b220"));
            // Heart rate uses a fixed axis of 24 × 4 = 96 positions whatever the data length, and
            // its labels start at minute 0.
            x.setAxisMaximum(24 * 4);
            int startMins = 0;
            x.setValueFormatter(new TimeAxisValueFormatter(startMins, 15));
        } else if (mType == SportStatisticsActivity.STATISTICS_TYPE_SLEEP) {
            // Sleep fits the axis to the data, with timeArr.length - 1 as the last index, and
            // starts labels at the first time: for example, 22:15 gives 1335.
            x.setAxisMaximum(timeArr.length - 1);

            String start = timeArr[0];
            int startMins = timeToMinute(start);
            x.setValueFormatter(new TimeAxisValueFormatter(startMins, 15));

            set1.setDrawFilled(true);
            set1.setFillColor(getResources().getColor(R.color.bg_theme));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.1f);
        }

        LineData data = new LineData(set1);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

    @Override
    public void setLimit(List<SportStatisticsTodayContract.ILimitLine> limitLines) {
        // Each call adds lines to the left axis; nothing here removes lines added earlier.
        for (SportStatisticsTodayContract.ILimitLine limitLine : limitLines) {
            LimitLine ll = new LimitLine(limitLine.value(), limitLine.desc());
            ll.setLineColor(Color.GREEN);
            ll.setTextColor(Color.GREEN);
            mChart.getAxisLeft().addLimitLine(ll);
        }
    }

    @Override
    public void setHeartDetail(TodayHeartRateResponse result) {
        // Replacing rather than adding keeps a single detail fragment in the container when data
        // arrives again.
        HeartRateDetailFragment fragment = HeartRateDetailFragment.newInstance(result);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    public void setSleepDetail(TodaySleepResponse result) {
        SleepDetailFragment fragment = SleepDetailFragment.newInstance(result, true);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    public static SportStatisticsTodayFragment newInstance(@SportStatisticsActivity.StatisticsType int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        SportStatisticsTodayFragment f = new SportStatisticsTodayFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * The drawn data stays as it was; only the text shown for an empty chart changes to no data.
     */
    @Override
    public void showError() {
        mChart.setNoDataText(getString(R.string.chart_state_no_data));
        mChart.invalidate();
    }

    /**
     * Writing the type into the arguments keeps it if the fragment is recreated, since initView
     * reads it from there.
     */
    public void changeType(@SportStatisticsActivity.StatisticsType int type) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putInt(KEY_TYPE, type);
        }

        mType = type;

        changeTypeInternal();
    }

    /**
     * Steps and calories have no case here, so for them nothing is restyled or loaded.
     */
    private void changeTypeInternal() {
        switch (mType) {
            case SportStatisticsActivity.STATISTICS_TYPE_HEART_RATE:
                initChartForHeartRate();
                getPresenter().getTodayHeartRateData();
                break;
            case SportStatisticsActivity.STATISTICS_TYPE_SLEEP:
                initChartForSleep();
                getPresenter().getTodaySleepStatistics();
                break;
        }
    }

    @Override
    public void onSelected() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics_tab;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
