/*
 * Message list for the chat screen, one row layout for every message. Each bind sets the row's
 * side and avatar, then shows a thumbnail for images or text otherwise; voice text plays its URL
 * when tapped. Items are only appended, through add, which notifies the single insertion. Avatar
 * URLs come from avatar(), which subclasses override to use their own static pair.
 */
package com.example.socket.app.adapter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.socket.R;
import com.example.socket.app.utils.DraweeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's message list: text, image (thumbnail) and voice (tap to play) messages; the
 * user's own on the right with the user's avatar, the others' on the left with the brand's.
 */
public class ChatRecyclerAdapter extends RecyclerView.Adapter<ChatRecyclerAdapter.Holder> {

    /**
     * Static, so every instance of this class shares one pair of avatar URLs until a subclass
     * overrides avatar().
     */
    private static String sPhotoPath = "";
    private static String sBrandPhotoPath = "";

    /** Avatar URL of the user. */
    public static void setPtotoPath(String path) {
        sPhotoPath = path;
    }

    /** Avatar URL of the brand (the other side). */
    public static void setBrandPtotoPath(String path) {
        sBrandPhotoPath = path;
    }

    /** One shown message: mesType 1 text, 2 image URL, 3 voice URL (voiceLength in seconds). */
    public static class ChatItem {
        public final boolean mine;
        public final int mesType;
        public final String message;
        public final String voiceLength;

        public ChatItem(boolean mine, int mesType, String message, String voiceLength) {
            this.mine = mine;
            this.mesType = mesType;
            this.message = message;
            this.voiceLength = voiceLength;
        }
    }

    /**
     * Only appended to, so positions of earlier messages never change.
     */
    private final List<ChatItem> items = new ArrayList<ChatItem>();

    public void add(ChatItem item) {
        items.add(item);
        // The new item's position is the last index, for example 4 after adding a fifth message.
        notifyItemInserted(items.size() - 1);
    }

    /** The avatar URL of one side; each variant's adapter keeps its own pair. */
    protected String avatar(boolean mine) {
        return mine ? sPhotoPath : sBrandPhotoPath;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ChatItem item = items.get(position);
        // Own messages sit at the end side with only the right avatar visible; the others' at the
        // start with the left avatar.
        holder.row.setGravity(item.mine ? Gravity.END : Gravity.START);
        holder.left.setVisibility(item.mine ? View.GONE : View.VISIBLE);
        holder.right.setVisibility(item.mine ? View.VISIBLE : View.GONE);
        String avatar = avatar(item.mine);
        // An empty URL, such as the initial "", skips the thumbnail load.
        if (!TextUtils.isEmpty(avatar)) {
            DraweeUtils.showThumb(Uri.parse(avatar), item.mine ? holder.right : holder.left);
        }
        holder.image.setVisibility(item.mesType == 2 ? View.VISIBLE : View.GONE);
        holder.text.setVisibility(item.mesType == 2 ? View.GONE : View.VISIBLE);
        // Rows are recycled, so a click listener left from an earlier voice message is removed
        // before rebinding.
        holder.text.setOnClickListener(null);
        // Type 2 shows the image thumbnail. Type 3 shows clickable voice text. Any other type
        // shows its message as plain text.
        if (item.mesType == 2) {
            DraweeUtils.showThumb(Uri.parse(item.message), holder.image);
        } else if (item.mesType == 3) {
            // With voiceLength "5" the row reads 语音 5".
            holder.text.setText("语音 " + item.voiceLength + "\"");
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(item.message);
                }
            });
        } else {
            holder.text.setText(item.message);
        }
    }

    /**
     * Each tap creates its own player. It prepares off the main thread, starts when ready and
     * releases itself on completion. If setDataSource throws IOException, it is released at once.
     */
    private static void play(String url) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.prepareAsync();
        } catch (IOException e) {
            player.release();
        }
    }

    /**
     * Caches the row's views once per inflated layout, so binds avoid repeated findViewById calls.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final ImageView left;
        final ImageView right;
        final ImageView image;
        final TextView text;

        Holder(View view) {
            super(view);
            row = (LinearLayout) view.findViewById(R.id.chat_row);
            left = (ImageView) view.findViewById(R.id.chat_avatar_left);
            right = (ImageView) view.findViewById(R.id.chat_avatar_right);
            image = (ImageView) view.findViewById(R.id.chat_image);
            text = (TextView) view.findViewById(R.id.chat_text);
        }
    }
}
