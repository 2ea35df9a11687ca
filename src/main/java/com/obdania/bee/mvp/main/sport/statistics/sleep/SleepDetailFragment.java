/*
 * Shows one sleep record: a data-bound layout bound to a TodaySleepResponse and a non-scrolling
 * list of its sleep cycles. newInstance calls setData before any view exists, so the response is
 * kept in mResponse and applied only once getView() is non-null. onViewCreated creates the binding
 * and reapplies the stored response. The adapter holds the same list object as mSleepData, so each
 * update refills that list in place and notifies the adapter. The target-completion container is
 * hidden for today's data and shown otherwise.
 */
package com.obdania.bee.mvp.main.sport.statistics.sleep;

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
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obdania.bee.BR;
import com.obdania.bee.R;
import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SleepDetailFragment extends BaseFragment {
    private static final String KEY_IS_TODAY = "IS_TODAY";
    ViewDataBinding mBinding;
    @BindView(R.id.recycler)
    NoLimitRecyclerView mRecyclerView;
    @BindView(R.id.ll_target_complete)
    LinearLayout mLlTargetContainer;
    /**
     * Shared by reference with the adapter. It must be cleared and refilled, never reassigned, or
     * the adapter would keep showing the old list.
     */
    private List<TodaySleepResponse.CycleListItem> mSleepData = new ArrayList<>();
    private SleepDetailAdapter mSleepDetailAdapter;
    private TodaySleepResponse mResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_sleep_detail;
    }

    @Override
    protected void initView() {
        mRecyclerView.setEnableNoLimit(true);
        mRecyclerView.setDisableFocus(true);
        // Overriding canScrollVertically to return false keeps the list from scrolling on its own.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mSleepDetailAdapter = new SleepDetailAdapter(mSleepData);
        mRecyclerView.setAdapter(mSleepDetailAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mBinding must exist before setDataInternal calls setVariable, which is why the stored
        // response is applied only after this line.
        mBinding = DataBindingUtil.bind(view);
        // Apply data that was passed in before this view existed.
        if (mResponse != null) {
            setDataInternal(mResponse);
        }
        // When no IS_TODAY argument is present, isToday yields true and the container is hidden.
        mLlTargetContainer.setVisibility(isToday() ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the today flag goes into the arguments Bundle. The response itself lives just in the
     * mResponse field set through setData.
     */
    public static SleepDetailFragment newInstance(TodaySleepResponse response, boolean isToday) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_TODAY, isToday);
        SleepDetailFragment fragment = new SleepDetailFragment();
        fragment.setArguments(bundle);
        fragment.setData(response);
        return fragment;
    }

    public void setData(TodaySleepResponse response) {
        mResponse = response;
        // A response set while there is no view is applied by onViewCreated.
        setDataInternal(mResponse);

        // This log line dereferences response.data.sleepInfo, so setData requires a non-null
        // response whose data and sleepInfo are present.
        LogUtil.d(TAG, "response.data.sleepInfo.sleepTarget => " + response.data.sleepInfo.sleepTarget);
    }

    /**
     * Returns false without changes while there is no view, and true once the binding and list
     * have been updated. The callers in this class ignore the result.
     */
    private boolean setDataInternal(TodaySleepResponse response) {
        if (getView() == null) {
            return false;
        }
        // data binding variable id of the sleep response
        mBinding.setVariable(BR.response, response);

        mSleepData.clear();
        // A null cycle list leaves mSleepData empty after the clear, so the list shows no rows
        // rather than stale ones.
        if (response.data.sycleList != null) mSleepData.addAll(response.data.sycleList);
        mSleepDetailAdapter.notifyDataSetChanged();

        return true;
    }

    /**
     * getArguments() must be non-null; newInstance always sets arguments.
     */
    private boolean isToday() {
        return getArguments().getBoolean(KEY_IS_TODAY, true);
    }


    /**
     * Renders each cycle item through data binding. Its item count follows whatever list it was
     * given, here the fragment's mSleepData.
     */
    public static class SleepDetailAdapter extends RecyclerView.Adapter<SleepDetailAdapter.SleepDetailHolder> {
        private List<TodaySleepResponse.CycleListItem> mData;

        public SleepDetailAdapter(List<TodaySleepResponse.CycleListItem> data) {
            this.mData = data;
        }

        @Override
        public SleepDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SleepDetailHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sleep_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(SleepDetailHolder holder, int position) {
            holder.bind(mData.get(position));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * The binding is created once per inflated row and is given a new item on every rebind.
         */
        public static class SleepDetailHolder extends RecyclerView.ViewHolder {
            private ViewDataBinding mBinding;

            public SleepDetailHolder(View itemView) {
                super(itemView);
                mBinding = DataBindingUtil.bind(itemView);
            }

            public void bind(TodaySleepResponse.CycleListItem item) {
                // data binding variable id of the cycle item
                mBinding.setVariable(BR.cycleListItem, item);
            }
        }
    }


}
