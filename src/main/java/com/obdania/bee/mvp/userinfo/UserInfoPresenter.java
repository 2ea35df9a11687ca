/*
 * Loads, saves and validates the user for a UserInfoContract.View. Both network calls store their
 * result through LoginDataManager before calling the view, so the view's callbacks read the stored
 * user. checkUserInfo is a plain field check with no network call.
 */
package com.obdania.bee.mvp.userinfo;

import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.model.User;

public class UserInfoPresenter implements UserInfoContract.Presenter {

    /**
     * Set once in the constructor and used only for callbacks.
     */
    UserInfoContract.View mView;

    public UserInfoPresenter(UserInfoContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void freshUserInfo() {
        NewHttpListener listener = new NewHttpListener<UserInfoRespone>() {

            @Override
            protected void onNext(UserInfoRespone user) {
                // Null data is not stored, but the view still redraws with the old cached user.
                // Errors are ignored.
                if (user.getData() != null)
                    LoginDataManager.getInstance().saveOrUpdateUser(user.getData());
                mView.freshUserText();
            }

            @Override
            protected void onError(UserInfoRespone error) {

            }
        };
        ApiMethods.getAUserInfo(new NewObserver(listener));
    }

    @Override
    public void updateUserInfo(final User user) {
        // Loading is shown here and stopped on both success and error.
        mView.startLoading();
        BasePostListener listener = new BasePostListener<Object>() {
            @Override
            public void onNext(Object o) {
                // The server has accepted the change: the user is stored locally, complete or not.
                LoginDataManager.getInstance().saveOrUpdateUser(user);
                mView.updateSuccess();
                mView.stopLoading();
            }

            @Override
            protected void onError() {
                // On failure the view is not told of the result: only loading stops and the local
                // user is refreshed.
                LoginDataManager.getInstance().freshUser();
                mView.stopLoading();
            }
        };
        ApiMethods.updateUserInfo(new HttpObserver(listener), user);
    }

    /**
     * Complete means ID number, gender, marriage, birthday and real name are all non-empty and
     * gender is not "未知". Nickname and phone are not checked, so a gender of "未知" gives false even
     * when everything else is filled.
     */
    @Override
    public boolean checkUserInfo(User user) {
        String idnumber = user.getIdNumber();
        String gender = user.getGender();
        String marriage = user.getMarriage();
        String birthday = user.getBirthday();
        String realname = user.getUsername();
        if (idnumber != null && !idnumber.isEmpty()
                && gender != null && !gender.isEmpty() && !gender.equals("未知")
                && marriage != null && !marriage.isEmpty()
                && birthday != null && !birthday.isEmpty()
                && realname != null && !realname.isEmpty())
            return true;
        return false;
    }
}
