/*
 * Shows the group screen and asks the server for the user's group list. onCreate sets the layout
 * and a white-action title bar, and registers the activity with ExitApplication. It then calls
 * initView, which builds a GroupPresent around the groupView callback and calls initData to send
 * the request. The request carries the saved userId and tokenId. On a login failure the callback
 * clears the stored login and opens LoginActivity. On success it only logs the first group's
 * fields and shows nothing on screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.example.socket.app.utils.NettyLog;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.GroupListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupActivity extends BaseActivity {

    private GroupPresent groupPresent;
    private UITitleBar titleBar;

    /**
     * Callback the presenter reports results to; each override runs the GeneralView super method
     * first, then adds its own handling.
     */
    GeneralView groupView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(GroupActivity.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            //清空信息
            ClearLogin.clearLoginInfo();
            // Sends the user to log in again after the saved credentials are wiped; this activity
            // is not finished here, so it stays on the back stack.
            AppActivityLauncherUtil.activityLauncher(GroupActivity.this, LoginActivity.class);
        }

        @Override
        public void onGroupSuccess(List<GroupListEntity> data) {
            super.onGroupSuccess(data);
            // Guards the get(0) calls below, which would throw IndexOutOfBoundsException on an
            // empty list.
            if (data.size() == 0) return;

            NettyLog.e("qun----" + data.get(0).getPeopleNum());
            NettyLog.e("qun----" + data.get(0).getGroupName());
            NettyLog.e("qun----" + data.get(0).getHeadImage());
            NettyLog.e("qun----" + data.get(0).getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        titleBar = initTitle("群");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        //将该activity添加到容器中
        ExitApplication.getInstance().addActivity(this);

        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // The presenter must exist before initData runs, because initData calls
        // groupPresent.getGroup directly.
        groupPresent = new GroupPresent(GroupActivity.this, groupView);

        initData();
    }

    /**
     * 请求群列表
     */
    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // Serializes the map to a JSON object with "userId" and "tokenId" keys; HashMap gives no
        // key order.
        String requestText = JSON.toJSONString(mDataMap);
        groupPresent.getGroup(requestText);
    }
}
