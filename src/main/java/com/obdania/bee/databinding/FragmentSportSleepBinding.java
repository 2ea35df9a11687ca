/*
 * Gives typed access to the sleep sport screen layout. It holds one final field per view that has
 * an id, three bindable response values with getters and abstract setters, and static factories
 * that inflate or attach to fragment_sport_sleep. The factories pass inflation and lookup to
 * DataBindingUtil or ViewDataBinding.bind, which return a concrete subclass implementing the
 * setters. A caller inflates or binds first and then supplies values through the setters.
 */
package com.obdania.bee.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.bee.R;
import com.obdania.bee.common.view.circleprogress.SportDesProgress;
import com.obdania.bee.mvp.main.sport.sleep.SleepDataContract;
import com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Abstract because the setters are left to a subclass; this class only holds the view references
 * and the current values.
 */
public abstract class FragmentSportSleepBinding extends ViewDataBinding {
    /**
     * View fields are public and final, so callers can reach any view with an id directly. Each is
     * assigned once in the constructor and is marked non-null.
     */
    @NonNull
    public final SportDesProgress arcProgress;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final Button btnSleepStatistics;
    @NonNull
    public final BarChart chart;
    @NonNull
    public final NoLimitRecyclerView nrvHeartRate;
    @NonNull
    public final SwipeRefreshLayout swipeFreshLayout;
    @NonNull
    public final TextView tvMaxDistanceDay;
    @NonNull
    public final TextView tvNormalCalorii;
    @NonNull
    public final TextView tvSleep;
    @NonNull
    public final TextView tvSleepCount;
    @NonNull
    public final TextView tvSleepQuality;
    @NonNull
    public final TextView tvSleepTotal;
    @NonNull
    public final TextView tvSportSleepToday;
    @NonNull
    public final TextView tvTarget;
    @NonNull
    public final TextView viewScore;
    @NonNull
    public final ConstraintLayout viewTotla;
    /**
     * The three bindable values are the day item, a response type nested inside SleepDayItem, and
     * a separate sleep-info response. Each may be null and is written only through the subclass
     * setters.
     */
    @Bindable
    protected SleepDataContract.SleepDayItem mToday;
    @Bindable
    protected SleepDataContract.SleepDayItem.SleepDayResponse mResponse;
    @Bindable
    protected SleepDataContract.SleepInfoResponse mSleepresponse;

    /**
     * The view arguments are assigned in parameter order. Several share the TextView type, so
     * reordering parameters would swap views without a compile error.
     */
    protected FragmentSportSleepBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SportDesProgress arcProgress, ImageView btnShare, Button btnSleepStatistics, BarChart chart, NoLimitRecyclerView nrvHeartRate, SwipeRefreshLayout swipeFreshLayout, TextView tvMaxDistanceDay, TextView tvNormalCalorii, TextView tvSleep, TextView tvSleepCount, TextView tvSleepQuality, TextView tvSleepTotal, TextView tvSportSleepToday, TextView tvTarget, TextView viewScore, ConstraintLayout viewTotla) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arcProgress = arcProgress;
        this.btnShare = btnShare;
        this.btnSleepStatistics = btnSleepStatistics;
        this.chart = chart;
        this.nrvHeartRate = nrvHeartRate;
        this.swipeFreshLayout = swipeFreshLayout;
        this.tvMaxDistanceDay = tvMaxDistanceDay;
        this.tvNormalCalorii = tvNormalCalorii;
        this.tvSleep = tvSleep;
        this.tvSleepCount = tvSleepCount;
        this.tvSleepQuality = tvSleepQuality;
        this.tvSleepTotal = tvSleepTotal;
        this.tvSportSleepToday = tvSportSleepToday;
        this.tvTarget = tvTarget;
        this.viewScore = viewScore;
        this.viewTotla = viewTotla;
    }

    @Nullable
    public SleepDataContract.SleepDayItem getToday() {
        return mToday;
    }

    /**
     * Abstract, so storing a value and deciding which views to refresh is left entirely to the
     * subclass.
     */
    public abstract void setToday(@Nullable SleepDataContract.SleepDayItem Today);

    @Nullable
    public SleepDataContract.SleepDayItem.SleepDayResponse getResponse() {
        return mResponse;
    }

    public abstract void setResponse(@Nullable SleepDataContract.SleepDayItem.SleepDayResponse response);

    @Nullable
    public SleepDataContract.SleepInfoResponse getSleepresponse() {
        return mSleepresponse;
    }

    public abstract void setSleepresponse(@Nullable SleepDataContract.SleepInfoResponse sleepresponse);

    @NonNull
    public static FragmentSportSleepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSportSleepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSportSleepBinding) DataBindingUtil.<FragmentSportSleepBinding>inflate(inflater, R.layout.fragment_sport_sleep, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSportSleepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSportSleepBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSportSleepBinding)DataBindingUtil.<FragmentSportSleepBinding>inflate(inflater, R.layout.fragment_sport_sleep, null, false, bindingComponent);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one, using the default
     * component.
     */
    public static FragmentSportSleepBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view came from fragment_sport_sleep; a view from another layout does
     * not yield this type.
     */
    public static FragmentSportSleepBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSportSleepBinding)bind(bindingComponent, view, R.layout.fragment_sport_sleep);
    }
}
