/*
 * Fills one message's detail view and reports the message as read. onCreate reads the message from
 * the "msg" extra, then initView sets the title, the formatted time, the HTML body in a WebView, a
 * nine-picture grid and an optional link row. It then sends a read request through SettingPresent.
 * readView answers a login failure by clearing the stored login and opening LoginActivity. Both
 * the title bar's left button and the back key go through back(), which starts
 * SystemMessageActivity with the message's category and finishes.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.NineGridViewClickAdapter;
import com.lorvora.qywkclient.ui.entity.SystemMessagesSingleListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * One system message (the "msg" extra from SystemMessageActivity): title, time, its HTML text,
 * its pictures (paths under the stored file domain) and its link. Opening marks it read. As the
 * list closed itself, back reopens it for the message's category.
 */
public class SystemMessageDeatilActivity extends BaseActivity {

    private UITitleBar titleBar;
    private TextView tvTitle, tvTime, tvLink;
    private WebView wvText;
    private NineGridView nv_images;
    /**
     * Read once in onCreate before initView runs; initView, back() and the link's click handler
     * all depend on it.
     */
    private SystemMessagesSingleListEntity msg;
    private SettingPresent readPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_deatil);
        msg = (SystemMessagesSingleListEntity) getIntent().getSerializableExtra("msg");
        titleBar = initTitle("消息详情");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        // This replaces the bar's default left action, so tapping it reopens the list instead of
        // simply closing.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    private void back() {
        Intent intent = new Intent(this, SystemMessageActivity.class);
        // The category is passed so the list opens on the same category the message belongs to.
        intent.putExtra("category", msg.getCategoryId());
        startActivity(intent);
        finish();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTime = (TextView) findViewById(R.id.tvTime);
        wvText = (WebView) findViewById(R.id.wvText);
        nv_images = (NineGridView) findViewById(R.id.nv_images);
        tvLink = (TextView) findViewById(R.id.tvLink);
        tvTitle.setText(msg.getTitle());
        // createTime holds epoch milliseconds as a string; it is parsed to a long and handed to
        // AppUtils for formatting.
        tvTime.setText(AppUtils.Millis2String(Long.parseLong(msg.getCreateTime())));
        // A null body is shown as an empty page. With no base URL, relative links in the HTML have
        // nothing to resolve against.
        wvText.loadDataWithBaseURL(null, msg.getText() == null ? "" : msg.getText(), "text/html", "utf-8", null);
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Without a picture list the grid gets an empty list. Each path is used both as the
        // thumbnail and as the full picture.
        if (msg.getLoadList() != null) {
            for (String path : msg.getLoadList()) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(fileUrl(path));
                info.setBigImageUrl(fileUrl(path));
                imageInfo.add(info);
            }
        }
        nv_images.setAdapter(new NineGridViewClickAdapter(this, imageInfo));
        // A null or empty link hides the row entirely, and no click handler is set.
        if (TextUtils.isEmpty(msg.getLoadPath())) {
            tvLink.setVisibility(View.GONE);
        } else {
            tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is posted as a sticky event under "web_view_url", so it is still
                    // available when WebViewActivity registers after it starts.
                    EventBus.getDefault().postSticky(fileUrl(msg.getLoadPath()), "web_view_url");
                    AppActivityLauncherUtil.activityLauncher(SystemMessageDeatilActivity.this, WebViewActivity.class);
                }
            });
        }
        readPresent = new SettingPresent(this, readView);
        Map<String, String> mDataMap = new HashMap<>();
        // The same stored user id goes out under both "userId" and "qywkUserId", together with the
        // token and the message id, as one JSON string.
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("id", msg.getId());
        readPresent.haveRead(JSON.toJSONString(mDataMap));
    }

    /** Full addresses stay as they are; stored paths get the file domain. */
    private String fileUrl(String path) {
        return path.startsWith("http://") || path.startsWith("https://") ? path : AppPreferenceImplUtil.getFileDomain() + path;
    }

    /**
     * Only the login-failure callback is overridden; every other read-request outcome uses
     * GeneralView's default behaviour.
     */
    GeneralView readView = new GeneralView() {
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // The stored login is cleared before LoginActivity opens. This screen is not finished
            // here.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(SystemMessageDeatilActivity.this, LoginActivity.class);
        }
    };
}
