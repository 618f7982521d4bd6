/*
 * Shows the brands a user can pick from and passes the chosen one on to ApplyBrandActivity. The
 * screen registers for sticky events. A UserinfoEntity posted under the tag "user_infos" triggers
 * onEventUser, which records the user id and token and asks BrandPresent for the brand list.
 * BrandPresent reports back through mBrandView: onSuccess either shows the empty-state layout or
 * builds an adapter over the returned brands, and onLoginFail clears the stored login and opens
 * LoginActivity. Tapping a row posts a sticky BrandListEntity under "brand_name", opens
 * ApplyBrandActivity and finishes this screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.KeyEvent;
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
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 选择品牌
 */
public class ChooseBrandActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Tag that onEventUser subscribes to; a UserinfoEntity only reaches this screen if it is
     * posted under exactly this string.
     */
    public static final String USER_INFO_ID = "user_infos";
    private UITitleBar titleBar;
    private ListView lv_brand;
    private LinearLayout ll_team_data, ll_no_data, ll_jiaru;
    /**
     * Filled by onEventUser and later copied into the entity posted from onItemClick, so the
     * chosen brand carries the same credentials that fetched the list.
     */
    private String userId = "", tokenId = "";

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
        // Sticky registration lets this screen also receive a UserinfoEntity that was posted
        // before the activity was created.
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("选择品牌");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        ll_no_data = findViewById(R.id.ll_no_data);
        lv_brand = findViewById(R.id.lv_brand);
        lv_brand.setOnItemClickListener(this);
        // mBrandView is a field initializer, so it is already set when onCreate reaches this line;
        // BrandPresent delivers every result of brandList to it.
        mBrandPresent = new BrandPresent(this, mBrandView);
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Drops the event subscription when the back key arrives; this method itself does not call
        // finish().
        EventBus.getDefault().unregister(this);
        return true;
    }

    /**
     * 获取到用户数据
     *
     * @param user
     */
    @Subscriber(tag = USER_INFO_ID)
    public void onEventUser(UserinfoEntity user) {
        // Keeps the credentials for onItemClick, then sends them as a JSON object with the two
        // keys userId and tokenId, for example {"userId":"u1","tokenId":"t1"}.
        userId = user.getId();
        tokenId = user.getTokenId();
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", userId);
        mDataMap.put("tokenId", tokenId);
        String requestText = JSON.toJSONString(mDataMap);
        mBrandPresent.brandList(requestText);
    }

    /**
     * Callback object that BrandPresent drives with the outcome of each brandList request.
     */
    BrandView mBrandView = new BrandView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // On a login failure the message is shown, the saved login data is wiped and
            // LoginActivity is opened; this screen is not finished here.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(ChooseBrandActivity.this, LoginActivity.class);
        }
        @Override
        public void onError(String errorMsg) {
            // Errors only get the base BrandView handling; the list and empty-state views are left
            // as they were.
            super.onError(errorMsg);
        }
        @Override
        public void onSuccess(ResponseEntity< ImageUrlEntity> data) {
            // A brand list of size 0 swaps the ListView for the no-data layout. Any other size
            // shows the list and installs a new adapter built from this response.
            if (data.getData().getBrandlist().size() == 0) {
                lv_brand.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                lv_brand.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                // Prefix for every picture name; nothing is inserted between the two parts, so a
                // domain "D/" and a picture "p.png" give "D/p.png".
                final String imagPath = data.getData().getImageDomain();
                brandListAdapter = new CommonAdapter<BrandListEntity>(ChooseBrandActivity.this, data.getData().getBrandlist(), R.layout.brandlist_item) {
                    @Override
                    public void convert(final CommonViewHolder helper, BrandListEntity item) {
                        helper.setText(R.id.tv_list, item.getBrandName());
                        List<String> urllist = item.getPictureList();
                        // Every picture of a brand is requested into the same iv_list view of that
                        // row.
                        for (String img : urllist) {
                            final String imgPath = imagPath + img;
                            RequestOptions options = new RequestOptions();
                            options.centerCrop();
                            Glide.with(ChooseBrandActivity.this)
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
        // Unregisters here as well, covering exits that do not go through onKeyBack.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh entity carrying only the id, brand name, user id and token is posted, not the
        // list item itself. No header views are added, so position indexes the adapter directly.
        BrandListEntity brandListEntity = new BrandListEntity();
        brandListEntity.setId(brandListAdapter.getItem(position).getId());
        brandListEntity.setTokenId(tokenId);
        brandListEntity.setBrandName(brandListAdapter.getItem(position).getBrandName());
        brandListEntity.setUserId(userId);
        // Posted sticky so ApplyBrandActivity, created after this post, still receives it;
        // finish() then removes this screen, so going back from ApplyBrandActivity does not return
        // here.
        EventBus.getDefault().postSticky(brandListEntity, "brand_name");
        AppActivityLauncherUtil.activityLauncher(ChooseBrandActivity.this,ApplyBrandActivity.class);
        finish();
    }
}
