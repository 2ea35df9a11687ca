/*
 * Shows a health news section on the home page: a title and a non-scrolling list of news rows,
 * each opening its link in a web view when tapped. initView sets up the list and calls initData,
 * which asks HealthNewsPresenter to fetch data; the presenter calls back showHealthNewsView, which
 * sets the title and replaces the adapter's items. While resumed, the fragment is registered on
 * the default EventBus, so a FreshEvent posted then triggers another fetch. The more link opens a
 * fixed news list page in the web view.
 */
package com.obdania.bee.mvp.main.home.healthnews;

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

import com.obdania.bee.R;
import com.obdania.bee.common.util.ImageUtil;
import com.obdania.bee.common.view.NoScrollLinearManager;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.main.home.event.FreshEvent;
import com.obdania.bee.mvp.main.home.model.HealthNewsRespone;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 健康头条fragment
 */

public class HealthNewsFragment extends BaseFragment implements HealthNewsContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_healthnews_title)
    TextView mTvHealthNewsTitle;
    /**
     * Created together with the fragment and holding it as its view; requests start only from
     * initData.
     */
    HealthNewsContract.Presenter mPresenter = new HealthNewsPresenter(this);
    private HealthNewsAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_news_fragment;
    }

    @Override
    protected void initView() {

        mRecyclerView.setHasFixedSize(true);
        // Scrolling is turned off both in the layout manager and for nested scrolling, so the list
        // does not scroll on its own.
        NoScrollLinearManager scrollLinearManager = new NoScrollLinearManager(getContext());
        scrollLinearManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(scrollLinearManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new HealthNewsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEnabled(false);

        // The first fetch starts only after the adapter is attached, so a response can be shown as
        // soon as it arrives.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so FreshEvent reaches this fragment only while it is
        // resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the reload starts from there whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClingConnected(FreshEvent event) {
        initData();
    }


    @Override
    protected void initData() {
        mPresenter.initHealthNewsData();
    }

    @Override
    public void showHealthNewsView(HealthNewsRespone healthNewsRespone) {
        // The title comes from the response's data model name; the rows come from
        // data.data.content, which the adapter copies into its own list.
        mTvHealthNewsTitle.setText(healthNewsRespone.getData().getModelName());
        mAdapter.initData(healthNewsRespone.getData().getData().getContent());
    }

    @OnClick(R.id.tv_healthnews_more)
    public void onViewClicked() {
        WebViewActivity.showWeb(getContext(), ApiClient.HEALTH_NEWS_LIST);
    }

    class HealthNewsAdapter extends RecyclerView.Adapter<HealthNewsAdapter.BaseViewHolder> {
        /**
         * Owned by the adapter; initData clears and refills it, so the list passed in is not kept.
         */
        List<HealthNewsRespone.DataBeanX.DataBean.ContentBean> mHealthNewsList = new ArrayList<>();


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_health_news, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The click listener is set anew on every bind, so a recycled row opens the URL of the
            // item it currently shows.
            HealthNewsRespone.DataBeanX.DataBean.ContentBean healthNews = mHealthNewsList.get(position);
            holder.tvNewsContent.setText(healthNews.getTitle());
            ImageUtil.loadWithDefaultImg(HealthNewsFragment.this.getContext(), holder.vNewsImg, R.drawable.bg_default_healthnews, healthNews.getImgUrl());
            holder.tvTime.setText(healthNews.getCreateTime());
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.showWeb(getContext(), healthNews.getUrl());
                }
            });

        }

        @Override
        public int getItemCount() {
            return mHealthNewsList.size();
        }

        /**
         * Replaces every item: an empty list empties the section, and notifyDataSetChanged redraws
         * all rows. newsList must not be null, since addAll would throw.
         */
        public void initData(List<HealthNewsRespone.DataBeanX.DataBean.ContentBean> newsList) {
            mHealthNewsList.clear();
            mHealthNewsList.addAll(newsList);
            notifyDataSetChanged();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_news_img)
            ImageView vNewsImg;
            @BindView(R.id.tv_news_content)
            TextView tvNewsContent;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.root)
            RelativeLayout rootView;

            public BaseViewHolder(View itemView) {
                super(itemView);

                // Fills the annotated fields through the matching ViewBinding class, which looks
                // up each id inside itemView.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
