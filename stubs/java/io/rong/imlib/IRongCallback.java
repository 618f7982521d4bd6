// Stand-in for the RongCloud IM SDK (io.rong), written from this project's callers; the real
// service is not rebuilt.
package io.rong.imlib;

import io.rong.imlib.model.Message;

/** Callbacks of the IM stand-in. */
public interface IRongCallback {

    /** Progress of one sendMessage: stored locally (onAttached), then sent or failed. */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
