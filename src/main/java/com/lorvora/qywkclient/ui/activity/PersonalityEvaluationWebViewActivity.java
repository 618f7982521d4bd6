/*
 * Shows a web-based personality test in a WebView under a black title bar and black system bars.
 * onCreate fixes the page address, then initView loads it and configures the WebView. The loading
 * dialog is shown when each page starts and dismissed when it finishes or fails. onDestroy
 * dismisses a dialog that is still visible before the activity goes away.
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

public class PersonalityEvaluationWebViewActivity extends BaseActivity {

    private UITitleBar titleBar;
    private WebView webview;
    private String webUrl;
    private WebSettings webSettings;
    /**
     * 弹出加载框
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personality_evaluation_web_view);
        titleBar = initTitle("人格评测");
        titleBar.setLeftImageResource(R.mipmap.ic_app_del);
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));

        // Sofia styles the system bars to match the title bar: light status-bar text on black, and
        // a black navigation bar.
        Sofia.with(this)
                .statusBarLightFont()
                .statusBarBackground(ContextCompat.getColor(this,R.color.black))
                .navigationBarBackground(ContextCompat.getColor(this,R.color.black));
        webview = (WebView) findViewById(R.id.we_webview);
        dialog = new ProgressDialog(this, R.style.LodingDialog);
        // Cancelable so the user can back out of the loading dialog if a page stalls.
        dialog.setCancelable(true);

        webUrl = "http://exam.wintalent.cn/toes/yuyue/mobile/exam/login";
        initView();
    }

    private void initView() {
        webview.loadUrl(webUrl);
        webSettings = webview.getSettings();
        //JavaScript必须打开，可以使网页里面的按钮起作用
        webSettings.setJavaScriptEnabled(true);
        // Network images are allowed and DOM storage is enabled, so the page's scripts can use
        // local storage.
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);

        // 设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 支持双击缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // A wide viewport combined with overview mode lays the page out at its declared width and
        // zooms it out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // 加快html网页加载完成速度
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(true);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog.show();
                // setContentView comes after show() because the ProgressDialog builds its own
                // content when first shown, so the custom view_progress layout is applied once
                // that content exists.
                dialog.setContentView(R.layout.view_progress);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();

            }

            /**
             * 网页加载出错时关闭加载框
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                dialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Handles the case when the url is available
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                boolean result = false;
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    result = true;
                }
                return result;

            }

            /**
             * 证书校验失败时不继续加载
             */
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog left showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

}
