/*
 * Receives RongIMClient messages, does nothing with them, and returns false for each one.
 */
package com.lorvora.qywkclient.util;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public  class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int left) {
        return false;
    }

}
