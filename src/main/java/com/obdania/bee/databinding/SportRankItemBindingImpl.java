/*
 * Binds a rank item and a praise listener to six views in one ranking row: a container, the rank
 * text, the user icon, the user name, the value text, and a view that shows the fabulous count and
 * takes the praise click. Setters and property-change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes all the bits at once and rewrites only the views
 * whose mask matches. The bits are 0x1 for a new item, 0x2 for the listener, 0x4, 0x8 and 0x10 for
 * single item properties, and 0x20 for a full refresh.
 */
package com.obdania.bee.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.obdania.bee.mvp.main.data.RankItem;

public class SportRankItemBindingImpl extends SportRankItemBinding  {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-to-slot map for this
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.obdania.bee.mvp.main.widgets.CircleImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public SportRankItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 5 of the bindings array receive the six views cast below, so the count must
        // cover the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SportRankItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, which setRankItem registers for the rank item so that the
        // item's changes come back through onFieldChange.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view is stored in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.obdania.bee.mvp.main.widgets.CircleImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so that the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x20. Assigning it, rather than OR-ing it
                // in, therefore forces all six views to be rewritten on the next pass.
                mDirtyFlags = 0x20L;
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
        if (15 == variableId) {
            setRankItem((RankItem) variable);
        }
        else if (25 == variableId) {
            setOnPraise((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRankItem(@Nullable RankItem RankItem) {
        // Moves the change listener from the previous item to this one under slot 0, so that later
        // property changes on the new item set dirty bits.
        updateRegistration(0, RankItem);
        this.mRankItem = RankItem;
        synchronized(this) {
            // Bit 0x1 appears in every item mask (0x29, 0x25, 0x31, 0x21), so a new item refreshes
            // all the texts and the icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setOnPraise(@Nullable android.view.View.OnClickListener onPraise) {
        this.mOnPraise = onPraise;
        synchronized(this) {
            // Sets only 0x2, which only the 0x22 mask tests, so a new listener rewires the click
            // without rereading the item.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; any other slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeRankItem((RankItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRankItem(RankItem RankItem, int fieldId) {
        // fieldId 0 sets the same bit as setRankItem, so everything derived from the item is
        // reread.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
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
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a bit set while the views are being
        // written is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rankItemValueText = null;
        java.lang.String rankItemRankText = null;
        com.obdania.bee.mvp.main.data.RankItem rankItem = mRankItem;
        android.view.View.OnClickListener onPraise = mOnPraise;
        java.lang.String rankItemFabulousText = null;
        com.obdania.bee.mvp.main.data.RankItem.UserInfo userInfo = null;
        int rankItemFabulous = 0;
        int rankItemValue = 0;
        int rankItemRank = 0;
        java.lang.String rankItemUserInfoUserName = null;
        java.lang.String rankItemUserInfoIcon = null;

        // 0x3d is the union of every mask that reads the item (0x1, 0x4, 0x8, 0x10, 0x20); a pass
        // where only the listener changed (0x2) skips all item reads.
        if ((dirtyFlags & 0x3dL) != 0) {

            if ((dirtyFlags & 0x29L) != 0) {
                        // With a null item the int stays 0, so the text becomes "0" rather than
                        // empty; the same holds for the rank and fabulous values below.
                        if (rankItem != null) {
                            rankItemValue = rankItem.getValue();
                        }
                    rankItemValueText = java.lang.String.valueOf(rankItemValue);
            }
            if ((dirtyFlags & 0x25L) != 0) {
                        if (rankItem != null) {
                            rankItemRank = rankItem.getRank();
                        }
                    rankItemRankText = java.lang.String.valueOf(rankItemRank);
            }
            if ((dirtyFlags & 0x31L) != 0) {
                        if (rankItem != null) {
                            rankItemFabulous = rankItem.getFabulous();
                        }
                    rankItemFabulousText = java.lang.String.valueOf(rankItemFabulous);
            }
            if ((dirtyFlags & 0x21L) != 0) {
                        if (rankItem != null) {
                            userInfo = rankItem.getUserInfo();
                        }

                        // With no item or no user info, the name and icon stay null and are passed
                        // to the views as null.
                        if (userInfo != null) {
                            rankItemUserInfoUserName = userInfo.userName;
                            rankItemUserInfoIcon = userInfo.icon;
                        }
            }
        }

        // The icon and name share mask 0x21 because both come from the user info, which only a new
        // item, fieldId 0 or a full refresh rereads.
        if ((dirtyFlags & 0x21L) != 0) {

                com.obdania.bee.mvp.main.sport.databinding.CustomViewModel.loadImage(this.mboundView2, rankItemUserInfoIcon);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, rankItemUserInfoUserName);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, rankItemRankText);
        }
        // Example: after fieldId 13 the flags are 0x8. 0x8 & 0x29 is nonzero, but 0x8 & 0x21,
        // 0x25, 0x22 and 0x31 are all zero, so only this value text is rewritten.
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, rankItemValueText);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // This view gets both the praise listener (mask 0x22) and the fabulous text (mask
            // 0x31); either one can change without touching the other.
            this.mboundView5.setOnClickListener(onPraise);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, rankItemFabulousText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
