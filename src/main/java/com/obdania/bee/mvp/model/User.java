/*
 * Holds a user's profile as strings plus a doctor flag. Most fields have getters and setters,
 * while id, email, birthland and doctor can only be read. getMarriageStr is the only method that
 * does work, turning the stored index into text from a string array.
 */
package com.obdania.bee.mvp.model;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;

/**
 * 用户资料。username 为真实姓名，birthday 格式 "yyyy-M-d"，gender 为 "男"/"女"/"未知"，
 * marriage 为婚姻状况在 marriage_list 中的序号
 */
public class User {

    private String id;
    private String username;
    private String nickname;
    private String icon;
    private String phone;
    private String email;
    private String birthday;
    private String birthland;
    private String gender;
    private String marriage;
    private String idNumber;
    private boolean doctor;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthland() {
        return birthland;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    /**
     * 婚姻状况的文字，由序号查 marriage_list；没有或无效时为 null
     */
    public String getMarriageStr() {
        // The array is fetched through the app instance on every call, so that instance must be
        // available when this runs.
        String[] list = BGIApp.getInstance().getResources().getStringArray(R.array.marriage_list);
        try {
            // parseInt rejects a null or non-numeric value, and the array rejects an index outside
            // its bounds; both throw RuntimeExceptions and end in null. With marriage "1" the
            // result is list[1], while "x" or "-1" gives null.
            return list[Integer.parseInt(marriage)];
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public boolean isDoctor() {
        return doctor;
    }
}
