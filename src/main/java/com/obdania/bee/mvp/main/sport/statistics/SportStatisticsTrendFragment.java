/*
 * Shows the heart-rate or sleep trend for the type stored in the fragment's arguments. Heart rate
 * is drawn as a line chart and sleep as a bar chart, both in one layout. initView configures both
 * charts. onViewCreated then calls changeTypeInternal, which shows the matching chart, sets its
 * y-axis label format and asks the presenter for the trend list. The presenter answers through
 * setHeartRateTrend or setSleepTrend, which fill the charts and highlight the newest point.
 * Tapping a point asks the presenter for that day's info, which arrives through setHeartDetail or
 * setSleepDetail and replaces the child fragment in the container.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.common.util.DateUtils;
import com.obdania.bee.mvp.main.sport.common.MyBaseMVPFragment;
import com.obdania.bee.mvp.main.sport.custom.DateAxisValueFormatter;
import com.obdania.bee.mvp.main.sport.custom.SleepTrendMarkerView;
import com.obdania.bee.mvp.main.sport.custom.TrendSleepDateStatisticsAxisValueFormatter;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.HeartRateDetailFragment;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.TodayHeartRateResponse;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.TrendHeartRateResponse;
import com.obdania.bee.mvp.main.sport.statistics.sleep.SleepDetailFragment;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TodaySleepResponse;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TrendSleepResponse;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SportStatisticsTrendFragment extends MyBaseMVPFragment<SportStatisticsTrendContract.IView,
        SportStatisticsTrendContract.Presenter> implements SportStatisticsTrendContract.IView {

    @BindView(R.id.chart)
    LineChart mChart;

    @BindView(R.id.barchart)
    BarChart mBarChart;

    private static final String KEY_TYPE = "TYPE";
    /**
     * Only 0 (heart rate) and 3 (sleep) lead to a chart and a data request in changeTypeInternal;
     * any other value does nothing there.
     */
    private int mType;

    private TrendSleepResponse barchartData; // 柱状图数据
    private Typeface mTfLight;

    /**
     * The type is kept in the arguments Bundle so it survives fragment recreation. initView reads
     * it back into mType.
     */
    public static SportStatisticsTrendFragment newInstance(@SportStatisticsActivity.StatisticsType int type) {

        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        SportStatisticsTrendFragment fragment = new SportStatisticsTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SportStatisticsTrendContract.Presenter createPresenter() {
        return new SportStatisticsTrendPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics_tab;
    }

    @Override
    protected void initView() {
        mTfLight = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        // Needs the arguments that newInstance sets. getArguments() returning null would throw
        // here.
        mType = getArguments().getInt(KEY_TYPE);

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        // The chart starts out showing the loading text. Once a response or an error arrives, it
        // is switched to the no-data text.
        mChart.setNoDataText(getString(R.string.chart_state_loading));
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);
        //表格颜色
        mChart.setDrawGridBackground(false);
        // A touch farther than 300 dp from an entry does not highlight it.
        mChart.setMaxHighlightDistance(300);
        // These calls come after setScaleEnabled(true), so dragging still works but pinch and
        // double-tap zoom do not. The horizontal zoom used later is set by a matrix in the trend
        // setters.
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        //x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //表格的的X坐标线
        xAxis.setDrawGridLines(false);
        //控制坐标的字体颜色
        xAxis.setTextColor(getResources().getColor(R.color.chart_text_color));

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(tf);
        // 设置坐标轴显示刻度数据  取消强制
        leftAxis.setLabelCount(6, false);
        //标签绘制在表外
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //表格的Y坐标线
        leftAxis.setDrawGridLines(false);
        //setAxisMinimum() 属性设置Y坐标的最低值,不设置将会自适应
        leftAxis.setAxisMinimum(0f);
        // With a minimum of 0 and no bottom space, the y axis always starts exactly at zero.
        leftAxis.setSpaceBottom(0);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(getResources().getColor(R.color.chart_text_color));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        // Animates both axes over 2000 ms when data is drawn.
        mChart.animateXY(2000, 2000);

        // don't forget to refresh the drawing
        mChart.invalidate();

        initBarChart();


    }

    /**
     * Sets up the sleep bar chart: no zoom, no grid, labels only on the left axis, a marker for
     * the tapped bar, and at most seven bars in view. setBarchartData later swaps the x formatter
     * for one built from the sleep list.
     */
    private void initBarChart() {
        mBarChart.setNoDataText(getString(R.string.chart_state_loading));
        mBarChart.getDescription().setEnabled(false);
        //禁止y轴缩放
        mBarChart.setScaleYEnabled(false);
        //禁止x轴缩放
        mBarChart.setScaleXEnabled(false);
        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mBarChart.setMaxVisibleValueCount(60);
        // scaling can now only be done on x- and y-axis separately
        mBarChart.setPinchZoom(false);

        mBarChart.setDrawBarShadow(false);
        //表格颜色
        mBarChart.setDrawGridBackground(false);
        XAxis xAxis = mBarChart.getXAxis();
        //x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //表格的的X坐标线
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mBarChart.getAxisLeft();
        //表格的Y坐标线
        leftAxis.setDrawGridLines(false);

        // A placeholder x-axis formatter that lasts until setBarchartData installs a
        // TrendSleepDateStatisticsAxisValueFormatter.
        DateAxisValueFormatter xAxisFormatter = new DateAxisValueFormatter(mBarChart);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole x values, which match the bar indices 0, 1, 2 and so
        // on.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);
        SleepTrendMarkerView mv = new SleepTrendMarkerView(getContext());


        mv.setChartView(mBarChart); // For bounds control

        YAxis rightAxis = mBarChart.getAxisRight();
        // The right axis stays active without labels, grid or line. setBarchartData still sets its
        // range to match the left axis.
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);


        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(true);


        mBarChart.animateY(2500);
        Legend l = mBarChart.getLegend();
        l.setEnabled(false);

        mBarChart.setMarker(mv);

        // setBarchartData sets this seven-bar limit again after the data is in place.
        mBarChart.setVisibleXRangeMaximum(7);
        mBarChart.moveViewToX(232);

    }

    /**
     * Heart-rate y labels drop the fraction, so 72.8 is shown as "72次/分".
     */
    private void initChartForHeartRate() {
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format(Locale.US, "%d次/分", (int) value);
            }
        });
    }

    /**
     * Sleep y labels show one decimal and an h, so a value of 7.5 reads "7.5h".
     */
    private void initChartForSleep() {
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format(Locale.US, "%.1fh", value);
            }
        });
    }

    /**
     * changeTypeInternal uses both chart fields and the presenter, so it runs only after the base
     * class has set up the view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        changeTypeInternal();

    }

    @Override
    public void onSelected() {
    }

    @Override
    public void setHeartRateTrend(TrendHeartRateResponse response) {
        // An empty list clears any previous chart data and its listener, then shows the no-data
        // text.
        if (response.data.size() == 0) {
            mChart.setNoDataText(getString(R.string.chart_state_no_data));
            mChart.setOnChartValueSelectedListener(null);
            mChart.clear();
            mChart.invalidate();
            return;
        }
        //设置左下角X轴坐标

        XAxis axis = mChart.getXAxis();
        // The formatter gets its own copy of the list, so it labels each x index with the item at
        // that index.
        axis.setValueFormatter(new WeekDateAxisValueFormatter(new ArrayList<>(response.data)));

        // At most 7 labels are shown. With 3 points there are 3 labels; with 30 points there are
        // 7.
        int labelCount = response.data.size() > 7 ? 7 : response.data.size();
        axis.setLabelCount(labelCount, false);

        Matrix matrix = new Matrix();
        // Zooms the x axis so that about labelCount points fit in the view and the rest are
        // reached by dragging. For example, 30 points with 7 labels give a scale of 30 / 7 ≈ 4.29,
        // while 5 points with 5 labels give 1.
        float scaleX = response.data.size() / (float) labelCount;
        scaleX = scaleX > 1 ? scaleX : 1;
        matrix.postScale(scaleX, 1f);
        // Passing false applies the zoom without redrawing. The invalidate call at the end of the
        // method draws once.
        mChart.getViewPortHandler().refresh(matrix, mChart, false);


        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < response.data.size(); i++) {
            // x is the list index and y the heart rate. recordDate is stored as the entry's data
            // and read back as a long in the selection listener.
            values.add(new Entry(i, response.data.get(i).heartRate, response.data.get(i).recordDate));
        }
        LineDataSet set1;
        set1 = new LineDataSet(values, "");
        set1.setDrawValues(false);
        //不显示实心点
        set1.setDrawCircles(false);
        set1.setColor(getResources().getColor(R.color.common_text_green));


        // create a data object with the data sets
        LineData data = new LineData(set1);
        // set data
        mChart.setData(data);

        ViewPortHandler viewPortHandler = mChart.getViewPortHandler();
        // Resetting makes the chart work out its automatic offsets. The left, top and right values
        // are kept, and the bottom is fixed at 130 px.
        mChart.resetViewPortOffsets();
        mChart.setViewPortOffsets(viewPortHandler.offsetLeft(), viewPortHandler.offsetTop(), viewPortHandler.offsetRight(), 130);

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                loadHeartRateByTime((long) e.getData());
            }

            @Override
            public void onNothingSelected() {

            }
        });

        mChart.moveViewToX(232);
        mChart.invalidate();
        // Highlights the newest point on data set 0. With the listener already set, this also
        // loads that day's heart-rate info.
        mChart.highlightValue(response.data.size() - 1, 0);
    }

    /**
     * Converts the tapped point's time in milliseconds to the string form the presenter expects.
     */
    private void loadHeartRateByTime(long time) {
        getPresenter().getHeartRateTrendInfo(DateUtils.formatTimeMilliSecond(time));
    }

    @Override
    public void setSleepTrend(TrendSleepResponse response) {
        // A null or empty list shows the no-data text on both charts and returns before any data
        // is set.
        if (response.data.sleepTrend == null || response.data.sleepTrend.isEmpty()) {
            mChart.setNoDataText(getString(R.string.chart_state_no_data));
            mChart.invalidate();
            mBarChart.setNoDataText(getString(R.string.chart_state_no_data));
            mBarChart.invalidate();
            return;
        }
        // Fills the bar chart, which is the chart shown for sleep. The rest of this method fills
        // the line chart, which changeTypeInternal hides for this type.
        setBarchartData(response);

        //设置左下角X轴坐标
        XAxis xAxis = mChart.getXAxis();
        int size = response.data.sleepTrend.size() > 7 ? 7 : response.data.sleepTrend.size();
        xAxis.setLabelCount(size, false);
        xAxis.setValueFormatter(new WeekDateAxisValueFormatter(new ArrayList<>(response.data.sleepTrend)));

        Matrix matrix = new Matrix();
        // Here the scale is always size / 7, not size / label count, so the lower clamp matters.
        // For example, 4 items give 4 / 7 < 1, clamped to 1, and 14 items give 2.
        float scaleX = response.data.sleepTrend.size() / 7F;
        scaleX = scaleX > 1 ? scaleX : 1;
        matrix.postScale(scaleX, 1f);
        mChart.getViewPortHandler().refresh(matrix, mChart, false);

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < response.data.sleepTrend.size(); i++) {
            // recumbentTime is divided by 60 for this chart's h-labelled axis, so 450 becomes 7.5
            // and shows as "7.5h".
            float y = response.data.sleepTrend.get(i).recumbentTime / 60F;
            values.add(new Entry(i, y, response.data.sleepTrend.get(i).recordDate));
        }
        LineDataSet set1;
        set1 = new LineDataSet(values, "");
        set1.setDrawCircles(false);
        set1.setColor(getResources().getColor(R.color.common_text_green));


        // create a data object with the data sets
        LineData data = new LineData(set1);
        // set data

        mChart.setData(data);
        ViewPortHandler viewPortHandler = mChart.getViewPortHandler();
        mChart.resetViewPortOffsets();
        mChart.setViewPortOffsets(viewPortHandler.offsetLeft(), viewPortHandler.offsetTop(), viewPortHandler.offsetRight(), 130);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                loadSleepByTime((long) e.getData());
            }

            @Override
            public void onNothingSelected() {

            }
        });

        mChart.moveViewToX(232);
        mChart.invalidate();
        // Highlights the newest point on data set 0, which also triggers the selection listener
        // set above.
        mChart.highlightValue(response.data.sleepTrend.size() - 1, 0);
    }

    private void loadSleepByTime(long time) {
        getPresenter().getSleepTrendInfo(DateUtils.formatTimeMilliSecond(time));
    }

    @Override
    public void setHeartDetail(TodayHeartRateResponse response) {
        // Each call replaces whatever detail fragment the container holds. The commit is applied
        // asynchronously by the fragment manager.
        HeartRateDetailFragment fragment = HeartRateDetailFragment.newInstance(response);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    public void setSleepDetail(TodaySleepResponse response) {
        SleepDetailFragment fragment = SleepDetailFragment.newInstance(response, false);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError() {
        // Reuses the no-data text on both charts. A chart shows that text only while it holds no
        // data.
        mChart.setNoDataText(getString(R.string.chart_state_no_data));
        mChart.invalidate();
        mBarChart.setNoDataText(getString(R.string.chart_state_no_data));
        mBarChart.invalidate();
    }

    /**
     * The arguments are updated too, so a recreated fragment reopens on the new type. Without
     * arguments, only mType changes.
     */
    public void changeType(@SportStatisticsActivity.StatisticsType int type) {
        Bundle argument = getArguments();
        if (argument != null) {
            argument.putInt(KEY_TYPE, type);
        }
        mType = type;
        changeTypeInternal();
    }

    /**
     * Chooses the visible chart, the y-axis label format and which trend request to send. The case
     * values 0 and 3 are the statistics type constants for heart rate and sleep.
     */
    private void changeTypeInternal() {
        switch (mType) {
            case 0: // heart rate
                mChart.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.GONE);
                initChartForHeartRate();
                getPresenter().getHeartRateTrendData();
                break;
            case 3: // sleep
                mChart.setVisibility(View.GONE);
                mBarChart.setVisibility(View.VISIBLE);
                initChartForSleep();
                getPresenter().getSleepTrendData();
                break;
            default:
                break;
        }

    }

    /**
     * Builds one bar per sleep item at x = index. The height is the raw recumbentTime, not divided
     * by 60, and recordDate is kept as data for the tap listener.
     */
    public void setBarchartData(TrendSleepResponse statisticsRsp) {
        if (statisticsRsp.data.sleepTrend == null || statisticsRsp.data.sleepTrend.isEmpty()) {
            mChart.setNoDataText(getString(R.string.chart_state_no_data));
            mChart.invalidate();
            return;
        }

        barchartData = statisticsRsp;

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        float maxValue = 0F;

        // Items are read in list order, so the bar at index i and the x label at index i come from
        // the same item.
        List<TrendSleepResponse.SleepTrendItem> data = statisticsRsp.data.sleepTrend;

        for (int i = 0; i < data.size(); i++) {
            float value = data.get(i).recumbentTime;
            // Tracks the tallest bar to size the y axes. For values 300, 450 and 420 the maximum
            // is 450, giving an axis top of 450 × 1.2 = 540.
            if (maxValue < value) {
                maxValue = value;
            }
            yVals1.add(new BarEntry(i, value, statisticsRsp.data.sleepTrend.get(i).recordDate));
        }
        TrendSleepDateStatisticsAxisValueFormatter xAxisValueFormatter = new TrendSleepDateStatisticsAxisValueFormatter(mBarChart, data);
        mBarChart.getXAxis().setValueFormatter(xAxisValueFormatter);

        // If a data set already exists, only its values are swapped. The color, bar width and
        // other settings from the first build stay as they were.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set.setValues(yVals1);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "DataSet 1");
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setColor(Color.parseColor("#05c665"));
            BarData dataBar = new BarData(set1);
            dataBar.setValueTypeface(mTfLight);
            dataBar.setValueTextSize(9f);
            // Each bar takes 0.3 of one x unit, leaving gaps between the days.
            dataBar.setBarWidth(0.3f);
            dataBar.setDrawValues(false);

            mBarChart.setData(dataBar);
        }

        // 点击事件监听
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                loadSleepByTime((long) e.getData());
            }

            @Override
            public void onNothingSelected() {

            }
        });


        // 扩大 y 坐标轴可显示的范围
        mBarChart.getAxisLeft().setAxisMaximum(maxValue * 1.2f);
        mBarChart.getAxisLeft().setAxisMinimum(0f);
        // The right axis gets the same range as the left, so both read the same scale.
        mBarChart.getAxisRight().setAxisMaximum(maxValue * 1.2f);
        mBarChart.getAxisRight().setAxisMinimum(0f);

        //x轴缩放为7
        mBarChart.setVisibleXRangeMaximum(7);
        // Moves the view toward the newest bar, at index size - 1.
        mBarChart.moveViewToX(data.size() - 1);
        mBarChart.invalidate();
        // Highlights the newest bar, which triggers the listener above and requests that day's
        // sleep info.
        mBarChart.highlightValue(statisticsRsp.data.sleepTrend.size() - 1, 0);

    }
}
