/*
 * Shows a translucent, undimmed dialog with two tabs, and both tabs' child fragments get the
 * curriculum id from the arguments. onCreate reads that id. onCreateView sets up the dialog
 * window, loads the tab colors and icons, then calls initView. initView wires the tab rows and
 * adds the first child fragment. Tapping a tab row repaints both tabs and calls setIndexSelected,
 * which swaps the visible child inside frameContent.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvora.qywkclient.R;

import org.simple.eventbus.EventBus;

public class OtherMsgFragment extends DialogFragment {

    private View view;
    private FrameLayout frameContent;
    private LinearLayout line_one, line_two;
    private TextView tv_no_content,tv_one, tv_two;
    /**
     * Index 0 holds the latest-news child and index 1 the ranking child, matching the two tab
     * rows; mIndex is the index now shown.
     */
    private Fragment[] mFragments;
    private int mIndex = 0 ;
    private ImageView iv_one, iv_two;
    private ColorStateList qxorange, textColor;
    /**
     * One icon pair per tab; the "_o" bitmap of a pair is the one set while its tab is selected.
     */
    private Bitmap zx, zx_o, jb, jb_o;
    private String qywkCurriculumId = "0";

    /**
     * For the system, which re-creates the dialog from its arguments after a restart.
     */
    public OtherMsgFragment() {
    }

    /**
     * The id goes into the arguments, not the field, because onCreate reads it back from there.
     */
    public OtherMsgFragment(String qywkCurriculumId) {
        Bundle args = new Bundle();
        args.putString("qywkCurriculumId", qywkCurriculumId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must have been set, since getArguments() is used directly.
        qywkCurriculumId = getArguments().getString("qywkCurriculumId");
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        // A tap outside the dialog's content dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.dialogSlideAnim);
        }
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_other_msg, container, false);
        // Loaded on each view creation and shared by the initial tab state and both click
        // handlers.
        qxorange = getResources().getColorStateList(R.color.qxorange);
        textColor = getResources().getColorStateList(R.color.textColor);
        zx = BitmapFactory.decodeResource(getResources(), R.mipmap.tab_yy_msg);
        zx_o = BitmapFactory.decodeResource(getResources(), R.mipmap.tab_yy_msg_sel);
        jb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_jb);
        jb_o = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_jb_o);
        initView();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the content behind the dialog at full brightness.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    /**
     * 功能：初始化控件
     */
    private void initView() {
        line_one = (LinearLayout) view.findViewById(R.id.line_one);
        line_two = (LinearLayout) view.findViewById(R.id.line_two);
        frameContent = (FrameLayout) view.findViewById(R.id.frameContent);
        iv_one = (ImageView) view.findViewById(R.id.iv_one);
        iv_two = (ImageView) view.findViewById(R.id.iv_two);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        // Starting state: tab one highlighted and tab two plain, matching mIndex 0.
        iv_one.setImageBitmap(zx_o);
        iv_two.setImageBitmap(jb);
        tv_one.setTextColor(qxorange);
        tv_two.setTextColor(textColor);
        line_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_one.setImageBitmap(zx_o);
                iv_two.setImageBitmap(jb);
                tv_one.setTextColor(qxorange);
                tv_two.setTextColor(textColor);
                // The icons and colors are repainted first; if this tab is already shown,
                // setIndexSelected returns early, so a repeated tap changes nothing visible.
                setIndexSelected(0);
            }
        });
        line_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_one.setImageBitmap(zx);
                iv_two.setImageBitmap(jb_o);
                tv_one.setTextColor(textColor);
                tv_two.setTextColor(qxorange);
                setIndexSelected(1);
            }
        });
        tv_no_content = (TextView) view.findViewById(R.id.tv_no_content);
        tv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping this text closes the whole dialog.
                dismiss();
            }
        });
        // Both children get the same curriculum id, and the array order ties tab one to index 0
        // and tab two to index 1.
        YYXYLatestNewsFragment fragmentOne = YYXYLatestNewsFragment.newInstance(qywkCurriculumId);
        YYXYAppreciationRankingFragment fragmentTwo = YYXYAppreciationRankingFragment.newInstance(qywkCurriculumId);
        mFragments = new Fragment[]{fragmentOne, fragmentTwo};
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Only the first child is added here; the second is added the first time it is selected.
        ft.add(R.id.frameContent, fragmentOne).commit();
        // mIndex is already 0, so this call returns without a transaction.
        setIndexSelected(0);
    }

    /**
     * 功能：Fragment切换
     * @param index
     */
    public void setIndexSelected(int index) {
        // index must be 0 or 1, the bounds of mFragments. A single transaction hides the current
        // child, then adds-and-shows or just shows the target, and mIndex records it. Example: the
        // first switch from 0 to 1 hides child 0 and adds child 1 to frameContent. Going back to 0
        // hides child 1 and shows child 0 without adding it again.
        if (mIndex == index) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.hide(mFragments[mIndex]);
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.frameContent, mFragments[index]).show(
                    mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commit();
        mIndex = index;
    }

}
