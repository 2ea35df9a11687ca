/*
 * Declares the abstract binding for the widget_topselector_item layout, one entry of the top
 * selector popup, which holds a TopSelectorPopupWindow.Item. The constructor stores public
 * references to a divider, an icon and a label. The static inflate and bind factories resolve
 * through DataBindingUtil with this layout's id, and the short overloads use the default binding
 * component. setItem is implemented by the concrete subclass, which writes the item's icon, name
 * and click listener into the views.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.widgets.TopSelectorPopupWindow;

public abstract class WidgetTopselectorItemBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and returned unchanged by getItem; null until an item is set.
   */
  @Bindable
  protected TopSelectorPopupWindow.Item mItem;

  /**
   * Only stored for callers to reach; no binding expression writes this view.
   */
  @NonNull
  public final View divider;

  /**
   * The subclass writes this icon and the label from the item's image resource and name.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvItem;

  protected WidgetTopselectorItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView ivIcon, TextView tvItem) {
    // Three view references come after the base arguments; the subclass passes them from its
    // bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.tvItem = tvItem;
  }

  /**
   * Abstract because the subclass setter must also mark the binding dirty and request a rebind.
   */
  public abstract void setItem(@Nullable TopSelectorPopupWindow.Item item);

  @Nullable
  public TopSelectorPopupWindow.Item getItem() {
    return mItem;
  }

  @NonNull
  public static WidgetTopselectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so both three- and four-argument calls reach the same
    // inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetTopselectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<WidgetTopselectorItemBinding>inflate(inflater, R.layout.widget_topselector_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WidgetTopselectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetTopselectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the entry is not attached; the caller adds it to the
    // popup's container.
    return DataBindingUtil.<WidgetTopselectorItemBinding>inflate(inflater, R.layout.widget_topselector_item, null, false, bindingComponent);
  }

  public static WidgetTopselectorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WidgetTopselectorItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if the view was inflated from widget_topselector_item.
    return (WidgetTopselectorItemBinding)bind(bindingComponent, view, R.layout.widget_topselector_item);
  }
}
