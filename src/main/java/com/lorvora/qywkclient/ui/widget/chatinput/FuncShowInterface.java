/*
 * Declares a single method that receives an Activity, with its behavior left to implementers.
 */
package com.lorvora.qywkclient.ui.widget.chatinput;

import android.app.Activity;

public interface FuncShowInterface {
    /**
     * 功能界面显示的时候需要执行的东西
     */
    public void funcShow(Activity activity);
}
