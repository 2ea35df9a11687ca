/*
 * Holds the name and icon shown for a user, both strings exposed only through getters.
 */
package com.obdania.bee.mvp.model;

/**
 * IM 会话里显示的用户名和头像(user/sns)
 */
public class RongUserInfo {

    private String userName;
    private String icon;

    public String getUserName() {
        return userName;
    }

    public String getIcon() {
        return icon;
    }
}
