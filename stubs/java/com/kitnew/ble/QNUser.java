// Stand-in for the QN/Yolanda scale SDK (com.kitnew.ble, not served; a device SDK): the person on the scale.
package com.kitnew.ble;

import java.util.Date;

public class QNUser {
    private final String mId;
    private final int mHeight;
    private final int mGender;
    private final Date mBirthday;

    /** height: cm；gender: 1 男 0 女 */
    public QNUser(String id, int height, int gender, Date birthday) {
        mId = id;
        mHeight = height;
        mGender = gender;
        mBirthday = birthday;
    }

    public String getId() { return mId; }

    public int getHeight() { return mHeight; }

    public int getGender() { return mGender; }

    public Date getBirthday() { return mBirthday; }
}
