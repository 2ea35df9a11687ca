/*
 * Declares the typed holder for the step-fragment layout. It has one final field for each view the
 * layout names with an id, plus three bindable data fields with getters. The abstract setters are
 * left to a subclass, which stores the data and refreshes the views. The static inflate and bind
 * methods create or attach an instance through DataBindingUtil, always for
 * R.layout.fragment_sport_step. When no component is passed, they fall back to DataBindingUtil's
 * default component.
 */
package com.obdania.bee.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.bee.R;
import com.github.mikephil.charting.charts.BarChart;

public abstract class FragmentSportStepBinding extends ViewDataBinding {
  @NonNull
  public final com.obdania.bee.common.view.circleprogress.SportDesProgress arcProgress;
  @NonNull
  public final ImageView btnShare;
  @NonNull
  public final Button btnStepStatistics;
  @NonNull
  public final BarChart chart;
  @NonNull
  public final SwipeRefreshLayout swipeFreshLayout;
  @NonNull
  public final TextView tvCountOfFirst;
  @NonNull
  public final TextView tvCountOfLast;
  @NonNull
  public final TextView tvDesDay;
  @NonNull
  public final TextView tvDistance;
  @NonNull
  public final TextView tvMaxDistanceDay;
  @NonNull
  public final TextView tvMaxStepDay;
  @NonNull
  public final TextView tvStep;
  @NonNull
  public final TextView tvStepDay;
  @NonNull
  public final TextView tvSynTime;
  @NonNull
  public final TextView tvTarget;
  @NonNull
  public final android.widget.FrameLayout viewRank;
  @NonNull
  public final ConstraintLayout viewTotla;
  /**
   * The data fields are protected so that subclass setters can assign them. The getters only read
   * them back and never trigger a refresh; each value may be null until its setter runs.
   */
  @Bindable
  protected com.obdania.bee.mvp.main.sport.step.StepDataContract.StepDayData.StepDayResponse mDaysData;
  @Bindable
  protected com.obdania.bee.mvp.main.sport.step.StepDataContract.StepDayData mTodayData;
  @Bindable
  protected com.obdania.bee.mvp.main.sport.step.StepDataContract.Recording.BestRecordingResponse mRecording;

  /**
   * The views arrive already looked up and cast by the caller. _localFieldCount is passed straight
   * to ViewDataBinding and sets how many observable fields the binding tracks.
   */
  protected FragmentSportStepBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.obdania.bee.common.view.circleprogress.SportDesProgress arcProgress,
      ImageView btnShare, Button btnStepStatistics, BarChart chart,
      SwipeRefreshLayout swipeFreshLayout, TextView tvCountOfFirst, TextView tvCountOfLast,
      TextView tvDesDay, TextView tvDistance, TextView tvMaxDistanceDay, TextView tvMaxStepDay,
      TextView tvStep, TextView tvStepDay, TextView tvSynTime, TextView tvTarget,
      android.widget.FrameLayout viewRank, ConstraintLayout viewTotla) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arcProgress = arcProgress;
    this.btnShare = btnShare;
    this.btnStepStatistics = btnStepStatistics;
    this.chart = chart;
    this.swipeFreshLayout = swipeFreshLayout;
    this.tvCountOfFirst = tvCountOfFirst;
    this.tvCountOfLast = tvCountOfLast;
    this.tvDesDay = tvDesDay;
    this.tvDistance = tvDistance;
    this.tvMaxDistanceDay = tvMaxDistanceDay;
    this.tvMaxStepDay = tvMaxStepDay;
    this.tvStep = tvStep;
    this.tvStepDay = tvStepDay;
    this.tvSynTime = tvSynTime;
    this.tvTarget = tvTarget;
    this.viewRank = viewRank;
    this.viewTotla = viewTotla;
  }

  /**
   * An implementation is expected to store the value, mark it dirty and schedule a rebind. null is
   * allowed and clears the data.
   */
  public abstract void setDaysData(@Nullable com.obdania.bee.mvp.main.sport.step.StepDataContract.StepDayData.StepDayResponse daysData);

  @Nullable
  public com.obdania.bee.mvp.main.sport.step.StepDataContract.Recording.BestRecordingResponse getRecording() {
    return mRecording;
  }

  @Nullable
  public com.obdania.bee.mvp.main.sport.step.StepDataContract.StepDayData.StepDayResponse getDaysData() {
    return mDaysData;
  }

  @Nullable
  public com.obdania.bee.mvp.main.sport.step.StepDataContract.StepDayData getTodayData() {
    return mTodayData;
  }

  public abstract void setRecording(@Nullable com.obdania.bee.mvp.main.sport.step.StepDataContract.Recording.BestRecordingResponse recording);

  public abstract void setTodayData(@Nullable com.obdania.bee.mvp.main.sport.step.StepDataContract.StepDayData todayData);

  /**
   * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentSportStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSportStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The generic type argument fixes the return type; DataBindingUtil creates the binding
    // instance for this layout id.
    return DataBindingUtil.<FragmentSportStepBinding>inflate(inflater, R.layout.fragment_sport_step, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root view has no parent layout
   * parameters yet.
   */
  @NonNull
  public static FragmentSportStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSportStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSportStepBinding>inflate(inflater, R.layout.fragment_sport_step, null, false, component);
  }

  /**
   * Wraps a view that is already inflated rather than inflating a new one. The view must be the
   * root of fragment_sport_step for the cast to hold.
   */
  public static FragmentSportStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSportStepBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentSportStepBinding)bind(component, view, R.layout.fragment_sport_step);
  }
}
