// Stand-in for the Umeng share SDK (com.umeng.socialize), written from this project's callers;
// the real service is not rebuilt: content goes to WeChat by a plain share intent.
package com.umeng.socialize;

import com.umeng.socialize.media.UMediaObject;

/** What one share carries. */
public class ShareContent {
    public String mText;
    public UMediaObject mMedia;
    public UMediaObject mExtra;
    public String mFollow;
}
