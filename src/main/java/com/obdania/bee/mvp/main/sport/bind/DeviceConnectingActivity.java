/*
 * Waits on the event bus and, when an event with code 0 arrives, shows a success dialog whose
 * button opens DeviceListActivity.
 */
package com.obdania.bee.mvp.main.sport.bind;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.mvp.main.sport.eventbus.Event;
import com.obdania.bee.mvp.main.sport.eventbus.EventBusBaseActivity;

public class DeviceConnectingActivity extends EventBusBaseActivity {
    @Override
    public void onEvent(Event event) {
        // Other event codes are ignored, so the screen stays as it is until a code-0 event
        // arrives.
        if (event.getCode() == 0) {
            showConnectedTips();
        }
    }

    private void showConnectedTips() {
        DialogManager.getInstance().showDefultPositeveDialog(mContext, R.string.cling_connect_success, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                toDeviceList();
            }
        });
    }

    private void toDeviceList() {
        Intent intent = new Intent(mContext, DeviceListActivity.class);
        // CLEAR_TOP finishes the activities above an existing DeviceListActivity in the task, this
        // one included, instead of stacking a second list on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_device_connecting;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    protected void initView() {

    }
}
