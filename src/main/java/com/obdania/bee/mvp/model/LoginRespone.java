/*
 * Response wrapper whose data field is a single LoginData object.
 */
package com.obdania.bee.mvp.model;

import com.obdania.bee.framworks.http.NewBaseRespone;

public class LoginRespone extends NewBaseRespone {

    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
