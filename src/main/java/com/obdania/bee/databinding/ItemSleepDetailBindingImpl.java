/*
 * Fills one sleep-cycle row with a date-time text, a state text and a minutes label, all from a
 * single CycleListItem. setCycleListItem and invalidateAll each raise a dirty bit and request a
 * rebind. executeBindings takes and clears the bits under the lock, reads the item's three fields
 * and writes the texts. The dirty-flag field is the only state shared between the setters and the
 * rebind.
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
import com.obdania.bee.mvp.main.sport.statistics.sleep.TodaySleepResponse;

/**
 * Bit 0x1 is set when the item is replaced, and 0x2 is set by invalidateAll. Either one refreshes
 * the three texts.
 */
public class ItemSleepDetailBindingImpl extends ItemSleepDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is located by id; all four views come from their binding tags.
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
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemSleepDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots, root at 0 and the texts at 1 to 3, matching the casts in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSleepDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which fits onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags that let mapBindings find each view are cleared once the view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Storing this binding on the root lets a recycled row's view be mapped back to it.
        setRootTag(root);
        // The first rebind runs before any item is set, so a fresh row shows no date or state and
        // a zero-minute label.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting instead of OR-ing may drop 0x1, which is harmless since both bits do
                // the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind is still due; the -1 start value counts as pending too.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the BR id of cycleListItem.
        if (8 == variableId) {
            // An object of another type under this id fails here with a ClassCastException.
            setCycleListItem((TodaySleepResponse.CycleListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCycleListItem(@Nullable TodaySleepResponse.CycleListItem CycleListItem) {
        this.mCycleListItem = CycleListItem;
        synchronized(this) {
            // OR keeps a 0x2 that is already pending.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change first, then requestRebind schedules the pass instead of
        // running it now.
        notifyPropertyChanged(8);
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
            // Taking and clearing the bits together means a setter that runs during this pass
            // raises fresh bits and gets a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TodaySleepResponse.CycleListItem cycleListItem = mCycleListItem;
        java.lang.String cycleListItemDateTime = null;
        java.lang.String cycleListItemInfo = null;
        int cycleListItemRange = 0;
        java.lang.String rangeText = null;

        // Both bits lead to the same full refresh; there is no partial update path.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the texts empty and the minutes at 0.
                if (cycleListItem != null) {
                    // read cycleListItem.dateTime
                    cycleListItemDateTime = cycleListItem.dateTime;
                    // read cycleListItem.info
                    cycleListItemInfo = cycleListItem.info;
                    // read cycleListItem.range
                    cycleListItemRange = cycleListItem.range;
                }


                // read @string/unit_minutes(cycleListItem.range)
                rangeText = this.mboundView3.getResources().getString(R.string.unit_minutes, cycleListItemRange);
        }
        // E.g. an item with range 45 shows unit_minutes formatted with 45, next to its dateTime
        // and info texts as given.
        if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView1, cycleListItemDateTime);
                TextViewBindingAdapter.setText(this.mboundView2, cycleListItemInfo);
                TextViewBindingAdapter.setText(this.mboundView3, rangeText);
        }
    }
}
