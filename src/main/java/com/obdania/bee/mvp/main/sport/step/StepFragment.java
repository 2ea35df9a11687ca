/*
 * Shows the user's step activity: a bar chart of recent days, an arc showing today's steps as a
 * share of the target, and best-record values pushed through data binding. initView loads the
 * typeface, configures the chart and calls refreshData. A swipe-to-refresh or an event with code 4
 * calls it again. refreshData sends two independent requests. The best-recording reply is bound as
 * recording. The step-number reply is bound as daysData and todayData, sets the arc and feeds
 * initData. initData places day records into consecutive day slots, starting six days before
 * today, and colours the bars against the target.
 */
package com.obdania.bee.mvp.main.sport.step;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.BR;
import com.obdania.bee.R;
import com.obdania.bee.common.util.DateUtils;
import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.common.view.circleprogress.SportDesProgress;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.TabFragment;
import com.obdania.bee.mvp.main.sport.custom.DateAxisValueFormatter;
import com.obdania.bee.mvp.main.sport.eventbus.Event;
import com.obdania.bee.mvp.main.sport.mpchart.CustomCharMarkerView;
import com.obdania.bee.mvp.main.sport.rank.SportRankActivity;
import com.obdania.bee.mvp.main.sport.statistics.SportStatisticsActivity;
import com.obdania.bee.mvp.main.sport.target.SportTargetActivity;
import com.obdania.bee.mvp.main.sport.util.MPAndroidChartUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class StepFragment extends TabFragment {

    private static final String TAG = "StepFragment";

    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.arc_progress)
    SportDesProgress sportDesProgress;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Must be loaded before initChart runs, because initChart passes it to the x-axis labels.
     */
    protected Typeface mTfLight;

    /**
     * Assigned in onViewCreated. Both request callbacks write their replies into it by BR
     * variable.
     */
    private ViewDataBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_step;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Loaded first because initChart, on the next line, reads this field.
        mTfLight = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        initChart();
        refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DataBindingUtil.bind(view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_text_green);
        // A pull re-runs both requests. Only the best-recording callbacks stop the spinner, on
        // success or on error.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    @Override
    public void onSelected() {

    }

    @OnClick(R.id.tv_target)
    public void onViewClicked() {

    }

    private void initChart() {
        // Shown until initData gives the chart data. It is replaced by the no-data text when the
        // day list comes back empty.
        mChart.setNoDataText(getString(R.string.chart_state_loading));
        // no description text
        mChart.getDescription().setEnabled(false);

        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);

        mChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        mChart.getAxisLeft().setDrawGridLines(false);


        DateAxisValueFormatter xAxisFormatter =
                new DateAxisValueFormatter(mChart);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        // The x values are the slot indices 0, 1, 2 and so on from initData. A granularity of 1
        // keeps one label per day slot, and up to seven labels fit a week.
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);

        // The marker shows a bar's integer value followed by the step unit string, for example
        // 8500 followed by the unit text.
        MarkerView chartMark = new CustomCharMarkerView(getContext()) {
            @Override
            protected String formatValue(int value) {
                return value + getResources().getString(R.string.target_unit_step);
            }
        };
        chartMark.setChartView(mChart);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setLabelCount(5, false);
        yAxis.setTextColor(getResources().getColor(R.color.gray_text));
        yAxis.setGridColor(getResources().getColor(R.color.chart_line));
        yAxis.setDrawAxisLine(false);

        YAxis yAxisRight = mChart.getAxisRight();
        yAxisRight.setDrawLabels(false);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setDrawAxisLine(false);

        // The bars grow upward over 2500 milliseconds whenever the chart is drawn after this.
        mChart.animateY(2500);

        mChart.getLegend().setEnabled(false);

        mChart.setMarker(chartMark);
    }

    /**
     * Returns the first record whose recordDate lies in [start of today, start of today + 86400000
     * ms), that is, within 24 hours. A later record on the same day is ignored, and EMPTY is
     * returned when none matches. Callers must make sure dayDatas is non-null, which the
     * stepNumber callback checks first.
     */
    private StepDataContract.StepDayData getTodyData(StepDataContract.StepDayData.StepDayResponse data) {
        long todayTimeStamp = DateUtils.getToday().getTime();
        for (StepDataContract.StepDayData itemData : data.data.dayDatas) {
            if (itemData.recordDate >= todayTimeStamp && itemData.recordDate < todayTimeStamp + 86400000L) {
                return itemData;
            }
        }
        return StepDataContract.StepDayData.EMPTY;
    }

    /**
     * Each view opens its own screen with a fixed integer argument: statistics with 1, target with
     * 0, rank with 1.
     */
    @OnClick({R.id.btn_step_statistics, R.id.tv_target, R.id.view_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_step_statistics:
                SportStatisticsActivity.start(getContext(), 1);
                break;
            case R.id.tv_target:
                SportTargetActivity.start(getContext(), 0);
                break;
            case R.id.view_rank:
                SportRankActivity.start(getContext(), 1);
                break;
        }
    }

    /**
     * The two requests are independent, so either reply can arrive first and one can fail without
     * affecting the other.
     */
    public void refreshData() {
        LogUtil.d(TAG, "start get highestRecording");
        ApiMethods.highestRecording(new NewObserver<>(new NewHttpListener<StepDataContract.Recording.BestRecordingResponse>() {
            @Override
            protected void onNext(StepDataContract.Recording.BestRecordingResponse data) {
                LogUtil.d(TAG, "get highestRecording success -> %s", data);
                binding.setVariable(BR.recording, data);
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(StepDataContract.Recording.BestRecordingResponse data) {
                LogUtil.e(TAG, "get highestRecording error ->%s", data);
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        }));

        ApiMethods.stepNumber(new NewObserver<>(new NewHttpListener<StepDataContract.StepDayData.StepDayResponse>() {
            @Override
            protected void onNext(StepDataContract.StepDayData.StepDayResponse data) {
                LogUtil.d(TAG, "get stepNumber success -> %s", data);
                // The reply may come after the user left the screen and this page was detached.
                if (!isAdded()) return;
                binding.setVariable(BR.daysData, data);
                // With no days, daysData has already been bound, but the arc, todayData and the
                // bars are left unchanged and only the placeholder text changes.
                if (data.data.dayDatas == null || data.data.dayDatas.isEmpty()) {
                    mChart.setNoDataText(getString(R.string.chart_state_no_data));
                    mChart.invalidate();
                    return;
                }
                StepDataContract.StepDayData todayData = getTodyData(data);
                binding.setVariable(BR.todayData, todayData);
                // Avoids dividing by a zero target. The arc simply shows 0 in that case.
                if (data.data.target.getWsteps() == 0)
                    sportDesProgress.setProgress(0);
                else {
                    // Percentage capped at 100. For example, 6500 steps against a target of 10000
                    // gives 65, and 12000 steps gives 120, which is capped to 100.
                    float arcProgress = Math.min(todayData.totalSteps * 100f / data.data.target.getWsteps(), 100);
                    sportDesProgress.setProgress(arcProgress);
                }

                initData(data.data.dayDatas, data.data.target.getWsteps());
            }

            @Override
            protected void onError(StepDataContract.StepDayData.StepDayResponse data) {
                LogUtil.d(TAG, "get stepNumber fail -> %s", data);
            }
        }));
    }

    /**
     * Assumes records are sorted by ascending recordDate. Each slot is one 86400000 ms day, and
     * count is the bar's x index. The number of bars ends at the slot of the last usable record,
     * so it can be fewer than seven. For example, with the window starting Monday and records for
     * Monday (3000) and Wednesday (5000), the loop produces (0,3000), then (1,0), then (2,5000).
     */
    void initData(List<StepDataContract.StepDayData> data, final int standard) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // start of the day six days before today
        long todayTimeMillis = DateUtils.getToday().getTime() - 518400000L;

        ArrayList<BarEntry> yVals = new ArrayList<>();
        float max = 0;
        for (int i = 0, count = 0, size = data.size(); i < size; i++) {
            StepDataContract.StepDayData day = data.get(i);
            long toTimeMillis = todayTimeMillis + 86400000L;
            if (day.recordDate >= todayTimeMillis && day.recordDate < toTimeMillis) {//符合范围
                yVals.add(new BarEntry(count, day.totalSteps));
                max = Math.max(max, day.totalSteps);

            } else if (day.recordDate >= todayTimeMillis) {//在当前区间之后
                yVals.add(new BarEntry(count, 0));
                // Re-reads the same record against the next slot, so each missing day becomes a
                // zero bar until the record fits.
                i--;
            } else {//在当前区间之前
                // Skips the record without advancing the slot. Records older than the window, and
                // a second record for a day already filled, are dropped.
                continue;
            }
            todayTimeMillis += 86400000L;
            count++;
        }

        // Returns -1 when the bar value is at or above standard, and 1 when it is below. For
        // example, with a standard of 8000, 8000 gives -1 and 7999 gives 1.
        Comparable<Float> gt = new Comparable<Float>() {//基准点之上,基准点之下

            @Override
            public int compareTo(@NonNull Float o) {
                return standard <= o ? -1 : 1;
            }
        };
        int[] colors = MPAndroidChartUtils.getBarColors(yVals, gt);
        BarDataSet set1 = new BarDataSet(yVals, "Data Set");
        set1.setColors(colors);
        set1.setDrawValues(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData singleBarData = new BarData(dataSets);
        // Each bar occupies 0.3 of the one-unit gap between day slots.
        singleBarData.setBarWidth(.3f);

        mChart.setData(singleBarData);

        initLimitLine(standard);

        // Leaves 20% headroom above the tallest day, for example a top of 12000 for a maximum of
        // 10000. The hidden right axis gets the same range so both axes share one scale.
        mChart.getAxisLeft().setAxisMaximum(max * 1.2f);
        mChart.getAxisLeft().setAxisMinimum(0);
        mChart.getAxisRight().setAxisMaximum(max * 1.2f);
        mChart.getAxisRight().setAxisMinimum(0);

        // Highlights the last bar added, which is the most recent slot, so the marker opens on it.
        mChart.highlightValue(yVals.size() - 1, 0);

        mChart.invalidate();
    }

    private void initLimitLine(float limit) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void receiveEvent(Event o) {
        // Any event code other than 4 is ignored.
        if (o.getCode() == 4)
            refreshData();
    }
}
