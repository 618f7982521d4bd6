/*
 * Writes and reads plain text on the system clipboard through ClipboardManager, which is fetched
 * again from the given Context on every call.
 */
package com.lorvora.qywkclient.util.common;

import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtil {
    public static void copy(String message,Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever text the clipboard held before.
        cmb.setText(message);
    }
    /**
     * 获取剪切板数据
     */
    public static String paste(Context context){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Surrounding whitespace is trimmed, so a clipboard holding "  abc " returns "abc".
        CharSequence text = cmb.getText();
        // 剪切板为空时返回空字符串
        return text == null ? "" : text.toString().trim();

    }
}
