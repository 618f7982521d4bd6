/*
 * Shows the commission records behind one withdrawal history entry. The id list arrives in the
 * "idlist" extra from WithDrawHistoryActivity and is sent with userId and tokenId through
 * VipPresent.withDrawInfoDetail. detailView builds a CommonAdapter over the returned list and sets
 * it on lvTxmx. Each row shows the order number, name, description, commission and formatted order
 * time, and loads the user's head image through Glide as a circular bitmap. A login failure clears
 * stored login data and opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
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
import com.lorvora.qywkclient.api.presenter.VipPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.DrawInfoDetailEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe：WithDrawHistoryDetailActivity
 */
public class WithDrawHistoryDetailActivity extends BaseActivity {

    private UITitleBar titleBar;

    private ListView lvTxmx;

    private CommonAdapter<DrawInfoDetailEntity> detailAdapter;
    private VipPresent detailPresent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_history_detail);
        titleBar = initTitle("提现历史");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    private void ininView() {
        lvTxmx = (ListView) findViewById(R.id.lvTxmx);
        // detailView is an initialised field, so it is non-null when the presenter is built.
        detailPresent = new VipPresent(this,detailView);
        initData();
    }

    private void initData() {
        Map<String,String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        // If the extra is absent, getStringExtra returns null and that null becomes the map value.
        mDataMap.put("qywkUserCommRecordIdList",getIntent().getStringExtra("idlist"));
        String requestText = JSON.toJSONString(mDataMap);
        detailPresent.withDrawInfoDetail(requestText);
    }

    GeneralView detailView = new GeneralView(){
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(WithDrawHistoryDetailActivity.this, LoginActivity.class);

        }

        @Override
        public void onWithDrawInfoDetailSuccess(List<DrawInfoDetailEntity> data) {
            super.onWithDrawInfoDetailSuccess(data);
            // Each successful response builds a new adapter over the returned list, replacing any
            // earlier one.
            detailAdapter = new CommonAdapter<DrawInfoDetailEntity>(WithDrawHistoryDetailActivity.this, data, R.layout.layout_item_lv_tx) {
                @Override
                public void convert(final CommonViewHolder helper, DrawInfoDetailEntity item) {
                    helper.setText(R.id.tvOrderNo,"订单号:"+item.getOrderNo());
                    helper.setText(R.id.tvName,item.getUserName());
                    helper.setText(R.id.tvDescription,item.getDescription());
                    helper.setText(R.id.tvMoney,"佣金:"+item.getMoney());
                    // createTime must be a decimal integer string, or Long.parseLong throws
                    // NumberFormatException. The parsed number is passed to
                    // AppUtils.Millis2StringFull for display.
                    helper.setText(R.id.tvOrderTime,"订单时间:"+ AppUtils.Millis2StringFull(Long.parseLong(item.getCreateTime())));
                    RequestOptions options = new RequestOptions();
                    // The image is center-cropped, and the yybc_b mipmap is shown if the load
                    // fails.
                    options.centerCrop()
                            .error(R.mipmap.yybc_b);

                    // asBitmap makes the target receive a Bitmap that can be wrapped for rounding.
                    // The URL is the stored image domain followed by the user's head image path.
                    Glide.with(WithDrawHistoryDetailActivity.this).asBitmap()
                            .load(AppPreferenceImplUtil.getImagedomain()+item.getUserHeadImage())
                            .apply(options).into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.ivUserImg)) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(WithDrawHistoryDetailActivity.this.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ((ImageView) helper.getView(R.id.ivUserImg)).setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
            };
            // The list shows nothing until this callback sets the adapter, and an error leaves it
            // empty.
            lvTxmx.setAdapter(detailAdapter);
        }
    };


}
