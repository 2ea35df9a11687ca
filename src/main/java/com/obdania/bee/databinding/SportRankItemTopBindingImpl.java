/*
 * Binds a rank item and a praise listener to a top ranking header: an avatar, a description text,
 * and an embedded rank row that receives the same item and listener. Setters and change callbacks
 * set bits in mDirtyFlags, and executeBindings rewrites only the views whose masks match. At the
 * end, executeBindings runs the embedded row's own pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also reach the embedded binding, so the header and its row are handled as
 * one unit.
 */
package com.obdania.bee.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.data.RankItem;

public class SportRankItemTopBindingImpl extends SportRankItemTopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: slot 3 is the container that holds the embedded sport_rank_item layout,
        // whose binding goes into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, 
            new String[] {"sport_rank_item"},
            new int[] {4},
            new int[] {R.layout.sport_rank_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views mapped by id rather than bound: the frame goes to slot 5 and the cover image to
        // slot 6.
        sViewsWithIds.put(R.id.fl_rank_top, 5);
        sViewsWithIds.put(R.id.iv_cover, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.obdania.bee.mvp.main.widgets.CircleImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public SportRankItemTopBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SportRankItemTopBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots: 0 is the rank item, 1 is the same item cast to RankItemTop, and
        // 2 is the embedded binding. Slots 3 to 6 fill the base class's public fields.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.obdania.bee.databinding.SportRankItemBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.obdania.bee.mvp.main.widgets.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // The container's tag is cleared here because the base class stored that view, not this
        // class.
        this.viewMineRank.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Also invalidates the embedded row, so a full refresh reaches its views and not only this
        // layout's own views.
        sportRankMine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the embedded row has some, even if this binding's own flags
        // are zero.
        if (sportRankMine.hasPendingBindings()) {
            return true;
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
        updateRegistration(0, RankItem);
        this.mRankItem = RankItem;
        synchronized(this) {
            // Bit 0x1 is part of masks 0x13 and 0x11, so a new item rereads the description, the
            // avatar and the embedded row's item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setOnPraise(@Nullable android.view.View.OnClickListener onPraise) {
        this.mOnPraise = onPraise;
        synchronized(this) {
            // The listener uses 0x8 here, not 0x2 as in the row binding; each class numbers its
            // own bits, and 0x2 belongs to the RankItemTop slot.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the embedded row so both bindings share it.
        sportRankMine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRankItem((RankItem) object, fieldId);
            case 1 :
                // Slot 1 holds the RankItemTop view of the item, registered during
                // executeBindings.
                return onChangeRankItemTopRankItem((RankItem.RankItemTop) object, fieldId);
            case 2 :
                return onChangeSportRankMine((com.obdania.bee.databinding.SportRankItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRankItem(RankItem RankItem, int fieldId) {
        // Only fieldId 0 is handled. Any other property change on the item returns false and does
        // not rebind this layout.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRankItemTopRankItem(RankItem.RankItemTop RankItemTop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4 when the embedded binding reports fieldId 0.
     */
    private boolean onChangeSportRankMine(SportRankItemBinding SportRankMine, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears under the lock, so bits set during the pass wait for the next one.
            mDirtyFlags = 0;
        }
        com.obdania.bee.mvp.main.data.RankItem rankItem = mRankItem;
        java.lang.String rankItemTopTopDesc = null;
        android.view.View.OnClickListener onPraise = mOnPraise;
        com.obdania.bee.mvp.main.data.RankItem.RankItemTop rankItemTop = null;
        java.lang.String rankItemUserInfoIcon = null;
        com.obdania.bee.mvp.main.data.RankItem.UserInfo rankItemUserInfo = null;

        // 0x13 covers a new item (0x1), a change reported through the RankItemTop slot (0x2) or a
        // full refresh (0x10).
        if ((dirtyFlags & 0x13L) != 0) {

                if (rankItem != null) {
                    // Assumes any item given here is a RankItemTop; any other RankItem type makes
                    // this cast throw ClassCastException.
                    rankItemTop = (com.obdania.bee.mvp.main.data.RankItem.RankItemTop) rankItem;
                }
                else {
                    rankItemTop = null;
                }
                // Re-registers slot 1 each time the cast is recomputed, so that later changes on
                // the item set 0x2.
                updateRegistration(1, rankItemTop);

                if (rankItemTop != null) {
                    rankItemTopTopDesc = rankItemTop.getTopDesc();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

                        if (rankItem != null) {
                            rankItemUserInfo = rankItem.getUserInfo();
                        }

                        // With no item or no user info, the icon stays null and is passed to
                        // loadImage as null.
                        if (rankItemUserInfo != null) {
                            rankItemUserInfoIcon = rankItemUserInfo.icon;
                        }
        }

        if ((dirtyFlags & 0x11L) != 0) {

                com.obdania.bee.mvp.main.sport.databinding.CustomViewModel.loadImage(this.mboundView1, rankItemUserInfoIcon);
                // Passes the header's item to the embedded row, which sets that row's own 0x1 bit
                // and refreshes all of its views.
                this.sportRankMine.setRankItem(rankItem);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, rankItemTopTopDesc);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // 0x18 means a new listener (0x8) or a full refresh (0x10); the listener is only
            // forwarded, because this layout has no click target of its own.
            this.sportRankMine.setOnPraise(onPraise);
        }
        // Runs the embedded row's pending bindings now, in the same pass, so its views match the
        // item just pushed into it.
        executeBindingsOn(sportRankMine);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
