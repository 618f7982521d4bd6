/*
 * Hosts two tabs for one college category: a column list and a course list. Both receive the same
 * channelId, are paged by a ViewPager and are labelled by a PagerSlidingTabStrip. The view, the
 * pager and its child fragments are built once, on the first inflation, and the cached view is
 * reused on later calls.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apkfuns.logutils.LogUtils;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.adapter.ParticularsItemAdapter;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class YYXYFragment extends BaseFragment {

    private ViewPager vp_home;
    private PagerSlidingTabStrip ps_tab_title;
    private View targetView;
    private View pointView;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view is detached from its old parent first, because a view cannot be added
        // under a second parent.
        if (view != null) {
            ViewGroup mViewGroup = (ViewGroup) view.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_yyxy, container, false);
            initView();
        }
        return view;
    }

    public static YYXYFragment newInstance(String qywkCollegeSecondCategoryId) {
        YYXYFragment yyxyFragment = new YYXYFragment();
        Bundle bundle = new Bundle();
        // Stored under the key channelId, which initView reads back and passes to both tabs.
        bundle.putString("channelId", qywkCollegeSecondCategoryId);
        yyxyFragment.setArguments(bundle);
        return yyxyFragment;
    }

    private void initView() {
        LogUtils.i("Argumentsss---" + getArguments().getString("channelId"));
        UIIocView.findView(this, view, "vp_home", "ps_tab_title");
        String[] titleArray = getResources().getStringArray(R.array.tab_column_curriculum);
        // The titles from tab_column_curriculum and the fragments are matched by index: 0 is the
        // column list and 1 is the course list.
        List<Fragment> mFragments = new ArrayList<>();
        YYXYColumnListFragment yyxyColumnListFragment = YYXYColumnListFragment.newInstance(getArguments().getString("channelId"));
        YYXYCurriculumListFragment yyxyCurriculumListFragment = YYXYCurriculumListFragment.newInstance(getArguments().getString("channelId"));
        mFragments.add(yyxyColumnListFragment);
        mFragments.add(yyxyCurriculumListFragment);
        // getChildFragmentManager makes both tab fragments children of this fragment, so they are
        // managed within its lifecycle.
        ParticularsItemAdapter mParticularsItemAdapter = new ParticularsItemAdapter(getChildFragmentManager(), titleArray, mFragments);
        vp_home.setAdapter(mParticularsItemAdapter);
        // With only two pages, a limit of 2 keeps both tab fragments alive while switching tabs.
        vp_home.setOffscreenPageLimit(2);
        ps_tab_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_bg));
        ps_tab_title.setIndicatorColor(ContextCompat.getColor(getActivity(), R.color.qxorange));
        ps_tab_title.setIndicatorHeight(5);
        ps_tab_title.setShouldExpand(true);
        ps_tab_title.setViewPager(vp_home);
        // The first tab's view must contain vw_message_point, or the next line fails; its message
        // point is hidden here.
        targetView = ps_tab_title.getTabsContainer().getChildAt(0);
        pointView = targetView.findViewById(R.id.vw_message_point);
        pointView.setVisibility(View.GONE);
    }
}
