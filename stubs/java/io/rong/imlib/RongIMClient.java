// Stand-in for the RongCloud IM SDK (io.rong), written from this project's callers; the real
// service is not rebuilt. This class only carries the nested types the callers name.
package io.rong.imlib;

import io.rong.imlib.model.Message;

/** Callback and status types of the in-process IM stand-in (the working part is io.rong.imkit.RongIM). */
public final class RongIMClient {

    private RongIMClient() {
    }

    /** Why an operation failed. */
    public enum ErrorCode {
        NOT_CONNECTED
    }

    /** Answer of an asynchronous call. */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Answer of connect: the user id on success, onTokenIncorrect for an unusable token. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /** Listener for incoming messages; left = how many more are still to come in this batch. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /** Holder of the connection states. */
    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }
    }
}
