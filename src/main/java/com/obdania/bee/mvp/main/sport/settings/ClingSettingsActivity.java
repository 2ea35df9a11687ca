/*
 * Shows the bound Cling band's settings and lets the user change the heart-rate interval, device
 * language, screen-lock time and wrist-flip switch, and also start a scan, reset, unbind or sync
 * minute data. initView reads the stored bind info once into mClingSettings. Each change mutates
 * that object, saves it to the server through the presenter, and pushes the matching
 * DeviceConfiguration or language to the band through ClingSdk. Picker dialogs are built on first
 * use and then reused. Unbind and sync results arrive later as EventBus events, which onEvent
 * turns into hiding the loading indicator or the progress bar.
 */
package com.obdania.bee.mvp.main.sport.settings;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.mvp.common.adapter.BottomPickAdapter;
import com.obdania.bee.mvp.main.sport.ClingBindInfo;
import com.obdania.bee.mvp.main.sport.bind.DeviceListActivity;
import com.obdania.bee.mvp.main.sport.eventbus.Event;
import com.obdania.bee.mvp.main.sport.eventbus.EventBusBaseActivity;
import com.obdania.bee.mvp.main.sport.util.ClingUtils;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.tortavia.clingsdk.model.DeviceConfiguration;
import com.orhanobut.dialogplus.DialogPlus;

public class ClingSettingsActivity extends EventBusBaseActivity implements ClingSettingsContract.View {
    @BindView(R.id.device_name)
    TextView mDeviceName;
    @BindView(R.id.device_model)
    TextView mDeviceModel;

    /**
     * Shared by every picker and switch handler, which mutate it in place before passing it to the
     * presenter; it is only assigned when stored bind info exists.
     */
    ClingBindInfo.DataBean.SettingBean mClingSettings;
    @BindView(R.id.tv_rate_measurement_time)
    TextView mTvRateMeasurementTime;
    @BindView(R.id.tv_device_lauguage)
    TextView mTvDeviceLauguage;
    @BindView(R.id.tv_device_lock_time)
    TextView mTvDeviceLockTime;
    @BindView(R.id.switch_screen_light)
    Switch mSwitchScreenLight;
    @BindView(R.id.pb_syncing)
    ProgressBar mPbSyncing;

    /**
     * Created at field initialization, so the presenter holds this activity as its view from
     * construction onward.
     */
    ClingSettingsContract.Presenter mPresenter = new ClingSettingsPresenter(this);
    private DialogPlus mPickRateMeasurementTimeDialog;
    /**
     * Loaded in initView and reused as the language picker's item titles, whose positions map to
     * device language codes.
     */
    private String[] mLanguages;
    private DialogPlus mPickClingLanguageDialog;
    private DialogPlus mPickScreenLockDialog;
    /**
     * Set when this screen starts a scan so onDestroy knows to stop it; nothing else clears it.
     */
    private boolean mScanning;

    @Override
    public int bindLayout() {
        return R.layout.activity_cling_settings;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        mLanguages = getResources().getStringArray(R.array.cling_language_list);

        ClingBindInfo clingBindInfo = ClingUtils.getClingBindInfo();
        // Without stored bind info the labels stay empty and the switch gets no listener.
        if (clingBindInfo != null) {
            mClingSettings = clingBindInfo.getData().getSetting();
            mDeviceName.setText(clingBindInfo.getData().getSmartbraceletId());
            mDeviceModel.setText(clingBindInfo.getData().getSetting().getModelNumber());
            // The heart-rate interval and lock time are formatted through string resources with
            // the stored number as the argument; the language code becomes a label through
            // getLauguageString.
            mTvRateMeasurementTime.setText(getString(R.string.cling_setting_minute,clingBindInfo.getData().getSetting().getHeartRate()));
            mTvDeviceLauguage.setText(getLauguageString(clingBindInfo.getData().getSetting().getLanguage()));
            mTvDeviceLockTime.setText(getString(R.string.clint_setting_second, clingBindInfo.getData().getSetting().getLockTime()));
            // The checked state is restored before the listener is attached, so showing the stored
            // value sends nothing to the server or the band.
            mSwitchScreenLight.setChecked(clingBindInfo.getData().getSetting().getActFlipWrist() == 1);
            mSwitchScreenLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The value read here is overwritten: the new flag is 1 when checked and 0
                    // otherwise, and that same value goes into both the saved settings and the
                    // configuration.
                    int actFlipWrist = mClingSettings.getActFlipWrist();
                    DeviceConfiguration configuration= new DeviceConfiguration();
                    configuration.bActFlipWristEn = isChecked ? 1 : 0;
                    actFlipWrist = configuration.bActFlipWristEn;
                    mClingSettings.setActFlipWrist(actFlipWrist);
                    // The server is updated first, then the band; fields of the new configuration
                    // not set here keep their default values.
                    mPresenter.updateClingSettings(mClingSettings);
                    ClingSdk.setPerpheralConfiguration(configuration);
                }
            });
        }
        // Reflects a minute-data sync already running in WearableService when the screen opens;
        // the event with code 7 hides it later.
        mPbSyncing.setVisibility(WearableService.isLoadingMinuteData() ? View.VISIBLE : View.GONE);
    }

    private void startScan() {
        // Stops any scan started earlier so it is not left running alongside the new one, whose
        // timeout argument is 10 * 60 * 1000 = 600000; scan updates are only logged.
        ClingSdk.stopScan();
        ClingSdk.startScan(10 * 60 * 1000, new OnBleListener.OnScanDeviceListener() {
            @Override
            public void onBleScanUpdated(Object data) {
                Log.e("cling_tag", "onBleScanUpdated()");
            }
        });
        mScanning = true;
    }

    @Override
    protected void onDestroy() {
        if (mScanning) {
            ClingSdk.stopScan();
            mScanning = false;
        }
        super.onDestroy();
    }

    /**
     * Click entry for seven views; the view id picks the action.
     */
    @OnClick({R.id.device_name, R.id.view_heartrate,  R.id.view_device_language, R.id.view_device_lock_time , R.id.view_reset_device , R.id.btn_unregister , R.id.view_sync_minute_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.device_name:
                startScan();
                break;
            case R.id.view_heartrate:
                showPickRateMeasurementTimeDialog();
                break;
            case R.id.view_device_language:
                showPickClingLanguageDialog();
                break;
            case R.id.view_device_lock_time:
                showPickScreenLockDialog();
                break;
            case R.id.view_reset_device:
                // Reset asks for confirmation, then sends a configuration with only default field
                // values; mClingSettings and the server are not touched.
                DialogManager.getInstance().showDefultPositeveDialog(mContext, R.string.cling_reset, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ClingSdk.setPerpheralConfiguration(new DeviceConfiguration());
                    }
                });
                break;
            case R.id.btn_unregister:
                // After confirmation the presenter shows loading and asks WearableService to
                // unregister; the result returns as an event with code 1.
                DialogManager.getInstance().showDefultPositeveDialog(mContext, R.string.cling_unbind, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mPresenter.unbind();
                    }
                });
                break;
            case R.id.view_sync_minute_data:
                // The progress bar stays visible until onEvent receives code 7.
                WearableService.syncMinuteData(this);
                mPbSyncing.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    private void showPickScreenLockDialog() {
        // Built once and cached; the isShowing check keeps a second tap from showing it again
        // while it is open.
        if (mPickScreenLockDialog == null) {
            final String[] mGenderTitles = getResources().getStringArray(R.array.screen_lock_list);
            mPickScreenLockDialog = DialogPlus.newDialog(this)
                    .setAdapter(new BottomPickAdapter(mContext, mGenderTitles))
                    .setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            DeviceConfiguration configuration= new DeviceConfiguration();
                            // Positions 0 to 2 map to lock times 1, 5 and 10, and position 3 only
                            // dismisses; any other position keeps the stored value and still saves
                            // and sends it. For example, position 1 stores 5, sends
                            // nScreenOffNormal = 5 and shows the second label of screen_lock_list.
                            int lockTime = mClingSettings.getLockTime();
                            switch (position) {
                                case 0:
                                    lockTime = 1;
                                    break;
                                case 1:
                                    lockTime = 5;
                                    break;
                                case 2:
                                    lockTime = 10;
                                    break;
                                case 3:
                                    mPickScreenLockDialog.dismiss();
                                    return;
                            }
                            mClingSettings.setLockTime(lockTime);
                            configuration.nScreenOffNormal = lockTime;
                            mPresenter.updateClingSettings(mClingSettings);
                            ClingSdk.setPerpheralConfiguration(configuration);
                            // The label comes from the picker array, not from the formatted string
                            // used in initView.
                            mTvDeviceLockTime.setText(mGenderTitles[position]);
                            mPickScreenLockDialog.dismiss();
                        }
                    })
                    .setExpanded(false)
                    .create();
        }
        if (!mPickScreenLockDialog.isShowing()) {
            mPickScreenLockDialog.show();
        }
    }

    @Override
    public void onEvent(Event event) {
        // Code 1 is the unbind result: hide the loading shown by startLoading and move to the
        // device list.
        if (event.getCode() == 1) {
            stopLoading();
            unBindSuccess();
        } else if (event.getCode() == 7) {
            mPbSyncing.setVisibility(View.GONE);
        }
    }

    private void showPickRateMeasurementTimeDialog() {
        if (mPickRateMeasurementTimeDialog == null) {
            final String[] mRateMeasurementTimes = getResources().getStringArray(R.array.rate_measurement_time_list);
            mPickRateMeasurementTimeDialog = DialogPlus.newDialog(this)
                    .setAdapter(new BottomPickAdapter(mContext, mRateMeasurementTimes))
                    .setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            DeviceConfiguration configuration= new DeviceConfiguration();
                            // Positions 0 to 2 map to an interval of 1, 5 or 10, written to both
                            // the day and night interval; position 3 only dismisses. For example,
                            // position 2 stores heartRate 10, sends hrDayInterval =
                            // hrNightInterval = 10 and shows the third label of
                            // rate_measurement_time_list.
                            int heartRate = mClingSettings.getHeartRate();
                            switch (position) {
                                case 0:
                                    heartRate = 1;
                                    break;
                                case 1:
                                    heartRate = 5;
                                    configuration.hrDayInterval = 5;
                                    configuration.hrNightInterval = 5;
                                    ClingSdk.setPerpheralConfiguration(configuration);
                                    mTvRateMeasurementTime.setText(mRateMeasurementTimes[position]);
                                    break;
                                case 2:
                                    heartRate = 10;
                                    break;
                                case 3:
                                    mPickRateMeasurementTimeDialog.dismiss();
                                    return;
                            }
                            mClingSettings.setHeartRate(heartRate);
                            mPresenter.updateClingSettings(mClingSettings);
                            configuration.hrDayInterval = heartRate;
                            configuration.hrNightInterval = heartRate;
                            ClingSdk.setPerpheralConfiguration(configuration);
                            mTvRateMeasurementTime.setText(mRateMeasurementTimes[position]);
                            mPickRateMeasurementTimeDialog.dismiss();
                        }
                    })
                    .setExpanded(false)
                    .create();
        }
        if (!mPickRateMeasurementTimeDialog.isShowing()) {
            mPickRateMeasurementTimeDialog.show();
        }
    }

    private void showPickClingLanguageDialog() {
        if (mPickClingLanguageDialog == null) {
            // The picker reuses mLanguages, so its item order must match the position-to-code
            // mapping below.
            final String[] languageTitles = mLanguages;
            mPickClingLanguageDialog = DialogPlus.newDialog(this)
                    .setAdapter(new BottomPickAdapter(mContext, languageTitles))
                    .setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            DeviceConfiguration configuration= new DeviceConfiguration();
                            // Position 0 selects code 1 and position 1 selects code 0, which
                            // getLauguageString shows as the Simplified Chinese and English
                            // labels; position 2 only dismisses.
                            int language = mClingSettings.getLanguage();
                            switch (position) {
                                case 0:
                                    language = 1;
                                    break;
                                case 1:
                                    language = 0;
                                    break;
                                case 2:
                                    mPickClingLanguageDialog.dismiss();
                                    return;
                            }
                            mClingSettings.setLanguage(language);
                            mPresenter.updateClingSettings(mClingSettings);
                            // The language goes through its own SDK call rather than a
                            // DeviceConfiguration.
                            ClingSdk.setPeripheralLanguage(language);
                            mTvDeviceLauguage.setText(languageTitles[position]);
                            mPickClingLanguageDialog.dismiss();
                        }
                    })
                    .setExpanded(false)
                    .create();
        }
        if (!mPickClingLanguageDialog.isShowing()) {
            mPickClingLanguageDialog.show();
        }
    }

    @Override
    public void startLoading() {
        // Called from the presenter's unbind; stopLoading hides it again when event code 1
        // arrives.
        showLoading(R.string.unbinding);
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    @Override
    public void unBindSuccess() {
        // Clears the stored bind info before navigating, so ClingUtils holds no bind info
        // afterward.
        ClingUtils.setClingBindInfo(null);
        toMail();
    }

    private void toMail() {
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above a DeviceListActivity already in the
        // task, so that instance is brought to the front.
        Intent intent = new Intent(mContext, DeviceListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Maps a stored language code to a fixed label: 0 gives the English label, and 1 or any
     * unknown code gives the Simplified Chinese label; these labels do not come from mLanguages.
     */
    private String getLauguageString(int type) {
        String languageString = "简体中文";
        switch (type) {
            case 0:
                languageString = "英文";
                break;
            case 1:
                languageString = "简体中文";
                break;
            default:

        }
        return languageString;
    }
}
