/*
 * Lets an agent edit an intro made of a home-page description, a detail-page title, detail text
 * and one image, then submit it. On create it fetches the current intro for the agentIdIntent
 * extra through desPresnet, and onMiniDesSuccess fills the fields and stores id, agentId and img,
 * which the later submit sends back. Tapping the image opens a one-image picker; its result
 * (request code 101) is uploaded as multipart form data, and onImageUploadSuccess replaces img
 * with the returned address. The submit button checks all four inputs, posts them as JSON through
 * updatePresent and closes the screen on success. A login failure during the fetch clears the
 * stored login and opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ImageUploadEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsDesEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AgentsDesActivity extends BaseActivity {
    private UITitleBar titleBar;
    private TextView tvNum, tvDetailNum;
    private EditText edDes, edDetail, edTitle;
    private Button btnSure;
    private ImageView ivDes;
    /**
     * Picker selection: cleared before each picker launch, replaced by the picker result, and only
     * element 0 is read when uploading.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Sent only with the initial fetch; the submit request uses agentId from the fetch response
     * instead.
     */
    private String agentIdIntent = "";//agentId
    private SettingPresent desPresnet, imgPresent, updatePresent;
    /**
     * id and agentId are set only from the fetch response; img is written by both the fetch and a
     * finished upload, and submit refuses to run while it is empty.
     */
    private String des = "", title = "", detail = "", img = "", id, agentId;

    /**
     * Content type used for the uploaded file part.
     */
    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Rebuilt on every upload, so each request carries only the most recently picked file.
     */
    private File imgFile;
    private MultipartBody.Builder imgBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agents_des);
        // getStringExtra returns null when the extra is absent, replacing the "" default.
        agentIdIntent = getIntent().getStringExtra("agentIdIntent");
        titleBar = initTitle("代理商介绍");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // Binds the seven views by name before initData runs, so the fetch callback finds them
        // bound when it fills them.
        UIIocView.findView(this, "edDes", "tvNum", "edDetail", "tvDetailNum", "ivDes", "edTitle", "btnSure");
        initData();
        edDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining characters out of 45, recomputed from the full text on each change: 10
                // typed characters show 剩余35字.
                tvNum.setText("剩余" + (45 - edDes.getText().length()) + "字");
            }
        });
        edDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter with a 245 limit: 100 characters show 剩余145字.
                tvDetailNum.setText("剩余" + (245 - edDetail.getText().length()) + "字");
            }
        });
        initClick();
    }

    private void initClick() {
        ivDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters rapid repeat taps so the picker is not opened twice.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Cleared first and passed to selectionMedia, so the picker opens with nothing
                    // preselected.
                    selectList.clear();
                    // Exactly one image (min and max 1) with camera and compression on; the result
                    // returns to onActivityResult under request code 101, which must match the
                    // case there.
                    PictureSelector.create(AgentsDesActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)//主题样式设置
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .selectionMode(2)// 多选 or 单选
                            .previewImage(false)// 是否可预览图片
                            .previewVideo(false)// 是否可预览视频
                            .compressGrade(3)// luban压缩档次
                            .isCamera(true)// 是否显示拍照按钮
                            .compress(true)// 是否压缩
                            .compressMode(1)//系统自带 or 鲁班压缩
                            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                            .isGif(false)// 是否显示gif图片
                            .openClickSound(false)// 是否开启点击声音
                            .selectionMedia(selectList)// 是否传入已选图片
                            .recordVideoSecond(10)//视频秒数录制
                            .forResult(101);//结果回调onActivityResult code
                }
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Checks run in order and only the first failure is shown: trimmed
                    // description, trimmed title, detail as typed (not trimmed, so spaces alone
                    // pass), then img, which is set only by a fetch that returned an image or by a
                    // finished upload.
                    if (TextUtils.isEmpty(edDes.getText().toString().trim())) {
                        ToastView.getInstance().show("请输入首页描述", AgentsDesActivity.this);
                    } else if (TextUtils.isEmpty(edTitle.getText().toString().trim())) {
                        ToastView.getInstance().show("请输入详情页标题", AgentsDesActivity.this);
                    } else if (TextUtils.isEmpty(edDetail.getText().toString())) {
                        ToastView.getInstance().show("请输入详情页内容", AgentsDesActivity.this);
                    } else if (TextUtils.isEmpty(img)) {
                        ToastView.getInstance().show("请上传图片", AgentsDesActivity.this);
                    } else {
                        updateDes();
                    }
                }
            }
        });
    }

    //提交
    private void updateDes() {
        // A new presenter per submit; its updateView callback closes the screen on success.
        updatePresent = new SettingPresent(this, updateView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // Both values come only from onMiniDesSuccess, so submitting relies on the initial fetch
        // having succeeded.
        mDataMap.put("id", id);
        mDataMap.put("title", edTitle.getText().toString().trim());
        mDataMap.put("imgurl", img);
        mDataMap.put("content", edDes.getText().toString().trim());
        // Detail is sent as typed, while title and content are trimmed.
        mDataMap.put("detail", edDetail.getText().toString());
        mDataMap.put("agentId", agentId);
        // The whole map is serialized with fastjson into one JSON string for the presenter.
        String requestText = JSON.toJSONString(mDataMap);
        updatePresent.miniAppsUpdateDes(requestText);
    }

    //获取数据
    private void initData() {
        // Fetch for the agent named by the intent extra; the answer arrives in desView.
        desPresnet = new SettingPresent(this, desView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("agentId", agentIdIntent);
        String requestText = JSON.toJSONString(mDataMap);
        desPresnet.miniAppsDes(requestText);
    }

    //提交回调
    GeneralView updateView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Success shows a toast and finishes the screen; errors and login failures here only
            // run the GeneralView defaults.
            Toast.makeText(AgentsDesActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
            AppBaseActivity.finishActivity(AgentsDesActivity.this);
        }
    };

    //代理商介绍回调
    GeneralView desView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // Unlike the other two callbacks, a login failure on the fetch shows the message,
            // clears the saved login and opens LoginActivity.
            Toast.makeText(AgentsDesActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(AgentsDesActivity.this, LoginActivity.class);
        }

        @Override
        public void onMiniDesSuccess(MiniAppsDesEntity data) {
            super.onMiniDesSuccess(data);
            // Kept for the submit request; getInfo() is read here without a null check.
            id = data.getInfo().getId();
            agentId = data.getInfo().getAgentId();
            // Each text field is filled only when its server value is non-null, with the cursor
            // moved to the end; null values leave the field and its "" default as they were.
            if (data.getInfo().getContent() != null) {
                des = data.getInfo().getContent();
                edDes.setText(data.getInfo().getContent());
                edDes.setSelection(data.getInfo().getContent().length());
            }
            if (data.getInfo().getTitle() != null) {
                title = data.getInfo().getTitle();
                edTitle.setText(data.getInfo().getTitle());
                edTitle.setSelection(data.getInfo().getTitle().length());
            }
            if (data.getInfo().getDetail() != null) {
                detail = data.getInfo().getDetail();
                edDetail.setText(data.getInfo().getDetail());
                edDetail.setSelection(data.getInfo().getDetail().length());
            }
            // Failed loads here show yybc_b, whereas the upload callback falls back to ic_add_img.
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .error(R.mipmap.yybc_b);
            // img is overwritten only when the response carries an address, so without one submit
            // stays blocked until an upload succeeds.
            if (data.getInfo().getImgurl() != null) {
                img = data.getInfo().getImgurl();
                Glide.with(AgentsDesActivity.this)
                        .asBitmap()
                        .load(data.getInfo().getImgurl())
                        .apply(options)
                        .into(ivDes);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, leaving img and the shown image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Replaces the list with the picker's selection before updateImg reads element
                    // 0.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    updateImg();
                    break;
                default:
                    break;
            }
        }
    }

    /*上传图片*/
    private void updateImg() {
        imgPresent = new SettingPresent(this, updateImgView);
        imgBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Reads the compressed copy's path, matching compress(true) on the picker.
        imgFile = new File(selectList.get(0).getCompressPath());
        RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, imgFile);
        // File name is the text after the last slash: /a/b/c.jpg gives c.jpg; with no slash
        // lastIndexOf returns -1, so +1 gives 0 and the whole path is used.
        String sub = selectList.get(0).getCompressPath().
                substring(selectList.get(0).getCompressPath().lastIndexOf("/") + 1);
        // The file goes in the img form field; the upload result arrives in updateImgView.
        imgBuilder.addFormDataPart("img", sub, fileBody);
        imgBuilder.addFormDataPart("token", "UPLOAD_TOKEN_PLACEHOLDER");
        RequestBody body = imgBuilder.build();
        imgPresent.updatePic(body);
    }

    /*上传图片回调*/
    GeneralView updateImgView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
        }

        @Override
        public void onImageUploadSuccess(ImageUploadEntity data) {
            super.onImageUploadSuccess(data);
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .error(R.mipmap.ic_add_img);
            // Domain and relative url are joined with no separator added, e.g. domain d/ and url
            // x.jpg give d/x.jpg; this becomes img for the next submit.
            img = data.getImageDomain() + data.getUrl();
            Glide.with(AgentsDesActivity.this)
                    .asBitmap()
                    .load(data.getImageDomain() + data.getUrl())
                    .apply(options)
                    .into(ivDes);
        }
    };
}
