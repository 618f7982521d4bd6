/*
 * Brand picker opened from settings. It fetches the brand list as soon as the screen is built,
 * using the user id and token read once from AppPreferenceImplUtil, instead of waiting for an
 * event. BrandPresent reports through mBrandView, which either fills the list with brand names and
 * circular pictures or shows the empty-state layout, and on a login failure clears the login and
 * opens LoginActivity. A tapped brand is posted as a sticky BrandListEntity and
 * ApplyBrandSettingActivity is opened. A footer row posts the stored credentials under
 * "sign_join_team" and opens ChooseTeamCodeActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorvora.qywkclient.api.view.BrandView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.BrandListEntity;
import com.lorvora.qywkclient.ui.entity.ImageUrlEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 选择品牌
 */
public class ChooseBrandSettingActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private UITitleBar titleBar;
    private ListView lv_brand;
    private LinearLayout ll_team_data, ll_no_data, ll_jiaru;
    /**
     * Read once in initData and reused by onItemClick, so a posted brand carries the credentials
     * that fetched the list, even if the preferences change afterwards.
     */
    private String userId, tokenId;

    private BrandPresent mBrandPresent;
    /**
     * Stays null until the first successful response; onItemClick reads the tapped brand through
     * it.
     */
    private CommonAdapter<BrandListEntity> brandListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_brand);
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("选择品牌");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        ll_no_data = findViewById(R.id.ll_no_data);
        lv_brand = findViewById(R.id.lv_brand);
        // The footer is added before onSuccess ever calls setAdapter, and stays below the brands
        // whether the list is filled or not.
        View vFootView = LayoutInflater.from(this).inflate(R.layout.item_listview_invite, null);
        lv_brand.addFooterView(vFootView);
        vFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer's entity holds only the stored user id and token; no brand id or name
                // is set.
                BrandListEntity brand=new BrandListEntity();
                brand.setUserId(AppPreferenceImplUtil.getUserId());
                brand.setTokenId(AppPreferenceImplUtil.getTokenid());
                // Sticky so ChooseTeamCodeActivity, started next, still receives it; this screen
                // remains open beneath it.
                EventBus.getDefault().postSticky(brand, "sign_join_team");
                AppActivityLauncherUtil.activityLauncher(ChooseBrandSettingActivity.this,ChooseTeamCodeActivity.class);
            }
        });
        lv_brand.setOnItemClickListener(this);
        // the presenter must exist before initData() sends the request
        mBrandPresent = new BrandPresent(this, mBrandView);
        initData();
    }

    private void initData() {
        // Unlike the login-path picker, the request starts right away from stored values. The body
        // is a JSON object with the two keys userId and tokenId, for example
        // {"userId":"u1","tokenId":"t1"}.
        userId = AppPreferenceImplUtil.getUserId();
        tokenId = AppPreferenceImplUtil.getTokenid();
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", userId);
        mDataMap.put("tokenId", tokenId);
        String requestText = JSON.toJSONString(mDataMap);
        mBrandPresent.brandList(requestText);
    }

    /**
     * Callback object that BrandPresent drives with the outcome of the brandList request sent by
     * initData.
     */
    BrandView mBrandView = new BrandView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // On a login failure the message is shown, the saved login data is wiped and
            // LoginActivity is opened; this screen is not finished here.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(ChooseBrandSettingActivity.this,LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            // Errors only get the base BrandView handling; the list and empty-state views are left
            // as they were.
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity<ImageUrlEntity> data) {
            // A brand list of size 0 hides the ListView, footer included, and shows the no-data
            // layout. Any other size shows the list and installs a new adapter over this response.
            if (data.getData().getBrandlist().size() == 0) {
                lv_brand.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                lv_brand.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                // Prefix for every picture name; the parts are joined with no separator, so "D/"
                // plus "p.png" gives "D/p.png".
                final String imagPath = data.getData().getImageDomain();
                brandListAdapter = new CommonAdapter<BrandListEntity>(ChooseBrandSettingActivity.this, data.getData().getBrandlist(), R.layout.brandlist_item) {
                    @Override
                    public void convert(final CommonViewHolder helper, BrandListEntity item) {
                        helper.setText(R.id.tv_list, item.getBrandName());
                        List<String> urllist = item.getPictureList();
                        // Each picture of a brand is requested into the same iv_list view of that
                        // row.
                        for (String img : urllist) {
                            final String imgPath = imagPath + img;
                            RequestOptions options = new RequestOptions();
                            options.centerCrop();
                            Glide.with(ChooseBrandSettingActivity.this)
                                    .asBitmap()
                                    .load(imgPath)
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
                    }
                };
                lv_brand.setAdapter(brandListAdapter);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks routed here change nothing.
        switch (v.getId()) {}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh entity with the brand's id and name plus the saved credentials is posted, not
        // the list item itself. No header views are added, so position indexes the adapter
        // directly.
        BrandListEntity brandListEntity = new BrandListEntity();
        brandListEntity.setId(brandListAdapter.getItem(position).getId());
        brandListEntity.setTokenId(tokenId);
        brandListEntity.setBrandName(brandListAdapter.getItem(position).getBrandName());
        brandListEntity.setUserId(userId);
        // Posted under "brand_name_setting", the tag ApplyBrandSettingActivity reads.
        EventBus.getDefault().postSticky(brandListEntity, "brand_name_setting");
        // This screen is not finished, so going back from ApplyBrandSettingActivity returns to this list.
        AppActivityLauncherUtil.activityLauncher(ChooseBrandSettingActivity.this,ApplyBrandSettingActivity.class);
    }
}
