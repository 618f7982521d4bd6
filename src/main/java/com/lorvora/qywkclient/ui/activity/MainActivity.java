/*
 * Hosts the five bottom tabs of the main screen and starts the user's session when created. On
 * creation it fires presenter requests for the version check, totals, balance, groups and group
 * members. It also starts three Netty services, connects the RongIM client with the stored token
 * and routes a push-launched intent to a conversation or to group creation. Each request
 * serialises stored preference values into a JSON map and hands it to a presenter paired with one
 * GeneralView callback field, and those callbacks write shared static state in Constant or in
 * preferences. Tab switching keeps one fragment per index, tagged tab0 to tab4, shows only the
 * selected one and keeps the index across recreation through the saved state bundle and a
 * "fragmentIndex" launch extra.
 */
package com.lorvora.qywkclient.ui.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppExitEventUtil;
import com.example.socket.app.doctor.adapter.DoctorChatRecyclerAdapter;
import com.example.socket.app.doctor.service.DoctorNettyService;
import com.example.socket.app.service.NettyService;
import com.example.socket.app.ui.RecyclerViewChatActivity;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.Message;
import com.example.socket.app.utils.NettyLog;
import com.example.socket.app.workes.adapter.WorkesChatRecyclerAdapter;
import com.example.socket.app.workes.service.WorkesNettyService;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.GroupPresent;
import com.lorvora.qywkclient.api.presenter.InitializePresent;
import com.lorvora.qywkclient.api.presenter.SettingPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.application.Myapplication;
import com.lorvora.qywkclient.group.CreateGroupActivity;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.AccountBalanceEntity;
import com.lorvora.qywkclient.ui.entity.AppUpdateEntity;
import com.lorvora.qywkclient.ui.entity.GroupAllMemberEntity;
import com.lorvora.qywkclient.ui.entity.GroupListEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.UserEntity;
import com.lorvora.qywkclient.ui.fragment.FourFragment;
import com.lorvora.qywkclient.ui.fragment.OneFragment;
import com.lorvora.qywkclient.ui.fragment.OnePlusFragment;
import com.lorvora.qywkclient.ui.fragment.ThreeFragment;
import com.lorvora.qywkclient.ui.fragment.TwoFragment;
import com.lorvora.qywkclient.ui.widget.AppUpdateDialog;
import com.lorvora.qywkclient.ui.widget.TabWidget;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.LoadDialog;
import com.lorvora.qywkclient.util.MyReceiveMessageListener;
import com.lorvora.qywkclient.util.MySendMessageListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页面
 */

public class MainActivity extends BaseActivity implements TabWidget.OnTabSelectedListener, View.OnClickListener {

    private TabWidget mTabWidget;
    /**
     * Assigned in init, so nothing may use it before init has run.
     */
    private FragmentManager mFragmentManager;
    /**
     * The fragment fields below are created on first selection of their tab and re-bound by tag
     * after recreation; null means that tab has not been shown yet in this instance.
     */
    private OnePlusFragment mOnePlusFragment;
    private OneFragment mOneFragment;
    private TwoFragment mTwoFragment;
    /**
     * The names and indexes do not line up: mFourFragment lives under index 3 and tag tab3, and
     * mThreeFragment lives under index 4 and tag tab4.
     */
    private ThreeFragment mThreeFragment;
    private FourFragment mFourFragment;
    private GroupPresent groupPresent;//界面初始化
    /**
     * Each request gets its own presenter bound to its own callback view, so replies to different
     * calls land in different handlers.
     */
    private GroupPresent groupPt;
    private GroupPresent groupmemberPresent;
    private GroupPresent groupUserPresent;
    private GroupPresent groupAllMember;
    private SettingPresent wbPresent;
    /**
     * Selected tab, 0 to 4. The default 0 selects the first tab when neither a saved state nor a
     * fragmentIndex extra supplies another value.
     */
    private int mIndex = 0;
    /**
     * 未读消息展示
     */
    private final static int NOTIFICATION_ID_1 = 1;

    /**
     * Decoded once in init and reused as the large icon of every group-message notification.
     */
    private Bitmap LargeBitmap = null;
    /**
     * Set at the start of init and used by LoadDialog and the notification builder.
     */
    private Context mContext;

    /**
     * Holds only the most recently built notification.
     */
    private Notification myNotification;
    /**
     * Set in init. pushMessage calls notify on it, so a notification cannot be posted before init
     * has run.
     */
    private NotificationManager myManager = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_fragment);

        ExitApplication.getInstance().addActivity(this);
        init();
        // connet runs after init, so the push handling inside init happens before this connection
        // attempt. Both use the Rong token stored at login.
        connet();
        // Restoring runs after init because init assigns mFragmentManager. The fragment manager
        // re-creates added fragments on its own, so the fields are re-bound by tag here. Without
        // this, onResume would find null fields and add a second copy of the tab.
        if (savedInstanceState != null) {
            mIndex = savedInstanceState.getInt("index", mIndex);
            mOnePlusFragment = (OnePlusFragment) mFragmentManager.findFragmentByTag("tab0");
            mOneFragment = (OneFragment) mFragmentManager.findFragmentByTag("tab1");
            mTwoFragment = (TwoFragment) mFragmentManager.findFragmentByTag("tab2");
            mFourFragment = (FourFragment) mFragmentManager.findFragmentByTag("tab3");
            mThreeFragment = (ThreeFragment) mFragmentManager.findFragmentByTag("tab4");
        }

        NettyLog.e("用户名字是========="+ AppPreferenceImplUtil.getMobile()+"用户头像是======"+AppPreferenceImplUtil.getImagedomain()+AppPreferenceImplUtil.getHeadimage());
        // Sending is observed through the RongIM instance, while receiving is set through the
        // static setter.
        RongIM.getInstance().setSendMessageListener(new MySendMessageListener());  //设置发送消息的监听器
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
    }

    /**
     * 初始化界面
     */
    private void initData(){
        groupPresent=new GroupPresent(this,totalView);
        // Payload is a flat JSON object of four string fields taken from stored preferences.
        Map<String,String>mDataMap=new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkBrandId",AppPreferenceImplUtil.getBrandId());
        mDataMap.put("phoneNum",AppPreferenceImplUtil.getMobile());

        String requestText= JSON.toJSONString(mDataMap);
        // The reply arrives in totalView, whose success handler starts initGroupmemberData, so
        // that request only runs after this one succeeds.
        groupPresent.getGroupTotal(requestText);
        NettyLog.e("333333333333333333--");
    }
    /**
     * 微币余额
     */
    private void initWeiBi(){
        wbPresent=new SettingPresent(this,wbView);
        Map<String,String> mDataMap=new HashMap<>();
        mDataMap.put("userId",AppPreferenceImplUtil.getUserId());
        // The same user id is sent under both userId and qywkUserId.
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        String requestText= JSON.toJSONString(mDataMap);
        // The reply goes to wbView, which stores the balance in preferences.
        wbPresent.getAccountBalance(requestText);
    }
    /**
     * 获取群组头像名字 融云
     */
    private void initGroupData(){
        groupPt=new GroupPresent(this,groupView);
        Map<String,String> mDataMap=new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        String requestText=JSON.toJSONString(mDataMap);
        // The reply goes to groupView, whose success handler does nothing beyond the base class.
        groupPt.getGroup(requestText);
    }
    /**
     * 用户所有团队的成员
     */
    private void initGroupAllMember(){
        NettyLog.e("获取用户所有团队的成员qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq");
        groupAllMember=new GroupPresent(this,groupAllMemberView);
        Map<String,String> mDataMap=new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        String requestText=JSON.toJSONString(mDataMap);
        // The reply only reaches groupAllMemberView's logging.
        groupAllMember.getGroupAllMember(requestText);
    }
    /**
     *当前用户的群团队
     */
    private void initUserData(){
        groupUserPresent=new GroupPresent(this,groupUserView);
        Map<String,String>mDataMap=new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        String requestText=JSON.toJSONString(mDataMap);
        // initGroupmemberData sends the same getUserGroup payload later, and both views write
        // Constant.groupId from the first entry, so whichever reply arrives last wins.
        groupUserPresent.getUserGroup(requestText);
        NettyLog.e("用户的信息333333333333333333--");
    }
    /**
     * 用户当前的群员自己
     */
    private void initGroupmemberData(){
        groupmemberPresent=new GroupPresent(this,groupmemberView);
        Map<String,String> mDataMap=new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        String requestText=JSON.toJSONString(mDataMap);
        // Same call and payload as initUserData, but triggered from totalView's success handler.
        groupmemberPresent.getUserGroup(requestText);
    }

    /**
     * 获取Push消息
     */
    private void getConversationPush() {

        // Both extras must be present. ConversationType.valueOf needs the exact enum constant
        // name, such as GROUP, and throws IllegalArgumentException for any other text.
        if (getIntent() != null && getIntent().hasExtra("PUSH_CONVERSATIONTYPE") && getIntent().hasExtra("PUSH_TARGETID")) {

            final String conversationType = getIntent().getStringExtra("PUSH_CONVERSATIONTYPE");
            final String targetId = getIntent().getStringExtra("PUSH_TARGETID");

            RongIM.getInstance().getConversation(Conversation.ConversationType.valueOf(conversationType), targetId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    // A null conversation or an onError reply leaves the user on this screen with
                    // no feedback.
                    if (conversation != null) {
                        // A contact notification as the latest message opens group creation
                        // instead of the conversation.
                        if (conversation.getLatestMessage() instanceof ContactNotificationMessage) {
                            startActivity(new Intent(MainActivity.this, CreateGroupActivity.class));
                        } else {
                            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                                    .appendPath("conversation").appendPath(conversationType)
                                    .appendQueryParameter("targetId", targetId).build();

                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
    }

    /**
     * 获取推送消息
     */
    private void getPushMessage() {
        Intent intent = getIntent();
        //push或通知过来
        if (intent != null &&
                intent.getData() != null &&
                intent.getData().getScheme().equals("rong") &&
                intent.getData().getPath().contains("push_message")) {

            // An empty token means no login is stored, so the user is sent to login. A client that
            // is already CONNECTED needs nothing, so only the remaining case reconnects.
            String cacheToken = AppPreferenceImplUtil.getRongYunToken();
            //未登录返回登录页面
            if (TextUtils.isEmpty(cacheToken)) {
                startActivity(new Intent(this, LoginActivity.class));
            } else if (!RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                //登陆状态重新连接 token
                LoadDialog.show(mContext);
                // Each of the three outcomes dismisses the dialog shown just above.
                RongIM.connect(cacheToken, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onSuccess(String s) {
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        LoadDialog.dismiss(mContext);
                    }
                });
            }
        }
    }

    public void init() {
        // These three are set first because pushMessage and the reconnect dialog in getPushMessage
        // depend on them.
        mContext = this;
        LargeBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.yybc_b);
        myManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //app版本更新查询
        appPresent = new InitializePresent(this, appView);
        mTabWidget = (TabWidget) findViewId(R.id.tab_bottom);
        mFragmentManager = getSupportFragmentManager();
        mTabWidget.setOnTabSelectedListener(this);
        setSwipeBackEnable(false);
        //查询app版本更新
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        String requestText = JSON.toJSONString(mDataMap);
        appPresent.appUpdate(requestText);

        AppPreferenceImplUtil.getUserId();
        String tokenid = AppPreferenceImplUtil.getTokenid();
        // Kept in a static field so the token is shared beyond this activity.
        Constant.tokenId = tokenid;
        //当前用户所选品牌的头像
        String userIconPath = AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getHeadimage();
        // Both chat adapters get the same path, the image domain followed by the head image path;
        // for example, domain d/ and image a.png give d/a.png.
        WorkesChatRecyclerAdapter.setBrandPtotoPath(userIconPath);
        DoctorChatRecyclerAdapter.setBrandPtotoPath(userIconPath);

        // These five requests are independent and their replies may arrive in any order.
        // initGroupmemberData is started later from totalView.
        initData();
        initWeiBi();
        initGroupData();
        initUserData();
        initGroupAllMember();


        // Recording permission is requested with code 1, and only when it is not already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
        // Starting an already running service only delivers another start command, so repeated
        // creation of this activity does not create duplicate service instances.
        Intent intent_service = new Intent(this, WorkesNettyService.class);
        startService(intent_service);
        //聊天
        Intent chatIntent = new Intent(this, NettyService.class);
        startService(chatIntent);
//        医生团队服务
        Intent doctorIntent = new Intent(this, DoctorNettyService.class);
        startService(doctorIntent);

        Message.longCoonnect();
        // Both push handlers read getIntent(), which is the intent that launched this activity.
        getConversationPush();
        getPushMessage();
    }

    /**
     * 通过包名判断应用是否安装
     *
     * @param context     .
     * @param packageName .
     * @return .
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Lists every installed package with flags 0 and checks for an exact name match. A null
        // list yields false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 通过包名打开某个应用
     *
     * @param context       .
     * @param appPkg        .
     * @param marketPkg     .
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            // An empty or null app package does nothing.
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With a market package the intent resolves only to that store. Without one, Android
            // may pick any handler of market URIs.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // A new-task flag is needed because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTabSelected(int index) {

        // Every fragment already created is hidden first, so exactly one is visible after the
        // transaction. An index outside 0 to 4 leaves all of them hidden.
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        hideFragment(mTransaction);
        switch (index) {
            case 0:
                // A first selection adds the fragment with its tabN tag so onCreate can find it
                // after recreation; later selections only show it.
                if (mOnePlusFragment == null) {
                    mOnePlusFragment = new OnePlusFragment();
                    mTransaction.add(R.id.fly_content, mOnePlusFragment, "tab0");
                } else {
                    mTransaction.show(mOnePlusFragment);
                }
                break;
            case 1:
                if (mOneFragment == null) {
                    mOneFragment = new OneFragment();
                    mTransaction.add(R.id.fly_content, mOneFragment, "tab1");
                } else {
                    mTransaction.show(mOneFragment);
                }
                break;
            case 2:
                if (mTwoFragment == null) {
                    mTwoFragment = new TwoFragment();
                    mTransaction.add(R.id.fly_content, mTwoFragment, "tab2");
                } else {
                    mTransaction.show(mTwoFragment);
                }
                break;
            case 3:
                if (mFourFragment == null) {
                    mFourFragment = new FourFragment();
                    mTransaction.add(R.id.fly_content, mFourFragment, "tab3");
                } else {
                    mTransaction.show(mFourFragment);
                }
                break;
            case 4:
                if (mThreeFragment == null) {
                    mThreeFragment = new ThreeFragment();
                    mTransaction.add(R.id.fly_content, mThreeFragment, "tab4");
                } else {
                    mTransaction.show(mThreeFragment);
                }
                break;

        }
        // Stored even for an out-of-range index, and written to the bundle by onSaveInstanceState.
        mIndex = index;
        // This commits even after the state has been saved, where commit would throw
        // IllegalStateException. The change may then be lost on recreation.
        mTransaction.commitAllowingStateLoss();
    }

    private void setMessagelistener() {

        // Observes only the unread total of GROUP conversations.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                // The latest count is shared through a static field.
                Constant.groupUpMessage = i;
                NettyLog.e("addUnReadMessageCountChangedObserver------iiiii================="+i);
                // Any non-negative count, zero included, posts the notification, so it fires on
                // every count change.
                if (i >= 0) {
                    pushMessage();
                }
            }
        }, Conversation.ConversationType.GROUP);

    }

    @Override
    protected void onPause() {
        super.onPause();
        NettyLog.e("onPause-------------aaaa-----");
    }

    /**
     * 新群消息的通知
     */
    private void pushMessage(){

        // Request code 100 with FLAG_CANCEL_CURRENT cancels the previous pending intent on each
        // call, so only the newest one stays valid.
        PendingIntent pi=PendingIntent.getActivity(mContext,100,new Intent(MainActivity.this,RecyclerViewChatActivity.class),PendingIntent.FLAG_CANCEL_CURRENT);
        //创建Notification.Builder
        Notification.Builder myBuilder=new Notification.Builder(mContext);
        // Default sound and vibration, high priority and private visibility, which hides the
        // content on a secure lock screen. Auto-cancel removes the notification when it is tapped.
        myBuilder.setContentTitle("示例应用")
                .setContentText("您收到新的群消息").setSubText("请刷新")
                .setSmallIcon(R.mipmap.yybc_b).setLargeIcon(LargeBitmap).setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH).setVisibility(Notification.VISIBILITY_PRIVATE).setContentIntent(pi);

        myNotification=myBuilder.build();

        // A fixed id replaces the previous group-message notification instead of stacking a new
        // one.
        myManager.notify(NOTIFICATION_ID_1,myNotification);

    }


    private void connet(){

        NettyLog.e("tokenid=======容云连接=================");
        // Uses whatever token login stored. None of the callbacks retry or change state; they only
        // log.
        RongIM.connect(AppPreferenceImplUtil.getRongYunToken(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        NettyLog.e("onTokenIncorrect回调了-------------------");
                    }
                    @Override
                    public void onSuccess(String userId) {
                        NettyLog.e("融云连接成功---------------");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        NettyLog.e("融云连接失败-----------------");

                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The extra is read once from the launching intent and then removed, so later resumes keep
        // the tab the user chose. It must be a String holding an integer, possibly padded with
        // spaces.
        String index = getIntent().getStringExtra("fragmentIndex");
        if (index != null) {
            mIndex = Integer.parseInt(index.toString().trim());
            getIntent().removeExtra("fragmentIndex");
        }
        // Re-applied on every resume. onTabSelected hides the other tabs and setTabsDisplay brings
        // the TabWidget in line with the index.
        onTabSelected(mIndex);
        mTabWidget.setTabsDisplay(this, mIndex);
    }

    /**
     * Public way to switch tabs. Unlike onTabSelected alone, it also updates the TabWidget
     * display.
     */
    public void chageView(int index) {
        onTabSelected(index);
        mTabWidget.setTabsDisplay(this, index);
    }

    private void hideFragment(FragmentTransaction transaction) {
        // Only fragments already created are hidden; null fields are skipped.
        if (mOnePlusFragment != null) {
            transaction.hide(mOnePlusFragment);
        }
        if (mOneFragment != null) {
            transaction.hide(mOneFragment);
        }
        if (mTwoFragment != null) {
            transaction.hide(mTwoFragment);
        }
        if (mFourFragment != null) {
            transaction.hide(mFourFragment);
        }
        if (mThreeFragment != null) {
            transaction.hide(mThreeFragment);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "index" key that onCreate reads back.
        outState.putInt("index", mIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling never
        // finishes the activity. Mobile and user id are cleared, and the login exited, only when
        // AppExitEventUtil.exit returns true. Other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (AppExitEventUtil.exit(this)) {
            AppPreferenceImplUtil.setMobile("");
            AppPreferenceImplUtil.setUserId("");
            Myapplication.getInstance().exitLogin();
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }



    @Override
    public void onClick(View v) {

    }


    /**
     * Field initialisers run before onCreate, so every GeneralView field exists by the time init
     * hands it to a presenter.
     */
    GeneralView totalView=new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            NettyLog.e("111111111111111--");
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            NettyLog.e("222222222222222--");
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MainActivity.this,LoginActivity.class);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            // The member request starts only after the totals request succeeds.
            initGroupmemberData();
            NettyLog.e("总代理ID====================="+data.getData().toString());
            // Any total other than the exact text 0.0 sets the flag. For example, 0.0 leaves
            // Constant.isAgency as it was, while 5.0 or 0 sets it true. Nothing here sets it back
            // to false.
            if(!data.getData().toString().equals("0.0")){
                Constant.isAgency=true;
            }
        }
    };
    GeneralView groupView=new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MainActivity.this,LoginActivity.class);
        }

        @Override
        public void onGroupSuccess(List<GroupListEntity> data) {
            super.onGroupSuccess(data);
        }
    };

    GeneralView groupAllMemberView=new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            NettyLog.e("获取用户所有团队的成员wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww");
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MainActivity.this,LoginActivity.class);
        }

        @Override
        public void onGroupAllMemberSuccess(List<GroupAllMemberEntity> data) {
            // Only logs the member count and each member's id, nickname and head image; nothing is
            // stored.
            super.onGroupAllMemberSuccess(data);
            NettyLog.e("用户所有团队的成员信息打印了---------------》》》》》》》》》》》》》》成员长度是======"+data.size());
            for (int i=0;i<data.size();i++){
                NettyLog.e("第"+i+"个成员信息================"+data.get(i).getUserId());
                NettyLog.e("第"+i+"个成员信息================"+data.get(i).getNickname());
                NettyLog.e("第"+i+"个成员信息================"+data.get(i).getHeadImage());
            }
            NettyLog.e("用户所有团队的成员信息打印了---------------《《《《《《《《《《《《《《《《《《《");
        }
    };

    GeneralView groupUserView=new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MainActivity.this,LoginActivity.class);
        }

        @Override
        public void onGroupUserSuccess(List<UserEntity> data) {
            super.onGroupUserSuccess(data);
            // Only the first entry is used. An empty list leaves Constant.groupId unchanged.
            if(data.size()!=0) {
                NettyLog.e("用户的信息----" + data.get(0).getGroupId());
                Constant.groupId = data.get(0).getGroupId();
                NettyLog.e("用户的信息----" + data.get(0).getHeadImage());
                NettyLog.e("用户的信息----" + data.get(0).getNickname());
            }
        }
    };
    GeneralView groupmemberView=new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MainActivity.this,LoginActivity.class);
        }

        @Override
        public void onGroupUserSuccess(List<UserEntity> data) {
            super.onGroupUserSuccess(data);
            // Same handling as groupUserView: the first entry sets Constant.groupId, and an empty
            // list changes nothing.
            if(data.size()!=0) {
                NettyLog.e("用户的信息----" + data.get(0).getGroupId());
                Constant.groupId = data.get(0).getGroupId();
                NettyLog.e("用户的信息----" + data.get(0).getHeadImage());
                NettyLog.e("用户的信息----" + data.get(0).getNickname());
            }
        }
    };

    /**
     * app升级
     */
    private InitializePresent appPresent;
    GeneralView appView=new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            // Only the base handling runs here; the user is not redirected to login.
            super.onLoginFail(errorMsg);
        }

        @Override
        public void onAppSuccess(AppUpdateEntity data) {
            super.onAppSuccess(data);
            // Plain string inequality, so any difference, newer or older, shows the dialog. For
            // example, server 1.3 against installed 1.2 shows it, while 1.2 against 1.2 does not.
            if(!data.getVersion().equals(AppUtils.getVerName(MainActivity.this) + "")){
                AppUpdateDialog dialog=new AppUpdateDialog(MainActivity.this);
                dialog.setMessage(data.getVersion(), data.getDescription());

                dialog.setNoOnclickListener(new AppUpdateDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        // Declining only closes the dialog; it appears again on the next
                        // successful version check.
                        dialog.dismiss();
                    }
                });
                dialog.setOnUpdateOnclickListener(new AppUpdateDialog.onUpdateOnclickListener() {
                    @Override
                    public void onUpdateClick() {

                        // When the named store package is installed, this app's details page opens
                        // inside it and the dialog closes. Otherwise a toast appears, a web page
                        // for getting the store opens and the dialog stays up.
                        if(MainActivity.isAvilible(MainActivity.this,"com.tencent.android.qqdownloader")){
                            launchAppDetail(MainActivity.this, "com.lorvora.qywkclient", "com.tencent.android.qqdownloader");
                            dialog.dismiss();
                        }
                        else {
                            Toast.makeText(getApplicationContext(),"您还未安装应用宝，请先下载应用宝后再更新APP！",Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");//为Intent设置Action、Data属性
                            Uri content_url = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.tencent.android.qqdownloader");
                            intent.setData(content_url);
                            startActivity(intent);
                        }

                    }
                });
                dialog.show();
            }

        }
    };

    // 设置微币
    GeneralView wbView=new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(MainActivity.this, LoginActivity.class);
        }

        @Override
        public void onWeiBiYuESuccess(AccountBalanceEntity data) {
            super.onWeiBiYuESuccess(data);
            // A missing balance is stored as "0", so after a successful reply the preference
            // always holds a value.
            if (data.getAndroidAccountMoney()==null){
                AppPreferenceImplUtil.setWeiBi("0");
            }else{
                AppPreferenceImplUtil.setWeiBi(data.getAndroidAccountMoney());
            }
        }
    };
}
