/*
 * Shows two swipeable tabs, one holding BrandCheckFragment and one holding TeamCheckFragment, with
 * titles from R.array.tab_apply shown in a PagerSlidingTabStrip. After the strip is bound to the
 * pager, the dot view inside the first tab is hidden.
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
import com.lorvora.qywkclient.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ApplyBrandCheckActivity extends BaseActivity {
    private PagerSlidingTabStrip ps_tab_title;
    private ViewPager vp_check_apply;
    private View targetView;
    private View pointView;
    private UITitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_brand_check_list);
        titleBar = initTitle("填写申请信息");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        vp_check_apply = (ViewPager) findViewById(R.id.vp_check_apply);
        ps_tab_title = (PagerSlidingTabStrip) findViewById(R.id.ps_tab_title);
        // The titles and fragments are paired by index, so the first title must belong to
        // BrandCheckFragment and the second to TeamCheckFragment.
        String[] titleArray = getResources().getStringArray(R.array.tab_apply);
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new BrandCheckFragment());
        mFragments.add(new TeamCheckFragment());
        ParticularsItemAdapter mParticularsItemAdapter = new ParticularsItemAdapter(getSupportFragmentManager(), titleArray, mFragments);
        vp_check_apply.setAdapter(mParticularsItemAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so swiping between them
        // never destroys either one.
        vp_check_apply.setOffscreenPageLimit(2);
        ps_tab_title.setTextColor(ContextCompat.getColor(this, R.color.text_bg));
        //下划线颜色
        ps_tab_title.setIndicatorColor(ContextCompat.getColor(this, R.color.qxorange));
        //下划线高度
        ps_tab_title.setIndicatorHeight(5);
        //是否占满
        ps_tab_title.setShouldExpand(true);
        // The tab views are read only after this call, because the strip builds its tabs from the
        // pager it is given here.
        ps_tab_title.setViewPager(vp_check_apply);
        targetView = ps_tab_title.getTabsContainer().getChildAt(0);
        pointView = targetView.findViewById(R.id.vw_message_point);
        // The dot is looked up inside the first tab's own view, so only that tab's dot is hidden.
        pointView.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
