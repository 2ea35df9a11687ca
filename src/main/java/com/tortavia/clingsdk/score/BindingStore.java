/*
 * Binding storage for each user in the "cling_sdk_binding" preferences file, keyed by numeric user
 * id. The singleton opens the file through ConfigFlags.getAppContext, so setAppContext must run
 * before the first getInstance.
 */
package com.tortavia.clingsdk.score;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 每个账号本地保存的绑定（cling id 与 MAC）。
 */
public class BindingStore {
    private static BindingStore sInstance;
    private final SharedPreferences mPrefs;

    private BindingStore(Context context) {
        mPrefs = context.getSharedPreferences("cling_sdk_binding", Context.MODE_PRIVATE);
    }

    public static synchronized BindingStore getInstance() {
        if (sInstance == null) {
            sInstance = new BindingStore(ConfigFlags.getAppContext());
        }
        return sInstance;
    }

    public String getClingId(int userId) {
        // Keys embed the user id: user 42 uses "cling_id_42" and "mac_42". An unknown user gives
        // null.
        return mPrefs.getString("cling_id_" + userId, null);
    }

    public String getMacAddress(int userId) {
        return mPrefs.getString("mac_" + userId, null);
    }

    public void saveBinding(int userId, String clingId, String mac) {
        // Both keys change in one editor via apply, so they are never seen half-updated. apply
        // updates memory at once and writes to disk in the background.
        mPrefs.edit().putString("cling_id_" + userId, clingId).putString("mac_" + userId, mac).apply();
    }

    public void clearBinding(int userId) {
        mPrefs.edit().remove("cling_id_" + userId).remove("mac_" + userId).apply();
    }
}
