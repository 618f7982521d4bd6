/*
 * Shows a web page whose URL arrives as a sticky EventBus event tagged WEB_VIEW_URL. onCreate sets
 * a fixed title and black system bars, finds the WebView and prepares a progress dialog.
 * onEventWebView stores the URL, and initView loads it, sets up the WebView and installs a
 * WebViewClient that shows the dialog during loads and refuses certificate errors. There is no
 * WebChromeClient, so the title never follows the page. onDestroy leaves the bus and closes the
 * dialog.
 */
package com.lorvora.qywkclient.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dev.app.view.UITitleBar;
import com.yanzhenjie.sofia.Sofia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 网页加载界面
 */

public class WebViewActivity extends BaseActivity {
    private UITitleBar titleBar;
    private WebView webview;
    /**
     * Only a String event posted with this exact tag reaches onEventWebView here.
     */
    public final static String WEB_VIEW_URL = "web_view_url";
    private WebSettings webSettings;
    private ProgressDialog dialog;
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Sticky registration delivers a URL that was posted before this activity registered.
        EventBus.getDefault().registerSticky(this);
        // This title stays fixed, because nothing here updates it from the page.
        titleBar = initTitle("文章链接");

        titleBar.setLeftImageResource(R.mipmap.ic_app_del);
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this, R.color.black))
                .navigationBarBackground(ContextCompat.getColor(this, R.color.black));

        webview = (WebView) findViewById(R.id.we_webview);
        dialog = new ProgressDialog(this, R.style.LodingDialog);
        // Cancelable, so back closes the loading indicator while a page is slow.
        dialog.setCancelable(true);

    }

    private void initView() {
        webview.loadUrl(webUrl);
        webSettings = webview.getSettings();
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 开启图片加载
        webSettings.setBlockNetworkImage(false);
        // 允许对象的存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        // Pages are always fetched from the network, even though app cache is enabled below.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持缩放
        webSettings.setSupportZoom(true);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        // 开启缓存机制
        webSettings.setAppCacheEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog.show();
                // The layout is set after show() because ProgressDialog creates its own content on
                // first show, which would replace an earlier layout.
                dialog.setContentView(R.layout.view_progress);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Closing the dialog on error keeps it from staying up after a failed load.
                dialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true only when this method reloads a non-empty URL into the same view
                // itself. Otherwise the WebView navigates on its own.
                boolean actionDown = false;

                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url)
                        && hitTestResult == null) {
                    view.loadUrl(url);
                    actionDown = true;
                }
                return actionDown;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load outright, with no prompt.
                handler.cancel();
            }
        });
    }

    @Subscriber(tag = WEB_VIEW_URL)
    public void onEventWebView(String url) {
        // A later event replaces the URL and runs initView again, reloading the page.
        webUrl = url;

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closing a dialog that is still showing avoids leaking its window after the activity is
        // destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
