// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): one text message of a conversation.
package io.rong.imlib.model;

public class Message {
    private final Conversation.ConversationType mConversationType;
    private final String mTargetId;
    private final String mSenderUserId;
    private final String mContent;
    private final long mSentTime;

    public Message(Conversation.ConversationType type, String targetId, String senderUserId, String content) {
        mConversationType = type;
        mTargetId = targetId;
        mSenderUserId = senderUserId;
        mContent = content;
        mSentTime = System.currentTimeMillis();
    }

    public Conversation.ConversationType getConversationType() { return mConversationType; }

    public String getTargetId() { return mTargetId; }

    public String getSenderUserId() { return mSenderUserId; }

    /**
     * Content is a plain String here; the library's getContent returns a MessageContent object.
     */
    public String getContent() { return mContent; }

    public long getSentTime() { return mSentTime; }
}
