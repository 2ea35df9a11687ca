/*
 * Base activity that joins the default EventBus only when a subclass returns true from
 * needEventBus. It registers in onCreate and unregisters in onDestroy. Each Event is forwarded on
 * the main thread to receiveEvent or receiveStickyEvent, which subclasses override.
 */
package com.obdania.bee.mvp.main.sport.eventbus;

import android.os.Bundle;

import com.obdania.bee.mvp.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class EventBusBaseActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(needEventBus()){
            EventBusUtil.unregister(this);
        }
    }

    /**
     * Both onCreate and onDestroy read this, so an override must return the same value every time
     * for register and unregister to pair up.
     */
    public boolean needEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        receiveEvent(event);
    }

    /**
     * sticky = true also hands over the last Event stored by postSticky at the moment this object
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onStickyEvent(Event event) {
        receiveStickyEvent(event);
    }

    /**
     * 普通事件的接受方法，子类重写
     * @param event
     */
    protected void receiveEvent(Event event) {

    }

    /**
     * 黏性事件的接受方法，子类重写
     * @param event
     */
    protected void receiveStickyEvent(Event event) {

    }
}
