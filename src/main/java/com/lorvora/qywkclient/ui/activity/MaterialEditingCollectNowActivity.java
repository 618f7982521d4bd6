/*
 * Lets the user edit a collected material's description text and its media, either up to nine
 * images or one video, and save the result. The material arrives as a MaterialDetailEntity intent
 * extra, and its stored paths are shown in the grid after the image or video domain from
 * preferences is prefixed to them. New media come from PictureSelector under request code 188.
 * Saving runs in up to two network steps: new files first go out as a multipart body through
 * uploadImgPresent or uploadVideoPresent, whose success callbacks then send the JSON record
 * through uploadPresent; with no new file, the JSON record is sent directly. Leaving through the
 * title bar, the back key or a successful save posts the material id on EventBus, with a tag
 * chosen by the loaded material type, and then finishes.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.socialize.utils.Log;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.GridImageAdapter;
import com.lorvora.qywkclient.ui.entity.MaterialDetailEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.MaterialDialog;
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

import org.simple.eventbus.EventBus;

/**
 * 编辑素材
 */
public class MaterialEditingCollectNowActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the current description; tapping it opens the editing dialog, and the dialog's result
     * is kept in materialText.
     */
    private TextView tv_Msg;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    private CustomPopWindow mNumWindow;
    private List<String> pic = new ArrayList<>();
    private List<String> uppic = new ArrayList<>();
    /**
     * Current grid contents. Entries loaded from the server carry only a domain-prefixed path. On
     * save, an entry with a non-empty compress path is sent as a new local file, and any other
     * entry is sent back as an already stored path.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> upList = new ArrayList<>();
    private MultipartBody.Builder imgBuilder;
    private File imgFile;
    /**
     * True when the grid holds a video; it selects the video branch on save.
     */
    private boolean isImgVideo;
    /**
     * materialText is the edited text, while materialTextConstant keeps the loaded description so
     * save can refuse a change-free submit.
     */
    private String materialText = "";
    private String materialTextConstant = "";
    /**
     * Set by a non-empty picker result or by the reset button. While false, save requires the text
     * to differ from the loaded description.
     */
    private boolean isReset = false;
    /**
     * Kept image paths, each followed by '#'. For two kept images "a.jpg" and "b.jpg" it becomes
     * "a.jpg#b.jpg#".
     */
    private String urlStr = "";
    private String urlVideoStr = "";
    private TextView tvSave;
    private TextView tvReset;
    /**
     * "1" for images or "2" for video. It is sent as materialType in the record that follows a
     * file upload.
     */
    private String chooseType;
    /**
     * Both pickers use request code 188, so this flag is what tells onActivityResult which kind
     * was picked.
     */
    private boolean isPickingVideo = false;
    private boolean isChange = false;
    private boolean isVideoChange = false;
    /**
     * Set in initView. The title bar, back key, save and callbacks all dereference it, so they
     * depend on initView having run.
     */
    private MaterialDetailEntity materialDetailEntity;
    private UITitleBar titleBar;


    /**
     * Inflates the layout, sets the title, registers with EventBus and the app-wide activity list,
     * then loads data in initView. The left-button listener reads materialDetailEntity, which is
     * only assigned in initView; a tap can only arrive after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_editing_collect_now);
        titleBar = initTitle("素材编辑");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag tells the receiver which detail screen to refresh: "material_detail" for
                // type "1", and "material_detail_video" for any other type. The id is posted as a
                // String.
                if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())) {
                    EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId() + "", "material_detail");
                    finish();
                } else {
                    EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId() + "", "material_detail_video");
                    finish();
                }
            }
        });
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    /**
     * Clears PictureSelector's cache directory for every key passed in. Only the back key posts
     * the refresh event, finishes and returns true to consume the event; any other key returns
     * false.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        PictureFileUtils.deleteCacheDirFile(this);
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())) {
                EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId() + "", "material_detail");
                finish();
            } else {
                EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId() + "", "material_detail_video");
                finish();
            }
            flag = true;
        }
        return flag;
    }

    private void initView() {
        materialDetailEntity = (MaterialDetailEntity) getIntent().getSerializableExtra("materialDetail");
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
        tv_Msg = (TextView) findViewById(R.id.tv_Msg);
        tv_Msg.setOnClickListener(this);
        tvReset = (TextView) findViewById(R.id.tvReset);
        tvReset.setOnClickListener(this);

        // The same loaded description seeds the display, the editable text and the unchanged
        // reference used by the save check.
        tv_Msg.setText(materialDetailEntity.getGetDetailsResult().getDescription());
        materialText = materialDetailEntity.getGetDetailsResult().getDescription();
        materialTextConstant = materialDetailEntity.getGetDetailsResult().getDescription();
        String picSavePath = Environment.getExternalStorageDirectory() + File.separator + "Qywk/Share/";
        // For type "1", each stored path becomes a LocalMedia with the image domain prefixed.
        // These entries have no compress path, so save treats them as kept.
        if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())) {
            isImgVideo = false;
            for (int i = 0; i < materialDetailEntity.getGetDetailsResult().getPictureLoadList().size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(AppPreferenceImplUtil.getImagedomain() + materialDetailEntity.getGetDetailsResult().getPictureLoadList().get(i));
                selectList.add(i, localMedia);
            }
        } else if ("2".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())) {
            isImgVideo = true;

            LocalMedia localMedia = new LocalMedia();
            // For type "2", only the first stored path is used. Its picture type comes from the
            // extension, so "v/clip.mp4" gives "video/mp4"; with no dot, lastIndexOf gives -1 and
            // the whole string is used.
            localMedia.setPath(AppPreferenceImplUtil.getVideoDomain() + materialDetailEntity.getGetDetailsResult().getPictureLoadList().get(0));
            String suffix = materialDetailEntity.getGetDetailsResult().getPictureLoadList().get(0);
            localMedia.setPictureType("video/" + suffix.substring(suffix.lastIndexOf(".") + 1));
            selectList.add(localMedia);
        }


        recyclerView = (RecyclerView) findViewById(R.id.rv_img);
        // Grid of three columns, scrolling vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(MaterialEditingCollectNowActivity.this,
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(MaterialEditingCollectNowActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        recyclerView.setAdapter(adapter);

        // The three presenters all use this activity, but each reports to a different view: image
        // upload, video upload, and the final text record.
        uploadImgPresent = new MaterialPresent(this, uploadImgView);
        uploadVideoPresent = new MaterialPresent(this, uploadVideoView);
        uploadPresent = new MaterialPresent(this, uploadView);
    }

    /**
     * Fired by the adapter's add cell to open the image or video chooser.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            popWindow();
        }
    };

    /**
     * Builds a full-screen popup anchored below the grid with three actions: cancel, pick images,
     * pick video.
     */
    private void popWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_img_video, null);
        contentView.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNumWindow != null) mNumWindow.dissmiss();
            }
        });
        contentView.findViewById(R.id.tv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterImg();
                // isImgVideo and chooseType are set when the picker returns a result, so a
                // cancelled pick keeps the current type.
                isPickingVideo = false;
                mNumWindow.dissmiss();
            }
        });
        contentView.findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid is emptied before the video picker opens, so the picker starts with no
                // preselection. isImgVideo and chooseType switch to video here, before any result
                // arrives.
                selectList.clear();
                adapter.setList(selectList);
                recyclerView.setAdapter(adapter);
                enterVideo();
                isImgVideo = true;
                chooseType = "2";
                isPickingVideo = true;
                mNumWindow.dissmiss();
            }
        });
        mNumWindow = new CustomPopWindow.PopupWindowBuilder(MaterialEditingCollectNowActivity.this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                .setAnimationStyle(R.style.AnimBottom)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(recyclerView, 0, 0);
    }


    /**
     * Opens the multi-image picker with up to nine compressed images, preselecting the current
     * grid, and returns under request code 188.
     */
    private void enterImg() {
        PictureSelector.create(MaterialEditingCollectNowActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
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
    }


    /**
     * Opens the video picker limited to one item. It shares request code 188 with the image
     * picker.
     */
    private void enterVideo() {
        PictureSelector.create(MaterialEditingCollectNowActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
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
    }

    /**
     * Handles picker results. A cancelled pick returns a code other than RESULT_OK and leaves the
     * state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // selectList is replaced by a new list instead of being filled, so the adapter
                    // must receive the new reference through setList before it is refreshed.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    isImgVideo = isPickingVideo;
                    chooseType = isPickingVideo ? "2" : "1";
                    Log.i("siziziziz--" + selectList.size());
                    // Any returned media counts as a change, letting save proceed even when the
                    // text is unchanged.
                    if (selectList.size() >= 1) {
                        isReset = true;
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private MultipartBody.Builder videoBuilder;
    private File videoFile;
    /**
     * Upload parts are sent as a generic binary stream, whatever the file type.
     */
    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");
    private MaterialPresent uploadImgPresent;
    private MaterialPresent uploadVideoPresent;
    private MaterialPresent uploadPresent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Msg:
                // The dialog starts from the current materialText. Confirming stores the returned
                // value even when it is empty or null, and save then shows the fill-in-content
                // toast.
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.setMessage(materialText);
                dialog.setSureOnclickListener(new MaterialDialog.onSureOnclickListener() {
                    @Override
                    public void onSureClick(String s) {
                        if ("".equals(s) || s == null) {
                            tv_Msg.setText("");
                        } else {
                            tv_Msg.setText(s);
                        }
                        materialText = s;
                        dialog.dismiss();
                    }
                });
                dialog.setNoOnclickListener(new MaterialDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Dialogs are created with these flags set; clearing them lets the dialog's text
                // field take focus and receive the input method.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // The keyboard opens at once and the window resizes around it.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                break;
            case R.id.tvSave:
                // A second tap within the utility's interval is dropped, so one save does not
                // start two uploads.
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // The checks run in order: text required, then at least one media item, then some
                // change in text or media.
                if (!TextUtils.isEmpty(materialText)) {
                    if (selectList.size() == 0) {
                        Toast.makeText(MaterialEditingCollectNowActivity.this, "请上传素材", Toast.LENGTH_SHORT).show();
                    } else {
                        // With no media change or reset, only a text difference permits saving.
                        // Equal text shows the not-modified toast and returns.
                        if (!isReset) {
                            if (!TextUtils.equals(materialTextConstant, materialText)) {
                            } else {
                                Toast.makeText(MaterialEditingCollectNowActivity.this, "您未修改内容，不能保存", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        if (!isImgVideo) {
                            imgBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                            // already uploaded images are sent as paths, new ones as files
                            urlStr = "";
                            isChange = false;
                            for (int i = 0; i < selectList.size(); i++) {
                                // For example, with a kept image at position 0 and a new one at
                                // position 1, urlStr becomes "x/a.jpg#" and the new file goes out
                                // as part "attorneyLetter1". Part indexes follow grid positions,
                                // so they can skip numbers.
                                if (!TextUtils.isEmpty(selectList.get(i).getCompressPath())) {
                                    imgFile = new File(selectList.get(i).getCompressPath());
                                    RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, imgFile);
                                    String fileUrl = selectList.get(i).getCompressPath();
                                    String substring = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                                    imgBuilder.addFormDataPart("attorneyLetter" + i, substring, fileBody);
                                    isChange = true;
                                } else {
                                    // Stripping the domain restores the relative path the server
                                    // supplied. The trailing '#' separates the kept paths from the
                                    // upload result appended later.
                                    urlStr = urlStr + selectList.get(i).getPath().replace(AppPreferenceImplUtil.getImagedomain(), "") + "#";
                                }
                            }
                            // With no new image, the record is sent directly with materialType "1"
                            // and only the kept paths. The return skips the multipart upload.
                            if (!isChange) {
                                Map<String, String> mDataMap = new HashMap<>();
                                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
                                mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                                mDataMap.put("userCollectMaterial", materialText);
                                mDataMap.put("materialType", "1");
                                mDataMap.put("loadPath", urlStr);
                                String mReportNum = JSON.toJSONString(mDataMap);
                                uploadPresent.uploadImgText(mReportNum, true);
                                return;
                            }

                            // User id and token travel as form fields alongside the file parts.
                            imgBuilder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                                    .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid())
                            ;

                            RequestBody build = imgBuilder.build();
                            // Once this succeeds, uploadImgView sends the record that references
                            // the uploaded files.
                            uploadImgPresent.uploadImg(build, true);
                        } else {
                            videoBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                            // The video counts as unchanged only when its path still equals the
                            // video domain plus the first loaded path. If the loaded material was
                            // of image type, this reads its first image path.
                            if (selectList.get(0).getPath().equals(AppPreferenceImplUtil.getVideoDomain() + materialDetailEntity.getGetDetailsResult().getPictureLoadList().get(0))) {
                                isVideoChange = false;
                                urlVideoStr = selectList.get(0).getPath().replace(AppPreferenceImplUtil.getVideoDomain(), "");
                            } else {
                                isVideoChange = true;
                            }
                            // An unchanged video skips the upload and sends the record with
                            // materialType "2" and its relative path.
                            if (!isVideoChange) {
                                Map<String, String> mDataMap = new HashMap<>();
                                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
                                mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                                mDataMap.put("userCollectMaterial", materialText);
                                mDataMap.put("materialType", "2");
                                mDataMap.put("loadPath", urlVideoStr);
                                String mReportNum = JSON.toJSONString(mDataMap);
                                uploadPresent.uploadImgText(mReportNum, true);
                                return;
                            }

                            // A new video is sent from its original path, not a compress path,
                            // under part name "video", and is named by the text after the last
                            // '/'.
                            videoFile = new File(selectList.get(0).getPath());
                            String fileUrl = selectList.get(0).getPath();
                            String substring = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                            RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, videoFile);
                            videoBuilder.addFormDataPart("video", substring, fileBody);

                            videoBuilder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                                    .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid())
                            ;

                            RequestBody videorequestbody = videoBuilder.build();
                            uploadVideoPresent.uploadVideo(videorequestbody, true);
                        }
                    }
                } else {
                    Toast.makeText(MaterialEditingCollectNowActivity.this, "请填写素材内容", Toast.LENGTH_SHORT).show();
                }
                break;
            // Clears the text and every media item and marks the state as reset. Save then rejects
            // the form until both text and media are entered again.
            case R.id.tvReset:
                isReset = true;
                materialText = "";
                tv_Msg.setText("");
                selectList.clear();
                adapter.setList(selectList);
                recyclerView.setAdapter(adapter);
                break;
        }
    }

    /**
     * Second step of an image save: it builds the record after the multipart upload succeeds.
     */
    MaterialView uploadImgView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
            mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
            mDataMap.put("userCollectMaterial", materialText);
            mDataMap.put("materialType", chooseType);
            // chooseType is set once a picker returns new media, before any upload can start.
            mDataMap.put("loadPath", urlStr + data.getData().toString().trim());
            String mReportNum = JSON.toJSONString(mDataMap);

            uploadPresent.uploadImgText(mReportNum, true);

        }

        // A login failure clears the stored login and opens the login screen. All three callback
        // views handle it the same way.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(MaterialEditingCollectNowActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialEditingCollectNowActivity.this, LoginActivity.class);
        }
    };
    /**
     * Final step of every save path. It shows the success toast, posts the refresh event and
     * finishes, choosing the tag by the loaded material type rather than by chooseType.
     */
    MaterialView uploadView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(MaterialEditingCollectNowActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
            if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())) {

                EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId() + "", "material_detail");
                finish();
            } else {
                EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId() + "", "material_detail_video");
                finish();
            }
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(MaterialEditingCollectNowActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialEditingCollectNowActivity.this, LoginActivity.class);
        }
    };
    /**
     * Second step of a video save; a video material holds one item, so loadPath is the upload
     * result alone.
     */
    MaterialView uploadVideoView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
            mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
            mDataMap.put("userCollectMaterial", materialText);
            mDataMap.put("materialType", chooseType);
            // Unlike the image callback, no kept paths are prefixed here.
            mDataMap.put("loadPath", data.getData().toString().trim());
            String mReportNum = JSON.toJSONString(mDataMap);

            uploadPresent.uploadImgText(mReportNum, true);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(MaterialEditingCollectNowActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialEditingCollectNowActivity.this, LoginActivity.class);
        }
    };

    /**
     * Unregistering balances the registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
