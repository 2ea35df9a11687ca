// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): a user's name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String mUserId;
    private final String mName;
    private final Uri mPortraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        mUserId = id;
        mName = name;
        mPortraitUri = portraitUri;
    }

    public String getUserId() { return mUserId; }

    public String getName() { return mName; }

    public Uri getPortraitUri() { return mPortraitUri; }
}
