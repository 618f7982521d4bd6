/*
 * Collects a team name, a WeChat id, a head-count bracket and one logo image, then uploads them as
 * a multipart form that asks the server to create a team. The image grid is driven by the photos
 * list, which ends with a placeholder resource id string that opens the picker, and a picked
 * image's compressed path goes in front of it while its file Uri is kept in uri. The bracket popup
 * writes peopleNum and the visible label. The submit button validates the two text fields, then
 * checks peopleNum and uri before updateImg encodes the image as PNG and passes the form to
 * TeamPresent, whose callbacks in gCreateView decide where the user goes next.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.validator.Validator;
import com.dev.app.validator.listener.IValidationResultListener;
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

/**
 * Screen for creating a team; it listens to grid item taps for the logo picker and to clicks on
 * the bracket row and the submit button.
 */
public class CreateClanActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private UITitleBar titleBar;
    private EditText clanName, clanWeChat;
    private GridView gv_pic;
    private Button btnCheck;
    /**
     * Backing list of the image grid: file paths of picked images first, the placeholder resource
     * id string last.
     */
    private ArrayList<String> photos;
    private CommonAdapter<String> imgAdapter;
    private TeamPresent createPresent;
    /**
     * An empty peopleNum means no bracket has been chosen yet, and submission stops with a prompt
     * until one is picked.
     */
    private String defImg, peopleNum = "";
    /**
     * File Uri of the compressed picked image; it stays null until a picker result arrives, and a
     * null value blocks the upload.
     */
    private Uri uri;
    private CustomPopWindow mNumWindow;
    private TextView tvNumber;
    private LinearLayout ll_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_clan);
        titleBar = initTitle("创建团队");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // gCreateView is a field initializer, so it already exists here when the presenter
        // receives it.
        createPresent = new TeamPresent(this, gCreateView);
        clanName = (EditText) findViewById(R.id.clanName);
        clanWeChat = (EditText) findViewById(R.id.clanWeChat);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        ll_number = (LinearLayout) findViewById(R.id.ll_number);
        ll_number.setOnClickListener(this);
        btnCheck = (Button) findViewById(R.id.btnCheck);
        btnCheck.setOnClickListener(this);

        gv_pic = (GridView) findViewById(R.id.gv_pic);
        photos = new ArrayList<>();
        // resource id of the "add picture" placeholder image, stored as a string
        defImg = "2130903042";
        photos.add(defImg);
        imgAdapter = new CommonAdapter<String>(this, photos, R.layout.item_gv_pic) {
            @Override
            public int getCount() {
                // Caps the grid at two cells, so with one picked image it shows the image and the
                // placeholder; a list of three entries would still show only two.
                return super.getCount() < 2 ? super.getCount() : 2;
            }

            @Override
            public void convert(CommonViewHolder helper, String item) {
                // The last entry is treated as a drawable resource id and parsed to int before
                // loading; every other entry is a file path loaded directly.
                if (photos.get(photos.size() - 1).equals(item)) {
                    int res = Integer.parseInt(item);
                    Glide.with(CreateClanActivity.this).load(res).into((ImageView) helper.getView(R.id.iv_image));
                } else {
                    Glide.with(CreateClanActivity.this).load(item).into((ImageView) helper.getView(R.id.iv_image));
                }
            }
        };
        gv_pic.setNumColumns(2);
        gv_pic.setAdapter(imgAdapter);
        gv_pic.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the last cell opens the picker and any other cell opens the viewer; with photos
        // = [path, placeholder], position 1 picks and position 0 previews.
        if (position == photos.size() - 1) {
            Toast.makeText(this, "支持图片格式：JPG、GIF、PNG \n" +
                    "建议尺寸：120 x 120 px \n" +
                    "建议图片大小不超过500K", Toast.LENGTH_SHORT).show();
            // Asks for exactly one compressed image, with camera capture allowed and GIFs off,
            // preselecting the previous choice; the request code 188 is matched in
            // onActivityResult.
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
            // The viewer receives a one-item list holding the first photo; with one picked image
            // the tapped position is 0, which matches that item.
            ArrayList<String> list = new ArrayList<>();
            list.add(photos.get(0));
            PhotoViewActivity.launcherPhoto(this, list, position);
        }
    }

    /**
     * The last picker result, passed back to the picker as its preselection; it is replaced on
     * each successful result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves photos, uri and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    File file = new File(String.valueOf(selectList.get(0).getCompressPath()));
                    uri = Uri.fromFile(file);
                    if (data != null) {
                        // The list is rebuilt from scratch: each path is inserted at index 0, and
                        // the second placeholder goes to index 1, so one picked path p gives [p,
                        // placeholder].
                        photos.clear();
                        // 图片、视频、音频选择结果回调
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia item : selectList) {
                            photos.add(0, item.getCompressPath());
                        }
                        // resource id of the second placeholder image, stored as a string
                        photos.add(1, "2130903043");
                        imgAdapter.notifyDataSetChanged();
                        // For a single picked image photos.get(0) is that same compressed path, so
                        // uri points at the file the grid shows.
                        File url = new File(photos.get(0));
                        uri = Uri.fromFile(url);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_number:
                // The popup content is inflated anew on every click; its listeners read the
                // mNumWindow field, which is assigned below before any of them can be tapped.
                View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_teamnum, null);
                contentView.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNumWindow != null) {
                            mNumWindow.dissmiss();
                        }
                    }
                });
                contentView.findViewById(R.id.tv_500).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // peopleNum carries the upper bound of the bracket, which is sent as the
                        // form field, while the label shows the range; the top option sends 50000.
                        peopleNum = "500";
                        tvNumber.setText("500人以下");
                        mNumWindow.dissmiss();
                    }
                });
                contentView.findViewById(R.id.tv_1000).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        peopleNum = "1000";
                        tvNumber.setText("500-1000");
                        mNumWindow.dissmiss();
                    }
                });
                contentView.findViewById(R.id.tv_2000).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        peopleNum = "2000";
                        tvNumber.setText("1000-2000");
                        mNumWindow.dissmiss();
                    }
                });
                contentView.findViewById(R.id.tv_5000).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        peopleNum = "5000";
                        tvNumber.setText("2000-5000");
                        mNumWindow.dissmiss();
                    }
                });
                contentView.findViewById(R.id.tv_10000).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        peopleNum = "10000";
                        tvNumber.setText("5000-10000");
                        mNumWindow.dissmiss();
                    }
                });
                contentView.findViewById(R.id.tv_10000plus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        peopleNum = "50000";
                        tvNumber.setText("10000人以上");
                        mNumWindow.dissmiss();
                    }
                });
                // Closing the popup this way keeps any earlier bracket choice.
                contentView.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNumWindow.dissmiss();
                    }
                });
                // create and show the window instance
                //设置PopupWindow内容
                mNumWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                        .setAnimationStyle(R.style.AnimBottom)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create()//创建PopupWindow
                        .showAsDropDown(tvNumber, 0, 0);
                break;
            case R.id.btnCheck:
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Only the success callback continues, so both text fields must be non-empty;
                    // a missing bracket is then reported before a missing image.
                    Validator.getInstance()
                            .theme(1)
                            .empty(clanName, "团队名称不能为空")
                            .empty(clanWeChat, "微信号不能为空")
                            .listener(new IValidationResultListener() {
                                @Override
                                public void onValidationSuccess() {
                                    if ("".equals(peopleNum)) {
                                        ToastView.getInstance().show("请选择团队人数", CreateClanActivity.this);
                                    } else {
                                        if (uri == null) {
                                            ToastView.getInstance().show("请上传图片", CreateClanActivity.this);
                                        } else {
                                            updateImg();
                                        }
                                    }
                                }

                                @Override
                                public void onValidationFailed(final String errorMsg) {

                                }
                            })
                            .validate();
                }
                break;
        }
    }

    /**
     * Decodes the image at uri into a Bitmap, re-encodes it as PNG, and sends it with the text
     * fields as one form; for user id 42 and a millisecond time of 12345 the logo part is named
     * 4212345.png.
     */
    private void updateImg() {
        try {
            Bitmap b = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100 for this
            // format.
            b.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            baos.close();
            MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);//表单类型;
            // The uploaded body is the PNG re-encoding of the chosen image.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), bytes);
            // The user id is sent twice, as userId and qywkUserId, alongside the stored token;
            // description is always empty and teamType is fixed at 2.
            multipartBody.addFormDataPart("userId", AppPreferenceImplUtil.getUserId()).addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid())
                    .addFormDataPart("qywkUserId", AppPreferenceImplUtil.getUserId()).addFormDataPart("name", clanName.getText().toString().trim())
                    .addFormDataPart("weixinNum", clanWeChat.getText().toString().trim())
                    .addFormDataPart("description", "")
                    .addFormDataPart("logoIcon", AppPreferenceImplUtil.getUserId() + System.currentTimeMillis() + ".png", requestBody)
                    .addFormDataPart("peopleNum", peopleNum).addFormDataPart("teamType", "2");
            RequestBody requestThumImg = multipartBody.build();
            // The outcome of the request is reported back through gCreateView.
            createPresent.createTeam(requestThumImg);
        } catch (IOException e) {
            e.printStackTrace();
            ToastView.getInstance().show("图片读取失败", CreateClanActivity.this);
        }
    }

    /**
     * Callbacks for the create request: success moves on, a login failure resets the session, and
     * other errors go only to the base handler.
     */
    GeneralView gCreateView = new GeneralView() {
        @Override
        public void onSuccess(final ResponseEntity data) {
            super.onSuccess(data);
            // Finishing removes the form from the back stack, so going back from the next screen
            // does not return here.
            AppActivityLauncherUtil.activityLauncher(CreateClanActivity.this, ClanLoadingActivity.class);
            finish();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // The message is shown, the stored login is cleared and the login screen opens; this
            // screen is not finished, so it stays underneath.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CreateClanActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            // Nothing beyond the base handling happens here, so the form stays filled in for
            // another try.
            super.onError(errorMsg);
        }
    };
}
