/*
 * Shows the tracing portal in a WebView inside a plain Activity. It first loads a cookie page and
 * steers the next navigation from there to the portal's login page, while later links load as
 * requested. A progress dialog is shown at each page start and dismissed when the page finishes or
 * fails. The title bar's left button and the back key both open MainActivity with the stored
 * fragment index and finish this screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dev.app.view.UITitleBar;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

/**
 * 追溯系统
 */
public class RetrospectiveActivity extends Activity {

    private UITitleBar titleBar;
    private WebView webview;
    private ProgressDialog dialog;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrospective);

        titleBar = (UITitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        titleBar.setLeftImageResource(R.mipmap.icon_tab_right_arrow);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // leftBack always returns true here, so every click reopens MainActivity.
                if (leftBack(v)) {
                    Intent intent = new Intent();
                    // Passes the index read from AppPreferenceImplUtil under the "fragmentIndex"
                    // extra for MainActivity.
                    intent.putExtra("fragmentIndex", AppPreferenceImplUtil.getFragment());
                    intent.setClass(RetrospectiveActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        titleBar.setLeftImageResource(R.mipmap.ic_app_del);
        titleBar.setTitle("追溯系统");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setDividerHeight(0);
        initView();
    }

    public boolean leftBack(View v) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // onKeyBack always returns false, so finish is called here again after it has
                // already started MainActivity; the key is consumed by returning true either way.
                boolean b = onKeyBack(keyCode, event);
                if (!b) {
                    finish();
                }
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * Returns false in every case, which onKeyDown reads as the key not being handled.
     */
    public boolean onKeyBack(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("fragmentIndex", AppPreferenceImplUtil.getFragment());
            intent.setClass(RetrospectiveActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        return false;
    }

    private void initView() {
        webview = (WebView) findViewById(R.id.zs_webview);
        dialog = new ProgressDialog(this, R.style.LodingDialog);
        // Cancelable, so the user can dismiss the loading dialog with back while a page loads.
        dialog.setCancelable(true);
        webview.loadUrl("http://trace-portal.example/aspx/main/test/writecookie.aspx");
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        // Pages are always fetched from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);//缩放至屏幕的大小
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(true);//H5 离线应用
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //开始loadUrl
                dialog.show();
                // Set after show, so this layout replaces the content ProgressDialog installs when
                // first shown.
                dialog.setContentView(R.layout.view_progress);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //结束loadUrl
                dialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Dismissing on error too keeps the dialog from staying up when a page fails.
                dialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.getHitTestResult();
                // The cookie page hands over to the login page; later links load as asked.
                if (view.getUrl() == null || view.getUrl().contains("/test/writecookie.aspx")) {
                    // A null current URL counts like the cookie page, so a navigation before any
                    // page has loaded also goes to the login page.
                    view.loadUrl("http://trace-portal.example/aspx/main/login.aspx");
                } else {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from loading url itself; the loadUrl calls
                // above do all navigation.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate check fails.
                handler.cancel();
            }

        });
    }
}
