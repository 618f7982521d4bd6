// A stand-in for the cn.jiguang.imui library, written from this project's callers.
package cn.jiguang.imui.commons;

import android.widget.ImageView;

/** Loads the pictures of a message list: avatars, and image/video messages' media. */
public interface ImageLoader {

    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);
}
