/*
 * Exchanges the saved refresh token for a new token through ApiMethods, saves the result through
 * LoginDataManager, then calls back.
 */
package com.obdania.bee.common.manager;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.mvp.model.Token;

/**
 * 用保存的 refresh_token 换新令牌并保存
 */
public class TokenManager {

    private static TokenManager sInstance;

    public interface OnFreshTokenCallback {
        void onSuccess();
    }

    public static synchronized TokenManager getInstance() {
        if (sInstance == null) {
            sInstance = new TokenManager();
        }
        return sInstance;
    }

    public void freshToken(final OnFreshTokenCallback callback) {
        Token token = LoginDataManager.getInstance().getToken();
        // With no saved token, no request is made and the callback never runs.
        if (token == null) {
            return;
        }
        BasePostListener<Token> listener = new BasePostListener<Token>() {
            @Override
            protected void onNext(Token newToken) {
                // Saving first means the callback sees the new token already stored and cached.
                LoginDataManager.getInstance().saveOrUpdateToken(newToken);
                callback.onSuccess();
            }

            // Failures are swallowed, so the callback runs only on success.
            @Override
            protected void onError() {
            }
        };
        ApiMethods.freshToken(new HttpObserver(listener), token.getRefresh_token());
    }
}
