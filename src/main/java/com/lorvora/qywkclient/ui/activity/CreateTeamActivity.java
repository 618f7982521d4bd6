/*
 * Lets the user create a team by entering a team name and WeChat number, picking a head-count
 * bracket from a pop-up and choosing one logo image, then posts it all as a multipart form through
 * TeamPresent. Picker results arrive in onActivityResult, which rebuilds the photos list behind
 * the logo grid and stores the chosen file in uri. The confirm button runs updateImg, which needs
 * that uri and re-encodes the image to PNG before sending. The presenter reports back through
 * gCreateView, which closes the screen on success or goes to login when the session has failed.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.TeamPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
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

public class CreateTeamActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private UITitleBar titleBar;
    private TeamPresent createPresent;
    private Button btnCheck;
    private GridView gv_logo;
    private EditText ed_we_chat;
    private EditText ed_team_name;
    private CommonAdapter<String> logoAdapter;
    /**
     * Backs the logo grid; the last entry is always defImg, the tile that opens the picker, and at
     * most one chosen image path sits before it at index 0.
     */
    private ArrayList<String> photos;
    private String defImg;
    private TextView tv_choose_num;
    private CustomPopWindow mNumWindow;
    /**
     * Sent as the peopleNum form field; stays "500" unless the user picks another bracket in the
     * pop-up.
     */
    private String peopleNum="500";
    /**
     * Stays null until an image has been picked, and updateImg sends nothing while it is null.
     */
    private Uri uri;
    /**
     * Handed back to the picker as the preselected media, so reopening it shows the previous
     * choice.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
       titleBar = initTitle("选择创建团队");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // gCreateView is a field initializer, so it is already set when onCreate reaches this
        // line.
        createPresent = new TeamPresent(this,gCreateView);
        ed_we_chat = (EditText) findViewById(R.id.ed_we_chat);
        ed_team_name = (EditText) findViewById(R.id.ed_team_name);
        tv_choose_num = (TextView) findViewById(R.id.tv_choose_num);
        tv_choose_num.setOnClickListener(this);
        btnCheck = (Button) findViewById(R.id.btnCheck);
        btnCheck.setOnClickListener(this);
        gv_logo = (GridView) findViewById(R.id.gv_logo);
        photos = new ArrayList<>();
        // Kept as a string so it can share the String list with file paths; convert turns it back
        // into an int for Glide.
        defImg = "2130903042";
        photos.add(defImg);
        logoAdapter = new CommonAdapter<String>(this,photos,R.layout.item_gv_pic) {
            @Override
            public int getCount() {
                // Caps the grid at two tiles, one chosen image plus the add tile, even if photos
                // grows.
                return super.getCount()<2?super.getCount():2;
            }

            @Override
            public void convert(CommonViewHolder helper, String item) {


                // Matches by value against the last entry, so the defImg tile takes the int path
                // and any chosen file path is loaded as a string.
                if (photos.get(photos.size() - 1).equals(item)) {
                    int res = Integer.parseInt(item);
                    Glide.with(CreateTeamActivity.this).load(res).into((ImageView) helper.getView(R.id.iv_image));
                } else {
                    Glide.with(CreateTeamActivity.this).load(item).into(((ImageView) helper.getView(R.id.iv_image)));
                }
            }
        };
        // Two columns fit the two-tile cap, so the chosen image and the add tile sit in one row.
        gv_logo.setNumColumns(2);
        gv_logo.setAdapter(logoAdapter);
        gv_logo.setOnItemClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCheck:
                // Only uploads when NoDoubleClickUtil.isDoubleClick() returns false, so a quick
                // repeat tap does not send a second create request.
                if (!NoDoubleClickUtil.isDoubleClick()){
                    updateImg();
                }
                break;
            case R.id.tv_choose_num://选择创建团队的人数
                // A fresh pop-up view and window are built on every tap, each with its own
                // listeners.
                View popupView  =LayoutInflater.from(this).inflate(R.layout.layout_popwindow_teamnum, null);
                popupView.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNumWindow != null){
                            mNumWindow.dissmiss();
                        }
                    }
                });
                popupView.findViewById(R.id.tv_500).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Each bracket sends the upper bound of its shown range, for example the
                        // "500-1000" row stores "1000".
                        peopleNum = "500";
                        tv_choose_num.setText("500人以下");
                        mNumWindow.dissmiss();
                    }
                });
                popupView.findViewById(R.id.tv_1000).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        peopleNum = "1000";
                        tv_choose_num.setText("500-1000");
                        mNumWindow.dissmiss();
                    }
                });
                popupView.findViewById(R.id.tv_2000).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        peopleNum = "2000";
                        tv_choose_num.setText("1000-2000");
                        mNumWindow.dissmiss();
                    }
                });

                popupView.findViewById(R.id.tv_5000).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        peopleNum = "5000";
                        tv_choose_num.setText("2000-5000");
                        mNumWindow.dissmiss();
                    }
                });
                popupView.findViewById(R.id.tv_10000).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        peopleNum = "10000";
                        tv_choose_num.setText("5000-10000");
                        mNumWindow.dissmiss();
                    }
                });
                popupView.findViewById(R.id.tv_10000plus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The open-ended top bracket has no upper bound, so it sends the fixed
                        // value "50000".
                        peopleNum = "50000";
                        tv_choose_num.setText("10000人以上");
                        mNumWindow.dissmiss();
                    }
                });
                popupView.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNumWindow.dissmiss();
                    }
                });

                // The row listeners read mNumWindow only when clicked, which is after this
                // assignment, so it is set by the time they dismiss it.
                mNumWindow = new CustomPopWindow.PopupWindowBuilder(this)
                                                .setView(popupView)
                                                .size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
                                                .setAnimationStyle(R.style.AnimBottom)
                                                .setFocusable(true)
                                                .setOutsideTouchable(true)
                                                .create()
                                                .showAsDropDown(tv_choose_num,0,0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Before any pick photos is [defImg], so position 0 is the add tile; after a pick it is
        // [path, defImg], so position 1 opens the picker again to replace the logo.
        if (position == photos.size() - 1) {

            Toast.makeText(this,"支持图片格式：JPG、GIF、PNG \n" +
                                "建议头像尺寸：120 x 120 px \n" +
                                "建议图片大小不超过500K",Toast.LENGTH_SHORT).show();
            // The 188 request code must match the case in onActivityResult, or the picked image is
            // ignored.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())//图片
                    .theme(R.style.picture_default_style)//主题
                    .maxSelectNum(1)//可选择图片的数量
                    .minSelectNum(1)//可选择图片的最少数量
                    .selectionMode(2)//选择模式
                    .previewImage(false)//是否可预览图片
                    .previewVideo(false)//是否可预览视频
                    .compressGrade(3)//压缩规格
                    .isCamera(true)//是否显示拍照按钮
                    .compress(true)//是否压缩
                    .compressMode(1)
                    .glideOverride(160, 160)//glide 加载尺寸
                    .previewEggs(true)//预览图片时，底部加载的图片是否可点击
                    .isGif(false)//是否显示gif
                    .openClickSound(false)//是否开启点击声音 boolean
                    .selectionMedia(selectList)//已选择的图片
                    .recordVideoSecond(10)//视频录制秒数
                    .forResult(188);
        }else {
            // Only the chosen image is shown in the viewer, in a one-item list.
            ArrayList<String> list = new ArrayList();
            list.add(photos.get(0));
            PhotoViewActivity.launcherPhoto(this,list,position);
        }
    }
    /**
     * Callbacks TeamPresent uses to report the create-team request.
     */
    GeneralView  gCreateView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // Stored login data is cleared before sending the user to LoginActivity, so the new
            // login starts clean.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateTeamActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);

            // A successful create closes this screen.
            finish();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave photos, uri and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188://图片选择,包括拍照
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uri = Uri.fromFile(new File(selectList.get(0).getCompressPath() + ""));
                    // 图片选择结果回调
                    if (data != null) {
                        // The list is rebuilt as [compressed path, defImg] so the add tile stays
                        // last, matching what onItemClick and convert expect.
                        photos.clear();
                        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia item : list) {
                            photos.add(0,item.getCompressPath());
                        }
                        photos.add(1,defImg);
                        logoAdapter.notifyDataSetChanged();
                        // Points uri at the compressed file now at index 0, which updateImg
                        // decodes.
                        uri = Uri.fromFile(new File(photos.get(0)));

                    }
                    break;
            }
        }
    }

    private void updateImg() {
        // no logo chosen yet
        if (uri == null) {
            return;
        }
        try {
            // Reads the full image from the file uri; a read failure lands in the catch below.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            ByteArrayOutputStream baos  = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
            byte[] bytes = baos.toByteArray();
            baos.close();
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // The uploaded body is the PNG re-encoding of the chosen image.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), bytes);
            // userId and qywkUserId both carry the stored user id; description is always sent
            // empty and teamType is always "1".
            builder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                    .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid())
                    .addFormDataPart("qywkUserId", AppPreferenceImplUtil.getUserId())
                    .addFormDataPart("name",  ed_team_name.getText() .toString().trim())
                    .addFormDataPart("weixinNum", ed_we_chat.getText() .toString().trim())
                    .addFormDataPart("description", "")
                    .addFormDataPart("logoIcon", AppPreferenceImplUtil.getUserId() + System.currentTimeMillis() + ".png", fileBody)
                    .addFormDataPart("peopleNum", peopleNum)
                    .addFormDataPart("teamType","1");
            MultipartBody build = builder.build();
            // The result comes back through gCreateView.
            createPresent.createTeam(build);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片处理失败，请重新选择图片", Toast.LENGTH_SHORT).show();
        }
    }
}
