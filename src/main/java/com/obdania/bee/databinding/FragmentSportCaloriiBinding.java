/*
 * Exposes the views of the fragment_sport_calorii layout as final fields and holds five bindable
 * values (base calories, rank data, today's item, rank, target) that a subclass turns into view
 * content. The static inflate and bind methods go through DataBindingUtil, which resolves the
 * concrete binding for this layout. Callers then pass data through the abstract setters, and the
 * getters return what was last stored in the m-prefixed fields. The views are fixed at
 * construction and never reassigned.
 */
package com.obdania.bee.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.bee.common.view.circleprogress.SportDesProgress;
import com.obdania.bee.mvp.main.sport.calorie.CaloriesDataContract;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem;
import com.github.mikephil.charting.charts.BarChart;

public abstract class FragmentSportCaloriiBinding extends android.databinding.ViewDataBinding {


    @NonNull
    public final SportDesProgress arcProgress;


    @NonNull
    public final Button btnCaloriesStatistics;


    @NonNull
    public final ImageView btnShare;


    @NonNull
    public final BarChart chart;


    @NonNull
    public final SwipeRefreshLayout swipeFreshLayout;


    @NonNull
    public final TextView tvNormalCaloriiDay;


    @NonNull
    public final TextView tvSportCaloriiDay;


    @NonNull
    public final TextView tvTarget;


    @NonNull
    public final FrameLayout viewRank;


    @NonNull
    public final ConstraintLayout viewTotla;


    /**
     * Nothing in this class assigns these fields, so each getter returns null until the matching
     * subclass setter has run.
     */
    @Bindable
    protected Integer mBaseCalories;
    @Bindable
    protected CaloriesDataContract.CaloriesRankResponse.DataWrapper mRankData;
    @Bindable
    protected CaloriesDataContract.CaloriesItem mToday;
    @Bindable
    protected Integer mRank;
    @Bindable
    protected TargetDataItem.Target mTarget;

    /**
     * localFieldCount goes straight to ViewDataBinding; the caller must already have found the ten
     * views in root and pass them in this parameter order.
     */
    protected FragmentSportCaloriiBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SportDesProgress arcProgress, Button btnCaloriesStatistics, ImageView btnShare, BarChart chart, SwipeRefreshLayout swipeFreshLayout, TextView tvNormalCaloriiDay, TextView tvSportCaloriiDay, TextView tvTarget, FrameLayout viewRank, ConstraintLayout viewTotla) {
        super(bindingComponent, root, localFieldCount);
        this.arcProgress = arcProgress;
        this.btnCaloriesStatistics = btnCaloriesStatistics;
        this.btnShare = btnShare;
        this.chart = chart;
        this.swipeFreshLayout = swipeFreshLayout;
        this.tvNormalCaloriiDay = tvNormalCaloriiDay;
        this.tvSportCaloriiDay = tvSportCaloriiDay;
        this.tvTarget = tvTarget;
        this.viewRank = viewRank;
        this.viewTotla = viewTotla;
    }

    /**
     * FragmentSportCaloriiBindingImpl stores the value, sets a dirty bit and requests a rebind;
     * null is accepted.
     */
    public abstract void setToday(@Nullable CaloriesDataContract.CaloriesItem today);

    @Nullable
    public CaloriesDataContract.CaloriesItem getToday() {
        return mToday;
    }


    public abstract void setRank(@Nullable Integer rank);

    @Nullable
    public Integer getRank() {
        // Returns the stored Integer as is, so this can be null even though the bound text shows 0
        // for a null rank.
        return mRank;
    }


    public abstract void setRankData(@Nullable CaloriesDataContract.CaloriesRankResponse.DataWrapper rankData);

    @Nullable
    public CaloriesDataContract.CaloriesRankResponse.DataWrapper getRankData() {
        return mRankData;
    }


    public abstract void setTarget(@Nullable TargetDataItem.Target target);

    @Nullable
    public TargetDataItem.Target getTarget() {
        return mTarget;
    }


    public abstract void setBaseCalories(@Nullable Integer baseCalories);

    @Nullable
    public Integer getBaseCalories() {
        return mBaseCalories;
    }





    /**
     * Uses DataBindingUtil's default component, which is null when none has been set.
     */
    @NonNull
    public static FragmentSportCaloriiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSportCaloriiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return DataBindingUtil.<FragmentSportCaloriiBinding>inflate(inflater, com.obdania.bee.R.layout.fragment_sport_calorii, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSportCaloriiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSportCaloriiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent supplies layout parameters for the layout's root
        // element.
        return DataBindingUtil.<FragmentSportCaloriiBinding>inflate(inflater, com.obdania.bee.R.layout.fragment_sport_calorii, null, false, bindingComponent);
    }

    public static FragmentSportCaloriiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSportCaloriiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks up the binding for a view already inflated from this layout through
        // ViewDataBinding's static bind, then casts it to this type.
        return (FragmentSportCaloriiBinding) bind(bindingComponent, view, com.obdania.bee.R.layout.fragment_sport_calorii);
    }
}
