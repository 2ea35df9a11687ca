/*
 * Implements the heart-rate screen bindings by recording which bindable values changed as bits in
 * mDirtyFlags and, on each binding pass, formatting three string resources into three text views.
 * Each setter stores its value, sets its bit, notifies listeners and calls requestRebind.
 * executeBindings later takes and clears the mask under the object lock and updates only the views
 * whose bits are set; bit 0x10 forces all of them. The constructor locates the views once through
 * mapBindings and the static id table, then calls invalidateAll so that the first pass fills every
 * bound text.
 */
package com.obdania.bee.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.obdania.bee.R;

public class FragmentSportHeartRateBindingImpl extends FragmentSportHeartRateBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_totla, 4);
        sViewsWithIds.put(R.id.tv_step_day, 5);
        sViewsWithIds.put(R.id.tv_statistics, 6);
        sViewsWithIds.put(R.id.btn_share, 7);
        sViewsWithIds.put(R.id.view_upload_report, 8);
        sViewsWithIds.put(R.id.chart, 9);
        sViewsWithIds.put(R.id.tv_syn_time, 10);
        sViewsWithIds.put(R.id.view_device_name, 11);
        sViewsWithIds.put(R.id.device_name, 12);
        sViewsWithIds.put(R.id.tv_report_title, 13);
        sViewsWithIds.put(R.id.tv_target, 14);
        sViewsWithIds.put(R.id.tv_heart_rate_level, 15);
        sViewsWithIds.put(R.id.btn_week_report, 16);
    }
    /**
     * Has no public field in the base class, so this private field, taken from slot 3, is the only
     * handle on the unworn-time text.
     */
    @NonNull
    private final TextView tvUnwearTime;

    public FragmentSportHeartRateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the length of the bindings array, which covers slots 0 through 16 as read in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentSportHeartRateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[16]
            , (com.github.mikephil.charting.charts.BarChart) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.tvUnwearTime = (android.widget.TextView) bindings[3];
        // Clears the tag on the four views that have no id in sViewsWithIds (slots 0 to 3), so no
        // tag is left on them once they are located.
        this.tvUnwearTime.setTag(null);
        this.swipeFreshLayout.setTag(null);
        this.tvDesDay.setTag(null);
        this.tvHeartTarget.setTag(null);
        // Records this binding on the root view before the first pass is scheduled.
        setRootTag(root);
        // Must run after every field is assigned, because the pass it schedules writes to
        // tvUnwearTime, tvDesDay and tvHeartTarget.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x10 alone matches every mask tested in
                // executeBindings (0x11, 0x14, 0x18). Any single-value bits already pending add
                // nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has set a bit that executeBindings has not yet
            // taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match the ones each setter passes to notifyPropertyChanged. An unknown id
        // returns false so the caller can tell that this layout has no such variable. A value of
        // the wrong type throws ClassCastException at the cast.
        if (9 == variableId) {
            setTodayNotWearMinute((Integer) variable);
        }
        else if (10 == variableId) {
            setToday((com.obdania.bee.mvp.main.sport.heartrate.HeartRateDataContract.HeartRateItem) variable);
        }
        else if (4 == variableId) {
            setHeartRateRangeDesc((String) variable);
        }
        else if (18 == variableId) {
            setTarget((com.obdania.bee.mvp.main.sport.target.TargetDataItem.Target) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTodayNotWearMinute(@Nullable Integer TodayNotWearMinute) {
        this.mTodayNotWearMinute = TodayNotWearMinute;
        synchronized(this) {
            // Flag 0 is tested only with mask 0x11, so this call redoes only the unworn-time text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setToday(@Nullable com.obdania.bee.mvp.main.sport.heartrate.HeartRateDataContract.HeartRateItem Today) {
        this.mToday = Today;
    }
    public void setHeartRateRangeDesc(@Nullable String HeartRateRangeDesc) {
        this.mHeartRateRangeDesc = HeartRateRangeDesc;
        synchronized(this) {
            // Flag 2 is tested only with mask 0x14, so only tvDesDay is rewritten on the next
            // pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setTarget(@Nullable com.obdania.bee.mvp.main.sport.target.TargetDataItem.Target Target) {
        this.mTarget = Target;
        synchronized(this) {
            // Flag 3 is tested only with mask 0x18, so only tvHeartTarget is rewritten on the next
            // pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the super constructor was given a field count of 0, so no
        // observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared under the lock. A setter that runs during this pass sets
        // its bit again and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the same value is used wherever it appears in
        // this pass.
        java.lang.Integer todayNotWearMinute = mTodayNotWearMinute;
        java.lang.String heartRateRangeDesc = mHeartRateRangeDesc;
        com.obdania.bee.mvp.main.sport.target.TargetDataItem.Target target = mTarget;
        java.lang.String value17 = null;
        java.lang.String value8 = null;
        java.lang.String value19 = null;
        int targetGetHeartRate0 = 0;

        // Example: after only setTodayNotWearMinute, dirtyFlags is 0x1. 0x1 & 0x11 is nonzero, so
        // this block runs, while 0x1 & 0x14 and 0x1 & 0x18 are zero, so the other two texts keep
        // their old values.
        if ((dirtyFlags & 0x11L) != 0) {
                    // read @string/unwearable_time(todayNotWearMinute)
                    value17 = tvUnwearTime.getResources().getString(R.string.unwearable_time, todayNotWearMinute);
        }
        if ((dirtyFlags & 0x14L) != 0) {
                    // read @string/heart_rate_range(heartRateRangeDesc)
                    value8 = tvDesDay.getResources().getString(R.string.heart_rate_range, heartRateRangeDesc);
        }
        // If target is null, targetGetHeartRate0 stays 0 and the text is still formatted, with 0
        // as the heart rate.
        if ((dirtyFlags & 0x18L) != 0) {

            if (target != null) {
                // read target.getHeartRate()
                targetGetHeartRate0 = target.getHeartRate();
            }

                    // read @string/today_target_heart_rate(targetGetHeartRate0)
                    value19 = tvHeartTarget.getResources().getString(R.string.today_target_heart_rate, targetGetHeartRate0);
        }
        // Views are written only after all three strings are built, using the same masks, so a
        // text is never replaced unless its string was recomputed in this pass.
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnwearTime, value17);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesDay, value8);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeartTarget, value19);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): todayNotWearMinute
        flag 1 (0x2L): today
        flag 2 (0x4L): heartRateRangeDesc
        flag 3 (0x8L): target
        flag 4 (0x10L): null
    flag mapping end*/
}
