/*
 * Lists the messages of one category, whose id arrives as the "category" intent extra, and opens a
 * tapped message in SystemMessageDeatilActivity. On creation it sends that id with the user's id
 * and token through SettingPresent, and the success callback shows either the empty-state layout
 * or the bound list. Each row shows the title, the formatted creation time, the message text with
 * self-closing img tags removed and HTML reduced to plain text, and a marker when the status is
 * "0". The title-bar back, the back key and opening a message all finish this screen; the first
 * two relaunch SystemMessageAllActivity.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesSingleEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesSingleListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private UITitleBar titleBar;
    private ListView lvMsg;
    private CommonAdapter<SystemMessagesSingleListEntity> msgAdapter;
    private LinearLayout ll_no_data;
    private SettingPresent msgPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);

        titleBar = initTitle("活动公告");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // SystemMessageAllActivity finishes itself when it opens this screen, so plain back would
        // skip past it; this listener relaunches it instead.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityLauncherUtil.activityLauncher(SystemMessageActivity.this, SystemMessageAllActivity.class);
                finish();
            }
        });
        ExitApplication.getInstance().addActivity(this);

        ininView();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Same route as the title-bar back button; returning true marks the key handled, and any
        // other key returns false.
        if (keyCode== KeyEvent.KEYCODE_BACK){
            AppActivityLauncherUtil.activityLauncher(SystemMessageActivity.this, SystemMessageAllActivity.class);
            finish();
            return true;
        }
        return false;
    }

    private void ininView() {
        msgPresent = new SettingPresent(this, msgView);
        lvMsg = findViewById(R.id.lvMsg);
        ll_no_data = findViewById(R.id.ll_no_data);
        lvMsg.setOnItemClickListener(this);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        // The same category extra is copied into each message opened in onItemClick.
        mDataMap.put("categoryId", (getIntent().getStringExtra("category")));
        String requestText = JSON.toJSONString(mDataMap);
        msgPresent.getSystemMessagesNew(requestText);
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
            AppActivityLauncherUtil.activityLauncher(SystemMessageActivity.this, LoginActivity.class);
        }

        @Override
        public void onSystemMessagesSingleSuccess(SystemMessagesSingleEntity data) {
            super.onSystemMessagesSingleSuccess(data);
            // An empty list shows the no-data layout and creates no adapter, so onItemClick cannot
            // fire in that case.
            if (data.getList().size() == 0) {
                ll_no_data.setVisibility(View.VISIBLE);
                lvMsg.setVisibility(View.GONE);
            } else {
                ll_no_data.setVisibility(View.GONE);
                lvMsg.setVisibility(View.VISIBLE);
                // The file domain from the response is saved to preferences only when the list is
                // not empty.
                AppPreferenceImplUtil.setFileDomain(data.getFileDomain());
                msgAdapter = new CommonAdapter<SystemMessagesSingleListEntity>(SystemMessageActivity.this, data.getList(), R.layout.layout_item_lv_msg) {
                    @Override
                    public void convert(CommonViewHolder helper, SystemMessagesSingleListEntity item) {
                        helper.setText(R.id.tvTitle, item.getTitle());
                        // createTime must be a decimal string that fits a long, because
                        // Long.parseLong throws NumberFormatException on anything else; the parsed
                        // number is formatted by Millis2String.
                        helper.setText(R.id.tvTime, AppUtils.Millis2String(Long.parseLong(item.getCreateTime())));
                        String result = item.getText();
                        // strip <img .../> tags from the message text
                        String regxpForImgTag = "<img\\s[^>]+/>";
                        Pattern pattern = Pattern.compile(regxpForImgTag);
                        Matcher matcher = pattern.matcher(result);
                        while (matcher.find()) {
                            String temp = matcher.group();
                            String tempUrl = temp.substring(temp.indexOf("src=") + 5);
                            if (tempUrl.indexOf("\"") >= 0) {
                                tempUrl = tempUrl.substring(0, tempUrl.indexOf("\""));
                            }
                            String urlResult = "";
                            // Reassigning result does not affect the matcher, which keeps scanning
                            // the original text, so every tag found is removed from the updated
                            // string.
                            result = result.replace(temp, urlResult);
                        }

                        // Html.fromHtml parses the remaining markup, and String.valueOf keeps only
                        // its text, so tvText shows plain text without styling.
                        helper.setText(R.id.tvText, String.valueOf(Html.fromHtml(result)));

                        LinearLayout llMsg = (LinearLayout) helper.getView(R.id.llMsg);
                        // "0".equals also accepts a null status, so the marker is shown only for
                        // the exact string "0".
                        if ("0".equals(item.getStatus())) {
                            llMsg.setVisibility(View.VISIBLE);
                        } else {
                            llMsg.setVisibility(View.GONE);
                        }
                    }
                };
                lvMsg.setAdapter(msgAdapter);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new entity carries only the copied fields plus the category id; for putExtra to accept
        // it, it must be Serializable or Parcelable.
        SystemMessagesSingleListEntity msg = new SystemMessagesSingleListEntity();
        msg.setCategoryId(getIntent().getStringExtra("category"));
        msg.setTitle(msgAdapter.getItem(position).getTitle());
        msg.setCreateTime(msgAdapter.getItem(position).getCreateTime());
        msg.setText(msgAdapter.getItem(position).getText());
        msg.setId(msgAdapter.getItem(position).getId());
        msg.setReadCounts(msgAdapter.getItem(position).getReadCounts());
        msg.setLoadList(msgAdapter.getItem(position).getLoadList());
        msg.setLoadPath(msgAdapter.getItem(position).getLoadPath());
        msg.setType(msgAdapter.getItem(position).getType());
        Intent intent = new Intent(this, SystemMessageDeatilActivity.class);
        intent.putExtra("msg", msg);
        startActivity(intent);
        // This screen closes after opening the detail, just as the category screen closes when it
        // opens this one.
        finish();
    }
}
