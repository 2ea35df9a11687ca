package com.obdania.bee.mvp.entry;

/**
 *
 * @Desc 注册/登录/第三方登录   事件总线切换页面逻辑
 */

public class EntryEvent {
        /**
         * 跳转主界面
         */
        public static final int TO_MAIN = 1;
        /**
         * 完善用户基本信息
         */
        public static final int TO_COMPLETEUSERINFO = 2;
}
