/*
 * Adds a User payload, read through getData, to the NewBaseRespone fields. Nothing here assigns
 * it.
 */
package com.obdania.bee.mvp.userinfo;

import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.mvp.model.User;

public class UserInfoRespone extends NewBaseRespone {

    private User data;

    public User getData() {
        return data;
    }
}
