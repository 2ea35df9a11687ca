/*
 * Draws one day's calorie figures as a bar chart with a fixed number of bars. showData can be
 * called before or after the view is built: it always stores the data, and it draws only once the
 * chart is bound. initView styles the chart and then replays any stored data. setData turns the
 * list into 96 bars, filling missing slots with zero bars, and sets the x-axis label formatter
 * from the same list. It reuses the chart's data set when one exists, and sets both y-axes to run
 * from zero to five times the tallest bar.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie;

import android.graphics.Color;
import android.graphics.Typeface;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.main.sport.custom.DayDateStatisticsAxisValueFormatter;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTodayChartsData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CalorieTodayChartsFratment extends BaseFragment {


    @BindView(R.id.chart)
    BarChart mChart;

    /**
     * Light typeface loaded in initView and used for x labels and value text. It is null until
     * initView runs.
     */
    private Typeface mTfLight;
    /**
     * Latest data passed to showData, kept so initView can draw it if it arrived before the chart
     * was bound.
     */
    private CalorieTodayChartsData mData;

    @Override
    protected void initView() {
        mTfLight = Typeface.createFromAsset(getContext().getAssets(),
                "OpenSans-Light.ttf");
        initCharts();
        // 数据可能先于页面视图到达，视图建好后再画
        if (mData != null) showData(mData);
    }

    private void initCharts() {
        // This text shows until setData gives the chart its first data set.
        mChart.setNoDataText(getString(R.string.chart_state_loading));
        mChart.getDescription().setEnabled(false);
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

        //  图表
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);

        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        // Asks for about three x labels across all the bars. The formatter set in setData decides
        // their text.
        xAxis.setLabelCount(3);

        YAxis leftYAxis = mChart.getAxisLeft();
        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setLabelCount(4);
        // Both axes start at zero here. setData sets their tops later from the data.
        leftYAxis.setAxisMinimum(0);

        YAxis rightYAxis = mChart.getAxisRight();
        rightYAxis.setDrawLabels(false);
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setDrawAxisLine(false);
        rightYAxis.setAxisMinimum(0);
        //        图表动画
        mChart.animateY(2500);
        //   去掉图例
        mChart.getLegend().setEnabled(false);

        initLimitLine();

    }

    /**
     * count fixes the number of bars whatever the list length. Slot i takes the average sport
     * calories of element i if the list has one, and a zero bar otherwise. A list of 10 gives 10
     * real bars and 86 empty ones. Elements at or past count are not drawn.
     */
    private void setData(int count, List<CalorieTodayChartsData.DataBean> data) {

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        float maxYval = 0;

        for (int i = 0; i < count; i++) {
            if (i < data.size()) {

                float val = data.get(i).getAvgSportCalories();
                if (maxYval < val) {
                    maxYval = val;
                }
                // A negative value is logged but still drawn as given.
                if (val < 0){
                    Logger.t(TAG).e("setData():" + val);
                }
                yVals1.add(new BarEntry(i, val));
            } else {
                yVals1.add(new BarEntry(i, 0));
            }


        }
        // A new formatter is built on every call, so the labels follow the list just passed in.
        DayDateStatisticsAxisValueFormatter dayDateStatisticsAxisValueFormatter = new DayDateStatisticsAxisValueFormatter(mChart, data);
        mChart.getXAxis().setValueFormatter(dayDateStatisticsAxisValueFormatter);

        // If the chart already holds a data set, only its entries are replaced, which keeps the
        // colour and border set below. A new set is built only on the first drawing.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "DataSet 1");

            set1.setHighLightColor(Color.rgb(244, 117, 117));// 点击高亮显示的柱子 颜色
            set1.setColor(Color.parseColor("#05c665"));

            // 设置边框
            set1.setBarBorderWidth(1f);//柱子边框大小
            set1.setBarBorderColor(Color.WHITE);//柱子边框为白色

            BarData data1 = new BarData(set1);
            data1.setValueTypeface(mTfLight);
            data1.setValueTextSize(9f);
            data1.setDrawValues(false);

            mChart.setData(data1);


        }
        YAxis leftAxis = mChart.getAxisLeft();
        // The top is five times the tallest bar. With a tallest value of 40, the axes run from 0
        // to 200 and the bars fill the lower fifth.
        leftAxis.setAxisMaximum(maxYval * 5);
        mChart.getAxisLeft().setAxisMinimum(0);

        YAxis rightAxis = mChart.getAxisRight();
        // The hidden right axis gets the same range, so both sides stay equal.
        rightAxis.setAxisMaximum(maxYval * 5);
        mChart.getAxisRight().setAxisMinimum(0);
        mChart.invalidate();
    }

    /**
     * Stores the data first, then returns if the view is not bound yet. The argument must be
     * non-null once the chart is bound, because its list is read at once.
     */
    public void showData(CalorieTodayChartsData calorieTodayChartsData) {
        mData = calorieTodayChartsData;
        if (mChart == null) return;
        // Always asks for 96 bars, whatever the list length.
        setData(96, calorieTodayChartsData.getData());
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain a BarChart with id chart, because the view binding requires it.
        return R.layout.fragment_step_charts_today;
    }

    private void initLimitLine() {
    }
}
