package com.lorvora.qywkclient.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.example.socket.app.adapter.ChatRecyclerAdapter;
import com.example.socket.app.netty.OnMsgReceiveListener;
import com.example.socket.app.netty.SubReqClientHanler;
import com.example.socket.app.ui.RecyclerViewChatActivity;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.Message;
import com.example.socket.app.utils.NettyLog;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.SeachBeforeActivity;
import com.lorvora.qywkclient.ui.adapter.ParticularsItemAdapter;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.PagerSlidingTabStrip;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

/**
 * 主界面1 --素材
 */
public class OneFragment extends BaseFragment implements View.OnClickListener, MaterialFragment.OnMaterialCheckListener {
    private View view;
    private UITitleBar titleBar;
    private ViewPager vp_center_main;
    private PagerSlidingTabStrip ps_tab_title;

    private ImageView ivKf;//客服
    private TextView message_count_tv;//客服消息数
    private QBadgeView mAllBadgeView;

    private RelativeLayout ll_search;
    private RelativeLayout message_red_point;//客服消息数红点

    private boolean isStartMianActivity = false;

    private boolean isAdd;//是否累计新消息数

    private MaterialFragment mMaterialFragment;
    private View targetView;
    private View pointView;//点

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_one, container, false);
        // Sticky registration also delivers sticky events posted before this fragment existed.
        // onDestroy unregisters it.
        EventBus.getDefault().registerSticky(this);
        titleBar = initTitle("素材中心", view);
        // Stores "1" as the current-fragment marker in preferences.
        AppPreferenceImplUtil.setFragment("1");
        initViews();
        // Constant.count is shared with the socket module, so the badge shows the unread count
        // kept from before this view was created.
        setMessagePoint(Constant.count);//客服
        //客服消息回调
        if(message_red_point!=null){
            // New customer-service messages raise the unread count only while isAdd is true. isAdd
            // is set in onStart and cleared when the chat screen is opened.
            SubReqClientHanler.setAppOnMsgReceiveListener(new OnMsgReceiveListener() {
                @Override
                public void onMsgReceive(ChannelHandlerContext ctx, final String json) {
                    if(isAdd){
                        Constant.count++;
                        NettyLog.e("App==============执行了==================================");
                        new OneFragment();
                        NettyLog.e("com.example.socket.app.utils.Constant.count=============="+ String.valueOf(com.example.socket.app.utils.Constant.count));

                        setMessagePoint(Constant.count);
                    }
                }
            });
        }
        NettyLog.e("OneFragment-------------onCreateView--------------com.example.socket.app.utils.Constant.count"+String.valueOf(Constant.count));
        return view;
    }

    private void initViews() {
        // The names given here must match both the field names and the view ids in fragment_one.
        UIIocView.findView(this, view, "ps_tab_title", "vp_center_main", "ll_search", "ivKf", "message_red_point", "message_count_tv");
        ivKf.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        String[] titleArray = getResources().getStringArray(R.array.tab_comment);
        List<Fragment> mFragments = new ArrayList<>();
        mMaterialFragment = new MaterialFragment();
        mMaterialFragment.setOnMaterialCheckListener(this);
        mFragments.add(mMaterialFragment);
        mFragments.add(new HotCommentMaterialFragment());
        mFragments.add(new CollectDetailFragment());
        ParticularsItemAdapter mParticularsItemAdapter = new ParticularsItemAdapter(getChildFragmentManager(), titleArray, mFragments);
        vp_center_main.setAdapter(mParticularsItemAdapter);
        // A limit of 3 with three pages keeps every page attached, so switching tabs does not
        // rebuild them.
        vp_center_main.setOffscreenPageLimit(3);
        ps_tab_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_bg));
        ps_tab_title.setIndicatorColor(ContextCompat.getColor(getActivity(), R.color.qxorange));
        ps_tab_title.setIndicatorHeight(5);
        ps_tab_title.setShouldExpand(true);
        ps_tab_title.setViewPager(vp_center_main);
        // The red point sits on the first tab, the material tab. It starts hidden, and only
        // onCheck and onRefresh change it.
        targetView= ps_tab_title.getTabsContainer().getChildAt(0);
        pointView=targetView.findViewById(R.id.vw_message_point);
        pointView.setVisibility(View.GONE);
    }

    /**
     * 显示客服未读消息数
     *
     * @param i 未读消息数
     */
    public void setMessagePoint(int i) {
        // The views may still be null when this is called, so the badge is left untouched until
        // they are found.
        if (message_red_point != null && message_count_tv != null) {
            // Zero hides the badge. Counts above 99 show as "99+": for example, 150 shows "99+"
            // and 42 shows "42".
            if (i == 0) {
                message_red_point.setVisibility(View.GONE);
            } else {
                if (i > 99) {
                    message_count_tv.setText("99+");
                } else {
                    message_count_tv.setText(String.valueOf(i));
                }

                message_red_point.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                SeachBeforeActivity.laucher(getActivity());
                break;
            case R.id.ivKf:
                NettyLog.e("客服点击了-----2---------");
                socketlogin();
                break;
        }
    }

    /**
     * 登录
     */
    private void socketlogin() {
        NettyLog.e("登录了--------------");
        String userId = AppPreferenceImplUtil.getUserId();
        String tokenid = AppPreferenceImplUtil.getTokenid();
        // The socket module reads the session from Constant and Message, so these must be set
        // before userLogin.
        Constant.tokenId = tokenid;
        Constant.userId = userId;
        Message.setUserId(userId);
        Message.setBrandId("6");
        // A failed socket login is only printed, and the chat screen still opens.
        try {
            Message.userLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The icon URL is the image domain followed by the head image path, while
        // Constant.photoPath keeps only the path.
        String userIconPath = AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getHeadimage();
        ChatRecyclerAdapter.setPtotoPath(userIconPath);
        Constant.photoPath = AppPreferenceImplUtil.getHeadimage();
        NettyLog.e("头像路径-----------111-------------------" + userIconPath + "---------------" + AppPreferenceImplUtil.getHeadimage());
        AppActivityLauncherUtil.activityLauncher(getContext(), RecyclerViewChatActivity.class);
        // Opening chat clears the unread count and stops counting until the next onStart.
        com.example.socket.app.utils.Constant.count=0;
        setMessagePoint(Constant.count);
        isAdd=false;
    }


    private void initSocket() {
        String userIconPath = AppPreferenceImplUtil.getImagedomain() + AppPreferenceImplUtil.getHeadimage();
        ChatRecyclerAdapter.setPtotoPath(userIconPath);
        Constant.photoPath = AppPreferenceImplUtil.getHeadimage();
        NettyLog.e("头像路径------------------------------" + userIconPath + "---------------" + AppPreferenceImplUtil.getHeadimage());
        AppActivityLauncherUtil.activityLauncher(getContext(), RecyclerViewChatActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        isAdd=true;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onCheck(int check) {
            // A check value of 1 shows the tab's red point, and any other value hides it.
            if(check==1){
                pointView.setVisibility(View.VISIBLE);
            }else {
                pointView.setVisibility(View.GONE);
            }
    }

    @Override
    public void onRefresh() {
          pointView.setVisibility(View.GONE);
    }
}
