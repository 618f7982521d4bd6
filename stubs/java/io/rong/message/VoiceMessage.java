// Stand-in for the RongCloud IM SDK (io.rong), written from this project's callers; the real
// service is not rebuilt. The callers only test for and cast to this type.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A voice message body. */
public class VoiceMessage extends MessageContent {
}
