/*
 * Implements the step-fragment binding. It sorts the inflated views into slots and keeps two
 * unnamed text views of its own. It writes text derived from three nullable inputs: a days
 * response with a rank and a target, one day's totals, and a best-recording response. Each setter
 * stores its input, sets one dirty bit and requests a rebind. executeBindings takes a snapshot of
 * the bits and clears them, rebuilds only the strings whose input changed, then pushes them to the
 * views. Bit 3, set by invalidateAll, belongs to every branch mask, and the constructor calls
 * invalidateAll so the first pass fills every view.
 */
package com.obdania.bee.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.sport.step.StepDataContract;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem;

public class FragmentSportStepBindingImpl extends FragmentSportStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigns views without binding expressions to slots 11–18. mapBindings fills slots 0–10
        // from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_totla, 11);
        sViewsWithIds.put(R.id.arc_progress, 12);
        sViewsWithIds.put(R.id.btn_step_statistics, 13);
        sViewsWithIds.put(R.id.btn_share, 14);
        sViewsWithIds.put(R.id.view_rank, 15);
        sViewsWithIds.put(R.id.chart, 16);
        sViewsWithIds.put(R.id.tv_syn_time, 17);
        sViewsWithIds.put(R.id.tv_count_of_last, 18);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * mboundView10 and this field hold the text views in slots 10 and 4. They carry binding
     * expressions but have no id, so the superclass has no field for them and this class keeps its
     * own.
     */
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentSportStepBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is sized 19: eight id-mapped slots plus eleven tagged slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentSportStepBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are watched, hence the 0. The slot order follows the
        // superclass constructor's parameters; for example, slot 0 is the swipe layout and slot 3
        // is tvTarget.
        super(bindingComponent, root, 0
            , (com.obdania.bee.common.view.circleprogress.SportDesProgress) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.Button) bindings[13]
            , (com.github.mikephil.charting.charts.BarChart) bindings[16]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[15]
            , (android.support.constraint.ConstraintLayout) bindings[11]
            );
        // The two unnamed views can only be assigned after super returns, because only then is
        // this instance initialised.
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Together with the two lines above, this clears the tags on exactly slots 0–10, the views
        // located through binding tags.
        this.swipeFreshLayout.setTag(null);
        this.tvCountOfFirst.setTag(null);
        this.tvDesDay.setTag(null);
        this.tvDistance.setTag(null);
        this.tvMaxDistanceDay.setTag(null);
        this.tvMaxStepDay.setTag(null);
        this.tvStep.setTag(null);
        this.tvStepDay.setTag(null);
        this.tvTarget.setTag(null);
        setRootTag(root);
        // Guarantees one full pass even if no setter is called; with null inputs the views show
        // zero-based text.
        invalidateAll();
    }

    /**
     * Bit 3 alone triggers every branch, so the flag field is overwritten rather than ORed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * mDirtyFlags starts as all ones, so this returns true until the first pass clears it.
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
     * Each accepted id maps to exactly one setter, and that setter notifies listeners with the
     * same id. An unknown id returns false, and a wrongly typed value fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setDaysData((StepDataContract.StepDayData.StepDayResponse) variable);
        }
        else if (17 == variableId) {
            setTodayData((StepDataContract.StepDayData) variable);
        }
        else if (3 == variableId) {
            setRecording((StepDataContract.Recording.BestRecordingResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the dirty bit is set, so a pass that observes the bit also
     * reads the new value.
     */
    @Override
    public void setDaysData(@Nullable StepDataContract.StepDayData.StepDayResponse DaysData) {
        this.mDaysData = DaysData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setTodayData(@Nullable StepDataContract.StepDayData TodayData) {
        this.mTodayData = TodayData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setRecording(@Nullable StepDataContract.Recording.BestRecordingResponse recording) {
        this.mRecording = recording;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags out under the setters' lock, so changes made during this pass land in the
     * next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals freeze the three inputs for the whole pass; zero and null defaults stand in
        // for any missing part.
        com.obdania.bee.mvp.main.sport.step.StepDataContract.StepDayData.StepDayResponse daysData = mDaysData;
        java.lang.String mboundView4AndroidStringTodayRankTvRankAndroidStringTodayRankDaysDataDataStepCountRank = null;
        java.lang.String tvTargetAndroidStringTodayTargetStepDaysDataDataTargetWsteps = null;
        int daysDataDataStepCountRank = 0;
        int daysDataDataTargetWsteps = 0;
        com.obdania.bee.mvp.main.sport.step.StepDataContract.StepDayData todayData = mTodayData;
        int todayDataTotalSteps = 0;
        int todayDataSportCalories = 0;
        int todayDataDayDistance = 0;
        java.lang.String javaLangStringValueOfTodayDataTotalSteps = null;
        java.lang.String tvDesDayAndroidStringStepCaloriesKilometer = null;
        com.obdania.bee.mvp.main.sport.step.StepDataContract.Recording.BestRecordingResponse recording = mRecording;
        int recordingRecordingDistanceDistance = 0;
        int recordingDataRecordingValue = 0;
        java.lang.String recordingDataFirstNumber = null;
        java.lang.String recordingDataLastNumber = null;
        long recordingDateDraw = 0;
        long recordingDateDraw2 = 0;
        java.lang.String javaLangStringFormatREcordingDataRecordingValue = null;
        java.lang.String javaLangStringValueOfRecordingDataRecordingValue = null;
        // Mask 0x9 is bit 0 (daysData) or bit 3.
        if ((dirtyFlags & 0x9L) != 0) {


                // A null daysData or a null data leaves the rank at 0, shown as "0", and the
                // target at 0. A null target alone still lets the rank through.
                if (daysData != null) {
                    // read daysData.data
                    com.obdania.bee.mvp.main.sport.step.StepDataContract.StepDayData.StepDayResponse.DataWrapper daysDataData = daysData.data;


                    if (daysDataData != null) {
                        // read daysData.data.stepCountRank
                        daysDataDataStepCountRank = daysDataData.stepCountRank;
                        // read daysData.data.target
                        TargetDataItem.Target daysDataDataTarget = daysDataData.target;


                        // For example, rank 12 becomes "12" in mboundView4, and wsteps 8000 is the
                        // argument of today_target_step for tvTarget.
                        if (daysDataDataTarget != null) {
                            // read daysData.data.target.wsteps
                            daysDataDataTargetWsteps = daysDataDataTarget.getWsteps();
                        }
                    }
                }


                // read java.lang.String.valueOf(daysData.data.stepCountRank)
                mboundView4AndroidStringTodayRankTvRankAndroidStringTodayRankDaysDataDataStepCountRank = java.lang.String.valueOf(daysDataDataStepCountRank);
                // read tvTarget.getResources().getString(R.string.today_target_step, daysData.data.target.wsteps)
                tvTargetAndroidStringTodayTargetStepDaysDataDataTargetWsteps = tvTarget.getResources().getString(R.string.today_target_step, daysDataDataTargetWsteps);
        }
        // Mask 0xa is bit 1 (todayData) or bit 3.
        if ((dirtyFlags & 0xaL) != 0) {


                // dayDistance is divided by 1000 as a float, so 2500 becomes 2.5 as the second
                // argument of step_calories_kilometer. totalSteps goes to tvStepDay through
                // String.valueOf. A null todayData yields "0", 0 and 0.0.
                if (todayData != null) {
                    // read todayData.sportCalories
                    todayDataSportCalories = todayData.sportCalories;
                    // read todayData.dayDistance
                    todayDataDayDistance = todayData.dayDistance;
                    // read todayData.totalSteps
                    todayDataTotalSteps = todayData.totalSteps;
                }


                // read java.lang.String.valueOf(todayData.totalSteps)
                javaLangStringValueOfTodayDataTotalSteps = java.lang.String.valueOf(todayDataTotalSteps);
                // read tvDesDay.getResources().getString(R.string.step_calories_kilometer, todayData.sportCalories, todayData.dayDistance / 1000f)
                tvDesDayAndroidStringStepCaloriesKilometer = tvDesDay.getResources().getString(R.string.step_calories_kilometer, todayDataSportCalories, (float) todayDataDayDistance / 1000.0f);
        }
        // Mask 0xc is bit 2 (recording) or bit 3.
        if ((dirtyFlags & 0xcL) != 0) {


                // A null recording or a null data leaves firstNumber and lastNumber null and every
                // number and date at 0.
                if (recording != null) {
                    // read recording.data
                    com.obdania.bee.mvp.main.sport.step.StepDataContract.Recording.BestRecordingResponse.DataWrapper recordingData = recording.data;


                    if (recordingData != null) {
                        // read recording.data.firstNumber
                        recordingDataFirstNumber = recordingData.firstNumber;
                        // read recording.data.lastNumber
                        recordingDataLastNumber = recordingData.lastNumber;
                        // read recording.data.distance
                        com.obdania.bee.mvp.main.sport.step.StepDataContract.Recording recordingDataDistance = recordingData.distance;
                        // read recording.data.recording
                        com.obdania.bee.mvp.main.sport.step.StepDataContract.Recording recordingDataRecording = recordingData.recording;


                        // The distance record supplies the distance and the date for the
                        // longest-distance day.
                        if (recordingDataDistance != null) {
                            // read recording.data.distance.date
                            recordingDateDraw = recordingDataDistance.date;
                            // read recording.data.distance.distance
                            recordingRecordingDistanceDistance = recordingDataDistance.distance;
                        }
                        // The step record is read separately, so each of the two date views gets
                        // the date of its own record.
                        if (recordingDataRecording != null) {
                            // read recording.data.recording.value
                            recordingDataRecordingValue = recordingDataRecording.value;
                            // read recording.data.recording.date
                            recordingDateDraw2 = recordingDataRecording.date;
                        }
                    }
                }


                // read (recording.data.distance.distance / 1000f)
                float recordingDataRecordingValueInt1000f = (float)((recordingRecordingDistanceDistance / 1000f));
                // read java.lang.String.format("%.1f", (recording.data.distance.distance / 1000f))
                javaLangStringFormatREcordingDataRecordingValue = java.lang.String.format("%.1f",new Object[]{recordingDataRecordingValueInt1000f});
                // read java.lang.String.valueOf(recording.data.recording.value)
                javaLangStringValueOfRecordingDataRecordingValue = java.lang.String.valueOf(recordingDataRecordingValue);
        }
        // Distance is shown with one decimal, formatted in the default locale; for example, 12345
        // becomes 12.345 and then "12.3", and 0 becomes "0.0". The raw date values are handed to
        // CustomViewModel.formatDate along with their target views.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, recordingDataLastNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountOfFirst, recordingDataFirstNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, javaLangStringFormatREcordingDataRecordingValue);
            com.obdania.bee.mvp.main.sport.databinding.CustomViewModel.formatDate(this.tvMaxDistanceDay, recordingDateDraw);
            com.obdania.bee.mvp.main.sport.databinding.CustomViewModel.formatDate(this.tvMaxStepDay, recordingDateDraw2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStep, javaLangStringValueOfRecordingDataRecordingValue);
        }
        // Applies the rank and target texts built under mask 0x9.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringTodayRankTvRankAndroidStringTodayRankDaysDataDataStepCountRank);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTarget, tvTargetAndroidStringTodayTargetStepDaysDataDataTargetWsteps);
        }
        // Applies the calorie and distance line and the step total built under mask 0xa.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesDay, tvDesDayAndroidStringStepCaloriesKilometer);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStepDay, javaLangStringValueOfTodayDataTotalSteps);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): daysData
        flag 1 (0x2L): todayData
        flag 2 (0x4L): recording
        flag 3 (0x8L): null
    flag mapping end*/
}
