/*
 * Shows a web page in a JS-bridge WebView, reads the device's last known location once at
 * creation, and answers the page's "getPosition" bridge calls with that latitude and longitude as
 * JSON. The title bar action opens a share panel with a fixed link. getLocation reverse-geocodes a
 * Location through an HTTP request and toasts the address it gets back. initloca must run before
 * initView, so the location snapshot exists before the page can ask for it.
 */
package com.lorvora.qywkclient.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.dev.app.view.UITitleBar;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.widget.MyWebViewClient;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LatitudeLongitudeActivity extends BaseActivity {
    private UITitleBar titleBar;
    private LocationManager locationManager;
    private String provider;
    private BridgeWebView webView;
    /**
     * Snapshot filled once by initloca and never refreshed; stays null if no permission is granted
     * or the provider has no cached fix.
     */
    private Location location;
    /**
     * Set only from getLocation's response callback, as formatted address followed by the semantic
     * description.
     */
    private String latLongString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latitude_longitude);
        // Runs before initView so a getPosition call from the loaded page sees whatever location
        // was found.
        initloca();
        titleBar = initTitle("经纬度");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        // The action shows the text "···" with no icon (drawable 0); tapping it opens the share
        // panel.
        titleBar.addAction(new UITitleBar.Action() {
            @Override
            public String getText() {
                return "···";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                click();
            }
        });
        initView();
    }
    private void click() {
        UMImage image =  new UMImage(this, R.mipmap.yybc_a);
        //创建图标工具实例并初始化
        UMWeb web = new UMWeb("http://apptest.sample.example/aspx/app_test/location.aspx");
        web.setTitle("分享网址");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("示例App");//描述

        // The panel offers only the three WEIXIN targets, and results are reported to
        // shareListener.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,  SHARE_MEDIA.WEIXIN_FAVORITE)//传入平台
                .withMedia(web)//分享内容
                .setCallback(shareListener)//回调监听器
                .open();//执行分享
    }
    /**
     * Only success and cancel give feedback as toasts; start and error are silent.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(LatitudeLongitudeActivity.this, "分享成功", Toast.LENGTH_LONG).show();}

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LatitudeLongitudeActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };
    private void initView() {
        webView = (BridgeWebView) findViewById(R.id.webView);
        //页面加载
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.loadUrl("http://apptest.sample.example/aspx/app_test/location.aspx");

        //方法调用
        webView.registerHandler("getPosition", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // In this branch the bridge callback is never invoked, so the page receives no
                // reply at all, only the toast.
                if (location==null){
                    showToast("当前网络不好，暂时无法获取经纬度，请重试");
                }else {
                    String lat=location.getLatitude()+"";
                    String log=location.getLongitude()+"";
                    showToast("经度---"+log+"---"+"纬度---"+lat);
                    // Built by concatenation with unquoted numbers, e.g. latitude 31.2 and
                    // longitude 121.4 give {"latitude":31.2,"longitude":121.4}.
                    function.onCallBack("{\"latitude\":"+lat+",\"longitude\":"+log+"}");
                }
            }
        });
    }
    private void initloca(){
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        provider=judgeProvider(locationManager);

        if (provider!=null){
            // Either fine or coarse permission is enough; no permission is requested here, so
            // without an earlier grant location stays null.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED||ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                //获取最后一个已知位置
                location = locationManager.getLastKnownLocation(provider);
                if (location!=null){
                }
            }
        }
    }
    /**
     * Sends the coordinates to the reverse geocoder as "lat,lng" and handles the reply
     * asynchronously on OkHttp's callback thread.
     */
    public  void getLocation(Location location) {
        String latitude = location.getLatitude() + "";
        String longitude = location.getLongitude() + "";


        //反地理编码
        String requestUrl = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location=" + latitude + "," + longitude + "&output=json&pois=0";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(requestUrl)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String geoResult = response.body().string();
                Log.i("jjj---" + geoResult);
                try {
                    // The callback parameter makes the reply arrive wrapped as
                    // renderReverse&&renderReverse(...); the prefix is stripped and every '(' and
                    // ')' in the body is removed so the rest parses as plain JSON.
                    geoResult = geoResult.replace("renderReverse&&renderReverse", "").replace("(", "").replace(")", "");
                    JSONObject js = new JSONObject(geoResult);
                    JSONObject result = js.getJSONObject("result");
                    String name = result.getString("formatted_address");
                    String address = result.getString("sematic_description");


                    latLongString=name+address;

                    showToast(latLongString + "--经纬");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }




    /**
     * Prefers the network provider over GPS among enabled providers; when neither is enabled it
     * still returns the network provider, so the result is never null.
     */
    private String judgeProvider(LocationManager locationManager) {
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }



        return LocationManager.NETWORK_PROVIDER;
    }
}
