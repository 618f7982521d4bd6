/*
 * Shows one web page full screen under a black title bar and status bar, with the title taken from
 * the page. onCreate sets up the WebView with JavaScript and DOM storage and wires two clients.
 * The chrome client copies each received page title into the bar. The view client shows a progress
 * dialog when a load starts and dismisses it when it finishes. title() and address() are protected
 * hooks for the opening title and the address to load.
 */
package com.lorvora.qywkclient.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dev.app.view.UITitleBar;
import com.yanzhenjie.sofia.Sofia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

/**
 * The home page's third top entry (llShgd): a web page shown like WbmWebViewActivity, titled by the page. Its address
 * is the setting "qywk.shgd.url".
 */
public class ShgdWebViewActivity extends BaseActivity {

    private UITitleBar titleBar;
    private WebView webview;
    /**
     * Shared by the page callbacks, which show and dismiss it, and by onDestroy.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbm_web_view);
        // title() starts the bar empty here; the page's own title replaces it once onReceivedTitle
        // fires.
        titleBar = initTitle(title());
        titleBar.setLeftImageResource(R.mipmap.ic_app_del);
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        Sofia.with(this).statusBarLightFont()
                .statusBarBackground(ContextCompat.getColor(this, R.color.black))
                .navigationBarBackground(ContextCompat.getColor(this, R.color.black));
        ExitApplication.getInstance().addActivity(this);
        webview = (WebView) findViewById(R.id.we_webview);
        dialog = new ProgressDialog(this, R.style.LodingDialog);
        // A cancelable dialog lets the user dismiss the spinner; the page keeps loading behind it.
        dialog.setCancelable(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Together with overview mode, the page is laid out at the width its viewport asks for and
        // then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBar.setTitle(title);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog.show();
                // The custom layout is set after show(), because showing a ProgressDialog builds
                // its default content and would replace a layout set earlier.
                dialog.setContentView(R.layout.view_progress);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished load dismisses the dialog; dismissing one that is already hidden
                // does nothing.
                dialog.dismiss();
            }
        });
        webview.loadUrl(address());
    }

    protected String title() {
        return "";
    }

    protected String address() {
        // When the system property is unset, an empty about:blank page loads instead.
        return System.getProperty("qywk.shgd.url", "about:blank");
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, so its window is not left
        // attached to a destroyed activity.
        dialog.dismiss();
        super.onDestroy();
    }
}
