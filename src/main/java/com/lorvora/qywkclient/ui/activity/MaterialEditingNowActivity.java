/*
 * Lets the user edit an existing material, meaning its description text and either its image set
 * or its single video, and then save the result to the server. The detail entity arrives in the
 * launching intent, and its remote paths seed selectList, which the grid adapter displays and the
 * picker result later replaces. If no new media was picked, saving sends one JSON text request
 * directly. Otherwise it first uploads the new files as a multipart form, then sends the text
 * request from the upload callback with the returned path appended. A successful save, the
 * title-bar back button and the back key all post the material id on EventBus, tagged by the
 * original material type, and finish the activity.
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

public class MaterialEditingNowActivity extends BaseActivity implements View.OnClickListener{
    private UITitleBar titleBar;
    /**
     * Rebuilt on every save so parts from an earlier attempt are not carried into the next
     * request; imgBuilder holds new image files, videoBuilder the one video file.
     */
    private MultipartBody.Builder imgBuilder,videoBuilder;
    /**
     * Content type given to every uploaded file part, image or video alike.
     */
    private static final MediaType MEDIA_OBJECT_STREAM
            = MediaType.parse("application/octet-stream");
    private List<String> pic = new ArrayList<>();
    private List<String> uppic = new ArrayList<>();
    private GridImageAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Media shown in the grid and sent on save. Entries made in initView carry only a remote URL
     * (domain plus stored path), while picker entries carry local paths and, for images, a
     * compress path, which is how save tells new files from kept ones. onActivityResult replaces
     * this reference with a new list, so the adapter is handed the list again each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> upList = new ArrayList<>();

    /**
     * Detail of the material being edited, read from the intent extra "materialDetail"; the back
     * paths and all save paths read its type and id without a null check, so the extra is
     * required.
     */
    private MaterialDetailEntity materialDetailEntity;
    /**
     * Sent as materialType with uploaded media: "1" images, "2" video. It is set only in the
     * chooser popup, and the picker is only reachable from there, so it is set whenever new files
     * get uploaded.
     */
    private String chooseType;
    private CustomPopWindow mNumWindow;
    private TextView tv_Msg,tvSave,tvReset;

    /**
     * Each presenter is bound to its own callback, so a response is routed by which request made
     * it: image upload, video upload, or the final text and path save.
     */
    private MaterialPresent uploadImgPresent,uploadPresent,uploadVideoPresent;

    /**
     * True when the grid holds a video, false for images; it picks the upload branch in save and
     * decides whether choosing images must first clear the list.
     */
    private boolean isImgVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_editing_now);
        titleBar = initTitle("素材编辑");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event tag follows the material's original type, not any type chosen while
                // editing.
                if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())){
                    EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId()+"","material_detail");
                    finish();
                }else {
                    EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId()+"","material_detail_video");
                    finish();
                }

            }
        });
        // Registered here and unregistered in onDestroy, so the registration spans the activity's
        // lifetime.
        EventBus.getDefault().register(this);
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    /**
     * Current description as edited through the dialog; it can become null if the dialog passes
     * null, which the save check's TextUtils.isEmpty treats as empty.
     */
    private String materialText = "";
    /**
     * Original description kept so save can refuse an unchanged text when no media was picked and
     * reset was not pressed.
     */
    private String materialTextConstant = "";
    /**
     * Set when the picker returns at least one item or reset is pressed, letting save skip the
     * unchanged-text check; nothing sets it back to false.
     */
    private boolean isReset = false;

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Picker cache files are deleted for any key that reaches here, before the key code is
        // checked.
        PictureFileUtils.deleteCacheDirFile(this);
        // Only the back key is consumed (returns true); other keys return false. Unlike the
        // title-bar button, this path also clears the picker cache.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())){
                EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId()+"","material_detail");
                finish();
            }else {
                EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId()+"","material_detail_video");
                finish();
            }
            return true;
        }
        return false;
    }

    private void initView() {
        // Must run before anything reads materialDetailEntity; the title listener set earlier in
        // onCreate reads it only when clicked.
        materialDetailEntity = (MaterialDetailEntity)getIntent().getSerializableExtra("materialDetail");
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
        tv_Msg = (TextView) findViewById(R.id.tv_Msg);
        tv_Msg.setOnClickListener(this);
        tvReset = (TextView) findViewById(R.id.tvReset);
        tvReset.setOnClickListener(this);
        tv_Msg.setText(materialDetailEntity.getGetDetailsResult().getDescription());
        materialText = materialDetailEntity.getGetDetailsResult().getDescription();
        materialTextConstant = materialDetailEntity.getGetDetailsResult().getDescription();

        String dir = Environment.getExternalStorageDirectory() + File.separator + "Qywk/Share/";
        // Any type other than "1" or "2" leaves selectList empty and isImgVideo false.
        if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())) {//素材类型：1图片 2视频
            isImgVideo = false;
            for (int i = 0; i < materialDetailEntity.getGetDetailsResult().getPictureLoadList().size(); i++) {
                LocalMedia ll = new LocalMedia();
                // Each stored relative path gets the image domain prepended, e.g. domain D plus
                // "a.jpg" gives "Da.jpg"; save strips the same prefix back off for kept images.
                ll.setPath(AppPreferenceImplUtil.getImagedomain()+materialDetailEntity.getGetDetailsResult().getPictureLoadList().get(i));
                selectList.add(i,ll);
            }
        }else if ("2".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())){//素材类型：1图片 2视频
            isImgVideo = true;
            LocalMedia ll = new LocalMedia();
            // Only the first stored path is used; save compares against this exact string to
            // detect whether the video was replaced.
            ll.setPath(AppPreferenceImplUtil.getVideoDomain()+materialDetailEntity.getGetDetailsResult().getPictureLoadList().get(0));
            String str = materialDetailEntity.getGetDetailsResult().getPictureLoadList().get(0);
            // The mime type comes from the text after the last dot: "clip.mp4" gives "video/mp4".
            // With no dot, lastIndexOf returns -1 and the whole path is used.
            ll.setPictureType("video/" + str.substring(str.lastIndexOf(".") + 1));
            selectList.add(ll);
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_img);
        // Three columns laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(MaterialEditingNowActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter's add button opens the image/video chooser popup through
        // onAddPicClickListener.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        recyclerView.setAdapter(adapter);

        uploadImgPresent = new MaterialPresent(this,uploadImgView);
        uploadVideoPresent = new MaterialPresent(this,uploadVideoView);
        uploadPresent = new MaterialPresent(this,uploadView);
    }
    /**
     * Builds a full-screen chooser anchored under the grid; each call creates a new window and
     * stores it in mNumWindow so its buttons can dismiss it.
     */
    private void popWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_img_video, null);
        popView.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNumWindow != null) {
                    mNumWindow.dissmiss();
                }
            }
        });
        popView.findViewById(R.id.tv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isImgVideo) {
                    selectList.clear();
                    adapter.setList(selectList);
                    recyclerView.setAdapter(adapter);
                }
                enterImg();
                // Choosing images keeps the current image list, so the picker opens with it
                // preselected; a video entry is cleared first.
                // chooseType feeds materialType in the upload callbacks.
                isImgVideo = false;
                chooseType = "1";
                mNumWindow.dissmiss();
            }
        });
        popView.findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video always starts from an empty list, so the picker opens with nothing
                // preselected and, with its limit of one, at most one video results.
                selectList.clear();
                adapter.setList(selectList);
                recyclerView.setAdapter(adapter);
                enterVideo();
                isImgVideo = true;
                chooseType = "2";
                mNumWindow.dissmiss();
            }

        });
        mNumWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.AnimBottom)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(recyclerView, 0, 0);

    }

    //添加图片
    private void enterImg() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//只选图片
                .theme(R.style.picture_default_style)//主题样式
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(2)// 多选
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .compressGrade(3)// luban压缩档次
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)//系统自带压缩
                .glideOverride(160, 160)// glide 加载宽高
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 传入已选图片
                .recordVideoSecond(10)//录制视频秒数 int
                .forResult(188);//结果回调onActivityResult code

    }
    //添加视频
    private void enterVideo() {
        // Same picker setup as enterImg but for videos and limited to one item; it shares request
        // code 188, so onActivityResult handles both pickers the same way.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())//只选视频
                .theme(R.style.picture_default_style)//主题样式
                .maxSelectNum(1)// 最大选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(2)// 多选
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .compressGrade(3)// luban压缩档次
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)//系统自带压缩
                .glideOverride(160, 160)// glide 加载宽高
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 传入已选视频
                .recordVideoSecond(10)//录制视频秒数 int
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves selectList and isReset untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.i("siziziziz-" + "-" + selectList.size());
                    // A non-empty result counts as a media change, letting save proceed even with
                    // the original text.
                    if (selectList.size() >= 1) {
                        isReset = true;
                    }
                    // The adapter must receive the new list object because the field was
                    // reassigned, not mutated.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    }
    private File imgFile;
    /**
     * urlStr is a field rather than a local because the image upload callback appends the server's
     * returned path to it after onClick has returned.
     */
    private String urlStr = "";
    private String urlVideoStr = "";
    private File videoFile;

    /**
     * Both are recomputed on each save: isChange says whether any image had a compress path,
     * isVideoChange whether the video differs from the original URL.
     */
    private boolean isChange = false,isVideoChange = false;


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_Msg:
                // Opens an edit dialog prefilled with the current text; confirming replaces
                // materialText and the label, cancelling keeps both.
                MaterialDialog dialog = new MaterialDialog(this);
                dialog.setMessage(materialText);
                dialog.setSureOnclickListener(new MaterialDialog.onSureOnclickListener() {
                    @Override
                    public void onSureClick(String refusReason) {
                        // Null and empty both show as an empty label, while materialText still
                        // takes the raw value.
                        if ("".equals(refusReason)||refusReason ==null){
                            tv_Msg.setText("");
                        }else{
                            tv_Msg.setText(refusReason);
                        }

                        materialText = refusReason;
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
                //让对话框可弹出软键盘，并随键盘调整大小
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // Resizes the dialog window for the keyboard and keeps the keyboard hidden when
                // the dialog first appears.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                break;

            case R.id.tvSave:
                // Ignores a quick second tap so one save cannot send two requests.
                if (NoDoubleClickUtil.isDoubleClick()) return;
                // Checks run in order: text required, at least one media item, then, unless
                // isReset, the text must differ from the original.
                if (TextUtils.isEmpty(materialText)) {
                    Toast.makeText(MaterialEditingNowActivity.this, "请填写素材内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectList.size() == 0){
                    Toast.makeText(MaterialEditingNowActivity.this, "请上传素材", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Unless media was picked or reset was pressed, an unchanged text leaves nothing
                // to save.
                if (!isReset){
                    if (TextUtils.equals(materialTextConstant, materialText)){
                        Toast.makeText(this, "您未修改内容，不能保存", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!isImgVideo) {
                    imgBuilder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    // 新选图片上传文件，已有的图片只拼接路径
                    urlStr = "";
                    isChange = false;
                    // New images are uploaded and kept ones are sent as paths. Example: grid
                    // [D+"a.jpg", new "/p/c.jpg", D+"b.jpg"] gives urlStr "a.jpg#b.jpg#" and one
                    // part "attorneyLetter1" named "c.jpg"; part names use the list index, so gaps
                    // in the numbering are normal.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!TextUtils.isEmpty(selectList.get(i).getCompressPath())) {

                            imgFile = new File(selectList.get(i).getCompressPath());
                            RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, imgFile);
                            String name = selectList.get(i).getCompressPath().substring(selectList.get(i).getCompressPath().lastIndexOf("/") + 1);
                            imgBuilder.addFormDataPart("attorneyLetter" + i, name, fileBody);
                            isChange = true;
                        }else {
                            // Removing the image domain restores the stored relative path; every
                            // entry ends with '#', including the last.
                            urlStr+= selectList.get(i).getPath().replace(AppPreferenceImplUtil.getImagedomain(),"")+"#";
                        }
                    }

                    // With no new file, the multipart upload is skipped and the text and kept
                    // paths go in one request with type "1".
                    if (!isChange){
                        Map<String, String> mDataMap = new HashMap<>();
                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
                        //素材id
                        mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                        mDataMap.put("userCollectMaterial", materialText);
                        //图片传1视频传2
                        mDataMap.put("materialType", "1");
                        mDataMap.put("loadPath", urlStr);
                        String requestText = JSON.toJSONString(mDataMap);
                        uploadPresent.uploadImgText(requestText,true);
                        return;
                    }
                    // The credentials go into the same form after the file parts.
                    imgBuilder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                            .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid());

                    RequestBody body = imgBuilder.build();
                    // The save continues in uploadImgView.onSuccess.
                    uploadImgPresent.uploadImg(body,true);

                } else {//上传视频
                    videoBuilder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    // The video counts as unchanged only if its path still equals the URL built in
                    // initView; a picker result has a local path and fails this test.
                    if (selectList.get(0).getPath().equals(AppPreferenceImplUtil.getVideoDomain()+materialDetailEntity.getGetDetailsResult().getPictureLoadList().get(0))) {
                        isVideoChange = false;
                        // Stripping the video domain gives back the stored path used as loadPath.
                        urlVideoStr = selectList.get(0).getPath().replace(AppPreferenceImplUtil.getVideoDomain(),"");
                    }else {
                        isVideoChange = true;
                    }
                    if (!isVideoChange){
                        Map<String, String> mDataMap = new HashMap<>();
                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                        mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
                        //素材id
                        mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                        mDataMap.put("userCollectMaterial", materialText);
                        //图片传1视频传2
                        mDataMap.put("materialType", "2");
                        mDataMap.put("loadPath", urlVideoStr);
                        String requestText = JSON.toJSONString(mDataMap);
                        uploadPresent.uploadImgText(requestText,true);
                        return;
                    }
                    // The picked file is uploaded from getPath, not a compressed copy, under the
                    // part name "video".
                    videoFile = new File(selectList.get(0).getPath());
                    String name = selectList.get(0).getPath().substring(selectList.get(0).getPath().lastIndexOf("/") + 1);
                    RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, videoFile);
                    videoBuilder.addFormDataPart("video", name, fileBody);

                    videoBuilder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                            .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid());
                    RequestBody body = videoBuilder.build();
                    // The save continues in uploadVideoView.onSuccess.
                    uploadVideoPresent.uploadVideo(body,true);
                }
                break;
            case R.id.tvReset:
                // Reset empties text and media and sets isReset, so save then requires both to be
                // filled again but no longer compares the text with the original.
                isReset = true;
                materialText = "";
                tv_Msg.setText("");
                selectList.clear();
                adapter.setList(selectList);
                recyclerView.setAdapter(adapter);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Grid add-button handler; it always opens the chooser popup.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            popWindow();
        }
    };
    /**
     * Second step of an image save with new files: it builds the text request from the current
     * text and chooseType, then sends it through uploadPresent.
     */
    MaterialView uploadImgView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity uploadImgEntity) {
            super.onSuccess(uploadImgEntity);
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
            //素材id
            mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
            mDataMap.put("userCollectMaterial", materialText);
            //图片传1视频传2
            mDataMap.put("materialType", chooseType);
            // The kept paths come first, then the trimmed server data: urlStr "a.jpg#b.jpg#" with
            // returned " c.jpg " gives "a.jpg#b.jpg#c.jpg".
            mDataMap.put("loadPath", urlStr+uploadImgEntity.getData().toString().trim());
            String requestText = JSON.toJSONString(mDataMap);
            uploadPresent.uploadImgText(requestText,true);
        }
        // On a login failure the message is shown, stored login info is cleared and the login
        // screen is opened; this activity is not finished here.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialEditingNowActivity.this, LoginActivity.class);
        }
    };
    /**
     * Final step of every save path; on success it reports the material id the same way as the
     * back paths and closes the screen.
     */
    MaterialView uploadView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity uploadTextEntity) {
            super.onSuccess(uploadTextEntity);
            Toast.makeText(MaterialEditingNowActivity.this,"上传成功", Toast.LENGTH_SHORT).show();
            // The tag again follows the original material type, even if the edit switched between
            // images and video.
            if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())){
                EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId()+"","material_detail");
                finish();
            }else {
                EventBus.getDefault().post(materialDetailEntity.getGetDetailsResult().getMaterialId()+"","material_detail_video");
                finish();
            }
        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialEditingNowActivity.this, LoginActivity.class);
        }
    };
    /**
     * Second step of a video save; it also posts through uploadPresent once the file is uploaded.
     */
    MaterialView uploadVideoView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity uploadVideoEntity) {
            super.onSuccess(uploadVideoEntity);
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
            //素材id
            mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
            mDataMap.put("userCollectMaterial", materialText);
            //图片传1视频传2
            mDataMap.put("materialType", chooseType);
            // loadPath is only the returned path, with no kept paths, since the material holds a
            // single video.
            mDataMap.put("loadPath", uploadVideoEntity.getData().toString().trim());
            String requestText = JSON.toJSONString(mDataMap);
            uploadPresent.uploadImgText(requestText,true);
        }
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialEditingNowActivity.this, LoginActivity.class);
        }
    };
}
