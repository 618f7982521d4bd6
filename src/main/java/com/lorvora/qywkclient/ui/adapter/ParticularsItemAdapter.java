package com.lorvora.qywkclient.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/** Tab pages: fragment i under title i (the titles a tab strip shows). */
public class ParticularsItemAdapter extends BottomPageAdapter {

    private final String[] titles;

    public ParticularsItemAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
