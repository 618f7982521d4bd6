/*
 * Hosts a share page in a JS-bridge WebView and shares whatever link details the page pushes to
 * it. The page calls the "initShareWechat" handler with JSON that fills the title, link, image and
 * description fields. The title bar action builds a share panel from those fields, and a
 * successful share calls back into the page's "functionInJs" with the title.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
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
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.LinkHtmlEntity;
import com.lorvora.qywkclient.ui.widget.MyWebViewClient;

public class LinkHtmlActivity extends BaseActivity {
    private UITitleBar titleBar;
    private BridgeWebView webView;
    /**
     * Defaults remain until the page calls initShareWechat: the title is preset and the other
     * three are empty strings.
     */
    private String linkTitle="分享网址";
    private String linkUrl="";
    private String linkImgUrl="";
    private String linkDesc="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_html);
        titleBar = initTitle("分享网址");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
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
         // Built from the current field values, so sharing before the page has sent its data uses
         // the empty defaults.
         UMImage image =  new UMImage(this, linkImgUrl);
        //创建图标工具实例并初始化
        UMWeb web = new UMWeb(linkUrl);

         web.setTitle(linkTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(linkDesc);//描述

        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN,  SHARE_MEDIA.WEIXIN_CIRCLE,  SHARE_MEDIA.WEIXIN_FAVORITE)//传入平台
                .withMedia(web)//分享内容
                .setCallback(shareListener)//回调监听器
                .open();//执行分享
    }
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            //分享开始的回调
            Toast.makeText(LinkHtmlActivity.this, "开始"	, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Tells the page the share succeeded, passing linkTitle as the data and ignoring any
            // reply.
            webView.callHandler("functionInJs", linkTitle, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });

            Toast.makeText(LinkHtmlActivity.this, "分享成功", Toast.LENGTH_LONG).show();}

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(LinkHtmlActivity.this, "分享失败"+t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LinkHtmlActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };
    private void initView() {
        webView = (BridgeWebView) findViewById(R.id.webView);
        //页面加载
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.loadUrl("http://apptest.sample.example/aspx/app_test/share.aspx");
        //分享
        webView.registerHandler("initShareWechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson=new Gson();
                // Each non-null field from the parsed JSON overwrites its stored value while a
                // missing one keeps the old value, so a message carrying only a title changes the
                // title and leaves the link, image and description as they were.
                LinkHtmlEntity link=gson.fromJson(data,LinkHtmlEntity.class);
                if (link.getTitle()!=null){
                    linkTitle=link.getTitle();
                }
                if (link.getLink()!=null){
                    linkUrl=link.getLink();
                }
                if (link.getImage_url()!=null){
                    linkImgUrl=link.getImage_url();
                }
                if (link.getDesc()!=null){
                    linkDesc=link.getDesc();
                }
                // Echoes the values now held, both as a toast and in the log.
                showToast("android接收到了---"+linkTitle+"---"+linkUrl+"----"+linkImgUrl+"----"+linkDesc );
                LogUtils.i("android接收到了---"+linkTitle+"---"+linkUrl+"----"+linkImgUrl+"----"+linkDesc);
            }
        });
    }
}
