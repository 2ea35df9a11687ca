/*
 * Shows one page per target type (step, heart rate, calories, sleep) in a pager with tabs, opening
 * on the type passed to start and falling back to the step page. The adapter creates the page
 * fragments up front and indexes them by the TargetDataItem type constants. After the views are
 * set up, a request for the current and default targets is sent, and its response is copied into
 * each fragment through the adapter's array. The adapter swaps in the fragments the pager actually
 * attaches and never destroys pages, so that array still points at live pages when the response
 * arrives.
 */
package com.obdania.bee.mvp.main.sport.target;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.common.view.NoScrollViewPager;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem.Target;

import static com.obdania.bee.mvp.main.sport.target.TargetDataItem.CALORIES;
import static com.obdania.bee.mvp.main.sport.target.TargetDataItem.HEART;
import static com.obdania.bee.mvp.main.sport.target.TargetDataItem.SLEEP;
import static com.obdania.bee.mvp.main.sport.target.TargetDataItem.STEP;

public class SportTargetActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private static final String TAG = "SportTargetActivity";

    /**
     * Intent extra key written by start and read by initView.
     */
    private static final String KEY_TargetType = "TargetType";

    @BindView(R.id.table_layout)
    TabLayout mTableLayout;
    @BindView(R.id.container)
    NoScrollViewPager mContainer;

    TargetFragmentAdapter mSportTargetFragmentAdapter;

    @Override
    protected void initView() {
        mSportTargetFragmentAdapter = new TargetFragmentAdapter(getSupportFragmentManager(), getResources());
        // ViewPager raises a limit below 1 to 1, so neighbouring pages are still created.
        mContainer.setOffscreenPageLimit(0);
        mContainer.setAdapter(mSportTargetFragmentAdapter);
        // The adapter has to be set before an item is selected; a missing extra gives STEP, page
        // 0.
        mContainer.setCurrentItem(getIntent().getIntExtra(KEY_TargetType, STEP));
        // Creates one tab per page, so initTab, which needs those tabs, must run after it.
        mTableLayout.setupWithViewPager(mContainer);
        initTab();
        initListener();

        ApiMethods.getDefaultTarget(new NewObserver<>(
                new NewHttpListener<Target.TargetResponse>() {

                    @Override
                    protected void onNext(Target.TargetResponse response) {
                        LogUtil.d(TAG, "Get default target success: %s", response);
                        // A null response or null data leaves every fragment unchanged.
                        if (response == null || response.data == null) {
                            return;
                        }
                        Target currentTarget = response.data.target;
                        Target defaultTarget = response.data.defaultTarget;
                        TargetFragment[] fragments = mSportTargetFragmentAdapter.getFragments();
                        // Each fragment, found by its type constant, gets its current value and
                        // then its default; nothing is set when no current target comes back.
                        if (currentTarget != null) {
                            fragments[STEP].setCurrentValue(currentTarget.getWsteps());
                            fragments[STEP].setDefaultTarget(getResources(), defaultTarget.getWsteps());
                            fragments[HEART].setCurrentValue(currentTarget.getHeartRate());
                            fragments[HEART].setDefaultTarget(getResources(), defaultTarget.getHeartRate());
                            fragments[CALORIES].setCurrentValue(currentTarget.getCalories());
                            fragments[CALORIES].setDefaultTarget(getResources(), defaultTarget.getCalories());
                            fragments[SLEEP].setCurrentValue(currentTarget.getSleepSecond());
                            fragments[SLEEP].setDefaultTarget(getResources(), defaultTarget.getSleepSecond());
                        }
                    }

                    @Override
                    protected void onError(Target.TargetResponse response) {
                        LogUtil.d(TAG, "Get default target fail: %s", response);
                    }

                }));
    }

    private void initTab() {
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
        // Titles are taken in page order; each index needs an existing tab, since getTabAt returns
        // null past the last one.
        String[] targets = getResources().getStringArray(R.array.targets);
        for (int i = 0; i < targets.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.layout_sport_tab, null);
            TextView title = view.findViewById(R.id.tv_title);
            title.setText(targets[i]);
            mTableLayout.getTabAt(i).setCustomView(view);
            mTableLayout.getTabAt(i).setTag(targets[i]);
        }
    }

    /**
     * The callbacks below do nothing; switching pages comes from setupWithViewPager.
     */
    private void initListener() {
        mTableLayout.addOnTabSelectedListener(this);
    }

    /**
     * targetType picks the opening page, so it should be one of the four type constants.
     */
    public static void start(Context context, @TargetDataItem.TargetType int targetType) {
        Intent starter = new Intent(context, SportTargetActivity.class);
        starter.putExtra(KEY_TargetType, targetType);
        context.startActivity(starter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_sport_target;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    class TargetFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Indexed by the type constants, which match page positions 0 to 3.
         */
        private TargetFragment[] mTabFragments = new TargetFragment[4];
        private Resources resources;

        public TargetFragmentAdapter(FragmentManager fm, Resources resources) {
            super(fm);
            this.resources = resources;
            mTabFragments[STEP] = TargetFragment.newStep(resources);
            mTabFragments[HEART] = TargetFragment.newHeart(resources);
            mTabFragments[CALORIES] = TargetFragment.newCalories(resources);
            mTabFragments[SLEEP] = TargetFragment.newSleep(resources);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in the constructor, or one swapped in later by
            // instantiateItem.
            return mTabFragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A restored fragment may be returned in place of getItem's; keep the shown instance.
            TargetFragment fragment = (TargetFragment) super.instantiateItem(container, position);
            mTabFragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return mTabFragments.length;
        }

        /**
         * Returns the array itself, not a copy, so it reflects the instances instantiateItem put
         * in.
         */
        public TargetFragment[] getFragments() {
            return mTabFragments;
        }

        // Pages are kept alive instead of being destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
