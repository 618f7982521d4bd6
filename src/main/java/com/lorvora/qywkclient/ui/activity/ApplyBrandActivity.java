/*
 * Collects an applicant name, a phone number and one picked image for a brand application, then
 * submits them as a multipart form through BrandPresent. Brand and user identifiers come from a
 * sticky BrandListEntity event. The gallery result sets uri and rebuilds photos, the btnCheck
 * click validates the inputs, and updateImg re-encodes the image as PNG and builds the request.
 * Results come back on mBrandView: success opens ApplyBrandCheckActivity and closes this screen,
 * while a login failure clears the login and opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.validator.Validator;
import com.dev.app.validator.listener.IValidationResultListener;
import com.dev.app.view.UITitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.BrandPresent;
import com.lorvora.qywkclient.api.view.BrandView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.BrandListEntity;
import com.lorvora.qywkclient.ui.entity.ImageUrlEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ApplyBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String BRAND_NAME = "brand_name";

    private EditText userName;
    private EditText userPhone;
    private Button btnCheck;
    private GridView gv_pic;
    private CommonAdapter<String> imgAdapter;
    /**
     * The last entry is the add-tile placeholder, a numeric string that convert parses as a
     * resource id. A picked image path, when there is one, sits at index 0.
     */
    private ArrayList<String> photos;
    private TextView tv_brand_name;
    //缺省图
    private String defImg;
    private UITitleBar titleBar;
    private Uri uri;

    private List<LocalMedia> selectList = new ArrayList<>();
    private BrandPresent brandPresent;

    private String userId;
    private String tokenId;
    //品牌id
    private String brandId;
    //品牌名称
    private String brandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_brand);
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("填写申请信息");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }


    private void initView() {
        userName = (EditText) findViewById(R.id.userName);
        userPhone = (EditText) findViewById(R.id.userPhone);
        brandPresent = new BrandPresent(this, mBrandView);
        btnCheck = (Button) findViewById(R.id.btnCheck);
        btnCheck.setOnClickListener(this);
        gv_pic = (GridView) findViewById(R.id.gv_pic);
        tv_brand_name = (TextView) findViewById(R.id.tv_brand_name);
        photos = new ArrayList<>();
        defImg = "2130903043";
        photos.add(defImg);
        imgAdapter = new CommonAdapter<String>(ApplyBrandActivity.this, photos, R.layout.item_gv_pic) {
            @Override
            public int getCount() {
                // The grid is capped at two cells, so a list of size 3 shows only its first 2
                // entries.
                return super.getCount() < 2 ? super.getCount() : 2;
            }

            @Override
            public void convert(CommonViewHolder helper, String item) {
                int res;
                // Only the last entry is treated as a resource id; every other entry is loaded by
                // Glide as a file path.
                if (photos.get(photos.size() - 1).equals(item)) {
                    res = Integer.parseInt(item);
                    Glide.with(ApplyBrandActivity.this).load(res).into((ImageView) helper.getView(R.id.iv_image));
                } else {
                    Glide.with(ApplyBrandActivity.this).load(item).into((ImageView) helper.getView(R.id.iv_image));
                }
            }
        };
        gv_pic.setNumColumns(2);
        gv_pic.setAdapter(imgAdapter);
        gv_pic.setOnItemClickListener(this);
    }

    /**
     * These fields stay null until this event arrives, and updateImg sends them as form fields.
     */
    @Subscriber(tag = BRAND_NAME)
    public void onEventBrand(BrandListEntity brand) {
        LogUtils.i("dfdsfsdfs-----" + brand.getId() + "-----" + brand.getUserId());
        userId = brand.getUserId();
        tokenId = brand.getTokenId();
        brandId = brand.getId();
        brandName = brand.getBrandName();
        tv_brand_name.setText(brand.getBrandName());
    }

    /**
     * This is a field initializer, so it runs when the activity is constructed, before onCreate,
     * and initView can already pass it to BrandPresent.
     */
    BrandView mBrandView = new BrandView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(ApplyBrandActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity<ImageUrlEntity> data) {
            LogUtils.i("6666666666666666666666666666666666666666666666666666");
            AppActivityLauncherUtil.activityLauncher(ApplyBrandActivity.this, ApplyBrandCheckActivity.class);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Validator is a shared singleton, so clearing it keeps this screen's rules from
        // carrying over to another screen.
        Validator.getInstance().clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击加号 打开相册
        if (position == photos.size() - 1) {
            Toast.makeText(this, "支持图片格式：JPG、GIF、PNG \n建议尺寸：120 x 120 px \n建议图片大小不超过500K", Toast.LENGTH_SHORT).show();
            // Request code 188 is matched in onActivityResult. selectionMedia passes the previous
            // pick so the gallery can show it.
            PictureSelector.create(ApplyBrandActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .selectionMode(2)
                    .previewImage(false)
                    .previewVideo(false)
                    .compressGrade(3)
                    .isCamera(true)
                    .compress(true)
                    .compressMode(1)
                    .glideOverride(160, 160)
                    .previewEggs(true)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .recordVideoSecond(10)
                    .forResult(188);
        } else {
            // The only non-add position is 0, so a one-element list previewed at that position
            // shows the picked image.
            ArrayList<String> list = new ArrayList<>();
            list.add(photos.get(0));
            PhotoViewActivity.launcherPhoto(this, list, position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uri = Uri.fromFile(new File(String.valueOf(selectList.get(0).getCompressPath())));
                    if (data != null) {
                        // The list is rebuilt rather than appended to: each picked path is
                        // inserted at index 0, and the placeholder is then inserted at index 1.
                        // With the single allowed pick this gives [path, placeholder], the layout
                        // that convert and onItemClick rely on.
                        photos.clear();
                        for (LocalMedia item : PictureSelector.obtainMultipleResult(data)) {
                            photos.add(0, item.getCompressPath());
                        }
                        photos.add(1, "2130903043");
                        imgAdapter.notifyDataSetChanged();
                        // uri is recomputed from the compressed path now at index 0. It is the
                        // only thing onValidationSuccess checks before uploading.
                        uri = Uri.fromFile(new File(photos.get(0)));
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCheck:
                // NoDoubleClickUtil.isDoubleClick suppresses rapid repeat taps, so one tap cannot
                // start two validations or uploads.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Validator.getInstance()
                            .theme(1)
                            .empty(userName, "姓名不能为空")
                            .empty(userPhone, "联系方式不能为空")
                            .listener(new IValidationResultListener() {
                                @Override
                                public void onValidationSuccess() {
                                    // An image is required on top of the two text fields, and uri
                                    // is set only after a successful gallery result.
                                    if (uri == null) {
                                        Toast.makeText(getApplicationContext(), "请上传图片", Toast.LENGTH_SHORT).show();
                                    } else {
                                        updateImg();
                                    }
                                }

                                @Override
                                public void onValidationFailed(String message) {

                                }
                            })
                            .validate();
                }
                break;
        }
    }

    private void updateImg() {
        try {
            // The image is decoded in full and re-encoded as PNG. Android ignores the quality
            // argument for PNG because that format is lossless.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //百分比为计算要压缩的比率
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            //将图片数据封装成byte
            byte[] bytes = baos.toByteArray();
            baos.close();

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            // The PNG re-encoding of the picked image is sent as image/png.
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), bytes);
            // The same userId is sent both here and as qywkUserId below.
            builder.addFormDataPart("userId", userId);
            //所处品牌userId
            builder.addFormDataPart("qywkUserId", userId);
            //品牌id
            builder.addFormDataPart("qywkBrandId", brandId);
            //姓名
            builder.addFormDataPart("userName", userName.getText().toString().trim());
            //联系电话
            builder.addFormDataPart("phoneNum", userPhone.getText().toString().trim());
            //文件名由userId和时间戳拼接
            builder.addFormDataPart("attorneyLetter", userId + System.currentTimeMillis() + ".png", body);
            //添加token
            builder.addFormDataPart("tokenId", tokenId);
            RequestBody requestBody = builder.build();
            // The outcome arrives asynchronously on mBrandView.
            brandPresent.applyBrand(requestBody);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
        }

    }

}
