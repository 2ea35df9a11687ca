/*
 * Declares the typed view holder for the heart-rate detail layout. The inflated layout's RangeView
 * and NoLimitRecyclerView are exposed as final fields, and the TodayHeartRateResponse the screen
 * displays is held here. Each static factory inflates or binds the
 * fragment_statistics_heart_rate_detail resource through DataBindingUtil, using the default
 * component when none is given. A concrete subclass supplies the response setter that triggers the
 * view refresh.
 */
package com.obdania.bee.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.RangeView;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.TodayHeartRateResponse;
import com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView;

public abstract class FragmentStatisticsHeartRateDetailBinding extends ViewDataBinding {
    @NonNull
    public final RangeView rangeView;

    @NonNull
    public final NoLimitRecyclerView recycler;

    /**
     * The response whose data fills the bound views. It stays null until setResponse runs.
     */
    @Bindable
    protected TodayHeartRateResponse mResponse;

    protected FragmentStatisticsHeartRateDetailBinding(DataBindingComponent _bindingComponent,
            View _root, int _localFieldCount, RangeView rangeView, NoLimitRecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rangeView = rangeView;
        this.recycler = recycler;
    }

    /**
     * An implementation must store the response in mResponse and request a rebind before the views
     * change.
     */
    public abstract void setResponse(@Nullable TodayHeartRateResponse response);

    @Nullable
    public TodayHeartRateResponse getResponse() {
        return mResponse;
    }

    @NonNull
    public static FragmentStatisticsHeartRateDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStatisticsHeartRateDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil creates the binding class that belongs to this
        // layout. root and attachToRoot are passed straight through.
        return (FragmentStatisticsHeartRateDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_statistics_heart_rate_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentStatisticsHeartRateDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStatisticsHeartRateDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view in the hierarchy.
        return (FragmentStatisticsHeartRateDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_statistics_heart_rate_detail, null, false, bindingComponent);
    }

    public static FragmentStatisticsHeartRateDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStatisticsHeartRateDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout rather than inflating a new one.
        return (FragmentStatisticsHeartRateDetailBinding)bind(bindingComponent, view, R.layout.fragment_statistics_heart_rate_detail);
    }
}
