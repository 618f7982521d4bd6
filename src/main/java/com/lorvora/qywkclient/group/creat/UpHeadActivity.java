/*
 * Lets the user pick one image as a group avatar, upload it, and then record the returned path on
 * the group. Tapping the avatar opens ImagesSelectorActivity, and onActivityResult previews the
 * chosen file and stores its path in mImgUrls. The confirm button proceeds only when
 * Constant.isAdmin is 2 and a file is chosen. It then posts the file as a multipart form through
 * OkHttp. If the response parses into a PhotoBean, its data string goes to initUpGroupHead, which
 * sends a type "3" update through GroupPresent. A success callback closes the screen, and upload
 * failures show a toast.
 */
package com.lorvora.qywkclient.group.creat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.example.socket.app.bean.PhotoBean;
import com.example.socket.app.ui.ImagesSelectorActivity;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.NettyLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpHeadActivity extends AppCompatActivity {
    private ImageView mll_im_return;
    private ImageView mll_img_uphead;
    private Button mll_create_ok;

    /**
     * Identifies the selector's reply in onActivityResult; both places must use this same value.
     */
    private static final int REQUEST_CODE = 732;
    /**
     * Sent back to the selector as its initial selection, so a previous pick shows as already
     * ticked.
     */
    private ArrayList<String> mResults =new ArrayList<>();
    /**
     * Holds the local file path after selection and is overwritten with the server-side path after
     * an upload.
     */
    private String headUri = "";

    /**
     * Local paths to upload; cleared and refilled on each selector result, so it holds only the
     * latest pick.
     */
    private ArrayList<String> mImgUrls = new ArrayList<>();
    /**
     * 获取OkHttpClient对象
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * 设置MediaType为MediaType.parse("image/png")
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private GroupPresent updateGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_head);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
        initView();
        initData();

    }

    private void initView() {
        mll_im_return= (ImageView) findViewById(R.id.ll_im_return);
        mll_img_uphead= (ImageView) findViewById(R.id.ll_img_uphead);
        mll_create_ok= (Button) findViewById(R.id.ll_create_ok);
    }

    private void initData() {
        mll_create_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a value of 2 in Constant.isAdmin allows the change; any other value only
                // shows a refusal toast.
                if(Constant.isAdmin ==2){
                    NettyLog.e("hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
                    if (mImgUrls.size()==0) {
                        Toast.makeText(UpHeadActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    }else {
                        uploadImg();

                    }
                }
                else {
                    Toast.makeText(UpHeadActivity.this, "您不是群主,不能修改群头像", Toast.LENGTH_SHORT).show();
                }
                NettyLog.e("修改的图片路径是=========="+headUri);

            }
        });

        mll_im_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpHeadActivity.this.finish();
            }
        });
        mll_img_uphead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpHeadActivity.this, ImagesSelectorActivity.class);
                /** 最多选择1张图片，并支持相机*/
                intent.putExtra("selector_max_image_number", 1);

                intent.putExtra("selector_show_camera", true);
                /**指定最小图片，小于指定大小的图片不会展示*/
                intent.putExtra("selector_min_image_size", 100000);

                /**默认已选择图片*/
                intent.putStringArrayListExtra("selector_initial_selected_list", mResults);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

   }

    public void uploadImg(){
        // Each path becomes a form part named "img" that carries the file's own name.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < mImgUrls.size(); i++) {
            NettyLog.e("上传照片路径-----------"+mImgUrls.get(i));

            File f = new File(mImgUrls.get(i));
            if (f!=null) {
                builder.addFormDataPart("img", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(350);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        RequestBody requestBody = builder.build();
        // The endpoint is the upload base from ConstantUrl followed by a fixed path.
        String request = ConstantUrl.getUploadUrl() + "/qywkchatroom/upload/img";

        Request request1 = new Request.Builder()
                .url(request)
                .post(requestBody)
                .build();
        // enqueue returns at once; both callbacks run on an OkHttp background thread, not the UI
        // thread.
        client.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NettyLog.e("上传图片失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                // 回调运行在后台线程，Toast需在主线程显示
                UpHeadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UpHeadActivity.this, "头像修改失败,请重新选择",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read once as text; the HTTP status is not checked, so an error page
                // simply fails to parse below.
                String data =response.body().string();
                NettyLog.e("上传图片成功--------------上传照片成功：" + "response = " + data);
                Gson gson =new Gson();
                PhotoBean photoBean = null;
                try {
                    photoBean = gson.fromJson(data, PhotoBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // photoBean is null when the text is not valid JSON for PhotoBean or when Gson
                // gets an empty body.
                if (photoBean == null) {
                    UpHeadActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpHeadActivity.this, "头像修改失败,请重新选择",Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                NettyLog.e("上传图片成功--------------上传照片成功：" + "photoBean.getData()=== " + photoBean.getData());
                //上传成功返回路径:
               headUri=photoBean.getData();
                NettyLog.e("路径是------------=============="+headUri);
                // Called from the background callback thread; the follow-up request goes through
                // GroupPresent with the server path just stored.
                initUpGroupHead(headUri);

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful selector reply that carries data is handled; a cancelled pick leaves
        // the earlier selection untouched.
        if (data != null && requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mResults = data.getStringArrayListExtra("selector_results");
            assert mResults != null;

            StringBuilder sb = new StringBuilder();
            mImgUrls.clear();
            // Each result is decoded and previewed in turn, so with the selector capped at one
            // image the single pick is shown. If there were several, the last one would stay
            // visible.
            for (String result : mResults) {
                headUri=result;
                Bitmap bitmap = getLoacalBitmap(headUri);
                mll_img_uphead.setImageBitmap(bitmap);
                NettyLog.e("图片路径是result:------------" + headUri);
                mImgUrls.add(result);

            }

            Log.e("aaaa----uri---------", sb.toString());

        }

    }
    /**
     * 加载本地图片
     * @param url
     * @return
     */
    public static Bitmap getLoacalBitmap(String url) {
         Bitmap bitmap = null;
        try {
            BitmapFactory.Options options=new BitmapFactory.Options();
            options.inSampleSize=2;
             FileInputStream fis = new FileInputStream(url);
             bitmap = BitmapFactory.decodeStream(fis, null, options);  //把流转化为Bitmap图片
             try {
                 fis.close();
             } catch (IOException e) {
                 e.printStackTrace();
             }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
    /**
     * Sends userId, groupId from the shared Constant.groupItemId, type "3", groupImage and tokenId
     * as one JSON string. Constant.groupItemId therefore has to name the target group before this
     * runs.
     */
    private void initUpGroupHead(String headImage) {
        updateGroup = new GroupPresent(this, updateGroupView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("type", "3");
        mDataMap.put("groupImage", headImage);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);

        NettyLog.e("---userId---"+AppPreferenceImplUtil.getUserId()+"--groupId---"+Constant.groupItemId+"--type--1--headImage--"+headImage+"--tokenId--"+headImage);
        updateGroup.getUpDataGroup(requestText);

    }
    /**
     * Handles the reply to the group update; onError only defers to the base behaviour.
     */
    GeneralView updateGroupView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(UpHeadActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(UpHeadActivity.this, LoginActivity.class);
        }
        @Override
        public void onUpGroupSuccess(ResponseEntity data) {
            super.onUpGroupSuccess(data);
            finish();
            NettyLog.e("修改代码--getCode--"+data.getCode());
        }
    };
}
