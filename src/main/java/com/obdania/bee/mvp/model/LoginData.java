/*
 * Groups the login result: a Token, a User and the to_bind flag, which is false unless set since
 * it is a primitive boolean.
 */
package com.obdania.bee.mvp.model;

/**
 * 登录/注册/绑定返回的数据：令牌、用户，以及第三方登录时是否需要先绑定手机(to_bind)
 */
public class LoginData {

    private Token token;
    private User user;
    private boolean to_bind;

    public Token getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public boolean isTo_bind() {
        return to_bind;
    }
}
