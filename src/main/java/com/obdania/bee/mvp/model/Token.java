/*
 * Holds the access and refresh tokens, hid, lifetime and save time. Only saveTime has a setter, so
 * it is the one field this class lets callers change.
 */
package com.obdania.bee.mvp.model;

/**
 * 登录令牌；expires_in 为有效秒数，saveTime 为保存时刻(秒)，由 LoginDataManager 保存时记录
 */
public class Token {

    private String access_token;
    private String refresh_token;
    private String hid;
    private int expires_in;
    /**
     * Uses the same unit as expires_in, so expiry is their sum: saved at 1000 with 7200 gives
     * 8200.
     */
    private long saveTime;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getHid() {
        return hid;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
