/*
 * Displays a week of sport calories as a bar chart alongside today's values and rank, reloading
 * when asked. onViewCreated creates the data binding, sets up pull-to-refresh and calls
 * refreshData, which asks the CaloriesPresenter for the rank and the weekly list. The replies come
 * back through showCaloriesRank and showCaloriesResponse, which set layout variables and pass the
 * list to initData to draw the bars. initView sets the font and chart style before data is set. A
 * reload also follows pull-to-refresh and bus events with code 5, and a calories reply that
 * arrives once the fragment is no longer added is dropped.
 */
package com.obdania.bee.mvp.main.sport.calorie;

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
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.mvp.main.sport.common.IHeartRateCalories;
import com.obdania.bee.mvp.main.sport.common.MyBaseMVPFragment;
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

/**
 * 卡路里图表的Fragment
 */

public class CaloriesFragment extends MyBaseMVPFragment<CaloriesContract.View, CaloriesPresenter>
        implements CaloriesContract.View {

    private static final String TAG = "CalorieFragment";
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    protected Typeface mTfLight;
    /**
     * Data binding over the root view, assigned in onViewCreated; the show methods write layout
     * variables through it, so it has to exist before any reply.
     */
    protected ViewDataBinding binding;

    @Override
    public CaloriesPresenter createPresenter() {
        return new CaloriesPresenter();
    }

    @Override
    protected void initView() {
        // Must come before initChart, which applies this typeface to the x-axis labels.
        mTfLight = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        initChart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the refreshData call below, so replies can be written into the layout.
        binding = DataBindingUtil.bind(view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_text_green);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // First load; pull-to-refresh and receiveEvent trigger later ones.
        refreshData();
    }

    @OnClick({R.id.btn_calories_statistics, R.id.tv_target, R.id.view_rank})
    public void onClick(View v) {
        // Each target starts its screen with the same argument 2.
        switch (v.getId()) {
            case R.id.btn_calories_statistics:
                SportStatisticsActivity.start(getContext(),2);
                break;
            case R.id.view_rank:
                SportRankActivity.start(getContext(),2);
                break;
            case R.id.tv_target:
                SportTargetActivity.start(getContext(),2);
                break;
        }
    }



    private void initChart() {
        // Stays until showCaloriesResponse sets data or replaces it with the no-data text.
        mChart.setNoDataText(getString(R.string.chart_state_loading));
        mChart.getDescription().setEnabled(false);
        // Scaling on both axes is off, as is pinch zoom below, so the chart cannot be zoomed.
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        DateAxisValueFormatter xAxisFormatter = new DateAxisValueFormatter(mChart);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        // A step of 1 with seven labels puts one label on each whole x position, formatted by
        // DateAxisValueFormatter.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);

        MarkerView mv = new CustomCharMarkerView(this.getContext()) {
            @Override
            protected String formatValue(int value) {
                // Marker text is the bar value followed by the calorie unit string; for example,
                // 410 becomes 410 plus that unit.
                return value + getResources().getString(R.string.target_unit_calories);
            }
        };
        mv.setChartView(mChart); // For bounds control

        // This is getAxisLeft again, so these calls give the left axis its final look;
        // setDrawGridLines(true) here overrides the earlier false.
        YAxis axisRight = mChart.getAxisLeft();
        axisRight.setDrawLabels(true);
        axisRight.setDrawGridLines(true);
        axisRight.setLabelCount(5, false);
        axisRight.setTextColor(getResources().getColor(R.color.gray_text));
        axisRight.setGridColor(getResources().getColor(R.color.chart_line));
        axisRight.setDrawAxisLine(false);


        // The right axis stays invisible, without labels, grid or line, though initData still sets
        // its range.
        YAxis leftAxis2 = mChart.getAxisRight();
        leftAxis2.setDrawLabels(false);
        leftAxis2.setDrawGridLines(false);
        leftAxis2.setDrawAxisLine(false);

        mChart.animateY(2500);
        mChart.getLegend().setEnabled(false);
        mChart.setMarker(mv);
    }

    private void initLimitLine(float limit) {
    }

    /**
     * Turns the calorie list into bars, colors them by target, sets both y ranges, selects the
     * last position and redraws. If createYVals returns null, nothing on the chart changes.
     */
    void initData(List<IHeartRateCalories> calories, float target) {
        ArrayList<BarEntry> yVals1 = MPAndroidChartUtils.createYVals(calories);
        if (yVals1 == null) {
            return;
        }
        // maxValue starts at 0 and only grows, so the axis top is never negative; for bars 120,
        // 610 and 300 it ends at 610.
        float maxValue = 0;
        for (BarEntry barEntry : yVals1) {
            maxValue = Math.max(maxValue, barEntry.getY());
        }
        // The comparator returns -1 for a bar at or above target and 1 for one below. With target
        // 500, bars of 500 and 610 give -1 and a bar of 120 gives 1. getBarColors returns the
        // array given to setColors.
        int[] colors = MPAndroidChartUtils.getBarColors(yVals1, new Comparable<Float>() {
                    @Override
                    public int compareTo(@NonNull Float o) {
                        return target <= o ? -1 : 1;
                    }
                });
        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "Data Set");
        set1.setColors(colors);
        // No value text on bars; selecting a bar shows its value in the marker.
        set1.setDrawValues(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // Bars are 0.3 of an x unit wide, leaving space between neighbours.
        data.setBarWidth(0.3f);
        mChart.setData(data);
        initLimitLine(target);
        // Both axes span 0 to 20% above the tallest bar and share one range so they line up; a top
        // value of 610 gives a ceiling of 732.
        mChart.getAxisLeft().setAxisMaximum(maxValue * 1.2f);
        mChart.getAxisLeft().setAxisMinimum(0.0f);
        mChart.getAxisRight().setAxisMaximum(maxValue * 1.2f);
        mChart.getAxisRight().setAxisMinimum(0.0f);
        // Selects x = size - 1 in data set 0 (6 for seven entries), so the marker opens there.
        mChart.highlightValue(yVals1.size() - 1, 0);
        mChart.invalidate();
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only code 5 triggers a reload; other codes are ignored.
        if (event.getCode() == 5) {
            refreshData();
        }
    }

    @Override
    public int getLayoutId() {
        // CalorieFragment uses the same layout, so both bind the same ids and variables.
        return R.layout.fragment_sport_calorii;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Starts both requests without waiting on either; each reply is handled by its own show
     * method, so neither display depends on the other.
     */
    public void refreshData() {
        LogUtil.d(TAG, "start getWeekSportCalories");
        getPresenter().getCaloriesRank();
        getPresenter().getWeekSportCalories();
    }

    /**
     * 当前屏幕显示
     */
    @Override
    public void onSelected() {

    }

    @Override
    public void showCaloriesRank(CaloriesDataContract.CaloriesRankResponse rankResponse) {
        // Exposes the whole rank wrapper to the layout as rankData.
        binding.setVariable(BR.rankData, rankResponse.data);
    }

    @Override
    public void showProgress() {
        DialogManager.getInstance().showCommonLoadingDialog(getActivity());
    }

    @Override
    public void hideProgress() {
        DialogManager.getInstance().hideCommonLoadingDialog();
        // Stops the swipe spinner together with the dialog.
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void showCaloriesResponse(CaloriesDataContract.CaloriesItem.CaloriesResponse response) {
        // The reply may come after the user left the screen and this page was detached.
        if (!isAdded()) return;
        // Stopped before the branch, so the spinner ends whether or not the week has data.
        mSwipeRefreshLayout.setRefreshing(false);
        binding.setVariable(BR.target, response.data.target);
        binding.setVariable(BR.baseCalories, response.data.baseCalory);
        // For an empty week only the placeholder text changes; bars already on the chart remain.
        if (response.data.sportCalories.isEmpty()) {
            mChart.setNoDataText(getString(R.string.chart_state_no_data));
            mChart.invalidate();
        } else {
            // Copying into a List<IHeartRateCalories> gives the helpers the interface type, which
            // a List<CaloriesItem> cannot be passed as.
            List<IHeartRateCalories> cloneList = new ArrayList<>(response.data.sportCalories);
            // EMPTY is passed to getToday as the fallback; its targetCalories is 0, so if it is
            // returned, every non-negative bar counts as reaching target.
            CaloriesDataContract.CaloriesItem item = (CaloriesDataContract.CaloriesItem) MPAndroidChartUtils.getToday(cloneList, CaloriesDataContract.CaloriesItem.EMPTY);
            initData(cloneList, item.targetCalories);
            // today and rank are only updated on the non-empty path.
            binding.setVariable(BR.today, item);
            binding.setVariable(BR.rank, response.data.todayRank);
        }
    }
}
