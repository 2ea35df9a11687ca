/*
 * Binds the sleep-screen layout to three nullable inputs and writes text derived from them into
 * the layout's text views. The three inputs are an overall sleep info response, a day response
 * that carries a target, and a single day item. Each setter stores its input, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes a snapshot of those bits and
 * rebuilds only the texts whose input changed. Bit 3 is set by invalidateAll and is part of every
 * branch mask, so a full invalidation refreshes every text; the constructor ends with that call so
 * the first pass fills all views.
 */
package com.obdania.bee.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.sport.sleep.SleepDataContract;

public class FragmentSportSleepBindingImpl extends FragmentSportSleepBinding {

    /**
     * The layout includes no other binding layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of views that take no binding expression to fixed slots 7–15 of the
        // bindings array. mapBindings fills the remaining slots, 0–6, from the binding tags in the
        // layout itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_totla, 7);
        sViewsWithIds.put(R.id.arc_progress, 8);
        sViewsWithIds.put(R.id.tv_sleep_quality, 9);
        sViewsWithIds.put(R.id.btn_sleep_statistics, 10);
        sViewsWithIds.put(R.id.btn_share, 11);
        sViewsWithIds.put(R.id.view_score, 12);
        sViewsWithIds.put(R.id.chart, 13);
        sViewsWithIds.put(R.id.tv_max_distance_day, 14);
        sViewsWithIds.put(R.id.nrv_heart_rate, 15);
    }

    public FragmentSportSleepBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is sized 16: nine id-mapped slots plus seven tagged slots. It is filled once
        // here and then handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentSportSleepBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass that no observable local fields are watched, which is why
        // onFieldChange never reports a change. Each slot is cast to the view type the superclass
        // constructor expects at that parameter position.
        super(bindingComponent, root, 0
            , (com.obdania.bee.common.view.circleprogress.SportDesProgress) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[10]
            , (com.github.mikephil.charting.charts.BarChart) bindings[13]
            , (com.obdania.bee.mvp.main.widgets.NoLimitRecyclerView) bindings[15]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            );
        // Clears the binding tags on the views that carry expressions, now that mapBindings has
        // used them to locate those views.
        this.swipeFreshLayout.setTag(null);
        this.tvNormalCalorii.setTag(null);
        this.tvSleep.setTag(null);
        this.tvSleepCount.setTag(null);
        this.tvSleepTotal.setTag(null);
        this.tvSportSleepToday.setTag(null);
        this.tvTarget.setTag(null);
        // Attaches this binding to the root view, so a later lookup of the binding on that view
        // finds this instance.
        setRootTag(root);
        // Without this call, a screen whose setters are never called would keep its layout
        // defaults; with null inputs every number below is rendered as 0.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags. Bit 3 alone is enough, because every mask tested in
     * executeBindings contains it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * mDirtyFlags starts as all ones, so this reports pending work from construction until the
     * first executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the variable id to the matching typed setter, and each setter notifies
     * listeners with that same id. Any other id returns false and leaves the state untouched. A
     * value of the wrong type for a matched id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            setSleepresponse((SleepDataContract.SleepInfoResponse) variable);
        }
        else if (22 == variableId) {
            setResponse((SleepDataContract.SleepDayItem.SleepDayResponse) variable);
        }
        else if (10 == variableId) {
            setToday((SleepDataContract.SleepDayItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the flag is set, so the pass that sees the flag also sees the
     * new value. requestRebind defers the view update, so several setter calls in a row are served
     * by one pass.
     */
    @Override
    public void setSleepresponse(@Nullable SleepDataContract.SleepInfoResponse Sleepresponse) {
        this.mSleepresponse = Sleepresponse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setResponse(@Nullable SleepDataContract.SleepDayItem.SleepDayResponse response) {
        this.mResponse = response;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setToday(@Nullable SleepDataContract.SleepDayItem Today) {
        this.mToday = Today;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flags under the same lock the setters use, so a setter that runs during
     * this pass marks its work for the next pass and that work is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals, so one pass uses a consistent set of inputs even if a
        // setter replaces a field meanwhile.
        SleepDataContract.SleepInfoResponse sleepresponse = mSleepresponse;
        int sleepresponseDataRecumbentTime = 0;
        java.lang.String tvSleepTotalAndroidStringUnitHourMinuteTvSleepTotalAndroidStringUnitHourMinuteAndroidStringUnitHour = null;
        java.lang.String tvSleepAndroidStringUnitMinutesTvSleepAndroidStringUnitMinutesAndroidStringUnitMinute = null;
        java.lang.String tvSleepCountAndroidStringUnitTimesTvSleepCountAndroidStringUnitTimesAndroidStringUnitTime = null;
        int sleepresponseDataDaySleepMinute = 0;
        int sleepresponseDataSleepCycleNumber = 0;
        int sleepresponseDataWakeTime = 0;
        java.lang.String tvNormalCaloriiAndroidStringUnitHourMinuteTvNormalCaloriiAndroidStringUnitHourMinuteAndroidStringUnitHour = null;
        com.obdania.bee.mvp.main.sport.sleep.SleepDataContract.SleepDayItem.SleepDayResponse response = mResponse;
        java.lang.String tvTargetAndroidStringTodayTargetSleepTvTargetAndroidStringTodayTargetSleepTargetHourTargetMinuteJavaLangObjectTargetHourTargetMinuteJavaLangObjectTargetHour = null;
        int responseDataTargetSleepSecond = 0;
        com.obdania.bee.mvp.main.sport.sleep.SleepDataContract.SleepDayItem today = mToday;
        java.lang.String format = null;
        int TodayDaySleepMinute = 0;

        // Mask 0x9 combines bit 0 (sleepresponse) with bit 3 (full invalidation).
        if ((dirtyFlags & 0x9L) != 0) {



                // A null sleepresponse or a null data leaves all four counts at 0, so the views
                // show zeros through their format strings instead of going blank.
                if (sleepresponse != null) {
                    // read sleepresponse.data
                    com.obdania.bee.mvp.main.sport.sleep.SleepDataContract.SleepInfoResponse.DataWrapper sleepresponseData = sleepresponse.data;


                    // Each minute count is split into hours and remainder for unit_hour_minute.
                    // For example, recumbentTime 135 gives 2 and 15 for tvSleepTotal, and
                    // daySleepMinute feeds tvNormalCalorii the same way. wakeTime and
                    // sleepCycleNumber pass through unchanged to unit_minutes and unit_times. Java
                    // division truncates toward zero, so -75 would give -1 and -15.
                    if (sleepresponseData != null) {
                        // read sleepresponse.data.recumbentTime
                        sleepresponseDataRecumbentTime = sleepresponseData.recumbentTime;
                        // read sleepresponse.data.sleepCycleNumber
                        sleepresponseDataSleepCycleNumber = sleepresponseData.sleepCycleNumber;
                        // read sleepresponse.data.wakeTime
                        sleepresponseDataWakeTime = sleepresponseData.wakeTime;
                        // read sleepresponse.data.daySleepMinute
                        sleepresponseDataDaySleepMinute = sleepresponseData.daySleepMinute;
                    }
                }


                // read sleepresponse.data.recumbentTime / 60
                int sleepresponseDataRecumbentTimeInt60JavaLangObjectSleepresponseDataRecumbentTime60 = (int)(sleepresponseDataRecumbentTime / 60);
                // read sleepresponse.data.recumbentTime % 60
                int sleepresponseDataRecumbentTimeInt60 = (int)(sleepresponseDataRecumbentTime % 60);
                // read tvSleepCount.getResources().getString(R.string.unit_times, sleepresponse.data.sleepCycleNumber)
                tvSleepCountAndroidStringUnitTimesTvSleepCountAndroidStringUnitTimesAndroidStringUnitTime = tvSleepCount.getResources().getString(R.string.unit_times, sleepresponseDataSleepCycleNumber);
                // read tvSleep.getResources().getString(R.string.unit_minutes, sleepresponse.data.wakeTime)
                tvSleepAndroidStringUnitMinutesTvSleepAndroidStringUnitMinutesAndroidStringUnitMinute = tvSleep.getResources().getString(R.string.unit_minutes, sleepresponseDataWakeTime);


                // read sleepresponse.data.daySleepMinute % 60
                int sleepresponseDataDaySleepMinuteInt60 = (int)(sleepresponseDataDaySleepMinute % 60);
                // read sleepresponse.data.daySleepMinute / 60
                int sleepresponseDataDaySleepMinuteInt60JavaLangObjectSleepresponseDataDaySleepMinute60 = (int)(sleepresponseDataDaySleepMinute / 60);
                // read tvSleepTotal.getResources().getString(R.string.unit_hour_minute, sleepresponse.data.recumbentTime / 60, sleepresponse.data.recumbentTime % 60)
                tvSleepTotalAndroidStringUnitHourMinuteTvSleepTotalAndroidStringUnitHourMinuteAndroidStringUnitHour = tvSleepTotal.getResources().getString(R.string.unit_hour_minute, sleepresponseDataRecumbentTimeInt60JavaLangObjectSleepresponseDataRecumbentTime60, sleepresponseDataRecumbentTimeInt60);
                // read tvNormalCalorii.getResources().getString(R.string.unit_hour_minute, sleepresponse.data.daySleepMinute / 60, sleepresponse.data.daySleepMinute % 60)
                tvNormalCaloriiAndroidStringUnitHourMinuteTvNormalCaloriiAndroidStringUnitHourMinuteAndroidStringUnitHour = tvNormalCalorii.getResources().getString(R.string.unit_hour_minute, sleepresponseDataDaySleepMinuteInt60JavaLangObjectSleepresponseDataDaySleepMinute60, sleepresponseDataDaySleepMinuteInt60);
        }
        // Mask 0xa combines bit 1 (response) with bit 3.
        if ((dirtyFlags & 0xaL) != 0) {


                // Any null in the chain response, data, target leaves sleepSecond at 0, so the
                // target text receives 0 and 0.
                if (response != null) {
                    // read response.data
                    com.obdania.bee.mvp.main.sport.sleep.SleepDataContract.SleepDayItem.SleepDayResponse.DataWrapper responseData = response.data;


                    if (responseData != null) {
                        // read response.data.target
                        com.obdania.bee.mvp.main.sport.target.TargetDataItem.Target responseDataTarget = responseData.target;


                        // sleepSecond is divided by 60 for the first argument and taken modulo 60
                        // for the second. For example, 480 gives 8 and 0 as the two arguments of
                        // today_target_sleep for tvTarget.
                        if (responseDataTarget != null) {
                            // read response.data.target.sleepSecond
                            responseDataTargetSleepSecond = responseDataTarget.getSleepSecond();
                        }
                    }
                }


                // read response.data.target.sleepSecond / 60
                int responseDataTargetSleepSecondInt60JavaLangObjectResponseDataTargetSleepSecond60 = (int)(responseDataTargetSleepSecond / 60);
                // read response.data.target.sleepSecond % 60
                int responseDataTargetSleepSecondInt60 = (int)(responseDataTargetSleepSecond % 60);
                // read tvTarget.getResources().getString(R.string.today_target_sleep, response.data.target.sleepSecond / 60, response.data.target.sleepSecond % 60)
                tvTargetAndroidStringTodayTargetSleepTvTargetAndroidStringTodayTargetSleepTargetHourTargetMinuteJavaLangObjectTargetHourTargetMinuteJavaLangObjectTargetHour = tvTarget.getResources().getString(R.string.today_target_sleep, responseDataTargetSleepSecondInt60JavaLangObjectResponseDataTargetSleepSecond60, responseDataTargetSleepSecondInt60);
        }
        // Mask 0xc combines bit 2 (today) with bit 3.
        if ((dirtyFlags & 0xcL) != 0) {



                // The "%d:%d'" pattern pads nothing, so daySleepMinute 425 renders as 7:5' and a
                // null today renders as 0:0'. String.format uses the default locale here.
                if (today != null) {
                    // read today.daySleepMinute
                    TodayDaySleepMinute = today.daySleepMinute;
                }


                // read (today.daySleepMinute % 60)
                int TodayDaySleepMinuteInt60 = (int)((TodayDaySleepMinute % 60));
                // read (today.daySleepMinute / 60)
                int TodayDaySleepMinuteInt60JavaLangObjectTodayDaySleepMinute60 = (int)((TodayDaySleepMinute / 60));
                // read String.format("%d:%d'", (today.daySleepMinute / 60), (today.daySleepMinute % 60))
                format = String.format("%d:%d'", TodayDaySleepMinuteInt60JavaLangObjectTodayDaySleepMinute60,TodayDaySleepMinuteInt60 );
        }
        // Views are written only after every string has been computed, each under the same mask as
        // its computation, so a view whose input did not change is left untouched.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNormalCalorii, tvNormalCaloriiAndroidStringUnitHourMinuteTvNormalCaloriiAndroidStringUnitHourMinuteAndroidStringUnitHour);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleep, tvSleepAndroidStringUnitMinutesTvSleepAndroidStringUnitMinutesAndroidStringUnitMinute);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepCount, tvSleepCountAndroidStringUnitTimesTvSleepCountAndroidStringUnitTimesAndroidStringUnitTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepTotal, tvSleepTotalAndroidStringUnitHourMinuteTvSleepTotalAndroidStringUnitHourMinuteAndroidStringUnitHour);
        }
        // Applies the value built for today under mask 0xc.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSportSleepToday, format);
        }
        // Applies the target text built under mask 0xa.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTarget, tvTargetAndroidStringTodayTargetSleepTvTargetAndroidStringTodayTargetSleepTargetHourTargetMinuteJavaLangObjectTargetHourTargetMinuteJavaLangObjectTargetHour);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sleepresponse
        flag 1 (0x2L): response
        flag 2 (0x4L): today
        flag 3 (0x8L): null
    flag mapping end*/
}
