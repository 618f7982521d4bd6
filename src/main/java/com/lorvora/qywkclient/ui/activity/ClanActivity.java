/*
 * Shows one team's details and lets its owner edit, invite, review and share. A CLAN_DATA event
 * supplies the team id. initData sends that id with the stored user id and token to clanPresent,
 * and clanView fills in the logo, name, WeChat number and member count. clanView also caches the
 * owner id, brand id and team name for later requests, and shows the four action buttons only when
 * the owner id equals the current user id. Clicks hand the id to ClanUpdateInfoActivity through a
 * sticky event, or ask for an invitation code or a share link; CLAN_POST triggers a reload.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.UITitleBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.TeamPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.CheckClanEntity;
import com.lorvora.qywkclient.ui.entity.ClanEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.InvitationCodeDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ClanActivity extends BaseActivity implements View.OnClickListener {

    private UITitleBar titleBar;

    /**
     * These are filled only by callbacks: id by onEventClan, the other three by onClanSuccess.
     * Until then they are null, including inside any click request built before the response
     * arrives.
     */
    private String qywkUserId, qywkBrandId, id, teamName;

    private ImageView iv_team_logo;

    private TextView tv_team_name, tv_we_chat, tv_team_num;

    private Button btnUpdate, btnInvite, btnCheck, btnSend;

    private LinearLayout ll_team_num;

    /**
     * Three presenters of the same type, each bound to its own GeneralView, so each request
     * reports to its own callbacks: clanView for team details, gInviteView for the invitation code
     * and urlView for the share link.
     */
    private TeamPresent clanPresent, inviteClanPresent, applyUrlPresent;

    /**
     * Event tags: CLAN_DATA carries a CheckClanEntity naming the team to show, and CLAN_POST is a
     * reload signal that ClanUpdateInfoActivity posts when its back key is pressed.
     */
    public static final String CLAN_DATA = "clan_data";

    public static final String CLAN_POST = "clan_post";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan);

        // Sticky registration lets a CLAN_DATA event that was posted sticky before this activity
        // existed still reach onEventClan; onDestroy undoes it.
        EventBus.getDefault().registerSticky(this);

        titleBar = initTitle("团队信息");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));

        ExitApplication.getInstance().addActivity(this);

        initView();

    }

    /*
     * 初始化控件
     *
     * */
    private void initView() {

        // clanView, gInviteView and urlView are instance field initializers, so they are already
        // assigned when onCreate calls this method.
        clanPresent = new TeamPresent(this, clanView);
        inviteClanPresent = new TeamPresent(this, gInviteView);
        applyUrlPresent = new TeamPresent(this, urlView);

        iv_team_logo = findViewById(R.id.iv_team_logo);
        tv_team_name = findViewById(R.id.tv_team_name);
        tv_we_chat = findViewById(R.id.tv_we_chat);
        tv_team_num = findViewById(R.id.tv_team_num);
        btnUpdate = findViewById(R.id.btnUpdate);
        btnInvite = findViewById(R.id.btnInvite);
        btnCheck = findViewById(R.id.btnCheck);
        btnSend = findViewById(R.id.btnSend);
        ll_team_num = findViewById(R.id.ll_team_num);

        btnUpdate.setOnClickListener(this);
        btnInvite.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        ll_team_num.setOnClickListener(this);
    }

    /*
     *
     * 链接查看团队信息接口
     * */
    private void initData() {

        // 判断网络
        if (AppUtil.isNetworkAvailableMsg(this, R.string.error_network)) {

            // Sent only when the network check passes. The body is the user id and token from
            // preferences plus the team id, which stays null until onEventClan has run.
            Map<String, String> mDataMap = new HashMap<String, String>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("id", id);

            // fastjson turns the map into a single JSON object string, which is the form myClan
            // takes.
            String requestText = JSON.toJSONString(mDataMap);

            clanPresent.myClan(requestText);
        }
    }

    @Subscriber(tag = CLAN_DATA)
    public void onEventClan(CheckClanEntity clanEntity) {
        // Only the team id is kept from the event; everything displayed comes from the fresh
        // myClan response.
        id = clanEntity.getTeam().getId();
        initData();
    }

    @Subscriber(tag = CLAN_POST)
    public void onEventPost(String s) {
        // Shows a fixed toast, then reloads the team so changes made on the update screen appear
        // here.
        ToastView.getInstance().show("565656",this);
        initData();
    }

    /*
     *
     * 查看团队信息接口
     * */
    GeneralView clanView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);

        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onClanSuccess(ResponseEntity<ClanEntity> data) {
            super.onClanSuccess(data);

            // Cached for the invite and share requests built in onClick.
            qywkUserId = data.getData().getTeam().getQywkUserId();
            qywkBrandId = data.getData().getTeam().getQywkBrandId();
            teamName = data.getData().getTeam().getName();

            RequestOptions options = new RequestOptions();
            options.centerCrop();
            // Glide loads the image domain from preferences plus the relative logo path as a
            // center-cropped Bitmap. setResource wraps it in a circular RoundedBitmapDrawable
            // instead of setting the square bitmap.
            Glide.with(ClanActivity.this).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + data.getData().getTeam().getLogoIcon()).apply(options).into(new BitmapImageViewTarget(iv_team_logo) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    iv_team_logo.setImageDrawable(circularBitmapDrawable);
                }
            });

            tv_team_name.setText(data.getData().getTeam().getName());
            tv_we_chat.setText(data.getData().getTeam().getWeixinNum());
            tv_team_num.setText(data.getData().getTeam().getPeopleNum());

            // Owner check: only the user whose stored id matches the team's qywkUserId sees the
            // four buttons. For everyone else they are GONE, which also removes their layout
            // space.
            if (data.getData().getTeam().getQywkUserId().equals(AppPreferenceImplUtil.getUserId())) {
                btnUpdate.setVisibility(View.VISIBLE);
                btnInvite.setVisibility(View.VISIBLE);
                btnCheck.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.VISIBLE);
            } else {
                btnUpdate.setVisibility(View.GONE);
                btnInvite.setVisibility(View.GONE);
                btnCheck.setVisibility(View.GONE);
                btnSend.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerSticky in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUpdate:
                // Posted sticky before the launch, so ClanUpdateInfoActivity still receives the id
                // when it registers sticky, even though it subscribes after this post.
                EventBus.getDefault().postSticky(id, ClanUpdateInfoActivity.UPDATE_CLAN);
                AppActivityLauncherUtil.activityLauncher(this, ClanUpdateInfoActivity.class);
                break;
            case R.id.btnInvite:

                // The invite request adds the cached owner id to the user id, token and team id;
                // the code comes back in gInviteView.onSuccess.
                Map<String, String> mDataMap = new HashMap<String, String>();
                mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mDataMap.put("id", id);
                mDataMap.put("qywkUserId",qywkUserId);

                String requestText = JSON.toJSONString(mDataMap);

                inviteClanPresent.invitationCodeClan(requestText);
                break;
            case R.id.btnCheck:
                AppActivityLauncherUtil.activityLauncher(this, CheckClanActivity.class);
                break;
            case R.id.ll_team_num:
                AppActivityLauncherUtil.activityLauncher(this, MemberClanActivity.class);
                break;
            case R.id.btnSend:

                // The share request carries the brand id, the brand name from preferences, and the
                // team id and name cached from onClanSuccess; urlView receives the resulting link.
                Map<String, String> mMap = new HashMap<String, String>();
                mMap.put("userId", AppPreferenceImplUtil.getUserId());
                mMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                mMap.put("qywkBrandId", qywkBrandId);
                mMap.put("brandName", AppPreferenceImplUtil.getBrandname());
                mMap.put("qywkTeamId",id);
                mMap.put("teamName",teamName);
                String request = JSON.toJSONString(mMap);

                applyUrlPresent.memberApplyUrl(request);
                break;
        }
    }

    /*
     * 获取邀请码请求接口
     *
     * */
    GeneralView gInviteView = new GeneralView() {
        // On login failure this view, like urlView, shows the message, clears the stored login
        // data and opens LoginActivity through the application context.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getApplicationContext(), LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(final ResponseEntity data) {
            super.onSuccess(data);

            final InvitationCodeDialog dialog = new InvitationCodeDialog(ClanActivity.this);
            dialog.setNoOnclickListener(new InvitationCodeDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            // The payload is shown through toString, and the copy button puts that same string on
            // the clipboard before dismissing the dialog.
            dialog.setMessage(data.getData().toString());
            dialog.setCopyOnclickListener(new InvitationCodeDialog.onCopyOnclickListener() {
                @Override
                public void onCopyClick() {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(data.getData().toString());
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    };

    GeneralView urlView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            UMImage umImage = new UMImage(ClanActivity.this, R.mipmap.bg_about);

            // The payload's string form becomes the web link. The card title prepends the cached
            // team name, the thumbnail is a bundled image, and the share panel offers only three
            // WeChat targets.
            UMWeb web = new UMWeb(data.getData().toString());
            web.setTitle(teamName+"团队邀请你加入");
            web.setThumb(umImage);  //缩略图
            web.setDescription("示例品牌");//描述
            new ShareAction(ClanActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .open();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getApplicationContext(), LoginActivity.class);
        }
    };

    /**
     * Share outcome feedback: a toast on success and on cancel, while start and error do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            Toast.makeText(ClanActivity.this, "分享成功", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(ClanActivity.this, "取消分享", Toast.LENGTH_LONG).show();

        }
    };
}
