/*
 * Gives typed access to the heart-rate sport screen layout. It holds one final field per view that
 * has an id, four bindable values with getters and abstract setters, and static factories that
 * inflate or attach to fragment_sport_heart_rate. The factories pass the work to DataBindingUtil
 * or ViewDataBinding.bind, which return the concrete subclass that implements the setters. A
 * caller inflates or binds first and then sets values; the views pick up new text on a later
 * binding pass, not inside the setter call.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.sport.heartrate.HeartRateDataContract;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Abstract because the setters are left to the subclass, which decides which views each value
 * affects and when they refresh.
 */
public abstract class FragmentSportHeartRateBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor and is marked non-null; the subclass
     * fills them from views it finds in the inflated layout.
     */
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final Button btnWeekReport;
    @NonNull
    public final BarChart chart;
    @NonNull
    public final TextView deviceName;
    @NonNull
    public final SwipeRefreshLayout swipeFreshLayout;
    @NonNull
    public final TextView tvDesDay;
    @NonNull
    public final TextView tvHeartRateLevel;
    @NonNull
    public final TextView tvHeartTarget;
    @NonNull
    public final TextView tvReportTitle;
    @NonNull
    public final Button tvStatistics;
    @NonNull
    public final TextView tvStepDay;
    @NonNull
    public final TextView tvSynTime;
    @NonNull
    public final TextView tvTarget;
    @NonNull
    public final RelativeLayout viewDeviceName;
    @NonNull
    public final ConstraintLayout viewTotla;
    @NonNull
    public final TextView viewUploadReport;
    /**
     * Backing fields for the four bindable values. Each starts null, may be set back to null, is
     * read through the getters below, and is written only by the subclass setters.
     */
    @Bindable
    protected Integer mTodayNotWearMinute;
    @Bindable
    protected HeartRateDataContract.HeartRateItem mToday;
    @Bindable
    protected String mHeartRateRangeDesc;
    @Bindable
    protected TargetDataItem.Target mTarget;

    /**
     * _localFieldCount is the number of observable fields the binding watches, and the subclass
     * passes 0. The view arguments are assigned in parameter order, so two swapped parameters of
     * the same type would silently swap views.
     */
    protected FragmentSportHeartRateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView btnShare, Button btnWeekReport, BarChart chart, TextView deviceName, SwipeRefreshLayout swipeFreshLayout, TextView tvDesDay, TextView tvHeartRateLevel, TextView tvHeartTarget, TextView tvReportTitle, Button tvStatistics, TextView tvStepDay, TextView tvSynTime, TextView tvTarget, RelativeLayout viewDeviceName, ConstraintLayout viewTotla, TextView viewUploadReport) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShare = btnShare;
        this.btnWeekReport = btnWeekReport;
        this.chart = chart;
        this.deviceName = deviceName;
        this.swipeFreshLayout = swipeFreshLayout;
        this.tvDesDay = tvDesDay;
        this.tvHeartRateLevel = tvHeartRateLevel;
        this.tvHeartTarget = tvHeartTarget;
        this.tvReportTitle = tvReportTitle;
        this.tvStatistics = tvStatistics;
        this.tvStepDay = tvStepDay;
        this.tvSynTime = tvSynTime;
        this.tvTarget = tvTarget;
        this.viewDeviceName = viewDeviceName;
        this.viewTotla = viewTotla;
        this.viewUploadReport = viewUploadReport;
    }

    @Nullable
    public HeartRateDataContract.HeartRateItem getToday() {
        return mToday;
    }

    /**
     * Each setter is abstract, so setting a value here has no effect on the screen until the
     * subclass schedules a binding pass.
     */
    public abstract void setToday(@Nullable HeartRateDataContract.HeartRateItem today);

    @Nullable
    public Integer getTodayNotWearMinute() {
        return mTodayNotWearMinute;
    }

    public abstract void setTodayNotWearMinute(@Nullable Integer todayNotWearMinute);

    @Nullable
    public TargetDataItem.Target getTarget() {
        return mTarget;
    }

    public abstract void setTarget(@Nullable TargetDataItem.Target target);

    @Nullable
    public String getHeartRateRangeDesc() {
        return mHeartRateRangeDesc;
    }

    public abstract void setHeartRateRangeDesc(@Nullable String heartRateRangeDesc);

    @NonNull
    public static FragmentSportHeartRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSportHeartRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSportHeartRateBinding) DataBindingUtil.<FragmentSportHeartRateBinding>inflate(inflater, R.layout.fragment_sport_heart_rate, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSportHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSportHeartRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSportHeartRateBinding)DataBindingUtil.<FragmentSportHeartRateBinding>inflate(inflater, R.layout.fragment_sport_heart_rate, null, false, bindingComponent);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one, using the default
     * component.
     */
    public static FragmentSportHeartRateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view was inflated from fragment_sport_heart_rate; a view from another
     * layout does not yield this type.
     */
    public static FragmentSportHeartRateBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSportHeartRateBinding)bind(bindingComponent, view, R.layout.fragment_sport_heart_rate);
    }
}
