package com.obdania.bee.mvp.main.sport.settings;

import com.obdania.bee.framworks.http.NewBaseRespone;

/**
 * Response body for the settings request. The presenter reads only data.height and data.weight
 * from it.
 */
public class UserSettingResponse extends NewBaseRespone {

    public DataWrapper data;

    public static class DataWrapper {
        public float height;
        public float weight;
        public String birthDay;
        public String gender;
    }
}
