/*
 * Shows heart rate or sleep statistics as two tabs, a today page and a trend page, in a ViewPager.
 * The type comes from the arguments and is passed to each page when the adapter creates it. Later
 * switches arrive through changeType, which rewrites the arguments and forwards the type to
 * whichever pages are attached, their references being captured in onAttachFragment. Selecting a
 * tab posts a TabSelectEvent with its position on the default EventBus.
 */
package com.obdania.bee.mvp.main.sport.statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.common.BaseFragment;

import org.greenrobot.eventbus.EventBus;

  public class SportStatisticsFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String[] mTabTitles;

    private int mCurrentType;
    private static final String KEY_TYPE = "TYPE";

    @Override
    protected void initView() {
        // Read from the arguments, so a recreated fragment picks up the latest type that
        // changeType stored there.
        mCurrentType = getArguments().getInt(KEY_TYPE);

        mTabTitles = getResources().getStringArray(R.array.statistics_tab_titles);
        // The child fragment manager makes the pages attach to this fragment, so they reach its
        // onAttachFragment.
        mViewPager.setAdapter(new StatisticsPagerAdapter(getChildFragmentManager()));

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new TabSelectEvent(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs before the custom views are set, because setupWithViewPager rebuilds the tabs from
        // the adapter and would discard custom views applied earlier.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabTitles.length; i++) {
            mTabLayout.getTabAt(i).setCustomView(createTabView(getLayoutInflater(), mTabTitles[i]));
        }
    }

    private View createTabView(LayoutInflater layoutInflater, String title) {
        View view = layoutInflater.inflate(R.layout.layout_sport_tab, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        return view;
    }

    private final class StatisticsPagerAdapter extends FragmentPagerAdapter {

        public StatisticsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Pages are built only when the pager first needs them; any position beyond 1 throws, so
         * statistics_tab_titles must have at most two entries.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return SportStatisticsTodayFragment.newInstance(mCurrentType);
                case 1:
                    return SportStatisticsTrendFragment.newInstance(mCurrentType);
            }
            throw new IllegalArgumentException("Pos is not support " + position);
        }

        @Override
        public int getCount() {
            return mTabTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }

    public static SportStatisticsFragment newInstance(@SportStatisticsActivity.StatisticsType int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        SportStatisticsFragment f = new SportStatisticsFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Pages already created keep their own arguments, so each is updated through its own
     * changeType; pages not yet created read mCurrentType in getItem.
     */
    public void changeType(@SportStatisticsActivity.StatisticsType int type) {
        mCurrentType = type;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putInt(KEY_TYPE, mCurrentType);
        }

        changeTypeInternal(type);
    }

    private void changeTypeInternal(int type) {
        if (mSportStatisticsTodayFragment != null) {
            mSportStatisticsTodayFragment.changeType(type);
        }

        if (mSportStatisticsTrendFragment != null) {
            mSportStatisticsTrendFragment.changeType(type);
        }
    }

    /**
     * Each stays null until its page attaches, and changeTypeInternal skips a null page.
     */
    private SportStatisticsTodayFragment mSportStatisticsTodayFragment;
    private SportStatisticsTrendFragment mSportStatisticsTrendFragment;

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SportStatisticsTodayFragment) {
            mSportStatisticsTodayFragment = (SportStatisticsTodayFragment) fragment;
        } else if (fragment instanceof SportStatisticsTrendFragment) {
            mSportStatisticsTrendFragment = (SportStatisticsTrendFragment) fragment;
        }
    }
}
