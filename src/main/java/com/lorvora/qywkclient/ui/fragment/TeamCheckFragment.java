/*
 * Loads the list returned by teamMApply for the stored user once, when the view is created. Each
 * row shows team name, user name, phone, an image and a status label. initViews binds the list
 * view, creates a CheckUserBrandPresent tied to mGeneralView and sends the request. The success
 * callback builds a fresh adapter over the returned list and sets it on the list view.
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
import com.lorvora.qywkclient.ui.entity.TeamMApplyEntity;
import com.lorvora.qywkclient.ui.entity.TeamMApplyListEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

public class TeamCheckFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView lv_team_check;
    private View view;
    private CheckUserBrandPresent mTeamMApplyPresent;
    private CommonAdapter<TeamMApplyListEntity> teamMApplyAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_team_check, container, false);
        initViews();
        return view;
    }

    private void initViews() {
        // binds the named field to the view with the same id name
        UIIocView.findView(this,view,"lv_team_check");
        // mGeneralView is set by a field initializer, so it already exists when the presenter is
        // built here even though it is declared below.
        mTeamMApplyPresent = new CheckUserBrandPresent(getActivity(),mGeneralView);
        initData();

    }
    private void initData() {
        // userId and qywkUserId both carry the stored user id, and the map is sent as a JSON
        // string.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid() );
        String requestText = JSON.toJSONString(mDataMap);
        mTeamMApplyPresent.teamMApply(requestText);

    }

    GeneralView mGeneralView = new GeneralView(){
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
        public void onTeamMApplySuccess(final TeamMApplyEntity<TeamMApplyListEntity> data) {
            super.onTeamMApplySuccess(data);
            // A new adapter is made for every successful reply, so a repeated request replaces the
            // rows rather than adding to them.
            teamMApplyAdapter = new CommonAdapter<TeamMApplyListEntity>(getActivity(), data.getList(),R.layout.item_team_check) {
                @Override
                public void convert(CommonViewHolder helper, TeamMApplyListEntity item) {
                    helper.setText(R.id.tv_team_name, item.getTeamName() );
                    helper.setText(R.id.tv_show_name,item.getUserName());
                    helper.setText(R.id.tv_show_phone, item.getUserPhone() );
                    // An empty or null attorney letter path shows a bundled placeholder image;
                    // otherwise the image address is the reply's image domain followed directly by
                    // the item's path, with no separator added.
                    if (TextUtils.isEmpty(item.getAttorneyLetter())){
                        Glide.with (getActivity()).load(R.mipmap.yybc_b).into ((ImageView)helper.getView(R.id.iv_show_img));
                    }else{
                        Glide.with (getActivity()).load(data.getImageDomain()+item.getAttorneyLetter()).into ((ImageView)helper.getView(R.id.iv_show_img));
                    }
                    // Status "0", "1" and "2" map to the pending, approved and rejected labels;
                    // any other value leaves the button text unset here.
                    if ("0".equals(item.getStatus())){
                        helper.setText(R.id.btn_show_check,"正在审核中");
                    }else if ("1".equals(item.getStatus())) {
                        helper.setText(R.id.btn_show_check, "审核通过");
                    }else if ("2".equals(item.getStatus())) {
                        helper.setText(R.id.btn_show_check, "审核拒绝");
                    }
                }
            };
            lv_team_check.setAdapter (teamMApplyAdapter);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
