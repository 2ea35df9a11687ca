/*
 * Shows a week of sport calories as a bar chart, together with today's figures and ranking, and
 * reloads them on demand. onViewCreated binds the layout for data binding, wires pull-to-refresh
 * and calls refreshData, which asks the CaloriesPresenter for the rank and the weekly calories.
 * The answers arrive in showCaloriesRank and showCaloriesResponse, which write layout variables
 * and hand the list to initData to build the chart. initView loads the font and configures the
 * chart before any data is set. A reload also follows pull-to-refresh and any event whose code is
 * 5.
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
 * 卡路里Item的Fragment
 */
public class CalorieFragment extends MyBaseMVPFragment<CaloriesContract.View, CaloriesPresenter>
        implements CaloriesContract.View {

    private static final String TAG = "CalorieFragment";
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    protected Typeface mTfLight;
    /**
     * Data binding over the root view, set in onViewCreated; every show method writes layout
     * variables through it, so it must exist before the first reply arrives.
     */
    protected ViewDataBinding binding;

    @Override
    public CaloriesPresenter createPresenter() {
        return new CaloriesPresenter();
    }

    @Override
    protected void initView() {
        // Loaded before initChart because the x-axis typeface is read from this field there.
        mTfLight = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        initChart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before refreshData below so that showCaloriesRank and showCaloriesResponse find a
        // binding when results come back.
        binding = DataBindingUtil.bind(view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_text_green);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Initial load; later loads come from the swipe gesture and from receiveEvent.
        refreshData();
    }

    @OnClick({R.id.btn_calories_statistics, R.id.tv_target, R.id.view_rank})
    public void onClick(View view) {
        // All three targets open their screen with the same argument 2.
        switch (view.getId()) {
            case R.id.btn_calories_statistics:
                SportStatisticsActivity.start(getContext(), 2);
                break;
            case R.id.view_rank:
                SportRankActivity.start(getContext(), 2);
                break;
            case R.id.tv_target:
                SportTargetActivity.start(getContext(), 2);
                break;
        }
    }



    private void initChart() {
        // Shown until showCaloriesResponse either sets data or swaps this for the no-data text.
        mChart.setNoDataText(getString(R.string.chart_state_loading));
        mChart.getDescription().setEnabled(false);
        // Scaling is off on both axes and pinch zoom is off below, so the user cannot zoom the
        // chart.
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
        // A step of 1 with seven labels gives each whole x position its own label, formatted by
        // DateAxisValueFormatter.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);

        MarkerView mv = new CustomCharMarkerView(this.getContext()) {
            @Override
            protected String formatValue(int value) {
                // Marker text is the bar value followed by the calorie unit string; for example,
                // 320 becomes 320 plus that unit.
                return value + getResources().getString(R.string.target_unit_calories);
            }
        };
        mv.setChartView(mChart); // For bounds control

        // This is getAxisLeft again, so these are the left axis's final settings; its
        // setDrawGridLines(true) overrides the false set on it above.
        YAxis axisRight = mChart.getAxisLeft();
        axisRight.setDrawLabels(true);
        axisRight.setDrawGridLines(true);
        axisRight.setLabelCount(5, false);
        axisRight.setTextColor(getResources().getColor(R.color.gray_text));
        axisRight.setGridColor(getResources().getColor(R.color.chart_line));
        axisRight.setDrawAxisLine(false);


        // The right axis stays hidden, with no labels, grid or line, though initData still sets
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
     * Builds bar entries from the calorie list, colors them against target, scales both y axes,
     * selects the last position and redraws. If createYVals returns null, the chart is left as it
     * was.
     */
    void initData(List<IHeartRateCalories> calories, float target) {
        ArrayList<BarEntry> yVals1 = MPAndroidChartUtils.createYVals(calories);
        if (yVals1 == null) {
            return;
        }
        // maxValue starts at 0 and only grows, so the ceiling is never negative; for bars 200, 450
        // and 380 it ends at 450.
        float maxValue = 0;
        for (BarEntry barEntry : yVals1) {
            maxValue = Math.max(maxValue, barEntry.getY());
        }
        // The comparator returns -1 when a bar's value reaches target and 1 when it is below. With
        // target 300, bars of 300 and 350 give -1 and a bar of 200 gives 1. getBarColors returns
        // the array passed to setColors.
        int[] colors = MPAndroidChartUtils.getBarColors(yVals1, new Comparable<Float>() {
            @Override
            public int compareTo(@NonNull Float o) {
                return target <= o ? -1 : 1;
            }
        });
        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "Data Set");
        set1.setColors(colors);
        // Value labels are off; the marker shows a bar's value when it is selected.
        set1.setDrawValues(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // Each bar takes 0.3 of one x unit, leaving gaps between bars.
        data.setBarWidth(0.3f);
        mChart.setData(data);
        initLimitLine(target);
        // Both axes run from 0 to 20% above the tallest bar and share one range so they line up; a
        // top value of 450 gives a ceiling of 540.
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
        // Only code 5 reloads; other events are ignored.
        if (event.getCode() == 5) {
            refreshData();
        }
    }

    @Override
    public int getLayoutId() {
        // CaloriesFragment uses the same layout, so both bind the same ids and variables.
        return R.layout.fragment_sport_calorii;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Sends both requests back to back without waiting; each result is handled by its own show
     * method, so neither display depends on the other.
     */
    public void refreshData() {
        LogUtil.d(TAG, "start getWeekSportCalories");
        getPresenter().getCaloriesRank();
        getPresenter().getWeekSportCalories();
    }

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
        // Stops the pull-to-refresh spinner along with the dialog.
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void showCaloriesResponse(CaloriesDataContract.CaloriesItem.CaloriesResponse response) {
        // Stops the spinner first, so it ends on both the empty and the non-empty path.
        mSwipeRefreshLayout.setRefreshing(false);
        binding.setVariable(BR.target, response.data.target);
        binding.setVariable(BR.baseCalories, response.data.baseCalory);
        // An empty week only swaps the placeholder text; data already on the chart stays.
        if (response.data.sportCalories.isEmpty()) {
            mChart.setNoDataText(getString(R.string.chart_state_no_data));
            mChart.invalidate();
        } else {
            // Copying into a List<IHeartRateCalories> gives the helpers the interface type, which
            // a List<CaloriesItem> cannot be passed as.
            List<IHeartRateCalories> cloneList = new ArrayList<>(response.data.sportCalories);
            // getToday gets EMPTY as its fallback; that item's targetCalories is 0, so if it comes
            // back, every non-negative bar counts as reaching target.
            CaloriesDataContract.CaloriesItem item = (CaloriesDataContract.CaloriesItem) MPAndroidChartUtils.getToday(cloneList, CaloriesDataContract.CaloriesItem.EMPTY);
            initData(cloneList, item.targetCalories);
            // today and rank are only updated when the week has data.
            binding.setVariable(BR.today, item);
            binding.setVariable(BR.rank, response.data.todayRank);
        }
    }
}
