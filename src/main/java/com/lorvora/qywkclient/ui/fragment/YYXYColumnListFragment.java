/*
 * Shows one channel's columns as a single-column list with pull-to-refresh and scroll-to-bottom
 * paging, and opens a column's detail screen on tap. initView wires the views, posts an automatic
 * refresh and installs the scroll listener. Refresh and load-more both go through requestList,
 * which builds a JSON body from stored login values, the channelId argument and the page counter
 * in mPageEntity, and hands it to CollegePresent. Results come back through columnView, whose
 * callbacks read the shared isRefresh and isLoadingMore flags to replace or append rows and to
 * roll the page back on failure. Create the fragment with newInstance, since requestList reads the
 * channelId argument.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.loadmore.LoadMoreRecyclerView;
import com.dev.app.ptr.PullToRefreshView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.util.AppUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.YYColumnDetailActivity;
import com.lorvora.qywkclient.ui.adapter.YYXYColumnAdapter;
import com.lorvora.qywkclient.ui.entity.ColumnListHomepageEntity;
import com.lorvora.qywkclient.ui.entity.ColumnListHomepageListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.SpaceItemDecoration;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * 专栏列表
 */
public class YYXYColumnListFragment extends BaseFragment {
    /**
     * Root view kept after the first onCreateView, so the list, adapter and paging state survive
     * when the fragment's view is requested again.
     */
    private View view;
    private PullToRefreshView sp_home_refresh;
    private LoadMoreRecyclerView rv_list_content;
    private YYXYColumnAdapter columnAdapter;//专栏
    /**
     * Kind of the latest request; the columnView callbacks read this field, not requestList's
     * parameter, to choose between replacing and appending rows and whether to roll the page back.
     */
    private boolean isRefresh = false;
    /**
     * Blocks a second page request while one is in flight; onError and onColumnListHomepageSuccess
     * both clear it.
     */
    private boolean isLoadingMore;
    private LinearLayout ll_no_data;
    private PageSizeEntity mPageEntity;
    /**
     * Parsed from the response's countPage and passed to hasMore; it stays 0 until a response
     * reaches the non-empty branch of onColumnListHomepageSuccess.
     */
    private int totalCount;
    private CollegePresent columnPresent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached from its old container
        // before being returned; adding it again while still attached would throw.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_yyxycolumn_list, container, false);
        initView();
        return view;
    }


    /**
     * The id becomes the channelId argument; the value "-1" makes requestList send no category
     * filter.
     */
    public static YYXYColumnListFragment newInstance(String id) {
        YYXYColumnListFragment yyxyColumnListFragment = new YYXYColumnListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", id);
        yyxyColumnListFragment.setArguments(bundle);
        return yyxyColumnListFragment;
    }


    private void initView() {
        UIIocView.findView(this, view, "sp_home_refresh", "rv_list_content", "ll_no_data");
        columnPresent = new CollegePresent(getActivity(), columnView);
        mPageEntity = new PageSizeEntity();
        // One span, vertical, so the grid lays the rows out as a plain list.
        GridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        rv_list_content.setLayoutManager(manager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(3);
        rv_list_content.addItemDecoration(spaceItemDecoration);
        columnAdapter = new YYXYColumnAdapter(getActivity());
        rv_list_content.setAdapter(columnAdapter);

        sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the widget reports it is refreshing, requestList resets the page counter
                // before sending.
                isRefresh = sp_home_refresh.isRefreshing();
                requestList(isRefresh);
            }
        });
        // Posted to the view's queue so autoRefresh runs after initView returns instead of while
        // onCreateView is still building the view.
        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                sp_home_refresh.autoRefresh(true);
            }
        });


        rv_list_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This fires only when the list cannot scroll further down, hasMore(totalCount)
                // allows another page and no page is loading. isRefresh is cleared so the response
                // is appended.
                if (!ViewCompat.canScrollVertically(rv_list_content, 1) && mPageEntity.hasMore(totalCount) && !isLoadingMore) {
                    isLoadingMore = true;
                    rv_list_content.setLoadMoreState(true);
                    // The page is advanced before the request goes out; if it fails, onError moves
                    // it back with previousPage.
                    mPageEntity.nextPage();
                    isRefresh = false;
                    requestList(isRefresh);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapterClick();
    }


    private void adapterClick() {
        columnAdapter.setOnAllClickListener(new YYXYColumnAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View view, int position, ColumnListHomepageListEntity columnEntity) {
                // Opens the detail screen for the tapped row, passing that row's id as the
                // columnId extra.
                Intent intent = new Intent(getActivity(), YYColumnDetailActivity.class);
                intent.putExtra("columnId", columnEntity.getId());
                startActivity(intent);
            }
        });
    }

    private void stopRefresh() {
        //防止调用了 setRefreshing(false)却不起效果
        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                //如果正在刷新，取消下拉刷新
                if (null != sp_home_refresh && sp_home_refresh.isRefreshing()) {
                    sp_home_refresh.setRefreshing(false);
                }
            }
        });
    }


    private void requestList(boolean isRefresh) {
        // A refresh starts again from the first page; a load-more uses the counter the scroll
        // listener already advanced.
        if (isRefresh) {
            mPageEntity.resetNextPage();
        }
        if (!AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network)) {
            // No request goes out, so the refresh or load-more ends as a failed one does.
            columnView.onError(null);
            return;
        }

        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        // A channelId of "-1" leaves qywkCollegeSecondCategoryId out of the body; any other value,
        // such as "12", is sent as that key.
        if (!"-1".equals(getArguments().getString("channelId"))) {
            mDataMap.put("qywkCollegeSecondCategoryId", getArguments().getString("channelId"));
        }
        mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
        mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
        String requestText = JSON.toJSONString(mDataMap);
        // The response is delivered to columnView, which initView gave to this presenter.
        columnPresent.getColumnListHomepage(requestText);
    }


    /**
     * A field initializer, so it already exists when initView passes it to CollegePresent.
     */
    GeneralView columnView = new GeneralView() {

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            isLoadingMore = false;
            // The load-more indicator is hidden whether the failed request was a refresh or a
            // later page.
            rv_list_content.setLoadMoreState(false);
            // A failed later page is asked for again on the next scroll.
            if (!isRefresh) {
                mPageEntity.previousPage();
            }
            stopRefresh();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            // Stored login data is cleared and LoginActivity is opened; the list itself is not
            // reloaded here.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }

        @Override
        public void onColumnListHomepageSuccess(ColumnListHomepageEntity data) {
            super.onColumnListHomepageSuccess(data);
            isLoadingMore = false;
            // An empty list from a refresh hides the list and shows ll_no_data instead; an empty
            // later page is appended as usual.
            if (isRefresh && data.getList().size() == 0) {
                sp_home_refresh.setVisibility(View.VISIBLE);
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                stopRefresh();
            } else {
                sp_home_refresh.setVisibility(View.VISIBLE);
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                // Integer.parseInt throws NumberFormatException if countPage is not a number,
                // after the visibility changes above have already run.
                totalCount = Integer.parseInt(data.getCountPage());
                if (isRefresh) {
                    //刷新页面显示
                    columnAdapter.setData(data.getList());
                } else if (!isRefresh) {
                    // Appending also ends the load-more indicator; a refresh instead replaces
                    // every row through setData.
                    columnAdapter.addAll(data.getList());
                    rv_list_content.setLoadMoreState(false);
                }
            }
        }
    };
}
