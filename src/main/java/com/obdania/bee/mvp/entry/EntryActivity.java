/*
 * Base for entry screens: initView makes the status bar translucent, and subclasses that call
 * super keep this.
 */
package com.obdania.bee.mvp.entry;

import com.obdania.bee.mvp.main.sport.eventbus.EventBusBaseActivity;

import qiu.niorgai.StatusBarCompat;

/**
 *
 * @Desc 入口页面基类，透明状态栏
 */

public abstract class EntryActivity extends EventBusBaseActivity {

    @Override
    protected void initView() {
        StatusBarCompat.translucentStatusBar(this, true);
    }
}
