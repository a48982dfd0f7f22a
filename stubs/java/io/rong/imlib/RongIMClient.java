/*
 * Plain stand-in for the RongCloud IM client (io.rong.imlib), a messaging service that can't be
 * had here: only the members the app calls, written from those calls.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        TOKEN_INCORRECT(31004, "token incorrect");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Hears the outcome of a call on the main thread.
     */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Hears each message that arrives; left is how many more are still to come in the batch.
     */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /**
     * Hears changes of the connection to the messaging service, on the main thread.
     */
    public interface ConnectionStatusListener {
        /**
         * States of the connection; KICKED_OFFLINE_BY_OTHER_CLIENT: the same user signed in on
         * another device, which ends this connection.
         */
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    /**
     * Hears the outcome of a connect on the main thread.
     */
    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
