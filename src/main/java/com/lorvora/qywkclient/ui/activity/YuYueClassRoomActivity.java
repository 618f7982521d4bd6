/*
 * Runs a group chat room for one course, which arrives as the "classroom" intent extra. On start
 * it requests the contribution ranking and the course detail. Only a successful detail reply
 * triggers the history query, whose text, image and voice entries become MyMessage bubbles, with
 * voice files fetched in the background to local storage. Text is inserted directly, while voice
 * and images are uploaded first and the returned path is then inserted; each insert reply adds a
 * bubble at the adapter's start. Each presenter reports to its own GeneralView or MaterialView
 * object, and every one of them handles a login failure by clearing stored login data and opening
 * LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.CurriculumDetailEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.ui.entity.DefaultUser;
import com.lorvora.qywkclient.ui.entity.InfluenceEntity;
import com.lorvora.qywkclient.ui.entity.InfluenceListEntity;
import com.lorvora.qywkclient.ui.entity.InsertMessageEntity;
import com.lorvora.qywkclient.ui.entity.MyMessage;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SelectMessageEntity;
import com.lorvora.qywkclient.ui.entity.SelectMessageListEntity;
import com.lorvora.qywkclient.ui.fragment.ChatInputFragment;
import com.lorvora.qywkclient.ui.fragment.OtherMsgFragment;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.ui.widget.chatinput.ChatInput;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.chatinput.AudioRecordButton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群聊
 */
public class YuYueClassRoomActivity extends BaseActivity {

    private static final String TAG = "YuYueClassRoomActivity";
    /**
     * Content type for every file part uploaded here: the recorded voice file in uploadVoice and
     * each picked image in onActivityResult.
     */
    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");

    private UITitleBar titleBar;

    private ImageView ivHeade;
    private TextView tvName;
    private TextView tvTime;
    private Button btnFoucs;
    /**
     * Chat input bar. Besides sending, its on-screen bounds decide in dispatchTouchEvent whether a
     * touch closes its photo panel.
     */
    private ChatInput mInput;
    private LinearLayout lineAttention;
    private ImageView ivX;

    //删除消息
    private CollegePresent delMessagePresent;
    /**
     * One popup per deletable message kind. Each field is assigned when its popup is built on
     * long-press, and that popup's own cancel and confirm buttons read it at click time to dismiss
     * it.
     */
    private CustomPopWindow delWindow;
    private CustomPopWindow delImgWindow;
    private CustomPopWindow delVoiceWindow;

    //贡献榜
    private CollegePresent influenceListPresent;
    /**
     * Container of the top-three contribution strip. It is hidden when the ranking list comes back
     * empty, and a click on it opens InfluenceRankingsActivity.
     */
    private LinearLayout lineInfluence;
    private TextView tvOneName, tvOneNum, tvTwoName, tvTwoNum, tvThreeName, tvThreeNum;
    private ImageView ivOne, ivTwo, ivThree;
    private LinearLayout llInfOne, llInfTwo, llInfThree;

    //布局输入框高度
    private int inputHeight;

    //消息
    private MessageList messageList;
    /**
     * Holds the bubbles. History is appended with addToEnd, while each confirmed send goes in with
     * addToStart.
     */
    private MsgListAdapter<MyMessage> mAdapter;
    /**
     * Last history page as handed to the adapter, already reversed.
     */
    private List<MyMessage> mData;

    /**
     * Both multipart builders are replaced with fresh ones for every voice upload and every image
     * pick, so parts from an earlier request never carry over.
     */
    private MultipartBody.Builder builder;
    private MultipartBody.Builder imgBuilder;
    /**
     * Course read from the "classroom" extra. Its id keys every request on this screen, so it must
     * be set before initView runs.
     */
    private CurriculumListEntity curriculum;
    /**
     * Pictures chosen in the picker. The list is cleared before each gallery opening, handed to
     * the picker as the preselection, then replaced by the picker's result in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    //获取课程
    private CollegePresent getCurriculumPresent;
    /**
     * Latest course detail reply, stored on success.
     */
    private CurriculumDetailEntity curriculumData;
    //查询消息
    private CollegePresent selectMessagePresent;
    //插入消息
    private CollegePresent insertMessagePresent;
    //上传语音
    private CollegePresent uploadAudioPresent;
    /**
     * Local path of the last recording. insertView reads it when a voice insert reply arrives, so
     * the sent bubble plays the local file rather than a downloaded copy.
     */
    private String voicePath;
    /**
     * Rounded-up length of the last recording in whole seconds. It is sent as messageTime and
     * reused as the sent bubble's duration.
     */
    private Long voiceSeconds;
    //上传图片
    private MaterialPresent uploadImgPresent;

    /**
     * Sets up the window, reads the course from the intent and builds the screen. A missing
     * "classroom" extra leaves curriculum null, and the getTitle call then throws
     * NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above, both system bars are made translucent so the layout can draw under
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_yu_yue_class_room);
        curriculum = (CurriculumListEntity) getIntent().getSerializableExtra("classroom");
        titleBar = initTitle(curriculum.getTitle());
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        // initView must come after curriculum is read, because it starts requests that use its id.
        initView();
    }

    /**
     * Closes the keyboard and the photo panel when the user presses outside them. Only ACTION_DOWN
     * runs these checks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.i("touch---dispatchTouchEvent--" + ev.toString());
        // On a press, the soft keyboard is hidden if an EditText has focus and the press is
        // outside it. The input's photo panel is closed if the press is outside the whole input
        // bar. The event then continues through the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            if (isColseHideInput(ev)) {
                mInput.closePhotoLayout();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other actions go straight to the window's views and fall back to onTouchEvent when none
        // consumes them, the same path the framework's Activity dispatch takes.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the event lies outside its rectangle from
     * getLocationInWindow. A null or non-EditText view returns false, so the keyboard is left
     * alone.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside: with left 0 and
            // width 300, x = 300 returns true and the keyboard is hidden.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the event falls outside mInput's window rectangle, computed the same way
     * as in isShouldHideInput. Points on the edges also count as outside.
     */
    public boolean isColseHideInput(MotionEvent event) {
        boolean isTouchThisRect;
        LogUtils.i("inputxxxxx---" + mInput.getX() + "----" + mInput.getY());
        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        mInput.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + mInput.getHeight();
        int right = left + mInput.getWidth();
        float eventX = event.getX();
        float eventY = event.getY();
        if (eventX > left && eventX < right
                && eventY > top && eventY < bottom) {
            // 点击的是输入框区域
            isTouchThisRect = true;
        } else {
            isTouchThisRect = false;
        }
        if (!isTouchThisRect) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds views, wires the banner listeners, requests the ranking, builds the input bar and the
     * list, creates one presenter per request kind, then starts the course detail request. The
     * presenters must exist before initCurriculumData, which calls getCurriculumPresent.
     */
    private void initView() {
        messageList = (MessageList) findViewById(R.id.msg_list);
        // Each string matches a view field declared above; messageList is looked up by id
        // separately.
        UIIocView.findView(this, "ivHeade", "tvName", "tvTime", "btnFoucs", "mInput", "lineAttention", "ivX",
                "tvOneName", "tvOneNum", "tvTwoName", "tvTwoNum", "tvThreeName", "tvThreeNum", "ivOne", "ivTwo", "ivThree",
                "lineInfluence", "llInfOne", "llInfTwo", "llInfThree");
        ivX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon hides the attention banner for this screen instance only.
                lineAttention.setVisibility(View.GONE);
            }
        });

        //贡献榜跳转
        lineInfluence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ranking screen receives the course id under "cId".
                Intent intent = new Intent(YuYueClassRoomActivity.this, InfluenceRankingsActivity.class);
                intent.putExtra("cId", curriculum.getId());
                startActivity(intent);
            }
        });

        //贡献榜
        initInfluence();
        //初始化输入框
        initInput();
        //初始化消息列表
        initMsg();
        //消息接口
        getCurriculumPresent = new CollegePresent(YuYueClassRoomActivity.this, curriculumDetailView);
        // Each presenter gets its own callback object declared further down, so a reply lands in
        // the view whose success method matches that request kind.
        selectMessagePresent = new CollegePresent(YuYueClassRoomActivity.this, msgView);
        insertMessagePresent = new CollegePresent(YuYueClassRoomActivity.this, insertView);
        uploadAudioPresent = new CollegePresent(YuYueClassRoomActivity.this, uploadAudioView);
        uploadImgPresent = new MaterialPresent(YuYueClassRoomActivity.this, uploadImgView);
        delMessagePresent = new CollegePresent(YuYueClassRoomActivity.this, delView);
        //初始化课程信息
        initCurriculumData();
        //获取输入框高度
        ViewTreeObserver vto = mInput.getViewTreeObserver();
        // Waits for the first layout pass so mInput has a real height, then records it in
        // inputHeight.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the height is captured a single time
                // rather than on every later layout.
                mInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //此处获取高度已加上padding值
                inputHeight = mInput.getHeight();
            }
        });
    }

    //查询贡献榜
    private void initInfluence() {
        // Sends userId, tokenId and the course id as JSON; the reply reaches
        // influenceView.onInfluenceSuccess.
        influenceListPresent = new CollegePresent(YuYueClassRoomActivity.this, influenceView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserCurriculumId", curriculum.getId());
        String requestText = JSON.toJSONString(mDataMap);
        influenceListPresent.influenceList(requestText);
    }

    //初始化输入框
    private void initInput() {
        // Configures the input bar with two picker entry points plus voice, text and the history
        // dialog. initFuncListener is then called on the fragment returned by initViewPage.
        ChatInputFragment fm = mInput.initViewPage(getSupportFragmentManager(), new ChatInputFragment.PrepareFunc() {
            @Override
            public void prepareFunc1(ChatInput chatInput) {
                // Cleared so the gallery opens with no preselection and the result holds only this
                // pick.
                selectList.clear();
                // Opens a gallery pick of 1 to 9 compressed images, with no camera button and no
                // gifs. The result comes back to onActivityResult with request code 188.
                PictureSelector.create(YuYueClassRoomActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .selectionMode(2)// 选择模式
                        .previewImage(false)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .compressGrade(3)// luban压缩档次
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressMode(1)// 压缩模式
                        .glideOverride(160, 160)// int glide加载宽高
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                        .recordVideoSecond(10)//视频秒数录制 int
                        .forResult(188);
            }

            @Override
            public void prepareFunc2(ChatInput chatInput) {
                // Camera capture shares request code 188, so onActivityResult treats it as a
                // selection read through the compressed path.
                PictureSelector.create(YuYueClassRoomActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .compressGrade(3)// luban压缩档次
                        .compress(true)// 是否压缩 true or false
                        .compressMode(1)// 压缩模式
                        .forResult(188); //结果回调onActivityResult code
            }
        });
        fm.initFuncListener();
        //发送语音
        mInput.initAudioFinishRecorder(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // Kept in fields because the voice bubble is built later in insertView, after both
                // the upload and the insert succeed.
                voicePath = filePath;
                // Adding 0.5 before Math.round rounds up. For example, 3.2 s gives round(3.7) = 4,
                // and an exact 3.0 s gives round(3.5) = 4 as well.
                voiceSeconds = Math.round(seconds + 0.5);
                LogUtils.i("chatmp3----" + filePath + "-------" + Math.round(seconds + 0.5));
                // Starts the chain: uploadVoice, then uploadAudioView.onSuccess, then insertVoice,
                // then insertView.onInsertMessageSuccess.
                uploadVoice(filePath);
            }
        });
        //发送文字
        mInput.setOnSendClickListener(new ChatInput.OnSendClickListener() {
            @Override
            public void onSendClickListener(String text) {
                LogUtils.i("chattext----" + text);
                // Text needs no upload; the insert reply adds the bubble.
                insertText(text);
            }
        });
        //查询更多消息
        mInput.setOnMsgClickListener(new ChatInput.OnMsgClickListener() {
            @Override
            public void onMsgClickListener() {
                // Opens a dialog fragment built with the course id and shown under the tag
                // "CHATMSG".
                OtherMsgFragment othetr = new OtherMsgFragment(curriculum.getId());
                othetr.show(getSupportFragmentManager(), "CHATMSG");
            }
        });
        mInput.setmActivity(this);
    }

    //上传语音
    private void uploadVoice(String filePath) {
        // Takes the name after the last slash for the form part: "/x/rec/a1.mp3" gives "a1.mp3". A
        // path with no slash gives lastIndexOf -1 plus 1 = 0, so the whole string is used.
        String sub = filePath.substring(filePath.lastIndexOf("/") + 1);
        LogUtils.i("filePath0000---" + sub);
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, file);
        // The file goes in the "voice" part, followed by the user and credential fields.
        builder.addFormDataPart("voice", sub, fileBody);
        builder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid())
                .addFormDataPart("token", "YOUR_UPLOAD_TOKEN");
        RequestBody body = builder.build();
        // uploadAudioView treats the reply's data as the stored path of the uploaded file.
        uploadAudioPresent.uploadAudio(body);
    }

    //删除消息
    private void delMsg(String id) {
        // Asks the server to delete one message by its server id. delView does nothing more on
        // success, because the bubble was already removed locally.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("id", id);
        String requestText = JSON.toJSONString(mDataMap);
        delMessagePresent.deleteMessage(requestText);
    }

    //插入信息接口
    private void insertText(String text) {
        // All three insert methods send the same sender and course fields and differ in message
        // and messageType: "1" for text, "2" for image, "3" for voice.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserName", AppPreferenceImplUtil.getLiveName());
        mDataMap.put("userHeadImage", AppPreferenceImplUtil.getLiveHeadeImage());
        mDataMap.put("qywkCurriculumUserTypeId", "2");
        mDataMap.put("qywkCurriculumId", curriculum.getId());
        // Here message is the raw text the user typed.
        mDataMap.put("message", text);
        mDataMap.put("messageType", "1");
        String requestText = JSON.toJSONString(mDataMap);
        insertMessagePresent.insertMessage(requestText);
    }

    //插入信息接口
    private void insertVoice(String path) {
        // Here message carries the upload path returned by the server.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserName", AppPreferenceImplUtil.getLiveName());
        mDataMap.put("userHeadImage", AppPreferenceImplUtil.getLiveHeadeImage());
        mDataMap.put("qywkCurriculumUserTypeId", "2");
        mDataMap.put("qywkCurriculumId", curriculum.getId());
        mDataMap.put("message", path);
        // The duration in whole seconds is sent as text; the history conversion later reads it
        // back with Long.parseLong.
        mDataMap.put("messageTime", String.valueOf(voiceSeconds));
        mDataMap.put("messageType", "3");
        String requestText = JSON.toJSONString(mDataMap);
        insertMessagePresent.insertMessage(requestText);
    }

    //插入图片信息接口
    private void insertImg(String path) {
        // Called once per returned image path, so a multi-image pick becomes several separate
        // messages.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserName", AppPreferenceImplUtil.getLiveName());
        mDataMap.put("userHeadImage", AppPreferenceImplUtil.getLiveHeadeImage());
        mDataMap.put("qywkCurriculumUserTypeId", "2");
        mDataMap.put("qywkCurriculumId", curriculum.getId());
        mDataMap.put("message", path);
        mDataMap.put("messageType", "2");
        String requestText = JSON.toJSONString(mDataMap);
        insertMessagePresent.insertMessage(requestText);
    }

    //初始化消息列表
    private void initMsg() {
        // Sets up the list: sender and receiver names are hidden, a Glide image loader handles
        // avatars and pictures, and the click handlers are attached.
        messageList.setShowSenderDisplayName(false);
        messageList.setShowReceiverDisplayName(false);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        RequestOptions options = new RequestOptions();
        // Avatars use fitCenter and fall back to yybc_b when loading fails.
        options.error(R.mipmap.yybc_b).fitCenter();
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                Glide.with(YuYueClassRoomActivity.this).asBitmap().
                        load(string).
                        apply(options).into(avatarImageView);
            }

            @Override
            public void loadImage(ImageView imageView, String string) {
                RequestOptions options = new RequestOptions();
                // Chat pictures get their own options, capped at 600 by 600 pixels, with the same
                // fallback image.
                options.error(R.mipmap.yybc_b).override(600, 600);
                Glide.with(YuYueClassRoomActivity.this).asBitmap().
                        load(string).
                        apply(options).into(imageView);
            }

        };
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        // The adapter is attached before any data arrives; history and sent messages are added
        // later from the callbacks.
        mAdapter = new MsgListAdapter<MyMessage>("0", holdersConfig, imageLoader);
        messageList.setAdapter(mAdapter);
        adapterClick();
    }

    //消息列表点击事件
    private void adapterClick() {
        //点击
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            // Video bubbles that have a path open VideoActivity, and image bubbles open the
            // picker's full-screen preview.
            @Override
            public void onMessageClick(MyMessage message) {
                LogUtils.i("chufa-------1");
                if (message.getType() == IMessage.MessageType.RECEIVE_VIDEO.ordinal() || message.getType() == IMessage.MessageType.SEND_VIDEO.ordinal()) {
                    if (!TextUtils.isEmpty(message.getMediaFilePath())) {
                        Intent intent = new Intent(YuYueClassRoomActivity.this, VideoActivity.class);
                        intent.putExtra("VIDEO_PATH", message.getMediaFilePath());
                        startActivity(intent);
                    }
                }
                if (message.getType() == IMessage.MessageType.RECEIVE_VOICE.ordinal()) {
                } else if (message.getType() == IMessage.MessageType.SEND_VOICE.ordinal()) {
                }
                // The preview takes a LocalMedia list. One item is built with both path and
                // compressed path set to the bubble's media path, and shown at index 0.
                if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal() || message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    LogUtils.i("2323232323----" + message.getMediaFilePath());
                    List<LocalMedia> sel = new ArrayList<>();
                    LocalMedia ll = new LocalMedia();
                    ll.setPath(message.getMediaFilePath());
                    ll.setCompressPath(message.getMediaFilePath());
                    sel.add(ll);
                    PictureSelector.create(YuYueClassRoomActivity.this).externalPicturePreview(0, sel);
                }
                if (message.getType() == IMessage.MessageType.RECEIVE_TEXT.ordinal()) {
                } else if (message.getType() == IMessage.MessageType.SEND_TEXT.ordinal()) {
                }
            }
        });
        //长按
        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MyMessage>() {
            // Only messages sent by this user (SEND_TEXT, SEND_IMAGE, SEND_VOICE) get a delete
            // popup; received ones ignore a long-press. The three branches inflate the same layout
            // and differ only in which window field they use.
            @Override
            public void onMessageLongClick(final MyMessage message) {
                LogUtils.i("dfdfdff---" + message.getType());
                LogUtils.i("msgsgfdgg---" + message.getmId());
                if (message.getType() == IMessage.MessageType.SEND_TEXT.ordinal()) {
                    View atView = LayoutInflater.from(YuYueClassRoomActivity.this).inflate(R.layout.layout_popwindow_college_msg, null);
                    atView.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delWindow.dissmiss();
                        }
                    });
                    atView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bubble is removed by its local msgId before the server call,
                            // which uses the server id mId. The list has already changed whatever
                            // the server later answers.
                            mAdapter.deleteById(message.getMsgId());
                            delMsg(message.getmId());
                            delWindow.dissmiss();
                        }
                    });
                    // Builds a full-screen, focusable popup shown below the title bar; touches
                    // outside it dismiss it.
                    delWindow = new CustomPopWindow.PopupWindowBuilder(YuYueClassRoomActivity.this)
                            .setView(atView)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(titleBar, 0, 0);
                } else if (message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    View atView = LayoutInflater.from(YuYueClassRoomActivity.this).inflate(R.layout.layout_popwindow_college_msg, null);
                    atView.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delImgWindow.dissmiss();
                        }
                    });
                    atView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapter.deleteById(message.getMsgId());
                            delMsg(message.getmId());
                            delImgWindow.dissmiss();
                        }
                    });
                    delImgWindow = new CustomPopWindow.PopupWindowBuilder(YuYueClassRoomActivity.this)
                            .setView(atView)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(titleBar, 0, 0);
                } else if (message.getType() == IMessage.MessageType.SEND_VOICE.ordinal()) {
                    View atView = LayoutInflater.from(YuYueClassRoomActivity.this).inflate(R.layout.layout_popwindow_college_msg, null);
                    atView.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delVoiceWindow.dissmiss();
                        }
                    });
                    atView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapter.deleteById(message.getMsgId());
                            delMsg(message.getmId());
                            delVoiceWindow.dissmiss();
                        }
                    });
                    delVoiceWindow = new CustomPopWindow.PopupWindowBuilder(YuYueClassRoomActivity.this)
                            .setView(atView)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                            .setAnimationStyle(R.style.AnimBottom)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(titleBar, 0, 0);
                }

            }
        });
        //消息区
        mAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<MyMessage>() {
            // Tapping a status view closes the keyboard and clears input focus.
            @Override
            public void onStatusViewClick(MyMessage message) {
                mInput.closeKeyBoardAndLoseFocus();
                LogUtils.i("chufa-------3");
            }
        });
    }

    /****
     * 获取课程详情
     */
    private void initCurriculumData() {
        // Requests the course detail by id. A successful reply fills the header and only then
        // starts the history request.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("id", curriculum.getId());
        String requestText = JSON.toJSONString(mDataMap);
        getCurriculumPresent.getCurriculum(requestText);
    }

    //获取消息列表
    private void initMsgData() {
        // Requests this course's message history with id "0"; the reply goes to msgView.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkCurriculumId", curriculum.getId());
        mDataMap.put("id", "0");
        String requestText = JSON.toJSONString(mDataMap);
        selectMessagePresent.selectMessage(requestText);
    }

    //获取课程详情
    GeneralView curriculumDetailView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // Every callback object here handles a login failure the same way: it shows the error,
        // wipes the stored login and opens LoginActivity.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YuYueClassRoomActivity.this, LoginActivity.class);
        }

        @Override
        public void onGetCurriculumSuccess(final CurriculumDetailEntity data) {
            super.onGetCurriculumSuccess(data);
            // The detail is kept for later use, while the header views are filled straight from
            // data.
            curriculumData = data;
            //头像
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .error(R.mipmap.yybc_b);
            // The avatar URL is the stored image domain plus the room's head image. It is drawn as
            // a circle through RoundedBitmapDrawable, and a failed load shows yybc_b.
            Glide.with(YuYueClassRoomActivity.this).asBitmap().
                    load(AppPreferenceImplUtil.getImagedomain() + data.getUserCollegeRoom().getHeadImage()).
                    apply(options).
                    into(new BitmapImageViewTarget(ivHeade) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivHeade.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            tvName.setText(data.getUserCollegeRoom().getName());
            // createTime arrives as text and is parsed to a long. A non-numeric value throws
            // NumberFormatException before history is requested.
            tvTime.setText(AppUtils.Millis2StringFull(Long.parseLong(data.getUserCollegeRoom().getCreateTime())));
            // History waits for this success, so if the detail request fails the message list
            // stays empty.
            initMsgData();
        }
    };

    //查询消息接口
    GeneralView msgView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YuYueClassRoomActivity.this, LoginActivity.class);
        }

        // Converts each server entry into a MyMessage by messageType. Type "1" becomes text, "2"
        // an image with imageDomain prefixed, and "3" a voice bubble pointing at a local mp3.
        // Entries of any other type are skipped.
        @Override
        public void onSelectMessageEntitySuccess(SelectMessageEntity data) {
            super.onSelectMessageEntitySuccess(data);
            List<MyMessage> list = new ArrayList<>();
            for (int i = 0; i < data.getMessageList().size(); i++) {
                if ("1".equals(data.getMessageList().get(i).getMessageType())) {
                    // An entry counts as sent when its qywkUserId equals the stored user id. Sent
                    // entries get a SEND_ type and a DefaultUser with id "1"; others get RECEIVE_
                    // and "0".
                    if (AppPreferenceImplUtil.getUserId().equals(data.getMessageList().get(i).getQywkUserId())) {
                        MyMessage message = new MyMessage(data.getMessageList().get(i).getMessage(), IMessage.MessageType.SEND_TEXT.ordinal());
                        message.setmId(data.getMessageList().get(i).getId());
                        message.setUserInfo(new DefaultUser("1", data.getMessageList().get(i).getQywkUserName(), data.getImageDomain() + data.getMessageList().get(i).getUserHeadImage()));
                        list.add(message);
                    } else {
                        MyMessage message = new MyMessage(data.getMessageList().get(i).getMessage(), IMessage.MessageType.RECEIVE_TEXT.ordinal());
                        message.setmId(data.getMessageList().get(i).getId());
                        message.setUserInfo(new DefaultUser("0", data.getMessageList().get(i).getQywkUserName(), data.getImageDomain() + data.getMessageList().get(i).getUserHeadImage()));
                        list.add(message);
                    }
                } else if ("2".equals(data.getMessageList().get(i).getMessageType())) {
                    if (AppPreferenceImplUtil.getUserId().equals(data.getMessageList().get(i).getQywkUserId())) {
                        MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                        message.setmId(data.getMessageList().get(i).getId());
                        message.setUserInfo(new DefaultUser("1", data.getMessageList().get(i).getQywkUserName(), data.getImageDomain() + data.getMessageList().get(i).getUserHeadImage()));
                        // The image path is the reply's imageDomain joined to the stored relative
                        // path.
                        message.setMediaFilePath(data.getImageDomain() + data.getMessageList().get(i).getMessage());
                        list.add(message);
                    } else {
                        MyMessage message = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                        message.setmId(data.getMessageList().get(i).getId());
                        message.setUserInfo(new DefaultUser("0", data.getMessageList().get(i).getQywkUserName(), data.getImageDomain() + data.getMessageList().get(i).getUserHeadImage()));
                        message.setMediaFilePath(data.getImageDomain() + data.getMessageList().get(i).getMessage());
                        list.add(message);
                    }
                } else if ("3".equals(data.getMessageList().get(i).getMessageType())) {
                    //下载文件
                    downloadVoice(data.getAudioDomain(), data.getMessageList().get(i));
                    // The bubble points to <external storage>/Qywk/Voice/<message id>.mp3, the
                    // same name doVideo writes. The download runs in the background, so the file
                    // may not exist yet when the bubble first shows.
                    String dirName = Environment.getExternalStorageDirectory().getPath() + "/Qywk/Voice/";
                    String fileName = dirName + data.getMessageList().get(i).getId() + ".mp3";
                    if (AppPreferenceImplUtil.getUserId().equals(data.getMessageList().get(i).getQywkUserId())) {
                        MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_VOICE.ordinal());
                        message.setmId(data.getMessageList().get(i).getId());
                        message.setUserInfo(new DefaultUser("1", data.getMessageList().get(i).getQywkUserName(), data.getImageDomain() + data.getMessageList().get(i).getUserHeadImage()));
                        message.setMediaFilePath(fileName);
                        // messageTime must be numeric: Long.parseLong throws on null or text, and
                        // that stops the whole conversion.
                        message.setDuration(Long.parseLong(data.getMessageList().get(i).getMessageTime()));
                        list.add(message);
                    } else {
                        MyMessage message = new MyMessage(null, IMessage.MessageType.RECEIVE_VOICE.ordinal());
                        message.setmId(data.getMessageList().get(i).getId());
                        message.setUserInfo(new DefaultUser("0", data.getMessageList().get(i).getQywkUserName(), data.getImageDomain() + data.getMessageList().get(i).getUserHeadImage()));
                        message.setMediaFilePath(fileName);
                        message.setDuration(Long.parseLong(data.getMessageList().get(i).getMessageTime()));
                        list.add(message);
                    }
                }
            }
            // The built list is reversed and then appended with addToEnd, so entries A, B, C from
            // the reply reach the adapter as C, B, A. New sends enter the same adapter through
            // addToStart.
            Collections.reverse(list);
            mData = list;
            mAdapter.addToEnd(mData);
        }
    };

    //插入消息接口
    GeneralView insertView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YuYueClassRoomActivity.this, LoginActivity.class);
        }

        // Adds the confirmed message as a sent bubble at the start, using the locally stored name
        // and avatar rather than values from the reply.
        @Override
        public void onInsertMessageSuccess(InsertMessageEntity data) {
            super.onInsertMessageSuccess(data);
            if ("1".equals(data.getMessage().getMessageType())) {
                MyMessage message = new MyMessage(data.getMessage().getMessage(), IMessage.MessageType.SEND_TEXT.ordinal());
                // The text bubble shows the text echoed in the reply.
                message.setUserInfo(new DefaultUser("1", AppPreferenceImplUtil.getLiveName(), AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getLiveHeadeImage()));
                message.setmId(data.getMessage().getId());
                mAdapter.addToStart(message, true);
            } else if ("2".equals(data.getMessage().getMessageType())) {
                MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                message.setmId(data.getMessage().getId());
                message.setUserInfo(new DefaultUser("1", AppPreferenceImplUtil.getLiveName(), AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getLiveHeadeImage()));
                // The image bubble's path is the reply's imageDomain plus the returned relative
                // path.
                message.setMediaFilePath(data.getImageDomain() + data.getMessage().getMessage());
                mAdapter.addToStart(message, true);
            } else if ("3".equals(data.getMessage().getMessageType())) {
                MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_VOICE.ordinal());
                message.setmId(data.getMessage().getId());
                message.setUserInfo(new DefaultUser("1", AppPreferenceImplUtil.getLiveName(), AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getLiveHeadeImage()));
                // The voice bubble uses the local recording and duration from the fields, whatever
                // they hold when this reply arrives, not a server copy.
                message.setMediaFilePath(voicePath);
                message.setDuration(voiceSeconds);
                mAdapter.addToStart(message, true);
            }
        }
    };

    //上传语音接口
    GeneralView uploadAudioView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            LogUtils.i("ddfdfdfdf====" + data.getData().toString().trim());
            // The trimmed text of data.getData() is taken as the uploaded file's path and inserted
            // as a voice message.
            insertVoice(data.getData().toString().trim());
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YuYueClassRoomActivity.this, LoginActivity.class);
        }
    };

    //上传图片
    MaterialView uploadImgView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // The reply data holds the uploaded paths joined by "#". For example, "a.jpg#b.jpg"
            // gives two insertImg calls and so two separate messages and bubbles.
            String[] parts = data.getData().toString().trim().split("#");
            for (String s : parts) {
                LogUtils.i("imggggg---" + s);
                insertImg(s);
            }
            // The picker's cache files are cleared once the upload has succeeded, since the
            // compressed copies were already sent.
            PictureFileUtils.deleteCacheDirFile(YuYueClassRoomActivity.this);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YuYueClassRoomActivity.this, LoginActivity.class);
        }
    };

    //删除消息用到----
    GeneralView delView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // There is nothing to update on success; the bubble was removed when the user confirmed.
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YuYueClassRoomActivity.this, LoginActivity.class);
        }
    };

    //查询贡献榜
    GeneralView influenceView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(YuYueClassRoomActivity.this, LoginActivity.class);
        }

        // Fills up to three ranking slots from the first entries of the list; entries past the
        // third are not shown.
        @Override
        public void onInfluenceSuccess(InfluenceEntity data) {
            super.onInfluenceSuccess(data);
            //头像
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .error(R.mipmap.yybc_b);
            // An empty list hides the strip. Sizes 1 and 2 hide the unused slots, and 3 or more
            // show all three.
            if (data.getList().size() == 0) {
                lineInfluence.setVisibility(View.GONE);
            } else {
                lineInfluence.setVisibility(View.VISIBLE);
                if (data.getList().size() == 1) {
                    llInfOne.setVisibility(View.VISIBLE);
                    llInfTwo.setVisibility(View.GONE);
                    llInfThree.setVisibility(View.GONE);
                    // Each avatar URL is the stored image domain plus introducerImage, drawn
                    // circular, with the name and effectNum text set beside it.
                    Glide.with(YuYueClassRoomActivity.this).asBitmap().
                            load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(0).getIntroducerImage()).
                            apply(options).
                            into(new BitmapImageViewTarget(ivOne) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivOne.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    tvOneName.setText(data.getList().get(0).getIntroducerName());
                    tvOneNum.setText(data.getList().get(0).getEffectNum());
                } else if (data.getList().size() == 2) {
                    llInfOne.setVisibility(View.VISIBLE);
                    llInfTwo.setVisibility(View.VISIBLE);
                    llInfThree.setVisibility(View.GONE);
                    Glide.with(YuYueClassRoomActivity.this).asBitmap().
                            load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(0).getIntroducerImage()).
                            apply(options).
                            into(new BitmapImageViewTarget(ivOne) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivOne.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    Glide.with(YuYueClassRoomActivity.this).asBitmap().
                            load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(1).getIntroducerImage()).
                            apply(options).
                            into(new BitmapImageViewTarget(ivTwo) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivTwo.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    tvOneName.setText(data.getList().get(0).getIntroducerName());
                    tvOneNum.setText(data.getList().get(0).getEffectNum());
                    tvTwoName.setText(data.getList().get(1).getIntroducerName());
                    tvTwoNum.setText(data.getList().get(1).getEffectNum());
                } else if (data.getList().size() >= 3) {
                    llInfOne.setVisibility(View.VISIBLE);
                    llInfTwo.setVisibility(View.VISIBLE);
                    llInfThree.setVisibility(View.VISIBLE);
                    Glide.with(YuYueClassRoomActivity.this).asBitmap().
                            load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(0).getIntroducerImage()).
                            apply(options).
                            into(new BitmapImageViewTarget(ivOne) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivOne.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    Glide.with(YuYueClassRoomActivity.this).asBitmap().
                            load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(1).getIntroducerImage()).
                            apply(options).
                            into(new BitmapImageViewTarget(ivTwo) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivTwo.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    Glide.with(YuYueClassRoomActivity.this).asBitmap().
                            load(AppPreferenceImplUtil.getImagedomain() + data.getList().get(2).getIntroducerImage()).
                            apply(options).
                            into(new BitmapImageViewTarget(ivThree) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivThree.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    tvOneName.setText(data.getList().get(0).getIntroducerName());
                    tvOneNum.setText(data.getList().get(0).getEffectNum());
                    tvTwoName.setText(data.getList().get(1).getIntroducerName());
                    tvTwoNum.setText(data.getList().get(1).getEffectNum());
                    tvThreeName.setText(data.getList().get(2).getIntroducerName());
                    tvThreeNum.setText(data.getList().get(2).getEffectNum());
                }
            }
        }
    };

    //下载语音方法
    private void downloadVoice(final String audioDomain, final SelectMessageListEntity data) {
        // Downloads one history voice file off the main thread: doVideo runs on the io scheduler,
        // and the result is observed on the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(doVideo(audioDomain, data));
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown download error ends here as a toast saying the audio download
                        // failed; the bubble still points at a file that was not written.
                        ToastView.getInstance().show("音频下载失败", YuYueClassRoomActivity.this);
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }

    /**
     * Fetches audioDomain + message and saves it as <external storage>/Qywk/Voice/<id>.mp3,
     * replacing any earlier copy, then asks the media scanner to index it. It returns null on
     * success, and failures surface as a RuntimeException.
     */
    private String doVideo(String audioDomain, SelectMessageListEntity data) {
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(audioDomain + data.getMessage());
            URLConnection conn = url.openConnection();
            is = conn.getInputStream();
            //判断文件目录是否存在
            String dirName = Environment.getExternalStorageDirectory().getPath() + "/Qywk/Voice/";
            File file = new File(dirName);
            // mkdirs creates the whole Qywk/Voice chain when it is missing. Its result is not
            // checked, so a failure shows up only when the FileOutputStream opens.
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = dirName + data.getId() + ".mp3";
            File file1 = new File(fileName);
            // Any existing file for this id is deleted first, so every history load downloads each
            // voice message again.
            if (file1.exists()) {
                file1.delete();
            }

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] bs = new byte[1024];
            int len;
            os = new FileOutputStream(fileName);
            while ((len = is.read(bs)) != -1) {
                os.write(bs, 0, len);
            }
            os.close();
            is.close();
            // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the file's Uri so media apps can
            // index it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file1);
            intent.setData(uri);
            getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
            // A failed connection or write is printed, a partly written file is removed, and the
            // failure is passed on so the subscriber's onError is reached.
            e.printStackTrace();
            if (os != null) {
                closeQuietly(os);
                new File(Environment.getExternalStorageDirectory().getPath() + "/Qywk/Voice/" + data.getId() + ".mp3").delete();
            }
            throw new RuntimeException(e);
        } finally {
            // The streams are closed again here. closeQuietly ignores nulls and errors, so these
            // calls do not clash with the explicit closes above.
            closeQuietly(os);
            closeQuietly(is);
        }
        return null;
    }

    /**
     * Closes c if it is non-null and swallows any exception thrown by close.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Handles the picker result for request code 188, from gallery or camera, by uploading every
     * selected image in one multipart request. Canceled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    imgBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (int i = 0; i < selectList.size(); i++) {
                        // Reads the compressed path; both picker calls ask for compression.
                        File imgFile = new File(selectList.get(i).getCompressPath());
                        RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, imgFile);
                        String sub = selectList.get(i).getCompressPath().substring(selectList.get(i).getCompressPath().lastIndexOf("/") + 1);
                        // Parts are numbered by position, so two picks give "chatImg0" and
                        // "chatImg1", each named after its file.
                        imgBuilder.addFormDataPart("chatImg" + i, sub, fileBody);
                    }
                    imgBuilder.addFormDataPart("userId", AppPreferenceImplUtil.getUserId())
                            .addFormDataPart("tokenId", AppPreferenceImplUtil.getTokenid());
                    RequestBody body = imgBuilder.build();
                    // The reply goes to uploadImgView, which inserts each returned path as its own
                    // message.
                    uploadImgPresent.uploadImg(body, true);
                    break;
                default:
                    break;
            }
        }
    }
}
