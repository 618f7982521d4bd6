/*
 * Swaps two child fragments in one container through the child FragmentManager. showPage hides
 * whichever children exist, then adds the chosen one on first use or shows it again, so both keep
 * their state while hidden. onCreateView starts on the home page, and clicks pick the page by view
 * id.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

/**
 * The college tab: its home page (YYOneFragment) and its personal centre (YYThreeFragment), one
 * shown at a time, switched by the two tabs below them. Each page is created when first chosen.
 * MainActivity's tab 4; like the other tabs it stores its marker ("4") when created or shown again.
 */
public class ThreeFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_three_home, tv_three_mine;
    private YYOneFragment mYYOneFragment;
    private YYThreeFragment mYYThreeFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        tv_three_home = (TextView) view.findViewById(R.id.tv_three_home);
        tv_three_mine = (TextView) view.findViewById(R.id.tv_three_mine);
        tv_three_home.setOnClickListener(this);
        tv_three_mine.setOnClickListener(this);
        // showPage sets the selected state of tv_three_home and tv_three_mine at its end, so those
        // views must be found before this call.
        showPage(0);
        AppPreferenceImplUtil.setFragment("4");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AppPreferenceImplUtil.setFragment("4");
        }
    }

    @Override
    public void onClick(View v) {
        // Any id other than tv_three_mine maps to page 0, so only the two tabs need to be told
        // apart.
        showPage(v.getId() == R.id.tv_three_mine ? 1 : 0);
    }

    private void showPage(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // After recreation the fields are null, but the child manager may have restored the
        // children. Looking them up by tag reuses those children instead of adding duplicates on
        // top of them.
        if (mYYOneFragment == null) {
            mYYOneFragment = (YYOneFragment) getChildFragmentManager().findFragmentByTag("yy_one");
        }
        if (mYYThreeFragment == null) {
            mYYThreeFragment = (YYThreeFragment) getChildFragmentManager().findFragmentByTag("yy_three");
        }
        // Hiding both children first leaves exactly one visible after the commit, whatever was
        // shown before.
        if (mYYOneFragment != null) {
            transaction.hide(mYYOneFragment);
        }
        if (mYYThreeFragment != null) {
            transaction.hide(mYYThreeFragment);
        }
        if (index == 0) {
            if (mYYOneFragment == null) {
                mYYOneFragment = new YYOneFragment();
                transaction.add(R.id.fl_three_content, mYYOneFragment, "yy_one");
            } else {
                transaction.show(mYYOneFragment);
            }
        } else {
            if (mYYThreeFragment == null) {
                mYYThreeFragment = new YYThreeFragment();
                transaction.add(R.id.fl_three_content, mYYThreeFragment, "yy_three");
            } else {
                transaction.show(mYYThreeFragment);
            }
        }
        // commitAllowingStateLoss lets a switch go through even after state has been saved, at the
        // cost that the change may be lost if the fragment is later restored.
        transaction.commitAllowingStateLoss();
        // Marks the active tab: page 0 selects home and page 1 selects mine.
        tv_three_home.setSelected(index == 0);
        tv_three_mine.setSelected(index == 1);
    }
}
