package com.lorvora.qywkclient.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of one fragment each (the chat input's bottom panel; the titled tabs extend it). */
public class BottomPageAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public BottomPageAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
