/*
 * Shows the details of one column once a ColumnDetailsEntity arrives on the EventBus under the
 * COLUMN_YYDESCRIPTION tag, not at view creation. onCreateView only inflates and registers with
 * the bus. onDescription then stores the entity and runs initViews, which binds views, loads the
 * header image, fills the texts, shows the description in a WebView and wires the follow button.
 * The button toggles between a follow request (after a confirmation dialog) and an unfollow
 * request. isFoucs holds the current state shared by the click handler and the presenter
 * callbacks, and each successful toggle triggers a details request whose answer sets the final
 * state.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.constant.ConstantUrl;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.entity.CollegeOneDetailsEntity;
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.CollegeAttentioDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 园栏详情
 */

public class YYColumnDetailFragment extends BaseFragment {
    /**
     * Root view from onCreateView; initViews binds its children from it and the image callback
     * uses its context.
     */
    private View view;
    /**
     * This and the next four widgets are bound by UIIocView.findView in initViews from their name
     * strings, and they stay null until an event has arrived.
     */
    private ImageView ivRoom;
    private TextView tvRoom;
    private TextView tvRoomFocus;
    private Button btnFoucs;
    /**
     * Set only by onDescription; initViews and every request builder read from it, so none of them
     * may run before the first event.
     */
    private ColumnDetailsEntity mData;
    /**
     * Three separate presenters, each built with its own callback object, so each response is
     * routed to the matching GeneralView.
     */
    private CollegePresent addAttentionPresent;
    private CollegePresent cancelAttentionPresent;
    private CollegePresent getOneDetailsPresent;
    /**
     * Follow state as "0" (not followed) or "1" (followed). It starts from the entity and is then
     * overwritten by each response callback, and the click handler reads it to choose between
     * adding and cancelling.
     */
    private String isFoucs;
    /**
     * EventBus tag that onDescription listens on; senders must post with this same tag.
     */
    public static final String COLUMN_YYDESCRIPTION = "column_yydescription";
    private WebView webview;
    private WebSettings webSettings;
    /**
     * Built in initViews from the server base URL and the URL-encoded description.
     */
    private String webUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yycolumn_detail, container, false);
        // Registered here and unregistered in onDestroy; the column data reaches the fragment
        // through the bus only after this call.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initViews() {
        addAttentionPresent = new CollegePresent(getActivity(), addAttentionView);
        cancelAttentionPresent = new CollegePresent(getActivity(), cancelAttentionView);
        getOneDetailsPresent = new CollegePresent(getActivity(), oneView);
        UIIocView.findView(this, view, "ivRoom", "tvRoom", "tvRoomFocus", "btnFoucs", "webview");
        // An empty description hides the WebView and skips its setup, so webUrl stays unset.
        if (TextUtils.isEmpty(mData.getDescription())) {
            webview.setVisibility(View.GONE);
        } else {
            webview.setVisibility(View.VISIBLE);
            // Uri.encode escapes the description so it fits in a query value; for example "a b&c"
            // becomes main=a%20b%26c.
            webUrl = ConstantUrl.getUrl() + "html/xianshi.html?main=" + Uri.encode(mData.getDescription());
            LogUtils.i("webUrldfdf--" + webUrl);
            initWebView();
        }
        RequestOptions options = new RequestOptions();
        // A failed image load shows yybc_b instead; the loaded bitmap is cropped and then made
        // circular.
        options.centerCrop()
                .error(R.mipmap.yybc_b);
        Glide.with(getActivity())
                .asBitmap()
                .load(AppPreferenceImplUtil.getImagedomain() + mData.getCollegeRoomHeadImage())
                .apply(options)
                .into(new BitmapImageViewTarget(ivRoom) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivRoom.setImageDrawable(circularBitmapDrawable);
                    }
                });
        tvRoom.setText(mData.getCollegeRoomName());
        // Shows the follower count from the entity; the follow and unfollow callbacks do not
        // update it.
        tvRoomFocus.setText("关注 " + mData.getAttentionCount());
        // Precondition: getIsAttention must be non-null here, since equals is called on it
        // directly.
        isFoucs = mData.getIsAttention();
        if (mData.getIsAttention().equals("0")) {
            btnFoucs.setText("关注");
        } else {
            btnFoucs.setText("已关注");
        }
        // Each run of initViews sets a fresh listener, which replaces the earlier one.
        btnFoucs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks inside the NoDoubleClickUtil window are dropped, and following is refused
                // when the stored user id equals the column owner's id.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    if (AppPreferenceImplUtil.getUserId().equals(mData.getQywkUserId())) {
                        Toast.makeText(getContext(), "不能关注自己的栏目", Toast.LENGTH_SHORT).show();
                    } else {
                        // Following goes through a confirmation dialog, while unfollowing is sent
                        // at once without one.
                        if ("0".equals(isFoucs)) {
                            CollegeAttentioDialog dialog = new CollegeAttentioDialog(getActivity());
                            dialog.setMessage(mData.getCollegeRoomHeadImage(), mData.getCollegeRoomName(), AppPreferenceImplUtil.getBrandname());
                            dialog.setSureOnclickListener(new CollegeAttentioDialog.onSureOnclickListener() {
                                @Override
                                public void onSureClick() {
                                    // The request is sent before the dialog closes, and its result
                                    // is handled in addAttentionView.
                                    addAttention();
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNoOnclickListener(new CollegeAttentioDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            cancelAttention();
                        }
                    }
                }

            }
        });
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // The URL is loaded before the settings below are applied.
        webview.loadUrl(webUrl);
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes the page load from the network rather than from the cache, even
        // though app cache is also enabled further down.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);  // 自适应屏幕
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the URL inside this WebView only when it is non-empty and there is no
                // hit-test result. Otherwise it returns false so the WebView proceeds with its
                // default handling.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading any page whose certificate fails
                // validation.
                handler.cancel();
            }
        });
    }

    /**
     * Callback for follow requests: an error puts the button back to not-followed, and a success
     * shows followed and asks for fresh details.
     */
    GeneralView addAttentionView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            btnFoucs.setText("关注");
            isFoucs = "0";
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            btnFoucs.setText("已关注");
            isFoucs = "1";
            // The refresh updates the button text and isFoucs from the server state.
            initOneDetail();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }
    };

    /**
     * Mirror of addAttentionView for unfollow: an error restores followed, and a success shows
     * not-followed and refreshes details.
     */
    GeneralView cancelAttentionView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            btnFoucs.setText("已关注");
            isFoucs = "1";
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            btnFoucs.setText("关注");
            isFoucs = "0";
            // Same refresh as after a follow, so the server's reply to the details request decides
            // the final state.
            initOneDetail();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }
    };


    /**
     * Handles the details refresh. Only onGetOneDetailsSuccess changes state; an error leaves the
     * button as the follow or unfollow callback set it.
     */
    GeneralView oneView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);

        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }

        @Override
        public void onGetOneDetailsSuccess(CollegeOneDetailsEntity data) {
            super.onGetOneDetailsSuccess(data);
            // Here isAttention is an int, unlike the string on ColumnDetailsEntity; 0 maps to "0"
            // and any other value maps to "1".
            if (data.getIsAttention() == 0) {
                btnFoucs.setText("关注");
                isFoucs = "0";
            } else {
                btnFoucs.setText("已关注");
                isFoucs = "1";
            }
        }
    };

    /**
     * 个人详情
     */

    private void initOneDetail() {
        // Asks for the current follow state of this column for the stored user, and the reply goes
        // to oneView.
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkColumnId", mData.getId());
        mDataMap.put("qywkUserCollegeRoomId", mData.getQywkUserCollegeRoomId());
        String requestText = JSON.toJSONString(mDataMap);
        getOneDetailsPresent.getOneDetails(requestText);
    }

    /**
     * 取消关注
     */

    private void cancelAttention() {
        // Unfollow identifies the room owner by the column's qywkUserId and the follower by the
        // stored user id; the reply goes to cancelAttentionView.
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserCollegeRoomId", mData.getQywkUserCollegeRoomId());
        mDataMap.put("qywkUserId", mData.getQywkUserId());
        mDataMap.put("followerQywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        String requestText = JSON.toJSONString(mDataMap);
        cancelAttentionPresent.cancelAttentionDetail(requestText);
    }

    /**
     * 增加关注
     */

    private void addAttention() {
        // Sends the same six keys as cancelAttention, handed to the presenter's addAttention; the
        // reply goes to addAttentionView.
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("followerQywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkUserId", mData.getQywkUserId());
        mDataMap.put("qywkUserCollegeRoomId", mData.getQywkUserCollegeRoomId());
        String requestText = JSON.toJSONString(mDataMap);
        addAttentionPresent.addAttention(requestText);
    }

    /**
     * Each event with this tag replaces mData and reruns the whole view setup, including new
     * presenters, a new listener and a new WebView load.
     */
    @Subscriber(tag = COLUMN_YYDESCRIPTION)
    public void onDescription(ColumnDetailsEntity columnData) {
        mData = columnData;
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further bus events from reaching this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
