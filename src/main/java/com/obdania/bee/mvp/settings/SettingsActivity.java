package com.obdania.bee.mvp.settings;

import android.content.Intent;
import android.view.View;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.manager.rongclound.IMManager;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.message.MessageManager;
import com.obdania.bee.mvp.updatepassword.UpdatePasswordActivity;

/**
 * 设置：修改密码、退出登录
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int bindLayout() {
        return R.layout.activity_settings_main;
    }

    @Override
    protected void initView() {
        findViewById(R.id.settings_update_password).setOnClickListener(this);
        findViewById(R.id.settings_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_update_password:
                startActivity(UpdatePasswordActivity.class);
                break;
            case R.id.settings_logout:
                logout();
                break;
        }
    }

    /**
     * 与被踢下线时相同：删除令牌，断开融云和信鸽，回到登录页
     */
    private void logout() {
        LoginDataManager.getInstance().clearToken();
        IMManager.getInstance().disconnect();
        MessageManager.getInstance().disconnect(new CheckCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(BGIApp.getInstance(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onError(int code) {
                ToastUtil.show(code);
            }
        });
    }
}
