/*
 * Shows a web page whose URL arrives as a sticky EventBus event, not through the launching Intent.
 * onCreate styles the title bar and system bars, finds the WebView, prepares a progress dialog and
 * attaches a WebChromeClient that puts each page title into the title bar. When a String tagged
 * WEB_SHOWPAGE_URL is delivered, onEventWebView stores it and initView starts the load, sets up
 * the WebView and installs a WebViewClient. That client shows the dialog while a page loads and
 * refuses pages with certificate errors. onDestroy leaves the bus and closes any dialog still
 * showing.
 */
package com.lorvora.qywkclient.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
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

public class WebShowPageActivity extends BaseActivity {
    private UITitleBar titleBar;
    private WebView webview;
    /**
     * Only a String event posted with this exact tag reaches onEventWebView.
     */
    public final static String WEB_SHOWPAGE_URL = "web_showpage_url";
    private WebSettings webSettings;
    /**
     * Shared by the WebViewClient callbacks. It is cancelable, so the user can close it with back
     * while a page is slow.
     */
    private ProgressDialog dialog;
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_show_page);

        // Sticky registration means a URL posted before this activity registered is still
        // delivered to onEventWebView.
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("");

        titleBar.setLeftImageResource(R.mipmap.ic_app_del);
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        Sofia.with(this)
                .statusBarLightFont()
                .statusBarBackground(ContextCompat.getColor(this, R.color.black))
                .navigationBarBackground(ContextCompat.getColor(this, R.color.black));

        webview = (WebView) findViewById(R.id.we_webview);
        dialog = new ProgressDialog(this, R.style.LodingDialog);
        dialog.setCancelable(true);

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 在这里我们可以获取到网页的标题
                super.onReceivedTitle(view, title);
                // Each new title rebuilds the title bar through initTitle, so the black background
                // and close icon from onCreate are set again here.
                titleBar = initTitle(title);
                titleBar.setBackgroundColor(getResources().getColor(R.color.black));
                titleBar.setLeftImageResource(R.mipmap.ic_app_del);
            }
        };
        webview.setWebChromeClient(wvcc);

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
        // Each load goes to the network instead of the cache, even though app cache is switched on
        // further down.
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
                // The custom layout is set after show() because ProgressDialog builds its own
                // content on first show, which would replace a layout set before it.
                dialog.show();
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
                // A failed load also closes the dialog, so it doesn't stay on screen when
                // onPageFinished is late or never comes.
                dialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true only when this method loaded a non-empty URL into the same view
                // itself. Otherwise it returns false and the WebView handles the navigation
                // normally.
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
                // Any certificate error cancels the request without asking the user, so such pages
                // stay blank.
                handler.cancel();
            }
        });
    }

    @Subscriber(tag = WEB_SHOWPAGE_URL)
    public void onEventWebView(String url) {
        // Each event replaces the URL and runs initView again, which reloads the page and installs
        // a new WebViewClient.
        webUrl = url;

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before the activity goes away avoids a leaked
        // window.
        EventBus.getDefault().unregister(this);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
