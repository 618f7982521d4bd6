/*
 * Shows a swipeable welcome pager of images fetched from the server. onCreate sets the title,
 * binds the pager and indicator, then initData asks InitializePresent for the lead pages. The
 * reply arrives in the generalView callback, which builds one ImageView per entry, hands the views
 * to ViewPagerAdapter and attaches the page indicator. The activity itself is the pager's
 * page-change listener.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.InitializePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.ViewPagerAdapter;
import com.lorvora.qywkclient.ui.entity.LeadPageEntity;
import com.lorvora.qywkclient.ui.entity.LeadPageListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：WelcomePageActivity
 */
public class WelcomePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private UITitleBar titleBar;

    private ViewPager viewpager;

    private FlycoPageIndicaor indicator;

    private List<View> mViewList;

    private ViewPagerAdapter vpAdapter;

    private InitializePresent initializePresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        titleBar = initTitle("欢迎页");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        initViews();
        initData();
    }

    private void initViews() {
        // The strings name the fields viewpager and indicator. Both fields are read right after
        // this call and again in the success callback, so this lookup has to run first.
        UIIocView.findView(this, "viewpager", "indicator");
        viewpager.setOnPageChangeListener(this);
    }

    private void initData() {
        // generalView is an instance field set at construction, so it is already non-null here
        // even though it is declared further down.
        initializePresent = new InitializePresent(this, generalView);
        String requestText = JSON.toJSONString("");
        // Unlike the money and history requests in this package, this request carries no userId or
        // tokenId fields.
        initializePresent.leadPage(requestText);

    }

    /**
     * Each override calls super first, so the base GeneralView handling still runs before the
     * screen-specific work.
     */
    GeneralView generalView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onLeadPagSuccess(LeadPageEntity<LeadPageListEntity> data) {
            super.onLeadPagSuccess(data);
            mViewList = new ArrayList<>();
            // The loop makes one ImageView per lead page entry, and each image's URL is
            // getImageDomain() followed by that entry's paramValue. For example, three entries
            // give a three-page pager in list order.
            for (int i = 0; i < data.getLeadPage().size(); i++) {
                ImageView mPhotoView = new ImageView(WelcomePageActivity.this);
                Glide.with(WelcomePageActivity.this).load(data.getImageDomain() + data.getLeadPage().get(i).getParamValue()).into(mPhotoView);
                mViewList.add(mPhotoView);
            }
            vpAdapter = new ViewPagerAdapter(mViewList);
            viewpager.setAdapter(vpAdapter);
            // The pager is given its adapter before the indicator is attached to it.
            indicator.setViewPager(viewpager);
        }

    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        animaLoadVisible(position);
    }

    private void animaLoadVisible(int position) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
