/*
 * Shows the signed-in user's saved courses as a paged, swipeable list and lets the user remove an
 * entry after confirming. List requests are built from the stored user, token and brand values and
 * sent through getCollectPresent. The success callback in getCollectView binds the first page with
 * setData, appends later pages, and uses loadMoreFinish to decide whether the footer keeps
 * offering more. mPageEntity holds the page cursor, and mAllList keeps received items so a swipe
 * position can be mapped back to a record id. Confirming a removal sends a cancel request through
 * cancelCollectPresent, whose success callback reloads from page one via RefashList.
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
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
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
import com.lorvora.qywkclient.ui.adapter.CollectionAdapter;
import com.lorvora.qywkclient.ui.entity.CurriculumListHomepageListEntity;
import com.lorvora.qywkclient.ui.entity.GetCollectionEntity;
import com.lorvora.qywkclient.ui.entity.GetCollectionListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.ui.widget.RvLoadMoreView;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：我的收藏
 */

public class CollectionListActivity extends BaseActivity {
    private UITitleBar titleBar;
    private SwipeMenuRecyclerView rv_list_content;
    private LinearLayout ll_no_data;
    private CollectionAdapter mAdapter;
    /**
     * Page cursor shared by initData, requestList and RefashList; nextPage() is called on it only
     * after a non-empty page arrives.
     */
    private PageSizeEntity mPageEntity;
    /**
     * mList is cleared before each fill, so it holds only the latest page. mAllList accumulates
     * every non-empty page until RefashList clears it, and the swipe menu reads record ids from
     * mAllList by adapter position.
     */
    private List<GetCollectionListEntity> mAllList, mList;
    /**
     * Two presenters with separate callback views, so list results and cancel results reach
     * different handlers.
     */
    private CollegePresent getCollectPresent,cancelCollectPresent;
    /**
     * Stays true until the first non-empty page is bound; it selects mAdapter.setData (replace)
     * over addAll (append), and RefashList sets it back to true.
     */
    private boolean isOne = true;
    /**
     * Page count parsed from countPage of the latest response and compared with the cursor to
     * decide whether more pages exist.
     */
    private int totalCount;
    /**
     * Holds the latest confirmation popup so its two buttons can dismiss it.
     */
    private CustomPopWindow mMenuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_list);
        titleBar = initTitle("我的收藏");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        // Fills rv_list_content and ll_no_data by these field names; neither is assigned anywhere
        // else, so this must run before they are used below.
        UIIocView.findView(this, "rv_list_content", "ll_no_data");
        // The lists and page cursor are created before the adapter and the first request, because
        // the callbacks read them.
        mPageEntity = new PageSizeEntity();
        mAllList = new ArrayList<>();
        mList = new ArrayList<>();
        rv_list_content.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        rv_list_content.setSwipeMenuCreator(swipeMenuCreator);
        rv_list_content.setSwipeMenuItemClickListener(mMenuItemClickListener);
        WindowManager wm = getWindowManager();
        // Divider drawn in textColor, as wide as the display, 3 px tall.
        rv_list_content.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.textColor), wm.getDefaultDisplay().getWidth(), 3));
        RvLoadMoreView loadMoreView = new RvLoadMoreView(this);// 自定义的footView。
        // The same RvLoadMoreView serves as the footer and as the view whose state loadMoreFinish
        // updates.
        rv_list_content.addFooterView(loadMoreView);// 添加footView。
        rv_list_content.setLoadMoreView(loadMoreView);// 设置footView。
        rv_list_content.setLoadMoreListener(mLoadMoreListener);// 加载更多。
        mAdapter = new CollectionAdapter(this);
        rv_list_content.setAdapter(mAdapter);// 设置Adapter。
        // Each presenter is bound to its own callback, so list and cancel responses are handled
        // separately.
        getCollectPresent = new CollegePresent(this, getCollectView);
        cancelCollectPresent = new CollegePresent(this, cancelView);
        initData();
        initClick();
    }

    /**
     * Tapping a row opens the course detail screen with a minimal CurriculumListHomepageListEntity
     * carrying only the id, column id and title copied from the collection item.
     */
    private void initClick() {
        mAdapter.setOnAllClickListener(new CollectionAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View view,int position, GetCollectionListEntity getCollectionList) {
                Intent intent=new Intent(CollectionListActivity.this, YYCurriculumDetailActivity.class);
                CurriculumListHomepageListEntity curriculum=new CurriculumListHomepageListEntity();
                curriculum.setId(getCollectionList.getCurriculumId());
                curriculum.setQywkColumnId(getCollectionList.getQywkColumnId());
                curriculum.setTitle(getCollectionList.getCurriculumTitle());
                // Passed under the key "curriculum", so the entity must be a type Intent extras
                // accept (Serializable or Parcelable).
                intent.putExtra("curriculum",curriculum);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the first list request at the current cursor and page size; the user id goes out
     * twice, as userId and qywkUserId. Its body matches requestList, but this one runs once from
     * initView.
     */
    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
        mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
        String requestText = JSON.toJSONString(mDataMap);
        getCollectPresent.getCollectList(requestText);
    }

    /**
     * ========= 获取我的收藏 ==========。
     */
    GeneralView getCollectView = new GeneralView() {
        // Ends the load-more state with dataEmpty false and hasMore true, so the footer can still
        // ask for more after a failure.
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            rv_list_content.loadMoreFinish(false, true);
        }

        // A rejected session shows the server message, clears the stored login and opens
        // LoginActivity.
        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(CollectionListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CollectionListActivity.this, LoginActivity.class);
        }

        @Override
        public void onCollectionSuccess(GetCollectionEntity data) {
            super.onCollectionSuccess(data);
            // On an empty page the list is hidden and the placeholder shown; the cursor is not
            // advanced and loadMoreFinish is not called. A refresh after removing the last entry
            // ends here.
            if (data.getList().size() == 0) {
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                mList.clear();// 数据填充。
                mList.addAll(data.getList());
                mAllList.addAll(data.getList());
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                // Integer.parseInt throws NumberFormatException if countPage is null or not a
                // decimal integer.
                totalCount = Integer.parseInt(data.getCountPage());
                // First page: with countPage "3" and cursor 1, 1 >= 3 is false, so hasMore is
                // true; with countPage "1" the footer stops offering more.
                if (isOne) {
                    isOne = false;
                    if (mPageEntity.getCurrPage() >= totalCount) {
                        rv_list_content.loadMoreFinish(false, false);
                    } else {
                        rv_list_content.loadMoreFinish(false, true);
                    }
                    mAdapter.setData(data.getList());// 数据绑定。
                } else {
                    // Later pages: with totalCount 3, cursor 3 appends its items and then stops
                    // load-more (3 >= 3); cursor 4 appends nothing to the adapter and just stops.
                    if (mPageEntity.getCurrPage() > totalCount) {
                        rv_list_content.loadMoreFinish(false, false);
                    } else {
                        mAdapter.addAll(data.getList());
                        if (mPageEntity.getCurrPage() >= totalCount) {
                            rv_list_content.loadMoreFinish(false, false);
                        } else {
                            rv_list_content.loadMoreFinish(false, true);
                        }
                    }
                }
                // Runs after every non-empty page, so the next load-more request asks for the
                // following page.
                mPageEntity.nextPage();
            }
        }
    };

    /**
     * RecyclerView的Item的增删菜单构造器。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Builds a single right-side item, dp_70 wide, filling the row height, orange,
            // labelled for cancelling the collection.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(CollectionListActivity.this).setBackground(R.color.qxorange).setText("取消收藏").setTextColor(Color.WHITE).setWidth(width).setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * RecyclerView的Item菜单的点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();// 任何操作必须先关闭菜单。
            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // RecyclerView的Item的position
            final int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在RecyclerView的Item中的position。
            int menuPosition = menuBridge.getPosition();
            // Only a right menu is created, so swipes in any other direction do nothing here.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Inflated with no parent because it becomes the popup's content view.
                View atView = LayoutInflater.from(CollectionListActivity.this).inflate(R.layout.layout_popwindow_collection, null);
                atView.findViewById(R.id.tv_miss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMenuWindow.dissmiss();
                    }
                });
                atView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The record id (not the course id) is read from mAllList at confirm time,
                        // using the adapter position captured when the menu was clicked.
                        cancelCollect(mAllList.get(adapterPosition).getId());
                        mMenuWindow.dissmiss();
                    }
                });
                // Full-screen popup shown below the title bar, focusable and closable by an
                // outside touch; it is stored in mMenuWindow so both buttons can dismiss it.
                mMenuWindow = new CustomPopWindow.PopupWindowBuilder(CollectionListActivity.this)
                        .setView(atView)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        .setAnimationStyle(R.style.AnimBottom)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create()
                        .showAsDropDown(titleBar, 0, 0);
            }
        }
    };

    /**
     * RecyclerView的加载更多的监听器。
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            requestList(); // 这里的异步请求数据。
        }
    };

    /**
     * Load-more request at the current cursor, with the same parameters as initData.
     */
    private void requestList() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
        mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
        String requestText = JSON.toJSONString(mDataMap);
        getCollectPresent.getCollectList(requestText);
    }

    /**
     * Reload after a removal: clearing mAllList and setting isOne makes the next success replace
     * the adapter contents instead of appending. Page size "10" and page "1" are sent as literals
     * rather than read from mPageEntity.
     */
    private void RefashList() {
        mAllList.clear();
        isOne = true;
        mPageEntity.setCurrPage(1);
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("pageSize", "10");
        mDataMap.put("pageNum", "1");
        String requestText = JSON.toJSONString(mDataMap);
        getCollectPresent.getCollectList(requestText);
    }
    /**
     * On success the user is told and the list reloads from page one; onError keeps only the base
     * behaviour, so the list is left as it was.
     */
    GeneralView cancelView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
        }

        @Override
        public void onSuccess(ResponseEntity data) {
            super.onSuccess(data);
            Toast.makeText(CollectionListActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
            RefashList();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(CollectionListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(CollectionListActivity.this, LoginActivity.class);
        }
    };
    /**
     * The cancel request carries only the user id, the token and the collection record id.
     */
    private void cancelCollect(String id) {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("id", id);
        String requestText = JSON.toJSONString(mDataMap);
        cancelCollectPresent.cancelCollect(requestText);
    }
}
