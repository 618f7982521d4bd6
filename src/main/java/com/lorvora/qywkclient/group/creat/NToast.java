package com.lorvora.qywkclient.group.creat;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast of the group creation screens.
 */
public class NToast {

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
