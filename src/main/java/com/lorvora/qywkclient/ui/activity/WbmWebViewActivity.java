/*
 * Loads one fixed web page in a WebView, passes the stored token as a query parameter and retitles
 * the title bar with each page's title. The WebChromeClient sends page file inputs to a system
 * image picker and keeps the page's callback in one of two fields until onActivityResult delivers
 * the pick. The WebViewClient keeps navigation inside the view, shows a progress dialog while
 * pages load and cancels loads that hit SSL errors. onDestroy tears down the dialog and the
 * WebView.
 */
package com.lorvora.qywkclient.ui.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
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
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

/**
 * 打开外链页面
 */
public class WbmWebViewActivity extends BaseActivity {

    private WebView webview;
    private String webUrl;
    private WebSettings webSettings;
    private UITitleBar titleBar;
    private ProgressDialog dialog;
    /**
     * Request code that ties the picker's result back to this activity in onActivityResult.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Pending callback from the single-Uri openFileChooser variants. It is cleared after one
     * answer.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser. It is answered with an array of Uris, or with null.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbm_web_view);

        // The title starts empty and is replaced once onReceivedTitle reports the page title.
        titleBar = initTitle("");
        titleBar.setLeftImageResource(R.mipmap.ic_app_del);
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        Sofia.with(WbmWebViewActivity.this).statusBarLightFont()
                .statusBarBackground( ContextCompat.getColor(WbmWebViewActivity.this, R.color.black))
                .navigationBarBackground( ContextCompat.getColor(WbmWebViewActivity.this, R.color.black));
        webview = (WebView) findViewById(R.id.we_webview);
        // Cancelable, so the back key can close the loading dialog.
        dialog = new ProgressDialog(WbmWebViewActivity.this, R.style.LodingDialog);
        dialog.setCancelable(true);
        // The stored token is concatenated into the query string as it is, without encoding.
        webUrl = "https://adminmobile.example/yybc/weregister006/index?token=" + AppPreferenceImplUtil.getTokenid();
        //创建WebChromeClient对象
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title event re-creates the title bar, so the black background and the close
                // icon have to be set again.
                titleBar = initTitle(title);
                titleBar.setBackgroundColor(getResources().getColor(R.color.black));
                titleBar.setLeftImageResource(R.mipmap.ic_app_del);
            }

            // Every file-input entry point stores the page's callback and opens the same image
            // picker. onShowFileChooser returns true to tell the WebView that its callback will be
            // answered.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public boolean onShowFileChooser( WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        };
        webview.setWebChromeClient(wvcc);
        initView();
    }

    private void initView() {
        webview.loadUrl(webUrl);
        webSettings = webview.getSettings();
        //是否用js交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        //是否启用本地存取
        webSettings.setDomStorageEnabled(true);
        //默认文本编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置是否允许访问文件数据
        webSettings.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes the WebView fetch resources from the network instead of its cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否支持缩放
        webSettings.setSupportZoom(true);
        //是否启用内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //是否加载到屏幕一样大
        webSettings.setUseWideViewPort(true);
        //缩小内容以适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高Webview渲染优先级
        webSettings.setBlockNetworkImage(false);//设置是否从网络上下载图片
        webSettings.setAppCacheEnabled(true);//设置是否开启应用缓存
        /**
         * 让网页在本webview中显示而不是去寻找浏览器
         */
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The custom progress layout is set after show() and replaces the dialog's default
                // content.
                dialog.show();
                dialog.setContentView(R.layout.view_progress);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page and a load error both dismiss the dialog, so it does not stay on
                // screen after a failure.
                dialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                dialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A non-empty URL with no hit-test result is loaded in this view and true is
                // returned. Any other URL returns false, so the WebView loads it itself. Neither
                // path hands the URL to an outside browser.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();

                //如果是网络请求并且hitTestResult为空则是重定向
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                }

                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // cancel() stops loading any page whose SSL check reported an error, so such a
                // page is not shown.
                handler.cancel();
            }
        });
    }

    private void openImageChooserActivity() {
        // Asks for any openable image through a system chooser. The pick returns with
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Nothing happens when no page callback is pending. When both callbacks are set, the
            // array callback takes precedence.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled pick or a missing intent yields null. That null is still delivered, so
            // the page's pending request gets its answer.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                // Cleared so that a later result cannot answer a request that has already
                // finished.
                uploadMessage = null;
            }
        }
    }

    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // Results stay null unless the pick succeeded and returned an intent. Clip items fill the
        // array one Uri each, but a non-null data string then replaces it with a single Uri. One
        // picked photo therefore gives a one-element array.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared after answering, so the next file input starts with a fresh callback.
        uploadMessageAboveL = null;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so its window does not outlive the activity. The WebView
        // is stopped and destroyed before super.onDestroy.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
        }
        super.onDestroy();
    }

}
