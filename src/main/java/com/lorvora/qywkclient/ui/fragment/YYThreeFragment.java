/*
 * Builds a personal profile screen with a title bar, a circular avatar, name and brand lines read
 * from stored preferences, five rows that each open an activity, and two figures fetched from the
 * server. initView binds the views and, at its end, calls initData and initWeiBi. Each of these
 * builds a JSON request from stored ids and the token and sends it through a newly created
 * presenter. The GeneralView callbacks then write the attention count and the WeiBi balance into
 * their text views. onHiddenChanged repeats both requests, so these two figures are fetched again
 * each time visibility changes.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.jakewharton.rxbinding.view.RxView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.AttentionListActivity;
import com.lorvora.qywkclient.ui.activity.CollectionListActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.MyCurriculumActivity;
import com.lorvora.qywkclient.ui.activity.MyLiveRoomActivity;
import com.lorvora.qywkclient.ui.activity.WeiBiRechargeActivity;
import com.lorvora.qywkclient.ui.entity.AccountBalanceEntity;
import com.lorvora.qywkclient.ui.entity.CollegeAccountGet;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class YYThreeFragment extends BaseFragment{
    private UITitleBar titleBar;
    private View view;
    private ImageView ivhead;
    private RelativeLayout rl_recharge,rl_live_room, rlAttention, rl_collection,rl_mywallet;
    private CollegePresent initPresent;
    private TextView tvYYName;
    private TextView tvPp;
    private TextView tvTz;
    private TextView tvYe;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yythree, container, false);
        // initView looks up children of view, so it can only run after the inflate above.
        titleBar = initTitle("个人中心", view);
        initView();
        return view;
    }

    private void initData() {
        // initView here is the GeneralView field declared below, not the method of the same name.
        // Java lets a field and a method share a name.
        initPresent = new CollegePresent(getContext(), initView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // The user id is sent twice, as userId and as qywkUserId, together with the stored brand
        // id.
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        initPresent.accountGet(requestText);
    }

    /**
     * Handles the accountGet response. Only the attention count is shown, and errors are left to
     * the base class.
     */
    GeneralView initView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }

        @Override
        public void onAccountGetSuccess(CollegeAccountGet data) {
            super.onAccountGetSuccess(data);
            // Appending "" turns the count into a String. An int passed straight to setText would
            // be taken as a resource id.
            tvTz.setText(data.getAttentionCounts()+"");
        }
    };

    /**
     * Creates a new SettingPresent on every call and reassigns wbPresent, then asks for the WeiBi
     * balance using the stored user id and token.
     */
    private void initWeiBi() {
        wbPresent = new SettingPresent(getContext(), wbView);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        wbPresent.getAccountBalance(requestText);
    }
    private SettingPresent wbPresent;
    GeneralView wbView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onWeiBiYuESuccess(AccountBalanceEntity data) {
            super.onWeiBiYuESuccess(data);
            // A missing balance is stored and shown as "0", so after any successful response both
            // the preference and tvYe hold a value.
            if (data.getAndroidAccountMoney() == null) {
                AppPreferenceImplUtil.setWeiBi("0");
                tvYe.setText("0");
            } else {
                AppPreferenceImplUtil.setWeiBi(data.getAndroidAccountMoney());//微币余额
                tvYe.setText(data.getAndroidAccountMoney());
            }

        }

    };
    /**
     * Looks up the views, wires the click rows, loads the avatar and fills the name and brand
     * lines from preferences. Only then does it issue both server requests, since their callbacks
     * write into tvTz and tvYe.
     */
    private void initView() {
        ivhead = (ImageView) view.findViewById(R.id.ivheadYY);
        UIIocView.findView(this, view, "tvYYName","tvPp","tvTz","tvYe", "rl_recharge","rl_live_room", "rlAttention", "rl_collection","rl_mywallet");
        // Each row opens one activity when clicked. rl_mywallet opens MyCurriculumActivity.
        RxView.clicks(rl_recharge).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(getContext(),WeiBiRechargeActivity.class);
            }
        });
        RxView.clicks(rl_live_room).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(getContext(), MyLiveRoomActivity.class);
            }
        });
        RxView.clicks(rlAttention).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(getContext(), AttentionListActivity.class);
            }
        });
        RxView.clicks(rl_collection).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(getContext(), CollectionListActivity.class);
            }
        });
        RxView.clicks(rl_mywallet).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppActivityLauncherUtil.activityLauncher(getContext(), MyCurriculumActivity.class);
            }
        });
        // centerCrop fills the square first, so the circular drawable built in setResource shows a
        // full circle with no empty edges.
        RequestOptions options = new RequestOptions();
        options.centerCrop();

        // With no stored head image, a bundled placeholder is loaded. Otherwise the URL is the
        // stored image domain joined directly to the stored head image path, with no separator
        // added.
        if (TextUtils.isEmpty(AppPreferenceImplUtil.getHeadimage())) {
            Glide.with(getActivity())
                    .asBitmap()
                    .load(R.mipmap.yybc_b)
                    .apply(options)
                    .into(new BitmapImageViewTarget(ivhead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Overriding setResource replaces the default assignment of the loaded
                            // bitmap with a circular RoundedBitmapDrawable built from it.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivhead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Glide.with(getActivity())
                    .asBitmap()
                    .load(AppPreferenceImplUtil.getImagedomain()+AppPreferenceImplUtil.getHeadimage())
                    .apply(options)
                    .into(new BitmapImageViewTarget(ivhead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivhead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        tvYYName.setText("用户: " + AppPreferenceImplUtil.getNikeName());
        tvPp.setText("当前入驻品牌是，" + AppPreferenceImplUtil.getBrandname());
        initData();
        initWeiBi();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initData();
        initWeiBi();
    }
}
