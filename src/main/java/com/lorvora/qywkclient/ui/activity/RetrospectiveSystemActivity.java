/*
 * Hosts the tracing portal in a BridgeWebView and answers JavaScript calls from it. The page's
 * initScanQRCode call keeps its callback and opens QRCodeActivity; the scanned text later arrives
 * as an EventBus event tagged QR_CODE and goes back through that callback. getPosition replies
 * with the location read once at start-up, and initShareWechat stores title, link, image and
 * description for the share panel opened by the title bar action. The share listener clears those
 * fields when a share starts and reports the shared title back to the page on success.
 */
package com.lorvora.qywkclient.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.dev.app.view.UITitleBar;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.sofia.Sofia;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.LinkHtmlEntity;
import com.lorvora.qywkclient.ui.widget.MyWebViewClient;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 追溯系统
 */
public class RetrospectiveSystemActivity extends BaseActivity {

    /**
     * Tag onQr subscribes to; the scan result must be posted with this same tag.
     */
    public static final String QR_CODE = "qr_code";

    private UITitleBar titleBar;

    /**
     * 针对是否具有位置信息提供者，获取对应的组件
     */
    private LocationManager locationManager;
    /**
     * 定义一个位置的信息提供者
     */
    private String provider;
    private BridgeWebView webView;
    /**
     * Set only by the initScanQRCode handler, so onQr relies on the page having called that first.
     */
    private CallBackFunction functionQR;
    /**
     * Read once in initLocation and never refreshed; null when permission is missing or no last
     * fix exists.
     */
    private Location location;


    private UMWeb web;
    private UMImage umImage;
    /**
     * Default title, restored each time a share starts; sharedTitle keeps the title actually
     * shared for onResult.
     */
    private String linkTitle="分享了一个链接";
    private String sharedTitle="分享了一个链接";
    private String linkUrl="";
    private String linkImgUrl="";
    private String linkDesc="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrospective_system);
        // Plain registration is enough because the scan result is posted while this activity is
        // alive.
        EventBus.getDefault().register(this);
        titleBar = initTitle("追溯系统");
        titleBar.setLeftImageResource(R.mipmap.ic_app_del);
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.addAction(new UITitleBar.Action() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public int getDrawable() {
                return R.mipmap.ic_app_point;
            }

            @Override
            public void performAction(View view) {
                click();
            }
        });
        Sofia.with(this).statusBarLightFont().statusBarBackground(ContextCompat.getColor(this, R.color.black)).navigationBarBackground(ContextCompat.getColor(this, R.color.black));

        ExitApplication.getInstance().addActivity(this);
        initLocation();
        initView();
    }

    /**
     * Fills each missing share field from a fallback. Trace: if the page never called
     * initShareWechat, the title stays "分享了一个链接", link and description both become the current
     * page URL, and the thumbnail is the yybc_b image.
     */
    private void click() {
        if (TextUtils.isEmpty(linkImgUrl)) {
            umImage = new UMImage(this, R.mipmap.yybc_b);
        } else {
            umImage = new UMImage(this, linkImgUrl);
        }
        if (TextUtils.isEmpty(linkUrl)){
            web = new UMWeb(webView.getUrl());
        }else{
            web = new UMWeb(linkUrl);
        }
        if (TextUtils.isEmpty(linkDesc)){
            // Written back into linkDesc, so this fallback persists until onStart resets it.
            linkDesc=webView.getUrl();
        }
        web.setTitle(linkTitle);
        web.setThumb(umImage);
        web.setDescription(linkDesc);
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .withMedia(web)
                .setCallback(shareListener)
                .open();
    }

    private void initView() {
        webView = (BridgeWebView) findViewById(R.id.webView);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.loadUrl("http://trace-portal.example/aspx/main/index.aspx");

        webView.registerHandler("initScanQRCode", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Kept so onQr can answer this same JavaScript call once the scan returns.
                functionQR = function;
                Intent intent = new Intent(RetrospectiveSystemActivity.this, QRCodeActivity.class);
                startActivity(intent);
            }

        });

        webView.registerHandler("getPosition", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // With no location only the toast appears; the page gets no reply.
                if (location == null) {
                    showToast("当前网络不好，暂时无法获取经纬度，请切换网络重试");
                } else {

                    String lat = location.getLatitude() + "";
                    String lng = location.getLongitude() + "";
                    // Builds the reply by hand from the doubles' string forms, e.g.
                    // {"latitude":30.5,"longitude":114.3}.
                    function.onCallBack("{\"latitude\":" + lat + ",\"longitude\":" + lng + "}");
                }
            }

        });
        webView.registerHandler("initShareWechat", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                // Each field is copied only when present, so keys the page omits keep their
                // earlier values or defaults.
                LinkHtmlEntity link = gson.fromJson(data, LinkHtmlEntity.class);
                if (link.getTitle()!=null) {
                    linkTitle=link.getTitle();
                }
                if (link.getLink()!=null) {
                    linkUrl=link.getLink();
                }
                if (link.getImage_url()!=null) {
                    linkImgUrl=link.getImage_url();
                }
                if (link.getDesc()!=null) {
                    linkDesc=link.getDesc();
                }
            }

        });
    }

    private UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // 开始分享
            sharedTitle=linkTitle;
            // The title was copied first so onResult can still send it after this reset.
            linkTitle="分享了一个链接";
            linkUrl="";
            linkImgUrl="";
            linkDesc="";
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //分享成功的回调
            webView.callHandler("functionInJs", sharedTitle, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
            Toast.makeText(RetrospectiveSystemActivity.this,"分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            //分享失败的回调
            Toast.makeText(RetrospectiveSystemActivity.this,"分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // 取消分享
            Toast.makeText(RetrospectiveSystemActivity.this,"取消分享", Toast.LENGTH_LONG).show();
        }
    };

    private void initLocation() {
        // 初始化组件信息
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        provider = judgeProvider(locationManager);

        if (provider != null) {
            // Without either location permission the method returns and location stays null; no
            // permission request is made here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            location = locationManager.getLastKnownLocation(provider);
        }
    }

    /**
     * 判断位置的信息来源，都不可用时默认使用网络定位
     */
    private String judgeProvider(LocationManager locationManager) {
        // Only enabled providers are listed; network wins over GPS, and network is still returned
        // when neither is enabled, so the result is never null. Example: with only GPS enabled,
        // GPS is chosen.
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return LocationManager.NETWORK_PROVIDER;
    }

    @Subscriber(tag = QR_CODE)
    public void onQr(String qr) {
        // Hands the scanned text to the callback saved by the latest initScanQRCode call.
        functionQR.onCallBack(qr);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
