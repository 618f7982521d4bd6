/*
 * Lists the user's withdrawal records page by page, with pull-to-refresh and load-more on scroll.
 * ininView binds the views, creates VipPresent and the PageSizeEntity paging state, and starts an
 * automatic refresh. Both refresh and load-more go through requestHistoryList, which sends the
 * current page number and page size. historyView handles the results: the shared isRefresh flag
 * decides whether a response replaces the adapter data or extends it, and isLoadingMore keeps the
 * scroll listener from starting another page while one is pending. Tapping a row opens the detail
 * screen with that row's id list.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.loadmore.LoadMoreRecyclerView;
import com.dev.app.ptr.PullToRefreshView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.VipPresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.WithDrawAdapter;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.entity.WithDrawEntity;
import com.lorvora.qywkclient.ui.entity.WithDrawListEntity;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.SpaceItemDecoration;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * describe：WithDrawHistoryActivity
 */
public class WithDrawHistoryActivity extends BaseActivity {

    private UITitleBar titleBar;

    private PullToRefreshView sp_home_refresh;
    private LoadMoreRecyclerView rv_list_content;
    /** 提现列表*/
    private WithDrawAdapter withDrawAdapter;
    /** 总数*/
    private int totalCount;
    /** 分页*/
    private PageSizeEntity mPageEntity;
    /**
     * Set by whichever path sent the latest request, and read by the response callbacks to choose
     * between replace and append. Only one request's mode is remembered at a time.
     */
    private boolean isRefresh;
    /** True while a load-more request is waiting for its response. */
    private boolean isLoadingMore;
    private LinearLayout ll_no_data;

    private VipPresent historyPresent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_history);
        titleBar = initTitle("提现历史");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        ExitApplication.getInstance().addActivity(this);
        ininView();
    }

    private void ininView() {
        UIIocView.findView(this, "sp_home_refresh",
                "rv_list_content",
                "ll_no_data");
        historyPresent = new VipPresent(this,historyView);
        mPageEntity = new PageSizeEntity();
        // A one-column vertical grid lays the records out as a single list.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rv_list_content.setLayoutManager(manager);
        withDrawAdapter = new WithDrawAdapter(this);
        // The row-click listener is attached before the adapter is set on the RecyclerView.
        adapterCallBack();
        rv_list_content.addItemDecoration(new SpaceItemDecoration(30));
        rv_list_content.setAdapter(withDrawAdapter);

        //下拉刷新
        sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefresh takes the view's refreshing state. requestHistoryList and the success
                // callback both read it to decide between resetting the data and appending to it.
                isRefresh = sp_home_refresh.isRefreshing();
                requestHistoryList(isRefresh);
            }
        });
        // Posting runs the first refresh on a later UI-thread pass, after onCreate has finished
        // setting up the listeners in this method.
        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                sp_home_refresh.autoRefresh(true);
            }
        });

        //上滑加载更多
        rv_list_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Direction 1 asks about scrolling down; false means the list is at its bottom.
                // onScrolled fires repeatedly there, so isLoadingMore and hasMore against totalCount
                // stop extra page requests.
                if (!ViewCompat.canScrollVertically(rv_list_content, 1)) {
                    if (!isLoadingMore && mPageEntity.hasMore(totalCount)) {
                        isLoadingMore = true;
                        rv_list_content.setLoadMoreState(true);
                        //下一页
                        mPageEntity.nextPage();
                        // Clearing isRefresh makes the response append to the list instead of
                        // replacing it.
                        isRefresh = false;
                        requestHistoryList(isRefresh);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void adapterCallBack() {
        withDrawAdapter.setOnItemViewClickListener(new WithDrawAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClickListener(View view, int position) {
                Intent intent = new Intent(WithDrawHistoryActivity.this,WithDrawHistoryDetailActivity.class);
                // The id list is passed as the "idlist" extra, which WithDrawHistoryDetailActivity
                // reads back with getStringExtra. It must therefore be a String.
                intent.putExtra("idlist",withDrawAdapter.getMapData().get(position).getQywkUserCommRecordIdList());
                startActivity(intent);
            }
        });

    }


    GeneralView historyView = new GeneralView(){
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // Clearing the flag and hiding the load-more footer lets the scroll listener fire
            // again.
            isLoadingMore = false;
            rv_list_content.setLoadMoreState(false);
            // A failed later page is asked for again on the next scroll.
            if (!isRefresh) {
                mPageEntity.previousPage();
            }
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(WithDrawHistoryActivity.this, LoginActivity.class);

        }

        @Override
        public void onWithDrawListSuccess(WithDrawEntity data) {
            super.onWithDrawListSuccess(data);
            isLoadingMore = false;
            // An empty list from a refresh hides the list and shows ll_no_data; an empty later
            // page is appended as usual.
            if (isRefresh && data.getList().size() == 0) {
                sp_home_refresh.setVisibility(View.VISIBLE);
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                stopRefresh();
            }else{
                sp_home_refresh.setVisibility(View.VISIBLE);
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                // countPage must be a decimal integer string, or parseInt throws. totalCount feeds
                // mPageEntity.hasMore in the scroll listener, and it is left unchanged when a
                // refresh comes back empty.
                totalCount = Integer.parseInt(data.getCountPage());
                if (isRefresh) {
                    // A refresh replaces the adapter data, while a later page is appended and its
                    // load-more footer is hidden.
                    withDrawAdapter.setData(data.getList());
                } else if (!isRefresh) {
                    withDrawAdapter.addAll(data.getList());
                    rv_list_content.setLoadMoreState(false);
                }
            }
        }
    };
    /**
     * The parameter shadows the field isRefresh, and both callers pass the field's current value.
     */
    private void requestHistoryList(boolean isRefresh) {
        if (isRefresh) {
            // The reset happens before getCurrPage is read, so a refresh asks for the reset page
            // instead of wherever load-more left the paging state.
            mPageEntity.resetNextPage();
        }

        Map<String,String> mDataMap = new HashMap<>();
        mDataMap.put("userId",AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId",AppPreferenceImplUtil.getUserId());
        mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
        mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
        String requestText = JSON.toJSONString(mDataMap);
        historyPresent.withDrawList(requestText);
    }

    /**
     * The reset is posted to the UI thread, and it only clears the spinner if the view exists and
     * is still refreshing, so repeated calls do no harm.
     */
    private void stopRefresh() {

        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                if (sp_home_refresh != null && sp_home_refresh.isRefreshing()) {
                    sp_home_refresh.setRefreshing(false);
                }
            }
        });
    }




}
