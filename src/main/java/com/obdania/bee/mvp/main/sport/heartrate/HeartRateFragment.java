/*
 * Heart-rate tab page. refreshData fetches the week's data, stores the range thresholds and
 * descriptions, and pushes target, today's item and not-worn minutes into the data binding. It
 * also draws the week as a bar chart through initData. The large current-rate text comes from
 * ClingUtils and is replaced from event-bus minute updates, while swipe-to-refresh and
 * SYNC_HEART_RATE events repeat the fetch. The binding, range arrays and bound views are shared
 * between the response callbacks, event handling and updateHeartRangeDesc.
 */
package com.obdania.bee.mvp.main.sport.heartrate;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.BR;
import com.obdania.bee.R;
import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.TabFragment;
import com.obdania.bee.mvp.main.sport.common.IHeartRateCalories;
import com.obdania.bee.mvp.main.sport.custom.DateAxisValueFormatter;
import com.obdania.bee.mvp.main.sport.eventbus.Event;
import com.obdania.bee.mvp.main.sport.eventbus.EventCode;
import com.obdania.bee.mvp.main.sport.heartrate.HeartRateDataContract.HeartRateItem;
import com.obdania.bee.mvp.main.sport.mpchart.CustomCharMarkerView;
import com.obdania.bee.mvp.main.sport.statistics.SportStatisticsActivity;
import com.obdania.bee.mvp.main.sport.target.SportTargetActivity;
import com.obdania.bee.mvp.main.sport.util.ClingUtils;
import com.obdania.bee.mvp.main.sport.util.MPAndroidChartUtils;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;
import com.obdania.bee.mvp.main.sport.wearrecord.WearRecordActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.tortavia.clingsdk.model.MinuteData;

import java.util.ArrayList;
import java.util.List;

public class HeartRateFragment extends TabFragment {

    private static final String TAG = "HeartRateFragment";

    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_step_day)
    TextView mHeartRate;

    private ViewDataBinding binding;

    protected Typeface mTfRegular;
    protected Typeface mTfLight;

    /**
     * Null until the first successful response, so until then the range description shows "~".
     */
    private int[] mHeartRateRange;
    private String[] mHeartRateRangeDesc;


    /**
     * The font must be loaded before initChart applies it to the x-axis labels, and the chart must
     * be configured before refreshData can fill it.
     */
    @Override
    protected void initView() {
        mTfLight = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        initChart();
        refreshData();
    }

    /**
     * Without a bound device the stored last heart rate is not shown; "--" appears instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (WearableService.getBoundDevInfo() != null) {

            mHeartRate.setText(ClingUtils.getLastHeartRateString());
        } else {
            mHeartRate.setText("--");
        }

    }

    /**
     * Recomputed after each response, each minute update and once at view creation, so the text
     * follows whichever of rate or ranges changed last.
     */
    private void updateHeartRangeDesc() {
        // binding variable 4: heart rate range description
        binding.setVariable(BR.heartRateRangeDesc, getHeartRateRangeDesc(ClingUtils.getLastHeartRate(), mHeartRateRange, mHeartRateRangeDesc));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The response callbacks and updateHeartRangeDesc write through this binding, so it has to
        // be assigned here before they run.
        binding = DataBindingUtil.bind(view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_text_green);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        updateHeartRangeDesc();
    }

    private void initChart() {
        // Shown until initData either sets data or switches to the no-data text.
        mChart.setNoDataText(getString(R.string.chart_state_loading));
        mChart.getDescription().setEnabled(false);

        // Zoom and pinch are turned off so the seven-day layout stays fixed.
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);

        mChart.setMaxVisibleValueCount(60);

        mChart.setPinchZoom(false);

        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        mChart.getAxisLeft().setDrawGridLines(false);

        DateAxisValueFormatter dateAxisValueFormatter = new DateAxisValueFormatter(mChart);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 allows at most one label per whole x step, so a day label is never
        // repeated between two bars.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(dateAxisValueFormatter);

        // The marker shows the integer value followed by the heart-rate unit string.
        CustomCharMarkerView mv = new CustomCharMarkerView(getContext()) {
            @Override
            protected String formatValue(int value) {
                return value + getResources().getString(R.string.target_unit_heart_rate);
            }
        };

        mv.setChartView(mChart); // For bounds control

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        // Asks for about five left-axis labels without forcing exact spacing.
        leftAxis.setLabelCount(5, false);
        leftAxis.setTextColor(getResources().getColor(R.color.gray_text));
        leftAxis.setGridColor(getResources().getColor(R.color.chart_line));
        leftAxis.setDrawAxisLine(false);


        // The right axis is hidden, but initData still gives it the same range as the left one.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);


        mChart.animateY(2500);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.setMarker(mv);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_heart_rate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds one bar data set from the week's items. standard is today's target rate, which drives
     * bar colouring and the axis range. Entries come from MPAndroidChartUtils.createYVals, and the
     * tallest bar plus 20 percent sets the y-axis maximum.
     */
    void initData(List<IHeartRateCalories> weekData, final int standard) {
        ArrayList<BarEntry> values = MPAndroidChartUtils.createYVals(weekData);
        // A response arriving after the view is gone (mChart unbound) or the page detached stops here.
        if (mChart == null || !isAdded()) {
            return;
        }
        // With no entries the loading text is swapped for the no-data text and the chart is left
        // without data.
        if (values == null) {
            mChart.setNoDataText(getString(R.string.chart_state_no_data));
            mChart.invalidate();
            return;
        }


        float max_value = 0;
        for (BarEntry entry : values) {
            max_value = Math.max(max_value, entry.getY());
        }

        // The comparator returns -1 for a value at or above standard and 1 below it. With standard
        // 70, a bar of 80 gives -1 and a bar of 60 gives 1. getHeartRateBarColors picks colours
        // from that result.
        final int[] colors = MPAndroidChartUtils.getHeartRateBarColors(values, new Comparable<Float>() {

            @Override
            public int compareTo(@NonNull Float aFloat) {
                if (standard <= aFloat) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        BarDataSet set1;
        set1 = new BarDataSet(values, "Data Set");
        set1.setColors(colors);
        set1.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);

        // A bar width of 0.3 of one x unit leaves wide gaps between the day bars.
        data.setBarWidth(0.3f);

        mChart.setData(data);

        initLimitLine(standard);

        // This leaves headroom above the tallest bar; a maximum of 100 gives an axis top of 120.
        mChart.getAxisLeft().setAxisMaximum(max_value * 1.2f);
        mChart.getAxisLeft().setAxisMinimum(0);
        mChart.getAxisRight().setAxisMaximum(max_value * 1.2f);
        mChart.getAxisRight().setAxisMinimum(0);
        // Selects x = values.size() - 1 in data set 0, so the marker opens on that position once
        // the chart is drawn.
        mChart.highlightValue(values.size() - 1, 0);
        mChart.invalidate();

    }

    private void initLimitLine(float standard) {
    }

    @Override
    public void onSelected() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each tapped view opens its own screen; ids not listed in the switch do nothing.
     */
    @OnClick({R.id.tv_statistics, R.id.tv_heart_target, R.id.view_device_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_statistics:
                SportStatisticsActivity.start(getContext(), 0);
                break;
            case R.id.tv_heart_target:
                SportTargetActivity.start(getContext(), 1);
                break;
            case R.id.view_device_name:
                startActivity(new Intent(getContext(), WearRecordActivity.class));
                break;
        }
    }

    /*
     * 刷新数据
     * */
    public void refreshData() {
        // Each successful call replaces the target, range arrays, chart data and today's values,
        // then stops the refresh spinner; a failed call only stops the spinner.
        ApiMethods.getWeekHeartRate(new NewObserver<HeartRateItem.HeartRateResponse>(new NewHttpListener<HeartRateItem.HeartRateResponse>() {
            @Override
            protected void onNext(HeartRateItem.HeartRateResponse stepCaloriesResponse) {
                // binding variable 18: heart rate target
                binding.setVariable(BR.target, stepCaloriesResponse.data.target);
                // Thresholds and descriptions are kept so that later minute updates can recompute
                // the description without another request.
                mHeartRateRange = stepCaloriesResponse.data.heartRate;
                mHeartRateRangeDesc = stepCaloriesResponse.data.heartRateinfo;
                updateHeartRangeDesc();
                LogUtil.d(TAG, "getWeekHeartRate success: %s", stepCaloriesResponse);

                // The copy turns the HeartRateItem list into a List<IHeartRateCalories>, which the
                // chart helpers take; a List<HeartRateItem> cannot be passed as one.
                List<IHeartRateCalories> iStepCaloriesList = new ArrayList<>(stepCaloriesResponse.data.weekHeartRateList);
                // The cast holds because every element and the fallback are HeartRateItem. With no
                // entry for today the EMPTY item is used, whose target of 0 puts every bar on the
                // -1 side of the comparator.
                HeartRateItem today = (HeartRateItem) MPAndroidChartUtils.getToday(iStepCaloriesList, HeartRateItem.EMPTY);
                initData(iStepCaloriesList, today.targetHeartRate);
                // binding variables 10 and 9: today's item and today's not-worn minutes
                binding.setVariable(BR.today, today);
                binding.setVariable(BR.todayNotWearMinute, stepCaloriesResponse.data.todayNotWearMinute);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(HeartRateItem.HeartRateResponse stepCaloriesResponse) {
                LogUtil.d(TAG, "getWeekHeartRate fail: %s", stepCaloriesResponse);
                // The view can already be unbound when a failure arrives, so the layout field is
                // checked first.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }));
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        if (event.getCode() == EventCode.SYNC_HEART_RATE) {
            refreshData();
        } else if (event.getCode() == EventCode.UPDATE_LAST_MINUTE_DATA) {

            // Reads the newest minute sample kept by WearableService; a null sample leaves the
            // screen as it was.
            MinuteData minuteData = WearableService.getLastMinuteData();
            if (minuteData != null) {
                LogUtil.d(TAG, "update current heart rate, %d", minuteData.getHeartRate());
                mHeartRate.setText(String.valueOf(minuteData.getHeartRate()));
                // Storing the rate in ClingUtils makes onResume, DEVICE_CONNECTED and the range
                // description use the same latest value.
                ClingUtils.setLastHeartRate(minuteData.getHeartRate());
                updateHeartRangeDesc();
            }
        } else if (event.getCode() == EventCode.DEVICE_CONNECTED) {
            mHeartRate.setText(ClingUtils.getLastHeartRateString());
        }
    }

    /**
     * Picks the description for heartRate from parallel arrays: the first threshold strictly above
     * the rate selects the description at the same index. For ranges {60, 100} and descriptions
     * {a, b, c}, a rate of 75 skips 60, stops at 100 and returns b. A rate of 120 passes both
     * thresholds and returns c. Missing or empty arrays give "~".
     */
    private String getHeartRateRangeDesc(int heartRate, int[] heartRateRange, String[] heartRateRangeDesc) {
        if (heartRateRange != null && heartRateRange.length != 0 && heartRateRangeDesc != null && heartRateRangeDesc.length != 0) {
            // There must be strictly more descriptions than thresholds, so the final index is
            // reachable. Two thresholds with two descriptions return "~".
            if (heartRateRangeDesc.length <= heartRateRange.length) {
                return "~";
            }
            for (int i = 0; i < heartRateRange.length; i++) {
                if (heartRate < heartRateRange[i]) {
                    return heartRateRangeDesc[i];
                }
            }
            // A rate at or above every threshold takes the last description.
            return heartRateRangeDesc[heartRateRangeDesc.length - 1];
        } else {
            return "~";
        }
    }


}
