// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): the visitor's info for a customer-service chat.
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private String mNickName;

    public String getNickName() { return mNickName; }

    public static class Builder {
        private String mNickName;

        public Builder nickName(String nickName) {
            mNickName = nickName;
            return this;
        }

        public CSCustomServiceInfo build() {
            CSCustomServiceInfo info = new CSCustomServiceInfo();
            info.mNickName = mNickName;
            return info;
        }
    }
}
