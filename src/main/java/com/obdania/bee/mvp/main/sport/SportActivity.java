/*
 * Hosts the sport screen: four fragments for heart rate, steps, calories and sleep sit in a pager,
 * with a tab strip whose selected label becomes the title. On creation it asks the presenter for
 * the user id and starts the wearable service, which it pauses again in onDestroy. On each resume
 * it has the presenter verify the user settings. The SportContract.View callbacks
 * showNeedUserSetting and showBindTips prompt for user settings or a device binding. Event-bus
 * events with code 0 refetch the bind info, and a refused Bluetooth request ends in a toast.
 */
package com.obdania.bee.mvp.main.sport;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.BleManager;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.common.view.NoScrollViewPager;
import com.obdania.bee.mvp.main.sport.bind.DeviceListActivity;
import com.obdania.bee.mvp.main.sport.calorie.CaloriesFragment;
import com.obdania.bee.mvp.main.sport.eventbus.Event;
import com.obdania.bee.mvp.main.sport.eventbus.EventBusBaseActivity;
import com.obdania.bee.mvp.main.sport.heartrate.HeartRateFragment;
import com.obdania.bee.mvp.main.sport.settings.UserSettingsActivity;
import com.obdania.bee.mvp.main.sport.sleep.SleepFragment;
import com.obdania.bee.mvp.main.sport.step.StepFragment;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;

/**
 * 运动Activity
 */
public class SportActivity extends EventBusBaseActivity implements TabLayout.OnTabSelectedListener, SportContract.View {
    private static final String TAG = "SportActivity";
    @BindView(R.id.table_layout)
    TabLayout mTableLayout;
    @BindView(R.id.container)
    NoScrollViewPager mContainer;
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    SportFragmentAdapter mSportFragmentAdapter;
    /**
     * Created with the field initializers, so the presenter already exists when onCreate calls it.
     */
    SportPresenter mSportPresenter = new SportPresenter(this);
    private AlertDialog mVerifyUserSettingDialog;

    @Override
    protected void initView() {
        initTitleView();

        mSportFragmentAdapter = new SportFragmentAdapter(getSupportFragmentManager());
        mContainer.setOffscreenPageLimit(0);
        mContainer.setAdapter(mSportFragmentAdapter);
        // setupWithViewPager creates one tab per adapter page, which initTab then decorates; it
        // must run first so that getTabAt finds the tabs.
        mTableLayout.setupWithViewPager(mContainer);
        initTab();
        initListener();
        LogUtil.d(TAG, "token:%s", BGIApp.getInstance().getTokenString());
        // If Bluetooth is off, the system enable prompt is started with request code 100, which
        // onActivityResult checks.
        if (!BleManager.checkBlueIsOpen()) {
            Intent intentBlueOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intentBlueOn, 100);
        }
    }

    private void initTitleView() {
        // The right button opens the device list; the second right button is enabled here and
        // opens user settings.
        mTitleView.setRightBtnClickListener(v -> {
            startActivity(DeviceListActivity.class);
        });
        mTitleView.setRightBtn2Enable(true);
        mTitleView.setRightBtn2Src(R.drawable.ic_sport_user_settings);
        mTitleView.setRightBtn2ClickListener(v -> {
            UserSettingsActivity.start(SportActivity.this);
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSportPresenter.getClingUserId();
        // Starts the wearable system and minute-data sync; onDestroy pauses it, so these calls
        // bracket the activity's lifetime.
        WearableService.resumeSystem(this);
        WearableService.syncMinuteData(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips verification while the settings dialog is still up, so returning to the screen
        // does not stack prompts; after the user comes back from settings, the next resume checks
        // again.
        if (mVerifyUserSettingDialog == null || !mVerifyUserSettingDialog.isShowing()) {
            mSportPresenter.verifyUserSetting();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_main_tab_sport;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    private void initTab() {
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
        // The i-th enum value labels the i-th tab, so SportTabEnum must follow the adapter's
        // fragment order and have no more values than its four pages, or getTabAt(i) returns null.
        SportTabEnum[] stes = SportTabEnum.values();
        View itemTabView = null;
        for (int i = 0; i < stes.length; i++) {
            SportTabEnum ste = stes[i];
            itemTabView = getLayoutInflater().inflate(R.layout.layout_sport_tab, null);
            TextView txtItem = (TextView) itemTabView.findViewById(R.id.tv_title);
            txtItem.setText(ste.getTitle());
            mTableLayout.getTabAt(i).setCustomView(itemTabView);
            mTableLayout.getTabAt(i).setTag(ste.getTitle());
        }
    }


    private void initListener() {
        mTableLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Reads the label from the custom view set in initTab; a tab without that view would throw
        // here.
        String title = ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).getText().toString();
        mTitleView.setTitle(title);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void showBindTips() {
        DialogManager.getInstance().showDefultPositeveDialog(this, R.string.cling_bind_tips,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirming the bind tip opens the device list, the same screen as the
                        // title bar's right button.
                        startActivity(DeviceListActivity.class);
                    }
                });
    }

    /**
     * 显示手环连接中
     */
    private void showConnectingView() {
        mTitleView.setTitle("连接中...");
    }

    /**
     * 显示手环同步中
     */
    private void showSynDataView() {
        mTitleView.setTitle("同步中...");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        WearableService.pauseSystem(this);
    }

    @Override
    public void onEvent(Event event) {
        // Only code 0 refetches the bind info; other codes are ignored.
        if (event.getCode() == 0) {
            mSportPresenter.getClingBindInfo();
        }
    }

    @Override
    public void showNeedUserSetting() {
        // Returns early if the dialog is already showing, so repeated requests produce a single
        // dialog.
        if (mVerifyUserSettingDialog != null && mVerifyUserSettingDialog.isShowing()) {
            return;
        }
        mVerifyUserSettingDialog = new AlertDialog
                .Builder(this)
                .setTitle(R.string.dialog_title_note)
                .setMessage(R.string.dialog_msg_need_user_setting)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    UserSettingsActivity.start(SportActivity.this);
                }).create();
        // Outside taps do not close the dialog; the OK button leads to UserSettingsActivity.
        mVerifyUserSettingDialog.setCanceledOnTouchOutside(false);
        mVerifyUserSettingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for the Bluetooth request, including cancel, shows the
        // open-Bluetooth toast.
        if (requestCode == 100 && resultCode != RESULT_OK) {
            ToastUtil.show(R.string.cling_open_ble_tips);
        }
    }

    class SportFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Built once per adapter, so getItem hands the pager the same four instances on every
         * call.
         */
        private Fragment[] mTabFragments = {
                new HeartRateFragment(),
                new StepFragment(),
                new CaloriesFragment(),
                new SleepFragment()
        };

        public SportFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mTabFragments[position];
        }

        @Override
        public int getCount() {
            return mTabFragments.length;
        }

        /**
         * Left empty, so pages leaving the pager are not detached and each fragment keeps its
         * state and views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
