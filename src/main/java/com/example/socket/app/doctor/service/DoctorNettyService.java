/*
 * Ties one DoctorConnect to the service's lifetime: the connection is opened in onCreate and
 * closed in onDestroy.
 */
package com.example.socket.app.doctor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.example.socket.app.doctor.utils.DoctorConnect;
import com.example.socket.app.doctor.utils.NettyLog;

/**
 * 开启netty服务  建立长连接
 */
public class DoctorNettyService extends Service {
    private static final String TAG = "DoctorNettyService";
    private DoctorConnect connect;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and must be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NettyLog.e("服务开启了-------医疗---------");
        connect = new DoctorConnect(getApplicationContext());
        connect.ConnectService();
        NettyLog.e("NettyService创建了------------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // closeService does nothing unless a connect attempt has completed and stored its future.
        connect.closeService();
        Log.e(TAG, "ConnectService destroy..");
    }

}
