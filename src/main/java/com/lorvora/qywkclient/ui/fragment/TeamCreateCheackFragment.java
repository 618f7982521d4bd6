/*
 * Loads the current user's team-creation applications and shows them in a list. onCreateView
 * inflates the layout and calls initViews, which binds lv_team_create, builds the presenter with
 * mGeneralView as its callback and at once sends the request from initData. The presenter answers
 * through mGeneralView. A success builds a fresh adapter from the returned list and attaches it to
 * the ListView, and a login failure clears the stored login and opens LoginActivity.
 * lv_team_create must be bound before the success callback runs, and the order of steps in
 * initViews ensures that.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CheckUserBrandPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.entity.TeamApplyEntity;
import com.lorvora.qywkclient.ui.entity.TeamApplyListEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * 团队创建申请审核
 */

public class TeamCreateCheackFragment extends BaseFragment {
    /**
     * Created in initViews; its results come back through the mGeneralView callbacks, not as
     * return values.
     */
    private CheckUserBrandPresent mCreateTeamApplyPresent;

    /**
     * Assigned by UIIocView.findView in initViews, which is given this field's name as a string,
     * so keep the two in step when renaming.
     */
    private ListView lv_team_create;
    /**
     * Replaced by a new instance on every successful response rather than updated in place.
     */
    private CommonAdapter<TeamApplyListEntity> createTeamApplyAdapter;
    /**
     * Root of the inflated layout; initViews binds from it and the image callbacks take their
     * resources from its context, so it must be set before initViews runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_team_create_cheack, container, false);
        initViews();
        return view;
    }

    private void initViews() {
        UIIocView.findView(this, view, "lv_team_create");
        // Must come after the view lookup and before initData, because initData sends the request
        // through this presenter.
        mCreateTeamApplyPresent = new CheckUserBrandPresent(getActivity(), mGeneralView);
        initData();
    }

    private void initData() {
        // All four values come from stored preferences, and userId and qywkUserId both carry the
        // same stored user id. The map is serialized to one JSON string such as
        // {"userId":"7","qywkUserId":"7",...}, with key order left to the HashMap, and that string
        // is all the presenter receives.
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        mCreateTeamApplyPresent.createTeamApply(requestText);
    }

    /**
     * Callback object for the presenter; only the three overridden methods add behaviour beyond
     * what GeneralView itself does.
     */
    GeneralView mGeneralView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // Runs in this order: show the message, wipe stored login data, then open
            // LoginActivity.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onError(String errorMsg) {
            // Only delegates to GeneralView; no message is shown here and the list keeps whatever
            // it showed before.
            super.onError(errorMsg);
        }


        @Override
        public void onCreateTeamApplySuccess(TeamApplyEntity<TeamApplyListEntity> data) {
            super.onCreateTeamApplySuccess(data);
            // data.getList() becomes the row source, and convert fills each row as the ListView
            // asks for it, so a row view may be one that showed an earlier item.
            createTeamApplyAdapter = new CommonAdapter<TeamApplyListEntity>(getActivity(), data.getList(), R.layout.item_team_create) {
                @Override
                public void convert(CommonViewHolder helper, TeamApplyListEntity item) {
                    // Rows whose status is "4" have their text, image and button label cleared here.
                    if (!("4".equals(item.getStatus()))) {
                        helper.setText(R.id.tv_brand_name, item.getQywkBrandName());
                        helper.setText(R.id.tv_team_name, item.getName());
                        helper.setText(R.id.tv_we_chat, item.getWeixinNum());
                        // Maps the stored people count to a range label. For example, "1000" shows
                        // 500-1000 and "500" shows the below-500 label. A value that is not one of
                        // these six leaves whatever text tv_team_num already had.
                        if ("500".equals(item.getPeopleNum())) {
                            helper.setText(R.id.tv_team_num, "500以下");
                        } else if ("1000".equals(item.getPeopleNum())) {
                            helper.setText(R.id.tv_team_num, "500-1000");
                        } else if ("2000".equals(item.getPeopleNum())) {
                            helper.setText(R.id.tv_team_num, "1000-2000");
                        } else if ("5000".equals(item.getPeopleNum())) {
                            helper.setText(R.id.tv_team_num, "2000-5000");
                        } else if ("10000".equals(item.getPeopleNum())) {
                            helper.setText(R.id.tv_team_num, "5000-10000");
                        } else if ("50000".equals(item.getPeopleNum())) {
                            helper.setText(R.id.tv_team_num, "10000人以上");
                        }
                        // An empty image path falls back to the bundled yybc_b picture. Otherwise
                        // the path is appended to the stored image-domain prefix, so a prefix P
                        // and a path a.png load Pa.png.
                        if (TextUtils.isEmpty(item.getImageDomain())) {
                            RequestOptions options = new RequestOptions();
                            options.centerCrop();
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(R.mipmap.yybc_b)
                                    .apply(options)
                                    .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.iv_team_logo)) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            // Wraps the loaded bitmap in a circular drawable,
                                            // taking resources from the fragment's root view
                                            // rather than from the row.
                                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            ((ImageView) helper.getView(R.id.iv_team_logo)).setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                        } else {
                            RequestOptions options = new RequestOptions();
                            options.centerCrop();
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(AppPreferenceImplUtil.getImagedomain() + item.getImageDomain())
                                    .apply(options)
                                    .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.iv_team_logo)) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            // Same circular wrapping as the fallback branch,
                                            // applied to the remotely loaded logo.
                                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            ((ImageView) helper.getView(R.id.iv_team_logo)).setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                        }

                        // Statuses 0, 1 and 2 each get their own button label; any other status
                        // that is not 4 leaves the label as it was.
                        if ("0".equals(item.getStatus())) {
                            helper.setText(R.id.btn_show_check, "正在审核中");
                        } else if ("1".equals(item.getStatus())) {
                            helper.setText(R.id.btn_show_check, "审核通过");
                        } else if ("2".equals(item.getStatus())) {
                            helper.setText(R.id.btn_show_check, "审核拒绝");
                        }
                    } else {
                        helper.setText(R.id.tv_brand_name, "");
                        helper.setText(R.id.tv_team_name, "");
                        helper.setText(R.id.tv_we_chat, "");
                        helper.setText(R.id.tv_team_num, "");
                        helper.setText(R.id.btn_show_check, "");
                        // Clearing the Glide request on this image view stops a pending load from
                        // drawing into the row after it has been blanked.
                        Glide.with(getActivity()).clear((ImageView) helper.getView(R.id.iv_team_logo));
                        ((ImageView) helper.getView(R.id.iv_team_logo)).setImageDrawable(null);
                    }
                }
            };
            // Setting a new adapter replaces any list shown from an earlier response.
            lv_team_create.setAdapter(createTeamApplyAdapter);
        }
    };
}
