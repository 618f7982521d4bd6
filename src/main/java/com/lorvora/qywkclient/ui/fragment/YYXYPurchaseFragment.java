/*
 * Shows the user's purchase history as a paged list with pull-to-refresh and load-more on scroll.
 * A refresh, or the first load posted in initViews, calls requestList(true), which resets the page
 * cursor. Reaching the bottom of the list advances the cursor and calls requestList(false).
 * historyView receives every result. On a refresh it replaces the adapter data, and on a later
 * page it appends to it. On an error it steps the cursor back for a later page. isRefresh,
 * isLoadingMore, totalCount and mPageEntity are shared between the scroll listener, requestList
 * and the callback. Tapping an item opens a curriculum or a column detail screen, depending on the
 * item's kind.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lorvora.qywkclient.ui.activity.YYCurriculumDetailActivity;
import com.lorvora.qywkclient.ui.adapter.CollegeBuyHistoryAdapter;
import com.lorvora.qywkclient.ui.entity.CollegeBuyHistoryEntity;
import com.lorvora.qywkclient.ui.entity.CollegeBuyHistoryListEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListHomepageListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.SpaceItemDecoration;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

public class YYXYPurchaseFragment extends BaseFragment {

    private View view;
    private PullToRefreshView sp_home_refresh;
    private LoadMoreRecyclerView rv_list_content;
    private CollegePresent historyPresent;
    private CollegeBuyHistoryAdapter historyAdapter;
    private LinearLayout ll_no_data;
    /**
     * Page cursor. nextPage is called before a load-more, previousPage undoes it on failure, and
     * resetNextPage starts over on a refresh.
     */
    private PageSizeEntity mPageEntity;
    /**
     * Tells historyView whether the response it receives should replace the list (true) or be
     * appended to it (false).
     */
    private boolean isRefresh;
    /**
     * Holds the response's countPage value, which hasMore uses to decide whether another page may
     * be requested.
     */
    private int totalCount;
    /** True while a load-more request is waiting for its response. */
    private boolean isLoadingMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yyxypurchase, container, false);
        initViews();
        return view;
    }

    private void initViews() {
        // The strings passed here are the names of the three view fields declared above.
        UIIocView.findView(this, view, "sp_home_refresh", "rv_list_content", "ll_no_data");

        historyPresent = new CollegePresent(getActivity(), historyView);

        mPageEntity = new PageSizeEntity();
        // A grid with a span count of 1, laid out vertically and not reversed, so items stack in a
        // single column.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL,
                false);
        rv_list_content.setLayoutManager(manager);
        rv_list_content.addItemDecoration(new SpaceItemDecoration(3));
        historyAdapter = new CollegeBuyHistoryAdapter(getActivity());
        rv_list_content.setAdapter(historyAdapter);

        sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Read from the refresh view's own state at the time of the callback, so a pull
                // marks the next response as a replacement.
                isRefresh = sp_home_refresh.isRefreshing();
                requestList(isRefresh);
            }
        });
        // Posted so that the automatic refresh runs on the UI thread after the current layout
        // pass, not while the views are still being set up.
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
                // canScrollVertically(…, 1) is false once the list cannot move further down.
                // onScrolled fires many times per gesture, so isLoadingMore keeps one bottom hit
                // from sending several page requests.
                if (!ViewCompat.canScrollVertically(rv_list_content, 1) && mPageEntity.hasMore(totalCount) && !isLoadingMore) {
                    //加载更多
                    isLoadingMore = true;
                    rv_list_content.setLoadMoreState(true);
                    // The cursor moves before the request so requestList sends the next page
                    // number. For example, page 2 becomes page 3, and an error moves it back to 2.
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

    GeneralView historyView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // The refresh indicator and the load-more footer are stopped. The list contents stay
            // as they were.
            isLoadingMore = false;
            // Clearing both flags lets the next scroll to the bottom try again.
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
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }

        @Override
        public void onCollegeBuyHistorySuccess(CollegeBuyHistoryEntity data) {
            super.onCollegeBuyHistorySuccess(data);
            isLoadingMore = false;
            // An empty response to a refresh hides the list and shows the no-data layout; an
            // empty later page is appended as usual.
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
                // countPage is a string. parseInt throws NumberFormatException if it is not a
                // plain integer.
                totalCount = Integer.parseInt(data.getCountPage());
                if (isRefresh) {
                    historyAdapter.setData(data.getList());
                } else if (!isRefresh) {
                    historyAdapter.addAll(data.getList());
                    rv_list_content.setLoadMoreState(false);
                }
            }

        }
    };

    /**
     * Posted to the view's queue so it runs on the UI thread after pending work. The checks skip
     * the call when the view is gone or is not refreshing.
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

    private void adapterClick() {
        historyAdapter.setOnAllClickListener(new CollegeBuyHistoryAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View view, int position, CollegeBuyHistoryListEntity columnEntity) {
                // A kind of "0" opens the curriculum detail with a
                // CurriculumListHomepageListEntity built from the purchase record. Any other value
                // opens the column detail with only the column id.
                if ("0".equals(columnEntity.getKind())) {
                    //课程
                    CurriculumListHomepageListEntity curriculumEntity = new CurriculumListHomepageListEntity();
                    curriculumEntity.setId(columnEntity.getQywkCurriculumId());
                    curriculumEntity.setQywkUserCollegeRoomId(columnEntity.getQywkRoomUserId());
                    curriculumEntity.setQywkUserId(columnEntity.getQywkUserId());
                    curriculumEntity.setQywkColumnId("0");
                    curriculumEntity.setTitle(columnEntity.getCurriculumTitle());
                    Intent intent = new Intent(getActivity(), YYCurriculumDetailActivity.class);
                    intent.putExtra("curriculum", curriculumEntity);
                    startActivity(intent);
                } else {
                    //专栏
                    Intent intent = new Intent(getActivity(), YYColumnDetailActivity.class);
                    intent.putExtra("columnId", columnEntity.getQywkColumnId());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * The parameter shadows the field of the same name. A refresh resets the cursor before
     * getCurrPage is read, so the first page is requested.
     */
    private void requestList(boolean isRefresh) {
        if (isRefresh) {
            mPageEntity.resetNextPage();
        }
        // When this check fails, no request is sent and the error branch below ends the pending
        // refresh or load-more.
        if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network)) {

            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
            // Numbers are sent as strings, because the map holds only String values.
            mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
            mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
            String requestText = JSON.toJSONString(mDataMap);
            historyPresent.getCollegeBuyHistory(requestText);

        } else {
            // No request goes out, so the refresh or load-more ends as a failed one does.
            historyView.onError(null);
        }

    }

}
