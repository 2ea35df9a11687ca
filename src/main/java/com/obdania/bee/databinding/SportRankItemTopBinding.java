/*
 * Declares the abstract binding for the sport_rank_item_top layout. It carries the same rank item
 * and praise listener as a ranking row, plus public references to a frame, a cover image, a
 * container, and the binding of an embedded sport_rank_item row. The constructor stores those
 * views and registers the embedded row binding as contained by this one. The inflate and bind
 * factories resolve through DataBindingUtil with this layout's id. The setters are implemented by
 * the concrete subclass.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.data.RankItem;

public abstract class SportRankItemTopBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and returned unchanged by getRankItem; null until an item is
   * set.
   */
  @Bindable
  protected RankItem mRankItem;

  @Bindable
  protected View.OnClickListener mOnPraise;

  /**
   * Public so callers can reach these views directly; the subclass fills them in from its bindings
   * array.
   */
  @NonNull
  public final FrameLayout flRankTop;

  @NonNull
  public final ImageView ivCover;

  /**
   * Binding of the sport_rank_item layout embedded in this one; the subclass forwards the item and
   * listener to it.
   */
  @NonNull
  public final SportRankItemBinding sportRankMine;

  @NonNull
  public final LinearLayout viewMineRank;

  protected SportRankItemTopBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flRankTop, ImageView ivCover,
      SportRankItemBinding sportRankMine, LinearLayout viewMineRank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRankTop = flRankTop;
    this.ivCover = ivCover;
    this.sportRankMine = sportRankMine;
    // Needs the field already assigned, because it passes this.sportRankMine, which is null before
    // the line above runs.
    setContainedBinding(this.sportRankMine);
    this.viewMineRank = viewMineRank;
  }

  /**
   * Abstract because the subclass setter must also mark the binding dirty and request a rebind.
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
  public static SportRankItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so every inflate ends in the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SportRankItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SportRankItemTopBinding>inflate(inflater, R.layout.sport_rank_item_top, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SportRankItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SportRankItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the root is not attached; the caller must add it to a
    // container.
    return DataBindingUtil.<SportRankItemTopBinding>inflate(inflater, R.layout.sport_rank_item_top, null, false, bindingComponent);
  }

  public static SportRankItemTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SportRankItemTopBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if the view was inflated from sport_rank_item_top.
    return (SportRankItemTopBinding)bind(bindingComponent, view, R.layout.sport_rank_item_top);
  }
}
