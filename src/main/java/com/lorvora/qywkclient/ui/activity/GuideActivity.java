/*
 * Shows an intro pager whose pages are images fetched at runtime, then leads to the login screen.
 * onCreate binds views and sends the lead-page request through InitializePresent. Its success
 * callback on generalView builds one ImageView per returned entry, attaches the adapter and
 * indicator, and sets the enter button's first visibility. Scrolling re-checks the button through
 * animaLoadVisible, which reads mViewList; the list is filled in the callback before the adapter
 * is set, so no page exists without it.
 */
package com.lorvora.qywkclient.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dev.app.view.ioc.UIIocView;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.InitializePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.adapter.ViewPagerAdapter;
import com.lorvora.qywkclient.ui.entity.LeadPageEntity;
import com.lorvora.qywkclient.ui.entity.LeadPageListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro pager whose pages come from the lead-page request, not from local images. The enter button
 * shows only on the third page, or on the last page when fewer pages are loaded.
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

    private ViewPager viewpager;
    private ViewPagerAdapter vpAdapter;
    private List<View> mViewList;
    private Button btn_go_main;
    private FlycoPageIndicaor indicator;
    private static final int[] pics = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};

    private InitializePresent initializePresent;
    /**
     * Callback for the lead-page request; errors go only to the base class, so the pager stays
     * empty.
     */
    GeneralView generalView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }
        @Override
        public void onLeadPagSuccess(LeadPageEntity<LeadPageListEntity> data) {
            super.onLeadPagSuccess(data);
            mViewList = new ArrayList<View>();
            for(int i = 0;i < data.getLeadPage().size();i++){
                ImageView  mPhotoView=new ImageView(GuideActivity.this);
                // The image URL is the response's image domain with each entry's paramValue
                // appended directly, with no separator added; Glide loads it asynchronously into
                // the view.
                Glide.with(GuideActivity.this).load(data.getImageDomain()+data.getLeadPage().get(i).getParamValue()).into(mPhotoView);
                mViewList.add(mPhotoView);
            }

            // 初始化adapter
            vpAdapter = new ViewPagerAdapter(mViewList);
            viewpager.setAdapter(vpAdapter);
            indicator.setViewPager(viewpager);
            // A newly set adapter starts at item 0, so this sets the button for the first page;
            // with a single page loaded the button shows at once.
            animaLoadVisible(viewpager.getCurrentItem());
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        ExitApplication.getInstance().addActivity(this);
        initViews();
        initData();
    }

    private void initViews() {
        // The strings name the fields above, so a renamed field must be renamed here too.
        UIIocView.findView(this, new String[]{"viewpager", "btn_go_main", "indicator"});
        viewpager.setOnPageChangeListener(this);
        btn_go_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuideActivity.this,LoginActivity.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the login screen
                // does not return here.
                finish();
            }
        });
    }
    private void initData(){
        initializePresent=new InitializePresent(this, generalView);
        // No user id or token is sent for the lead pages, unlike the question request in
        // HelpCenterActivity.
        String requestText = JSON.toJSONString("");
        initializePresent.leadPage(requestText);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a drag with the index of the leftmost visible page, so the
        // button updates while swiping rather than only once a page settles.
        animaLoadVisible(position);
    }
    @Override
    public void onPageSelected(int position) {

    }
    //显示进入主页按钮
    private void animaLoadVisible(int position){
        // The target index is the last page capped at 2: with 5 pages min(2,4)=2, with 2 pages
        // min(2,1)=1, and with none loaded min(2,-1)=-1 is raised to 0.
        if(Math.max(0, Math.min(2, mViewList.size() - 1)) == position){
            btn_go_main.setVisibility(View.VISIBLE);
        }else{
            btn_go_main.setVisibility(View.GONE);
        }
    }
}
