// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): keeps the connection state, the conversations,
// their messages and unread counts in memory. Test hooks: refuseToken, simulateKickedOffline, deliverMessage.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Unlike IMKit, which talks to the RongCloud servers and a local database and answers
 * asynchronously, keeps all state in this process and calls each callback it is given before the
 * method returns.
 */
public class RongIM {
    private static final RongIM sInstance = new RongIM();
    private static final Set<String> sRefusedTokens = new HashSet<>();
    private static RongIMClient.ConnectionStatusListener sStatusListener;
    private static RongIMClient.OnReceiveMessageListener sReceiveListener;

    private ConnectionStatus mStatus = ConnectionStatus.DISCONNECTED;
    private String mCurrentUserId;
    /** 当前用户的会话："类型:targetId" -> 会话 */
    private Map<String, Conversation> mConversations = new LinkedHashMap<>();
    /** 各用户的会话（在云端，换用户登录后各自保留） */
    private final Map<String, Map<String, Conversation>> mUserConversations = new HashMap<>();
    private final Map<IUnReadMessageObserver, List<ConversationType>> mObservers = new LinkedHashMap<>();
    private Conversation mOpenConversation;
    private MessageListAdapter mOpenAdapter;
    private boolean mNewComingMessageIcon;
    private boolean mUnreadMessageIcon;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** 进程启动时调用：未连接，只有默认扩展模块 */
    public static void init(Context context) {
        RongUtils.init(context);
        sInstance.mStatus = ConnectionStatus.DISCONNECTED;
        sInstance.mCurrentUserId = null;
        sInstance.mObservers.clear();
        sInstance.mOpenConversation = null;
        sInstance.mOpenAdapter = null;
        RongExtensionManager.getInstance().getExtensionModules().clear();
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
    }

    public static RongIM getInstance() { return sInstance; }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener l) { sStatusListener = l; }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener l) { sReceiveListener = l; }

    /**
     * isCacheUserInfo is ignored in this stub, whereas in IMKit it decides whether user info from
     * the provider is cached.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider);
    }

    /** 测试钩子：此后用这个 token 连接会被拒绝（onTokenIncorrect） */
    public static void refuseToken(String token) { sRefusedTokens.add(token); }

    /** token 形如 "userId@..." 时以 userId 登录，否则以 token 本身为 userId */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        // IMKit sends the token to the server, which resolves the user; here the user id is the
        // part before the first '@', or the whole token, and a null, empty or refused token fails
        // at once.
        if (token == null || token.isEmpty() || sRefusedTokens.contains(token)) {
            sInstance.setStatus(ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) callback.onTokenIncorrect();
            return sInstance;
        }
        sInstance.setStatus(ConnectionStatus.CONNECTING);
        sInstance.mCurrentUserId = token.contains("@") ? token.substring(0, token.indexOf('@')) : token;
        Map<String, Conversation> conversations = sInstance.mUserConversations.get(sInstance.mCurrentUserId);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            sInstance.mUserConversations.put(sInstance.mCurrentUserId, conversations);
        }
        sInstance.mConversations = conversations;
        sInstance.setStatus(ConnectionStatus.CONNECTED);
        if (callback != null) callback.onSuccess(sInstance.mCurrentUserId);
        return sInstance;
    }

    /** 测试钩子：账号在另一台设备登录，本端被踢下线 */
    public static void simulateKickedOffline() {
        sInstance.mCurrentUserId = null;
        sInstance.setStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    /** 测试钩子：对方发来一条文字消息；未连接时收不到，返回 false */
    public static boolean deliverMessage(ConversationType type, String targetId, String senderUserId, String text) {
        RongIM im = sInstance;
        if (im.mStatus != ConnectionStatus.CONNECTED) return false;
        Conversation conversation = im.conversation(type, targetId);
        Message message = new Message(type, targetId, senderUserId, text);
        conversation.getMessages().add(message);
        if (conversation != im.mOpenConversation) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        } else if (im.mOpenAdapter != null) {
            im.mOpenAdapter.setMessages(conversation.getMessages());
        }
        if (sReceiveListener != null) sReceiveListener.onReceived(message, 0);
        im.notifyUnreadObservers();
        return true;
    }

    private void setStatus(ConnectionStatus status) {
        mStatus = status;
        if (sStatusListener != null) sStatusListener.onChanged(status);
    }

    private Conversation conversation(ConversationType type, String targetId) {
        String key = type.name() + ":" + targetId;
        Conversation conversation = mConversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            mConversations.put(key, conversation);
        }
        return conversation;
    }

    public List<Message> getMessages(ConversationType type, String targetId) {
        return conversation(type, targetId).getMessages();
    }

    public String getCurrentUserId() { return mCurrentUserId; }

    /**
     * Both icon flags are only stored here and change nothing on screen, unlike IMKit, where they
     * turn on those icons in the conversation view.
     */
    public void enableNewComingMessageIcon(boolean enable) { mNewComingMessageIcon = enable; }

    public boolean isNewComingMessageIconEnabled() { return mNewComingMessageIcon; }

    public void enableUnreadMessageIcon(boolean enable) { mUnreadMessageIcon = enable; }

    public boolean isUnreadMessageIconEnabled() { return mUnreadMessageIcon; }

    public ConnectionStatus getCurrentConnectionStatus() { return mStatus; }

    /** 更新缓存，打开着的会话按新名字重画 */
    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        if (mOpenAdapter != null) mOpenAdapter.notifyDataSetChanged();
    }

    public void disconnect() {
        mCurrentUserId = null;
        setStatus(ConnectionStatus.DISCONNECTED);
    }

    private int unreadCount(List<ConversationType> types) {
        int count = 0;
        for (Conversation c : mConversations.values()) {
            if (types.isEmpty() || types.contains(c.getConversationType())) count += c.getUnreadMessageCount();
        }
        return count;
    }

    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, ConversationType... types) {
        callback.onSuccess(unreadCount(Arrays.asList(types)));
    }

    /** 有消息的会话，最近的在前 */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, ConversationType... types) {
        List<ConversationType> wanted = Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : mConversations.values()) {
            if (!c.getMessages().isEmpty() && (wanted.isEmpty() || wanted.contains(c.getConversationType()))) list.add(c);
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        callback.onSuccess(list);
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, ConversationType... types) {
        mObservers.put(observer, Arrays.asList(types));
        observer.onCountChanged(unreadCount(Arrays.asList(types)));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        mObservers.remove(observer);
    }

    private void notifyUnreadObservers() {
        for (Map.Entry<IUnReadMessageObserver, List<ConversationType>> e : new ArrayList<>(mObservers.entrySet())) {
            e.getKey().onCountChanged(unreadCount(e.getValue()));
        }
    }

    /** 会话界面打开时调用：该会话已读，新消息进 adapter；关闭时传 null */
    public void setOpenConversation(ConversationType type, String targetId, MessageListAdapter adapter) {
        mOpenConversation = type == null ? null : conversation(type, targetId);
        mOpenAdapter = adapter;
        if (mOpenConversation == null) return;
        if (adapter != null) adapter.setMessages(mOpenConversation.getMessages());
        if (mOpenConversation.getUnreadMessageCount() > 0) {
            mOpenConversation.setUnreadMessageCount(0);
            notifyUnreadObservers();
        }
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, ConversationType.PRIVATE, targetUserId, title);
    }

    /**
     * Unlike IMKit, the CSCustomServiceInfo is not passed on, so the chat opens like any other
     * conversation.
     */
    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        startConversation(context, ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    private void startConversation(Context context, ConversationType type, String targetId, String title) {
        conversation(type, targetId);
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(context, ConversationActivity.class).setData(uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
