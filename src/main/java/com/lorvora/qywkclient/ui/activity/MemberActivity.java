/*
 * Shows the member list of the user's team, with an optional pinned row for creating or opening
 * the user's own clan. Startup chains two presenter requests: initTeam sends checkClan, whose
 * success callback stores the result in clanEntity and status and only then calls initData, whose
 * memberTeam result builds the adapter, decorations and rows. The status saved by the first call
 * decides both whether the pinned row is added and what tapping it opens, so the member request
 * has to stay behind it. Every request takes user, token and team values from
 * AppPreferenceImplUtil, and a login failure in any of the three callbacks clears the saved login
 * and opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppInputCheckUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.UITitleBar;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.TeamPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.MemberAdapter;
import com.lorvora.qywkclient.ui.decoration.DividerItemDecoration;
import com.lorvora.qywkclient.ui.entity.CheckClanEntity;
import com.lorvora.qywkclient.ui.entity.MemberEntity;
import com.lorvora.qywkclient.ui.entity.MemberListEntity;
import com.lorvora.qywkclient.ui.entity.MemberSetEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 我的圈子--->成员列表界面
 *
 */

public class MemberActivity extends BaseActivity implements View.OnClickListener {
    //自定义Bar
    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        // Sticky registration here is paired with the unregister in onDestroy; removing one
        // without the other leaves the subscription unbalanced.
        EventBus.getDefault().registerSticky(this);

        titleBar = this.initTitle("我的团队");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));

        ExitApplication.getInstance().addActivity(this);
        initView();

    }

    private void initView() {
        // Each presenter is bound to its own callback, so the checkClan result reaches
        // gisTeamView, the memberTeam result reaches gInitView and the isGeneral result reaches
        // gisGeneralView.
        initTeamPresent = new TeamPresent(this, gInitView);
        isTeamPresent = new TeamPresent(this, gisTeamView);
        isGeneralTeamPresent = new TeamPresent(this, gisGeneralView);
        tv_team_num = (TextView) findViewById(R.id.tv_team_num);
        fl_list = (FrameLayout) findViewById(R.id.fl_list);
        mRv = (RecyclerView) findViewById(R.id.rv);
        // The same LinearLayoutManager is handed to the IndexBar below, so index presses scroll
        // this list.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        // Starts the request chain; the member list is requested only after checkClan succeeds, so
        // with no network neither request is sent and the list stays empty.
        initTeam();
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
    }

    /**
     * Requests the member list of the stored team id; called only from onCheckClanSuccess, so
     * status is already set when the rows are built.
     */
    private void initData() {
        if (AppUtil.isNetworkAvailableMsg(this, R.string.error_network)) {
            Map<String, String> mDataMap = new HashMap<String, String>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("teamId", AppPreferenceImplUtil.getTeamid());
            // Only the first page is requested.
            mDataMap.put("pageNum", "1");
            String requestText = JSON.toJSONString(mDataMap);
            initTeamPresent.memberTeam(requestText);
        }
    }

    //判断总代理是否创建过团队
    private void initTeam() {
        if (AppUtil.isNetworkAvailableMsg(this, R.string.error_network)) {
            Map<String, String> mDataMap = new HashMap<String, String>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            // The user id is sent twice, as userId and qywkUserId, and the stored mobile number is
            // sent as name.
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            mDataMap.put("name", AppPreferenceImplUtil.getMobile());
            String requestText = JSON.toJSONString(mDataMap);
            isTeamPresent.checkClan(requestText);
        }
    }

    //判断是否为总代理
    private void isGeneral() {
        // The double-click guard drops calls that come too quickly after the last one, so rapid
        // repeats send one request; the answer goes to gisGeneralView.
        if (!NoDoubleClickUtil.isDoubleClick()) {
            Map<String, String> mDataMap = new HashMap<String, String>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("phoneNum", AppPreferenceImplUtil.getMobile());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            String requestText = JSON.toJSONString(mDataMap);
            isGeneralTeamPresent.isGeneral(requestText);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the checkClan result that decides what the pinned create row does.
     */
    GeneralView gisTeamView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MemberActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onCheckClanSuccess(CheckClanEntity data) {
            super.onCheckClanSuccess(data);
            clanEntity = data;
            // Maps the status strings "0" to "4" onto the int field; any other value, including
            // null, leaves status as it was, which is 0 before the first response.
            if ("0".equals(data.getStatus())) {
                status = 0;
            } else if ("1".equals(data.getStatus())) {
                status = 1;
            } else if ("2".equals(data.getStatus())) {
                status = 2;
            } else if ("3".equals(data.getStatus())) {
                status = 3;
            } else if ("4".equals(data.getStatus())) {
                status = 4;
            }
            // The member request is sent only here, after status and clanEntity are stored.
            initData();
        }
    };

    private TeamPresent initTeamPresent, isTeamPresent, isGeneralTeamPresent;
    private MemberAdapter mAdapter;
    private RecyclerView mRv;
    /**
     * One list shared by the adapter, the SuspensionDecoration and the IndexBar; memberData
     * appends rows to it and then tells all three to refresh.
     */
    private List<MemberSetEntity> mDatas = new ArrayList<>();
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private IndexBar mIndexBar;
    /**
     * IndexBar的使用：一个RecyclerView+三个自定义View：IndexBar、SuspensionDecoration、IndexBarPressView
     */
    private TextView mTvSideBarHint;
    private TextView tv_team_num;
    private FrameLayout fl_list;
    private boolean isG = false;
    /**
     * Index tag for the pinned create row, so it gets its own section above the member sections.
     */
    private final static String INDEX_STRING_TOP = "↑";
    /**
     * Value 0 to 4 from checkClan; read both when deciding whether to add the pinned row and when
     * that row is tapped.
     */
    private int status;
    private CheckClanEntity clanEntity;


    GeneralView gInitView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MemberActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }


        @Override
        public void onMemberSuccess(MemberEntity<MemberListEntity> data) {
            super.onTeamSuccess(data);
            // The count uses the server list size, so the pinned row is not counted; 5 members
            // give "共有5名".
            if (data.getList().size() == 0) {
                tv_team_num.setText("共有0名");
            } else {
                LogUtils.i("nickname---" + data.getList().get(0).getUserNickName());
                tv_team_num.setText("共有" + data.getList().size() + "名");
            }
            // The adapter is created over mDatas while the list is still unfilled; memberData adds
            // the rows and notifies it afterwards.
            mAdapter = new MemberAdapter(MemberActivity.this, mDatas);
            // A tap on the pinned row dispatches on status: 0 shows a toast, 1 opens
            // CreateClanActivity, 2 opens ClanActivity, 3 opens ClanLoadingActivity and 4 opens
            // ClanFailActivity with the refusal reason.
            mAdapter.setOnClanClickListener(new MemberAdapter.OnClanClickListener() {
                @Override
                public void onClanClickListener() {
                    if (status==0){
                       ToastView.getInstance().show("您不是总代理，不能创建团队",MemberActivity.this);
                    }else if (status==1){
                        AppActivityLauncherUtil.activityLauncher(MemberActivity.this, CreateClanActivity.class);
                    }else if (status==2){
                        // Status 2 reads clanEntity.getTeam(), so the checkClan answer for that
                        // status has to carry a team.
                        AppPreferenceImplUtil.setClanId(clanEntity.getTeam().getId());
                        // Posted as a sticky event tagged clan_data before the launch, so a
                        // subscriber that registers after this call can still receive clanEntity.
                        EventBus.getDefault().postSticky(clanEntity,"clan_data");
                        AppActivityLauncherUtil.activityLauncher(MemberActivity.this, ClanActivity.class);
                    }else if (status==3){
                        AppActivityLauncherUtil.activityLauncher(MemberActivity.this, ClanLoadingActivity.class);
                    }else if (status==4){
                        Intent intent = new Intent(MemberActivity.this, ClanFailActivity.class);
                        intent.putExtra("refusReason",clanEntity.getRefusReason());
                        startActivity(intent);
                    }
                }
            });
            mRv.setAdapter(mAdapter);
            // The decoration is kept in mDecoration so memberData can pass it the filled list.
            mRv.addItemDecoration(mDecoration = new SuspensionDecoration(MemberActivity.this, mDatas));
            mRv.addItemDecoration(new DividerItemDecoration(MemberActivity.this, LinearLayoutManager.VERTICAL));
            LogUtils.i("idididi----"+AppPreferenceImplUtil.getTeamHead()+"--"+AppPreferenceImplUtil.getUserId());
            // A user whose stored id equals the stored team head id gets no pinned row; getUserId
            // must not be null here.
            if (AppPreferenceImplUtil.getUserId().equals(AppPreferenceImplUtil.getTeamHead())) {
                memberData(data);
            } else {
                // Status 2 gets no pinned row; for the others the row is added before the members
                // so it comes first, e.g. status 3 with 4 members gives 5 rows while the count
                // still reads "共有4名".
                if (status==0||status==1||status==3||status==4){
                    MemberSetEntity teamInfoEntity = new MemberSetEntity();
                    teamInfoEntity.setMemberImg("");
                    teamInfoEntity.setMember("创建团队");
                    teamInfoEntity.setTop(true);
                    teamInfoEntity.setBaseIndexTag(INDEX_STRING_TOP);
                    mDatas.add(teamInfoEntity);
                }
                memberData(data);
            }
        }
    };

    GeneralView gisGeneralView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MemberActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // The response data is compared in string form, so only a value that prints as "0.0"
            // shows the refusal toast and anything else shows the allowed toast.
            if ("0.0".equals(data.getData().toString())) {
                ToastView.getInstance().show("您不是总代理，不能创建团队",MemberActivity.this);
            } else {
                ToastView.getInstance().show("可以创建团队",MemberActivity.this);
            }
        }
    };

    /**
     * Turns each server member into a row, masking nicknames that are 11-digit phone numbers,
     * appends the rows to mDatas, then refreshes the adapter, IndexBar and decoration; an empty
     * list changes nothing.
     */
    private void memberData(MemberEntity<MemberListEntity> data) {
        if (data.getList().size() != 0) {
            try {
                for (int i = 0; i < data.getList().size(); i++) {
                    MemberSetEntity member = new MemberSetEntity();
                    String name = data.getList().get(i).getUserNickName();
                    if (AppInputCheckUtil.isMobileNo(data.getList().get(i).getUserNickName())&&data.getList().get(i).getUserNickName().length()==11){
                        // The first argument works out to substring(0, 3), so "12345678901"
                        // becomes "123" + "****" + "8901" = "123****8901".
                        String subname= name.substring(0, name.length() - name.substring(3).length())+"****"+name.substring(7);
                        member.setMember(subname);
                    }else {
                        member.setMember(name);
                    }
                    member.setMemberImg(data.getList().get(i).getUsericon());
                    mDatas.add(member);
                }
                // setDatas gets the same list the adapter already holds, and the notify redraws it
                // with the new rows.
                mAdapter.setDatas(mDatas);
                mAdapter.notifyDataSetChanged();
                mIndexBar.setmSourceDatas(mDatas)//设置数据
                        .invalidate();
                mDecoration.setmDatas(mDatas);
            } catch (Exception e) {
                ToastView.getInstance().show(e.getMessage(),MemberActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the sticky registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
