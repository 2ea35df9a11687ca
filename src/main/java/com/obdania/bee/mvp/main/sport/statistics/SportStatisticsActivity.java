/*
 * Hosts one statistics screen that switches between heart rate, step, calorie and sleep views
 * under a title. The starting type comes from the intent extra, with heart rate as the default,
 * and every change goes through changeType, both at start and from the popup opened by tapping the
 * title. Heart rate and sleep share one SportStatisticsFragment, which is reused and told the new
 * type while it is attached. Step and calorie each swap their own cached fragment into the
 * container. The shared reference is captured in onAttachFragment and cleared when a step or
 * calorie fragment replaces it.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.main.sport.statistics.calorie.CalorieStatisticsFragment;
import com.obdania.bee.mvp.main.sport.statistics.step.StepStatisticsFragment;
import com.obdania.bee.mvp.main.widgets.TopSelectorPopupWindow;

/**
 * @desribe： 无论是心率、睡眠还是运动
 * 都可以利用统一的页面显示统计的图表
 */
public class SportStatisticsActivity extends BaseActivity {

    /**
     * Cached so that returning to step or calorie reuses the same instance.
     */
    private CalorieStatisticsFragment mCalorieStatisticsFragment;
    private StepStatisticsFragment mStepStatisticsFragment;

    @Override
    public int bindLayout() {
        return R.layout.activity_staticstics;
    }

    @BindView(R.id.title)
    TextView mTvTitle;

    @BindView(R.id.view_title)
    CustomTitleView customTitleView;

    private String[] mTitles;
    /**
     * Popup icons matched to mTitles by index, so their order follows the type values 0 to 3, and
     * mTitles must not be longer than this array.
     */
    private int[] mTypeImgs = {
            R.drawable.ic_type_heartrate,
            R.drawable.ic_rank_type_step,
            R.drawable.ic_rank_type_calorie,
            R.drawable.ic_type_sleep
    };

    private static final String KEY_STATISTICS_TYPE = "STATISTICS_TYPE";

    private int mCurrentType;
    /**
     * Set only by onAttachFragment and cleared when step or calorie takes the container; while it
     * is non-null, heart rate and sleep switches update it in place.
     */
    private SportStatisticsFragment mSportStatisticsFragment;

    @Override
    protected void initView() {
        mTitles = getResources().getStringArray(R.array.statistics_titles);
        Intent intent = getIntent();
        int statisticsType = intent.getIntExtra(KEY_STATISTICS_TYPE, STATISTICS_TYPE_HEART_RATE);
        changeType(statisticsType);
    }

    @OnClick({R.id.view_title,})
    public void onClick(View view) {
        if (view.getId() == R.id.view_title) {
            showTopSelectDialog(view);
        }
    }

    /**
     * Shows an up arrow while the selector is open and a down arrow otherwise, tinting a mutated
     * drawable so the shared resource keeps its color.
     */
    private void setTitleState(boolean isUp) {
        Drawable drawable;
        if (isUp) {
            drawable = getResources().getDrawable(R.drawable.ic_arrow_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_arrow_down);
        }
        DrawableCompat.setTint(drawable.mutate(), Color.BLACK);
        customTitleView.getmTitleTv().setCompoundDrawablePadding(ScreenUtil.dip2px(5));
        customTitleView.getmTitleTv().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void showTopSelectDialog(View view) {
        TopSelectorPopupWindow selectorPopupWindow = TopSelectorPopupWindow.show(this, view);
        // Each row index is the type constant itself, so picking the second row calls
        // changeType(1), the step view.
        for (int i = 0; i < mTitles.length; i++) {
            int finalI = i;
            selectorPopupWindow.addItem(mTitles[i], mTypeImgs[i], v -> {
                changeType(finalI);
            });
        }
        selectorPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTitleState(false);
            }
        });

        setTitleState(true);
    }

    /**
     * The type also indexes mTitles, so that string array must follow the 0 to 3 order of the
     * constants.
     */
    private void changeType(@StatisticsType int type) {
        mCurrentType = type;
        setTitleState(false);
        mTvTitle.setText(mTitles[type]);
        switch (type) {
            case STATISTICS_TYPE_HEART_RATE:
            case STATISTICS_TYPE_SLEEP:
                // Reuse keeps the existing pager and its pages; only when no shared fragment is
                // attached is a new one built, and the reference is then set in onAttachFragment
                // once the commit runs.
                if (mSportStatisticsFragment != null) {
                    mSportStatisticsFragment.changeType(type);
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container,
                                    SportStatisticsFragment.newInstance(type))
                            .commit();
                }
                break;
            case STATISTICS_TYPE_STEP:
                if (mStepStatisticsFragment == null) {
                    mStepStatisticsFragment = new StepStatisticsFragment();
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, mStepStatisticsFragment)
                        .commit();
                // Dropping the reference makes the next heart rate or sleep pick build a fresh
                // fragment, since this one has been replaced.
                mSportStatisticsFragment = null;
                break;
            case STATISTICS_TYPE_CALORIES:
                if (mCalorieStatisticsFragment == null) {
                    mCalorieStatisticsFragment = new CalorieStatisticsFragment();
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, mCalorieStatisticsFragment)
                        .commit();
                mSportStatisticsFragment = null;
                break;
        }
    }

    /**
     * This is how the SportStatisticsFragment that was swapped in becomes reachable for later type
     * changes.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SportStatisticsFragment) {
            mSportStatisticsFragment = (SportStatisticsFragment) fragment;
        }
    }

    @IntDef({
            STATISTICS_TYPE_HEART_RATE,
            STATISTICS_TYPE_STEP,
            STATISTICS_TYPE_CALORIES,
            STATISTICS_TYPE_SLEEP,
    })
    public @interface StatisticsType {

    }

    public static final int STATISTICS_TYPE_HEART_RATE = 0;
    public static final int STATISTICS_TYPE_STEP = 1;
    public static final int STATISTICS_TYPE_CALORIES = 2;
    public static final int STATISTICS_TYPE_SLEEP = 3;

    /**
     * Stores the type under KEY_STATISTICS_TYPE, where initView reads it back.
     */
    public static void start(Context context, @StatisticsType int type) {
        Intent intent = new Intent(context, SportStatisticsActivity.class);
        intent.putExtra(KEY_STATISTICS_TYPE, type);
        context.startActivity(intent);
    }
}
