/*
 * onCreate starts NettyService so the socket connection opens as soon as this screen is created,
 * then init pre-fills the brand and user id fields with 6 and 222. The recycler button stores both
 * ids in Message, calls Message.userLogin and opens RecyclerViewChatActivity.
 */
package com.example.socket.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.socket.R;
import com.example.socket.app.service.NettyService;
import com.example.socket.app.utils.Message;
import com.example.socket.app.utils.NettyLog;

public class MainActivity extends AppCompatActivity {

    private EditText brandId;
    private EditText userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NettyLog.e("我的客服MainActivity----------------------------------------");


        Intent intent = new Intent(this, NettyService.class);
        // startService on an already running service does not recreate it, so recreating this
        // activity does not open a second connection; the running service only receives another
        // start command.
        startService(intent);

        init();

    }

    private void init() {

        brandId = (EditText)findViewById(R.id.et_brandId);
        userId = (EditText)findViewById(R.id.et_userId);
        userId.setText("222");
        brandId.setText("6");

        Button listViewBtn = (Button) findViewById(R.id.listview_btn);
        listViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Button recyclerViewBtn = (Button) findViewById(R.id.recycler_btn);
        recyclerViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String brandIdText = brandId.getText().toString();
                String userIdText = userId.getText().toString();
                // Only empty text is rejected; a field holding spaces passes. For example brand 6
                // with an empty user id shows the toast and skips both login and navigation.
                if (brandIdText.length()==0||userIdText.length()==0){
                    Toast.makeText(getApplicationContext(),"请输入id",Toast.LENGTH_SHORT).show();
                }else {
                    Message.setBrandId(brandIdText);
                    Message.setUserId(userIdText);
                    NettyLog.e("brandIdText"+brandIdText+"----------userIdText-------"+userIdText);
                    try {
                        Message.userLogin();
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                        thread.start();
                    }catch ( Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(MainActivity.this, RecyclerViewChatActivity.class));
                    NettyLog.e("activity跳转了---------");
                }
                // Runs in both branches, after the toast or after the navigation.
                NettyLog.e(brandIdText+"----------"+userIdText);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
