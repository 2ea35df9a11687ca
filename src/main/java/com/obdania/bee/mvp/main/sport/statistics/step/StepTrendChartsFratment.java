/*
 * Fragment that draws a step trend as a bar chart, one bar per record, and posts a tapped bar's
 * date over EventBus. setData caches each response, and initView replays a cached one after
 * styling the chart, so data arriving before or after the view ends in the same chart. Bar x = i
 * stands for list item i; onValueSelected reverses that index to find the record and posts its
 * date as yyyy-MM-dd.
 */
package com.obdania.bee.mvp.main.sport.statistics.step;

import android.graphics.Color;
import android.graphics.Typeface;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.common.util.DateUtils;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.main.sport.custom.BeeMarkerView;
import com.obdania.bee.mvp.main.sport.custom.DateAxisValueFormatter;
import com.obdania.bee.mvp.main.sport.custom.TrendDayDateStatisticsAxisValueFormatter;
import com.obdania.bee.mvp.main.sport.statistics.step.model.StepTrendDataRespone;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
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

public class StepTrendChartsFratment extends BaseFragment implements OnChartValueSelectedListener {

    @BindView(R.id.chart)
    BarChart mChart;

    /**
     * Light typeface loaded in initView and applied to x labels and value text; null until then.
     */
    private Typeface mTfLight;
    /**
     * Last response given to setData, kept even when the chart is not yet bound; onValueSelected
     * reads its list to map a tapped bar back to a record.
     */
    private StepTrendDataRespone stepTrendRespone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_charts_trend;
    }

    @Override
    protected void initView() {
        mTfLight = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        initCharts();
        // 数据可能先于页面视图到达，视图建好后再画
        if (stepTrendRespone != null) setData(stepTrendRespone);
    }

    private void initCharts() {
        // Shown while no data is set; setData replaces it with the no-data text when the response
        // has no payload.
        mChart.setNoDataText(getString(R.string.chart_state_loading));
        mChart.getDescription().setEnabled(false);
        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(60);
        //禁止Y轴缩放
        mChart.setScaleYEnabled(false);
        //禁止X轴缩放
        mChart.setScaleXEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        // Placeholder x labels used until setData installs a formatter built from the actual list;
        // the marker keeps this first formatter.
        DateAxisValueFormatter xAxisFormatter = new DateAxisValueFormatter(mChart);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);

        BeeMarkerView marker = new BeeMarkerView(getContext(), xAxisFormatter);
        marker.setChartView(mChart);

        YAxis leftAxis1 = mChart.getAxisLeft();
        leftAxis1.setDrawLabels(true);
        leftAxis1.setDrawGridLines(false);
        leftAxis1.setDrawAxisLine(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);


        // add a nice and smooth animation
        mChart.animateY(2500);


        Legend l = mChart.getLegend();
        l.setEnabled(false);

        initLimitLine();
        mChart.setMarker(marker);
        mChart.setVisibleXRangeMaximum(7);
        mChart.moveViewToX(232);
    }

    /**
     * Expects a non-null response; a failed request (without data) shows the no-data text. Otherwise
     * expects a non-null step list. Entry i is list item i, and onValueSelected relies on this to
     * find the tapped record.
     */
    public void setData(StepTrendDataRespone stepTrendRespone) {
        this.stepTrendRespone = stepTrendRespone;
        // The response is cached before this check, so a call arriving before the view is bound is
        // drawn later by initView.
        if (mChart == null) return;
        // A response without data only swaps the placeholder text; bars from an earlier call stay
        // as they were.
        if (stepTrendRespone.getData() == null) {
            mChart.setNoDataText(getString(R.string.chart_state_no_data));
            mChart.invalidate();
            return;
        }

        List<StepTrendDataRespone.DataBean.StepNumberTrendBean> stepNumberTrendList = stepTrendRespone.getData().getStepNumberTrend();

        ArrayList<BarEntry> values = new ArrayList<>();
        int maxStep = 0;
        // Builds one BarEntry per item at x = i and tracks the largest totalSteps; for steps 4000,
        // 9000, 6500 this gives bars at 0, 1, 2 and maxStep 9000.
        for (int i = 0; i < stepNumberTrendList.size(); i++) {
            StepTrendDataRespone.DataBean.StepNumberTrendBean stepNumberTrendBean = stepNumberTrendList.get(i);
            int totalSteps = stepNumberTrendBean.getTotalSteps();
            if (maxStep < totalSteps) {
                maxStep = totalSteps;
            }
            BarEntry barEntry = new BarEntry(i, totalSteps);
            values.add(barEntry);

        }


        // Replaces the placeholder formatter with one built from the same list as the bars, so x
        // labels follow this response.
        TrendDayDateStatisticsAxisValueFormatter mXAxisFormatter = new TrendDayDateStatisticsAxisValueFormatter(mChart, stepNumberTrendList);

        mChart.getXAxis().setValueFormatter(mXAxisFormatter);

        BarDataSet set1;
        // Reuses the first data set on later calls, so the bar colour and width below are set only
        // once; the chart is then told its data changed.
        if (mChart.getData() != null &&
                ((BarData) mChart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((BarData) mChart.getData()).notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "DataSet 1");
            set1.setHighLightColor(Color.rgb(244, 117, 117));

            set1.setColor(Color.parseColor("#05c665"));

            BarData data = new BarData(set1);
            data.setValueTypeface(mTfLight);
            data.setValueTextSize(9f);
            float barWidth = 0.3f;
            data.setBarWidth(barWidth);
            data.setDrawValues(false);
            mChart.setData(data);
        }
        mChart.setOnChartValueSelectedListener(this);

        // leave 10% headroom above the highest bar
        YAxis leftAxis = mChart.getAxisLeft();
        // Both axes run from 0 to maxStep × 1.1, so 9000 steps gives a top of 9900; an empty list
        // or all-zero steps gives a top of 0.
        leftAxis.setAxisMaximum(maxStep * 1.1f);
        leftAxis.setAxisMinimum(0);
        mChart.getAxisRight().setAxisMaximum(maxStep * 1.1f);
        mChart.getAxisRight().setAxisMinimum(0);
        mChart.setVisibleXRangeMaximum(7);
        // Scrolls to the last bar, replacing the position set in initCharts; with an empty list
        // this is -1.
        mChart.moveViewToX(stepNumberTrendList.size() - 1);

        mChart.invalidate();
    }


    private void initLimitLine() {
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Entry x was set from the list index in setData, so the cast recovers the item's
        // position.
        int xIndex = (int) e.getX();
        StepTrendDataRespone.DataBean.StepNumberTrendBean stepNumberTrendBean = stepTrendRespone.getData().getStepNumberTrend().get(xIndex);
        long recordDate = stepNumberTrendBean.getRecordDate();
        // recordDate is a long that DateUtils.formatTime turns into a year-month-day string for
        // the event.
        String date = DateUtils.formatTime(recordDate, "yyyy-MM-dd");

        //发消息给views,重新显示图表值
        EventBus.getDefault().post(new OnValueSelectedEvent(date));
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Posted through the default EventBus; subscribers match it by this type and read only date.
     */
    class OnValueSelectedEvent {
        public OnValueSelectedEvent(String date) {
            this.date = date;
        }

        public String date;
    }

}
