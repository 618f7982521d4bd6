/*
 * Hosts a scan web page in a bridge-enabled web view under a black title bar and black system
 * bars. When the page calls the initScanQRCode bridge handler, the activity keeps the page's
 * callback and opens QRCodeActivity. A scan result later arrives as a String on the event bus
 * under the QR_CODE tag, and onQr hands it back to the page through that saved callback. Because
 * the activity is registered with the bus from onCreate until onDestroy, results can arrive while
 * it waits behind the scanner screen.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.webkit.WebChromeClient;

import com.dev.app.view.UITitleBar;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.yanzhenjie.sofia.Sofia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.widget.MyWebViewClient;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ScanItActivity extends BaseActivity {
    private UITitleBar titleBar;
    /**
     * Tag that onQr subscribes to; whoever publishes the scan result must post a String under this
     * exact tag to reach the page.
     */
    public final static String QR_CODE = "qr_code";
    private BridgeWebView webView;
    /**
     * Callback from the latest initScanQRCode call; each new call replaces it, so only the most
     * recent page request receives the result.
     */
    private CallBackFunction functionQR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_it);
        // Registered before the page can open the scanner, so a result posted while this activity
        // sits behind QRCodeActivity is still delivered.
        EventBus.getDefault().register(this);
        titleBar = initTitle("扫一扫");
        titleBar.setLeftImageResource(R.mipmap.ic_app_del);//关闭按钮
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        Sofia.with(this)
                .statusBarLightFont()
                .statusBarBackground(ContextCompat.getColor(this, R.color.black))
                .navigationBarBackground(ContextCompat.getColor(this, R.color.black));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        webView = findViewById(R.id.webView);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.loadUrl("http://app.example/aspx/app_test/scan.aspx");
        // The name must match the handler the page's JavaScript calls; the data it sends is
        // ignored and only its callback is kept.
        webView.registerHandler("initScanQRCode", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                functionQR = function;
                Intent intent = new Intent(ScanItActivity.this, QRCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Receives the scanned text from the event bus and passes it unchanged to the page's
     * JavaScript through the saved callback.
     */
    @Subscriber(tag = QR_CODE)
    public void onQr(String qr) {
        functionQR.onCallBack(qr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here means later posts under QR_CODE are no longer delivered to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
