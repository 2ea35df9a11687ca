/*
 * Shows a pull-to-refresh list of activities split into titled groups. initView sets up the list
 * and asks the presenter for data at once, and each swipe asks again. The presenter calls
 * startLoading and stopLoading around the request and hands results to freshView, which passes
 * them to ActiveAdapter. The adapter rebuilds one flat row list, putting a header row before each
 * non-empty group, and picks each row's layout from its view type. Tapping an activity row opens
 * its url in WebViewActivity.
 */
package com.obdania.bee.mvp.bgiactive;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdania.bee.R;
import com.obdania.bee.common.view.EmptyRecycleView;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BGIActiveActivity extends BaseActivity implements BgiActiveContract.View {

    @BindView(R.id.recyclerView)
    EmptyRecycleView mRecyclerView;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeFreshLayout;
    @BindView(R.id.id_empty_view)
    View mEmptyView;
    BgiActiveContract.Presenter mPresenter = new BgiPresenter(this);
    private ActiveAdapter mAdapter;

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter = new ActiveAdapter());
        // The first load starts immediately, and the refresh listener below repeats the same
        // request on each swipe.
        mPresenter.requestActiveData();
        mSwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.requestActiveData();
            }
        });

    }


    @Override
    public void startLoading() {
        mSwipeFreshLayout.setRefreshing(true);
    }

    @Override
    public void stopLoading() {
        mSwipeFreshLayout.setRefreshing(false);
    }

    @Override
    public void freshView(List<BGIActiveRespone.BGIActive> datas) {
        mAdapter.updateData(datas);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_bgi_active_list;
    }

    class ActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * Flat list of rows the adapter reads, with header entries and activity entries
         * interleaved; adapter positions index straight into it.
         */
        List<BGIActiveRespone.BGIActive> mDataList = new ArrayList<>();
        private List<BGIActiveRespone.BGIActive> mEnds;
        private List<BGIActiveRespone.BGIActive> mIngs;
        private List<BGIActiveRespone.BGIActive> mJoinings;

        void updateData(List<BGIActiveRespone.BGIActive> dataList) {
            // grouping only appends, so clearing first stops a refresh from duplicating every row;
            // dataList must not be null.
            mDataList.clear();
            grouping(dataList);
            notifyDataSetChanged();
        }

        /**
         * data 分组
         */
        private void grouping(List<BGIActiveRespone.BGIActive> dataList) {
            mEnds = new ArrayList<>();
            mIngs = new ArrayList<>();
            mJoinings = new ArrayList<>();
            // Each entry lands in at most one bucket because its state equals one value. An entry
            // whose state is none of 1, 2 or 3 is dropped, and input order is kept within a
            // bucket.
            for (BGIActiveRespone.BGIActive active : dataList) {

                if (active.isIng()) {
                    mIngs.add(active);
                }

                if (active.isEnded()) {
                    mEnds.add(active);
                }

                if (active.isJoining()) {
                    mJoinings.add(active);
                }
            }

            // Buckets are emitted in the order ongoing, ended, joining. Each is preceded by a
            // synthetic header entry with view type 1, whose state picks its title. Example: input
            // states 1, 2, 3, 2 give seven rows: header 2, both state-2 items, header 1, its item,
            // header 3, its item. An empty bucket gets no header.
            if (mIngs.size() > 0) {
                BGIActiveRespone.BGIActive activeIng = new BGIActiveRespone.BGIActive();
                activeIng.setState("2");
                activeIng.setViewType(1);
                mDataList.add(activeIng);
                mDataList.addAll(mIngs);
            }

            if (mEnds.size() > 0) {
                BGIActiveRespone.BGIActive activeEnd = new BGIActiveRespone.BGIActive();
                activeEnd.setState("1");
                activeEnd.setViewType(1);
                mDataList.add(activeEnd);
                mDataList.addAll(mEnds);
            }

            if (mJoinings.size() > 0) {
                BGIActiveRespone.BGIActive activeJoining = new BGIActiveRespone.BGIActive();
                activeJoining.setState("3");
                activeJoining.setViewType(1);
                mDataList.add(activeJoining);
                mDataList.addAll(mJoinings);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0, the int default for activity entries, gets an image row; every other
            // type gets a group header row.
            if (viewType == 0) {
                View itemView = LayoutInflater.from(BGIActiveActivity.this).inflate(R.layout.bgi_active_list_item, parent, false);
                return new BaseViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(BGIActiveActivity.this).inflate(R.layout.bgi_active_group, parent, false);
                return new GroupHolder(itemView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return mDataList.get(position).getViewType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (mDataList != null) {
                if (viewHolder instanceof BaseViewHolder) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
                    BGIActiveRespone.BGIActive bgiActive = mDataList.get(position);
                    // mContext is cast to Activity for Glide, so it must hold an Activity or the
                    // cast fails.
                    Glide.with((Activity) BGIActiveActivity.this.mContext).load(bgiActive.getImageUrl()).into(baseViewHolder.imageView);
                    // A fresh listener is set on every bind because holders are recycled; it
                    // captures the entry at this position.
                    baseViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String ulrStr = bgiActive.getUrl();
                            // Rows with a null or empty url do nothing when tapped; otherwise the
                            // url is opened along with the entry's name.
                            if (ulrStr != null && !ulrStr.isEmpty()) {
                                WebViewActivity.showWeb(mContext, ulrStr, bgiActive.getName());
                            }
                        }
                    });
                } else {
                    // Any holder that is not a BaseViewHolder is a GroupHolder, matching the two
                    // branches of onCreateViewHolder.
                    GroupHolder groupHolder = (GroupHolder) viewHolder;
                    BGIActiveRespone.BGIActive bgiActive = mDataList.get(position);
                    // A header entry's text comes from its state through getGroupTitle.
                    groupHolder.tvGroup.setText(bgiActive.getGroupTitle());
                }

            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.root)
            View rootView;

            @BindView(R.id.iv_active)
            ImageView imageView;

            public BaseViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Holds one group header row; ButterKnife fills the title and root views in the
         * constructor.
         */
        class GroupHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_active_group)
            TextView tvGroup;
            @BindView(R.id.root)
            View rootView;

            public GroupHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
