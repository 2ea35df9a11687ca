/*
 * Public-field user profile written to the band. The no-argument constructor leaves every field
 * zero or null. The UserProfileModel constructor fills only sex, age and healthinfolevel; the rest
 * stay zero until the app sets them.
 */
package com.tortavia.clingsdk.devicemodel;

import com.tortavia.clingsdk.model.UserProfileModel;

/**
 * 写入手环的用户资料。
 */
public class PERIPHERAL_USER_PROFILE {
    public int height_in_cm;
    public int weight_in_kg;
    public int units_type;
    public int nickname_len;
    public String nickname;
    public int clock_orientation;
    public int sleep_alarm_day_of_week;
    public int bed_hr;
    public int bed_min;
    public int wakeup_hr;
    public int wakeup_min;
    public int screen_display_option;
    public int touch_virbration;
    public int daily_goal;
    public int training_display_option;
    public int age;
    public int sex;
    public int pace_alarm_zone;
    public int app_setting;
    public int caloryDisplayType;
    public int healthinfolevel;

    public PERIPHERAL_USER_PROFILE() {
    }

    /**
     * SDK 自己的资料只有性别、年龄和健康等级，其余由 app 通过 updateDeviceUserCfg 写入。
     */
    public PERIPHERAL_USER_PROFILE(UserProfileModel profile) {
        // Reads profile.mHealthInfo.level, so a null profile or a null mHealthInfo throws
        // NullPointerException.
        sex = profile.mGender;
        age = profile.mnAge;
        healthinfolevel = profile.mHealthInfo.level;
    }

    @Override
    public String toString() {
        // Logs only height, weight, age and sex.
        return "height=" + height_in_cm + ", weight=" + weight_in_kg + ", age=" + age + ", sex=" + sex;
    }
}
