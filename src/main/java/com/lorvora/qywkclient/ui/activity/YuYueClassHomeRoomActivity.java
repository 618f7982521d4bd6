/*
 * Shows a course's classroom to a listener. Everything chains from the course detail: initView
 * requests it, and its success handler fills the lecturer's header, keeps the detail in
 * curriculumData and only then asks for the messages. The message handler turns each message into
 * a chat bubble in the MessageList. Follow and reward work only once curriculumData is set,
 * because they read the lecturer and the reward prices from it. Each request has its own
 * CollegePresent bound to its own GeneralView, so every reply reaches the matching handler. Any
 * handler that sees a login failure clears the login and opens the login screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.CurriculumDetailEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.ui.entity.DefaultUser;
import com.lorvora.qywkclient.ui.entity.MyMessage;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.SelectMessageEntity;
import com.lorvora.qywkclient.ui.entity.SelectMessageListEntity;
import com.lorvora.qywkclient.ui.fragment.OtherMsgFragment;
import com.lorvora.qywkclient.ui.widget.CollegeRewardDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A course's classroom as a listener sees it (YuYueClassRoomActivity is the lecturer's): the
 * lecturer's room with a follow button, the course's messages to read and play, its ranking and
 * the comments and appreciation list, where the listener leaves a comment and rewards the lecturer
 * with one of the course's reward amounts. The course comes as the "classroom"
 * CurriculumListEntity (id, title, qywkUserCollegeRoomId, qywkColumnId).
 */
public class YuYueClassHomeRoomActivity extends BaseActivity implements View.OnClickListener {

    private UITitleBar titleBar;
    private ImageView ivHeade, ivX;
    private TextView tvName, tvTime, tvMore;
    private Button btnFoucs;
    private EditText etComment;
    private LinearLayout lineAttention, lineInfluence;
    private MessageList messageList;
    private MsgListAdapter<MyMessage> mAdapter;
    /**
     * Set from the intent in onCreate and read by every request.
     */
    private CurriculumListEntity curriculum;
    /**
     * Stays null until the detail request succeeds; follow and reward check it before they run.
     */
    private CurriculumDetailEntity curriculumData;
    private CollegePresent getCurriculumPresent, selectMessagePresent, addAttentionPresent, commentPresent, rewardPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue_class_home_room);
        // The "classroom" extra is required, because the next line reads its title.
        curriculum = (CurriculumListEntity) getIntent().getSerializableExtra("classroom");
        titleBar = initTitle(curriculum.getTitle());
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        ivHeade = (ImageView) findViewById(R.id.ivHeade);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        btnFoucs = (Button) findViewById(R.id.btnFoucs);
        btnFoucs.setOnClickListener(this);
        ivX = (ImageView) findViewById(R.id.ivX);
        ivX.setOnClickListener(this);
        lineAttention = (LinearLayout) findViewById(R.id.lineAttention);
        lineInfluence = (LinearLayout) findViewById(R.id.lineInfluence);
        lineInfluence.setOnClickListener(this);
        tvMore = (TextView) findViewById(R.id.tvMore);
        tvMore.setOnClickListener(this);
        etComment = (EditText) findViewById(R.id.etComment);
        findViewById(R.id.btnComment).setOnClickListener(this);
        findViewById(R.id.btnReward).setOnClickListener(this);
        messageList = (MessageList) findViewById(R.id.msg_list);
        // Bubbles are shown without sender names; the avatars identify the senders.
        messageList.setShowSenderDisplayName(false);
        messageList.setShowReceiverDisplayName(false);
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                Glide.with(YuYueClassHomeRoomActivity.this).asBitmap().load(string)
                        .apply(new RequestOptions().error(R.mipmap.yybc_b).fitCenter()).into(avatarImageView);
            }

            @Override
            public void loadImage(ImageView imageView, String string) {
                // Chat images are decoded at most 600 by 600, and the placeholder image is shown
                // if loading fails.
                Glide.with(YuYueClassHomeRoomActivity.this).asBitmap().load(string)
                        .apply(new RequestOptions().error(R.mipmap.yybc_b).override(600, 600)).into(imageView);
            }
        };
        mAdapter = new MsgListAdapter<MyMessage>("0", new MsgListAdapter.HoldersConfig(), imageLoader);
        messageList.setAdapter(mAdapter);
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            @Override
            public void onMessageClick(MyMessage message) {
                // MyMessage stores its type as the enum ordinal (see msgView), so the comparison
                // uses ordinal too. Only image bubbles react to a tap.
                if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal()
                        || message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    List<LocalMedia> sel = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(message.getMediaFilePath());
                    sel.add(media);
                    // The preview is given a one-item list holding the tapped picture and opens at
                    // index 0.
                    PictureSelector.create(YuYueClassHomeRoomActivity.this).externalPicturePreview(0, sel);
                }
            }
        });
        // The view handlers are instance fields that are initialised when the object is
        // constructed, before onCreate, so they are already set when they are passed here.
        getCurriculumPresent = new CollegePresent(this, curriculumDetailView);
        selectMessagePresent = new CollegePresent(this, msgView);
        addAttentionPresent = new CollegePresent(this, addAttentionView);
        commentPresent = new CollegePresent(this, commentView);
        rewardPresent = new CollegePresent(this, rewardView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("id", curriculum.getId());
        // Only the detail is requested here; the messages follow from its success handler.
        getCurriculumPresent.getCurriculum(JSON.toJSONString(mDataMap));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivX:
                // Hides the follow bar for this visit only; nothing is saved.
                lineAttention.setVisibility(View.GONE);
                break;
            case R.id.btnFoucs:
                // Taps before the detail arrives are ignored, because the lecturer's user id comes
                // from curriculumData.
                if (curriculumData != null) {
                    addAttention();
                }
                break;
            case R.id.lineInfluence:
                Intent intent = new Intent(this, InfluenceRankingsActivity.class);
                intent.putExtra("cId", curriculum.getId());
                startActivity(intent);
                break;
            case R.id.tvMore:
                new OtherMsgFragment(curriculum.getId()).show(getSupportFragmentManager(), "CHATMSG");
                break;
            case R.id.btnComment:
                if (!TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    // The emptiness check uses the trimmed text, but the untrimmed text is sent,
                    // so " hi " goes out with its spaces.
                    insertComment(etComment.getText().toString());
                }
                break;
            case R.id.btnReward:
                // Waits for the detail, because the reward amounts come from it.
                if (curriculumData != null) {
                    showReward();
                }
                break;
            default:
                break;
        }
    }

    /** Follows the lecturer's room, with the fields YYCurriculumDetailActivity sends. */
    private void addAttention() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("followerQywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        // The followed user is the owner of the lecturer's room, taken from the loaded detail.
        mDataMap.put("qywkUserId", curriculumData.getUserCollegeRoom().getQywkUserId());
        // The room id from the listing is preferred. When the listing had none, the room id from
        // the detail is used instead.
        mDataMap.put("qywkUserCollegeRoomId", TextUtils.isEmpty(curriculum.getQywkUserCollegeRoomId())
                ? curriculumData.getUserCollegeRoom().getId() : curriculum.getQywkUserCollegeRoomId());
        addAttentionPresent.addAttention(JSON.toJSONString(mDataMap));
    }

    /** Leaves a comment on the course, with the fields the comment list shows. */
    private void insertComment(String text) {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // The current user is sent both as the caller (userId) and as the comment's author
        // (qywkUserId).
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserName", AppPreferenceImplUtil.getNikeName());
        mDataMap.put("userHeadImage", AppPreferenceImplUtil.getHeadimage());
        mDataMap.put("qywkCurriculumId", curriculum.getId());
        mDataMap.put("message", text);
        commentPresent.insertComment(JSON.toJSONString(mDataMap));
    }

    /** Offers the course's reward amounts ("#"-separated, as EditCurriculumRewardActivity saves them). */
    private void showReward() {
        final CollegeRewardDialog dialog = new CollegeRewardDialog(this);
        // "1#5#10" gives the choices "1", "5" and "10". An empty price string gives a single empty
        // choice.
        dialog.setMessage(Arrays.asList(curriculumData.getCurriculum().getRewardPrice().split("#")));
        dialog.setSureOnclickListener(new CollegeRewardDialog.onSureOnclickListener() {
            @Override
            public void onSureClick(String money) {
                Map<String, String> mDataMap = new HashMap<>();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("nickname", AppPreferenceImplUtil.getNikeName());
                mDataMap.put("headImage", AppPreferenceImplUtil.getHeadimage());
                mDataMap.put("qywkCurriculumId", curriculum.getId());
                mDataMap.put("rewardMoney", money);
                rewardPresent.rewardMoney(JSON.toJSONString(mDataMap));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the server's message, clears the stored login and opens the login screen. This method
     * does not finish this screen itself.
     */
    private void loginFail(String errorMsg) {
        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        ClearLogin.clearLoginInfo();
        AppActivityLauncherUtil.activityLauncher(this, LoginActivity.class);
    }

    GeneralView curriculumDetailView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            loginFail(errorMsg);
        }

        @Override
        public void onGetCurriculumSuccess(CurriculumDetailEntity data) {
            super.onGetCurriculumSuccess(data);
            // Stored first, so follow and reward work from this point on, even if a later line
            // here fails.
            curriculumData = data;
            Glide.with(YuYueClassHomeRoomActivity.this).asBitmap()
                    .load(AppPreferenceImplUtil.getImagedomain() + data.getUserCollegeRoom().getHeadImage())
                    .apply(new RequestOptions().circleCrop().error(R.mipmap.yybc_b))
                    .into(ivHeade);
            tvName.setText(data.getUserCollegeRoom().getName());
            // createTime must be a numeric millisecond string, or Long.parseLong throws.
            tvTime.setText(AppUtils.Millis2StringFull(Long.parseLong(data.getUserCollegeRoom().getCreateTime())));
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkCurriculumId", curriculum.getId());
            mDataMap.put("id", "0");
            // Messages are requested only after the detail arrives, so every opening makes these
            // two requests in this order.
            selectMessagePresent.selectMessage(JSON.toJSONString(mDataMap));
        }
    };

    /**
     * Message types as in the lecturer's room: "1" text, "2" image (image domain + path), "3"
     * voice (played from the audio domain). The user's own messages are the SEND_ kinds.
     */
    GeneralView msgView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            loginFail(errorMsg);
        }

        @Override
        public void onSelectMessageEntitySuccess(SelectMessageEntity data) {
            super.onSelectMessageEntitySuccess(data);
            List<MyMessage> list = new ArrayList<>();
            for (SelectMessageListEntity item : data.getMessageList()) {
                // Messages whose author is the current user become SEND_ bubbles and all others
                // become RECEIVE_ bubbles. DefaultUser is later given "1" for own messages and "0"
                // for others.
                boolean own = AppPreferenceImplUtil.getUserId().equals(item.getQywkUserId());
                MyMessage message;
                if ("1".equals(item.getMessageType())) {
                    message = new MyMessage(item.getMessage(), (own ? IMessage.MessageType.SEND_TEXT : IMessage.MessageType.RECEIVE_TEXT).ordinal());
                } else if ("2".equals(item.getMessageType())) {
                    message = new MyMessage(null, (own ? IMessage.MessageType.SEND_IMAGE : IMessage.MessageType.RECEIVE_IMAGE).ordinal());
                    message.setMediaFilePath(data.getImageDomain() + item.getMessage());
                } else if ("3".equals(item.getMessageType())) {
                    message = new MyMessage(null, (own ? IMessage.MessageType.SEND_VOICE : IMessage.MessageType.RECEIVE_VOICE).ordinal());
                    message.setMediaFilePath(data.getAudioDomain() + item.getMessage());
                    // For voice, messageTime is the duration and must be numeric.
                    message.setDuration(Long.parseLong(item.getMessageTime()));
                } else {
                    // Messages of any other type are skipped, so the list can hold fewer bubbles
                    // than the reply held messages.
                    continue;
                }
                message.setmId(item.getId());
                // Avatars of every message type are read from the image domain.
                message.setUserInfo(new DefaultUser(own ? "1" : "0", item.getQywkUserName(), data.getImageDomain() + item.getUserHeadImage()));
                list.add(message);
            }
            // Reverses the reply order, so the last message returned is added first: [m3, m2, m1]
            // becomes [m1, m2, m3].
            Collections.reverse(list);
            // The converted messages are appended to any bubbles already in the adapter.
            mAdapter.addToEnd(list);
        }
    };

    /** The reply to a listener's action: an error is shown, a login failure leads to login. */
    private abstract class ActionView extends GeneralView {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // Shows the server's error text as the only feedback for a failed comment, reward or
            // follow.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            loginFail(errorMsg);
        }
    }

    GeneralView commentView = new ActionView() {
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // The box is cleared only on success, so a failed comment keeps its text to send
            // again.
            etComment.setText("");
            Toast.makeText(getApplicationContext(), "留言成功", Toast.LENGTH_SHORT).show();
        }
    };

    GeneralView rewardView = new ActionView() {
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(getApplicationContext(), "打赏成功", Toast.LENGTH_SHORT).show();
        }
    };

    GeneralView addAttentionView = new ActionView() {
        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Only the label changes. The button stays clickable, and each further tap sends
            // another follow request.
            btnFoucs.setText("已关注");
        }
    };
}
