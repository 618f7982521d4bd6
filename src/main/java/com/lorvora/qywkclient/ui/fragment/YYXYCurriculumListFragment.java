/*
 * Shows one channel's courses as a paged, pull-to-refresh list, requested through CollegePresent
 * and answered through the curriculumView callbacks. A pull, or the automatic first refresh,
 * resets the page counter and replaces the adapter data. Reaching the bottom advances the counter
 * and appends the next page. The fields isRefresh and isLoadingMore hold the mode of the latest
 * request and whether a load-more is in flight; the callbacks read them to choose between
 * replacing and appending, and to decide whether to roll the page back. The fragment must be built
 * with newInstance, because requestList reads the channelId argument on every request.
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
import com.apkfuns.logutils.LogUtils;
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
 * Course list for one channel. The view is inflated once, and the list is set up the first time
 * the page becomes visible.
 */
public class YYXYCurriculumListFragment extends BaseFragment {

    /**
     * Bound in initView by UIIocView.findView through the strings "sp_home_refresh",
     * "rv_list_content" and "ll_no_data", so renaming any of these three fields also means
     * changing those strings.
     */
    private LoadMoreRecyclerView rv_list_content;
    private LinearLayout ll_no_data;
    private PullToRefreshView sp_home_refresh;
    private View view;
    private CollegePresent curriculumPresent;
    private PageSizeEntity mPageEntity;
    private YYXYCurriculumAdapter curriculumAdapter;
    /**
     * Value of getCountPage from the latest successful response that was not an empty refresh;
     * PageSizeEntity.hasMore takes it to decide whether a bottom scroll asks for another page.
     */
    private int totalCount;
    /**
     * Mode of the latest request: true for a pull or automatic refresh, false for a load-more. The
     * callbacks read this field, not requestList's parameter, to choose between setData and
     * addAll.
     */
    private boolean isRefresh;
    /**
     * Set when the bottom-scroll trigger fires and cleared by either callback, so the repeated
     * onScrolled events at the bottom do not send the same next page twice.
     */
    private boolean isLoadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("EnterClass---" + getClass().getName());
        // A cached view may still be attached to the container from an earlier onCreateView, and
        // Android lets a view have only one parent, so it is detached before being returned again.
        if (view != null) {
            ViewGroup mViewGroup = (ViewGroup) view.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_yyxycurriculum_list, container, false);
        }
        // Covers the case where the page is already visible when its view is created;
        // setUserVisibleHint covers the case where the view exists first. curriculumAdapter stays
        // null until initView runs, so it doubles as the done flag for both paths.
        if (getUserVisibleHint() && curriculumAdapter == null) {
            initView();
        }
        return view;
    }

    /**
     * Loading starts the first time the page is visible and its view exists. initView runs once,
     * giving the page its state, its adapter and an auto-refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view != null && curriculumAdapter == null) {
            initView();
        }
    }

    /**
     * The channel id goes into the arguments and is read back on each request; the value "-1"
     * sends no category filter.
     */
    public static YYXYCurriculumListFragment newInstance(String channelId) {
        YYXYCurriculumListFragment yyxyCurriculumListFragment = new YYXYCurriculumListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        yyxyCurriculumListFragment.setArguments(bundle);
        return yyxyCurriculumListFragment;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        UIIocView.findView(this, view, "sp_home_refresh", "rv_list_content", "ll_no_data");
        // The presenter reports back through curriculumView, which is a field initializer and is
        // therefore already set by the time this line runs.
        curriculumPresent = new CollegePresent(getActivity(), curriculumView);
        // Created once and kept for the fragment's lifetime; a refresh resets it with
        // resetNextPage instead of replacing it.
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
                // The mode is taken from the view's own refreshing state and stored in the field,
                // because the response callbacks read the field later.
                isRefresh = sp_home_refresh.isRefreshing();
                requestList(isRefresh);
            }
        });
        // Deferred with post so that the automatic refresh starts from the view's message queue
        // rather than in the middle of initView.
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
                    if (!isLoadingMore && mPageEntity.hasMore(totalCount)) {
                        isLoadingMore = true;
                        rv_list_content.setLoadMoreState(true);
                        mPageEntity.nextPage();
                        // Must be cleared before requestList runs, so that the response appends to
                        // the list instead of replacing it.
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
                // The whole list entity is passed as an extra, so its type has to be one that
                // putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("curriculum", curriculumListHomepageListEntity);
                startActivity(intent);
            }
        });
    }

    /**
     * Receives the presenter's results for this fragment. onError and the success callback touch
     * views that are bound in initView, so they rely on initView having run.
     */
    GeneralView curriculumView = new GeneralView() {
        @Override
        public void onError(String msg) {
            super.onError(msg);
            // Every failure ends an in-flight load-more and turns off its footer, whatever the
            // request's mode was.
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
            // Clears the stored login data and then opens LoginActivity. The fragment itself does
            // not retry the request.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
        }

        @Override
        public void onCurriculumListHomepageSuccess(CurriculumListHomepageEntity curriculumListHomepageEntity) {
            super.onCurriculumListHomepageSuccess(curriculumListHomepageEntity);
            isLoadingMore = false;
            // An empty result from a refresh swaps the list for the no-data view; an empty later
            // page is appended as usual.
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
                // getCountPage is a string; Integer.parseInt throws NumberFormatException if it is
                // null or not a whole number, so every response that reaches this branch needs it.
                totalCount = Integer.parseInt(curriculumListHomepageEntity.getCountPage());
                if (isRefresh) {
                    // A refresh replaces the adapter contents. A load-more appends its page, then
                    // ends the footer state that was set in the scroll listener.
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
        // Posted so that it runs on the UI thread. The isRefreshing check makes extra calls do
        // nothing once the indicator is already off.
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
        // The request body is a flat map of strings serialized to JSON with fastjson, so the page
        // numbers are sent as strings too.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("qywkColumnId", "0");
        // Example: channelId "12" adds qywkCollegeSecondCategoryId "12", while channelId "-1" adds
        // no such key. getArguments returns null unless the fragment came from newInstance.
        if (!"-1".equals(getArguments().getString("channelId"))) {
            mDataMap.put("qywkCollegeSecondCategoryId", getArguments().getString("channelId"));
        }
        mDataMap.put("status", "1");
        mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
        // The page number is read after resetNextPage or nextPage has run, so a refresh and a
        // load-more differ in the request only by this value.
        mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
        String requestText = JSON.toJSONString(mDataMap);
        curriculumPresent.getCurriculumListHomepage(requestText);
    }
}
