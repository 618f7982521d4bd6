/*
 * Shows the user's system-message categories and opens the message list of the chosen one. On
 * creation it requests the categories through SettingPresent with the user's id and token, and the
 * success callback shows either the empty-state layout or the bound list. Each row shows the
 * category name, an optional title line, a count badge hidden when the count is "0", and a fixed
 * icon chosen by row position for the first four rows. Tapping a row passes the category id to
 * SystemMessageActivity and finishes this screen, and that screen relaunches this one when the
 * user leaves it via back.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesCategoryEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesCategoryListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统消息
 */
public class SystemMessageAllActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private UITitleBar titleBar;
    private ListView lvMsg;
    private LinearLayout ll_no_data;
    private CommonAdapter<SystemMessagesCategoryListEntity> msgAdapter;
    private SettingPresent msgPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_all);
        titleBar = initTitle("系统消息");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        lvMsg = findViewById(R.id.lvMsg);
        lvMsg.setOnItemClickListener(this);
        ll_no_data = findViewById(R.id.ll_no_data);
        msgPresent = new SettingPresent(this, msgView);
        // Runs after msgPresent is assigned, because initData calls it directly.
        initData();
    }

    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // The user id is sent under both userId and qywkUserId.
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        String requestText = JSON.toJSONString(mDataMap);
        msgPresent.getSystemMessagesCategory(requestText);
    }

    GeneralView msgView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(SystemMessageAllActivity.this, LoginActivity.class);
        }

        @Override
        public void onSystemMessagesCategorySuccess(SystemMessagesCategoryEntity data) {
            super.onSystemMessagesCategorySuccess(data);
            // An empty list shows the no-data layout and creates no adapter, so no row can be
            // clicked.
            if (data.getList().size() == 0) {
                ll_no_data.setVisibility(View.VISIBLE);
                lvMsg.setVisibility(View.GONE);
            } else {
                ll_no_data.setVisibility(View.GONE);
                lvMsg.setVisibility(View.VISIBLE);
                msgAdapter = new CommonAdapter<SystemMessagesCategoryListEntity>(SystemMessageAllActivity.this, data.getList(), R.layout.item_system_message_all) {
                    @Override
                    public void convert(CommonViewHolder helper, SystemMessagesCategoryListEntity item) {
                        helper.setText(R.id.tvText, item.getName());
                        // Both branches set tvDes, so a row view reused for another item never
                        // keeps an earlier description.
                        if (item.getTitle().isEmpty()) {
                            helper.setText(R.id.tvDes, "");
                        } else {
                            helper.setText(R.id.tvDes, item.getTitle());
                        }

                        // Only the exact string "0" hides the badge; any other value, null
                        // included, shows it with that text.
                        if ("0".equals(item.getCounts())) {
                            helper.getView(R.id.tvNum).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.tvNum).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tvNum, item.getCounts());
                        }
                        // Icons follow row position, not category id, so they match only if
                        // categories arrive in the order of these four drawables; rows at position
                        // 4 or beyond get no icon load.
                        if (helper.getPosition() == 0) {
                            Glide.with(SystemMessageAllActivity.this).load(R.drawable.msg_hdgg).into((ImageView) helper.getView(R.id.ivIcon));
                        } else if (1 == helper.getPosition()) {
                            Glide.with(SystemMessageAllActivity.this).load(R.drawable.msg_gsdt).into((ImageView) helper.getView(R.id.ivIcon));
                        } else if (2 == helper.getPosition()) {
                            Glide.with(SystemMessageAllActivity.this).load(R.drawable.msg_zctz).into((ImageView) helper.getView(R.id.ivIcon));
                        } else if (3 == helper.getPosition()) {
                            Glide.with(SystemMessageAllActivity.this).load(R.drawable.msg_zysw).into((ImageView) helper.getView(R.id.ivIcon));
                        }
                    }
                };
                lvMsg.setAdapter(msgAdapter);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SystemMessageActivity.class);
        // SystemMessageActivity reads this with getStringExtra, both for its request and for each
        // message it opens.
        intent.putExtra("category", msgAdapter.getItem(position).getId());
        startActivity(intent);
        // Finishing here means this list is rebuilt and its request re-sent when
        // SystemMessageActivity relaunches it, so the counts are fetched again.
        finish();
    }
}
