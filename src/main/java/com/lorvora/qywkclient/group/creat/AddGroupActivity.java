/*
 * Creates a chat group from the user ids passed in the launching intent, then asks for a payment
 * order for it. The user can pick an avatar through ImagesSelectorActivity, and onActivityResult
 * stores its local path in headUri and mImgUrls. On confirm the group name is checked; a local
 * path is first posted by uploadImg, whose response replaces headUri, while a value containing
 * "http:" skips the upload. initCreatGroupAllMember then sends the member list through
 * GroupPresent, and addGroupView's success callback stores the group id and requests a pay order
 * from VipPresent, which wxPayView passes to WxPay.
 */
package com.lorvora.qywkclient.group.creat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.example.socket.app.bean.PhotoBean;
import com.example.socket.app.ui.ImagesSelectorActivity;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.NettyLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.presenter.VipPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.pay.WxPay;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.entity.AddGroupEntity;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 创建新的聊天群组
 */
public class AddGroupActivity extends AppCompatActivity {

    private ImageView mim_return;
    private ImageView mimg_group_portrait;
    private EditText mcreate_groupname;//群名字
    /**
     * Ids of the other chosen members joined with "#", built once in init; the current user's id
     * is left out here and prefixed again in initCreatGroupAllMember.
     */
    private String allUserId = "";

    private Button mcreateGroup_ok;

    /**
     * Default avatar, taken from the system property "chat.image.url" or its fallback plus a fixed
     * file name; because it contains "http:", confirming without picking an image goes straight to
     * group creation with no upload.
     */
    private String headUri = System.getProperty("chat.image.url", "http://file.example/image/") + "cf195039ccf61be50eca6fad8beddd83207f21c8cbc5016fae6d5679d5be5ec076f4b1514f0aa6fb25a85ff92a116d20d023962a03dff0eb483a177ff402c274d768a0feb56655fa";//图片地址路径临时
    private static final int REQUEST_CODE = 732;
    private String groupName;
    private TextView mcreatgroup_sure;

    /**
     * Paths last returned by the picker, handed back to it as the initial selection so a reopened
     * picker shows the previous choice.
     */
    private ArrayList<String> mResults = new ArrayList<>();

    private GroupPresent addGroup;

    private String[] allUserIdSplit;

    /**
     * Created in onCreate so it exists before wxPayView's order callback calls pay on it.
     */
    protected WxPay wxPay;

    private VipPresent wxPayPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_add_group);
        // Translucent status and navigation bars are only requested on API 19 and above, where
        // these flags exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        wxPay = new WxPay(this);
        init();
    }

    /**
     * Every uploaded part is labelled with this type, whatever the picked file's real format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private void init() {
        mim_return = (ImageView) findViewById(R.id.im_return);
        mimg_group_portrait = (ImageView) findViewById(R.id.img_Group_portrait);
        mcreate_groupname = (EditText) findViewById(R.id.create_groupname);
        mcreateGroup_ok = (Button) findViewById(R.id.create_ok);
        mcreatgroup_sure = (TextView) findViewById(R.id.creatgroup_sure);

        // Shows the default avatar until the user picks a local image.
        Picasso.with(this).load(headUri).into(mimg_group_portrait);
        //获取通信录传过来的数据
        ArrayList<String> userid = getIntent().getStringArrayListExtra("userid");
        // Example with current user "me" and extras ["me","a","b"]: index 0 is skipped, index 1
        // gives "#a" because i is not 0, index 2 gives "#a#b"; with ["a","b"] the result is "a#b".
        // A leading "#" therefore appears only when a skipped id sits at index 0.
        for (int i = 0; i < userid.size(); i++) {
            // A single id different from the current user is stored alone; if the single id is the
            // current user, allUserId stays empty.
            if (userid.size() == 1 && !AppPreferenceImplUtil.getUserId().equals(userid.get(i).toString())) {
                allUserId = userid.get(i).toString();
            } else {
                if (!AppPreferenceImplUtil.getUserId().equals(userid.get(i).toString())) {
                    NettyLog.e("tyu--------" + userid.get(i).toString() + "-----" + AppPreferenceImplUtil.getUserId());
                    if (i == 0) {
                        allUserId = userid.get(i).toString();
                    } else {
                        allUserId = allUserId + "#" + userid.get(i).toString();
                    }
                }
            }
            NettyLog.e("传递过来的userid是========" + userid.get(i).toString());
        }
        allUserIdSplit = allUserId.split("#");
        //创建群的方法
        mcreatgroup_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //点击创建群
                groupName = mcreate_groupname.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    NToast.shortToast(AddGroupActivity.this, "群组名字不能为空");
                    return;
                } else if (groupName.length() == 1) {
                    NToast.shortToast(AddGroupActivity.this, "群组名字不能少于2个字");
                    return;
                }
                if (headUri == "") {
                    NToast.shortToast(AddGroupActivity.this, "请选择照片");
                    return;
                } else if (headUri.contains("http:")) {
                    String qq = headUri.substring(Constant.grouphead.length());
                    NettyLog.e("截取后的头像-----" + qq);
                    initCreatGroupAllMember(qq);
                } else {
                    uploadImg();
                    finish();
                }
            }
        });
        // Same handler as mcreatgroup_sure above, for the other confirm control.
        mcreateGroup_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupName = mcreate_groupname.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    NToast.shortToast(AddGroupActivity.this, "群组名字不能为空");
                    return;
                } else if (groupName.length() == 1) {
                    NToast.shortToast(AddGroupActivity.this, "群组名字不能少于2个字");
                    return;
                }
                if (headUri == "") {
                    NToast.shortToast(AddGroupActivity.this, "请选择照片");
                    return;
                } else if (headUri.contains("http:")) {
                    String qq = headUri.substring(Constant.grouphead.length());
                    NettyLog.e("截取后的头像-----" + qq);
                    initCreatGroupAllMember(qq);
                } else {
                    uploadImg();
                    finish();
                }
            }
        });
        ///返回
        mim_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选择头像
        mimg_group_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddGroupActivity.this, ImagesSelectorActivity.class);
                //  最大图片选择数量
                intent.putExtra("selector_max_image_number", 1);
                // 最小图片大小
                intent.putExtra("selector_min_image_size", 100000);
                // 是否显示拍摄图片
                intent.putExtra("selector_show_camera", true);
                // 设置默认选择
                intent.putStringArrayListExtra("selector_initial_selected_list", mResults);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    private ArrayList<String> mImgUrls = new ArrayList<>();

    /**
     * Shared by every upload from this activity, with 30-second connect, read and write timeouts.
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)//连接超时
            .readTimeout(30L, TimeUnit.SECONDS)//读取超时
            .writeTimeout(30L, TimeUnit.SECONDS)//写入超时
            .build();

    /**
     * Receives the result of the pay-order request made in wxCreatGroupPayData.
     */
    GeneralView wxPayView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // A login failure clears the stored login and opens LoginActivity; addGroupView handles it
        // the same way.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(AddGroupActivity.this, LoginActivity.class);
        }

        @Override
        public void onWxCreatGroupPayorderSuccess(WxPayUnifiedorderEntity data) {
            super.onWxCreatGroupPayorderSuccess(data);
            if (data != null) {
                NettyLog.e("hhhhhhhhhhhhhhhhhh----------------------------------------------");
                // Pay type "3" is saved in preferences before payment starts, and wxPay.pay runs
                // only when AppUtil.isNetworkAvailableMsg returns true.
                AppPreferenceImplUtil.setTypePay("3");
                if (AppUtil.isNetworkAvailableMsg(AddGroupActivity.this, R.string.error_network)) {
                    Toast.makeText(AddGroupActivity.this, "创建群组了-微信支付------------", Toast.LENGTH_LONG);
                    wxPay.pay(data);
                }
            } else {
                Toast.makeText(AddGroupActivity.this, "获取数据失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Receives the result of the group-creation request made in initCreatGroupAllMember.
     */
    GeneralView addGroupView = new GeneralView() {
        private Map<String, Object> map;

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(AddGroupActivity.this, LoginActivity.class);
        }

        @Override
        public void onAddGroupSuccess(List<AddGroupEntity> data) {
            super.onAddGroupSuccess(data);
            if (String.valueOf(data.get(0).getId()) != null) {
                // Stored in the static Constant.groupId so other code can read the new group's id.
                Constant.groupId = data.get(0).getId();
                NettyLog.e("Constant.groupId=============" + Constant.groupId);
            }

            // A non-null group name is taken as success: the pay order for this group id is
            // requested and the activity closes; otherwise only a failure toast is shown before
            // closing.
            if (data.get(0).getGroupName() != null) {
                Toast.makeText(AddGroupActivity.this, "群组创建成功", Toast.LENGTH_SHORT).show();
                //微信支付订单数据
                wxCreatGroupPayData(String.valueOf(data.get(0).getId()));

                AddGroupActivity.this.finish();
                NettyLog.e("创建群组成功了=====================群名是========" + groupName + data.get(0).getGroupName()
                        + "群组id====" + String.valueOf(data.get(0).getId()));
            } else {
                Toast.makeText(AddGroupActivity.this, "群组创建失败", Toast.LENGTH_SHORT).show();
                AddGroupActivity.this.finish();
                NettyLog.e("创建群组失败哦=====================群名是========" + groupName + data.get(0).getGroupName());
            }
        }
    };

    /**
     * Posts the picked images as one multipart form to the upload endpoint and continues group
     * creation from the asynchronous OkHttp callback.
     */
    public void uploadImg() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // mImgUrls holds only the latest pick; each file is sent under the part name "img".
        for (int i = 0; i < mImgUrls.size(); i++) {
            NettyLog.e("上传照片路径-----------" + mImgUrls.get(i));
            File f = new File(mImgUrls.get(i));
            if (f != null) {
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
        final Request request = new Request.Builder()
                .url(ConstantUrl.getUploadUrl() + "/qywkchatroom/upload/img")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NettyLog.e("上传图片失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                // 回调不在主线程，Toast 需切回主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AddGroupActivity.this, "创建群组失败,请重新选择", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so the logged text is available even
                // for failed responses.
                String data = response.body().string();
                NettyLog.e("上传图片成功--------------上传照片成功：response = " + data);
                Gson gson = new Gson();
                PhotoBean photoBean = null;
                // JSON is parsed only for a successful status; a parse error, a non-success status
                // or missing data all lead to the same failure toast and stop creation.
                if (response.isSuccessful()) {
                    try {
                        photoBean = gson.fromJson(data, PhotoBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                if (photoBean == null || photoBean.getData() == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AddGroupActivity.this, "创建群组失败,请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                NettyLog.e("上传图片成功--------------上传照片成功：photoBean.getData()=== " + photoBean.getData());
                // The server-returned path replaces the local one, and the same "http:" prefix
                // rule as the confirm handlers decides what is sent as headImage.
                headUri = photoBean.getData();
                NettyLog.e("路径是------------==============" + headUri);
                NettyLog.e("zxcv---zxcv-------vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
                if (headUri.contains("http:")) {
                    String qq = headUri.substring(Constant.grouphead.length());
                    NettyLog.e("截取后的头像-----" + qq);
                    initCreatGroupAllMember(qq);
                } else {
                    initCreatGroupAllMember(headUri);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE with RESULT_OK and a non-null intent are handled; a
        // cancelled pick keeps the earlier avatar.
        if (data != null && requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mResults = data.getStringArrayListExtra("selector_results");
            assert mResults != null;
            StringBuilder sb = new StringBuilder();
            // Cleared so uploadImg sends only the latest pick; with a one-image limit the loop
            // leaves headUri as that single path.
            mImgUrls.clear();
            for (String result : mResults) {
                headUri = result;
                // Decodes the file on the calling thread to show it as the preview; a null bitmap
                // clears the image.
                Bitmap bitmap = AddGroupActivity.this.getLoacalBitmap(headUri);
                mimg_group_portrait.setImageBitmap(bitmap);
                NettyLog.e("图片路径是result:------------" + headUri);
                mImgUrls.add(result);
            }
            Log.e("aaaa----uri---------", sb.toString());
        }
    }
    /**
     * Returns null when the file cannot be opened, or when BitmapFactory cannot decode it; the
     * stream is closed in finally on every path.
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis= null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(url);
            //得到bitmap
            bitmap = BitmapFactory.decodeStream(fis);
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

    //创建群微信支付订单信息
    private void wxCreatGroupPayData(String id) {
        // Builds the pay-order request for the new group; the amount comes from
        // Constant.creatGroupMoney and the map is serialized to JSON with fastjson.
        NettyLog.e("订单金额是--Constant.creatGroupMoney--" + Constant.creatGroupMoney);
        // A new presenter is made per request and bound to wxPayView, which receives its callback.
        wxPayPresent = new VipPresent(AddGroupActivity.this, wxPayView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("payType", "2");
        mDataMap.put("type", "3");
        mDataMap.put("orderAmount", String.valueOf(Constant.creatGroupMoney));
        mDataMap.put("platformCommission", "0");
        mDataMap.put("userHeadImage", AppPreferenceImplUtil.getHeadimage());
        mDataMap.put("userName", AppPreferenceImplUtil.getNikeName());
        mDataMap.put("description", "开通群");
        mDataMap.put("body", "示例商城-群开通");
        // The id passed in is the group id returned by the creation request.
        mDataMap.put("groupId", id);

        String requestText = JSON.toJSONString(mDataMap);
        wxPayPresent.wxCreatGroupPayorder(requestText);
    }

    /*
       创建群组，把所有人拉进去
        */
    private void initCreatGroupAllMember(String headUri) {
        // Sends the create-group request; headUri here is the parameter, already shortened or
        // server-returned, not the field.
        NettyLog.e("创建群组入参========" + AppPreferenceImplUtil.getUserId() + "------" + groupName + "-------"
                + AppPreferenceImplUtil.getBrandId() + "----" + AppPreferenceImplUtil.getUserId()
                + allUserId + "-----" + headUri);
        // The chosen avatar is published in the static Constant.creatgroupHead before the request
        // is sent.
        Constant.creatgroupHead = headUri;
        addGroup = new GroupPresent(AddGroupActivity.this, addGroupView);

        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupName", groupName);
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        // Places the current user first in userList: "#a#b" becomes "me#a#b", "a#b" also becomes
        // "me#a#b", and an empty allUserId becomes "me#".
        if (allUserId.startsWith("#")) {
            mDataMap.put("userList", AppPreferenceImplUtil.getUserId() + allUserId);
            NettyLog.e("rrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr");
        } else {
            mDataMap.put("userList", AppPreferenceImplUtil.getUserId() + "#" + allUserId);
            NettyLog.e("wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww");
        }
        mDataMap.put("headImage", headUri);
        NettyLog.e("创建群组入参头像headImage---" + headUri);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // Group type and lifetime come from the static values in Constant.
        mDataMap.put("chatGroupType", String.valueOf(Constant.creatGroupTypeId));
        mDataMap.put("life", String.valueOf(Constant.creatGroupLife));
        String requestText = JSON.toJSONString(mDataMap);
        // The reply arrives in addGroupView.onAddGroupSuccess or its error callbacks.
        addGroup.getAddGroupMember(requestText);
    }
}
