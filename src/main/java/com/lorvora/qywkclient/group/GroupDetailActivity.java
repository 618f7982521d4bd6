/*
 * Runs the group settings screen. onCreate sends three presenter requests (current group info,
 * notice, member list) and initData reads the Rong IM notification state, then shows or hides
 * controls according to the shared role value Constant.isAdmin. Each edit (personal nickname,
 * group name, avatars, group-wide gag, quit, dismiss) builds a map holding userId, tokenId and
 * groupId plus its own fields, serialises it with fastjson and sends it through a new GroupPresent
 * whose GeneralView callback shows a toast and usually closes the screen. Avatar changes run in
 * this order: optiionPhoto records the target in upCode and opens the picker, onActivityResult
 * shows a local preview and calls uploadImg, and the upload response's path goes to initUpHead or
 * initUpGroupHead, again chosen by upCode. State moves between screens through static Constant
 * fields such as groupItemId, groupName, groupPersonName, isAdmin and isGag.
 */
package com.lorvora.qywkclient.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dev.app.util.AppActivityLauncherUtil;
import com.example.socket.app.bean.PhotoBean;
import com.example.socket.app.ui.ImagesSelectorActivity;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.NettyLog;
import com.example.socket.app.utils.dialog.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.group.creat.AllGroupPersonActivity;
import com.lorvora.qywkclient.group.creat.MemberAdapter;
import com.lorvora.qywkclient.ui.activity.AddGroupPersonActivity;
import com.lorvora.qywkclient.ui.activity.DeletGroupPersonActivity;
import com.lorvora.qywkclient.ui.activity.GroupNoticeActivity;
import com.lorvora.qywkclient.ui.activity.GroupUpgradeActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.entity.GainGroupNoticeEntity;
import com.lorvora.qywkclient.ui.entity.GroupAllMs;
import com.lorvora.qywkclient.ui.entity.NowGroupMsEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**  群聊天设置
 */
public class GroupDetailActivity extends GroupBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Ties the picker launched in optiionPhoto to the requestCode check in onActivityResult; both
     * sides must use the same value.
     */
    private static final int REQUEST_CODE = 732;
    /**
     * Every part that uploadImg adds is labelled with this type, whatever the actual format of the
     * picked file.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private SwitchButton messageNotification;
    private SwitchButton messageTop;

    private TextView mTextViewMemberSize;
    private Boolean isShield = false;
    private DemoGridView mGridView;

    private TextView mGroupDisplayNameText;

    private TextView mGroupName;
    private Button mQuitBtn;
    private Button mDismissBtn;
    private LinearLayout mGroupPortL;
    private LinearLayout mGroupNameL;//群组名字
    private RelativeLayout mGroupNotice;//群公告;
    private GridView mgv_member;
    private TextView mtv_notice;
    private RelativeLayout mgroup_announcement;
    private ImageView mgroup_header;
    private Button mgroup_dismiss;
    private LinearLayout mll_groupbear;
    private RelativeLayout mll_revise_name;
    private RelativeLayout mll_rl_alterhead;
    private RelativeLayout mll_rl_addmember;
    private RelativeLayout mll_rl_remove;
    private RelativeLayout mll_rl_upgrade;
    private RelativeLayout mll_rl_moremb;
    private TextView mll_rl_naem;
    private RelativeLayout mll_rl_name;
    private RelativeLayout mll_rlhead;
    private GroupPresent groupMs;
    private String nowGroupName = "";
    private String nowGroupHead = "";
    private ImageView mll_rl_header;
    private ImageView mll_rl_group_header;
    /**
     * Which avatar the current pick is for: 1 is the user's own head image in this group, 2 is the
     * group's image, 0 means no pick has started. onActivityResult reads it, and the asynchronous
     * upload callback reads it again, so changing it while an upload is running sends the uploaded
     * path to the other request.
     */
    private int upCode = 0;
    /**
     * Holds the local file path of the picked image first, then the server path from the upload
     * response, which is passed on as the new avatar.
     */
    private String headUri = "";
    /**
     * Local paths that uploadImg sends. The click handlers clear it before each pick, so a request
     * carries only the newly chosen image.
     */
    private ArrayList<String> mImgUrls = new ArrayList<>();
    /**
     * Passed to the picker as the initial selection and replaced by the picker's results, so a
     * later pick opens with the previous choice already marked.
     */
    private ArrayList<String> mResults = new ArrayList<>();
    private OkHttpClient client;
    {
        // A single client with 30-second connect, read and write timeouts, built per activity
        // instance by this instance initializer and used only for the avatar upload.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }
    private SwitchButton mgroup_notfaction;//全员禁言开关
    private TextView mll_rl_group_allgag;//群组禁言
    private TextView mll_rl_group_allgag_close;//关闭群组禁言
    private GroupPresent GroupAllPresent;
    private TextView mll_rl_group_name;
    private List<Map<String, Object>> mlistInfo;
    /**
     * Member count from the last member-list response. Only the role-2 branch of onGroupAllSuccess
     * sets it, and the grid click handler uses it to find where the add and remove tiles sit.
     */
    private int listsize = 0;
    /**
     * Base prefix for relative image names, read from the system property chat.image.url, with a
     * fallback when the property is unset.
     */
    private String HUri = System.getProperty("chat.image.url", "http://images.example/image/");
    private GroupPresent upName;
    private GroupPresent upHead;

    private GroupPresent updateGroup;
    private GroupPresent quitGroup;
    private GroupPresent deleteGroup;
    private GroupPresent allGag;
    private GroupPresent closeAllGag;
    private GroupPresent GroupNoticeMs;
    /**
     * Which name edit is in progress: 2 for the personal nickname and 4 for the group name. These
     * match the type codes that initUpName and initUpGroupName send, and showTitleDialog reads it
     * to choose between them.
     */
    private int typ;
    private GroupPresent upGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initGroupData runs before initViews, so its callback touches mgroup_header and the name
        // views only when the response arrives after the views are bound. initData dereferences
        // views directly and therefore has to follow initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_group);
        mTitle.setGravity(Gravity.CENTER);
        setTitle("设置");

        initGroupData();
        initViews();
        initData();
        initGroupNoticeMs();
        initGroupAllData();
    }

    /**
     * Applies the role value to the layout and wires every click handler. Role 0 sees no admin
     * rows; role 1 keeps rename, avatar and gag but loses add, remove and upgrade; role 2 sees
     * everything.
     */
    private void initData() {
        mGroupPortL.setVisibility(View.GONE);
        mGroupNameL.setVisibility(View.GONE);

        if (Constant.isAdmin == 0) {//普通群员
            mll_groupbear.setVisibility(View.GONE);
            mll_revise_name.setVisibility(View.GONE);
            mll_rl_alterhead.setVisibility(View.GONE);
            mll_rl_addmember.setVisibility(View.GONE);
            mll_rl_remove.setVisibility(View.GONE);
            mll_rl_upgrade.setVisibility(View.GONE);
        } else if (Constant.isAdmin == 1) {//管理员
            mll_rl_addmember.setVisibility(View.GONE);
            mll_rl_remove.setVisibility(View.GONE);
            mll_rl_upgrade.setVisibility(View.GONE);
        }
        NettyLog.e("Constant.isAdmin==============="+Constant.isAdmin);
        // Finds the add and remove tiles by position. For role 2 the adapter list holds at most
        // three members followed by the add tile and then the remove tile. With 2 members the add
        // tile is at position 2 and remove at 3; with 3 or more it is 3 and 4. When listsize is 0,
        // as for non-role-2 users, no branch matches and taps do nothing.
        mgv_member.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NettyLog.e("dainjile----------size-----" + listsize + "-------position------" + position);
                if (listsize == 1) {
                    if (position == 1) {

                        NettyLog.e("dainjile----22222---aa----");
                        addGroupPerson();
                    } else if (position == 2) {
                        NettyLog.e("dainjile----22222---bb-----");
                        deletGroupPerson();
                    }
                } else if (listsize == 2) {
                    if (position == 2) {
                        NettyLog.e("dainjile----3333333----aa++++++++++");
                        addGroupPerson();
                    } else if (position == 3) {
                        NettyLog.e("dainjile----3333333----bb----------");
                        deletGroupPerson();
                    }
                } else if (listsize == 3) {
                    if (position == 3) {
                        NettyLog.e("dainjile----44444444----aa--");
                        addGroupPerson();
                    } else if (position == 4) {
                        NettyLog.e("dainjile----444444444----bb---");
                        deletGroupPerson();
                    }
                } else if (listsize == 4) {
                    if (position == 3) {
                        NettyLog.e("dainjile----5555555555----aa++++++++");
                        addGroupPerson();
                    } else if (position == 4) {
                        NettyLog.e("dainjile----5555555555----aa---------");
                        deletGroupPerson();
                    }
                } else if (listsize >= 5) {
                    if (position == 3) {
                        NettyLog.e("dainjile----5555555555--44444--aa+++++");
                        addGroupPerson();
                    } else if (position == 4) {
                        NettyLog.e("dainjile----5555555555--555555--aa------");
                        deletGroupPerson();
                    }
                }

            }
        });

        // These setChecked calls run before the switch's change listener is attached further down,
        // so putting the saved gag state on screen does not send a gag request. isGag 0 shows the
        // "enable" text row and 1 shows the "disable" row.
        if (Constant.isGag == 0) {
            NettyLog.e("asd------------sssssssssssssss");
            mgroup_notfaction.setChecked(false);
            mll_rl_group_allgag.setVisibility(View.VISIBLE);
            mll_rl_group_allgag_close.setVisibility(View.GONE);
        } else if (Constant.isGag == 1) {
            NettyLog.e("asd------------fffffffffffffffff");
            mgroup_notfaction.setChecked(true);
            mll_rl_group_allgag.setVisibility(View.GONE);
            mll_rl_group_allgag_close.setVisibility(View.VISIBLE);

        }
        // Only role 2 gets the dismiss button; every other role gets the quit button instead.
        if (Constant.isAdmin == 2) {

            mgroup_dismiss.setVisibility(View.VISIBLE);
            mQuitBtn.setVisibility(View.GONE);
        } else {
            mgroup_dismiss.setVisibility(View.GONE);
            mQuitBtn.setVisibility(View.VISIBLE);
        }
        mll_rl_moremb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("查看更多成员被点击了-----------------");
                Intent intent = new Intent(GroupDetailActivity.this, AllGroupPersonActivity.class);
                startActivity(intent);
            }
        });

        //群内个人名字
        mll_rl_naem.setText(Constant.groupPersonName);
//群内群员名字更改
        mll_rl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("修改群个人名字像被点击了-----------------");
                // Records that a personal-name edit is in progress, for showTitleDialog. The edit
                // itself happens in UpPersonNameActivity, and onStart shows its outcome when the
                // user comes back.
                typ = 2;
                Intent intent = new Intent(GroupDetailActivity.this, UpPersonNameActivity.class);
                startActivity(intent);
            }
        });
//群内群员头像更改
        mll_rlhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the avatar target before the picker opens, because onActivityResult and the
                // upload callback both branch on upCode.
                upCode = 1;
                mImgUrls.clear();
                optiionPhoto();
                NettyLog.e("修改群个人头像被点击了-----------------");
            }
        });

        //群公告
        mgroup_announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("群公告被点击了-----------------");
                Intent intent = new Intent(GroupDetailActivity.this, GroupNoticeActivity.class);
                startActivity(intent);
            }
        });
        //群名称
        mll_revise_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a group-name edit; the role check below repeats the visibility rule
                // applied at the top of initData.
                typ = 4;
                NettyLog.e("修改群名称被点击了------------------");
                if (Constant.isAdmin == 2 || Constant.isAdmin == 1) {
                    Intent intent = new Intent(GroupDetailActivity.this, UpGroupNameActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(GroupDetailActivity.this, "您非群主或管理员,不可以修改群名称", Toast.LENGTH_LONG).show();
                }
            }
        });
        //群修改头像
        mll_rl_alterhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // upCode is set even when the role check fails. No picker opens in that case, so
                // onActivityResult is not reached.
                upCode = 2;
                if (Constant.isAdmin == 2 || Constant.isAdmin == 1) {
                    mImgUrls.clear();
                    optiionPhoto();
                } else {
                    Toast.makeText(GroupDetailActivity.this, "您非群主或管理员,不可以修改群头像", Toast.LENGTH_LONG).show();
                }

            }
        });
        //添加群组成员
        mll_rl_addmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("添加群组成员被点击了--------------");
                addGroupPerson();
            }
        });
        mll_rl_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("减少群组成员别点击了-------------------");
                deletGroupPerson();
            }
        });
        mQuitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NettyLog.e("退出群组呗点击了=====================");
                initQuitGroup();

            }
        });
        mgroup_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("解散群组呗点击了=====================");
                initDeleteGroup();
            }
        });
        //群主禁言设置
        mgroup_notfaction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only roles 1 and 2 send a request: checked sends the gag-on request (type 1) and
                // unchecked sends the gag-off request (type 0).
                if (Constant.isAdmin == 2 || Constant.isAdmin == 1) {
                    if (isChecked) {
                        initGroupAllGag();//开启群禁言
                        NettyLog.e("asd----开启禁言了=============================");
                    } else {
                        initCloseGroupAllGag();
                        NettyLog.e("asd-----关闭禁言开启了==============================");
                    }
                } else {
                    if (isChecked) {
                        mgroup_notfaction.setChecked(false);
                    } else if (!isChecked) {
                        mgroup_notfaction.setChecked(true);
                    }

                    Toast.makeText(GroupDetailActivity.this, "您非群主,不能设置禁言", Toast.LENGTH_LONG).show();
                }
            }
        });
        mll_rl_group_allgag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("开启禁言了=============================");
                if (Constant.isAdmin == 2|| Constant.isAdmin==1) {
                    initGroupAllGag();
                } else {
                    Toast.makeText(GroupDetailActivity.this, "您非群主,不能设置禁言功能", Toast.LENGTH_LONG).show();
                }
            }
        });
        mll_rl_group_allgag_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("关闭禁言开启了==============================");
                if (Constant.isAdmin == 2||Constant.isAdmin==1) {
                    initCloseGroupAllGag();
                } else {
                    Toast.makeText(GroupDetailActivity.this, "您非群主,不能设置禁言功能", Toast.LENGTH_LONG).show();
                }

            }
        });
        mll_rl_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NettyLog.e("群升级被点击了==============================");
                // Only role 2 can open the upgrade screen; role 1 gets the toast although the row
                // is hidden for it anyway.
                if (Constant.isAdmin == 2) {
                    Intent intent = new Intent(GroupDetailActivity.this, GroupUpgradeActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(GroupDetailActivity.this, "您不是群组，不能升级", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Asks Rong IM for this group conversation's notification status and shows DO_NOT_DISTURB
        // as a checked do-not-disturb switch; any other status leaves it unchecked.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, Constant.groupItemId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    messageNotification.setChecked(true);

                } else {
                    messageNotification.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });


        //初始化个人头像
        upHead();

    }

    /**
     * Only role 2 may open the remove-member screen; others get a short toast. The row click and
     * the remove tile in the grid both lead here.
     */
    private void deletGroupPerson() {
        if (Constant.isAdmin == 2) {
            Intent intent = new Intent(this, DeletGroupPersonActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "您非群主，不能移除群成员", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same role-2 rule as deletGroupPerson, for the add-member screen.
     */
    private void addGroupPerson() {
        if (Constant.isAdmin == 2) {
            Intent intent = new Intent(this, AddGroupPersonActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "您非群主，不能添加群成员", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        NettyLog.e("qweqweqwe----------ert---------");
        // Runs on every return to this screen. It copies the names stored in Constant by other
        // screens, by showTitleDialog or by onNowGroupSuccess into the labels; an empty value
        // leaves the current text in place.
        if (!TextUtils.isEmpty(Constant.groupPersonName)) {
            mll_rl_naem.setText(Constant.groupPersonName);
        }
        if (!TextUtils.isEmpty(Constant.groupName)) {
            mll_rl_group_name.setText(Constant.groupName);
            mGroupName.setText(Constant.groupName);
        }
        super.onStart();
    }

    //获取用户所有群成员的信息
    GeneralView GroupAllView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        // Handles an invalid login the same way in every view of this screen: show the server
        // message, clear the stored login and open LoginActivity.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onGroupAllSuccess(List<GroupAllMs> data) {
            super.onGroupAllSuccess(data);
            Map<String, Object> map;
            if (Constant.isAdmin == 2) {

                if (data.size() == 1) {
                    mgv_member.setVisibility(View.GONE);
                    return;
                } else {

                    NettyLog.e("isAdmin==============1=================" + Constant.isAdmin);
                    mlistInfo = new ArrayList<>();
                    listsize = data.size();
                    NettyLog.e("当前群的所有成员信息打印了-----GroupDetailActivity----------》》》》》》》》》》》》》》成员长度是======" + data.size());
                    int size = data.size();

                    // Caps the list at three members, so with 10 members the grid shows 3 people
                    // and 2 tiles, and listsize stays 10 for the click handler.
                    if (size >= 3) {
                        addMember(data, 3);
                    } else if (size == 2) {
                        addMember(data, 2);
                    } else if (size == 1) {
                        addMember(data, 2);
                    }
                    MemberAdapter adapter = new MemberAdapter(GroupDetailActivity.this, mlistInfo);
                    mgv_member.setAdapter(adapter);
                }

            } else {
                mlistInfo = new ArrayList<Map<String, Object>>();

                NettyLog.e("当前群的所有成员信息打印了-------delet--------》》》》》》》》》》》》》》成员长度是======" + data.size());
                // Copies nickname, headImage and userId for each member. In this branch a null
                // head image becomes defaultheadUri with no HUri prefix.
                for (int i = 0; i < data.size(); i++) {
                    map = new HashMap<>();
                    map.put("nickname", data.get(i).getNickname());
                    if (data.get(i).getHeadImage() == null) {
                        map.put("headImage", defaultheadUri);//头像
                    } else {
                        map.put("headImage", data.get(i).getHeadImage());//头像

                    }
                    map.put("userId", data.get(i).getUserId());
                    mlistInfo.add(map);
                    NettyLog.e("第" + i + "个成员信息================" + data.get(i).getUserId());
                    NettyLog.e("第" + i + "个成员信息================" + data.get(i).getNickname());
                    NettyLog.e("第" + i + "个成员信息========getHeadImage========" + data.get(i).getHeadImage());
                }
                NettyLog.e("用户所有团队的成员信息打印了---------------《《《《《《《《《《《《《《《《《《《");
                MemberAdapter adapter = new MemberAdapter(GroupDetailActivity.this, mlistInfo);
                mgv_member.setAdapter(adapter);
            }
            NettyLog.e("用户所有团队的成员信息打印了---GroupDetailActivity------size------《《《《《《《《《《《《《《《《《《《" + listsize);
        }

        // Adds the add tile (jia) and then the remove tile (jian) with empty nicknames, in the
        // order the grid click handler expects. Here headImage holds a drawable resource int
        // rather than a string, so MemberAdapter receives both kinds.
        private void addADD_DEL() {
            for (int j = 0; j < 2; j++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("nickname", "");
                if (j == 0) {
                    map.put("headImage", R.mipmap.jia);//头像
                } else {
                    map.put("headImage", R.mipmap.jian);//头像
                }
                mlistInfo.add(map);
            }
        }

        // Copies the first j members and then the two tiles. data must hold at least j entries. A
        // null image becomes HUri plus defaultheadUri; a value containing "http:" is used
        // unchanged; anything else is prefixed, so "a.png" becomes HUri + "a.png".
        private void addMember(List<GroupAllMs> data, int j) {
            for (int i = 0; i < j; i++) {

                HashMap<String, Object> map = new HashMap<>();
                map.put("nickname", data.get(i).getNickname());
                if (data.get(i).getHeadImage() == null) {
                    if("".equals(AppPreferenceImplUtil.getHeadimage())){
                        map.put("headImage", HUri + defaultheadUri);//头像
                    }else {
                        map.put("headImage", HUri + defaultheadUri);//头像
                    }

                } else {
                    if (data.get(i).getHeadImage().contains("http:")) {
                        map.put("headImage", data.get(i).getHeadImage());//头像
                    } else {
                        map.put("headImage", HUri + data.get(i).getHeadImage());//头像
                    }

                }
                mlistInfo.add(map);
            }
            addADD_DEL();
        }
    };
    /**
     * Requests every member of Constant.groupItemId; the reply arrives in
     * GroupAllView.onGroupAllSuccess.
     */
    private void initGroupAllData() {
        GroupAllPresent = new GroupPresent(this, GroupAllView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        GroupAllPresent.getGroupAllMessage(requestText);
        NettyLog.e("用户群的所有成員信息333333333333333333--");
    }
    /**
     * Default avatar key, used whenever the server returns no head image, and appended to HUri
     * when a full address is needed.
     */
    private String defaultheadUri="cf195039ccf61be50eca6fad8beddd83207f21c8cbc5016fae6d5679d5be5ec076f4b1514f0aa6fb25a85ff92a116d20d023962a03dff0eb483a177ff402c274d768a0feb56655fa";
    //下面头像
    private void upHead() {
        // Three cases: an empty or null value loads HUri plus the default key, a value containing
        // "http:" loads as is, and any other value is appended to Constant.grouphead, a different
        // base from HUri.
        if (Constant.groupPersonHead != null && !"".equals(Constant.groupPersonHead)) {
            if (Constant.groupPersonHead.contains("http:")) {
                NettyLog.e("jiazai-----1--" + Constant.groupPersonHead);
                Glide.with(this).load(Constant.groupPersonHead).into(mll_rl_header);
            } else {
                NettyLog.e("jiazai-----2--" + Constant.groupPersonHead);
                String personHeads = Constant.grouphead + Constant.groupPersonHead;
                Glide.with(this).load(personHeads).into(mll_rl_header);
            }
        } else {
            Glide.with(this).load(HUri+defaultheadUri).into(mll_rl_header);
        }
    }

    /**
     * 拍照图标点击方法
     */
    private void optiionPhoto() {

        // Opens the image picker for one image, with the camera option and the previous selection;
        // the picker also gets a minimum image size of 100000. The result returns through
        // onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(GroupDetailActivity.this, ImagesSelectorActivity.class);
        // 最大图片选择数量
        int maxNum = 1;
        intent.putExtra("selector_max_image_number", maxNum);

        //最小图片大小
        intent.putExtra("selector_min_image_size", 100000);
        // 是否显示拍摄
        intent.putExtra("selector_show_camera", true);
        // 默认选择
        intent.putStringArrayListExtra("selector_initial_selected_list", mResults);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Shows a name-input dialog. On confirm, typ decides whether the entered text goes into
     * Constant.groupPersonName and initUpName (typ 2) or into Constant.groupName and
     * initUpGroupName (typ 4). Constant is written before the request is sent, so the new name
     * appears in onStart even if the server rejects it. Any other typ only closes the dialog.
     */
    public void showTitleDialog() {

        new CustomDialog(this);
        final CustomDialog.Builder builder2 = new CustomDialog.Builder(this);
        builder2.setTitle("请输入名字");
        builder2.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        NettyLog.e("名字是===========" + builder2.getmChange_Name());

                        if (typ == 2) {
                            Constant.groupPersonName = builder2.getmChange_Name();
                        } else if (typ == 4) {
                            Constant.groupName = builder2.getmChange_Name();
                        }

                        dialog.dismiss();
                        if (typ == 2) {
                            initUpName(Constant.groupPersonName);
                        } else if (typ == 4) {
                            initUpGroupName(Constant.groupName);
                        }

                    }
                });

        builder2.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder2.create().show();
    }

    /**
     * Binds every view field and has to run before initData, which uses these fields without null
     * checks.
     */
    private void initViews() {
        messageNotification = (SwitchButton) findViewById(R.id.sw_group_notfaction);
        mll_rlhead = (RelativeLayout) findViewById(R.id.ll_rlhead);

        mll_groupbear = (LinearLayout) findViewById(R.id.ll_groupbear);
        mll_revise_name = (RelativeLayout) findViewById(R.id.ll_revise_name);
        mll_rl_alterhead = (RelativeLayout) findViewById(R.id.ll_rl_alterhead);
        mll_rl_addmember = (RelativeLayout) findViewById(R.id.ll_rl_addmember);
        mll_rl_remove = (RelativeLayout) findViewById(R.id.ll_rl_remove);
        mll_rl_upgrade = (RelativeLayout) findViewById(R.id.ll_rl_upgrade);

        mgv_member = (GridView) findViewById(R.id.gv_member);
        mll_rl_moremb = (RelativeLayout) findViewById(R.id.ll_rl_moremb);
        mtv_notice = (TextView) findViewById(R.id.tv_notice);
        mll_rl_name = (RelativeLayout) findViewById(R.id.ll_rl_name);


        mll_rl_naem = (TextView) findViewById(R.id.ll_rl_naem);

        mll_rl_group_allgag = (TextView) findViewById(R.id.ll_rl_group_allgag);
        mll_rl_group_allgag_close = (TextView) findViewById(R.id.ll_rl_group_allgag_close);


        mgroup_notfaction = (SwitchButton) findViewById(R.id.group_notfaction);
        // The do-not-disturb switch reports to this activity's onCheckedChanged, which is where
        // the Rong IM setting is changed.
        messageNotification.setOnCheckedChangeListener(this);
        messageNotification.setOnClickListener(this);
        mGridView = (DemoGridView) findViewById(R.id.gridview);
        mgroup_header = (ImageView) findViewById(R.id.group_header);
        mll_rl_group_header = (ImageView) findViewById(R.id.ll_Rl_group_header);
        mll_rl_header = (ImageView) findViewById(R.id.ll_Rl_header);
        mGroupName = (TextView) findViewById(R.id.group_name);
        mll_rl_group_name = (TextView) findViewById(R.id.ll_rl_group_name);
        mQuitBtn = (Button) findViewById(R.id.group_quit);
        mgroup_dismiss = (Button) findViewById(R.id.group_dismiss);
        // mDismissBtn and mgroup_dismiss point to the same button, just as mGroupNotice and
        // mgroup_announcement below point to the same row.
        mDismissBtn = (Button) findViewById(R.id.group_dismiss);
        mGroupPortL = (LinearLayout) findViewById(R.id.ll_group_port);
        mGroupNameL = (LinearLayout) findViewById(R.id.ll_group_name);
        mgroup_announcement = (RelativeLayout) findViewById(R.id.group_announcement);
        mGroupNotice = (RelativeLayout) findViewById(R.id.group_announcement);
    }

    /**
     * Sends update type 2, a new nickname inside this group, through getUpDataGroup. The four
     * update types share that call: 1 is the personal head image, 2 the nickname, 3 the group
     * image and 4 the group name.
     */
    private void initUpName(String groupname) {
        upName = new GroupPresent(this, upNameView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("type", "2");
        mDataMap.put("nickname", groupname);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        NettyLog.e("---userId---" + AppPreferenceImplUtil.getUserId() + "--groupId---" + Constant.groupItemId + "--type--1--groupName--" + groupname);
        upName.getUpDataGroup(requestText);
    }

    /**
     * Sends update type 4 with the new group name; upGroupNameView receives the reply.
     */
    private void initUpGroupName(String groupname) {
        upGroupName = new GroupPresent(this, upGroupNameView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("type", "4");
        mDataMap.put("groupName", groupname);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        NettyLog.e("---userId---" + AppPreferenceImplUtil.getUserId() + "--groupId---" + Constant.groupItemId + "--type--1--groupName--" + groupname);
        upGroupName.getUpDataGroup(requestText);
    }


    /**
     * Sends update type 1 with the server path returned by uploadImg as the user's head image in
     * this group.
     */
    private void initUpHead(String headImage) {
        upHead = new GroupPresent(this, upHeadView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("type", "1");
        mDataMap.put("headImage", headImage);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        NettyLog.e("---userId---" + AppPreferenceImplUtil.getUserId() + "--groupId---" + Constant.groupItemId + "--type--1--headImage--" + headImage + "--tokenId--" + headImage);
        upHead.getUpDataGroup(requestText);
    }

    //修改群个人名字事件view
    GeneralView upNameView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onUpGroupSuccess(ResponseEntity data) {
            super.onUpGroupSuccess(data);

            if (data.getCode().equals("000000")) {
                Toast.makeText(GroupDetailActivity.this, "群个人昵称修改成功", Toast.LENGTH_LONG).show();
            }
            finish();
            NettyLog.e("修改代码--getCode--" + data.getCode());
        }
    };
    //修改群名字事件view
    GeneralView upGroupNameView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onUpGroupSuccess(ResponseEntity data) {
            super.onUpGroupSuccess(data);

            if (data.getCode().equals("000000")) {
                Toast.makeText(GroupDetailActivity.this, "群名字修改成功", Toast.LENGTH_LONG).show();

            }
            finish();
            NettyLog.e("修改代码--getCode--" + data.getCode());
        }
    };
    //修改个人头像视图
    GeneralView upHeadView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onUpGroupSuccess(ResponseEntity data) {
            super.onUpGroupSuccess(data);
            finish();
            if (data.getCode().equals("000000")) {
                Toast.makeText(GroupDetailActivity.this, "个人头像修改成功", Toast.LENGTH_LONG).show();
            }
            NettyLog.e("修改代码--getCode--" + data.getCode());

        }
    };
    //修改群头像事件视图
    GeneralView updateGroupView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onUpGroupSuccess(ResponseEntity data) {
            super.onUpGroupSuccess(data);
            finish();
            if (data.getCode().equals("000000")) {
                Toast.makeText(GroupDetailActivity.this, "群头像修改成功", Toast.LENGTH_LONG).show();
            }
            NettyLog.e("修改代码--getCode--" + data.getCode());
        }
    };
    //    退出群组呗试图
    GeneralView quitGroupView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onQuitGroupSuccess(ResponseEntity data) {
            super.onQuitGroupSuccess(data);
            if (data.getCode().equals("000000")) {
                Toast.makeText(GroupDetailActivity.this, "退出成功", Toast.LENGTH_LONG).show();
            }
            startActivity(new Intent(GroupDetailActivity.this, CreateGroupActivity.class));
            finish();
            NettyLog.e("修改代码--getCode--" + data.getCode());
        }
    };
    //解散群组事件视图
    GeneralView deleteGroupView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onDeleteGroupSuccess(ResponseEntity data) {
            super.onDeleteGroupSuccess(data);
            if (data.getCode().equals("000000")) {
                Toast.makeText(GroupDetailActivity.this, "解散成功", Toast.LENGTH_LONG).show();
            }
            startActivity(new Intent(GroupDetailActivity.this, MainActivity.class));
            finish();
            NettyLog.e("修改代码--getCode--" + data.getCode());
        }
    };
    //开启群禁言事件试图
    GeneralView allGagView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onAllGagGroupSuccess(ResponseEntity data) {
            super.onAllGagGroupSuccess(data);
            if (data.getCode().equals("000000")) {
                Toast.makeText(GroupDetailActivity.this, "开启禁言成功", Toast.LENGTH_LONG).show();
                finish();
            }
            NettyLog.e("开启禁言成功了-----getCode--" + data.getCode());
        }
    };
    //关闭群禁言事件试图
    GeneralView closeAllGagView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupDetailActivity.this, LoginActivity.class);
        }

        @Override
        public void onAllGagGroupSuccess(ResponseEntity data) {
            super.onAllGagGroupSuccess(data);
            if (data.getCode().equals("000000")) {
                Toast.makeText(GroupDetailActivity.this, "关闭禁言成功", Toast.LENGTH_LONG).show();
                finish();
            }
            NettyLog.e("开启禁言成功了-----getCode--" + data.getCode());
        }
    };
//当前群信息视图
GeneralView groupMsView = new GeneralView() {

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
    }

    @Override
    public void onLoginFail(String errorMsg) {
        super.onLoginFail(errorMsg);
        Toast.makeText(GroupDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        ClearLogin.clearLoginInfo();
        AppActivityLauncherUtil.activityLauncher(GroupDetailActivity.this, LoginActivity.class);
    }
    @Override
    public void onNowGroupSuccess(List<NowGroupMsEntity> data) {
        super.onNowGroupSuccess(data);
        nowGroupName = data.get(0).getGroupName();
        Constant.groupName = data.get(0).getGroupName();
        nowGroupHead = data.get(0).getHeadImage() == null ? HUri + defaultheadUri : Constant.grouphead + data.get(0).getHeadImage();
        if(data.get(0).getHeadImage() != null && data.get(0).getHeadImage().contains("http:")){
            Glide.with(GroupDetailActivity.this).load(data.get(0).getHeadImage()).into(mgroup_header);
            Glide.with(GroupDetailActivity.this).load(data.get(0).getHeadImage()).into(mll_rl_group_header);
        }else {
            Glide.with(GroupDetailActivity.this).load(nowGroupHead).into(mgroup_header);
            Glide.with(GroupDetailActivity.this).load(nowGroupHead).into(mll_rl_group_header);
        }
        mGroupName.setText(nowGroupName);
        mll_rl_group_name.setText(nowGroupName);

        NettyLog.e("当前群-getGroupName()---" + data.get(0).getGroupName());
        NettyLog.e("当前群--getHeadImage()--" + data.get(0).getHeadImage());
        NettyLog.e("当前群--getPeopleNum()--" + data.get(0).getPeopleNum());
        NettyLog.e("当前群--getId()--" + data.get(0).getId());

    }
};
    /**
     * Asks the server to remove the current user from the group; quitGroupView handles the reply.
     */
    private void initQuitGroup() {
        quitGroup = new GroupPresent(this, quitGroupView);
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("groupId", Constant.groupItemId);

        String requestText = JSON.toJSONString(mDataMap);
        quitGroup.getQuitGroup(requestText);
    }

    /**
     * Asks the server to dismiss the whole group; the button that triggers this is visible only
     * for role 2.
     */
    private void initDeleteGroup() {
        deleteGroup = new GroupPresent(this, deleteGroupView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        deleteGroup.getDeleteGroup(requestText);

    }

    /**
     * Turns on the group-wide gag with type 1; allGagView handles the reply.
     */
    private void initGroupAllGag() {
        allGag = new GroupPresent(this, allGagView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("type", "1");
        String requestText = JSON.toJSONString(mDataMap);
        allGag.getAllGagGroup(requestText);

    }
    /**
     * Turns the group-wide gag off with type 0 through the same endpoint as initGroupAllGag.
     */
    private void initCloseGroupAllGag() {
        closeAllGag = new GroupPresent(this, closeAllGagView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("type", "0");
        String requestText = JSON.toJSONString(mDataMap);
        closeAllGag.getAllGagGroup(requestText);
    }
    /**
     * Requests the current group's name and image; groupMsView applies the reply to the header
     * views.
     */
    private void initGroupData() {
        groupMs = new GroupPresent(this, groupMsView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        groupMs.getNowGroup(requestText);
    }
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_group_notfaction:
                if (isChecked) {//开启免打扰
                    NettyLog.e("消息免打扰点击事件---0---------");
                    if (String.valueOf(Constant.shieldGroupId) != null) {
                        OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.GROUP, Constant.groupItemId, true);
                        Log.e("qwe", "groupid====1=======" + String.valueOf(Constant.shieldGroupId));
                    }
                } else {//关闭免打扰
                    NettyLog.e("消息免打扰点击事件---1--------");
                    if (String.valueOf(Constant.shieldGroupId) != null) {
                        OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.GROUP, Constant.groupItemId, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (upCode == 1) {
            if (data != null) {
                if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                    // The picker returns at most one path because optiionPhoto limits it to one,
                    // so the loop leaves headUri and the preview set to that single image.
                    mResults = data.getStringArrayListExtra("selector_results");
                    assert mResults != null;
                    StringBuilder sb = new StringBuilder();
                    for (String result : mResults) {
                        headUri = result;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;    //自定义大小
                        // The preview comes from getLoacalBitmap. If decoding fails the bitmap is
                        // null and the view shows nothing, but the path is still queued for
                        // upload.
                        Bitmap bitmap = getLoacalBitmap(headUri);
                        mll_rl_header.setImageBitmap(bitmap); // 选择本地照片
                        NettyLog.e("图片路径是result:------------" + headUri);

                        //上传图片
                        mImgUrls.add(result);
                    }
                    Log.e("aaaa----uri---------", sb.toString());
                }
                NettyLog.e("照片选择了-------------qqqq-------");
                // uploadImg sends whatever is in mImgUrls; the click handler cleared it before the
                // picker opened, so it holds only paths added in this result.
                uploadImg();
            }
        } else if (upCode == 2) {
            if (data != null) {
                if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                    mResults = data.getStringArrayListExtra("selector_results");
                    assert mResults != null;
                    StringBuilder sb = new StringBuilder();
                    for (String result : mResults) {
                        headUri = result;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;    //自定义大小
                        Bitmap bitmap = getLoacalBitmap(headUri);
                        mll_rl_group_header.setImageBitmap(bitmap); // 选择本地照片
                        NettyLog.e("图片路径是result:------------" + headUri);
                        //上传图片
                        mImgUrls.add(result);
                    }
                    Log.e("aaaa----uri---------", sb.toString());
                }

                uploadImg();
            }
        }


    }


    /**
     * Builds one multipart form with an "img" part per queued path and posts it asynchronously to
     * the upload URL. The JSON reply is parsed into PhotoBean; its data field becomes headUri and
     * is sent on as the new avatar for the target in upCode. Any failure only shows a toast.
     */
    public void uploadImg() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        for (int i = 0; i < mImgUrls.size(); i++) {
            NettyLog.e("上传照片路径-----------" + mImgUrls.get(i));
            File f = new File(mImgUrls.get(i));
            if (f != null) {
                builder.addFormDataPart("img", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            }
        }


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(350);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
//        请求地址
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(ConstantUrl.getUploadUrl() + "/qywkchatroom/upload/img")
                .post(requestBody)
                .build();
        // enqueue returns at once, so the avatar update request starts only after the upload reply
        // arrives.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NettyLog.e("上传图片失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                // okhttp 回调不在主线程，Toast 需切回主线程
                GroupDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GroupDetailActivity.this, "头像修改失败,请重新选择", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once; the whole body is read here as a
                // string.
                String data = response.body().string();

                NettyLog.e("上传图片成功--------------上传照片成功："
                        + "response = " + data);
                Gson gson = new Gson();
                PhotoBean photoBean = null;
                try {
                    photoBean = gson.fromJson(data, PhotoBean.class);
                } catch (JsonSyntaxException e) {
                    NettyLog.e("上传图片返回解析失败:" + e.getLocalizedMessage());
                }
                // Gson returns null for an empty body, and a parse error also leaves photoBean
                // null. Both cases go to onFailure, so the user sees the same retry toast as for a
                // network error.
                if (photoBean == null) {
                    onFailure(call, new IOException("empty response"));
                    return;
                }
                NettyLog.e("上传图片成功--------------上传照片成功："+"photoBean.getData()=== "+photoBean.getData());
                headUri=photoBean.getData();
                NettyLog.e("路径是------------=============="+headUri);
                // upCode chooses between update type 1, the personal head image, and type 3, the
                // group image, for the uploaded path.
                if (upCode == 1) {
                    initUpHead(headUri);
                } else if (upCode == 2) {
                    initUpGroupHead(headUri);//图片路径
                }

            }
        });

    }
    //修改群头像
    private void initUpGroupHead(String headImage) {
        // Sends update type 3 with the uploaded path in the groupImage field; updateGroupView
        // shows the result and closes the screen.
        updateGroup = new GroupPresent(this, updateGroupView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("type", "3");
        mDataMap.put("groupImage", headImage);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        NettyLog.e("---userId---" + AppPreferenceImplUtil.getUserId() + "--groupId---" + Constant.groupItemId + "--type--1--headImage--" + headImage + "--tokenId--" + headImage);
        updateGroup.getUpDataGroup(requestText);
    }
    /**
     * Decodes the file at the given path with inSampleSize 2, halving each side, so a 4000x3000
     * photo becomes 2000x1500 (a quarter of the pixels). Returns null when the file is missing or
     * cannot be decoded, and closes the stream in every case.
     */
    public Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;    //自定义大小
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis, null, options);  ///把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
    //获取群公告
    private void initGroupNoticeMs() {
        // Requests the group notice; the reply stores it in Constant.groupNoticeMessage and shows
        // it in mtv_notice.
        GroupNoticeMs = new GroupPresent(this, GroupNoticeMsView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("groupId", Constant.groupItemId);
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        GroupNoticeMs.getGroupNoticeMessage(requestText);
        NettyLog.e("获取群公告信息的入参----------userId-----" + AppPreferenceImplUtil.getUserId() + "-----groupId-----" + Constant.groupItemId);
    }

    GeneralView GroupNoticeMsView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupDetailActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(GroupDetailActivity.this, LoginActivity.class);
        }


        @Override
        public void onGroupNoticeSuccess(GainGroupNoticeEntity data) {
            super.onGroupNoticeSuccess(data);
            Constant.groupNoticeMessage = data.getNotice();
            mtv_notice.setText(Constant.groupNoticeMessage);
            NettyLog.e("群公告信息是---------" + data.getNotice() + "---------" + Constant.groupNoticeMessage);
        }
    };
}
