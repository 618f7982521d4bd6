/*
 * Collects a brand application and sends it. A sticky event supplies the brand, user and token
 * ids, and the user fills in a name and phone number. The user then picks one image from a
 * two-cell grid, and the check button uploads everything as a multipart form. The grid's photos
 * list ends with a placeholder entry, and a successful pick sets uri, which updateImg needs before
 * it will send. The server's answer comes back through mBrandView.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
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

/**
 * @description 申请品牌
 */

public class ApplyBrandSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    private UITitleBar titleBar;

    private TextView userName, userPhone, tv_brand_name;


    /**
     * Tag for the sticky brand event, and the only tag onEventBrand listens to, so the poster must
     * use this same string.
     */
    public static final String BRAND_NAME_SETTING = "brand_name_setting";
    /**
     * The four fields below stay null until onEventBrand runs, and updateImg sends their values as
     * they are at click time.
     */
    private String brandName;
    private String userId;
    private String tokenId;
    private String brandId;

    private BrandPresent brandPresent;
    private Button btnCheck;
    private GridView gv_pic;
    /**
     * Backing list for the grid: compressed file paths, followed by the placeholder string.
     */
    private ArrayList<String> photos;
    private String defImg;
    private CommonAdapter<String> imgAdapter;

    /**
     * Callbacks for the upload. Success opens the brand chooser, and a login failure shows the
     * message, clears the stored login and opens the login screen.
     */
    BrandView mBrandView=new BrandView(){
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(ApplyBrandSettingActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity<ImageUrlEntity> data) {
            AppActivityLauncherUtil.activityLauncher(ApplyBrandSettingActivity.this, ChooseBrandActivity.class);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_brand);
        // Sticky registration means a brand posted before this screen opened still reaches
        // onEventBrand.
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("填写申请信息");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        userName = (TextView) findViewById(R.id.userName);
        userPhone = (TextView) findViewById(R.id.userPhone);
        brandPresent = new BrandPresent(this, mBrandView);
        btnCheck = (Button) findViewById(R.id.btnCheck);
        btnCheck.setOnClickListener(this);
        gv_pic = (GridView) findViewById(R.id.gv_pic);
        tv_brand_name = (TextView) findViewById(R.id.tv_brand_name);
        photos = new ArrayList<>();
        // resource id of the "add image" placeholder
        defImg = "2130903043";
        photos.add(defImg);
        imgAdapter = new CommonAdapter<String>(this, photos, R.layout.item_gv_pic) {
            @Override
            public int getCount() {
                // Shows at most two cells: with three entries in photos, only the first two are
                // drawn.
                return super.getCount() < 2 ? super.getCount() : 2;
            }

            @Override
            public void convert(CommonViewHolder helper, String item) {
                // An item equal to the list's last entry is treated as the placeholder. It is
                // stored as a decimal string, so it is parsed to an int and loaded as a resource.
                // Every other item is a file path.
                if (photos.get(photos.size() - 1).equals(item)) {
                    int res = Integer.parseInt(item);
                    Glide.with(ApplyBrandSettingActivity.this)
                            .load(res)
                            .into((ImageView) helper.getView(R.id.iv_image));
                } else {
                    Glide.with(ApplyBrandSettingActivity.this)
                            .load(item)
                            .into((ImageView) helper.getView(R.id.iv_image));
                }
            }
        };
        gv_pic.setNumColumns(2);
        gv_pic.setAdapter(imgAdapter);
        gv_pic.setOnItemClickListener(this);
    }

    @Subscriber(tag = BRAND_NAME_SETTING)
    public void onEventBrand(BrandListEntity brand) {
        userId = brand.getUserId();
        tokenId = brand.getTokenId();
        brandId = brand.getId();
        brandName = brand.getBrandName();
        tv_brand_name.setText(brand.getBrandName());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * GridView 条目点击事件（选择图片）
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last cell opens the picker: with photos = [placeholder] that is position 0, and
        // after a pick it is position 1. The request code 188 is matched in onActivityResult.
        if (position == photos.size() - 1) {
            Toast.makeText(this, "支持图片格式：JPG、GIF、PNG \n" +
                    "建议头像尺寸：120 x 120 px \n" +
                    "建议图片大小不超过500K", Toast.LENGTH_SHORT).show();
            PictureSelector.create(this)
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
            // Any other cell opens the viewer with a one-item list holding only the first photo.
            ArrayList<String> list = new ArrayList<>();
            list.add(photos.get(0));
            PhotoViewActivity.launcherPhoto(this, list, position);
        }
    }

    private List<LocalMedia> selectList = new ArrayList<>();
    private Uri uri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves photos and uri unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uri = Uri.fromFile(new File(String.valueOf(selectList.get(0).getCompressPath())));
                    if (data != null) {
                        // The list is rebuilt from the result. Each path is inserted at index 0,
                        // which reverses the order of several picks, and the placeholder goes in
                        // at index 1. With the single image allowed by maxSelectNum(1), this gives
                        // [path, placeholder].
                        photos.clear();
                        List<LocalMedia> mMultiple = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia item : mMultiple) {
                            photos.add(0, item.getCompressPath());
                        }
                        photos.add(1, defImg);
                        imgAdapter.notifyDataSetChanged();
                        LogUtils.d(photos);
                        LogUtils.d(photos.get(0));
                        // uri now points at the compressed file, which updateImg decodes.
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
                updateImg();
                break;
        }
    }

    /**
     * Sends the application as a multipart form. An IOException is printed and shown to the user,
     * and nothing is sent.
     */
    private void updateImg() {
        // uri is only set after a successful pick, so nothing is sent before an image is chosen.
        if (uri == null) {
            Toast.makeText(getApplicationContext(), "请上传图片", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The whole image is decoded into memory and written out as PNG. The quality value 100
            // has no effect for this lossless format.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            stream.close();
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // The file part is the PNG re-encoding of the image behind uri.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), bytes);
            // userId is sent under two field names. The file name joins userId with the current
            // milliseconds, e.g. userId "42" and 1000 give "421000.png".
            builder.addFormDataPart("userId", userId)
                    .addFormDataPart("qywkUserId", userId)
                    .addFormDataPart("qywkBrandId", brandId)
                    .addFormDataPart("userName", userName.getText().toString().trim())
                    .addFormDataPart("phoneNum", userPhone.getText().toString().trim())
                    .addFormDataPart("attorneyLetter", userId + System.currentTimeMillis() + ".png", fileBody)
                    .addFormDataPart("tokenId", tokenId);
            RequestBody body = builder.build();
            // The outcome is delivered to mBrandView, not returned here.
            brandPresent.applyBrand(body);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
        }
    }
}
