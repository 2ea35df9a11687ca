/*
 * Handles a deep-link URI by taking its "custom" query parameter. When that parameter parses as
 * JSON, JumpPresenter decides between login and main. Content that does not parse goes straight to
 * main. Either target receives the raw content as the "custon_json" extra, and this activity then
 * finishes.
 */
package com.obdania.bee.mvp.common.jump;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.main.MainActivity;

import org.json.JSONObject;

public class SchemeJumpActivity extends AppCompatActivity implements JumpContract.View {

    JumpContract.Presenter mPresenter;

    private String mCustomContent;

    /**
     * The presenter is created in the constructor, so it exists before onCreate calls checkToken.
     */
    public SchemeJumpActivity(){
        mPresenter = new JumpPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if(uri != null){
            mCustomContent = uri.getQueryParameter("custom");
            try {
                // only checks that the content is valid JSON
                new JSONObject(mCustomContent);
                // checkToken calls back into toLogin or toMain on this activity.
                mPresenter.checkToken();
            }catch (Exception e) {
                toMain();
                e.printStackTrace();
            }
        }
    }


    /**
     * This overload takes a Class and a content string, so it does not collide with the
     * framework's startActivity(Intent), which it calls. It finishes afterwards so this screen
     * leaves the back stack.
     */
    private void startActivity(Class className,String custom){
        Intent intent = new Intent();
        intent.setClass(SchemeJumpActivity.this, className);
        intent.putExtra("custon_json",custom);
        startActivity(intent);
        finish();
    }

    @Override
    public void toLogin() {
        startActivity(LoginActivity.class,mCustomContent);
    }

    @Override
    public void toMain() {
        startActivity(MainActivity.class,mCustomContent);
    }
}
