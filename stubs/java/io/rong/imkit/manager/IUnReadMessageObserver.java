// Stand-in for the RongCloud IM SDK (io.rong), written from this project's callers; the real
// service is not rebuilt.
package io.rong.imkit.manager;

/** Told the new unread total of the conversation types it was registered for. */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
