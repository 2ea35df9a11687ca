/*
 * Draws a bar chart of step values for one day from a list of per-slot entries. The host calls
 * showData, which stores the list and, once the chart view exists, fills a fixed 96-slot data set.
 * initView sets up axes and styling, then replays any list that arrived before the view. Repeated
 * calls reuse the chart's first data set instead of building a new one.
 */
package com.obdania.bee.mvp.main.sport.statistics.step;

import android.graphics.Color;
import android.graphics.Typeface;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.main.sport.custom.DayDateStatisticsAxisValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class StepTodayChartsFratment extends BaseFragment {
    @BindView(R.id.chart)
    BarChart mChart;
    /**
     * Loaded from assets in initView before initCharts applies it to the axis labels.
     */
    private Typeface mTfLight;
    /**
     * Last list from showData, kept so initView can draw it if it arrived before the chart was
     * bound.
     */
    private List<StepTodayRespone.DataBean.MinuteBean> mMinute;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_charts_today;
    }

    @Override
    protected void initView() {
        mTfLight = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        initCharts();
        // 数据可能先于页面视图到达，视图建好后再画
        if (mMinute != null) showData(mMinute);
    }

    private void initCharts() {
        mChart.setNoDataText(getString(R.string.chart_state_loading));
        mChart.getDescription().setEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);
        // Value labels are drawn only while fewer than 60 entries are visible; with 96 bars they
        // stay hidden, and setData also turns them off.
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        // no shadow behind the bars
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        mChart.getAxisLeft().setDrawGridLines(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //显示坐标
        xAxis.setDrawLabels(true);
        //坐标字体
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole slot indexes; with three labels over 96 bars, only
        // a few slots are named.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(3);

        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setLabelCount(4);
        axisLeft.setAxisMinimum(0f);

        YAxis axisRight = mChart.getAxisRight();
        axisRight.setDrawLabels(false);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setAxisMinimum(0f);

        mChart.animateY(2500);
        mChart.getLegend().setEnabled(false);
        initLimitLine();
    }

    /**
     * Builds count entries at x positions 0 to count-1, taking each y from the list and padding
     * missing slots with 0; list entries past count are ignored. For example, a list of 40 gives
     * bars 0 to 39 from the data and bars 40 to 95 at zero.
     */
    private void setData(int count, List<StepTodayRespone.DataBean.MinuteBean> list) {

        ArrayList<BarEntry> values = new ArrayList<>();
        // Tracks the largest value so both y axes can be capped at 10 percent above it; a peak of
        // 500 gives a top of 550.
        float maxValue = 0;
        for (int i = 0; i < count; i++) {
            if (i < list.size()) {
                float val = (float) list.get(i).getAvgstepNumber();

                if (maxValue < val) {
                    maxValue = val;
                }
                // Negative values are logged but still plotted.
                if (val < 0) {
                    Logger.t(TAG).e("setData():"+val);
                }
                values.add(new BarEntry(i, val));
            } else {
                values.add(new BarEntry(i, 0f));
            }
        }
        //设置坐标的显示
        DayDateStatisticsAxisValueFormatter formatter = new DayDateStatisticsAxisValueFormatter(mChart,list);
        mChart.getXAxis().setValueFormatter(formatter);

        BarDataSet set1;

        // Once a data set exists, its values are replaced in place, so the colors and styling in
        // the else branch apply only on the first call.
        if (mChart.getData() != null &&
            mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
        } else {
            set1 = new BarDataSet(values, "DataSet 1");
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setColor(Color.parseColor("#05c665"));
            set1.setBarBorderWidth(1f);
            set1.setBarBorderColor(Color.WHITE);
            BarData data = new BarData(set1);
            data.setValueTypeface(mTfLight);
            data.setValueTextSize(9f);
            data.setDrawValues(false);
            mChart.setData(data);
        }
        //设置Y轴的显示范围
        mChart.getAxisLeft().setAxisMaximum(maxValue * 1.1f);
        mChart.getAxisLeft().setAxisMinimum(0f);
        mChart.getAxisRight().setAxisMaximum(maxValue * 1.1f);
        mChart.getAxisRight().setAxisMinimum(0f);
        mChart.invalidate();
    }

    public void showData(List<StepTodayRespone.DataBean.MinuteBean> minute) {
        mMinute = minute;
        // Before initView binds the chart, the list is only stored; after that, 60*24/15 = 96
        // slots are drawn.
        if (mChart == null) return;
        setData(60 * 24 / 15, minute);
    }

    private void initLimitLine() {
    }

}
