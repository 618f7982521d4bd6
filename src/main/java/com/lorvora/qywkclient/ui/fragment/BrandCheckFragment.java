/*
 * Shows the current user's brand applications in a list. Creating the view sends a JSON request
 * built from stored preferences through CheckUserBrandPresent, which reports back to the anonymous
 * GeneralView. Its onCheckUserBrand builds a fresh adapter over the returned list and attaches it,
 * binding each row from the item fields and the response's image domain. A login failure shows the
 * message, clears saved login data and opens LoginActivity.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CheckUserBrandPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.entity.UserCheckBrandEntity;
import com.lorvora.qywkclient.ui.entity.UserCheckBrandListEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

public class BrandCheckFragment extends BaseFragment implements AdapterView
        .OnItemClickListener {


    private View view;

    private ListView lv_brand_check;

    private CheckUserBrandPresent mCheckUserBrandPresent;

    private CommonAdapter<UserCheckBrandListEntity> checkUserAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_brand_check, container, false);
        initViews();
        return view;
    }

    private void initViews() {
        // The string matches the field name lv_brand_check, which is assigned nowhere else in this
        // class yet is used when the adapter is attached, so the two must stay identical if the
        // field is renamed.
        UIIocView.findView(this, view, "lv_brand_check");
        // mGeneralView is a field initialiser, so it is already set when onCreateView reaches
        // here; the presenter delivers its results to it.
        mCheckUserBrandPresent = new CheckUserBrandPresent(getActivity(), mGeneralView);
        initData();
    }

    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();

        // The same stored user id is sent under both userId and qywkUserId.
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // The map becomes a flat JSON object of three string fields, which is the presenter's only
        // input.
        String requestText = JSON.toJSONString(mDataMap);
        mCheckUserBrandPresent.checkUserBrand(requestText);
    }

    GeneralView mGeneralView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // The toast and the launch both use getActivity(), so they need the fragment to still
            // be attached when the failure arrives.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);

        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onCheckUserBrand(UserCheckBrandEntity<UserCheckBrandListEntity> data) {
            super.onCheckUserBrand(data);
            // A new adapter is built on every response, so each call replaces the whole list
            // rather than adding to it.
            checkUserAdapter = new CommonAdapter<UserCheckBrandListEntity>(getActivity(), data
                    .getUserBrandApplyList(), R
                    .layout
                    .activity_apply_brand_check) {
                @Override
                public void convert(CommonViewHolder helper, UserCheckBrandListEntity item) {
                    ImageView iv_img_info = (ImageView) helper.getView(R.id.iv_show_img);
                    // Rows whose brand status is "4" are left blank.
                    if (!"4".equals(item.getBrandStatus())) {
                        helper.setText(R.id.tv_show_brandName, item.getQywkBrandName());
                        helper.setText(R.id.tv_show_name, item.getUserName());
                        helper.setText(R.id.tv_show_phone, item.getPhoneNum());

                        // With no attorney letter, the row shows the bundled image
                        // R.mipmap.yybc_b.
                        if (TextUtils.isEmpty(item.getAttorneyLetter())) {
                            Glide.with(getActivity())
                                    .load(R.mipmap.yybc_b)
                                    .into(iv_img_info);
                        } else {
                            // The URL is the response's image domain with the item's letter path
                            // appended as is, so domain "D/" and path "a.png" give "D/a.png"; any
                            // separator must already be in one of them.
                            Glide.with(getActivity())
                                    .load(data.getImgeDomain() + item.getAttorneyLetter())
                                    .into(iv_img_info);
                        }


                        // "".equals(null) is false, so a null introducer passes the first test and
                        // is stopped by the second; null and empty both end up as an empty label.
                        if (!"".equals(item.getIntroducer()) && item.getIntroducer() != null) {
                            helper.setText(R.id.tv_show_introducer, item.getIntroducer());
                        } else {
                            helper.setText(R.id.tv_show_introducer, "");
                        }

                        // Statuses "0", "1" and "2" set a label on btn_show_check; any other
                        // status clears it.
                        if ("0".equals(item.getBrandStatus())) {
                            helper.setText(R.id.btn_show_check, "正在审核中");
                        } else if ("1".equals(item.getBrandStatus())) {
                            helper.setText(R.id.btn_show_check, "审核通过");
                        } else if ("2".equals(item.getBrandStatus())) {
                            helper.setText(R.id.btn_show_check, "审核拒绝");
                        } else {
                            helper.setText(R.id.btn_show_check, "");
                        }

                    } else {
                        // Every text view and the image are written in this branch too, so a row
                        // bound here carries no text or picture from an item bound to it earlier.
                        helper.setText(R.id.tv_show_brandName, "");
                        helper.setText(R.id.tv_show_name, "");
                        helper.setText(R.id.tv_show_phone, "");
                        helper.setText(R.id.tv_show_introducer, "");
                        helper.setText(R.id.btn_show_check, "");
                        // Loading a null model makes Glide clear the target image.
                        Glide.with(getActivity())
                                .load((String) null)
                                .into(iv_img_info);
                    }


                }
            };
            //添加数据适配
            lv_brand_check.setAdapter(checkUserAdapter);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
