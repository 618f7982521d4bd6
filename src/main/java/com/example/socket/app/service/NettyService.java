/*
 * Ties one Connect to the service lifetime: onCreate opens the socket connection in the background
 * and onDestroy closes it; onBind returns null, so the service can only be started, not bound.
 */
package com.example.socket.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.example.socket.app.utils.Connect;
import com.example.socket.app.utils.NettyLog;

public class NettyService extends Service {
    private final static String TAG = "appNettyService";

    private Connect connect;
    @Override
    public void onCreate(){
        super.onCreate();
        NettyLog.e("服务开启了-------综合---------");
        connect = new Connect(getApplicationContext());
        connect.ConnectService();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Does nothing if the connection never completed, since closeService checks its channel
        // future first.
        connect.closeService();
        Log.e(TAG, "ConnectService destroy..");
    }
}
