/*
 * Declares the typed data-binding handle for the sleep_cycle_item layout. It holds the row's
 * SleepCycleItem and offers static inflate and bind factories. Each factory goes through
 * DataBindingUtil with R.layout.sleep_cycle_item and casts the result. The concrete subclass
 * supplies setItem and the view updates, so callers inflate or bind first, then call setItem, and
 * the views refresh on the next binding pass.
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
import com.obdania.bee.mvp.main.sport.sleep.SleepDataContract;

/**
 * Binding for sleep_cycle_item: one row of the sleep cycle table; the header item shows the column titles.
 */
public abstract class SleepCycleItemBinding extends ViewDataBinding {
    @Bindable
    protected SleepDataContract.SleepInfoResponse.SleepCycleItem mItem;

    /**
     * Only subclasses construct this; _localFieldCount is the number of observable fields the
     * subclass tracks, and the implementation passes 0.
     */
    protected SleepCycleItemBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the item and schedule a rebind; null is accepted.
     */
    public abstract void setItem(@Nullable SleepDataContract.SleepInfoResponse.SleepCycleItem item);

    @Nullable
    public SleepDataContract.SleepInfoResponse.SleepCycleItem getItem() {
        return mItem;
    }

    @NonNull
    public static SleepCycleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default DataBindingComponent, which may be null when none was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SleepCycleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class registered for the layout, so this cast holds
        // only while sleep_cycle_item is mapped to this type.
        return (SleepCycleItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.sleep_cycle_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SleepCycleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must add the root view itself and no container
        // layout params apply.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SleepCycleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (SleepCycleItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.sleep_cycle_item, null, false, bindingComponent);
    }

    public static SleepCycleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a sleep_cycle_item layout.
     */
    public static SleepCycleItemBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (SleepCycleItemBinding)bind(bindingComponent, view, R.layout.sleep_cycle_item);
    }
}
