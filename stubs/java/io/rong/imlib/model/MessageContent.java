// Stand-in for the RongCloud IM SDK (io.rong), written from this project's callers; the real
// service is not rebuilt.
package io.rong.imlib.model;

/** Base type of every message body (text, image, voice, ...). */
public abstract class MessageContent {
}
