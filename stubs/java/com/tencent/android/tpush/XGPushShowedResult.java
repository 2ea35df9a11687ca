// Stand-in for Tencent XG push (com.tencent.android.tpush, not served; push cloud): a notification that was shown.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final long mMsgId;

    public XGPushShowedResult(long msgId) {
        mMsgId = msgId;
    }

    public long getMsgId() { return mMsgId; }
}
