/*
 * Declares the typed view holder for the sleep detail layout. The inflated layout's
 * target-complete container, recycler and completion-percent text view are exposed as final
 * fields, and the TodaySleepResponse the screen displays is held here. Each static factory
 * inflates or binds the fragment_statistics_sleep_detail resource through DataBindingUtil, using
 * the default component when none is given. A concrete subclass supplies setResponse, which stores
 * the response and refreshes the views.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TodaySleepResponse;
import com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView;

public abstract class FragmentStatisticsSleepDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llTargetComplete;

    @NonNull
    public final NoLimitRecyclerView recycler;

    @NonNull
    public final TextView tvCompletePercent;

    /**
     * The response the layout's binding expressions read. It stays null until setResponse runs,
     * and getResponse returns it unchanged.
     */
    @Bindable
    protected TodaySleepResponse mResponse;

    protected FragmentStatisticsSleepDetailBinding(DataBindingComponent _bindingComponent,
            View _root, int _localFieldCount, LinearLayout llTargetComplete,
            NoLimitRecyclerView recycler, TextView tvCompletePercent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llTargetComplete = llTargetComplete;
        this.recycler = recycler;
        this.tvCompletePercent = tvCompletePercent;
    }

    /**
     * An implementation must store the response in mResponse and request a rebind, or the views
     * keep showing the old values.
     */
    public abstract void setResponse(@Nullable TodaySleepResponse response);

    @Nullable
    public TodaySleepResponse getResponse() {
        return mResponse;
    }

    @NonNull
    public static FragmentStatisticsSleepDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStatisticsSleepDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil creates the binding class that belongs to
        // fragment_statistics_sleep_detail. When attachToRoot is true, the inflated tree is added
        // to root.
        return (FragmentStatisticsSleepDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_statistics_sleep_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentStatisticsSleepDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStatisticsSleepDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the returned root view is not yet in
        // any hierarchy and the caller must add it.
        return (FragmentStatisticsSleepDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_statistics_sleep_detail, null, false, bindingComponent);
    }

    public static FragmentStatisticsSleepDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStatisticsSleepDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from the sleep detail layout instead of inflating a new
        // one.
        return (FragmentStatisticsSleepDetailBinding)bind(bindingComponent, view, R.layout.fragment_statistics_sleep_detail);
    }
}
