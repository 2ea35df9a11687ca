/*
 * Int codes read from Event.getCode(). Receivers compare them with ==, so each value must stay
 * unique. Device and sync codes occupy 0 to 8, and page-switching codes occupy 1001 to 1005.
 */
package com.obdania.bee.mvp.main.sport.eventbus;

public class EventCode {
    public static final int DEVICE_CONNECT = 0;//设备已连接
    public static final int DEVICE_UNREGISTER = 1;//解绑设备
    public static final int DEVICE_DISCONNECT = 2;//设备已断开连接
    public static final int SYNC_HEART_RATE = 3;//同步心率心率
    public static final int SYNC_STEP = 4;//同步步数
    public static final int SYNC_CALORIES = 5;//同步卡路里
    public static final int SYNC_SLEEP = 6;//同步睡眠数据
    public static final int UPDATE_LAST_MINUTE_DATA = 7;
    /**
     * A separate code from DEVICE_CONNECT despite the same comment; HeartRateFragment reacts only
     * to this one.
     */
    public static final int DEVICE_CONNECTED = 8;//设备已连接

    public static final int TO_MAIN = 1001;//跳转到首页
    public static final int TO_COMPLETEUSERINFO = 1002;//跳转到完善个人信息
    public static final int SHOW_REGISTER_VIEW = 1003;//显示注册view
    public static final int SHOW_LOGIN_VIEW = 1004;// 显示登录view
    public static final int SHOW_THIRDAPP_VIEW = 1005;//显示第三方登录页面
}
