// Stand-in for Tencent XG push (com.tencent.android.tpush, not served; push cloud): a notification the user clicked.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final long mMsgId;
    private final String mCustomContent;
    private final String mActivityName;

    public XGPushClickedResult(long msgId, String customContent, String activityName) {
        mMsgId = msgId;
        mCustomContent = customContent;
        mActivityName = activityName;
    }

    public long getMsgId() { return mMsgId; }

    public String getCustomContent() { return mCustomContent; }

    public String getActivityName() { return mActivityName; }
}
