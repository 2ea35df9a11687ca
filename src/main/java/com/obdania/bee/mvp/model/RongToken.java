/*
 * Holds a single token string, with a getter and no setter.
 */
package com.obdania.bee.mvp.model;

/**
 * 融云 IM 令牌
 */
public class RongToken {

    private String token;

    public String getToken() {
        return token;
    }
}
