/*
 * Start screen that prefills a brand id and a user id. When the chat button is tapped, it checks
 * that both fields are non-empty and then opens WorkesRecyclerViewChatActivity. If either field is
 * empty, it shows a toast instead.
 */
package com.example.socket.app.workes.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.socket.R;
import com.example.socket.app.workes.utils.NettyLog;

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

    private void init(){
        brandId = (EditText) findViewById(R.id.et_brandId);
        userId = (EditText) findViewById(R.id.et_userId);
        // Default values, so the form can be submitted without typing; the user can overwrite
        // them.
        userId.setText("222");
        brandId.setText("6");

        Button btnListView = (Button) findViewById(R.id.listview_btn);
        btnListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 跳转到聊天界面
        Button btnRecycler = (Button) findViewById(R.id.recycler_btn);
        btnRecycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String brandIdText =brandId.getText().toString();
                String useridText =userId.getText().toString();
               // This checks only for empty fields: whitespace-only input such as " " has length 1
               // and passes.
               if(brandIdText.length()==0||useridText.length()==0){
                   Toast.makeText(getApplicationContext(), "请输入id", Toast.LENGTH_SHORT).show();
                }else {
                   NettyLog.e("brandIdText"+brandIdText+"----------userIdText-------"+useridText);
                   try {
                       // The sleep happens on its own thread, so startActivity below runs at once
                       // without waiting the 500 ms.
                       new Thread(new Runnable() {
                           @Override
                           public void run() {
                               try {
                                   Thread.sleep(500L);
                               } catch (InterruptedException e) {
                                   e.printStackTrace();
                               }
                           }
                       }).start();
                   }catch (Exception e){
                       e.printStackTrace();
                   }

                   // The entered ids are only logged; this Intent carries no extras.
                   startActivity(new Intent(MainActivity.this, WorkesRecyclerViewChatActivity.class));
                   NettyLog.e("activity跳转了---------");
               }
                // Runs on both branches, including after the empty-input toast.
                NettyLog.e(brandIdText+"----------"+useridText);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
