/*
 * Runs a repeating CountDownTimer for as long as the service lives, sending
 * DoctorMessage.longCoonnect() on every tick. Once Constant.isline is true, each tick first opens
 * a new DoctorConnect and calls DoctorMessage.userLogin() before sending. The timer is cancelled
 * in onDestroy.
 */
package com.example.socket.app.doctor.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.example.socket.app.doctor.utils.Constant;
import com.example.socket.app.doctor.utils.DoctorConnect;
import com.example.socket.app.doctor.utils.DoctorMessage;
import com.example.socket.app.doctor.utils.NettyLog;

/**
 * 开启服务  保持长连接
 */
public class DoctorLongConncetService extends Service {
    private CountDownTimer cdt;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NettyLog.e("LongConncetService-------开启了---------");
        setLongConnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NettyLog.e("LongConncetService-----------销毁了");
        if (cdt != null) {
            cdt.cancel();
        }
    }

    //启动一个服务长链接
    private void setLongConnect() {
        // The tick interval is read once, when the timer is built: 16000 ms if Constant.isChat is
        // true, otherwise 36000 ms. Changing isChat later leaves the running timer unchanged. The
        // total length, Integer.MAX_VALUE ms, is about 24.8 days.
        cdt = new CountDownTimer(Integer.MAX_VALUE, getTime()) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (Constant.isline) {
                    DoctorConnect connect = new DoctorConnect(getApplicationContext());
                    connect.ConnectService();
                    DoctorMessage.userLogin();
                }
                DoctorMessage.longCoonnect();
                // This is set after the first tick, which fires as soon as start() runs. While it
                // stays true, every later tick reconnects and logs in again.
                Constant.isline = true;
            }

            @Override
            public void onFinish() {
                NettyLog.e("onfinish执行了----------");
                // Restarts the same timer so ticking continues after the long countdown ends.
                start();
            }
        };
        cdt.start();
    }

    private int getTime() {
        return Constant.isChat ? 16000 : 36000;
    }
}
