/*
 * Sends a periodic heartbeat while the service lives: onCreate starts a CountDownTimer whose
 * period comes from getTime, each tick calls Message.longCoonnect and, when Constant.isline is
 * set, first opens a new Connect and repeats the login if Constant.entrance is 1; onFinish
 * restarts the timer and onDestroy cancels it.
 */
package com.example.socket.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.example.socket.app.utils.Connect;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.Message;
import com.example.socket.app.utils.NettyLog;

public class LongConncetService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NettyLog.e("LongConncetService-------开启了---------");
        setLongConnect();
    }

    private CountDownTimer cdt;
    @Override
    public void onDestroy() {
        super.onDestroy();
        NettyLog.e("LongConncetService-----------销毁了");
        if (cdt != null) {
            cdt.cancel();
        }
    }
    private void setLongConnect() {
        // The period is read once here, so later changes to Constant.isChat have no effect, and
        // the restart in onFinish reuses the same period.
        cdt = new CountDownTimer(Integer.MAX_VALUE,getTime())
        {
            @Override
            public void onTick(long l) {
                if (Constant.isline){
                    Connect connect = new Connect(getApplicationContext());
                    connect.ConnectService();
                    if (Constant.entrance == 1){
                        Message.userLogin();
                    }
                }
                Message.longCoonnect();
                // Set after every tick, so the first tick only sends the heartbeat and later ticks
                // also reconnect unless other code clears isline.
                Constant.isline = true;
            }

            @Override
            public void onFinish() {
                NettyLog.e("onfinish执行了----------");
                start();

            }
        };
        cdt.start();//启动倒计时

    }

    // 心跳间隔：聊天界面 16 秒，其他 36 秒
    private int getTime(){
        int time = 0;
        if (Constant.isChat){
            time = 1*16*1000;
        }else {
            time = 1*36*1000;
        }
        return time;
    }
}
