/*
 * Shows a step-statistics screen with two tabs over a paged pair of chart fragments: the first tab
 * shows today's totals and a list of step records, the second shows a chosen day's totals, goal
 * progress and rank. initData asks the presenter for today's data and trend data, and the
 * presenter answers through the View callbacks such as showTodayData, showTrendDayData and
 * showTrendChartData. Tab changes switch which panel is visible and redraw the shared total text
 * views from that tab's cached response. While resumed, the fragment listens on EventBus for a day
 * picked in the trend chart and asks the presenter for that date.
 */
package com.obdania.bee.mvp.main.sport.statistics.step;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdania.bee.R;
import com.obdania.bee.common.util.DateUtils;
import com.obdania.bee.common.view.NoScrollViewPager;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.main.sport.rank.SportRankActivity;
import com.obdania.bee.mvp.main.sport.statistics.sleep.ProgressView;
import com.obdania.bee.mvp.main.sport.statistics.step.model.StepTrendDataRespone;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StepStatisticsFragment extends BaseFragment implements StepStatisticsContract.View, TabLayout.OnTabSelectedListener {

    /**
     * Created with this fragment as its view, so the presenter's answers land in the show methods
     * below.
     */
    StepStatisticsContract.Presenter mPresenter = new StepTodayPresenter(this);
    Unbinder unbinder;
    @BindView(R.id.table_layout)
    TabLayout mTableLayout;
    @BindView(R.id.container)
    NoScrollViewPager mContainer;
    @BindView(R.id.tv_day_step_total)
    TextView mTvDayStepTotal;
    @BindView(R.id.tv_sport_calorii)
    TextView mTvSportCalorii;
    @BindView(R.id.tv_day_distance_total)
    TextView mTvDayDistanceTotal;
    @BindView(R.id.tv_day_step_time_total)
    TextView mTvDayStepTimeTotal;
    @BindView(R.id.tv_day_step_calori_total)
    TextView mTvDayStepCaloriTotal;
    @BindView(R.id.tv_day_total_title)
    TextView mTvDayStepTotalTitle;
    @BindView(R.id.rv_step_record)
    RecyclerView mRvStepRecord;
    @BindView(R.id.view_step_target_and_rank)
    View mViewStepTargetAndRank;
    @BindView(R.id.tv_target_date)
    TextView mTvTargetDate;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.progress_bar_parent)
    ProgressView mProgressBarParent;
    @BindView(R.id.tv_complete_percent)
    TextView mTvCompletePercent;
    /**
     * Holds both page fragments; showTodayChartData and showTrendChartData reach the charts
     * through its getItem.
     */
    StepStatisticsFragmentAdapter mStepStatisticsFragmentAdapter;
    private StepDayRecordAdapter mAdapter;
    /**
     * Last today response, kept so a return to the first tab can redraw the totals without a new
     * request.
     */
    StepTodayRespone mStepTodayRespone;
    /**
     * Last single-day trend response, redrawn by showTrendDayDataView on every visit to the second
     * tab after the first.
     */
    StepDayDataRespone mStepDayDataRespone;
    /**
     * True until the second tab is first shown; that first visit requests today's date instead of
     * redrawing the cached day.
     */
    private boolean mFirstLoadTrend=true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_step;
    }

    @Override
    protected void initView() {
        mStepStatisticsFragmentAdapter = new StepStatisticsFragmentAdapter(getChildFragmentManager());
        mContainer.setOffscreenPageLimit(0);
        mContainer.setAdapter(mStepStatisticsFragmentAdapter);
        // setupWithViewPager builds one tab per adapter page, so initTab must run after it; the
        // tab title array must hold no more entries than the two pages, or getTabAt returns null
        // for the extra title.
        mTableLayout.setupWithViewPager(mContainer);
        mTableLayout.addOnTabSelectedListener(this);
        initTab();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvStepRecord.setLayoutManager(linearLayoutManager);
        mAdapter = new StepDayRecordAdapter();
        mRvStepRecord.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.requestData();
        mPresenter.requestStepTrendData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means chart selections made while
        // the fragment is paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onValueSelected(StepTrendChartsFratment.OnValueSelectedEvent event) {
        mPresenter.requestDataByDate(event.date);

    }

    private void initTab() {
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
        String[] tabTitle = getResources().getStringArray(R.array.statistics_tab_titles);
        // Each tab gets an inflated custom view whose title comes from the string array, in the
        // same order as the pages.
        for (int i = 0; i < tabTitle.length; i++) {
            mTableLayout.getTabAt(i).setCustomView(createTabView(getLayoutInflater(), tabTitle[i]));
        }
    }

    private View createTabView(LayoutInflater inflater, String title) {
        View view = inflater.inflate(R.layout.layout_sport_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText(title);
        return view;
    }

    @Override
    public void showTodayData(StepTodayRespone respone) {
        mStepTodayRespone = respone;
        showTodayDateView();
    }

    private void showTodayDateView() {
        // The record list and the target-and-rank panel share the same area; each show method
        // makes one visible and hides the other.
        mRvStepRecord.setVisibility(View.VISIBLE);
        mViewStepTargetAndRank.setVisibility(View.GONE);
        showTotalData(mStepTodayRespone);
    }

    @Override
    public void showTrendDayData(StepDayDataRespone respone) {
        mStepDayDataRespone = respone;
        if (respone != null && respone.getData() != null) {
            mTvTargetDate.setText(respone.getData().getRecordDate() + "，目标完成度 ");
            // getWsteps is text; it must parse as a float or Float.parseFloat throws
            // NumberFormatException, and the same text is shown as the completion percentage.
            mProgressBarParent.setProgress(Float.parseFloat(respone.getData().getWsteps()));
            mTvCompletePercent.setText(respone.getData().getWsteps());
            // These total views are shared with the first tab; showDayData writes the same fields
            // from today's response.
            mTvDayStepTotalTitle.setText(respone.getData().getRecordDate() + " " + respone.getData().getStepNumber());
            mTvRank.setText(respone.getData().getRank()+"");
            mTvDayDistanceTotal.setText(respone.getData().getDistance()+"");//路程
            mTvDayStepCaloriTotal.setText(respone.getData().getCalories()+"");//卡路里
            mTvDayStepTotal.setText(respone.getData().getTotalSteps()+"");//总步数
            mTvDayStepTimeTotal.setText(respone.getData().getTimeCost() + "");//每天总时间
        }
    }

    @Override
    public void showTrendChartData(StepTrendDataRespone respone) {
        ((StepTrendChartsFratment) mStepStatisticsFragmentAdapter.getItem(1)).setData(respone);
    }

    private void showTotalData(StepTodayRespone mStepTodayRespone) {
        // A null response or null data leaves every view as it was, including the chart and the
        // record list.
        if (mStepTodayRespone == null || mStepTodayRespone.getData() == null) {
            return;
        }
        showTodayChartData(mStepTodayRespone.getData().getMinute());
        showDayData(mStepTodayRespone.getData().getTotalStepNumber());
        showStepRecord(mStepTodayRespone.getData().getStepNumberInfo());
    }

    private void showStepRecord(List<StepTodayRespone.DataBean.StepNumberInfoBean> stepNumberInfo) {
        // A null or empty list leaves the adapter's previous rows in place instead of clearing
        // them.
        if (stepNumberInfo != null && stepNumberInfo.size() > 0) {
            mAdapter.updateData(stepNumberInfo);
        }
    }

    /**
     * Nothing is written when bean is null, so the totals keep whatever the trend tab last showed.
     */
    private void showDayData(StepTodayRespone.DataBean.TotalStepNumberBean bean) {
        if (bean != null) {
            mTvDayStepTotalTitle.setText(bean.getRecordDate() + " " + bean.getStepNumber());
            mTvDayDistanceTotal.setText(bean.getDistance() + "");//路程
            mTvDayStepCaloriTotal.setText(bean.getCalories() + "");//卡路里
            mTvDayStepTotal.setText(bean.getTotalSteps() + "");//总步数
            mTvDayStepTimeTotal.setText(bean.getTimeCost() + "");//每天总时间
        }
    }

    private void showTodayChartData(List<StepTodayRespone.DataBean.MinuteBean> minute) {
        // getItem returns the adapter's array entry, which may be a fragment restored by the
        // fragment manager; showData only stores the minutes if that chart's view is not built
        // yet.
        StepTodayChartsFratment fragment = (StepTodayChartsFratment) mStepStatisticsFragmentAdapter.getItem(0);
        if (fragment != null) {
            fragment.showData(minute);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view; binding it here fills the @BindView fields and the rank
        // click, and the returned Unbinder is released in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {//当前日期
            showTodayDateView();
        } else {//趋势
            showTrendDayDataView();
        }

    }

    private void showTrendDayDataView() {
        mRvStepRecord.setVisibility(View.GONE);
        mViewStepTargetAndRank.setVisibility(View.VISIBLE);
        // On the first visit the day shown is today, fetched through requestDataByDate; later
        // visits redraw mStepDayDataRespone, the last response passed to showTrendDayData.
        if(mFirstLoadTrend){
            mPresenter.requestDataByDate(DateUtils.getTodayString());//加载当前日期的数据
            mFirstLoadTrend=false;
        }else{
            showTrendDayData(mStepDayDataRespone);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @OnClick(R.id.view_rank)
    public void onViewClicked() {
        SportRankActivity.start(getContext(),1);
    }

    /**
     * Keeps its own references to the two page fragments so the host can call them directly, not
     * only through the pager.
     */
    class StepStatisticsFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Both pages are created once with the adapter and returned by getItem; pages restored by
         * the fragment manager replace them in instantiateItem. Callers cast index 0 to the today
         * chart and index 1 to the trend chart, so the order must not change.
         */
        private Fragment[] mTabFragments = new Fragment[]{new StepTodayChartsFratment(), new StepTrendChartsFratment()};

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Storing whatever super returns keeps getItem, and so the casts in the host, pointing
            // at the fragment the pager actually shows.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mTabFragments[position] = fragment;
            return fragment;
        }

        public StepStatisticsFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mTabFragments[position];
        }

        @Override
        public int getCount() {
            return mTabFragments.length;
        }

        // pages are kept, never destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Lists step-record rows; it starts with an empty list, so getItemCount is 0 before the first
     * update.
     */
    class StepDayRecordAdapter extends RecyclerView.Adapter<StepDayRecordAdapter.BaseViewHolder> {

        List<StepTodayRespone.DataBean.StepNumberInfoBean> stepNumberInfos = new ArrayList<>();

        void updateData(List<StepTodayRespone.DataBean.StepNumberInfoBean> stepNumberInfos) {
            // The given list is kept by reference, not copied, and every row is redrawn.
            this.stepNumberInfos = stepNumberInfos;
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_layout_step_record, parent, false);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Each row loads the record's image URL with Glide into the icon and appends a unit
            // suffix to the step, calorie and distance numbers.
            StepTodayRespone.DataBean.StepNumberInfoBean bean = stepNumberInfos.get(position);
            Glide.with(getContext()).load(bean.getUrl()).into(holder.mIvStepRecordType);
            holder.mTvRecordStepType.setText(bean.getState());
            holder.mTvRecordTime.setText(bean.getDateTime());
            holder.mTvRecordStep.setText(bean.getTotalSteps() + "步");
            holder.mTvRecordCalori.setText(bean.getSportCalories() + "大卡");
            holder.mTvRecordDistance.setText(bean.getDayDistance() + "米");
        }

        @Override
        public int getItemCount() {
            return stepNumberInfos.size();
        }

        /**
         * Fields are filled by ButterKnife.bind in the constructor, so the row layout must contain
         * every bound id.
         */
        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_step_record_type)
            ImageView mIvStepRecordType;
            @BindView(R.id.tv_record_step_type)
            TextView mTvRecordStepType;
            @BindView(R.id.tv_record_time)
            TextView mTvRecordTime;
            @BindView(R.id.view_step_type)
            RelativeLayout mViewStepType;
            @BindView(R.id.tv_record_step)
            TextView mTvRecordStep;
            @BindView(R.id.tv_record_calori)
            TextView mTvRecordCalori;
            @BindView(R.id.tv_record_distance)
            TextView mTvRecordDistance;

            public BaseViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
