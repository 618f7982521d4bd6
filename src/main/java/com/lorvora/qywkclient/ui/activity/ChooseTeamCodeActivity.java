/*
 * Collects a join-team application with name, contact, invitation code and one picture, and
 * uploads it as a multipart form through BrandPresent. The user and token ids arrive through a
 * sticky EventBus event tagged SIGN_JOIN_TEAM. The picture is picked with PictureSelector under
 * request code 188, kept in photos and uri, and shown in a two-column GridView whose last cell is
 * the add-picture placeholder. The check button runs Validator on the three fields, then requires
 * a picked picture, then updateImg re-encodes it as PNG and sends the form. A successful response
 * opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.app.Activity;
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
import android.widget.Toast;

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

public class ChooseTeamCodeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Passed back to the picker so an earlier pick shows as already selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String defImg;
    /**
     * The last entry is always defImg: just [defImg] before a pick and [path, defImg] after
     * picking one image.
     */
    private ArrayList<String> photos;
    private CommonAdapter<String> imgAdapter;
    private GridView gv_pic;
    private Button btnCheck;
    private EditText userName, userPhone, userCode;
    private UITitleBar titleBar;
    public static final String SIGN_JOIN_TEAM = "sign_join_team";
    private String userId, tokenId;
    private BrandPresent brandPresent;
    /**
     * Stays null until a picture is picked; the check button refuses to submit while it is null.
     */
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_team_code);
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("填写申请信息");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        brandPresent = new BrandPresent(this, mBrandView);
        userName = (EditText) findViewById(R.id.userName);
        userPhone = (EditText) findViewById(R.id.userPhone);
        userCode = (EditText) findViewById(R.id.userCode);
        btnCheck = (Button) findViewById(R.id.btnCheck);
        btnCheck.setOnClickListener(this);
        gv_pic = (GridView) findViewById(R.id.gv_pic);
        photos = new ArrayList<>();
        // resource id of the "add picture" placeholder, kept as the last entry
        defImg = "2130903043";
        photos.add(defImg);
        imgAdapter = new CommonAdapter<String>(this, photos, R.layout.item_gv_pic) {

            @Override
            public int getCount() {
                // Caps the grid at two cells, for example three entries still show two cells and
                // one entry shows one.
                return super.getCount() < 2 ? super.getCount() : 2;
            }

            @Override
            public void convert(CommonViewHolder helper, String item) {
                // The last entry is taken as the placeholder and parsed as an int resource id;
                // every other entry is loaded as a file path.
                if (photos.get(photos.size() - 1).equals(item)) {
                    int res = Integer.parseInt(item);
                    Glide.with(ChooseTeamCodeActivity.this).load(res).into((ImageView) helper.getView(R.id.iv_image));
                } else {
                    Glide.with(ChooseTeamCodeActivity.this).load(item).into((ImageView) helper.getView(R.id.iv_image));
                }
            }
        };
        // Two columns fit the two-cell cap, so the picked picture and the placeholder sit side by
        // side.
        gv_pic.setNumColumns(2);
        gv_pic.setAdapter(imgAdapter);
        gv_pic.setOnItemClickListener(this);
    }

    @Subscriber(tag = SIGN_JOIN_TEAM)
    public void onEventCode(BrandListEntity brand) {
        userId = brand.getUserId();
        tokenId = brand.getTokenId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCheck:
                // Rapid repeat taps are ignored so validation and upload are not started twice.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Validator.getInstance()
                            .theme(1)
                            .empty(userName, "姓名不能为空")
                            .empty(userPhone, "联系方式不能为空")
                            .empty(userCode, "邀请码不能为空")
                            .listener(new IValidationResultListener() {
                                @Override
                                public void onValidationSuccess() {
                                    // The picture check runs only after all three text fields
                                    // pass.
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
        // Guards against the join-team event never having arrived.
        if (userId == null || tokenId == null) {
            Toast.makeText(getApplicationContext(), "用户信息缺失，请重新进入", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The picked image is decoded to a full bitmap and re-encoded as PNG, so the part
            // always matches its image/png type whatever format was picked; PNG ignores the
            // quality value.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            byte[] bytes = outStream.toByteArray();
            outStream.close();
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            RequestBody image = RequestBody.create(MediaType.parse("image/png"), bytes);
            // The same user id is sent under two field names, userId and qywkUserId.
            builder.addFormDataPart("userId", userId)
                    .addFormDataPart("qywkUserId", userId)
                    .addFormDataPart("userName", userName.getText().toString().trim())
                    .addFormDataPart("phoneNum", userPhone.getText().toString().trim())
                    .addFormDataPart("invitationCode", userCode.getText().toString().trim())
                    .addFormDataPart("attorneyLetter", userId + System.currentTimeMillis() + ".png", image)
                    .addFormDataPart("tokenId", tokenId);
            RequestBody requestBody = builder.build();
            brandPresent.signJoinTeam(requestBody);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "图片读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is the placeholder and opens the picker; any other cell opens a preview.
        if (position == photos.size() - 1) {
            Toast.makeText(this, "支持图片格式：JPG、GIF、PNG \n建议头像尺寸：120 x 120 px \n建议图片大小不超过500K", Toast.LENGTH_SHORT).show();
            // One image only, with camera capture and compression on; the result comes back in
            // onActivityResult under code 188.
            PictureSelector.create(ChooseTeamCodeActivity.this)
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
            ArrayList<String> list = new ArrayList<>();
            // Only the first photo is previewed; the only non-placeholder cell is position 0, so
            // the index matches.
            list.add(photos.get(0));
            PhotoViewActivity.launcherPhoto(this, list, position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Builds uri from the compressed path of the first selected item.
                    uri = Uri.fromFile(new File(String.valueOf(selectList.get(0).getCompressPath())));
                    if (data != null) {
                        // Picked paths are inserted at the front in reverse order, then the
                        // placeholder goes to index 1; with one pick this gives [path, defImg].
                        photos.clear();
                        for (LocalMedia item : PictureSelector.obtainMultipleResult(data)) {
                            photos.add(0, item.getCompressPath());
                        }

                        photos.add(1, defImg);
                        imgAdapter.notifyDataSetChanged();
                        // Recomputed from photos[0], which is the same path as above when one
                        // image was picked.
                        uri = Uri.fromFile(new File(photos.get(0)));

                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also clears the shared Validator instance when this screen goes away.
        Validator.getInstance().clear();
    }

    /**
     * Receives the presenter's result for the join-team upload.
     */
    BrandView mBrandView = new BrandView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(ChooseTeamCodeActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity<ImageUrlEntity> data) {
            // On success LoginActivity is opened and this screen is left on the back stack.
            AppActivityLauncherUtil.activityLauncher(ChooseTeamCodeActivity.this, LoginActivity.class);
        }
    };
}
