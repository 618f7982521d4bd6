/*
 * Shows the signed-in user's followed entries as a paged, swipeable list. initView wires the list
 * and two presenters, then initData asks for the first page; getAttentionView handles every list
 * response, whether it comes from that first call, from scrolling to the footer (requestList) or
 * from RefashList. Swiping a row reveals a cancel-follow button that opens a confirm popup;
 * confirming calls cancelAttention, and on success cancelAttentionView reloads from page one. The
 * isOne flag, mPageEntity's page number and mAllList are shared by these paths and must be reset
 * together, as RefashList does.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.AttentionAdapter;
import com.lorvora.qywkclient.ui.entity.GetAttentionEntity;
import com.lorvora.qywkclient.ui.entity.GetAttentionListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.ui.widget.RvLoadMoreView;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionListActivity extends BaseActivity {
    private UITitleBar titleBar;

    /**
     * True until the first non-empty page after a load or reload is handled; it decides whether a
     * response replaces the adapter's rows (setData) or appends to them (addAll).
     */
    private boolean isOne = true;
    private SwipeMenuRecyclerView rv_list_content;
    private LinearLayout ll_no_data;

    private PageSizeEntity mPageEntity;

    /**
     * Holds every row received since the last reload, in arrival order. Item clicks and the cancel
     * menu look rows up here by adapter position, so it must stay in step with the adapter's rows.
     */
    private List<GetAttentionListEntity> mAllList;
    private List<GetAttentionListEntity> mList;
    private AttentionAdapter mAdapter;

    private CustomPopWindow mMenuWindow;
    private GetAttentionEntity mData;

    /**
     * Holds the total page count from the latest response. It is compared with the current page to
     * decide whether the footer offers more.
     */
    private int totalCount;

    private CollegePresent getAttentionPresent;
    private CollegePresent cancelAttentionPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_list);
        titleBar = initTitle("我的关注");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // rv_list_content and ll_no_data are assigned nowhere else in this class, so this call
        // must fill them before the lines below use them.
        UIIocView.findView(this,
                "rv_list_content", "ll_no_data");

        mPageEntity = new PageSizeEntity();

        mAllList = new ArrayList<>();
        mList = new ArrayList<>();

        rv_list_content.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        rv_list_content.setSwipeMenuCreator(swipeMenuCreator);// 菜单创建器。
        rv_list_content.setSwipeMenuItemClickListener(mMenuItemClickListener);// Item的Menu点击。
        WindowManager wm = this.getWindowManager();
        // The divider is drawn in textColor, spans the display width and is 3 pixels high.
        rv_list_content.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.textColor),
                wm.getDefaultDisplay().getWidth(), 3));// 添加分割线。
        rv_list_content.setSwipeItemClickListener(mItemClickListener);

        // The same view is both the footer and the load-more view, so the loadMoreFinish calls
        // below update what the footer shows.
        RvLoadMoreView loadMoreView = new RvLoadMoreView(this);
        rv_list_content.addFooterView(loadMoreView); // 添加为Footer。

        rv_list_content.setLoadMoreView(loadMoreView); // 设置LoadMoreView更新视图。
        rv_list_content.setLoadMoreListener(mLoadMoreListener); // 加载更多的监听。

        mAdapter = new AttentionAdapter(this);
        rv_list_content.setAdapter(mAdapter);
        // Two presenters, each bound to its own callback set, so list responses and cancel
        // responses reach different handlers.
        getAttentionPresent = new CollegePresent(this, getAttentionView);
        cancelAttentionPresent = new CollegePresent(this, cancelAttentionView);
        // Runs last because it sends through getAttentionPresent, which is created just above.
        initData();
    }

    /**
     * 点击列表Item。
     */
    private SwipeItemClickListener mItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            //进入公开直播间 将数据传进去
            Intent intent = new Intent(AttentionListActivity.this, PublicLiveRoomActivity.class);
            // The position indexes mAllList, not the adapter. The row is cast to Serializable so
            // it can travel in the Intent; a row type that is not Serializable would throw
            // ClassCastException here.
            intent.putExtra("attentionEntity", (Serializable) mAllList.get(position));
            startActivity(intent);
        }
    };

    GeneralView getAttentionView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // Marks the load as finished with more still available, so the footer can ask again.
            rv_list_content.loadMoreFinish(false, true);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(AttentionListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            // On a login failure the stored login is cleared and LoginActivity is opened; this
            // activity itself is not finished here.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(AttentionListActivity.this, LoginActivity.class);
        }

        @Override
        public void onGetAttentionSuccess(GetAttentionEntity data) {
            super.onGetAttentionSuccess(data);
            //请求回来判断一下数据是否为空list的length为0，界面显示没数据
            if (data.getList().size() == 0) {
                LogUtils.i("rrrrrrrrrrrrrrryyy---没数据了");
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }//不是的话
            else {
                mData = data;

                mList.clear();
                mList.addAll(data.getList());

                // mAllList keeps growing across pages, so click positions line up with the rows
                // the adapter appends.
                mAllList.addAll(data.getList());

                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                // countPage arrives as a string; Integer.parseInt throws NumberFormatException if
                // it is not a whole number. After either branch below, nextPage moves the page
                // counter on.
                totalCount = Integer.parseInt(data.getCountPage());
                //判断是否是第一个请求回来的
                if (isOne) {
                    // For the first page the check uses >=. For example, at page 1 a countPage of
                    // "1" stops load-more, while "3" keeps it on.
                    LogUtils.i("rrrrrrrrrrrrrrr---one");
                    isOne = false;
                    //判断当前page是否已达到总页数
                    if (mPageEntity.getCurrPage() >= totalCount) {
                        rv_list_content.loadMoreFinish(false, false);
                    }//没超过还可以加载更多
                    else {
                        rv_list_content.loadMoreFinish(false, true);
                    }
                    //list确认hasmore后开始设置数据
                    mAdapter.setData(data.getList());
                }//不是第一个
                else {
                    //判断当前page是否大于总页数
                    if (mPageEntity.getCurrPage() > totalCount) {
                        // Reached only when the page just requested is past the last one, such as
                        // page 4 of 3. Its rows are not added to the adapter, and loading stops.
                        LogUtils.i("rrrrrrrrrrrrrrr---大于2");
                        rv_list_content.loadMoreFinish(false, false);
                    }//没大于
                    else {
                        LogUtils.i("rrrrrrrrrrrrrrr---是不是还能下拉");
                        mAdapter.addAll(data.getList());
                        // The page was appended. With 3 total pages, page 2 keeps load-more on,
                        // and page 3 turns it off.
                        if (mPageEntity.getCurrPage() >= totalCount) {
                            rv_list_content.loadMoreFinish(false, false);
                        }//没超过还可以加载更多
                        else {
                            rv_list_content.loadMoreFinish(false, true);
                        }
                    }

                }
                //刷新完成后page++
                mPageEntity.nextPage();
            }

        }
    };

    /**
     * 菜单创建器。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The button width comes from the dp_70 dimension.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // MATCH_PARENT 自适应高度，保持和Item一样高;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;


            SwipeMenuItem deleteItem = new SwipeMenuItem(AttentionListActivity.this)
                    .setBackground(R.color.qxorange)
                    .setText("取消关注")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧
            // Declared final so the confirm button's listener can read it when tapped later; it
            // indexes mAllList.
            final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Only a right-hand menu is created, so only that direction opens the confirm popup.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                View contentView = LayoutInflater.from(AttentionListActivity.this).inflate(R.layout.layout_popwindow_attention,
                        null);
                contentView.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMenuWindow.dissmiss();
                    }
                });
                contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends both the room id and the row id of the swiped entry. The list is
                        // refreshed only after cancelAttentionView reports success.
                        cancelAttention(mAllList.get(adapterPosition).getQywkUserCollegeRoomId(),
                                mAllList.get(adapterPosition).getId());
                        mMenuWindow.dissmiss();
                    }
                });
                // The listeners above read mMenuWindow when tapped, and this assignment has set it
                // by then. The popup fills the screen and is shown below the title bar.
                mMenuWindow = new CustomPopWindow.PopupWindowBuilder(AttentionListActivity.this)
                        .setView(contentView)//显示的布局，还可以通过设置一个View
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//设置显示的菜单宽高
                        .setAnimationStyle(R.style.AnimBottom)//设置动画
                        .setFocusable(true)//是否获取焦点
                        .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                        .create()
                        .showAsDropDown(titleBar, 0, 0);
            }
        }
    };
    /**
     * 加载更多的监听。
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {

            // Requests mPageEntity's current page, which nextPage has already moved past the last
            // page received.
            requestList();
        }
    };

    GeneralView cancelAttentionView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(AttentionListActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();

            // Reloads from page one so the removed entry disappears and positions in mAllList
            // match the adapter again.
            RefashList();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(AttentionListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(AttentionListActivity.this, LoginActivity.class);
        }
    };

    /**
     * Resets the shared paging state before requesting, so the response is handled as a first page
     * and replaces the adapter's rows via setData. It sends a fixed page size of 10 and page 1
     * instead of mPageEntity's values.
     */
    private void RefashList() {
        LogUtils.i("rrrrrrrrrrrrrrryyy---删除刷新");
        mAllList.clear();
        isOne = true;
        mPageEntity.setCurrPage(1);
        Map<String, String> mDataMap = new HashMap<>();

        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("followerQywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("pageSize", "10");
        mDataMap.put("pageNum", "1");

        String requestText = JSON.toJSONString(mDataMap);
        getAttentionPresent.getAttentionList(requestText);
    }

    /**
     * Called from the load-more listener. It builds the same request as initData from the current
     * paging state.
     */
    private void requestList() {
        LogUtils.i("rrrrrrrrrrrrrrryyy---上拉刷新");
        Map<String, String> mDataMap = new HashMap<>();

        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("followerQywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());

        mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
        mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");

        String requestText = JSON.toJSONString(mDataMap);
        getAttentionPresent.getAttentionList(requestText);
    }

    /**
     * Sends the first request; the starting page and page size come from a fresh PageSizeEntity.
     */
    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();

        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("followerQywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());


        mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
        mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");

        String requestText = JSON.toJSONString(mDataMap);
        getAttentionPresent.getAttentionList(requestText);
    }

    /**
     * Sends the cancel request. Its result goes to cancelAttentionView, not to the list callbacks.
     */
    private void cancelAttention(String qywkUserCollegeRoomId, String id) {
        Map<String, String> mDataMap = new HashMap<>();

        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserCollegeRoomId", qywkUserCollegeRoomId);
        mDataMap.put("id", id);

        String requestText = JSON.toJSONString(mDataMap);
        cancelAttentionPresent.cancelAttention(requestText);
    }

}
