/*
 * Fills the four TextViews of a sleep_cycle_item row from the bound SleepCycleItem. setItem and
 * invalidateAll only record dirty bits under the object lock and request a rebind. The framework
 * later calls executeBindings, which takes and clears the bits, builds all four texts in one pass
 * and writes them. A header item gets the column title strings. Any other item, or a null one,
 * gets its cycle number and three minute values formatted with unit_minutes.
 */
package com.obdania.bee.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.sport.sleep.SleepDataContract;

/**
 * Bit 0x1 is set when the item is replaced, and 0x2 is set by invalidateAll. The header item shows
 * the column titles, any other item its cycle number and minutes.
 */
public class SleepCycleItemBindingImpl extends SleepCycleItemBinding {

    /**
     * There are no included layouts and no id-only views, so mapBindings only collects the five
     * tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SleepCycleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the root LinearLayout plus four TextViews. mapBindings fills
        // bindings[0..4] by the layout's binding tags, and the constructor below reads them by
        // those indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SleepCycleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find each view, leaving view tags free for other
        // code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // Marks everything dirty, so the first pass runs even before setItem and a null item shows
        // as zeros.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so it replaces any pending 0x1. Nothing
                // is lost, because executeBindings treats both bits alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending. The check uses the same lock as setItem
            // and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 is the BR id of item.
        if (16 == variableId) {
            setItem((SleepDataContract.SleepInfoResponse.SleepCycleItem) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any other id, so the caller knows this layout has no such
            // variable.
            return variableSet;
    }

    @Override
    public void setItem(@Nullable SleepDataContract.SleepInfoResponse.SleepCycleItem Item) {
        // The field is written outside the lock; only the dirty bit is set under it, and
        // executeBindings reads mItem after taking the bits.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that item changed, then schedules a
        // rebind instead of updating views now.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so field notifications never call for a rebind.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock. A setItem arriving during this pass then
            // sets a fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SleepDataContract.SleepInfoResponse.SleepCycleItem item = mItem;
        boolean itemIsHeader = false;
        java.lang.String cycleText = null;
        java.lang.String deepSleepText = null;
        java.lang.String shallowSleepText = null;
        java.lang.String floatValueText = null;

        // Mask 0x3 covers both the item bit and the invalidate-all bit; with neither set, all
        // texts stay as they are.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item is shown as a row of zeros.
                if (item != null) {
                    // read item.isHeader
                    itemIsHeader = item.isHeader;
                }
                // Header rows show fixed titles, each read through its own TextView's resources.
                if (itemIsHeader) {
                    // read @string/sleep_cycle_*
                    cycleText = this.mboundView1.getResources().getString(R.string.sleep_cycle_cycle);
                    deepSleepText = this.mboundView2.getResources().getString(R.string.sleep_cycle_deep);
                    shallowSleepText = this.mboundView3.getResources().getString(R.string.sleep_cycle_shallow);
                    floatValueText = this.mboundView4.getResources().getString(R.string.sleep_cycle_float);
                }
                else {
                    long itemDeepSleep = 0;
                    long itemShallowSleep = 0;
                    long itemFloatValue = 0;
                    // The zero defaults cover a null item: the row then shows "0" for the cycle
                    // and unit_minutes formatted with 0 for each duration.
                    int itemCycle = 0;
                    if (item != null) {
                        itemCycle = item.cycle;
                        itemDeepSleep = item.deepSleep;
                        itemShallowSleep = item.shallowSleep;
                        itemFloatValue = item.floatValue;
                    }
                    // read String.valueOf(item.cycle), @string/unit_minutes(item.deepSleep) ...
                    cycleText = java.lang.String.valueOf(itemCycle);
                    // Example: deepSleep 95 passes 95L as the format argument of unit_minutes, and
                    // a cycle of 3 above gives the text "3".
                    deepSleepText = this.mboundView2.getResources().getString(R.string.unit_minutes, itemDeepSleep);
                    shallowSleepText = this.mboundView3.getResources().getString(R.string.unit_minutes, itemShallowSleep);
                    floatValueText = this.mboundView4.getResources().getString(R.string.unit_minutes, itemFloatValue);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Same mask as the block above, so only texts computed in this pass are applied,
                // never the initial nulls.
                TextViewBindingAdapter.setText(this.mboundView1, cycleText);
                TextViewBindingAdapter.setText(this.mboundView2, deepSleepText);
                TextViewBindingAdapter.setText(this.mboundView3, shallowSleepText);
                TextViewBindingAdapter.setText(this.mboundView4, floatValueText);
        }
    }
}
