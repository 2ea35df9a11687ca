// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): the client's callback types.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), DISCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3), TOKEN_INCORRECT(4), SERVER_INVALID(5);

            private final int mValue;

            ConnectionStatus(int value) {
                mValue = value;
            }

            public int getValue() { return mValue; }
        }
    }

    /**
     * Only two codes, with no numeric values; the library's ErrorCode lists many codes, each
     * carrying a value.
     */
    public enum ErrorCode {
        UNKNOWN, NOT_CONNECTED
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: 还有多少条消息待收 */
        boolean onReceived(Message message, int left);
    }
}
