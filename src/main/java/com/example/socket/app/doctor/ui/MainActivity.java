/*
 * A screen with brand and user id fields, prefilled with 6 and 222. The recycler button stores
 * both ids in Message, calls Message.userLogin(), and opens DoctorRecyclerViewChatActivity; if
 * either field is empty it shows a toast instead. The other button's listener does nothing.
 */
package com.example.socket.app.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.socket.R;
import com.example.socket.app.doctor.utils.Message;
import com.example.socket.app.doctor.utils.NettyLog;

public class MainActivity extends AppCompatActivity {
    private EditText brandId;
    private EditText userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NettyLog.e("我的客服MainActivity----------------------------------------");
        init();
    }

    private void init() {
        brandId = (EditText) findViewById(R.id.et_brandId);
        userId = (EditText) findViewById(R.id.et_userId);
        userId.setText("222");
        brandId.setText("6");

        //看病
        Button mualBtn = (Button) findViewById(R.id.listview_btn);
        mualBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Button recyclerBtn = (Button) findViewById(R.id.recycler_btn);
        recyclerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String brandIdText = brandId.getText().toString();
                String userIdText = userId.getText().toString();
                // Both fields only need to be non-empty, so whitespace such as " " counts as an
                // id.
                if (brandIdText.length() != 0 && userIdText.length() != 0) {
                    Message.setBrandId(brandIdText);
                    Message.setUserId(userIdText);
                    NettyLog.e("brandIdText" + brandIdText + "----------userIdText-------" + userIdText);
                    //登陆
                    try {
                        Message.userLogin();
                        // This thread only sleeps 500 ms and ends. It does not delay the
                        // startActivity call below, which runs at once.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        // An exception from the login call is only printed, and the chat screen
                        // still opens afterwards.
                        e.printStackTrace();
                    }
                    startActivity(new Intent(MainActivity.this, DoctorRecyclerViewChatActivity.class));
                    NettyLog.e("activity跳转了---------");
                } else {
                    Toast.makeText(getApplicationContext(), "请输入id", Toast.LENGTH_SHORT).show();
                }
                // Logs both values whichever branch ran, including empty ones.
                NettyLog.e(brandIdText + "----------" + userIdText);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
