// A stand-in for the cn.jiguang.imui library, written from this project's callers.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

/**
 * Rows of a MessageList, newest first (item 0 sits at the bottom). Each row shows the author's
 * avatar and, by message type, the text, the picture, the voice length (a tap plays or stops
 * it) or the video's picture; SEND_ types on the right, RECEIVE_ types on the left. A tap or long
 * press on the content goes to the listeners. Rows are built in code.
 */
public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MsgListAdapter.Holder> {

    /** Row settings; the rows are built in code, so there is nothing to set. */
    public static class HoldersConfig {
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(MESSAGE message);
    }

    /** Told of taps on a message's status view; rows here have none, as messages carry no status. */
    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    private static final int SIDE_RECEIVE = 0;
    private static final int SIDE_SEND = 1;

    private final List<MESSAGE> items = new ArrayList<>();
    private final ImageLoader imageLoader;
    private OnMsgClickListener<MESSAGE> clickListener;
    private OnMsgLongClickListener<MESSAGE> longClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> statusViewClickListener;
    private boolean showSenderName = true;
    private boolean showReceiverName = true;
    private RecyclerView recyclerView;
    private MediaPlayer player;
    private String playingId;

    /** The side of each row comes from its message type, so senderId decides nothing here. */
    public MsgListAdapter(String senderId, HoldersConfig holdersConfig, ImageLoader imageLoader) {
        // holdersConfig is ignored as well. In the imui library it sets the layouts and holders
        // used for each kind of message row, while rows here are always built by Holder.
        this.imageLoader = imageLoader;
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        clickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        longClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        // The listener is stored but never called here, unlike the imui library, whose rows show a
        // send status view and report taps on it to this listener.
        statusViewClickListener = listener;
    }

    void setShowDisplayNames(boolean sender, boolean receiver) {
        showSenderName = sender;
        showReceiverName = receiver;
        notifyDataSetChanged();
    }

    /** Adds older messages after the ones shown (further up the screen). */
    public void addToEnd(List<MESSAGE> messages) {
        int start = items.size();
        items.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    /** Adds a new message at the bottom, scrolling to it when asked. */
    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void deleteById(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (id != null && id.equals(items.get(i).getMsgId())) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
        stopVoice();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isSend(items.get(position).getType()) ? SIDE_SEND : SIDE_RECEIVE;
    }

    private static boolean isSend(int type) {
        return type >= 0 && type < IMessage.MessageType.values().length
                && IMessage.MessageType.values()[type].name().startsWith("SEND_");
    }

    private static IMessage.MessageType kind(int type) {
        return type >= 0 && type < IMessage.MessageType.values().length ? IMessage.MessageType.values()[type] : null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent.getContext(), viewType == SIDE_SEND);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MESSAGE message = items.get(position);
        IMessage.MessageType kind = kind(message.getType());
        IUser user = message.getFromUser();
        boolean send = getItemViewType(position) == SIDE_SEND;

        boolean showName = (send ? showSenderName : showReceiverName) && user != null;
        holder.name.setVisibility(showName ? View.VISIBLE : View.GONE);
        holder.name.setText(showName ? user.getDisplayName() : null);
        if (imageLoader != null && user != null) {
            imageLoader.loadAvatarImage(holder.avatar, user.getAvatarFilePath());
        }

        boolean text = kind == IMessage.MessageType.SEND_TEXT || kind == IMessage.MessageType.RECEIVE_TEXT;
        boolean voice = kind == IMessage.MessageType.SEND_VOICE || kind == IMessage.MessageType.RECEIVE_VOICE;
        boolean picture = !text && !voice && kind != null;
        holder.text.setVisibility(text || voice ? View.VISIBLE : View.GONE);
        holder.picture.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (text) {
            holder.text.setText(message.getText());
        } else if (voice) {
            holder.text.setText((isPlaying(message) ? "■ " : "▶ ") + message.getDuration() + "\"");
        } else if (picture && imageLoader != null) {
            imageLoader.loadImage(holder.picture, message.getMediaFilePath());
        }

        View content = picture ? holder.picture : holder.text;
        final boolean isVoice = voice;
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVoice) {
                    toggleVoice(message);
                }
                if (clickListener != null) {
                    clickListener.onMessageClick(message);
                }
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onMessageLongClick(message);
                    return true;
                }
                return false;
            }
        });
    }

    private boolean isPlaying(IMessage message) {
        return playingId != null && playingId.equals(message.getMsgId());
    }

    private void toggleVoice(IMessage message) {
        boolean wasPlaying = isPlaying(message);
        stopVoice();
        if (wasPlaying || message.getMediaFilePath() == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(message.getMediaFilePath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoice();
                }
            });
            player.prepare();
            player.start();
            playingId = message.getMsgId();
        } catch (Exception e) {
            stopVoice();
        }
        notifyDataSetChanged();
    }

    private void stopVoice() {
        boolean was = playingId != null;
        playingId = null;
        if (player != null) {
            player.release();
            player = null;
        }
        if (was) {
            notifyDataSetChanged();
        }
    }

    /** A row: avatar beside a column of the author's name and the content. */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView text;
        final ImageView picture;

        Holder(Context context, boolean send) {
            super(new LinearLayout(context));
            int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(send ? Gravity.END : Gravity.START);
            row.setPadding(8 * dp, 6 * dp, 8 * dp, 6 * dp);

            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(send ? Gravity.END : Gravity.START);
            column.setPadding(6 * dp, 0, 6 * dp, 0);
            name = new TextView(context);
            name.setTextColor(Color.GRAY);
            text = new TextView(context);
            text.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
            text.setBackgroundColor(send ? 0xFF9EEA6A : Color.WHITE);
            text.setTextColor(Color.BLACK);
            picture = new ImageView(context);
            picture.setAdjustViewBounds(true);
            picture.setMaxWidth(150 * dp);
            picture.setMaxHeight(150 * dp);
            column.addView(name);
            column.addView(text);
            column.addView(picture);

            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(40 * dp, 40 * dp);
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            if (send) {
                row.addView(column, columnParams);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(column, columnParams);
            }
        }
    }
}
