/*
 * Unbound Android service whose lifetime owns one WorksConnect: onCreate builds it from the
 * application context and calls ConnectService, and onDestroy calls closeService on that same
 * instance.
 */
package com.example.socket.app.workes.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.example.socket.app.workes.utils.NettyLog;
import com.example.socket.app.workes.utils.WorksConnect;

public class WorkesNettyService extends Service {
    /**
     * Assigned in onCreate, which Android runs before onDestroy, so closeService has an instance
     * to act on.
     */
    private WorksConnect workesConnect;
    private static final String TAG = "WorkesNettyService";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        NettyLog.e( "服务开启了-----法务-----------");
        workesConnect = new WorksConnect(getApplicationContext());
        workesConnect.ConnectService();
        NettyLog.e("NettyService创建了------------");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        workesConnect.closeService();
        Log.e(TAG, "ConnectService destroy..");
    }
}
