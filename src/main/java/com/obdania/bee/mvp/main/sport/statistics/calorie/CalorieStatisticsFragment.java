/*
 * Shows calorie statistics in two tabs, today and trend, each backed by a chart fragment inside a
 * pager. Above them sits a shared block of day totals, and below them a list of today's calorie
 * records. initData asks the presenter for today's chart, today's totals and the trend chart, and
 * the answers come back through the view methods. Those methods cache the latest today and
 * per-date totals, so a tab switch can repaint the shared text views from the cache. Selecting a
 * point on the trend chart arrives as an EventBus event and triggers a request for that date,
 * whose result fills the header.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie;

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
import android.widget.LinearLayout;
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
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieDayTotalData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTodayChartsData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTodayTotalData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTrendsChartsData;
import com.obdania.bee.mvp.main.sport.statistics.sleep.ProgressView;
import com.obdania.bee.mvp.main.sport.statistics.step.StepTodayRespone;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 统计.卡路里fragment
 */
public class CalorieStatisticsFragment extends BaseFragment implements CalorieStatisticsContract.View , TabLayout.OnTabSelectedListener {

    @BindView(R.id.table_layout)
    TabLayout mTableLayout;

    @BindView(R.id.container)
    NoScrollViewPager mContainer;
    Unbinder unbinder;
    CalorieFragmentAdapter mCalorieStatisticsFragmentAdapter;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.tv_sport_calorii)
    TextView mTvSportCalorii;
    @BindView(R.id.tv_target_date)
    TextView mTvTargetDate;
    @BindView(R.id.tv_complete_percent)
    TextView mTvCompletePercent;
    @BindView(R.id.progress_bar_parent)
    ProgressView mProgressBarParent;
    @BindView(R.id.tv_day_total_calorie_title)
    TextView mTvDayTotalCalorieTitle;
    @BindView(R.id.tv_day_calorie_total)
    TextView mTvDayCalorieTotal;
    @BindView(R.id.tv_day_sport_calorii_total)
    TextView mTvDaySportCalorieTotal;
    @BindView(R.id.tv_day_normal_calori_total)
    TextView mTvDayNormalCaloriTotal;
    @BindView(R.id.rv_calori_record)
    RecyclerView mRvCaloriRecord;
    @BindView(R.id.view_calorie_target_and_rank)
    LinearLayout mViewCalorieTargetAndRank;
    /**
     * True until the trend tab is first shown; that first show requests today's date, and later
     * shows repaint the cached per-date data.
     */
    private boolean mFirstLoadTrend=true;
    CalorieStatisticsContract.Presenter mPresenter;

    //今日数据
    CalorieTodayTotalData mStepTodayRespone;
    //趋势某天数据
    CalorieDayTotalData mStepDayDataRespone;

    private CalorieDayRecordAdapter mAdapter;

    /**
     * The presenter is built at construction with this fragment as its view, so it already exists
     * when initData and the tab callbacks use it.
     */
    public CalorieStatisticsFragment() {
        mPresenter=new CalorieStatisticsPresenter(this);
    }

    @Override
    protected void initView() {
        mCalorieStatisticsFragmentAdapter = new CalorieFragmentAdapter(getChildFragmentManager());
        mContainer.setOffscreenPageLimit(0);
        mContainer.setAdapter(mCalorieStatisticsFragmentAdapter);
        mTableLayout.setupWithViewPager(mContainer);
        mTableLayout.addOnTabSelectedListener(this);
        // setupWithViewPager creates one tab per pager page, so initTab must run after it to find
        // tabs to decorate.
        initTab();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvCaloriRecord.setLayoutManager(linearLayoutManager);
        // The record list starts empty and fills when today's totals arrive.
        mAdapter = new CalorieDayRecordAdapter();
        mRvCaloriRecord.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Requests today's chart, today's totals and the trend chart; each answer is routed to its
        // own show method.
        mPresenter.requestTodayChartsData();
        mPresenter.requestTodayTotalData();
        mPresenter.requestTrendData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so trend chart selections are delivered only then;
        // onPause unregisters to keep the register and unregister calls paired.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Receives a date chosen on the trend chart and requests that date's totals, which return
     * through showDayTotalData.
     */
    @Subscribe
    public void onValueSelected(CalorieTrendChartsFratment.OnValueSelectedEvent onValueSelectedEvent){
            //去请求具体某一天数据
            mPresenter.requestDataByDate(onValueSelectedEvent.date);
    }
    private void initTab() {
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
        // Each title needs an existing tab at the same index; getTabAt returns null beyond the
        // pager's two pages, so the title array must not have more than two entries.
        String[] stringArray = getResources().getStringArray(R.array.statistics_tab_titles);
        for (int i = 0; i < stringArray.length; i++) {
            mTableLayout.getTabAt(i).setCustomView(createTabView(getLayoutInflater(), stringArray[i]));
        }
    }

    private View createTabView(LayoutInflater inflater, String title) {
        // Inflated with no parent, so the layout parameters on the XML root are not applied.
        View view = inflater.inflate(R.layout.layout_sport_tab, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setText(title);
        return view;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_calorie;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound after the base class inflates the layout; the unbinder is kept so
        // onDestroyView can release them.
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
        // Position 0 is the today tab; any other position is treated as the trend tab.
        if (tab.getPosition() == 0) {
            //**************************切换至今日界面
            showTodayDateView();
        } else {
            //****************************切换至趋势界面
            showTrendDayDataView();
        }
    }

    /**
     * Trend mode hides the record list and shows the target and rank block.
     */
    private void showTrendDayDataView() {
        mRvCaloriRecord.setVisibility(View.GONE);
        mViewCalorieTargetAndRank.setVisibility(View.VISIBLE);
        // The first visit loads today's date. After that, the header is repainted from
        // mStepDayDataRespone, which holds whichever date was loaded last, because the today tab
        // may have overwritten the shared total text views in the meantime.
        if(mFirstLoadTrend){
            //加载当天数据
            mPresenter.requestDataByDate(DateUtils.getTodayString());
            mFirstLoadTrend = false;
        }else{
            //显示上一次加载的数据
            showDayTotalData(mStepDayDataRespone);
        }

    }
    private void showTodayDateView() {
        mRvCaloriRecord.setVisibility(View.VISIBLE);
        mViewCalorieTargetAndRank.setVisibility(View.GONE);
        // Today's totals are repainted from the cache because the trend tab writes to the same
        // title and total text views.
        showTotalData(mStepTodayRespone);
    }
    private void showTotalData(CalorieTodayTotalData mStepTodayRespone) {
        // This guard is needed because showTodayTotalData calls getData() on its argument without
        // a null check; the cache stays null until today's totals arrive.
        if(mStepTodayRespone!=null && mStepTodayRespone.getData()!=null){
            showTodayTotalData(mStepTodayRespone);

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Holds both chart fragments for the pager. instantiateItem stores whatever fragment the
     * FragmentManager actually returns, which may be an existing instance rather than the one
     * created here, so getItem later hands the displayed fragment to the show methods.
     */
    class CalorieFragmentAdapter extends FragmentPagerAdapter {
        private Fragment[] mTabFragments = new Fragment[]{
                new CalorieTodayChartsFratment(),
                new CalorieTrendChartsFratment()
        };


        public CalorieFragmentAdapter(FragmentManager fm) {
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mTabFragments[position] = fragment;
            return fragment;
        }


        /**
         * Because super is not called, the fragment stays attached and its slot in mTabFragments
         * keeps pointing at a live fragment for getItem.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面，保留已创建的fragment
        }
    }

    @OnClick(R.id.tv_rank)
    public void onViewClicked() {
        //跳转到排行榜页面
        SportRankActivity.start(getContext(),2);
    }

    /**
     * Caches the argument even when it is null, but only non-null data repaints the view. The data
     * fills the date title, target progress and percent, rank, and the total, sport and base
     * calorie fields; numbers become text by string concatenation.
     */
    @Override
    public void showDayTotalData(CalorieDayTotalData stepTodayRespone) {
        mStepDayDataRespone=stepTodayRespone;
        if(mStepDayDataRespone!=null && mStepDayDataRespone.getData()!=null){
            //显示头日部分数据
            mTvTargetDate.setText(mStepDayDataRespone.getData().getRecordDate()+"，目标完成度 ");
            // The same completion value drives both the progress view and the percent text.
            mProgressBarParent.setProgress(mStepDayDataRespone.getData().getTargetCompletion());
            mTvCompletePercent.setText(mStepDayDataRespone.getData().getTargetCompletion()+"");
            mTvDayTotalCalorieTitle.setText(mStepDayDataRespone.getData().getRecordDate()+" 消耗热量");
            mTvRank.setText(mStepDayDataRespone.getData().getRank()+"");
            mTvDayCalorieTotal.setText(mStepDayDataRespone.getData().getTotalCalories()+"");
            mTvDaySportCalorieTotal.setText(mStepDayDataRespone.getData().getSportCalories()+"");
            mTvDayNormalCaloriTotal.setText(mStepDayDataRespone.getData().getBaseCalories()+"");

        }
    }

    private void showDayData(StepTodayRespone.DataBean.TotalStepNumberBean data) {


    }

    /**
     * Slot 0 of the adapter holds the today chart fragment, so the cast matches, and the chart
     * data is forwarded to that fragment for drawing.
     */
    @Override
    public void showTodayChartsData(CalorieTodayChartsData data) {
        //数据展示
        CalorieTodayChartsFratment calorieTodayChartsFratment =(CalorieTodayChartsFratment) mCalorieStatisticsFragmentAdapter.getItem(0);
        if(calorieTodayChartsFratment!=null){
            calorieTodayChartsFratment.showData(data);
        }
    }

    @Override
    public void showTodayTotalData(CalorieTodayTotalData stepTodayRespone) {
        // The response is cached before any check so showTodayDateView can repaint it later.
        mStepTodayRespone=stepTodayRespone;
        if(stepTodayRespone.getData()==null){
            return;
        }
        // The total is base plus sport calories as floats: base 1200.5 and sport 300 show 1500.5.
        // When there are no day calories, the record list is also left unchanged.
        if(stepTodayRespone.getData().getDayCalories()!=null ){
            //显示卡路里记录总数据
            float baseDcalories = (float) stepTodayRespone.getData().getDayCalories().getBaseDcalories();
            float sportCalories = stepTodayRespone.getData().getDayCalories().getSportCalories();
            mTvDayTotalCalorieTitle.setText(stepTodayRespone.getData().getDayCalories().getRecordDate()+" 消耗热量");
            mTvDayCalorieTotal.setText((baseDcalories+sportCalories)+"");
            mTvDaySportCalorieTotal.setText(sportCalories+"");
            mTvDayNormalCaloriTotal.setText(baseDcalories+"");

            //记录列表展示
            showCalorieRecord(stepTodayRespone.getData().getCaloryList());
        }
    }

    /**
     * Slot 1 of the adapter holds the trend chart fragment, so the cast matches, and the trend
     * data is forwarded to it.
     */
    @Override
    public void showTrendData(CalorieTrendsChartsData data) {
        //趋势数据展示
        CalorieTrendChartsFratment calorieTrendChartsFratment =(CalorieTrendChartsFratment) mCalorieStatisticsFragmentAdapter.getItem(1);
        if(calorieTrendChartsFratment!=null){
            calorieTrendChartsFratment.showData(data);
        }

    }
    private void showCalorieRecord(List<CalorieTodayTotalData.DataBean.CaloryListBean> calorieRecord){
        // A null list leaves the previous rows in place.
        if(calorieRecord!=null){
            mAdapter.updateData(calorieRecord);
        }
    }

    private void showStepRecord(List<StepTodayRespone.DataBean.StepNumberInfoBean> stepNumberInfo) {
    }

    /**
     * Adapter for today's calorie records; updateData swaps in the given list by reference and
     * redraws every row.
     */
    class CalorieDayRecordAdapter extends RecyclerView.Adapter<CalorieDayRecordAdapter.BaseViewHolder>{

        List<CalorieTodayTotalData.DataBean.CaloryListBean> mCaloryListBeans=new ArrayList<>();
        void updateData(List<CalorieTodayTotalData.DataBean.CaloryListBean> list){
            mCaloryListBeans=list;
            this.notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_layout_calorie_record,parent ,false);
            BaseViewHolder baseViewHolder=new BaseViewHolder(inflate);
            return baseViewHolder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            CalorieTodayTotalData.DataBean.CaloryListBean caloryListBean = mCaloryListBeans.get(position);
            holder.mTvRecordTime.setText(caloryListBean.getTimeInterval());
            holder.mTvRecordCalorieType.setText(caloryListBean.getStatus());
            holder.mTvRecordCalori.setText(caloryListBean.getCalory());
        }

        @Override
        public int getItemCount() {
            return mCaloryListBeans.size();
        }

        /**
         * Row holder whose three fields are filled by ButterKnife.bind in its constructor, through
         * the matching view binding class.
         */
        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_record_time)

            TextView mTvRecordTime;
            @BindView(R.id.tv_record_calorie_type)

            TextView mTvRecordCalorieType;
            @BindView(R.id.tv_record_calori)

            TextView mTvRecordCalori;
            public BaseViewHolder(View inflate) {
                super(inflate);
                ButterKnife.bind(this, inflate);
            }

        }
    }
}
