/*
 * Lets the user pick a new avatar image, upload it, and then save the returned image path through
 * a presenter. Tapping the avatar opens ImagesSelectorActivity for one image; onActivityResult
 * previews the choice and stores its path in mImgUrls; the confirm button calls uploadImg, which
 * posts the file as a multipart form with OkHttp. When the response parses, initUpHead sends the
 * server path with user, group and token ids as JSON through GroupPresent. upHeadView handles the
 * outcome by closing the screen or, on login failure, clearing the login and opening
 * LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.api.view.GeneralView;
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

/*个人中心点击头像修改头像
 *create_ok/img_ps_uphead/ps_return/*/
public class PersonageHeadActivity extends AppCompatActivity {

    /**
     * Tags the picker launch so onActivityResult only handles results that carry this request
     * code.
     */
    private static final int REQUEST_CODE = 732;
    private ImageView mimg_ps_uphead,mll_im_return;
    private Button mcreate_ok;
    /**
     * Last selection returned by the picker, passed back in as its initial selection so a reopened
     * picker shows the previous choice checked.
     */
    private ArrayList<String> mResults = new ArrayList<>();
    /**
     * Holds the local path of the picked file, then is overwritten with the server path read from
     * the upload response before initUpHead is called.
     */
    private String headUri = "";
    private GroupPresent upHead;

    /**
     * Paths that uploadImg sends. onActivityResult replaces this list with the latest selection, so
     * only the files from the most recent pick are included.
     */
    private ArrayList<String> mImgUrls = new ArrayList<>();                                      // 实际的参数集合
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");                // 多种提交格式的一种（此处是圖片类型）
    /**
     * A single client with 30-second connect, read and write timeouts, reused by every uploadImg
     * call.
     */
    private OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();     // 定义okhttp

    /**
     * Receives GroupPresent's callbacks for the avatar update started in initUpHead.
     */
    GeneralView upHeadView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // A login failure clears the stored login and sends the user to LoginActivity; this
            // screen itself is not finished here.
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(PersonageHeadActivity.this, LoginActivity.class);
        }

        @Override
        public void onUpGroupSuccess(ResponseEntity data) {
            super.onUpGroupSuccess(data);
            // The screen closes whatever code comes back; only code "000000" also shows the
            // success toast.
            PersonageHeadActivity.this.finish();
            if (data.getCode().equals("000000")){
                Toast.makeText(PersonageHeadActivity.this,"头像修改成功",Toast.LENGTH_LONG).show();
            }
            NettyLog.e("修改代码--getCode--"+data.getCode());
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personage_head);
        // From KitKat on, the status and navigation bars are made translucent so the layout draws
        // beneath them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // initView must run first, because initData attaches listeners to the views it looks up.
        initView();
        initData();
    }

    private void initData() {

        mll_im_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonageHeadActivity.this.finish();
            }
        });
        mimg_ps_uphead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for a single image, with the min-size, camera and
                // previous-selection extras below; the chosen paths come back in onActivityResult.
                Intent intent = new Intent(PersonageHeadActivity.this, ImagesSelectorActivity.class);
                // 获取图片的最大个数
                intent.putExtra("selector_max_image_number", 1);
                // 获取图片的最小size
                intent.putExtra("selector_min_image_size", 100000);
                // 是否展示相机
                intent.putExtra("selector_show_camera", true);
                // 默认选择
                intent.putStringArrayListExtra("selector_initial_selected_list", mResults);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        mcreate_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is uploaded until a picture has been chosen; mImgUrls stays empty until
                // the picker returns a result.
                if (mImgUrls.size()==0){
                    Toast.makeText(PersonageHeadActivity.this,"请选择图片",Toast.LENGTH_LONG).show();
                }else {
                    uploadImg();
                }
            }
        });
    }

    /**
     * Builds the JSON body for the avatar update: userId and tokenId from preferences, groupId
     * from Constant.groupItemId, type fixed at "1", and headImage as the server path. It is called
     * from OkHttp's onResponse, so it runs on a background thread, and GroupPresent reports back
     * through upHeadView.
     */
    private void initUpHead(String headImage) {
        upHead = new GroupPresent(PersonageHeadActivity.this,upHeadView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("type","1");
        mDataMap.put("headImage",headImage);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);

        NettyLog.e("---userId---"+AppPreferenceImplUtil.getUserId()+"--groupId---"+
                Constant.groupItemId+"--type--1--headImage--"+headImage+"--tokenId--"+headImage);

        upHead.getUpDataGroup(requestText);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 接收选择的图片
        if (data != null && requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mResults = data.getStringArrayListExtra("selector_results");
            // 显示选择的图片
            assert mResults != null;
            StringBuilder sb = new StringBuilder();
            mImgUrls.clear();
            for (String result : mResults) {
                // Each path is decoded and shown in turn; with more than one result the last one
                // stays in the ImageView and in headUri, though all of them are added to mImgUrls.
                headUri = result;
                Bitmap bitmap = getLoacalBitmap(headUri); //从本地取图片(在cdcard中获取)
                mimg_ps_uphead.setImageBitmap(bitmap);
                NettyLog.e("图片路径是result:------------"+headUri);
                mImgUrls.add(result);
            }
            Log.e("aaaa----uri---------",sb.toString());
        }
    }

    /**
     * Decodes the file at a local path into a Bitmap and closes the stream in finally. Returns
     * null if the file cannot be opened or BitmapFactory cannot decode it, in which case
     * setImageBitmap receives null.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap=null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
    private void initView() {
        mimg_ps_uphead = (ImageView) findViewById(R.id.img_ps_uphead);
        mll_im_return = (ImageView) findViewById(R.id.ps_return);
        mcreate_ok = (Button) findViewById(R.id.create_ok);
    }
    /**
     * 上传服务器的方法
     */
    public void uploadImg() {
        // Each selected path becomes one form part named "img", using the file name as the
        // filename and the image/png media type whatever the actual file format.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM); // 创建 RequestBody.表单类型
        for (int i = 0; i < mImgUrls.size(); i++) {
            NettyLog.e("上传照片路径-----------"+mImgUrls.get(i));
            File f = new File(mImgUrls.get(i));
            if (f != null) {
                builder.addFormDataPart("img", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            }
        }

        new Thread(new Runnable() {         // 延缓线程
            @Override
            public void run() {
                try {
                    Thread.sleep(350);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // The body is built and the request enqueued at once, so the response arrives on OkHttp's
        // worker thread rather than the main thread.
        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url(ConstantUrl.getUploadUrl() + "/qywkchatroom/upload/img")
                .post(requestBody)
                .build();
        //发送请求获取响应
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //上传失败
                NettyLog.e("上传图片失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                // 回调在后台线程，提示需切回主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PersonageHeadActivity.this,"头像修改失败,请重新选择",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //上传成功
                String data = response.body().string();
                NettyLog.e("上传图片成功--------------上传照片成功：response = " + data);
                Gson gson = new Gson();
                PhotoBean photoBean = null;
                // The body is parsed into PhotoBean only for a 2xx status; an error status or
                // malformed JSON both leave photoBean null and end in the failure toast.
                if (response.isSuccessful()) {
                    try {
                        photoBean = gson.fromJson(data, PhotoBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                if (photoBean == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PersonageHeadActivity.this,"头像修改失败,请重新选择",Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                NettyLog.e("上传图片成功--------------上传照片成功：photoBean.getData()=== " + photoBean.getData());
                // PhotoBean.getData() is taken as the uploaded image's server path and passed on
                // to the profile update.
                headUri = photoBean.getData();
                NettyLog.e("路径是------------=============="+headUri);
                initUpHead(headUri);

            }
        });
    }
}
