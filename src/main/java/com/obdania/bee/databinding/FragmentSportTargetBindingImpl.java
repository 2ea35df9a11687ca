/*
 * Fills the sport target screen's text views from a TargetDataItem and redraws only the views
 * whose source data changed. The setter registers the item for observation, so later property
 * changes reach onFieldChange. onFieldChange records each change as a bit in mDirtyFlags.
 * executeBindings takes a copy of the bits, clears them under the lock, reads only the getters the
 * bits call for, and writes text to the matching views. For the value text, type 3 shows the value
 * divided by 60 as a float and any other type shows the plain integer.
 */
package com.obdania.bee.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.sport.target.RuleRecyclerView;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem;

public class FragmentSportTargetBindingImpl extends FragmentSportTargetBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 5 to 7 of the bindings array. Slots 0 to 4 hold the root and the
        // four bound text views, which mapBindings finds by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ruleRecyclerView, 5);
        sViewsWithIds.put(R.id.btn_submit, 6);
        sViewsWithIds.put(R.id.btn_default, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentSportTargetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot for each view index from 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSportTargetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields: only the item, registered at index 0.
        super(bindingComponent, root, 1
            , (Button) bindings[7]
            , (Button) bindings[6]
            , (RuleRecyclerView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views, so the tags are not
        // left on the views.
        this.mboundView0.setTag(null);
        this.tvDefault.setTag(null);
        this.tvTargetDesc.setTag(null);
        this.tvTargetValue.setTag(null);
        this.tvUnit.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask that executeBindings tests, so each text view is rewritten
                // on the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x80 and 0x100 bits that are used only inside
            // executeBindings, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 is the id this binding uses for the item. Any other id returns false so the caller
        // knows nothing was set, and a wrong value type fails the cast.
        if (23 == variableId) {
            setTargetDataItem((TargetDataItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTargetDataItem(@Nullable TargetDataItem TargetDataItem) {
        // Moves observation from the old item to the new one at local field 0, so the new item's
        // change notices reach onFieldChange.
        updateRegistration(0, TargetDataItem);
        this.mTargetDataItem = TargetDataItem;
        synchronized(this) {
            // Bit 0x1 is in every mask, so replacing the item refreshes all four text views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed object. Changes from any other index are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTargetDataItem((TargetDataItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTargetDataItem(TargetDataItem TargetDataItem, int fieldId) {
        // Field id 0 means the whole item changed, so it sets the same all-views bit as the
        // setter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String targetDataItemDefaultDesc = null;
        int targetDataItemType = 0;
        java.lang.String targetDataItemTargetDesc = null;
        java.lang.String stringValueOfTargetDataItemValueToFloat = null;
        java.lang.String targetDataItemUnit = null;
        int targetDataItemValue = 0;
        boolean targetDataItemTypeBoolean3 = false;
        java.lang.String stringValueOfTargetDataItemValue = null;
        java.lang.String targetValueText = null;
        synchronized(this) {
            // Copying and clearing the bits inside the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TargetDataItem targetDataItem = this.mTargetDataItem;
        // 0x7f covers bits 0x1 to 0x40. If none of them is set, no getter is read.
        if ((dirtyFlags & 0x7fL) != 0) {


                if ((dirtyFlags & 0x51L) != 0) {
                    if (targetDataItem != null) {
                        // read targetDataItem.unit
                        targetDataItemUnit = targetDataItem.getUnit();
                    }
                }
                if ((dirtyFlags & 0x43L) != 0) {
                    if (targetDataItem != null) {
                        // read targetDataItem.defaultDesc
                        targetDataItemDefaultDesc = targetDataItem.getDefaultDesc();
                    }
                }
                if ((dirtyFlags & 0x4dL) != 0) {
                        // With a null item the type stays 0, which is not 3, so the integer path
                        // is taken.
                        if (targetDataItem != null) {
                            // read targetDataItem.type
                            targetDataItemType = targetDataItem.getType();
                        }

                        // read (targetDataItem.type) != (3)
                        targetDataItemTypeBoolean3 = (targetDataItemType) != (3);
                    // Sets one of two bits that exist only during this pass: 0x100 for the integer
                    // text, 0x80 for the divided text. These bits decide below whether the value
                    // is read and how it is formatted.
                    if((dirtyFlags & 0x4dL) != 0) {
                        if(targetDataItemTypeBoolean3) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (targetDataItem != null) {
                        // read targetDataItem.targetDesc
                        targetDataItemTargetDesc = targetDataItem.getTargetDesc();
                    }
                }
        }
        // The value is read only when one of the two bits set above is present, and those are set
        // only inside the 0x4d block.
        if ((dirtyFlags & 0x180L) != 0) {
                if (targetDataItem != null) {
                    // read targetDataItem.value
                    targetDataItemValue = targetDataItem.getValue();
                }
            if ((dirtyFlags & 0x80L) != 0) {

                        // type 3 values are shown divided by 60
                        stringValueOfTargetDataItemValueToFloat = java.lang.String.valueOf(targetDataItemValue / 60f);
                    }
                    if ((dirtyFlags & 0x100L) != 0) {

                        // read String.valueOf(targetDataItem.value)
                        stringValueOfTargetDataItemValue = java.lang.String.valueOf(targetDataItemValue);
                    }
        }
        if ((dirtyFlags & 0x4dL) != 0) {
                // Only the string for the branch that was taken was built. The other string stays
                // null and is not used.
                targetValueText = (targetDataItemTypeBoolean3) ? stringValueOfTargetDataItemValue : stringValueOfTargetDataItemValueToFloat;
        }
        if ((dirtyFlags & 0x43L) != 0) {
                // A null item leaves the description null, which clears the view's text.
                TextViewBindingAdapter.setText(this.tvDefault, targetDataItemDefaultDesc);
        }
        if ((dirtyFlags & 0x61L) != 0) {
                TextViewBindingAdapter.setText(this.tvTargetDesc, targetDataItemTargetDesc);
        }
        if ((dirtyFlags & 0x4dL) != 0) {
                TextViewBindingAdapter.setText(this.tvTargetValue, targetValueText);
        }
        if ((dirtyFlags & 0x51L) != 0) {
                // Runs when the item is replaced, the item notifies field 20, or all views are
                // invalidated.
                TextViewBindingAdapter.setText(this.tvUnit, targetDataItemUnit);
        }
    }
}
