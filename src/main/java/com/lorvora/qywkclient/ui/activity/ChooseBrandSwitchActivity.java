/*
 * Shows the brands the signed-in user can switch to, and loads the list only when a sticky
 * EventBus event tagged USER_INFO_ID_SWITCH arrives. The subscriber reads the user id and token
 * from preferences and sends them as a JSON map through BrandPresent. The BrandView callbacks then
 * either show the empty-state layout or bind a CommonAdapter whose rows load round brand images.
 * Tapping a row posts a sticky BrandListEntity tagged "brand_name" and opens ApplyBrandActivity.
 * The list footer instead posts to ChooseTeamCodeActivity's tag and opens that screen.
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
import com.lorvora.qywkclient.ui.entity.UserinfoEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChooseBrandSwitchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Tag of the sticky event that starts the brand list request; the event's UserinfoEntity
     * payload is not read, since the ids come from preferences.
     */
    public static final String USER_INFO_ID_SWITCH = "user_info_id_switch";

    private LinearLayout ll_no_data, ll_jiaru, ll_team_data;
    private ListView lv_brand;
    /**
     * Both start empty and are set only in onEventUser; onItemClick forwards whatever they hold at
     * that moment.
     */
    private String userId = "";
    private String tokenId = "";
    private CommonAdapter<BrandListEntity> brandListAdapter;
    private BrandPresent mBrandPresent;
    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_brand);
        // Sticky registration also delivers an event posted before this screen existed, so a
        // caller can post the user event and then launch this activity.
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("选择品牌");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        lv_brand = (ListView) findViewById(R.id.lv_brand);
        // The footer is inflated without a parent and added after all brand rows, so it is not
        // part of the adapter's data and is handled by its own click listener.
        View vFootView = LayoutInflater.from(this).inflate(R.layout.item_listview_invite, null);
        lv_brand.addFooterView(vFootView);
        vFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandListEntity brand = new BrandListEntity();
                // Ids are read fresh from preferences rather than from the fields, so the footer
                // works even if onEventUser has not run yet.
                brand.setUserId(AppPreferenceImplUtil.getUserId());
                brand.setTokenId(AppPreferenceImplUtil.getTokenid());
                // Posted sticky so ChooseTeamCodeActivity receives it when it registers in its own
                // onCreate, after this launch.
                EventBus.getDefault().postSticky(brand, ChooseTeamCodeActivity.SIGN_JOIN_TEAM);
                AppActivityLauncherUtil.activityLauncher(ChooseBrandSwitchActivity.this, ChooseTeamCodeActivity.class);
            }
        });
        lv_brand.setOnItemClickListener(this);
        // mBrandView is a field initializer, so it already exists when the presenter is built
        // here.
        mBrandPresent = new BrandPresent(this, mBrandView);
    }

    @Subscriber(tag = USER_INFO_ID_SWITCH)
    public void onEventUser(UserinfoEntity user) {
        userId = AppPreferenceImplUtil.getUserId();
        tokenId = AppPreferenceImplUtil.getTokenid();
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", userId);
        mDataMap.put("tokenId", tokenId);
        // Produces a JSON object with the two keys, for example userId "u1" and tokenId "t1";
        // HashMap gives no fixed key order.
        String requestText = JSON.toJSONString(mDataMap);
        mBrandPresent.brandList(requestText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerSticky call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the presenter's results for the brand list request.
     */
    BrandView mBrandView = new BrandView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // Stored login data is cleared before LoginActivity opens; this screen itself is not
            // finished.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(ChooseBrandSwitchActivity.this, LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity<ImageUrlEntity> data) {
            // An empty list hides the ListView and shows the no-data layout; otherwise a new
            // adapter replaces any earlier one.
            if (data.getData().getBrandlist().size() == 0) {
                lv_brand.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);

            } else {
                lv_brand.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                // Image paths in the response are relative; this domain is prefixed to each of
                // them.
                final String imagPath = data.getData().getImageDomain();
                brandListAdapter = new CommonAdapter<BrandListEntity>(ChooseBrandSwitchActivity.this, data.getData().getBrandlist(), R.layout.brandlist_item) {
                    @Override
                    public void convert(final CommonViewHolder helper, BrandListEntity item) {
                        helper.setText(R.id.tv_list, item.getBrandName());
                        // A brand with an empty picture list starts no image load for its row.
                        for (final String img : item.getPictureList()) {
                            // The path is the plain concatenation of domain and name, so domain D
                            // and name a.png give Da.png.
                            final String imgPath = imagPath + img;
                            RequestOptions options=new RequestOptions();
                            options.centerCrop();
                            Glide.with(ChooseBrandSwitchActivity.this).asBitmap().load(imgPath)
                                    .apply(options)
                                    .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.iv_list)) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            // Overriding setResource wraps the decoded bitmap in a
                                            // circular drawable before it is shown, so icons
                                            // render as circles rather than squares.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrandListEntity brandListEntity = new BrandListEntity();
        // No header is added to the list, so the position maps directly to the adapter's item
        // index.
        brandListEntity.setId(brandListAdapter.getItem(position).getId());
        brandListEntity.setTokenId(tokenId);
        brandListEntity.setBrandName(brandListAdapter.getItem(position).getBrandName());
        brandListEntity.setUserId(userId);
        // Carries the chosen id and name plus the ids captured in onEventUser to
        // ApplyBrandActivity under the "brand_name" tag.
        EventBus.getDefault().postSticky(brandListEntity, "brand_name");
        AppActivityLauncherUtil.activityLauncher(this, ApplyBrandActivity.class);
        // Finished so that going back from ApplyBrandActivity does not return to this list.
        finish();
    }
}
