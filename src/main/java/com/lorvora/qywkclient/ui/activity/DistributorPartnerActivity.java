/*
 * Shows the current user's partners in a list with a letter index bar and a count of partners. On
 * create it sets the title, registers the activity with ExitApplication and sets up the
 * RecyclerView. If a network is available, it asks for page 1, of up to 9999 partners, whose
 * parent id is the user's own id. The success callback shows the count, creates MyTeamAdapter and
 * a SuspensionDecoration over mDatas, then calls memberData. memberData appends a MemberSetEntity
 * for each partner and pushes the list to the adapter, the IndexBar and the decoration. A login
 * failure clears the stored login and opens LoginActivity.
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
import com.lorvora.qywkclient.ui.entity.MemberSetEntity;
import com.lorvora.qywkclient.ui.entity.PartnerEntity;
import com.lorvora.qywkclient.ui.entity.PartnerListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分销商的伙伴界面
 */

public class DistributorPartnerActivity extends BaseActivity {
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private RecyclerView mRv;
    /**
     * One list shared by the adapter, the suspension decoration and the index bar; memberData
     * appends to it.
     */
    private List<MemberSetEntity> mDatas = new ArrayList<>();
    private static final String INDEX_STRING_TOP = "↑";
    private LinearLayoutManager mManager;
    private MyTeamAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private TeamPresent initTeamPresent;//获取我的伙伴信息
    private TextView tv_team_num;//伙伴人数
    private UITitleBar titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_partner);
        titleBar = super.initTitle("我的伙伴");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }
    private void initView() {
        initTeamPresent = new TeamPresent(this, gInitView);
        tv_team_num = (TextView) findViewById(R.id.tv_team_num);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        initData();
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
    }
    private void initData() {
        // When no network is reported, no request is sent and the list stays empty.
        if (AppUtil.isNetworkAvailableMsg(this,
                R.string.error_network)) {
            Map<String, String> mDataMap = new HashMap<String, String>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("parentId", AppPreferenceImplUtil.getUserId());//分销商的父级id
            mDataMap.put("pageNum", "1");
            // Page 1 with a page size of 9999 fetches the whole partner list in one request, so
            // there is no paging.
            mDataMap.put("pageSize", "9999");
            String requestText = JSON.toJSONString(mDataMap);
            initTeamPresent.distributorPartner(requestText);
        }
    }
    GeneralView gInitView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(DistributorPartnerActivity.this, LoginActivity.class);

        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onDistributorPartnerSuccess(PartnerEntity<PartnerListEntity> data) {
            super.onDistributorPartnerSuccess(data);
            // An empty list shows a count of 0. The adapter and decorations below are attached in
            // either case.
            if (data.getList().size() == 0) {
                tv_team_num.setText("共有0名");
            } else {
                LogUtils.i("nickname---" + data.getList().get(0).getNickname());
                tv_team_num.setText("共有" + data.getList().size() + "名");
            }
            // 先new一个适配器，再为recyclerview加上mDecoration
            mAdapter = new MyTeamAdapter(DistributorPartnerActivity.this, mDatas);
            mRv.setAdapter(mAdapter);
            // mDecoration is kept in a field because memberData, which runs next, gives it the
            // filled list.
            mRv.addItemDecoration(mDecoration = new SuspensionDecoration(DistributorPartnerActivity.this, mDatas));
            mRv.addItemDecoration(new DividerItemDecoration(DistributorPartnerActivity.this, 1));
            memberData(data);
        }
    };

    /**
     * Fills mDatas from the response and refreshes the adapter, index bar and decoration; an empty
     * response leaves them untouched.
     */
    private void memberData(PartnerEntity<PartnerListEntity> data) {
        if (data.getList().size() != 0) {
            for (int i = 0; i < data.getList().size(); i++) {
                MemberSetEntity member = new MemberSetEntity();
                String name = data.getList().get(i).getNickname();
                // Only nicknames that pass isMobileNo and are exactly 11 characters long are
                // masked; all others are shown as they are.
                if (AppInputCheckUtil.isMobileNo(data.getList().get(i).getNickname()) && data.getList().get(i).getNickname().length() == 11 ) {
                    // With 11 characters, 11 - 8 = 3 leading characters are kept, then "****",
                    // then the characters from index 7 on. So "13800001234" becomes "138****1234".
                    String subname = name.substring(0, name.length() - name.substring(3).length()) + "****" + name.substring(7);
                    member.setMember(subname);
                } else {
                    member.setMember(name);
                }
                member.setMemberImg(data.getList().get(i).getHeadImage());
                mDatas.add(member);
            }
            mAdapter.setDatas(mDatas);
            //更新adapter数据，不然不会有数据显示在界面上
            mAdapter.notifyDataSetChanged();
            //传入数据源，并刷新。
            mIndexBar.setmSourceDatas(mDatas).invalidate();
            // The decoration gets the same list, so its floating headers line up with the rows.
            mDecoration.setmDatas(mDatas);
        }
    }
}
