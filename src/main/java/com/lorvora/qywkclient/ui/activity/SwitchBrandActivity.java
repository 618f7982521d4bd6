/*
 * Shows the brands linked to the signed-in user and lets the user make one of them the active
 * brand. On creation it asks BrandPresent for the brand list, and the success callback keeps the
 * response in brandData and binds its list to the ListView, each row showing a name and a circular
 * image. Tapping a row stores the chosen id and name in fields and sends a switch request through
 * SettingPresent; when that request succeeds, the two values are written to preferences and the
 * screen closes. The other-brand button posts the user's id and token as a sticky event, then
 * opens ChooseBrandSwitchActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.BrandPresent;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.BrandView;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.ImageUrlEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.UserBrandListEntity;
import com.lorvora.qywkclient.ui.entity.UserinfoEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 切换品牌
 */
public class SwitchBrandActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private UITitleBar titleBar;
    private ListView lv_brand;
    private Button chooseOther;
    private BrandPresent mBrandPresent;
    private CommonAdapter<UserBrandListEntity> brandListAdapter;
    private SettingPresent settingBrandPresent;
    /**
     * Last brand-list response; onItemClick indexes into its list by row position, and rows only
     * exist after mBrandView.onSuccess assigns this together with the adapter.
     */
    private ResponseEntity<ImageUrlEntity> brandData;
    /**
     * Set in onItemClick and read only when the switch request succeeds, so a second tap before
     * the first reply arrives replaces the value that gets saved.
     */
    private String brandId;
    /**
     * Paired with brandId: set at the same moment and saved together in generalView.onSuccess.
     */
    private String brandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_brand);
        // Registered with the default EventBus; onDestroy unregisters, so the two calls must stay
        // paired across the lifecycle.
        EventBus.getDefault().register(this);
        titleBar = initTitle("选择品牌");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        chooseOther = findViewById(R.id.chooseOther);
        chooseOther.setOnClickListener(this);
        lv_brand = findViewById(R.id.lv_brand);
        lv_brand.setOnItemClickListener(this);

        // Field initializers run before onCreate, so mBrandView and generalView are already
        // assigned when they are handed to the presenters here.
        mBrandPresent = new BrandPresent(this, mBrandView);
        Map<String, String> mDataMap = new HashMap<>();
        // The user id is sent under both userId and qywkUserId, and fastjson serializes the map
        // into a JSON object of the three string pairs.
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        mBrandPresent.switchBrandList(requestText);

        // onItemClick calls switchBrand on this presenter, so it must be created before any row
        // can be tapped.
        settingBrandPresent = new SettingPresent(this, generalView);


    }

    /**
     * Receives the brand-list result; each callback runs against this activity's views and fields.
     */
    BrandView mBrandView = new BrandView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // On a login failure the stored login is cleared and the login screen opened; this
            // activity itself is not finished here.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(SwitchBrandActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            // Errors only reach the base handler, so the list stays empty and no row can be
            // tapped.
            super.onError(errorMsg);

        }

        @Override
        public void onSuccess(ResponseEntity<ImageUrlEntity> data) {
            brandData = data;
            // The adapter wraps the same list that onItemClick indexes, so a row's position is its
            // index in that list.
            brandListAdapter = new CommonAdapter<UserBrandListEntity>(SwitchBrandActivity.this, data.getData().getUserBrandList(), R.layout.brandlist_item) {
                @Override
                public void convert(final CommonViewHolder helper, UserBrandListEntity item) {
                    helper.setText(R.id.tv_list, item.getQywkBrandName());
                    RequestOptions options = new RequestOptions();
                    options.centerCrop();
                    Glide
                            .with(SwitchBrandActivity.this)
                            .asBitmap()
                            .load(AppPreferenceImplUtil.getImagedomain() + item.getAttorneyLetter())
                            .apply(options)
                            .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.iv_list)) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ((ImageView) helper.getView(R.id.iv_list)).setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            };
            lv_brand.setAdapter(brandListAdapter);
        }
    };
    GeneralView generalView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(SwitchBrandActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onSuccess(ResponseEntity data) {
            // Preferences change only after the server accepts the switch; on error or login
            // failure the previous brand stays stored and the screen stays open.
            super.onSuccess(data);
            AppPreferenceImplUtil.setBrandname(brandName);
            AppPreferenceImplUtil.setBrandId(brandId);
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseOther:
                UserinfoEntity userinfoEntity = new UserinfoEntity();
                userinfoEntity.setId(AppPreferenceImplUtil.getUserId());
                userinfoEntity.setTokenId(AppPreferenceImplUtil.getTokenid());
                // Posted sticky under the tag "user_info_id_switch" so a subscriber that registers
                // after this call, such as the screen opened next, can still receive the id and
                // token.
                EventBus.getDefault().postSticky(userinfoEntity, "user_info_id_switch");
                AppActivityLauncherUtil.activityLauncher(this, ChooseBrandSwitchActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to lv_brand, so the click position equals the index into the
        // brand list.
        brandId = brandData.getData().getUserBrandList().get(position).getQywkBrandId();
        brandName = brandData.getData().getUserBrandList().get(position).getQywkBrandName();

        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // Same value as brandId, read again from the list.
        mDataMap.put("qywkBrandId", brandData.getData().getUserBrandList().get(position).getQywkBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        settingBrandPresent.switchBrand(requestText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreate registered, so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
