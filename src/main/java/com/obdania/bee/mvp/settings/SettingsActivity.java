/*
 * Wires two rows to this activity as their click listener: one opens UpdatePasswordActivity, the
 * other logs out through CustomConnectionStatusListener. A click from any other view matches no
 * case and does nothing.
 */
package com.obdania.bee.mvp.settings;

import android.view.View;

import com.obdania.bee.R;
import com.obdania.bee.common.manager.rongclound.CustomConnectionStatusListener;
import com.obdania.bee.mvp.BaseActivity;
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
        // Both rows share this one listener, so onClick tells them apart by id.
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
                // 与被踢下线时相同
                CustomConnectionStatusListener.logout();
                break;
        }
    }
}
