/*
 * Shows one of two fragments in a shared content container and switches between them with two tab
 * rows. Clicking a row swaps each tab's icon between its plain and "_o" bitmap and its label
 * between two color lists, then calls setIndexSelected, which hides the current fragment and shows
 * or adds the chosen one. Each fragment is tagged with its index as a string, so after recreation
 * initView finds them by the tags "0" and "1" instead of adding duplicates. mIndex holds the shown
 * index and starts at 0, matching the first fragment that initView shows.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.fragment.YYXYAttendanceFragment;
import com.lorvora.qywkclient.ui.fragment.YYXYPurchaseFragment;

public class MyCurriculumActivity extends BaseActivity {
    private UITitleBar  titleBar;
    private LinearLayout line_one;
    private LinearLayout line_two;
    private FrameLayout content;
    private ImageView iv_one;
    private ImageView iv_two;
    private TextView tv_one;
    private TextView tv_two;
    /**
     * qxorange colors the selected tab's label and textColor the other one, since both click
     * listeners set them as a pair.
     */
    private ColorStateList qxorange;
    private ColorStateList textColor;
    /**
     * gm and tk are the plain icons of tabs one and two; gm_o and tk_o are the variants shown
     * while that tab is selected.
     */
    private Bitmap gm;
    private Bitmap gm_o;
    private Bitmap tk;
    private Bitmap tk_o;

    /**
     * Index 0 holds the purchase fragment and index 1 the attendance fragment; setIndexSelected
     * uses the same index as the transaction tag.
     */
    private Fragment[] mFragments;

    private int mIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_curriculum);
        titleBar = initTitle("我的课程");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        qxorange = getResources().getColorStateList(R.color.qxorange);
        textColor = getResources().getColorStateList(R.color.textColor);
        // Decoded once here so every click reuses the same four bitmaps instead of decoding again.
        gm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_gw);
        gm_o = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_gw_o);
        tk = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_tk);
        tk_o = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_tk_o);
        initView();
    }
    private void initView() {
        // The lines below use these fields with no other assignment, so each listed name must
        // match a field declared above.
        UIIocView.findView(this, "line_one", "line_two","content","iv_one","iv_two","tv_one","tv_two");
        // Start with tab one highlighted, matching the fragment that is shown further down.
        iv_one.setImageBitmap(gm_o);
        iv_two.setImageBitmap(tk);
        tv_one.setTextColor(qxorange);
        tv_two.setTextColor(textColor);

        line_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_one.setImageBitmap(gm_o);
                iv_two.setImageBitmap(tk);
                tv_one.setTextColor(qxorange);
                tv_two.setTextColor(textColor);
                setIndexSelected(0);
            }
        });

        line_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_one.setImageBitmap(gm);
                iv_two.setImageBitmap(tk_o);
                tv_one.setTextColor(textColor);
                tv_two.setTextColor(qxorange);
                setIndexSelected(1);
            }
        });

        // A restored screen finds its tabs by their index tags, and shows the first one again.
        Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("0");
        Fragment fragment2 = getSupportFragmentManager().findFragmentByTag("1");
        // A restored fragment is reused with its state; a new instance is created only for a tag
        // that was not found.
        mFragments = new Fragment[]{fragment1 != null ? fragment1 : new YYXYPurchaseFragment(),
                fragment2 != null ? fragment2 : new YYXYAttendanceFragment()};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only fragment 0 is added up front; fragment 1 is added on its first selection in
        // setIndexSelected.
        if (fragment1 == null) {
            ft.add(R.id.content, mFragments[0], "0");
        } else {
            ft.show(fragment1);
        }
        // A restored fragment 1 is hidden so it does not cover the first tab, because mIndex is
        // back at 0 after recreation.
        if (fragment2 != null) {
            ft.hide(fragment2);
        }
        ft.commit();

        // 第一个选项卡默认选择
        setIndexSelected(0);

    }
    // 切换Fragment
    private void setIndexSelected(int index) {

        // Selecting the tab already shown does nothing, so the call at the end of initView returns
        // here on first run because mIndex starts at 0.
        if (mIndex == index) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Hide
        ft.hide(mFragments[mIndex]);

        // Show or Add
        if (!mFragments[index].isAdded()) {
            // The tag String.valueOf(index) is the one initView looks up with findFragmentByTag
            // after recreation.
            ft.add(R.id.content, mFragments[index], String.valueOf(index)).show(mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        // mIndex is updated after the commit so the next call hides this fragment.
        ft.commit();

        // 再次赋值
        mIndex = index;
    }
}
