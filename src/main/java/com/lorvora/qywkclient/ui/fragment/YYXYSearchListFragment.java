/*
 * Shows search results in two tabs, one for columns and one for curriculums, both fed the keyword
 * read from the arguments. initViews builds the two result fragments, gives them to a
 * ParticularsItemAdapter together with the titles from tab_column_curriculum, and links the
 * ViewPager to the styled tab strip. It then hides the message dot inside the first tab's view.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.adapter.ParticularsItemAdapter;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class YYXYSearchListFragment extends BaseFragment {

    private View view;
    /**
     * Argument key under which the caller must store the search keyword that onCreateView reads.
     */
    public static final String EVENT_FRAGMENT_SEARCH_YYXY = "event_fragment_search_yyxy";
    private ViewPager vp_home;
    private PagerSlidingTabStrip ps_tab_title;
    private View targetView;
    private View pointView;
    private String keywordTo;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yyxy_search_list, container, false);
        // Read before initViews, because both child fragments are created with this keyword.
        keywordTo = getArguments().getString(EVENT_FRAGMENT_SEARCH_YYXY);
        initViews();

        return view;
    }

    private void initViews() {
        UIIocView.findView(this, view, "vp_home", "ps_tab_title");
        String[] titleArray = getResources().getStringArray(R.array.tab_column_curriculum);
        // The order of the fragments must match the order of titleArray: the column results come
        // first and the curriculum results second.
        List<Fragment> mFragments = new ArrayList<>();
        YYXYColumnSearchListFragment yyxyColumnListFragment = YYXYColumnSearchListFragment.newInstance(keywordTo);
        YYXYCurriculumSearchListFragment yyxyCurriculumListFragment =
                YYXYCurriculumSearchListFragment.newInstance(keywordTo);
        mFragments.add(yyxyColumnListFragment);
        mFragments.add(yyxyCurriculumListFragment);
        ParticularsItemAdapter mParticularsItemAdapter = new ParticularsItemAdapter
                (getChildFragmentManager(), titleArray, mFragments);
        vp_home.setAdapter(mParticularsItemAdapter);
        // With only two pages, a limit of 2 keeps both result fragments alive while switching
        // tabs.
        vp_home.setOffscreenPageLimit(2);
        ps_tab_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_bg));
        ps_tab_title.setIndicatorColor(ContextCompat.getColor(getActivity(), R.color.qxorange));
        ps_tab_title.setIndicatorHeight(5);
        ps_tab_title.setShouldExpand(true);
        // Linked after the adapter is set, because the tab strip builds its tabs from the pager's
        // adapter.
        ps_tab_title.setViewPager(vp_home);

        // The first tab's view is looked up only after setViewPager, once the tabs exist. Its
        // vw_message_point dot is hidden.
        targetView = ps_tab_title.getTabsContainer().getChildAt(0);
        pointView = targetView.findViewById(R.id.vw_message_point);
        pointView.setVisibility(View.GONE);
    }
}
