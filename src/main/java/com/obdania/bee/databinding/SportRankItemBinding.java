/*
 * Declares the abstract binding for the sport_rank_item layout, which holds a rank item and a
 * praise click listener for one ranking row. The static inflate and bind factories all end in
 * DataBindingUtil with this layout's id, and the shorter overloads fill in the default binding
 * component. The getters only read the protected fields. The setters are left to the concrete
 * subclass, which also tracks what changed and schedules view updates.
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
import com.obdania.bee.mvp.main.data.RankItem;

public abstract class SportRankItemBinding extends ViewDataBinding {
  /**
   * Protected so the subclass setter can write it; getRankItem returns it unchanged, and it is
   * null until an item is set.
   */
  @Bindable
  protected RankItem mRankItem;

  @Bindable
  protected View.OnClickListener mOnPraise;

  protected SportRankItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract because storing the value is not enough: the subclass setter also marks the row dirty
   * and requests a rebind.
   */
  public abstract void setRankItem(@Nullable RankItem rankItem);

  @Nullable
  public RankItem getRankItem() {
    return mRankItem;
  }

  public abstract void setOnPraise(@Nullable View.OnClickListener onPraise);

  @Nullable
  public View.OnClickListener getOnPraise() {
    return mOnPraise;
  }

  @NonNull
  public static SportRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers that have none go through the same
    // four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SportRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SportRankItemBinding>inflate(inflater, R.layout.sport_rank_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SportRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SportRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the new root is not attached to any container; the caller
    // must add it.
    return DataBindingUtil.<SportRankItemBinding>inflate(inflater, R.layout.sport_rank_item, null, false, bindingComponent);
  }

  public static SportRankItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SportRankItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view that is already inflated from this layout; the cast holds only if the view
    // really comes from sport_rank_item.
    return (SportRankItemBinding)bind(bindingComponent, view, R.layout.sport_rank_item);
  }
}
