/*
 * Shows the group screen and, when the group layout is tapped, posts the current user id and token
 * from Constant as a JSON object to the group service's getUser endpoint, only logging the reply
 * or the failure. The call goes through OkHttp's enqueue, so the click handler returns at once and
 * a callback fires later on a background thread. The static post helper instead does a blocking
 * JSON POST and returns the body text.
 */
package com.example.socket.app.workes.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.example.socket.R;
import com.example.socket.app.workes.ui.base.WoekesBaseActivity;
import com.example.socket.app.workes.utils.Constant;
import com.example.socket.app.workes.utils.NettyLog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GroupActivity extends WoekesBaseActivity {

    private RelativeLayout mgroup;
    /**
     * Media type used by post; the click handler builds an equivalent type inline.
     */
    public static final MediaType JSON_2 = MediaType.parse("application/json; charset=utf-8");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mgroup = (RelativeLayout)findViewById(R.id.rl_group);
        mgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("Constant.userId"+Constant.userId);
                OkHttpClient client = new OkHttpClient();

                FormEncodingBuilder builder=new FormEncodingBuilder();
                builder.add("userId",Constant.userId);
                builder.add("tokenId",Constant.tokenId);
                Map<String, String> mDataMap=new HashMap<String,String>();
                mDataMap.put("userId",Constant.userId);
                mDataMap.put("tokenId", Constant.tokenId);
                // Turns the two-entry map into a JSON object such as
                // {"userId":"7","tokenId":"abc"}, which becomes the POST body.
                final String requestText = JSON.toJSONString(mDataMap);
                RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestText);
                NettyLog.e("mRequestBody=============="+mRequestBody);
                // The base address comes from the chat.group.url system property, or the default
                // when it is unset; getUser is appended to either.
                Request request = new Request.Builder()
                        .url(System.getProperty("chat.group.url", "http://203.0.113.10:8080") + "/groupService/group/getUser")
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .post(mRequestBody)
                        .build();
                // enqueue returns immediately, so the log line after this call runs before either
                // callback.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        NettyLog.e("获取群失败--------------");
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // string() reads and closes the whole body, so it works once per response;
                        // this callback runs off the UI thread.
                        String responsestring = response.body().string();
                        NettyLog.e("获取的群内容是----------"+responsestring);
                    }
                });
                NettyLog.e("String.valueOf(mRequestBody)=============="+mRequestBody);

            }
        });
    }


    /**
     * Blocks the caller until the response arrives, so on Android it has to run off the main
     * thread. A non-2xx status closes the body and throws an IOException carrying the response;
     * otherwise the full body comes back as a string.
     */
    public static String post(String url, String json) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON_2, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()){
            response.body().close();
            throw new IOException("Unexpected code "+response);
        }
        return response.body().string();
    }




    @Override
    protected void loadRecords() {

    }

    @Override
    protected void sendMessage() {

    }

    @Override
    protected void sendImage(String file) {

    }

    @Override
    protected void sendVoice(float second, String file) {

    }
}
