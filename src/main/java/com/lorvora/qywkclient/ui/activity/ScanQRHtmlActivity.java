/*
 * Displays the web page whose address arrives in the intent extra "qrUrl", under a black title bar
 * and black status and navigation bars. The web view is set up the same way as the scan page but
 * registers no named bridge handlers, so the page only reaches the default handler.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.webkit.WebChromeClient;

import com.apkfuns.logutils.LogUtils;
import com.dev.app.view.UITitleBar;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.yanzhenjie.sofia.Sofia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.widget.MyWebViewClient;

public class ScanQRHtmlActivity extends BaseActivity {
    private BridgeWebView webView;
    private UITitleBar titleBar;
    private String qrUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrhtml);
        // The caller must supply this extra; it is logged and then loaded as given, with no check
        // or change.
        qrUrl = getIntent().getStringExtra("qrUrl");
        LogUtils.i("qrUrl---" + qrUrl);
        titleBar = initTitle("扫码结果");
        titleBar.setLeftImageResource(R.mipmap.ic_app_del);//关闭按钮
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        Sofia.with(this)
                .statusBarLightFont()
                .statusBarBackground(ContextCompat.getColor(this, R.color.black))
                .navigationBarBackground(ContextCompat.getColor(this, R.color.black));
        ExitApplication.getInstance().addActivity(this);
        // Runs after qrUrl is read because initView loads that field.
        initView();
    }

    private void initView() {
        webView = findViewById(R.id.webView);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient(webView));
        // Loads the address exactly as passed in the intent.
        webView.loadUrl(qrUrl);
    }
}
