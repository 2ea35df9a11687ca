/*
 * Binds one TopSelectorPopupWindow.Item to a popup entry: the item's image resource goes to the
 * icon, its name to the label, and its click listener to the inner row. The only dirty bits are
 * 0x1 for a new item and 0x2 for a full refresh. Both bits fall in the single 0x3 mask, so each
 * pass rewrites all three values. The item is never registered for changes, so only setItem or
 * invalidateAll refresh the views.
 */
package com.obdania.bee.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.widgets.TopSelectorPopupWindow;

public class WidgetTopselectorItemBindingImpl extends WidgetTopselectorItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the divider is mapped by id, to slot 4; slots 0 to 3 are bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public WidgetTopselectorItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WidgetTopselectorItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots: the item is not observed, so a change inside it shows only after
        // setItem is called again.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared on the icon and label held by the base class and on the two views
        // stored here.
        this.ivIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls in the 0x3 mask, so the first pass writes the icon, the listener and
                // the label.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 16 goes to setItem; any other id returns false and changes nothing.
        if (16 == variableId) {
            setItem((TopSelectorPopupWindow.Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable TopSelectorPopupWindow.Item Item) {
        // Unlike the rank bindings, this setter registers no listener on the item, so only this
        // call marks it changed.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is registered that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears under the lock, so a setItem that arrives during the pass is kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        int itemImgRes = 0;
        android.view.View.OnClickListener itemClickListener = null;
        com.obdania.bee.mvp.main.widgets.TopSelectorPopupWindow.Item item = mItem;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the icon gets resource id 0, the row gets a null listener and
                // the label gets null text.
                if (item != null) {
                    itemImgRes = item.getImgRes();
                    itemClickListener = item.getClickListener();
                    itemName = item.getName();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                this.ivIcon.setImageResource(itemImgRes);
                // The click listener goes on the inner row in slot 1, not on the root or on the
                // icon and label views.
                this.mboundView1.setOnClickListener(itemClickListener);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
