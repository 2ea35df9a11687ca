/*
 * Fragment counterpart of the activity base. When needEventBus returns true, it registers with the
 * default EventBus in onCreate and unregisters in onDestroy. It passes each Event to receiveEvent
 * or receiveStickyEvent for subclasses to override.
 */
package com.obdania.bee.mvp.main.sport.eventbus;

import android.os.Bundle;

import com.obdania.bee.mvp.common.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class EventBusBaseFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (needEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    /**
     * Must return a constant, since onCreate and onDestroy each ask and only matching answers pair
     * register with unregister.
     */
    public boolean needEventBus() {
        return false;
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so receiveEvent overrides may touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        receiveEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEvent(Event event) {
        receiveStickyEvent(event);
    }

    /**
     * 普通事件的接受方法，子类重写
     *
     * @param event
     */
    protected void receiveEvent(Event event) {

    }

    /**
     * 黏性事件的接受方法，子类重写
     *
     * @param event
     */
    protected void receiveStickyEvent(Event event) {

    }
}
