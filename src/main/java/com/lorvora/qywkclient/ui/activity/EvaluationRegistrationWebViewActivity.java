/*
 * Shows the evaluation registration web page in a WebView, with a black title bar and black status
 * and navigation bars. A fixed URL is loaded in initView, and the WebViewClient ties one progress
 * dialog to page loads: it is shown when a page starts and dismissed when it finishes or fails.
 * Loads with no hit-test result stay inside this WebView, and any SSL error cancels the load.
 * onDestroy dismisses the dialog if it is still showing.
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

/**
 * 评测报名
 */

public class EvaluationRegistrationWebViewActivity extends BaseActivity {

    private UITitleBar titleBar;
    private String webUrl;
    private WebView webview;
    private WebSettings webSettings;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_registration_web_view);
        titleBar = initTitle("评测报名");
        titleBar.setLeftImageResource(R.mipmap.ic_app_del);
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        Sofia.with(this)//状态栏字体颜色
                .statusBarLightFont()
                .statusBarBackground(ContextCompat.getColor(this, R.color.black))
                .navigationBarBackground(ContextCompat.getColor(this, R.color.black));

        webview = (WebView) findViewById(R.id.we_webview);
        // One dialog is reused for every page load; setCancelable lets the back key close it.
        dialog = new ProgressDialog(this, R.style.LodingDialog);
        //使progressdialog可以点返回键取消
        dialog.setCancelable(true);

        webUrl = "https://portal.example/qianYuWeiKe/examination/login.html";
        initView();
    }

    private void initView() {
        webview.loadUrl(webUrl);
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        //设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        // LOAD_NO_CACHE sends loads to the network instead of using the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //启动内置缩放装置
        webSettings.setBuiltInZoomControls(true);
        //是否使用wide viewport
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms the page out to fit the screen width when it
        // first loads.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(true);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog.show();
                // Called after show so the custom layout replaces the content the dialog sets up
                // when it is first shown.
                dialog.setContentView(R.layout.view_progress);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismissing here and in onReceivedError means a load that ends in either way
                // takes the spinner down.
                dialog.dismiss();
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                //处理网络请求错误。。。
                super.onReceivedError(view, request, error);
                // This request-based overload is also called for failed sub-resources, so one
                // failing image can close the dialog while the page is still loading.
                dialog.dismiss();
            }

            @Override
            //响应链接的点击事件
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no hit-test data, for example on a redirect, a non-empty URL is loaded here
                // and true stops default handling; otherwise false lets the WebView load it
                // itself.
                WebView.HitTestResult hit = view.getHitTestResult();
                // 没有点击信息时（如重定向）在本WebView中加载
                if (!TextUtils.isEmpty(url) && hit == null) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the page on any certificate error, so that load stops instead
                // of going on.
                handler.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity is destroyed, so its window
        // is not left attached to a finished activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
