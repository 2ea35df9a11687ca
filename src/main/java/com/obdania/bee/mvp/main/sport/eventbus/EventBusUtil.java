/*
 * Static shortcuts onto EventBus.getDefault(), so every sender and subscriber using them shares
 * the one default bus.
 */
package com.obdania.bee.mvp.main.sport.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }

    public static void sendEvent(int code) {
        EventBus.getDefault().post(Event.createEmptyDataEvent(code));
    }

    /**
     * Boxes data into an Event<Integer>; receivers read it back through getData with a cast.
     */
    public static void sendEvent(int code, int data) {
        EventBus.getDefault().post(Event.createIntEvent(code, data));
    }

   /**
    * The bus keeps sticky events per class, and every event here is an Event, so each sticky post
    * replaces the previous one whatever its code.
    */
   public static void sendStickyEvent(Event event) {
        EventBus.getDefault().postSticky(event);
    }
}
