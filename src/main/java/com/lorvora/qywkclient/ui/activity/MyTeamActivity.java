/*
 * Lists the members of the user's team in a RecyclerView with an index sidebar and sticky headers.
 * initData sends a first-page request through TeamPresent only when the network check passes.
 * onMemberSuccess shows the member count and attaches the adapter and decorations, then memberData
 * turns each returned member into a MemberSetEntity, masking eleven-digit phone-number nicknames.
 * mDatas is the one list shared by the adapter, the SuspensionDecoration and the IndexBar, and
 * memberData hands it to each of them after filling it.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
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
import com.lorvora.qywkclient.ui.adapter.MyTeamAdapter;
import com.lorvora.qywkclient.ui.decoration.DividerItemDecoration;
import com.lorvora.qywkclient.ui.entity.MemberEntity;
import com.lorvora.qywkclient.ui.entity.MemberListEntity;
import com.lorvora.qywkclient.ui.entity.MemberSetEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTeamActivity extends BaseActivity {
    private static final String INDEX_STRING_TOP = "↑";
    private UITitleBar titleBar;

    private TextView tv_team_num;
    private RecyclerView mRv;
    /**
     * The single list given to the adapter, the decoration and the index bar; memberData only
     * appends to it.
     */
    private List<MemberSetEntity> mDatas = new ArrayList<>();
    private MyTeamAdapter mAdapter;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private SuspensionDecoration mDecoration;
    /**
     * The same manager is set on the RecyclerView and handed to the IndexBar.
     */
    private LinearLayoutManager mManager;
    private TeamPresent initTeamPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        titleBar = initTitle("我的团队");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // gInitView is a field initialized before onCreate, so the presenter gets a non-null
        // callback.
        initTeamPresent=new TeamPresent(this,gInitView);
        tv_team_num = (TextView)findViewById(R.id.tv_team_num);

        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        initData();
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar

        // The hint view and layout manager are given to the IndexBar once here; its data is set
        // later in memberData.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)
                .setmLayoutManager(mManager);

    }

    private void initData() {
        // When the network check fails, no request is sent and the list stays empty.
        if (AppUtil.isNetworkAvailableMsg(this, R.string.error_network)) {
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("teamId", AppPreferenceImplUtil.getTeamid());
            // Only the first page is requested; this class never asks for a later page.
            mDataMap.put("pageNum", "1");
            String requestText = JSON.toJSONString(mDataMap);
            initTeamPresent.memberTeam(requestText);
        }
    }

    GeneralView gInitView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MyTeamActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onMemberSuccess(MemberEntity<MemberListEntity> data) {
            super.onTeamSuccess(data);
            // For 12 members the label reads 共有12名; the empty branch also keeps get(0) from being
            // called on an empty list.
            if( data.getList().size()==0){
                tv_team_num.setText("共有0名");
            }else {
                LogUtils.i("nickname---" + data.getList().get(0).getUserNickName());
                tv_team_num.setText("共有" + data.getList().size() + "名");
            }

            // The adapter and decoration are built on mDatas while it is still empty; memberData
            // fills the same list afterwards.
            mAdapter = new MyTeamAdapter(MyTeamActivity.this, mDatas);
            mRv.setAdapter(mAdapter);
            mRv.addItemDecoration(mDecoration = new SuspensionDecoration(MyTeamActivity.this, mDatas));
            //如果add两个，那么按照先后顺序，依次渲染。
            mRv.addItemDecoration(new DividerItemDecoration(MyTeamActivity.this, 1));

            memberData(data);
        }
    };

    private void memberData(MemberEntity<MemberListEntity> data) {
        // An empty list changes nothing, so the adapter, index bar and decoration keep what they
        // had.
        if (data.getList().size()!=0){
            for (int i = 0; i < data.getList().size(); i++) {
                MemberSetEntity member=new MemberSetEntity();
                String name = data.getList().get(i).getUserNickName();
                // Masking needs both the mobile-number check and exactly 11 characters; for
                // 13812345678, substring(3) is 8 characters long, so the prefix is substring(0, 3)
                // = 138 and the result is 138****5678.
                if (AppInputCheckUtil.isMobileNo(data.getList().get(i).getUserNickName())&&data.getList().get(i).getUserNickName().length()==11){
                    // 手机号中间四位替换为****
                    String subname=name.substring(0, name.length() - name.substring(3).length()) + "****" + name.substring(7);
                    member.setMember(subname);
                }else {
                    member.setMember(name);
                }
                // The icon value is copied unchanged, whether or not the name was masked.
                member.setMemberImg(data.getList().get(i).getUsericon());
                mDatas.add(member);//先把原数据放进来
                    }

            // The adapter already holds mDatas from its constructor, so the same list is passed
            // again and the list is redrawn.
            mAdapter.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();

            // The index bar receives the filled list and is redrawn from it.
            mIndexBar.setmSourceDatas(mDatas)//设置原数据集合
                    .invalidate();

            // The sticky headers read the same filled list.
            mDecoration.setmDatas(mDatas);
        }
    }
}
