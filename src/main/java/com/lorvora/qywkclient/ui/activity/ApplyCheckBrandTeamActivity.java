/*
 * Shows three review lists (brand check, team check and team-creation check) as pages of a
 * ViewPager tied to a sliding tab strip. The red message dot on the first tab is then hidden.
 * initView builds the fragment list and the titles read from R.array.tab_apply, and gives both to
 * one adapter in list order. Only after setViewPager has bound the strip does it look up the first
 * tab's dot view.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.ParticularsItemAdapter;
import com.lorvora.qywkclient.ui.fragment.BrandCheckFragment;
import com.lorvora.qywkclient.ui.fragment.TeamCheckFragment;
import com.lorvora.qywkclient.ui.fragment.TeamCreateCheackFragment;
import com.lorvora.qywkclient.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 品牌加盟审核
 */
public class ApplyCheckBrandTeamActivity extends BaseActivity {

    private UITitleBar titleBar;
    private ViewPager vp_check_apply;
    private PagerSlidingTabStrip ps_tab_title;
    private View targetView;
    private View pointView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_check_brand_team);
        titleBar = initTitle("品牌加盟审核");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        vp_check_apply = (ViewPager) findViewById(R.id.vp_check_apply);
        ps_tab_title = (PagerSlidingTabStrip) findViewById(R.id.ps_tab_title);
        // The titles are passed together with the fragment list, which holds the brand, team and
        // team-creation fragments in that order.
        String[] titleArray = getResources().getStringArray(R.array.tab_apply);
        List<Fragment> mFragments = new ArrayList<>();
        BrandCheckFragment brandCheckFragment = new BrandCheckFragment();
        TeamCheckFragment teamCheckFragment = new TeamCheckFragment();
        TeamCreateCheackFragment teamCreateCheckFragment = new TeamCreateCheackFragment();
        mFragments.add(brandCheckFragment);
        mFragments.add(teamCheckFragment);
        mFragments.add(teamCreateCheckFragment);
        ParticularsItemAdapter mParticularsItemAdapter = new ParticularsItemAdapter(getSupportFragmentManager(), titleArray, mFragments);
        vp_check_apply.setAdapter(mParticularsItemAdapter);
        // A limit of 3 exceeds the two other pages, so no fragment is torn down while the user
        // switches tabs.
        vp_check_apply.setOffscreenPageLimit(3);
        ps_tab_title.setTextColor(ContextCompat.getColor(this, R.color.text_bg));
        ps_tab_title.setIndicatorColor(ContextCompat.getColor(this, R.color.qxorange));
        ps_tab_title.setIndicatorHeight(5);
        ps_tab_title.setShouldExpand(true);
        ps_tab_title.setViewPager(vp_check_apply);

        // The first tab's custom layout holds the dot view, which is looked up by id inside it.
        targetView = ps_tab_title.getTabsContainer().getChildAt(0);// 获取要显示红点的tab
        pointView = targetView.findViewById(R.id.vw_message_point);// 获取自定义tab中红点
        pointView.setVisibility(View.GONE);// 默认隐藏
    }

}
