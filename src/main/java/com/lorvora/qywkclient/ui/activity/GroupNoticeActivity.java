/*
 * Lets a group owner or admin edit and publish the group notice. The screen's state is shared
 * through static fields on Constant. groupItemId names the group, isAdmin holds the user's role (1
 * or 2 may edit, 0 hides the save button), and groupNoticeMessage holds the current text. onCreate
 * first sends the member-list request, then binds the views, then applies the role already stored
 * in Constant.isAdmin. When the member list arrives, GroupAllView updates Constant.isAdmin for the
 * current user and reapplies the edit rights. Tapping save checks the role again and uploads the
 * text through a second GroupPresent. A successful upload closes the screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.NettyLog;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.entity.GroupAllMs;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 群公告Activity
* */
public class GroupNoticeActivity extends AppCompatActivity {
    private ImageView mll_rl_image_notice;
    private TextView mll_rl_sure_notice;
    private EditText mll_et_noticems;
    /**
     * Holds the text captured when save is tapped; it starts empty.
     */
    private String noticeMs = "";
    private GroupPresent groupNoticeMs;
    private GroupPresent GroupAllPresent;

    /**
     * Handles the member-list response. It touches the views, so it depends on the response
     * arriving after initView has bound them.
     */
    GeneralView GroupAllView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupNoticeActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            //清空信息
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupNoticeActivity.this, LoginActivity.class);
        }

        @Override
        public void onGroupAllSuccess(List<GroupAllMs> data) {
            super.onGroupAllSuccess(data);
            // Finds the current user by comparing the member's userId, turned into a String, with
            // the stored id. If several entries match, the last one wins. If none match,
            // Constant.isAdmin keeps its earlier value.
            for (int i = 0; i < data.size(); i++) {
                if (String.valueOf(data.get(i).getUserId()).equals(AppPreferenceImplUtil.getUserId())) {
                    Constant.isAdmin = data.get(i).getIsAdmin();
                }
            }
            // Editing is allowed only for roles 1 and 2, yet the button is hidden only for 0. A
            // role of 3, for example, shows the button but leaves the field unfocusable.
            boolean canEdit = Constant.isAdmin == 2 || Constant.isAdmin == 1;
            mll_rl_sure_notice.setVisibility(Constant.isAdmin == 0 ? View.GONE : View.VISIBLE);
            mll_et_noticems.setFocusable(canEdit);
            mll_et_noticems.setFocusableInTouchMode(canEdit);
            // This check comes after the permission update, so an empty list still reapplies
            // whatever role Constant.isAdmin already held.
            if (data.isEmpty()) {
                return;
            }
            // Stores the first member's group id in a shared static for use elsewhere.
            Constant.shieldGroupId = data.get(0).getGroupId();
            NettyLog.e("ConversationActivity用户群的所有成员信息----數組長度----" + data.size());
            NettyLog.e("ConversationActivity用户群的所有成员信息----" + data.get(0).getGroupId());
            NettyLog.e("ConversationActivity用户群的所有成员信息----" + data.get(0).getIsAdmin());
            NettyLog.e("ConversationActivity用户群的所有成员信息----" + data.get(0).getNickname());
            NettyLog.e("ConversationActivity用户群的所有成员信息----" + data.get(0).getUserId());
            NettyLog.e("ConversationActivity用户群的所有成员信息----" + data.get(0).getNickname());
            NettyLog.e("ConversationActivity用户群的所有成员信息----" + data.get(0).getHeadImage());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        // Translucent status and navigation bars need API 19 (KITKAT) or later, so older devices
        // skip the flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        /**
         * 加载群成员数据
         */
        initGroupAllData();
        /**
         * 初始化
         */
        initView();
        /**
         * 处理数据
         */
        initData();

    }

    /**
     * 处理数据
     */
    private void initData() {
        // Runs before the member list returns, so it uses the role left in Constant.isAdmin by
        // earlier screens. The member-list callback may later override it.
        if (Constant.isAdmin == 0) {
            mll_rl_sure_notice.setVisibility(View.GONE);
        }
        // Unlike the callback, only focusable is set here, not focusable-in-touch-mode.
        if (Constant.isAdmin != 2 && Constant.isAdmin != 1) {
            mll_et_noticems.setFocusable(false);
            Toast.makeText(this, "您非群主或管理员，不可以修改发布群公告", Toast.LENGTH_SHORT).show();
        } else {
            mll_et_noticems.setFocusable(true);
        }
        //将消息填充进去
        if (Constant.groupNoticeMessage != "") {
            // Prefills the editor with the notice stored in Constant.groupNoticeMessage.
            mll_et_noticems.setText(Constant.groupNoticeMessage);
        }
        mll_rl_image_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mll_rl_sure_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("公告完成点击了------------");
                // The role is read again at tap time, so the check reflects any update from the
                // member-list response.
                if (Constant.isAdmin != 2 && Constant.isAdmin != 1) {
                    Toast.makeText(GroupNoticeActivity.this, "您非群主或管理员，不可以修改发布群公告", Toast.LENGTH_SHORT).show();
                } else {
                    NettyLog.e("修改公告完成了------------");
                    noticeMs = mll_et_noticems.getText().toString();
                    NettyLog.e("Constant.isAdmin==================" + String.valueOf(Constant.isAdmin));
                    initGroupData(noticeMs);
                }
            }
        });

    }

    /**
     * Sends the editor text, prefixed by the group_notice_prefix string, as a text message to the
     * group in Constant.groupItemId. The message mentions everyone. All send callbacks are empty,
     * so the outcome is not reported.
     */
    private void Release() {
        //将群公告信息以@所有人的消息发送至该群
        TextMessage textMessage = TextMessage.obtain(RongContext.getInstance().getString(R.string.group_notice_prefix) + mll_et_noticems.getText().toString());
        // MentionedType.ALL with null user ids and null content mentions every member rather than
        // a list of users.
        MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
        textMessage.setMentionedInfo(mentionedInfo);
        RongIM.getInstance().sendMessage(Message.obtain(Constant.groupItemId, Conversation.ConversationType.GROUP, textMessage), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
        mll_rl_image_notice = (ImageView) findViewById(R.id.ll_rl_image_notice);
        mll_rl_sure_notice = (TextView) findViewById(R.id.ll_rl_sure_notice);
        mll_et_noticems = (EditText) findViewById(R.id.ll_et_noticems);

    }

    /**
     * 上传群公告
     * @param noticeMs  群公告消息
     */
    private void initGroupData(String noticeMs) {

        // Builds a fresh presenter on every save tap. Its callback is the only one that shows the
        // success toast and finishes the activity.
        groupNoticeMs = new GroupPresent(GroupNoticeActivity.this, new GeneralView() {
            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                NettyLog.e("群公告上传失败");
            }

            @Override
            public void onLoginFail(String errorMsg) {
                super.onLoginFail(errorMsg);
                Toast.makeText(GroupNoticeActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                //清空信息
                ClearLogin.clearLoginInfo();
                AppActivityLauncherUtil.activityLauncher(GroupNoticeActivity.this, LoginActivity.class);
            }

            @Override
            public void onNoticeGroupSuccess(ResponseEntity data) {
                super.onNoticeGroupSuccess(data);
                Toast.makeText(GroupNoticeActivity.this, "群公告发送成功", Toast.LENGTH_SHORT).show();
                GroupNoticeActivity.this.finish();

                NettyLog.e("当前群" + "-getGroupName()---" + data.getCode());

            }
        });


        //发请求
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("notice", noticeMs);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String muser = JSON.toJSONString(mDataMap);
        groupNoticeMs.getNoticeGroup(muser);

    }

    /**
     * Requests all members of the group in Constant.groupItemId, identified by the saved userId
     * and tokenId; results go to GroupAllView.
     */
    private void initGroupAllData() {
        GroupAllPresent = new GroupPresent(GroupNoticeActivity.this, GroupAllView);
        //发请求
        Map<String, String> GroupAllmDataMap = new HashMap<>();
        GroupAllmDataMap.put("groupId", Constant.groupItemId);
        GroupAllmDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        NettyLog.e("入參群id======" + String.valueOf(Constant.groupId));
        GroupAllmDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String group = JSON.toJSONString(GroupAllmDataMap);
        GroupAllPresent.getGroupAllMessage(group);
    }

}
