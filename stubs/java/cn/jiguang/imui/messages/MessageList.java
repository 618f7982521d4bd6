// A stand-in for the cn.jiguang.imui library, written from this project's callers.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.jiguang.imui.commons.models.IMessage;

/**
 * A chat list: a RecyclerView laid out from the bottom, so item 0 (the newest message, see
 * MsgListAdapter.addToStart) sits at the bottom.
 */
public class MessageList extends RecyclerView {

    private boolean showSenderDisplayName = true;
    private boolean showReceiverDisplayName = true;

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true));
    }

    /** Whether names are shown above the user's own (SEND_) messages. */
    public void setShowSenderDisplayName(boolean show) {
        showSenderDisplayName = show;
        if (getAdapter() instanceof MsgListAdapter) {
            ((MsgListAdapter<?>) getAdapter()).setShowDisplayNames(showSenderDisplayName, showReceiverDisplayName);
        }
    }

    /** Whether names are shown above other people's (RECEIVE_) messages. */
    public void setShowReceiverDisplayName(boolean show) {
        showReceiverDisplayName = show;
        if (getAdapter() instanceof MsgListAdapter) {
            ((MsgListAdapter<?>) getAdapter()).setShowDisplayNames(showSenderDisplayName, showReceiverDisplayName);
        }
    }

    public <MESSAGE extends IMessage> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        adapter.setShowDisplayNames(showSenderDisplayName, showReceiverDisplayName);
        super.setAdapter(adapter);
    }
}
