package com.obdania.bee.mvp.main;

import com.obdania.bee.mvp.main.sport.eventbus.EventBusBaseFragment;

/**
 * 主界面底部 tab 对应的 Fragment 基类
 */
public abstract class TabFragment extends EventBusBaseFragment {

    /**
     * 切换到该 tab 时由 MainActivity 调用
     */
    public abstract void onSelected();
}
