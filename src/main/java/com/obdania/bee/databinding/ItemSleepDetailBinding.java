/*
 * Abstract binding type for item_sleep_detail rows; it holds the current CycleListItem and offers
 * static factories. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.item_sleep_detail, and bind attaches to a view that already exists. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent(). Subclasses implement
 * setCycleListItem to store the item and schedule the row's refresh.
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
import com.obdania.bee.mvp.main.sport.statistics.sleep.TodaySleepResponse;

/**
 * Binding for item_sleep_detail: one row of the sleep cycle list (time span, state, minutes).
 */
public abstract class ItemSleepDetailBinding extends ViewDataBinding {
    /**
     * Marked bindable so listeners can follow it; reads go through getCycleListItem and writes
     * through the subclass setter.
     */
    @Bindable
    protected TodaySleepResponse.CycleListItem mCycleListItem;

    /**
     * _localFieldCount is how many observable fields the subclass tracks.
     */
    protected ItemSleepDetailBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCycleListItem(@Nullable TodaySleepResponse.CycleListItem cycleListItem);

    @Nullable
    public TodaySleepResponse.CycleListItem getCycleListItem() {
        return mCycleListItem;
    }

    @NonNull
    public static ItemSleepDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the row is added to root at once; otherwise root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSleepDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast succeeds only because this layout's binding class extends
        // ItemSleepDetailBinding.
        return (ItemSleepDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_sleep_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSleepDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSleepDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and leaves the row detached, so its root layout params are not
        // built for any container.
        return (ItemSleepDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_sleep_detail, null, false, bindingComponent);
    }

    public static ItemSleepDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a item_sleep_detail layout.
     */
    public static ItemSleepDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ItemSleepDetailBinding)bind(bindingComponent, view, R.layout.item_sleep_detail);
    }
}
