// Stand-in for the RongCloud IM SDK (io.rong), written from this project's callers; the real
// service is not rebuilt.
package io.rong.message;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

/** A text message body, optionally mentioning users. */
public class TextMessage extends MessageContent {

    private final String content;
    private MentionedInfo mentionedInfo;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
