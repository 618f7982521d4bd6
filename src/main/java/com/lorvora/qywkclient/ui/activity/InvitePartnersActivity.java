/*
 * Shows the signed-in user's invite card and lets them share a registration link or open the QR
 * code screen. initView reads the invitation code, nickname, phone and avatar from
 * AppPreferenceImplUtil and builds one link from them. A click on llFx hands that link to the
 * share panel, while lineEwm opens InviteQRCodeActivity, which builds the same link itself. The
 * avatar is loaded with Glide and shown as a circle, and the join time comes from the "joinTime"
 * intent extra. shareListener reports the share outcome with toasts.
 */
package com.lorvora.qywkclient.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;

public class InvitePartnersActivity extends BaseActivity {

    private UITitleBar titleBar;
    private LinearLayout llFx,lineEwm;
    private ImageView ivHead;
    private TextView tvName,tvTime;
    /**
     * Join time in milliseconds, as a string read from the intent; initView parses it with
     * Long.parseLong.
     */
    private String joinTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_partners);
        titleBar = initTitle("邀请合作伙伴");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(InvitePartnersActivity.this);
        joinTime = getIntent().getStringExtra("joinTime");
        initView();
    }

    private void initView() {
        // Assigns the five view fields by name; they are used right below, so this call has to
        // come first.
        UIIocView.findView(this,"ivHead", "tvName", "tvTime", "llFx", "lineEwm");

        // Preference values are joined directly into the query string; the avatar parameter is the
        // image domain followed by the stored head image path.
        final String urlHtml = "https://app.example/portal/html/user_register.html?invitationCode="+ AppPreferenceImplUtil.getInvitationCode()
                +"&name="+ AppPreferenceImplUtil.getNikeName() +"&phone="+ AppPreferenceImplUtil.getMobile() +
                "&headImage="+ AppPreferenceImplUtil.getImagedomain()+ AppPreferenceImplUtil.getHeadimage();
        llFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail is the bundled bg_about image, not the user's avatar.
                final UMImage umImage = new UMImage(InvitePartnersActivity.this, R.mipmap.bg_about);

                UMWeb web = new UMWeb(urlHtml);
                web.setTitle(AppPreferenceImplUtil.getNikeName()+"邀请您注册"+AppPreferenceImplUtil.getBrandname());//标题
                web.setThumb(umImage);  //缩略图
                web.setDescription("示例App");//描述
                // The panel offers only the three WEIXIN targets. The outcome goes to
                // shareListener, which as a field initializer already exists by the time any click
                // arrives.
                new ShareAction(InvitePartnersActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .withMedia(web)
                        .setCallback(InvitePartnersActivity.this.shareListener).open();
            }
        });

        lineEwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(InvitePartnersActivity.this,InviteQRCodeActivity.class);
            }
        });

        // centerCrop fills the image square before the bitmap is turned into a circle.
        RequestOptions options = new RequestOptions();
        options.centerCrop();

        // With no stored head image, the bundled yybc_b picture is shown instead, through the same
        // circular target.
        if(TextUtils.isEmpty(AppPreferenceImplUtil.getHeadimage())){
            Glide.with(this)
                    .asBitmap()
                    .load(R.mipmap.yybc_b)
                    .apply(options)
                    .into(new BitmapImageViewTarget(ivHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(InvitePartnersActivity.this.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }else{
            Glide.with(this)
                    .asBitmap()
                    .load( AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getHeadimage())
                    .apply(options)
                    .into(new BitmapImageViewTarget(ivHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(InvitePartnersActivity.this.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        tvName.setText(AppPreferenceImplUtil.getNikeName());
        // Long.parseLong throws NumberFormatException when the extra is missing or not a number,
        // which ends initView at this line.
        tvTime.setText("加盟时间: "+ AppUtils.Millis2StringNYR(Long.valueOf(Long.parseLong(joinTime))));

    }

    /**
     * Only a finished share and a cancel show a toast; onStart and onError do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(InvitePartnersActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(InvitePartnersActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };
}
