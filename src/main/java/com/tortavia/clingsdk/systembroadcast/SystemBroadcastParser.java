/*
 * Turns one notification Intent into a new ClingCallSmsModel: the action picks the numeric type,
 * and the two extras are copied over unchanged. An action it does not know still yields a model,
 * with its type left unset.
 */
package com.tortavia.clingsdk.systembroadcast;

import android.content.Intent;

import com.tortavia.clingsdk.model.ClingCallSmsModel;

import static com.tortavia.clingsdk.systembroadcast.ClingSystemBroadcastService.*;

/**
 * 把通知广播解析成来电/短信模型：类型 1 来电，2 未接来电，4 短信，其余为 0。
 */
public class SystemBroadcastParser {

    public static ClingCallSmsModel parse(Intent intent) {
        ClingCallSmsModel model = new ClingCallSmsModel();
        String action = intent.getAction();
        // Calling equals on the constant means a null action matches nothing instead of throwing.
        if (ACTION_CLING_SN_MSG_INCOMING_CALL.equals(action)) {
            model.mnType = 1;
        } else if (ACTION_CLING_SN_MSG_MISSED_CALL.equals(action)) {
            model.mnType = 2;
        } else if (ACTION_CLING_SN_MSG_SMS.equals(action)) {
            model.mnType = 4;
        }
        model.mstrNameOrPhoneNo = intent.getStringExtra(EXTRA_NAME_OR_PHONE);
        model.mstrText = intent.getStringExtra(EXTRA_TEXT);
        return model;
    }
}
