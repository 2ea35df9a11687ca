/*
 * Shows the user's sleep on one screen: a bar chart of daily sleep minutes for the days ending
 * today, a circular progress value for today against the target, and a list of today's sleep
 * cycles. refreshData sends two independent requests. The daily-minutes reply feeds data binding,
 * getTodyData, initData and the progress view. The sleep-info reply feeds data binding and
 * initialization, which builds the cycle list. initChart sets up axes, formatter and marker, so
 * initData only swaps the data set and axis bounds. A refresh runs from initView, from
 * swipe-to-refresh and on an event with code 6.
 */
package com.obdania.bee.mvp.main.sport.sleep;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.obdania.bee.mvp.main.sport.sleep.SleepDataContract.SleepDayItem;
import com.obdania.bee.mvp.main.sport.sleep.SleepDataContract.SleepDayItem.SleepDayResponse;
import com.obdania.bee.mvp.main.sport.sleep.SleepDataContract.SleepInfoResponse;
import com.obdania.bee.mvp.main.sport.sleep.SleepDataContract.SleepInfoResponse.SleepCycleItem;
import com.obdania.bee.mvp.main.sport.statistics.SportStatisticsActivity;
import com.obdania.bee.mvp.main.sport.target.SportTargetActivity;
import com.obdania.bee.mvp.main.sport.util.MPAndroidChartUtils;
import com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SleepFragment extends TabFragment {
    private static final String TAG = "SleepFragment";
    /**
     * Light typeface loaded in initView and applied to the x-axis labels.
     */
    protected Typeface mTfLight;
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.arc_progress)
    SportDesProgress sportDesProgress;
    @BindView(R.id.nrv_heart_rate)
    NoLimitRecyclerView noLimitRecyclerView;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Binding over the fragment's root view; the request callbacks set its response, today and
     * sleepresponse variables.
     */
    private ViewDataBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_sleep;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Must be loaded before initChart, which hands mTfLight to the x-axis.
        mTfLight = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        initChart();
        refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DataBindingUtil.bind(view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_text_green);
        // Pull-to-refresh reissues both requests; only the daily-minutes callback, in onNext or
        // onError, stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    @OnClick({R.id.tv_target, R.id.btn_sleep_statistics})
    public void onClick(View view) {
        // Both screens receive the constant 3; the target screen is started from the Activity, the
        // statistics screen from the Context.
        switch (view.getId()) {
            case R.id.btn_sleep_statistics:
                SportStatisticsActivity.start(getContext(), 3);
                break;
            case R.id.tv_target:
                SportTargetActivity.start(getActivity(), 3);
                break;
        }
    }

    private void initChart() {
        // Placeholder shown until initData sets data; onNext swaps it for the no-data text when
        // the server returns no days.
        mChart.setNoDataText(getString(R.string.chart_state_loading));
        // no description text
        mChart.getDescription().setEnabled(false);
        // Scaling is off in both directions so the bars keep their fixed daily positions.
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


        //轴坐标值转换
        DateAxisValueFormatter monthAxisValueFormatter = new DateAxisValueFormatter(mChart);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        // Granularity 1 with seven labels gives one label per bar, since initData places bars at x
        // = 0, 1, 2 and so on.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(monthAxisValueFormatter);

        CustomCharMarkerView mv = new CustomCharMarkerView(getContext()) {
            @Override
            protected String formatValue(int progress) {
                // Treats the value as minutes: 425 gives "7:5'", because the minutes are not
                // zero-padded.
                return String.format(Locale.US, "%d:%d'", progress / 60, progress % 60);
            }
        };

        // 设置自定义的 markerview
        mv.setChartView(mChart);


//      ---------------------right and left-----------------------
        YAxis yAxisLeft = mChart.getAxisLeft();
        yAxisLeft.setDrawLabels(true);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setLabelCount(5, false);
        yAxisLeft.setTextColor(getResources().getColor(R.color.gray_text));
        yAxisLeft.setGridColor(getResources().getColor(R.color.chart_line));
        yAxisLeft.setDrawAxisLine(false);

        YAxis yAxisRight = mChart.getAxisRight();
        yAxisRight.setDrawLabels(false);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setDrawAxisLine(false);

        mChart.animateY(2500);

        mChart.getLegend().setEnabled(false);


        // Attached so the bar highlighted at the end of initData shows its value in this marker.
        mChart.setMarker(mv);
    }

    private void initLimitLine(float limitVale) {
    }

    /**
     * Expects list ordered by ascending recordDate, since the loop only moves forward through day
     * windows; a null or empty list leaves the chart as it was.
     */
    void initData(List<SleepDayItem> list, float target) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // start of the day six days before today
        long today = DateUtils.getToday().getTime() - 86400000L * 6;
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        float maxYValue = 0;
        int i = 0;
        // today is the start of the current day window and i the bar index. Example: list holds
        // day -6 with 400 and day -4 with 300. j=0 fits the first window, giving bar (0,400). j=1
        // lies past the window for day -5, so bar (1,0) is added and the record is retried; the
        // window for day -4 then fits, giving bar (2,300). Bars stop at the last record, so later
        // days without a record get no bar.
        for (int j = 0, size = list.size(); j < size; j++) {
            SleepDayItem todaySportData = list.get(j);
            if (todaySportData.recordDate >= today && todaySportData.recordDate < (today + 86400000L)) {
                yVals1.add(new BarEntry(i, todaySportData.daySleepMinute));
                maxYValue = Math.max(maxYValue, todaySportData.daySleepMinute);
            } else if (todaySportData.recordDate < today) {
                continue;
            } else {
                yVals1.add(new BarEntry(i, 0));
                // Rechecks the same record against the next day, so each gap day before it gets a
                // zero bar.
                j--;
            }
            today += 86400000L;
            i++;
        }
        final float finalTarget = target;
        // Returns -1 when the target is at most the compared value and 1 otherwise; getBarColors
        // chooses colors from these results.
        int[] barColors = MPAndroidChartUtils.getBarColors(yVals1, new Comparable<Float>() {
            @Override
            public int compareTo(@NonNull Float o) {
                return finalTarget <= o ? -1 : 1;
            }
        });

        BarDataSet set1;

        //创建一个集合这里指的是柱状图下面的字
        set1 = new BarDataSet(yVals1, "Data Set");
        set1.setColors(barColors);
        set1.setDrawValues(false);

        //最后把对象都放进去
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // Width 0.3 of the one-unit spacing between days leaves gaps between bars.
        data.setBarWidth(0.3f);
        mChart.setData(data);

        initLimitLine(target);

        YAxis yAxisLeft = mChart.getAxisLeft();
        // Adds 20% headroom: a longest bar of 500 minutes gives an axis maximum of 600; when every
        // bar is zero the maximum stays 0.
        maxYValue *= 1.2f;
        yAxisLeft.setAxisMaximum(maxYValue);
        mChart.getAxisLeft().setAxisMinimum(0f);

        // The hidden right axis gets the same bounds as the left, so both scales agree.
        mChart.getAxisRight().setAxisMaximum(maxYValue);
        mChart.getAxisRight().setAxisMinimum(0f);

        // Highlights the last bar, the latest day reached, so the marker shows without a tap.
        mChart.highlightValue(yVals1.size() - 1, 0);
        mChart.invalidate();
    }

    /**
     * Returns the first item whose recordDate falls within the 24 hours starting at
     * DateUtils.getToday(), else SleepDayItem.EMPTY, so callers get a non-null item.
     */
    private SleepDayItem getTodyData(SleepDayResponse dataResponse) {
        final long todayTime = DateUtils.getToday().getTime();
        for (SleepDayItem item : dataResponse.data.dayDatas) {
            if (item.recordDate >= todayTime && item.recordDate < (todayTime + 86400000L)) {
                return item;
            }
        }
        return SleepDayItem.EMPTY;
    }

    private void refreshData() {
        ApiMethods.getDaySleepMinutes(new NewObserver<>(new NewHttpListener<SleepDayResponse>() {
            @Override
            protected void onNext(SleepDayResponse dataResponse) {
                // The reply may come after the user left the screen and this page was detached.
                if (!isAdded()) return;
                mSwipeRefreshLayout.setRefreshing(false);
                // Set before the empty check, so views bound to the response update even when
                // there are no days.
                binding.setVariable(BR.response, dataResponse);
                if (dataResponse.data.dayDatas.isEmpty()) {
                    mChart.setNoDataText(getString(R.string.chart_state_no_data));
                    mChart.invalidate();
                } else {
                    SleepDayItem todayData = getTodyData(dataResponse);
                    LogUtil.e(TAG, "getDaySleepMinutes success: %s", todayData.daySleepMinute);
                    binding.setVariable(BR.today, todayData);

                    // The value from getSleepSecond is both the bar-color threshold here and the
                    // progress denominator below.
                    initData(dataResponse.data.dayDatas, dataResponse.data.target.getSleepSecond());

                    // Today's minutes as a percentage of the target: 360 against 480 gives 75. A
                    // zero target gives infinity, caught by the >100 test, or NaN for 0/0; both
                    // show as 100.
                    float p = todayData.daySleepMinute * 100.0F / dataResponse.data.target.getSleepSecond();
                    if (p > 100 || Float.isNaN(p)) {
                        p = 100;
                    }
                    sportDesProgress.setProgress(p);
                }
            }

            @Override
            protected void onError(SleepDayResponse errorInfo) {
                LogUtil.d(TAG, "getDaySleepMinutes fail: %s", errorInfo);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }));

        //睡眠曲线数据
        String date = DateUtils.formatTimeMilliSecond(DateUtils.getToday().getTime());
        LogUtil.d(TAG, "getDaySleepInfo date : %s", date);

        // Second request, for today's sleep cycles; its reply does not touch the refresh spinner.
        ApiMethods.getDaySleepInfo(new NewObserver<>(new NewHttpListener<SleepInfoResponse>() {

            @Override
            protected void onNext(SleepInfoResponse data) {
                LogUtil.d(TAG, "getDaySleepInfo success: %s", data);
                binding.setVariable(BR.sleepresponse, data);
                initialization(data);
            }

            @Override
            protected void onError(SleepInfoResponse errorInfo) {
                LogUtil.d(TAG, "getDaySleepInfo fail: %s", errorInfo);
            }
        }), date);
    }

    /**
     * Runs on each sleep-info reply: copies sleepCycles when present, puts a header item in front
     * and sets a new adapter. With null data or null cycles the list holds only the header.
     */
    private void initialization(SleepInfoResponse data) {
        noLimitRecyclerView.setEnableNoLimit(true);
        // Vertical scrolling is off on the layout manager.
        noLimitRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        List<SleepInfoResponse.SleepCycleItem> items = new ArrayList<>();
        if (data.data != null && data.data.sleepCycles != null) {
            items.addAll(data.data.sleepCycles);
        }


        SleepCycleItem sleepCycleItem = new SleepCycleItem();
        sleepCycleItem.isHeader = true;
        // Index 0 makes the header the first row.
        items.add(0, sleepCycleItem);
        noLimitRecyclerView.setAdapter(new HeartRateCycleAdapter(getContext(), items));
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only code 6 triggers a refresh; other event codes are ignored.
        if (event.getCode() == 6) {
            refreshData();
        }
    }

    @Override
    public void onSelected() {

    }

    /**
     * Binds every SleepCycleItem, the header included, to the sleep_cycle_item layout through the
     * item variable; it keeps the list it was given rather than a copy.
     */
    protected static final class HeartRateCycleAdapter extends RecyclerView.Adapter<HeartRateCycleAdapter.MyViewHolder> {
        private List<SleepCycleItem> items;
        private LayoutInflater inflater;

        protected HeartRateCycleAdapter(Context context, List<SleepCycleItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.sleep_cycle_item, parent, false);
            return new MyViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.binding.setVariable(BR.item, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        protected static final class MyViewHolder extends RecyclerView.ViewHolder {

            /**
             * Held so onBindViewHolder can set the item variable without looking up views.
             */
            private ViewDataBinding binding;

            public MyViewHolder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

        }
    }

}
