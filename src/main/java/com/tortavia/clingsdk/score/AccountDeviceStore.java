/*
 * Stores the last cling id for each user name under the key "device_" plus the user name; a later
 * save overwrites the earlier one.
 */
package com.tortavia.clingsdk.score;

import android.content.Context;

/**
 * 记录账号最近绑定的手环。
 */
public class AccountDeviceStore {

    public static void saveAccountDevice(String userName, String clingId) {
        ConfigFlags.getAppContext().getSharedPreferences("cling_sdk_account", Context.MODE_PRIVATE)
                .edit().putString("device_" + userName, clingId).apply();
    }
}
