/*
 * Fills the calorie screen's views from five bound values and tracks which ones changed in a bit
 * mask, so each rebind touches only the affected views. Each setter stores its value, ORs its bit
 * into mDirtyFlags under the object lock, notifies its property id and requests a rebind.
 * executeBindings later takes and clears the mask, computes strings and a progress percent only
 * for the set bits, then writes them to the views. invalidateAll sets a separate bit that every
 * update block also checks, forcing a full refresh; the constructor uses it after locating the
 * views.
 */
package com.obdania.bee.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.obdania.bee.R;

public class FragmentSportCaloriiBindingImpl extends FragmentSportCaloriiBinding {


    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 14 of the array filled by mapBindings; slots 0 to 9 are filled
     * from the views' binding tags, which the constructor then clears with setTag(null).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_totla, 10);
        sViewsWithIds.put(R.id.btn_calories_statistics, 11);
        sViewsWithIds.put(R.id.btn_share, 12);
        sViewsWithIds.put(R.id.view_rank, 13);
        sViewsWithIds.put(R.id.chart, 14);
    }




    /**
     * Bits: 0x1 baseCalories, 0x2 rankData, 0x4 today, 0x8 rank, 0x10 target, 0x20 invalidateAll;
     * nonzero means a rebind is pending. It starts at -1L (all bits set) and is replaced by 0x20
     * in the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;
    /**
     * Bound TextViews not exposed by the base class: 5 shows rank, 6 the best-record date text, 7
     * the best record, 8 firstTimes and 9 bottomTimes.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public FragmentSportCaloriiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the total slot count: the ten tagged views (0 to 9) plus the five ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSportCaloriiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root SwipeRefreshLayout and slot 1 the arc progress; the other slot
        // numbers follow the layout's tags and sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.obdania.bee.common.view.circleprogress.SportDesProgress) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.github.mikephil.charting.charts.BarChart) bindings[14]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[10]
            );
        // Clears the binding tags mapBindings used to find these views; setRootTag then stores
        // this binding on root so it can be found from the view.
        this.arcProgress.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.swipeFreshLayout.setTag(null);
        this.tvNormalCaloriiDay.setTag(null);
        this.tvSportCaloriiDay.setTag(null);
        this.tvTarget.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views get filled
        // even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone is enough, since each block in
                // executeBindings tests it together with its own bit, e.g. 0x21 for baseCalories.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters and executeBindings use for mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Generic entry by variable id; each id here matches the one its setter passes to
        // notifyPropertyChanged. Unknown ids return false and change nothing, and a value of the
        // wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (12 == variableId) {
            setBaseCalories((Integer) variable);
        }
        else if (6 == variableId) {
            setRankData((com.obdania.bee.mvp.main.sport.calorie.CaloriesDataContract.CaloriesRankResponse.DataWrapper) variable);
        }
        else if (10 == variableId) {
            setToday((com.obdania.bee.mvp.main.sport.calorie.CaloriesDataContract.CaloriesItem) variable);
        }
        else if (11 == variableId) {
            setRank((Integer) variable);
        }
        else if (18 == variableId) {
            setTarget((com.obdania.bee.mvp.main.sport.target.TargetDataItem.Target) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBaseCalories(@Nullable Integer BaseCalories) {
        // Two calls before the next rebind coalesce: the bit is already set, and executeBindings
        // reads only the latest value.
        this.mBaseCalories = BaseCalories;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setRankData(@Nullable com.obdania.bee.mvp.main.sport.calorie.CaloriesDataContract.CaloriesRankResponse.DataWrapper RankData) {
        this.mRankData = RankData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setToday(@Nullable com.obdania.bee.mvp.main.sport.calorie.CaloriesDataContract.CaloriesItem Today) {
        this.mToday = Today;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setRank(@Nullable Integer Rank) {
        this.mRank = Rank;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setTarget(@Nullable com.obdania.bee.mvp.main.sport.target.TargetDataItem.Target Target) {
        this.mTarget = Target;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask in one locked step, so a setter running during this pass sets
        // a fresh bit and gets a later rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at 0 or null and keeps it when its source is null, which decides what
        // the views show for missing data.
        java.lang.String stringValueOfRankCalories = null;
        java.lang.String stringValueOfRankDataBottomTimes = null;
        com.obdania.bee.mvp.main.sport.target.TargetDataItem.Target target = mTarget;
        java.lang.String stringValueOfRankRecordString = null;
        int stringValueOfTodaySportCaloriesSportCalories = 0;
        java.lang.String stringValueOfRankDataFirstTimes = null;
        com.obdania.bee.mvp.main.sport.calorie.CaloriesDataContract.CaloriesRankResponse.DataWrapper rankData = mRankData;
        com.obdania.bee.mvp.main.sport.calorie.CaloriesDataContract.CaloriesItem today = mToday;
        int rankDataFirstTimes = 0;
        int rankDataBottomTimes = 0;
        java.lang.String stringValueOfTodaySportCaloriesSportCaloriesInteger = null;
        java.lang.Integer baseCalories = mBaseCalories;
        int targetDataCalories = 0;
        com.obdania.bee.mvp.main.sport.calorie.CaloriesDataContract.CaloriesRankResponse.BestRecord rankDataBestRecord = null;
        float stringValueOfTodaySportCaloriesPercent = 0;
        java.lang.Integer rank = mRank;
        java.lang.String tvTargetAndroidStringTodayTargetCaloriesTargetCalories = null;
        java.lang.String stringValueOfRankDataBottomTimesRankDataBottomTimes = null;
        java.lang.String mboundView6AndroidStringBestDateOfCaloriesBestRecordString = null;
        int targetTargetCalories = 0;
        java.lang.String stringValueOfBaseCalories = null;
        int stringValueOfRankDataFirstTimesRankDataBestRecord = 0;

        // Example: setBaseCalories alone leaves 0x1, so only this block and the tvNormalCaloriiDay
        // write run; a null baseCalories is still passed to getString as the format argument.
        long dirtyFlagsAndBAL = dirtyFlags & 0x21L;
        if (dirtyFlagsAndBAL != 0) {

                // read @string/base_calories
                stringValueOfBaseCalories = tvNormalCaloriiDay.getResources().getString(com.obdania.bee.R.string.base_calories, baseCalories);
        }
        // A null rankData gives "0" for both times and for the best record, and a null bestRecord
        // passes a null date into the best_date_of_calories string.
        long dirtyFlagsAndRDT = dirtyFlags & 0x22L;
        if (dirtyFlagsAndRDT != 0) {



                if (rankData != null) {
                    // read rankData.bottomTimes
                    rankDataBottomTimes = rankData.bottomTimes;
                    // read rankData.firstTimes
                    rankDataFirstTimes = rankData.firstTimes;
                    // read rankData.bestRecord
                    rankDataBestRecord = rankData.bestRecord;
                }


                // read String.valueOf(rankData.bottomTimes)
                stringValueOfRankDataBottomTimes = java.lang.String.valueOf(rankDataBottomTimes);
                // read String.valueOf(rankData.firstTimes)
                stringValueOfRankDataFirstTimes = java.lang.String.valueOf(rankDataFirstTimes);


                // bestRecord is kept as an int, and recordDate is passed unchanged to the format
                // string.
                if (rankDataBestRecord != null) {
                    // read rankData.bestRecord.bestRecord
                    stringValueOfRankDataFirstTimesRankDataBestRecord = rankDataBestRecord.bestRecord;
                    // read rankData.bestRecord.recordDate
                    stringValueOfRankDataBottomTimesRankDataBottomTimes = rankDataBestRecord.recordDate;
                }


                // read String.valueOf(rankData.bestRecord.bestRecord)
                stringValueOfRankRecordString = java.lang.String.valueOf(stringValueOfRankDataFirstTimesRankDataBestRecord);
                // read @string/best_date_of_calories
                mboundView6AndroidStringBestDateOfCaloriesBestRecordString = mboundView6.getResources().getString(R.string.best_date_of_calories, stringValueOfRankDataBottomTimesRankDataBottomTimes);
        }
        long dirtyFlagsAndT = dirtyFlags & 0x24L;
        if (dirtyFlagsAndT != 0) {



                // A null today leaves both values at 0. Example: 300 sport of a 500 target gives
                // 60.0. A zero target leaves the percent at 0, since float division would give
                // Infinity or NaN.
                if (today != null) {
                    // read today.targetCalories
                    targetTargetCalories = today.targetCalories;
                    // read today.sportCalories
                    stringValueOfTodaySportCaloriesSportCalories = today.sportCalories;
                }


                // read String.valueOf(today.sportCalories)
                stringValueOfTodaySportCaloriesSportCaloriesInteger = java.lang.String.valueOf(stringValueOfTodaySportCaloriesSportCalories);
                // read ((today.sportCalories) * (100.0f)) / (today.targetCalories)
                if (targetTargetCalories != 0) {
                    // The 100.0f factor makes this a float division: 1 of 3 gives about 33.33
                    // instead of integer 0.
                    stringValueOfTodaySportCaloriesPercent = stringValueOfTodaySportCaloriesSportCalories * 100.0f / targetTargetCalories;
                }
        }
        // Without the null check String.valueOf would render "null"; the ternary shows "0"
        // instead.
        long dirtyFlagsAndRank = dirtyFlags & 0x28L;
        if (dirtyFlagsAndRank != 0) {



                // read String.valueOf(rank)
                stringValueOfRankCalories = java.lang.String.valueOf((rank != null) ? rank : 0);
        }
        // A null target formats 0 into today_target_calories; the int is boxed with
        // Integer.valueOf because getString takes its format arguments as Objects.
        long dirtyFlagsAndTGT = dirtyFlags & 0x30L;
        if (dirtyFlagsAndTGT != 0) {



                if (target != null) {
                    // read target.calories
                    targetDataCalories = target.getCalories();
                }


                // read @string/today_target_calories
                tvTargetAndroidStringTodayTargetCaloriesTargetCalories = tvTarget.getResources().getString(R.string.today_target_calories, java.lang.Integer.valueOf(targetDataCalories));
        }
        // batch finished
        if ((dirtyFlags & 0x24L) != 0) {

            // The progress arc and the sport-calorie text share bit 0x4, so both refresh whenever
            // today changes; the static CustomViewModel.setProgress receives the computed percent.
            com.obdania.bee.mvp.main.sport.databinding.CustomViewModel.setProgress(this.arcProgress, stringValueOfTodaySportCaloriesPercent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSportCaloriiDay, stringValueOfTodaySportCaloriesSportCaloriesInteger);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringValueOfRankCalories);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // All four rank-data views refresh together on bit 0x2, even when only part of
            // rankData changed, because the whole object is one variable.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6AndroidStringBestDateOfCaloriesBestRecordString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, stringValueOfRankRecordString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, stringValueOfRankDataFirstTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, stringValueOfRankDataBottomTimes);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNormalCaloriiDay, stringValueOfBaseCalories);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTarget, tvTargetAndroidStringTodayTargetCaloriesTargetCalories);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount 0), so there is never a field
        // change to handle.
        return false;
    }

}
