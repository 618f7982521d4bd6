/*
 * Lets the user change an existing material's description and media, then saves the result back to
 * the server. Nothing is built in onCreate: the material arrives as a sticky EventBus event tagged
 * MATERIAL_EDIT, and its handler stores the entity and only then builds the views and presenters.
 * Save takes one of two paths. If no new media was chosen, the existing paths are resent as JSON
 * through uploadPresent. If new media was chosen, the files are first sent as multipart through
 * uploadImgPresent or uploadVideoPresent, whose success callbacks submit the returned path and the
 * text through uploadPresent. A final success, like the back key, returns to the image detail
 * screen when the material type is "1" and to the video detail screen otherwise.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.GridImageAdapter;
import com.lorvora.qywkclient.ui.adapter.GridViewAddImgesAdpter;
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
import org.simple.eventbus.Subscriber;

//素材编辑
//重新选择素材后隐藏原素材的gridview，改用recyclerview显示
public class MaterialEditingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MaterialEditingActivity.class.getSimpleName();
    /**
     * Cap on images passed both to the image picker and to the adapter; the video picker ignores
     * it and allows one item.
     */
    private int maxSelectNum = 9;
    private TextView tvSave, tv_Msg, tvReset;
    /**
     * Media picked in the picker; onActivityResult replaces this list object, so the adapter is
     * handed the new list each time, and enterRecyle and Reset empty it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Shows the material's existing pictures taken from materialDetailEntity; it is rebuilt on
     * Reset after that list is emptied.
     */
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    /**
     * Holds the chooser popup so its own buttons can dismiss it; a new popup replaces it on every
     * popWindow call.
     */
    private CustomPopWindow mNumWindow;
    /**
     * Tag the sender must use when posting the sticky MaterialDetailEntity; onEventMaterialEdit
     * only receives events with this tag.
     */
    public static final String MATERIAL_EDIT = "material_edit";
    private MaterialDetailEntity materialDetailEntity;
    private UITitleBar titleBar;
    private GridView gv_img;
    /**
     * Description that will be sent; Save refuses to run while this is null or empty.
     */
    private String materialText = "";
    private boolean isReset = false;
    /**
     * Each presenter is bound to its own callback: uploadPresent to uploadView for the final JSON
     * submit, uploadImgPresent and uploadVideoPresent to the callbacks that chain into that submit
     * after a file upload.
     */
    private MaterialPresent uploadPresent, uploadVideoPresent, uploadImgPresent;
    private File file;
    /**
     * Content type given to every file part in the multipart bodies.
     */
    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");
    private MultipartBody.Builder builder, imgBuilder;
    private File videoFile;
    /**
     * Media type sent as materialType after a new file upload: "1" for images and "2" for video,
     * set by the chooser buttons.
     */
    private String chooseType;
    /**
     * Becomes true once the user picks images or video in the chooser, which switches Save from
     * resending existing paths to uploading new files.
     */
    private boolean isSelect = false;
    /**
     * Set to false by the image button and true by the video button; Save uses it to choose the
     * multipart layout.
     */
    private boolean isImgVideo;
    private String imgStr = "";
    private int mNum;//保存时后台传过的素材长度
    private String mStr;//保存时后台传过的素材描述
    private List<Map<String, Object>> imgPaths;
    private RecyclerView recyclerView;
    /**
     * The adapter's add tile opens the same image/video chooser as tapping the old grid.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            popWindow();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_editing);
        // Sticky registration delivers an already posted MATERIAL_EDIT event right away, so
        // onEventMaterialEdit runs here and fills materialDetailEntity before the user can act.
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("素材编辑");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // Title back returns to the detail screen that matches the material: type "1" opens the
        // image detail, any other value opens the video detail, with the id passed as a string
        // extra.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())) {
                    Intent intent = new Intent(MaterialEditingActivity.this, MaterialDetailActivity.class);
                    intent.putExtra("MaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                    startActivity(intent);
                    finishActivity(MaterialEditingActivity.this);
                } else {
                    Intent intent = new Intent(MaterialEditingActivity.this, MaterialVideoDetailActivity.class);
                    intent.putExtra("MaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                    startActivity(intent);
                    finishActivity(MaterialEditingActivity.this);
                }
            }
        });
        // Adds this screen to the activity list kept by ExitApplication.
        ExitApplication.getInstance().addActivity(this);
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Gives the hardware back key the same navigation as the title back button; returning true
        // consumes the key, while other keys return false and are not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())) {
                Intent intent = new Intent(MaterialEditingActivity.this, MaterialDetailActivity.class);
                intent.putExtra("MaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                startActivity(intent);
                finishActivity(MaterialEditingActivity.this);
            } else {
                Intent intent = new Intent(MaterialEditingActivity.this, MaterialVideoDetailActivity.class);
                intent.putExtra("MaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                startActivity(intent);
                finishActivity(MaterialEditingActivity.this);
            }
            return true;
        }
        return false;
    }

    /**
     * Runs from onEventMaterialEdit rather than onCreate because it reads materialDetailEntity.
     * Sets up two grids: gv_img shows the old pictures, and the three-column RecyclerView shows
     * new picks and stays hidden until enterRecyle.
     */
    private void initView() {
        tvSave = findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
        tv_Msg = findViewById(R.id.tv_Msg);
        tv_Msg.setOnClickListener(this);
        tvReset = findViewById(R.id.tvReset);
        tvReset.setOnClickListener(this);
        gv_img = findViewById(R.id.gv_img);
        recyclerView = (RecyclerView) findViewById(R.id.rv_img);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter works on the same selectList reference, so clearing the list here also
        // empties the grid once it is rebound.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        // The old description is both displayed and copied into materialText, so a Save with no
        // edits sends the same text and can trigger the unchanged check.
        tv_Msg.setText(materialDetailEntity.getGetDetailsResult().getDescription());
        materialText = materialDetailEntity.getGetDetailsResult().getDescription();
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(materialDetailEntity, this);
        gv_img.setAdapter(gridViewAddImgesAdpter);
        // Any tile, whatever its position, opens the chooser.
        gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                popWindow();
            }
        });
        // Presenters are created here, after the entity exists, because their callbacks read
        // materialDetailEntity.
        uploadPresent = new MaterialPresent(this, uploadView);
        uploadVideoPresent = new MaterialPresent(this, uploadVideoView);
        uploadImgPresent = new MaterialPresent(this, uploadImgView);
    }

    /**
     * Builds a full-screen popup anchored to gv_img. The cancel button only closes it. The image
     * and video buttons clear the previous picks, open the matching picker, and set the flags Save
     * reads later.
     */
    public void popWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_img_video, null);
        view.findViewById(R.id.tv_no_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNumWindow != null) {
                    mNumWindow.dissmiss();
                }
            }
        });
        view.findViewById(R.id.tv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first means the picker starts with an empty preselection, because
                // selectionMedia(selectList) passes the now empty list.
                enterRecyle();
                enterImg();
                isSelect = true;
                isImgVideo = false;
                chooseType = "1";
                mNumWindow.dissmiss();
            }
        });
        view.findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterRecyle();
                enterVideo();
                isSelect = true;
                isImgVideo = true;
                chooseType = "2";
                mNumWindow.dissmiss();
            }
        });

        mNumWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.AnimBottom)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(gv_img, 0, 0);
    }

    /**
     * Swaps the old grid for the RecyclerView and discards any earlier picks. Resetting the
     * adapter makes the emptied list show at once.
     */
    public void enterRecyle() {
        gv_img.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        selectList.clear();
        adapter.setList(selectList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 图片选择
     */
    private void enterImg() {
        // Opens the image gallery for 1 to maxSelectNum images with compression on. Save later
        // reads each item's compressed path, and the result comes back under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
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
                .recordVideoSecond(10)//视频录制时间10s
                .forResult(188);
    }

    /**
     * 视频选择
     */
    private void enterVideo() {
        // Opens the video gallery for exactly one item with request code 188. Save reads the
        // item's original path rather than the compressed one.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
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
                .recordVideoSecond(10)//视频录制时间10s
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, which leaves selectList as enterRecyle left it, that is
        // empty, so Save would then ask for media.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188: {//图片/视频选择结果
                    // The field now points to the picker's returned list, so the adapter must get
                    // this new reference before it is refreshed.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                }
                break;
                default:
                    break;
            }
        }
    }

    //订阅者
    @Subscriber(tag = MATERIAL_EDIT)
    public void onEventMaterialEdit(MaterialDetailEntity materialDetailEntity) {
        // Snapshots the server's picture count and description, which Save compares with the
        // current values to detect "no change". For example, 3 pictures and untouched text gives 3
        // == 3 with equal strings, so Save shows the unchanged toast.
        this.mNum = materialDetailEntity.getGetDetailsResult().getPictureLoadList().size();
        this.mStr = materialDetailEntity.getGetDetailsResult().getDescription();
        this.materialDetailEntity = materialDetailEntity;
        imgPaths = new ArrayList<>();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the sticky registration in onCreate so the destroyed screen gets no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Msg:
                // Edits the description in a dialog seeded with the current text. Confirming
                // stores whatever text comes back, including empty or null, and Save then rejects
                // an empty value.
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.setMessage(materialText);
                dialog.setSureOnclickListener(new MaterialDialog.onSureOnclickListener() {
                    @Override
                    public void onSureClick(String refusReason) {
                        LogUtils.i("refusReason---" + refusReason);
                        // With the check ordered this way, a null reason reaches the else branch
                        // and shows blank text, but it is still stored in materialText below.
                        if (!"".equals(refusReason) && refusReason != null) {
                            tv_Msg.setText(refusReason);
                        } else {
                            tv_Msg.setText("");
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
                // Clears the flags that block input focus so the dialog's field can get the
                // keyboard. The keyboard starts hidden and the window resizes when it opens.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            case R.id.tvSave:
                // Taps that come too quickly after the last one are dropped so that two uploads
                // are not started.
                if (NoDoubleClickUtil.isDoubleClick()) {//防止双击
                    break;
                } else {
                    if (!TextUtils.isEmpty(materialText)) {
                        // No new media was chosen, so the save reuses the material's existing
                        // media paths.
                        if (!isSelect) {//修改原来
                            // An empty picture list is treated as having no media; after Reset
                            // this branch always asks for an upload.
                            if (materialDetailEntity.getGetDetailsResult().getPictureLoadList().size() != 0) {
                                // Both the count and the text must match the snapshot for the save
                                // to be refused; changing either one lets it through.
                                if (mNum == materialDetailEntity.getGetDetailsResult().getPictureLoadList().size() && mStr.equals(materialText)) {
                                    Toast.makeText(MaterialEditingActivity.this, "您未修改内容，不能保存", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MaterialEditingActivity.this, "上传（之前）", Toast.LENGTH_SHORT).show();
                                    // For images, the paths are joined with "#" and a trailing "#"
                                    // is kept, so [a, b] becomes "a#b#". imgStr is cleared first
                                    // so repeated saves don't add to the earlier result.
                                    if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())) {
                                        imgStr = "";
                                        for (int i = 0; i < materialDetailEntity.getGetDetailsResult().getPictureLoadList().size(); i++) {
                                            imgStr += materialDetailEntity.getGetDetailsResult().getPictureLoadList().get(i) + "#";
                                        }
                                        Map<String, String> mDataMap = new HashMap<>();
                                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                        mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
                                        mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                                        mDataMap.put("userCollectMaterial", materialText); //用户素材
                                        mDataMap.put("materialType", "1");//媒体类型 1-图片 2-视频
                                        mDataMap.put("loadPath", imgStr);//上传素材，多个路径以#分隔
                                        String s = JSON.toJSONString(mDataMap);
                                        // The map is sent as one JSON string, and the reply
                                        // arrives in uploadView.
                                        uploadPresent.uploadImgText(s, true);
                                    } else {
                                        Map<String, String> mDataMap = new HashMap<>();
                                        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                                        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                                        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                                        mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
                                        mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                                        mDataMap.put("userCollectMaterial", materialText); //用户素材
                                        mDataMap.put("materialType", "2");//媒体类型 1-图片 2-视频
                                        // For video, the material's existing loadPath is sent back
                                        // unchanged as type "2".
                                        mDataMap.put("loadPath", materialDetailEntity.getGetDetailsResult().getLoadPath());
                                        String s = JSON.toJSONString(mDataMap);
                                        uploadPresent.uploadImgText(s, true);
                                    }
                                }
                            } else {
                                Toast.makeText(MaterialEditingActivity.this, "请上传素材（之前）", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // New picks are uploaded as multipart first; the presenter's callback
                            // then submits the returned path.
                            if (selectList.size() != 0) {//图片,视频上传
                                if (!isImgVideo) {
                                    // Each compressed image becomes its own part named
                                    // attorneyLetter0, attorneyLetter1 and so on. The file name is
                                    // the text after the last "/", for example "/a/b/c.jpg" gives
                                    // "c.jpg".
                                    imgBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                                    for (int i = 0; i < selectList.size(); i++) {
                                        file = new File(selectList.get(i).getCompressPath());
                                        RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, file);
                                        String wxImgName = selectList.get(i).getCompressPath().substring(selectList.get(i).getCompressPath().lastIndexOf("/") + 1);
                                        imgBuilder.addFormDataPart("attorneyLetter" + i, wxImgName, fileBody);
                                    }
                                    // The user id and token go along as plain form fields in the
                                    // same multipart body.
                                    imgBuilder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                                            .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid());
                                    RequestBody body = imgBuilder.build();
                                    uploadImgPresent.uploadImg(body, true);
                                } else {
                                    // Only the first pick is sent, as a part named "video", using
                                    // the original path.
                                    builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                                    videoFile = new File(selectList.get(0).getPath());
                                    String wxImgName = selectList.get(0).getPath().substring(selectList.get(0).getPath().lastIndexOf("/") + 1);
                                    RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, videoFile);
                                    builder.addFormDataPart("video", wxImgName, fileBody);
                                    builder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                                            .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid());
                                    RequestBody body = builder.build();
                                    uploadVideoPresent.uploadVideo(body, true);
                                }
                            } else {
                                Toast.makeText(MaterialEditingActivity.this, "请上传素材（之后）", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        Toast.makeText(MaterialEditingActivity.this, "请填写素材内容", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tvReset:
                // Clears the text and both media sets. isSelect is left as it was, so the next
                // Save still takes whichever branch the last chooser pick set.
                isReset = true;
                materialText = "";
                tv_Msg.setText("");
                // Calling removeAll with the list itself empties the entity's picture list in
                // place. The old grid is then rebuilt on the now empty list, and mNum keeps the
                // original count.
                materialDetailEntity.getGetDetailsResult().getPictureLoadList().removeAll(materialDetailEntity.getGetDetailsResult().getPictureLoadList());
                gridViewAddImgesAdpter = new GridViewAddImgesAdpter(materialDetailEntity, this);
                gv_img.setAdapter(gridViewAddImgesAdpter);
                selectList.clear();
                adapter.setList(selectList);
                recyclerView.setAdapter(adapter);
                break;
            default:
                break;
        }
    }

    //上传之后回调
    MaterialView uploadView = new MaterialView() {
        // Errors are left entirely to the MaterialView base behavior; the screen stays open.
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            // The final save succeeded, so the user goes back to the detail screen that matches
            // the material type, as with the back key.
            super.onSuccess(data);
            Toast.makeText(MaterialEditingActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
            if ("1".equals(materialDetailEntity.getGetDetailsResult().getMaterialType())) {
                Intent intent = new Intent(MaterialEditingActivity.this, MaterialDetailActivity.class);
                intent.putExtra("MaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                startActivity(intent);
                finishActivity(MaterialEditingActivity.this);
            } else {
                Intent intent = new Intent(MaterialEditingActivity.this, MaterialVideoDetailActivity.class);
                intent.putExtra("MaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
                startActivity(intent);
                finishActivity(MaterialEditingActivity.this);
            }
        }

        @Override
        public void onLoginFail(String errorMsg) {
            // A rejected login shows the server message, clears the stored login, and opens the
            // login screen.
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialEditingActivity.this, LoginActivity.class);
        }
    };

    //上传视频
    MaterialView uploadVideoView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            // File upload errors go only to the base behavior, and no JSON submit follows.
            super.onError(errorMsg);

        }

        @Override
        public void onSuccess(ResponseEntity data) {
            // The video upload returned the stored file location in data.getData(). Its trimmed
            // text becomes loadPath for the JSON submit, whose result arrives in uploadView.
            super.onSuccess(data);
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
            mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
            mDataMap.put("userCollectMaterial", materialText); //用户素材
            mDataMap.put("materialType", chooseType);//媒体类型 1-图片 2-视频
            mDataMap.put("loadPath", data.getData().toString().trim());//上传素材
            String s = JSON.toJSONString(mDataMap);
            uploadPresent.uploadImgText(s, true);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialEditingActivity.this, LoginActivity.class);
        }
    };

    /**
     * Callback for the multipart image upload; its success sends the JSON submit the same way the
     * video callback does.
     */
    MaterialView uploadImgView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onSuccess(ResponseEntity data) {
            // The server's returned path string, trimmed, is sent as loadPath with chooseType "1";
            // uploadView then handles the final reply.
            super.onSuccess(data);
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", materialDetailEntity.getGetDetailsResult().getQywkBrandId() + "");
            mDataMap.put("qywkMaterialId", materialDetailEntity.getGetDetailsResult().getMaterialId() + "");
            mDataMap.put("userCollectMaterial", materialText); //用户素材
            mDataMap.put("materialType", chooseType);//媒体类型 1-图片 2-视频
            mDataMap.put("loadPath", data.getData().toString().trim());//上传素材
            String s = JSON.toJSONString(mDataMap);
            uploadPresent.uploadImgText(s, true);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            // Same login-failure handling as the other callbacks: the message is shown, the stored
            // login is cleared, and the login screen opens.
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialEditingActivity.this, LoginActivity.class);
        }
    };
}
