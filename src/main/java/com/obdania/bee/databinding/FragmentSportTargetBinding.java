/*
 * Declares the typed view holder for the sport target layout. The inflated layout's two buttons,
 * rule list and four text views are exposed as final fields, and the TargetDataItem the views
 * display is held here. Each static factory inflates or binds that one layout resource through
 * DataBindingUtil. A factory given no DataBindingComponent uses the default component. A concrete
 * subclass supplies the setter that stores the item and schedules the view refresh.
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
import android.widget.Button;
import android.widget.TextView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.sport.target.RuleRecyclerView;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem;

public abstract class FragmentSportTargetBinding extends ViewDataBinding {
    @NonNull
    public final Button btnDefault;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final RuleRecyclerView ruleRecyclerView;

    @NonNull
    public final TextView tvDefault;

    @NonNull
    public final TextView tvTargetDesc;

    @NonNull
    public final TextView tvTargetValue;

    @NonNull
    public final TextView tvUnit;

    /**
     * The item whose fields fill the text views. It stays null until a subclass setter runs, and
     * getTargetDataItem returns it unchanged.
     */
    @Bindable
    protected TargetDataItem mTargetDataItem;

    protected FragmentSportTargetBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, Button btnDefault, Button btnSubmit,
            RuleRecyclerView ruleRecyclerView, TextView tvDefault, TextView tvTargetDesc,
            TextView tvTargetValue, TextView tvUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDefault = btnDefault;
        this.btnSubmit = btnSubmit;
        this.ruleRecyclerView = ruleRecyclerView;
        this.tvDefault = tvDefault;
        this.tvTargetDesc = tvTargetDesc;
        this.tvTargetValue = tvTargetValue;
        this.tvUnit = tvUnit;
    }

    /**
     * An implementation must store the item in mTargetDataItem and request a rebind, or the views
     * keep showing the old values.
     */
    public abstract void setTargetDataItem(@Nullable TargetDataItem targetDataItem);

    @Nullable
    public TargetDataItem getTargetDataItem() {
        return mTargetDataItem;
    }

    @NonNull
    public static FragmentSportTargetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSportTargetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil creates the binding class that belongs to
        // fragment_sport_target. When attachToRoot is true, the inflated tree is added to root.
        return (FragmentSportTargetBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_sport_target, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSportTargetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSportTargetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view in the hierarchy.
        return (FragmentSportTargetBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_sport_target, null, false, bindingComponent);
    }
    public static FragmentSportTargetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSportTargetBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view that was already inflated from fragment_sport_target instead of inflating a
        // new one.
        return (FragmentSportTargetBinding)bind(bindingComponent, view, R.layout.fragment_sport_target);
    }
}
