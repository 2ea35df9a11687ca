/*
 * Binds the calorie statistics fragment's views and its one click handler, then clears them again.
 * The constructor looks up each required view in the inflated layout by id, casts it to the
 * field's type and writes it straight into the fragment. It also attaches a debounced click
 * listener to the rank view, which calls the fragment's onViewClicked. unbind reverses this: it
 * nulls every field it set and removes the listener. It can run only once, after the constructor.
 */
package com.obdania.bee.mvp.main.sport.statistics.calorie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.NoScrollViewPager;
import com.obdania.bee.mvp.main.sport.statistics.sleep.ProgressView;

public class CalorieStatisticsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields get filled. unbind sets it to null, and that null also marks the
     * binding as already cleared.
     */
    private CalorieStatisticsFragment target;
    /**
     * Kept only so unbind can remove the click listener that the constructor put on this view.
     */
    private View viewRank;

    @UiThread
    public CalorieStatisticsFragment_ViewBinding(CalorieStatisticsFragment target, View source) {
        this.target = target;

        // Every lookup is required. If the layout lacks the id, or the view there has another
        // type, Utils throws with the quoted field name instead of leaving the field null.
        target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'mTableLayout'", TabLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", NoScrollViewPager.class);
        target.mTvDayTotalCalorieTitle = Utils.findRequiredViewAsType(source, R.id.tv_day_total_calorie_title, "field 'mTvDayTotalCalorieTitle'", TextView.class);
        target.mTvDayCalorieTotal = Utils.findRequiredViewAsType(source, R.id.tv_day_calorie_total, "field 'mTvDayCalorieTotal'", TextView.class);
        target.mTvSportCalorii = Utils.findRequiredViewAsType(source, R.id.tv_sport_calorii, "field 'mTvSportCalorii'", TextView.class);
        target.mTvDaySportCalorieTotal = Utils.findRequiredViewAsType(source, R.id.tv_day_sport_calorii_total, "field 'mTvDaySportCalorieTotal'", TextView.class);
        target.mTvDayNormalCaloriTotal = Utils.findRequiredViewAsType(source, R.id.tv_day_normal_calori_total, "field 'mTvDayNormalCaloriTotal'", TextView.class);
        target.mRvCaloriRecord = Utils.findRequiredViewAsType(source, R.id.rv_calori_record, "field 'mRvCaloriRecord'", RecyclerView.class);
        target.mTvTargetDate = Utils.findRequiredViewAsType(source, R.id.tv_target_date, "field 'mTvTargetDate'", TextView.class);
        target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
        target.mViewCalorieTargetAndRank = Utils.findRequiredViewAsType(source, R.id.view_calorie_target_and_rank, "field 'mViewCalorieTargetAndRank'", LinearLayout.class);
        target.mProgressBarParent = Utils.findRequiredViewAsType(source, R.id.progress_bar_parent, "field 'mProgressBarParent'", ProgressView.class);
        target.mTvCompletePercent = Utils.findRequiredViewAsType(source, R.id.tv_complete_percent, "field 'mTvCompletePercent'", TextView.class);
        // The rank view is not stored in the fragment. It is looked up only to take the click
        // handler, and the quoted text names the handler in any error.
        View view = Utils.findRequiredView(source, R.id.view_rank, "method 'onViewClicked'");
        viewRank = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so quick repeated taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CalorieStatisticsFragment target = this.target;
        // A second call finds target null and throws, so each binding can be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTableLayout = null;
        target.mContainer = null;
        target.mTvDayTotalCalorieTitle = null;
        target.mTvDayCalorieTotal = null;
        target.mTvSportCalorii = null;
        target.mTvDaySportCalorieTotal = null;
        target.mTvDayNormalCaloriTotal = null;
        target.mRvCaloriRecord = null;
        target.mTvTargetDate = null;
        target.mTvRank = null;
        target.mViewCalorieTargetAndRank = null;
        target.mProgressBarParent = null;
        target.mTvCompletePercent = null;

        // The anonymous listener refers to the fragment, so removing it stops the rank view from
        // keeping the fragment reachable.
        viewRank.setOnClickListener(null);
        viewRank = null;
    }
}
