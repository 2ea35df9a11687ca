/*
 * Runs when a push notification is opened. It reads the notification's custom content from the
 * push SDK and logs it. With a token present, JumpJsonUtil opens the target page. Without a token,
 * the content is passed to LoginActivity as the "custon_json" extra so that it can be opened after
 * login. In both cases this activity ends.
 */
package com.obdania.bee.mvp.common.jump;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.obdania.bee.BGIApp;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

public class JumpActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        String custom = click.getCustomContent();
        Log.e("TPush", "onResumeXGPushClickedResult:" + custom);
        if(BGIApp.getInstance().getToken() != null){
            // On success, parseJson finishes this activity itself, so finish is called here only
            // when parsing or opening fails.
            if (!JumpJsonUtil.parseJson(this,custom)) {
                finish();
            }
        }else {
            // 未登录时同 SchemeJumpActivity：先登录，登录后主界面再打开
            startActivity(new Intent(this, LoginActivity.class).putExtra("custon_json", custom));
            finish();
        }
    }



}
