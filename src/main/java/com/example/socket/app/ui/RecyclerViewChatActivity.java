package com.example.socket.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.example.socket.R;
import com.example.socket.app.adapter.ChatRecyclerAdapter;
import com.example.socket.app.bean.PhotoBean;
import com.example.socket.app.netty.OnMsgReceiveListener;
import com.example.socket.app.netty.SubReqClientHanler;
import com.example.socket.app.service.LongConncetService;
import com.example.socket.app.ui.base.BaseActivity;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.Message;
import com.example.socket.app.utils.NettyLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import io.netty.channel.ChannelHandlerContext;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The customer-service chat screen (entrance 1): the message list and the input bar; text goes
 * out through Message, images and voice clips are first uploaded to Constant.PHOTOURL/VOICEURL
 * and their URL is sent. The server's chat frames (type 3 live, type 4 history) come in through
 * the entrance's listener; opening it sets Constant.entrance, by which the shared handler routes
 * frames. While it is open, Constant.isChat is set (so the app's unread listener hears frames) and
 * the heartbeat service runs. The workes and doctor screens reuse it with their own Message,
 * Constant, listener, adapter and heartbeat.
 */
public class RecyclerViewChatActivity extends BaseActivity implements OnMsgReceiveListener {

    private final OkHttpClient client = new OkHttpClient();
    private final StringBuilder pending = new StringBuilder();
    private ChatRecyclerAdapter adapter;
    private RecyclerView list;
    private String lastId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        initInputBar();
        list = (RecyclerView) findViewById(R.id.chat_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = newAdapter();
        list.setAdapter(adapter);
        Constant.entrance = entrance();
        Constant.isChat = true;
        listen(true);
        startService(new Intent(this, heartbeat()));
        loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listen(false);
        Constant.isChat = false;
        stopService(new Intent(this, heartbeat()));
    }

    // The parts that differ between the variants.

    protected int entrance() {
        return 1;
    }

    protected ChatRecyclerAdapter newAdapter() {
        return new ChatRecyclerAdapter();
    }

    protected Class<?> heartbeat() {
        return LongConncetService.class;
    }

    /** Registers (true) or drops (false) this screen as its entrance's listener. */
    protected void listen(boolean on) {
        SubReqClientHanler.setOnMsgReceiveListener(on ? this : null);
    }

    protected String uploadUrl(int mesType) {
        return mesType == 2 ? Constant.PHOTOURL : Constant.VOICEURL;
    }

    protected void send(int mesType, String message, String voiceLength) {
        if (mesType == 1) {
            Message.userSendMessage(message);
        } else if (mesType == 2) {
            Message.userSendPhoto(message);
        } else {
            Message.setVoiceLength(voiceLength);
            Message.userSendVoice(message);
        }
    }

    protected void refresh(String askId) {
        Message.setAskId(askId);
        Message.getRefresh();
    }

    // The hooks of BaseActivity.

    @Override
    protected void sendMessage() {
        String text = mInput.getText().toString();
        if (text.trim().length() == 0) {
            return;
        }
        send(1, text, "");
        show(true, 1, text, "");
        mInput.setText("");
    }

    @Override
    protected void sendImage(String imagePath) {
        upload(2, imagePath, "");
    }

    @Override
    protected void sendVoice(float seconds, String filePath) {
        upload(3, filePath, String.valueOf(Math.round(seconds)));
    }

    /** Asks the server for the messages after the last one shown. */
    @Override
    protected void loadRecords() {
        refresh(lastId);
    }

    @Override
    public void onMsgReceive(ChannelHandlerContext ctx, String str) {
        // One read may hold several frames or part of one: show each complete {...} object
        // and keep an unfinished one for the next read.
        pending.append(str);
        int depth = 0;
        int start = 0;
        boolean inString = false;
        boolean escaped = false;
        for (int i = 0; i < pending.length(); i++) {
            char c = pending.charAt(i);
            if (inString) {
                if (escaped) {
                    escaped = false;
                } else if (c == '\\') {
                    escaped = true;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"' && depth > 0) {
                inString = true;
            } else if (c == '{' && depth++ == 0) {
                start = i;
            } else if (c == '}' && depth > 0 && --depth == 0) {
                onFrame(pending.substring(start, i + 1));
            }
        }
        pending.delete(0, depth == 0 ? pending.length() : start);
    }

    private void onFrame(String json) {
        try {
            JSONObject frame = new JSONObject(json);
            String type = frame.optString("type");
            if (!frame.has("message") || !("3".equals(type) || "4".equals(type))) {
                return; // login, status and keep-alive frames
            }
            if (frame.has("id")) {
                lastId = frame.optString("id");
            }
            show(Constant.userId.equals(frame.optString("userId")), frame.optInt("mesType", 1),
                    frame.optString("message"), frame.optString("voiceLength"));
        } catch (JSONException e) {
            NettyLog.e("chat frame is not JSON: " + json);
        }
    }

    private void show(boolean mine, int mesType, String message, String voiceLength) {
        adapter.add(new ChatRecyclerAdapter.ChatItem(mine, mesType, message, voiceLength));
        list.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** Uploads an image (mesType 2) or voice clip (3), then sends and shows its URL. */
    private void upload(final int mesType, String path, final String voiceLength) {
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(mesType == 2 ? "img" : "audio", file.getName(), RequestBody.create(
                        MediaType.parse(mesType == 2 ? "image/png" : "audio/amr"), file))
                .build();
        Request request = new Request.Builder().url(uploadUrl(mesType)).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NettyLog.e("upload failed: " + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RecyclerViewChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                PhotoBean bean = null;
                try {
                    bean = new Gson().fromJson(response.body().string(), PhotoBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (bean == null || bean.getData() == null) {
                    onFailure(call, new IOException("bad reply"));
                    return;
                }
                final String url = bean.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        send(mesType, url, voiceLength);
                        show(true, mesType, url, voiceLength);
                    }
                });
            }
        });
    }
}
