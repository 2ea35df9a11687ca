/*
 * Data binding for the sleep detail screen that fills a total sleep time, deep and shallow texts,
 * a progress view and a percentage, all from one TodaySleepResponse. setResponse and invalidateAll
 * each raise a dirty bit and request a rebind. executeBindings later takes and clears the bits
 * under the lock, reads response.data.sleepInfo, derives the texts and percentage, and writes them
 * to the views. The dirty-flag field is the only state shared between the setters and the rebind.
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
import com.obdania.bee.mvp.main.sport.databinding.CustomViewModel;
import com.obdania.bee.mvp.main.sport.statistics.sleep.ProgressView;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TodaySleepResponse;
import com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView;

/**
 * Bit 0x1 is set when the response is replaced, and 0x2 is set by invalidateAll. Either one
 * refreshes the sleep summary and the target completion.
 */
public class FragmentStatisticsSleepDetailBindingImpl extends FragmentStatisticsSleepDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 5 are found through their binding tags; tv_complete_percent (5) is one of
        // them. Only the target block and the list are located by id.
        sViewsWithIds.put(R.id.ll_target_complete, 6);
        sViewsWithIds.put(R.id.recycler, 7);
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
    private final ProgressView mboundView4;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentStatisticsSleepDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree into 8 slots, using binding tags for indices 0 to 5
        // and sViewsWithIds for 6 and 7; the private constructor reads exactly those indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentStatisticsSleepDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The target block, the list and the percent text go to the superclass, which holds them
        // as fields; the 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (NoLimitRecyclerView) bindings[7]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each tag held the marker mapBindings used to find the view, and it is cleared once the
        // view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ProgressView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvCompletePercent.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // The first rebind runs with a null response, showing zero time, no deep or shallow text
        // and 0%.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing may drop a pending 0x1, which loses nothing because
                // both bits cause the same work.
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
        // 22 is the BR id of response.
        if (22 == variableId) {
            // An object of another type under this id fails here with a ClassCastException.
            setResponse((TodaySleepResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResponse(@Nullable TodaySleepResponse Response) {
        this.mResponse = Response;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear about response first; requestRebind then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(22);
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
            // Copying and clearing together means a setter that runs during this pass raises fresh
            // bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TodaySleepResponse response = mResponse;
        TodaySleepResponse.SleepInfo responseDataSleepInfo = null;
        int responseDataSleepInfoSleepMinute = 0;
        float responseDataSleepInfoSleepTarget = 0;
        java.lang.String responseDataSleepInfoDeep = null;
        java.lang.String responseDataSleepInfoShallow = null;
        java.lang.String sleepTimeText = null;
        float completePercent = 0;
        java.lang.String completePercentText = null;

        // 0x3 covers both bits, so a new response and invalidateAll both recompute everything.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null anywhere along response.data.sleepInfo leaves 0 minutes and no texts.
                if (response != null && response.data != null) {
                    // read response.data.sleepInfo
                    responseDataSleepInfo = response.data.sleepInfo;
                }
                if (responseDataSleepInfo != null) {
                    // Minutes are split into whole hours and the rest for the time text, e.g. 425
                    // becomes 7 and 5.
                    responseDataSleepInfoSleepMinute = responseDataSleepInfo.sleepMinute;
                    responseDataSleepInfoSleepTarget = responseDataSleepInfo.sleepTarget;
                    responseDataSleepInfoDeep = responseDataSleepInfo.deep;
                    responseDataSleepInfoShallow = responseDataSleepInfo.shallow;
                }


                // read @string/unit_hour_minute(sleepMinute / 60, sleepMinute % 60)
                sleepTimeText = this.mboundView1.getResources().getString(R.string.unit_hour_minute, responseDataSleepInfoSleepMinute / 60, responseDataSleepInfoSleepMinute % 60);
                // read sleepMinute * 100f / sleepTarget; sleepTarget is in minutes like sleepMinute.
                // A zero target leaves the completion at 0, since float division would give Infinity or NaN.
                if (responseDataSleepInfoSleepTarget != 0) {
                    completePercent = responseDataSleepInfoSleepMinute * 100.0f / responseDataSleepInfoSleepTarget;
                }
                // The cast truncates, so 420 minutes against a 480 target gives 87.5 and the text
                // "87%"; nothing caps the value, so sleep past the target shows over 100%.
                completePercentText = java.lang.String.valueOf((int) completePercent) + "%";
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Views are written only when a bit was set; a missing sleepInfo passes null deep
                // and shallow texts.
                TextViewBindingAdapter.setText(this.mboundView1, sleepTimeText);
                TextViewBindingAdapter.setText(this.mboundView2, responseDataSleepInfoDeep);
                TextViewBindingAdapter.setText(this.mboundView3, responseDataSleepInfoShallow);
                // The progress view gets the unrounded float, while the text shows its truncated
                // integer.
                CustomViewModel.setProgressViewProgress(this.mboundView4, completePercent);
                TextViewBindingAdapter.setText(this.tvCompletePercent, completePercentText);
        }
    }
}
