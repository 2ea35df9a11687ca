/*
 * Writes the date line of the heart-rate detail screen from a TodayHeartRateResponse. Two dirty
 * bits drive the refresh: 0x1 from setResponse and 0x2 from invalidateAll, and either one rebuilds
 * the one bound text view. The response itself is not observed. Changes made inside the response
 * after setResponse do not update the view until setResponse or invalidateAll runs again.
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
import com.obdania.bee.mvp.main.sport.statistics.heartrate.RangeView;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.TodayHeartRateResponse;
import com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView;

public class FragmentStatisticsHeartRateDetailBindingImpl extends FragmentStatisticsHeartRateDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the range view and the recycler to slots 2 and 3. Slot 0 is the root and slot 1 is
        // the date text view, which mapBindings finds by binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.range_view, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentStatisticsHeartRateDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentStatisticsHeartRateDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (RangeView) bindings[2]
            , (NoLimitRecyclerView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass writes the date text.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 22 is this binding's id for the response. Any other id returns false.
        if (22 == variableId) {
            setResponse((TodayHeartRateResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResponse(@Nullable TodayHeartRateResponse Response) {
        // Unlike the sport target binding, no updateRegistration call is made, so the response is
        // only stored, not observed.
        this.mResponse = Response;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String dateText = null;
        java.lang.String responseDataDateTime = null;
        TodayHeartRateResponse.DataWrapper responseData = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TodayHeartRateResponse response = this.mResponse;
        // 0x3 matches either the setter bit or the invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null response or null data leaves dateTime null, and the format string is
                // still built, with a null argument.
                if (response != null) {
                    // read response.data
                    responseData = response.data;
                }


                if (responseData != null) {
                    // read response.data.dateTime
                    responseDataDateTime = responseData.dateTime;
                }


                // The string comes from the text view's own Resources, so it follows that view's
                // locale and configuration.
                dateText = this.mboundView1.getResources().getString(R.string.heart_rate_detail_date, responseDataDateTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView1, dateText);
        }
    }
}
