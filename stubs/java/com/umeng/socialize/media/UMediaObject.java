// Stand-in for the Umeng share SDK (com.umeng.socialize), written from this project's callers;
// the real service is not rebuilt: content goes to WeChat by a plain share intent.
package com.umeng.socialize.media;

/** Something that can be shared. */
public interface UMediaObject {

    /** The text that stands for this object in a plain-text share, or null if it has none. */
    String toShareText();
}
