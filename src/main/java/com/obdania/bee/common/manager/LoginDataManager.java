/*
 * Writes each session part as JSON under its own fixed key through DaoManager, then copies it into
 * the BGIApp cache, so the two agree after any save. Reads here always decode from the database,
 * never from the cache, so DaoManager must already be initialised.
 */
package com.obdania.bee.common.manager;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.util.GsonUtil;
import com.obdania.bee.mvp.model.HealthData;
import com.obdania.bee.mvp.model.LoginData;
import com.obdania.bee.mvp.model.Token;
import com.obdania.bee.mvp.model.User;

/**
 * 登录会话(令牌、用户、健康数据)：存进数据库(DaoManager)，并同步 BGIApp 中的缓存
 */
public class LoginDataManager {

    private static final String TOKEN = "token";
    private static final String USER = "user";
    private static final String HEALTH_DATA = "health_data";
    private static LoginDataManager sInstance;

    public static synchronized LoginDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginDataManager();
        }
        return sInstance;
    }

    public void saveOrUpdateLoginData(LoginData loginData) {
        saveOrUpdateToken(loginData.getToken());
        // The token is always saved but the user only when present, so a login reply without a
        // user keeps the previously stored one.
        if (loginData.getUser() != null) {
            saveOrUpdateUser(loginData.getUser());
        }
    }

    /**
     * 记下保存时刻(秒)，供判断令牌是否过期
     */
    public void saveOrUpdateToken(Token token) {
        // The token object passed in is changed in place; integer division turns milliseconds into
        // whole seconds, e.g. 5999 ms gives 5.
        token.setSaveTime(System.currentTimeMillis() / 1000);
        DaoManager.getInstance().put(TOKEN, GsonUtil.parseToJson(token));
        BGIApp.getInstance().setToken(token);
    }

    public void saveOrUpdateUser(User user) {
        DaoManager.getInstance().put(USER, GsonUtil.parseToJson(user));
        BGIApp.getInstance().setUser(user);
    }

    public void saveOrUpdateUserHealthData(HealthData healthData) {
        DaoManager.getInstance().put(HEALTH_DATA, GsonUtil.parseToJson(healthData));
        BGIApp.getInstance().setHealthData(healthData);
    }

    public Token getToken() {
        return GsonUtil.parseJson(DaoManager.getInstance().get(TOKEN), Token.class);
    }

    public User getUser() {
        return GsonUtil.parseJson(DaoManager.getInstance().get(USER), User.class);
    }

    public HealthData getHealthData() {
        return GsonUtil.parseJson(DaoManager.getInstance().get(HEALTH_DATA), HealthData.class);
    }

    /**
     * 退出登录：删除令牌
     */
    public void clearToken() {
        // Only the token is removed; the stored user and health data stay in the database.
        DaoManager.getInstance().delete(TOKEN);
        BGIApp.getInstance().setToken(null);
    }

    /**
     * 丢掉内存中未保存的修改，重新读取已保存的用户
     */
    public void freshUser() {
        BGIApp.getInstance().freshUser();
    }
}
