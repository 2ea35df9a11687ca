/*
 * Draws the calorie trend as a bar chart with one bar per list element. It shows at most seven
 * bars at a time, scrolled to the end of the list, and turns a tap on a bar into an event that
 * carries that element's full date. As in the today chart, showData stores the data and draws only
 * once the chart is bound, and initView replays any data already stored. A tap looks up the bar's
 * x position in that same stored list, so the bars drawn and the dates read on tap always come
 * from one list.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie;

import android.graphics.Color;
import android.graphics.Typeface;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.main.sport.custom.BeeMarkerView;
import com.obdania.bee.mvp.main.sport.custom.CalorieTrendDayDateStatisticsAxisValueFormatter;
import com.obdania.bee.mvp.main.sport.custom.DateAxisValueFormatter;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTrendsChartsData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CalorieTrendChartsFratment extends BaseFragment implements OnChartValueSelectedListener {
    @BindView(R.id.chart)
    BarChart mChart;

    /**
     * Loaded in initView and used for x labels and value text. It is null before initView runs.
     */
    private Typeface mTfLight;

    @Override
    protected void initView() {
        mTfLight = Typeface.createFromAsset(getContext().getAssets(),
                "OpenSans-Light.ttf");
        initCharts();
        // 数据可能先于页面视图到达，视图建好后再画
        if (calorieTrendsChartsData != null) showData(calorieTrendsChartsData);
    }

    private void initCharts() {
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
        xAxis.setLabelCount(7);
        // This formatter is shared with the marker below. showData later swaps the axis formatter
        // for one built from the data, while the marker keeps this one.
        DateAxisValueFormatter dateAxisValueFormatter = new DateAxisValueFormatter(mChart);
        xAxis.setValueFormatter(dateAxisValueFormatter);
        // The marker shows details for a selected bar. It must know its chart view before
        // setMarker attaches it.
        BeeMarkerView mv = new BeeMarkerView(getContext(), dateAxisValueFormatter);
        mv.setChartView(mChart);

        YAxis leftYAxis = mChart.getAxisLeft();
        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setDrawAxisLine(true);

        YAxis rightYAxis = mChart.getAxisRight();
        rightYAxis.setDrawLabels(false);
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setDrawAxisLine(false);
        //        图表动画
        mChart.animateY(2500);
        //   去掉图例
        mChart.getLegend().setEnabled(false);

        initLimitLine();

        mChart.setMarker(mv);


        // At most seven x units show at a time, and the rest is reached by scrolling. showData
        // sets this again after data exists and then scrolls to the last index.
        mChart.setVisibleXRangeMaximum(7);
        mChart.moveViewToX(232);

    }

    private void initLimitLine() {
    }
    /**
     * The list drawn last. onValueSelected reads it to map a tapped bar back to its date.
     */
    private CalorieTrendsChartsData calorieTrendsChartsData;

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // A bar's x value is its list index, since bar i is built from element i. So x 3 reads the
        // fourth element's full date.
        int x = (int) e.getX();
        String fullDate = calorieTrendsChartsData.getData().get(x).getFullDate();

        // Posted on the default bus. Any subscriber for this event type receives the selected date
        // string.
        EventBus.getDefault().post(new OnValueSelectedEvent(fullDate));
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * The class is package-private, so only code in this package can name the type to subscribe to
     * it.
     */
    class OnValueSelectedEvent {
        public String date;

        public OnValueSelectedEvent(String date) {
            this.date = date;
        }
    }
    /**
     * Unlike the today chart, the bar count follows the list: 30 elements give 30 bars at x 0 to
     * 29.
     */
    public void showData(CalorieTrendsChartsData calorieTrendsChartsData) {
        this.calorieTrendsChartsData = calorieTrendsChartsData;
        if (mChart == null) return;

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        List<CalorieTrendsChartsData.DataBean> data = calorieTrendsChartsData.getData();
        int maxYval = 0;

        for (int i = 0; i < data.size(); i++) {
            int val = data.get(i).getSportCalories();
            if (maxYval < val) {
                maxYval = val;
            }
            yVals1.add(new BarEntry(i, val));
        }
        // Replaces the date formatter set in initCharts with one that labels the bars from this
        // list.
        CalorieTrendDayDateStatisticsAxisValueFormatter dayDateStatisticsAxisValueFormatter = new CalorieTrendDayDateStatisticsAxisValueFormatter(mChart, data);
        mChart.getXAxis().setValueFormatter(dayDateStatisticsAxisValueFormatter);
        // Both the data and the chart are told of the change, so the chart's x range follows the
        // new list length when the set is reused.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "DataSet 1");
            set1.setHighLightColor(Color.rgb(244, 117, 117));// 点击高亮显示的柱子 颜色
            set1.setColor(Color.parseColor("#05c665"));

            BarData barData = new BarData(set1);
            barData.setValueTypeface(mTfLight);
            barData.setValueTextSize(9f);

            // Each bar takes 0.3 of its x unit, which leaves gaps between neighbouring bars.
            barData.setBarWidth(0.3f);
            barData.setDrawValues(false);

            mChart.setData(barData);

        }
        // The tap listener is attached only here, so taps before the first showData post no event.
        mChart.setOnChartValueSelectedListener(this);

        YAxis leftAxis = mChart.getAxisLeft();
        // The top is 10% above the tallest bar. A maximum of 500 puts both axis tops at 550.
        leftAxis.setAxisMaximum(maxYval * 1.1f);
        mChart.getAxisLeft().setAxisMinimum(0);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setAxisMaximum(maxYval * 1.1f);
        mChart.getAxisRight().setAxisMinimum(0);
        // Set again now that data exists. The view is then moved to the last index, so the final
        // bars are in view.
        mChart.setVisibleXRangeMaximum(7);
        mChart.moveViewToX(data.size() - 1);
        mChart.invalidate();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain a BarChart with id chart, which the view binding requires.
        return R.layout.fragment_step_charts_trend;
    }
}
