/*
 * Shows the detail of one TodayHeartRateResponse: a RangeView of heart-rate zones with the average
 * as its marker, a list of exercise heart-rate rows, and layout bindings fed the whole response.
 * setData stores the response and applies it at once only if a view exists. Otherwise
 * onViewCreated applies it, which is the path newInstance relies on. Applying needs mDetailAdapter
 * from initView and mBinding from onViewCreated.
 */
package com.obdania.bee.mvp.main.sport.statistics.heartrate;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.obdania.bee.BR;
import com.obdania.bee.R;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HeartRateDetailFragment extends BaseFragment {

    @BindView(R.id.range_view)
    RangeView mRangeView;
    @BindView(R.id.recycler)
    NoLimitRecyclerView mRecyclerView;

    /**
     * The adapter reads this same list object, so setDataInternal refills it in place and calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<String> mDetailAdapterData = new ArrayList<>();
    private DetailAdapter mDetailAdapter;
    /**
     * Kept so that a later or recreated view can show the last response.
     */
    private TodayHeartRateResponse mResponse;
    ViewDataBinding mBinding;

    @Override
    protected void initView() {
        mRecyclerView.setEnableNoLimit(true);
        mRecyclerView.setDisableFocus(true);
        // canScrollVertically returns false, so this list never scrolls on its own.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mDetailAdapter = new DetailAdapter(getContext(), mDetailAdapterData);
        mRecyclerView.setAdapter(mDetailAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding = DataBindingUtil.bind(view);
        // Applies the response to every new view, since setData could not show it while the view
        // did not exist.
        if (mResponse != null) {
            setDataInternal(mResponse);
        }
    }

    public void setData(TodayHeartRateResponse response) {
        mResponse = response;
        // A response set while there is no view is applied by onViewCreated.
        setDataInternal(mResponse);
    }

    /**
     * @return true: 设置成功; false: 设置失败
     */
    private boolean setDataInternal(TodayHeartRateResponse response) {
        // Without a view nothing is bound yet, so it returns false and leaves the response in
        // mResponse for onViewCreated.
        if (getView() == null) {
            return false;
        }
        // 22: 布局中响应数据变量的 BR id
        mBinding.setVariable(BR.response, response);
        // response.data must be non-null. The zones become RangeView thresholds and the zone infos
        // its labels, so zones needs at least as many entries as infos.
        setRangeData(response.data.heartRateZones, response.data.heartRateZonesInfo, response.data.avgheartrate);
        mDetailAdapterData.clear();
        mDetailAdapterData.addAll(response.data.exerciseHeartRate);
        mDetailAdapter.notifyDataSetChanged();
        return true;
    }

    private void setRangeData(int[] thresHolds, String[] names, int value) {
        if (mRangeView != null) {
            mRangeView.setUpData(thresHolds, names, value);
        }
    }

    public static HeartRateDetailFragment newInstance(TodayHeartRateResponse response) {
        Bundle args = new Bundle();
        HeartRateDetailFragment fragment = new HeartRateDetailFragment();
        fragment.setArguments(args);
        // The fragment has no view yet, so this only stores the response.
        fragment.setData(response);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_heart_rate_detail;
    }


    private class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {

        LayoutInflater mInflater;
        List<String> mExerciseHeartRate;

        DetailAdapter(Context context, List<String> exerciseHeartRate) {
            mExerciseHeartRate = exerciseHeartRate;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.item_heart_rate_detail, parent, false);
            return new DetailViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(DetailViewHolder holder, int position) {
            holder.bindData(mExerciseHeartRate.get(position));
        }

        @Override
        public int getItemCount() {
            return mExerciseHeartRate.size();
        }

        public class DetailViewHolder extends RecyclerView.ViewHolder {

            TextView mDesc;
            TextView mTime;

            DetailViewHolder(View itemView) {
                super(itemView);
                mDesc = itemView.findViewById(R.id.desc);
                mTime = itemView.findViewById(R.id.time);
            }

            public void bindData(String s) {
                // Each entry is "label:minutes". For "x:135" the desc shows x and the time gets
                // 135/60 = 2 and 135 % 60 = 15. A missing or non-numeric second part throws.
                String[] values = s.split(":");
                mDesc.setText(values[0]);
                int minutes = Integer.valueOf(values[1]);
                mTime.setText(getResources().getString(R.string.unit_hour_minute, minutes/60, minutes % 60));
            }
        }
    }
}
