/*
 * Shows courses whose title matches a search string as a paged, pull-to-refresh list, requested
 * through CollegePresent and answered through the curriculumView callbacks. Setup runs once, when
 * the view is first inflated, and ends by posting an automatic refresh, so the search starts as
 * soon as the view exists. A refresh resets the page counter and replaces the list; reaching the
 * bottom advances the counter and appends. The scroll listener, requestList and the callbacks
 * share isRefresh and isLoadingMore to choose between replacing and appending and to block
 * overlapping load-mores.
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
import com.lorvora.qywkclient.ui.activity.YYCurriculumDetailActivity;
import com.lorvora.qywkclient.ui.adapter.YYXYCurriculumAdapter;
import com.lorvora.qywkclient.ui.entity.CurriculumListHomepageEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListHomepageListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.SpaceItemDecoration;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * Must be created through newInstance, because requestList reads the searchMsg argument on every
 * request.
 */
public class YYXYCurriculumSearchListFragment extends BaseFragment {

    /**
     * These three view fields are bound in initView by UIIocView.findView through strings that
     * match their names, so a rename must change those strings too.
     */
    private LoadMoreRecyclerView rv_list_content;
    private LinearLayout ll_no_data;
    private PullToRefreshView sp_home_refresh;
    private View view;
    private CollegePresent curriculumPresent;
    private PageSizeEntity mPageEntity;
    private YYXYCurriculumAdapter curriculumAdapter;
    /**
     * Taken from getCountPage of the latest successful response that was not an empty refresh;
     * hasMore uses it to allow the next page.
     */
    private int totalCount;
    /**
     * True while the latest request was a refresh and false for a load-more; the callbacks read it
     * to replace or append.
     */
    private boolean isRefresh;
    /**
     * Guards against sending the same next page again while the bottom of the list keeps firing
     * onScrolled.
     */
    private boolean isLoadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view can still belong to the previous container, and a view may have only one
        // parent, so it is removed before it is returned.
        if (view != null) {
            ViewGroup mViewGroup = (ViewGroup) view.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_yyxycurriculum_search_list, container, false);
            // Unlike the channel list, setup here does not wait for visibility. It runs right
            // after the first inflation and never again, because later calls reuse the cached
            // view.
            initView();
        }
        return view;
    }

    public static YYXYCurriculumSearchListFragment newInstance(String searchMsg) {
        YYXYCurriculumSearchListFragment yyxyCurriculumSearchListFragment = new YYXYCurriculumSearchListFragment();
        Bundle bundle = new Bundle();
        // The search text is kept in the arguments and sent unchanged as the title field.
        bundle.putString("searchMsg", searchMsg);
        yyxyCurriculumSearchListFragment.setArguments(bundle);
        return yyxyCurriculumSearchListFragment;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        UIIocView.findView(this, view, "sp_home_refresh", "rv_list_content", "ll_no_data");
        // curriculumView is a field initializer, so it is already set when the presenter receives
        // it here.
        curriculumPresent = new CollegePresent(getActivity(), curriculumView);
        mPageEntity = new PageSizeEntity();
        // 竖向列表
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        rv_list_content.setLayoutManager(manager);
        rv_list_content.addItemDecoration(new SpaceItemDecoration(3));
        curriculumAdapter = new YYXYCurriculumAdapter(getActivity());
        rv_list_content.setAdapter(curriculumAdapter);
        sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stored in the field because the callbacks that arrive later decide replace or
                // append from it.
                isRefresh = sp_home_refresh.isRefreshing();
                requestList(isRefresh);
            }
        });
        // The automatic refresh is queued with post instead of started inside initView, and it
        // sends the first search request.
        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                sp_home_refresh.autoRefresh(true);
            }
        });
        // Adapter监听item的各点击事件
        adapterClick();
        rv_list_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑到底部且还有更多数据时加载下一页
                if (!ViewCompat.canScrollVertically(rv_list_content, 1)) {
                    // Only the first bottom event starts a load-more; later ones wait until a
                    // callback clears isLoadingMore. The page counter moves forward before the
                    // request is built.
                    if (!isLoadingMore && mPageEntity.hasMore(totalCount)) {
                        isLoadingMore = true;
                        rv_list_content.setLoadMoreState(true);
                        mPageEntity.nextPage();
                        // Cleared first so that the response is appended and the page counter is
                        // not reset.
                        isRefresh = false;
                        requestList(isRefresh);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void adapterClick() {
        curriculumAdapter.setOnAllClickListener(new YYXYCurriculumAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View v, int position, CurriculumListHomepageListEntity curriculumListHomepageListEntity) {
                // 打开课程详情界面
                Intent intent = new Intent(getActivity(), YYCurriculumDetailActivity.class);
                // Passes the whole entity as an extra; its type has to be one that putExtra
                // accepts.
                intent.putExtra("curriculum", curriculumListHomepageListEntity);
                startActivity(intent);
            }
        });
    }

    /**
     * Result callbacks for the presenter. onError and the success callback work on views bound in
     * initView.
     */
    GeneralView curriculumView = new GeneralView() {
        @Override
        public void onError(String msg) {
            super.onError(msg);
            // Both failure modes turn off the load-more flag and footer.
            isLoadingMore = false;
            rv_list_content.setLoadMoreState(false);
            // A failed later page is asked for again on the next scroll.
            if (!isRefresh) {
                mPageEntity.previousPage();
            }
            stopRefresh();
        }

        @Override
        public void onLoginFail(String msg) {
            super.onLoginFail(msg);
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            // Stored login data is cleared before LoginActivity opens; no retry is made here.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }

        @Override
        public void onCurriculumListHomepageSuccess(CurriculumListHomepageEntity curriculumListHomepageEntity) {
            super.onCurriculumListHomepageSuccess(curriculumListHomepageEntity);
            isLoadingMore = false;
            // An empty result from a refresh hides the list and shows the no-data view; an empty
            // later page is appended as usual.
            if(isRefresh && curriculumListHomepageEntity.getList().size() == 0) {
                sp_home_refresh.setVisibility(View.VISIBLE);
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                stopRefresh();
            } else {
                sp_home_refresh.setVisibility(View.VISIBLE);
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                stopRefresh();
                // Integer.parseInt throws NumberFormatException when getCountPage is null or not
                // numeric.
                totalCount = Integer.parseInt(curriculumListHomepageEntity.getCountPage());
                if (isRefresh) {
                    // A refresh replaces the list with the first page, and a load-more appends its
                    // page and then ends the footer.
                    curriculumAdapter.setData(curriculumListHomepageEntity.getList());
                } else if (!isRefresh) {
                    curriculumAdapter.addAll(curriculumListHomepageEntity.getList());
                    rv_list_content.setLoadMoreState(false);
                }
            }
        }
    };

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Posted to the UI thread; does nothing if the indicator has already stopped.
        sp_home_refresh.post(new Runnable() {
            @Override
            public void run() {
                if (sp_home_refresh != null && sp_home_refresh.isRefreshing()) {
                    sp_home_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 请求数据逻辑
     *
     * @param isRefresh true表示刷新
     */
    private void requestList(boolean isRefresh) {
        if (isRefresh) {
            //刷新表示重新请求，页码重置
            mPageEntity.resetNextPage();
        }
        if (!AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network)) {
            // No request goes out, so the refresh or load-more ends as a failed one does.
            curriculumView.onError(null);
            return;
        }
        // Same fields as the channel list, except that the search text goes in title and no
        // category id is sent; fastjson turns the map into the request string.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkColumnId", "0");
        mDataMap.put("title", getArguments().getString("searchMsg"));
        mDataMap.put("status", "1");
        mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
        // A refresh sends the page after resetNextPage, and a load-more sends the page after
        // nextPage.
        mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
        String requestText = JSON.toJSONString(mDataMap);
        curriculumPresent.getCurriculumListHomepage(requestText);
    }
}
