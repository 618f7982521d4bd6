/*
 * Unbound Android service that runs a repeating heartbeat timer from onCreate until onDestroy
 * cancels it. Each tick sends WorksMessage.longCoonnect(). When Constant.isline is true at a tick,
 * it first opens a new WorksConnect and calls WorksMessage.userLogin(). The timer restarts itself
 * in onFinish, so only onDestroy stops it.
 */
package com.example.socket.app.workes.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.example.socket.app.workes.utils.Constant;
import com.example.socket.app.workes.utils.NettyLog;
import com.example.socket.app.workes.utils.WorksConnect;
import com.example.socket.app.workes.utils.WorksMessage;

public class LongConncetService extends Service {
    /**
     * Kept so onDestroy can cancel it; set in onCreate through setLongConnect.
     */
    private CountDownTimer cdt;



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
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


    //长连接心跳计时器：掉线时重连并重新登录
    private void setLongConnect() {
        // Integer.MAX_VALUE ms is about 24.8 days; onFinish then starts it again. The interval is
        // read once here, so later changes to Constant.isChat keep the old period.
        cdt = new CountDownTimer(Integer.MAX_VALUE, getTime()) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The reconnect and login run before the heartbeat is sent, so the heartbeat goes
                // over the new connection.
                if (Constant.isline) {
                    WorksConnect dc = new WorksConnect(getApplicationContext());
                    dc.ConnectService();
                    WorksMessage.userLogin();
                }
                WorksMessage.longCoonnect();
                // Set after every tick, so the next tick reconnects unless other code sets the
                // flag back to false in between.
                Constant.isline = true;
            }

            @Override
            public void onFinish() {
                NettyLog.e("onfinish执行了----------");
                // Restarts the same timer with its original duration and interval.
                start();
            }
        };
        cdt.start();
    }

    private int getTime() {
        // 16 000 ms between ticks while Constant.isChat is true, 36 000 ms otherwise.
        return Constant.isChat ? (1000 * 16) : (1000 * 36);
    }
}
