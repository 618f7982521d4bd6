/*
 * Shows the member list of the clan whose id is kept in AppPreferenceImplUtil, as an index-bar
 * RecyclerView with sticky section headers. One memberTeam request is sent at startup; its success
 * callback creates MyTeamAdapter and the two decorations over the shared mDatas list, and
 * memberData then fills that list, masking nicknames that are 11-digit phone numbers. Unlike the
 * team screen it runs no status check and adds no pinned create row. A login failure clears the
 * saved login and opens LoginActivity.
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

/**
 * 我的圈子--->成员列表界面
 *
 */

public class MemberClanActivity extends BaseActivity {
    //自定义Bar
    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_clan);

        titleBar = this.initTitle("我的团队");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));

        ExitApplication.getInstance().addActivity(this);
        initView();

    }

    private void initView() {
        initTeamPresent = new TeamPresent(this, gInitView);
        tv_team_num = (TextView) findViewById(R.id.tv_team_num);
        mRv = (RecyclerView) findViewById(R.id.rv);
        // This LinearLayoutManager is also handed to the IndexBar below, so index presses scroll
        // this list.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        // Without network no request is sent and the list stays empty.
        initData();
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
    }

    private void initData() {
        if (AppUtil.isNetworkAvailableMsg(this, R.string.error_network)) {
            Map<String, String> mDataMap = new HashMap<String, String>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            // The teamId field carries the stored clan id, not the stored team id.
            mDataMap.put("teamId", AppPreferenceImplUtil.getClanId());
            // Only the first page is requested.
            mDataMap.put("pageNum", "1");
            String requestText = JSON.toJSONString(mDataMap);
            initTeamPresent.memberTeam(requestText);
        }
    }

    private IndexBar mIndexBar;
    /**
     * IndexBar的使用：一个RecyclerView+三个自定义View：IndexBar、SuspensionDecoration、IndexBarPressView
     */
    private TextView mTvSideBarHint;
    private TextView tv_team_num;
    private final static String INDEX_STRING_TOP = "↑";

    private TeamPresent initTeamPresent;
    private MyTeamAdapter mAdapter;
    private RecyclerView mRv;
    /**
     * One list shared by the adapter, the SuspensionDecoration and the IndexBar; memberData
     * appends to it and refreshes all three.
     */
    private List<MemberSetEntity> mDatas = new ArrayList<>();
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;

    /**
     * Receives the memberTeam result and builds the list from it.
     */
    GeneralView gInitView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MemberClanActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }


        @Override
        public void onMemberSuccess(MemberEntity<MemberListEntity> data) {
            super.onTeamSuccess(data);
            // The count is the server list size, e.g. 7 members give "共有7名"; get(0) below runs
            // only when the list is not empty.
            if (data.getList().size() == 0) {
                tv_team_num.setText("共有0名");
            } else {
                LogUtils.i("nickname---" + data.getList().get(0).getUserNickName());
                tv_team_num.setText("共有" + data.getList().size() + "名");
            }
            // The adapter and decorations have to exist before memberData runs, because it calls
            // setDatas on mAdapter and setmDatas on mDecoration.
            mAdapter = new MyTeamAdapter(MemberClanActivity.this, mDatas);
            mRv.setAdapter(mAdapter);
            mRv.addItemDecoration(mDecoration = new SuspensionDecoration(MemberClanActivity.this, mDatas));
            mRv.addItemDecoration(new DividerItemDecoration(MemberClanActivity.this, LinearLayoutManager.VERTICAL));
            memberData(data);
        }
    };


    /**
     * Converts each server member to a row and appends it to mDatas, then refreshes the adapter,
     * IndexBar and decoration; an empty list skips all of this.
     */
    private void memberData(MemberEntity<MemberListEntity> data) {
        if (data.getList().size() != 0) {
            for (int i = 0; i < data.getList().size(); i++) {
                MemberSetEntity member = new MemberSetEntity();
                String name = data.getList().get(i).getUserNickName();
                if (AppInputCheckUtil.isMobileNo(data.getList().get(i).getUserNickName())&&data.getList().get(i).getUserNickName().length()==11){
                    // The first argument works out to substring(0, 3), so "12345678901" becomes
                    // "123****8901".
                    String subname= name.substring(0, name.length() - name.substring(3).length())+"****"+name.substring(7);
                    member.setMember(subname);
                }else {
                    member.setMember(name);
                }
                member.setMemberImg(data.getList().get(i).getUsericon());
                mDatas.add(member);
            }
            // The adapter already holds this same list; the notify redraws it with the new rows.
            mAdapter.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
            mIndexBar.setmSourceDatas(mDatas)//设置数据
                    .invalidate();
            mDecoration.setmDatas(mDatas);
        }
    }

}
