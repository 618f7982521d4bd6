/*
 * Shows the details of one link-type material. It loads the material's description and date from
 * the server through a MaterialPresent, and it lets the user open the link, edit it or share it.
 * The material id arrives either as the "MaterialId" intent extra, read in initView, or as a
 * sticky EventBus string tagged MATERIAL_DETAIL_LINK. Either one triggers a detail request, and
 * mMaterialView stores the result in mData. Until that response arrives mData stays null, and the
 * edit, share and web handlers then do nothing. A second presenter, addTranspondPresent, records
 * each share on the server through its own callback object.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.MaterialPresent;
import com.lorvora.qywkclient.api.view.MaterialView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.MaterialDetailEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One onClick serves tv_web and the three LinearLayouts, while tv_edit gets its own anonymous
 * listener.
 */
public class MaterialLinkDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the sticky material-id event. A post under this tag is delivered even if it was made
     * before onCreate registered the activity.
     */
    public static final String MATERIAL_DETAIL_LINK = "material_detail_link";
    private LinearLayout ll_plxz;
    private LinearLayout ll_zf;
    private LinearLayout ll_fsyj;
    /**
     * Latest detail response, left null until onMaterialDetailSuccess runs. Every click path that
     * reads it checks for null first.
     */
    private MaterialDetailEntity mData;
    private MaterialPresent mMaterialPresent;
    private TextView tv_edit;
    private MaterialPresent addTranspondPresent;
    /**
     * Id sent in both the detail and share requests. onEventMaterial overwrites it, so a later
     * share uses the event's id rather than the intent extra.
     */
    private String MaterialId;
    private TextView tv_times;
    private TextView tv_list_content;
    private TextView tv_web;
    private UITitleBar titleBar;


    /**
     * Callback for detail requests. On a login failure it clears the stored login and opens
     * LoginActivity without finishing this screen.
     */
    MaterialView mMaterialView = new MaterialView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialLinkDetailActivity.this, LoginActivity.class);

        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onMaterialDetailSuccess(MaterialDetailEntity data) {
            super.onMaterialDetailSuccess(data);
            // mData is set before the text views, and its value is what enables the edit, share
            // and web actions.
            mData = data;
            tv_list_content.setText(data.getGetDetailsResult().getDescription());
            tv_times.setText(data.getGetDetailsResult().getDateFormat());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_link_detail);
        titleBar = initTitle("素材详情");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(MaterialLinkDetailActivity.this);
        initView();
        // Sticky registration delivers any event tagged MATERIAL_DETAIL_LINK that was posted
        // before this activity started; it is done after initView has built the presenter and
        // text views that onEventMaterial uses.
        EventBus.getDefault().registerSticky(this);
    }

    private void initView() {
        tv_web = (TextView) findViewById(R.id.tv_web);
        tv_web.setOnClickListener(this);
        tv_list_content = (TextView) findViewById(R.id.tv_list_content);
        tv_times = (TextView) findViewById(R.id.tv_times);
        ll_plxz = (LinearLayout) findViewById(R.id.ll_plxz);
        ll_zf = (LinearLayout) findViewById(R.id.ll_zf);
        ll_zf.setOnClickListener(this);
        ll_plxz.setOnClickListener(this);
        ll_fsyj = (LinearLayout) findViewById(R.id.ll_fsyj);
        ll_fsyj.setOnClickListener(this);

        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null) {
                    return;
                }
                // Posts the whole entity sticky under "material_edit_link" before launching the
                // editor, so the editor can receive it when it registers. This screen then
                // finishes itself.
                EventBus.getDefault().postSticky(mData, "material_edit_link");
                AppActivityLauncherUtil.activityLauncher(MaterialLinkDetailActivity.this, MaterialEditingLinkActivity.class);
                AppBaseActivity.finishActivity(MaterialLinkDetailActivity.this);
            }
        });
        // Two presenters with separate views keep detail callbacks apart from share-record
        // callbacks.
        mMaterialPresent = new MaterialPresent(this, mMaterialView);
        addTranspondPresent = new MaterialPresent(this, addTranspondView);
        // If the extra is missing or empty, no request is sent and the fields stay blank unless a
        // sticky event supplies an id.
        MaterialId = getIntent().getStringExtra("MaterialId");
        if (!TextUtils.isEmpty(MaterialId)) {
            initData();
        }
    }

    /**
     * Builds the detail request as JSON. userId and qywkUserId both carry the same stored user id,
     * so the body looks like {"userId":u,"tokenId":t,"qywkUserId":u,"qywkMaterialId":id}.
     */
    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkMaterialId", MaterialId);
        String requestText = JSON.toJSONString(mDataMap);
        mMaterialPresent.detailMaterial(requestText, true);
    }

    /**
     * Sends the same request as initData, but for the event's id. If an intent extra and a sticky
     * event are both present, two requests go out and whichever response arrives last is the one
     * left in mData.
     */
    @Subscriber(tag = MaterialLinkDetailActivity.MATERIAL_DETAIL_LINK)
    public void onEventMaterial(String MaterialId) {
        this.MaterialId = MaterialId;
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkMaterialId", MaterialId);
        String requestText = JSON.toJSONString(mDataMap);
        mMaterialPresent.detailMaterial(requestText, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerSticky call in onCreate, so the bus stops delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zf://转发
                // Only the exact stored string "1" allows sharing. A null or any other value shows
                // the refusal toast instead.
                if ("1".equals(AppPreferenceImplUtil.getIsvip())) {
                    if (mData == null) {
                        break;
                    }
                    UMImage umImage = new UMImage(MaterialLinkDetailActivity.this, R.mipmap.yybc_a);
                    // The shared web card uses the material's load path as its link and the
                    // description as its title, with a fixed thumbnail and fixed description text.
                    UMWeb web = new UMWeb(mData.getGetDetailsResult().getLoadPath());
                    web.setTitle(mData.getGetDetailsResult().getDescription());//标题
                    web.setThumb(umImage);  //缩略图
                    web.setDescription("示例App");//描述

                    // Opens the share panel limited to the three WEIXIN targets. Start, result,
                    // error and cancel events go to shareListener.
                    new ShareAction(MaterialLinkDetailActivity.this)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .open();
                    // This record request is sent right after the panel opens, not from a share
                    // result, so it goes out even if the user later cancels.
                    Map<String, String> mDataMap = new HashMap<>();
                    mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
                    mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
                    mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
                    mDataMap.put("qywkMaterialId", MaterialId);
                    mDataMap.put("phoneType", "1");
                    String requestText = JSON.toJSONString(mDataMap);
                    addTranspondPresent.addTranspond(requestText);
                } else {
                    ToastView.getInstance()
                            .show("您还不是会员，无法转发分享", MaterialLinkDetailActivity.this);
                }
                break;
            // Both of these cases only show a fixed toast and never read mData.
            case R.id.ll_plxz://批量下载
                ToastView.getInstance()
                        .show("抱歉,链接无法下载!", MaterialLinkDetailActivity.this);
                break;
            case R.id.ll_fsyj://发送邮件
                ToastView.getInstance()
                        .show("抱歉！当前素材没有源文件", MaterialLinkDetailActivity.this);
                break;
            case R.id.tv_web:
                if (mData == null) {
                    break;
                }
                // Hands the load path to WebViewActivity as a sticky "web_view_url" string before
                // launching it, so it is ready when that activity registers.
                EventBus.getDefault().postSticky(mData.getGetDetailsResult().getLoadPath(), "web_view_url");
                AppActivityLauncherUtil.activityLauncher(MaterialLinkDetailActivity.this, WebViewActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast on success and on cancel. onStart and onError are empty, so a failed share
     * gives the user no feedback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(MaterialLinkDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(MaterialLinkDetailActivity.this, "取消分享", Toast.LENGTH_LONG).show();

        }
    };

    /**
     * Callback for the share-record request. Only a login failure does more than the base class:
     * it clears the login and opens LoginActivity, just as mMaterialView does.
     */
    MaterialView addTranspondView = new MaterialView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MaterialLinkDetailActivity.this, LoginActivity.class);
        }
    };


}
