// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): a conversation with its messages and
// unread count.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    /**
     * Lacks the library's public-service and push types, and the numeric value each type carries
     * there.
     */
    public enum ConversationType {
        NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM
    }

    private final ConversationType mConversationType;
    private final String mTargetId;
    private final List<Message> mMessages = new ArrayList<>();
    private int mUnreadMessageCount;

    public Conversation(ConversationType type, String targetId) {
        mConversationType = type;
        mTargetId = targetId;
    }

    public ConversationType getConversationType() { return mConversationType; }

    public String getTargetId() { return mTargetId; }

    public List<Message> getMessages() { return mMessages; }

    public long getSentTime() {
        return mMessages.isEmpty() ? 0 : mMessages.get(mMessages.size() - 1).getSentTime();
    }

    public int getUnreadMessageCount() { return mUnreadMessageCount; }

    public void setUnreadMessageCount(int count) { mUnreadMessageCount = count; }
}
