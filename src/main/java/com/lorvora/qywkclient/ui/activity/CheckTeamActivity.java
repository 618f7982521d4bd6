/*
 * Lists join requests for the stored team and lets the user accept or reject each pending one.
 * initData loads the list through initTeamPresent, and gInitView replaces the ListView adapter
 * with one built from each response. Accept and reject are sent through dealTeamPresent, and
 * gDealView reloads the list when either succeeds. Status strings drive the row layout: "0"
 * pending, "1" accepted, "2" rejected. The rejection popup is rebuilt per tap by onFailTeam and
 * held in the shared mMenuWindow field, which the popup's own buttons use to dismiss it.
 */
package com.lorvora.qywkclient.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.TeamPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.TeamListDataEntity;
import com.lorvora.qywkclient.ui.entity.TeamListEntity;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * Request bodies are JSON strings of a map that mixes session values from AppPreferenceImplUtil
 * with per-request fields.
 */
public class CheckTeamActivity extends BaseActivity {
    private UITitleBar titleBar;
    private ListView lv_team;
    /**
     * Loads the list; its callbacks are gInitView.
     */
    private TeamPresent initTeamPresent;
    /**
     * Sends accept and reject; its callbacks are gDealView, whose success path reloads the list.
     */
    private TeamPresent dealTeamPresent;
    private CommonAdapter<TeamListDataEntity> teamAdapter;
    /**
     * The most recent rejection popup; null before the first reject tap and overwritten on each
     * later one.
     */
    private CustomPopWindow mMenuWindow;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_team);
        //设置标题名称
        titleBar = initTitle("申请列表");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // Registers this activity with the app-wide ExitApplication instance.
        ExitApplication.getInstance().addActivity(this);
        // Depends on setContentView having run, since it finds lv_team and immediately requests
        // the list.
        initView();
    }

    private void initView() {
        // Separate presenters route list responses and accept/reject responses to different
        // GeneralView callbacks; both views are field initialisers and exist before onCreate.
        initTeamPresent = new TeamPresent(CheckTeamActivity.this, gInitView);
        dealTeamPresent = new TeamPresent(CheckTeamActivity.this, gDealView);
        lv_team = (ListView) findViewById(R.id.lv_team);
        initData();
    }

    GeneralView gInitView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            // On login failure the message is shown, stored login data is cleared and
            // LoginActivity is opened; this activity stays on the back stack.
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CheckTeamActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            // Only the GeneralView default runs, so the current list is left unchanged.
            super.onError(errorMsg);
        }

        @Override
        public void onCheckTeamSuccess(final TeamListEntity<TeamListDataEntity> data) {
            super.onCheckTeamSuccess(data);
            // An empty response hides the ListView without detaching its previous adapter;
            // data.getList() must be non-null.
            if (data.getList().size() == 0) {
                lv_team.setVisibility(View.GONE);
            } else {
                lv_team.setVisibility(View.VISIBLE);
                // The list is non-empty in this branch, so get(0) cannot go out of range.
                LogUtils.i("wwwwwwwww" + data.getList().get(0).getUserPhone());
                // Every response gets a new adapter, which is how a reload after accept or reject
                // refreshes each row.
                teamAdapter = new CommonAdapter<TeamListDataEntity>(CheckTeamActivity.this, data.getList(), R.layout.layout_team_list_item) {

                    @Override
                    public void convert(final CommonViewHolder helper, final TeamListDataEntity item) {
                        helper.setText(R.id.tv_nickName, item.getUserName());
                        RequestOptions options = new RequestOptions();
                        options.centerCrop();
                        // The URL is the stored image domain concatenated directly with
                        // attorneyLetter; the center-cropped bitmap is wrapped in a circular
                        // RoundedBitmapDrawable before being set on the row's ImageView.
                        Glide.with(CheckTeamActivity.this)
                                .asBitmap()

                                .load(AppPreferenceImplUtil.getImagedomain() + item.getAttorneyLetter())
                                .apply(options)
                                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.iv_list_team)) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(CheckTeamActivity.this.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        ((ImageView) helper.getView(R.id.iv_list_team)).setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                        // Pending rows show accept and reject. Accepted or rejected rows hide
                        // accept and show a status label in the second button. An unrecognised
                        // status sets nothing, so a recycled row keeps its earlier state.
                        if ("0".equals(item.getStatus())) {
                            helper.setText(R.id.tv_team_sure, "接受");
                            helper.setText(R.id.tv_team_eixt, "拒绝");
                            helper.getView(R.id.tv_team_sure).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_team_eixt).setBackgroundResource(R.mipmap.bg_team_sure);
                        } else if ("1".equals(item.getStatus())) {
                            helper.getView(R.id.tv_team_sure).setVisibility(View.GONE);
                            helper.setText(R.id.tv_team_eixt, "已添加");
                        } else if ("2".equals(item.getStatus())) {
                            helper.getView(R.id.tv_team_sure).setVisibility(View.GONE);
                            helper.setText(R.id.tv_team_eixt, "已拒绝");
                        }
                        // Attached whatever the status; rows with status "1" or "2" hide this
                        // button, so it cannot be tapped there.
                        helper.getView(R.id.tv_team_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealTeam(item.getId(), item.getQywkUserId());

                            }
                        });
                        helper.getView(R.id.tv_team_eixt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new popup is built for this row before it is shown, so the
                                // rejection carries this item's id and user id. Only pending
                                // requests can be rejected.
                                if (!"0".equals(item.getStatus())) {
                                    return;
                                }
                                // Must come before the null check below, because it assigns the
                                // mMenuWindow that is then shown.
                                onFailTeam(item.getId(), item.getQywkUserId());
                                if (mMenuWindow != null) {
                                    mMenuWindow.showAsDropDown(v);
                                }
                            }


                        });
                    }
                };
                // Replacing the adapter discards the previous rows and their listeners.
                lv_team.setAdapter(teamAdapter);
            }

        }
    };
    GeneralView gDealView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CheckTeamActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // Reload after a successful accept or reject so the changed row shows its new label.
            initData();
        }
    };

    private void initData() {
        // When the network check fails, nothing is requested and the screen keeps its current
        // list.
        if (AppUtil.isNetworkAvailableMsg(CheckTeamActivity.this, R.string.error_network)) {
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            // The list request is keyed by the stored team id under "teamId".
            mDataMap.put("teamId", AppPreferenceImplUtil.getTeamid());
            String requestText = JSON.toJSONString(mDataMap);
            initTeamPresent.checkTeam(requestText);
        }
    }

    /**
     * Builds, but does not show, a rejection popup tied to one request id and user id; the caller
     * displays it.
     */
    private void onFailTeam(final String id, final String userId) {
        // No parent is passed because the popup window hosts the view.
        View pView = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_fail_team, null);
        pView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss only; no request is made.
                mMenuWindow.dissmiss();
            }
        });
        // Its trimmed text becomes "refusReason"; blank input is sent as an empty string.
        final EditText ed_invitation_code = (EditText) pView.findViewById(R.id.ed_invitation_code);

        pView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isNetworkAvailableMsg(CheckTeamActivity.this, R.string.error_network)) {
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    // Accept and reject requests send the team id as "qywkTeamId", unlike the list
                    // request's "teamId".
                    mDataMap.put("qywkTeamId", AppPreferenceImplUtil.getTeamid());
                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                    mDataMap.put("id", id);
                    // "2" is the rejected status that the row binding labels as rejected after the
                    // reload.
                    mDataMap.put("status", "2");
                    mDataMap.put("qywkUserId", userId);
                    mDataMap.put("refusReason", ed_invitation_code.getText().toString().trim());
                    String requestText = JSON.toJSONString(mDataMap);
                    dealTeamPresent.dealTeam(requestText);
                }
                // Runs whether or not the request was sent, so a failed network check closes the
                // popup and drops the typed reason.
                mMenuWindow.dissmiss();
            }
        });
        // The popup covers the whole window.
        mMenuWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(pView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.AnimBottom)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }


    /**
     * Sends an acceptance: the rejection fields without a reason, with status "1". gDealView
     * handles the reply and reloads the list.
     */
    private void dealTeam(String id, String userId) {
        if (AppUtil.isNetworkAvailableMsg(this, R.string.error_network)) {
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkTeamId", AppPreferenceImplUtil.getTeamid());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            mDataMap.put("id", id);
            mDataMap.put("status", "1");
            mDataMap.put("qywkUserId", userId);
            String requestText = JSON.toJSONString(mDataMap);
            dealTeamPresent.dealTeam(requestText);
        }
    }
}
