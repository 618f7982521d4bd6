/*
 * Shows the curriculum list for one column as a pull-to-refresh list that loads further pages when
 * scrolled to the bottom. Nothing is bound when the view is created. The fragment registers on
 * EventBus and waits for a ColumnDetailsEntity under the COLUMN_YYDIRECTORY tag, which stores
 * mData and then sets up views, presenter and listeners and schedules an automatic refresh. Every
 * refresh or load-more goes through requestList to the presenter, and the callbacks in
 * getCurriculumListView hand the results to the adapter. The isRefresh and isLoadingMore fields
 * are shared between the triggers and the callbacks, so each response is handled according to the
 * trigger that started it.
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
import com.lorvora.qywkclient.ui.adapter.CurriculumAdapter;
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListHomepageListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.SpaceItemDecoration;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class YYColumnDirectoryFragment extends BaseFragment {
    private View view;
    private PullToRefreshView sp_home_refresh;
    private LoadMoreRecyclerView rv_list_content;
    private LinearLayout ll_no_data;
    /**
     * Event tag that onDirectory listens on. A sender must post a ColumnDetailsEntity with this
     * tag before anything can load.
     */
    public static final String COLUMN_YYDIRECTORY = "column_yydirectory";
    /**
     * Set by whichever trigger last called requestList: true for pull-to-refresh, false for
     * load-more. The callbacks read it to choose between setData and addAll, and onError reads it
     * to decide whether to step the page back.
     */
    private boolean isRefresh;
    private CollegePresent getCurriculumListPresent;
    private PageSizeEntity mPageEntity;
    private CurriculumAdapter curriculumAdapter;
    private ColumnDetailsEntity mData;
    /**
     * Taken from the response's countPage and given to mPageEntity.hasMore when the bottom is
     * reached. It stays 0 until a response reaches the list branch of onGetCurriculumListSuccess.
     */
    private int totalCount;
    /**
     * True from the start of a load-more request until its success or error callback. This stops
     * further scroll events at the bottom from sending duplicate page requests.
     */
    private boolean isLoadingMore;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yycolumn_directory, container, false);
        // Views are only bound later, in onDirectory, so the layout stays unpopulated until that
        // event arrives. onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * mData must already be set, because the posted refresh leads to requestList reading mData's
     * room and column ids.
     */
    private void initViews() {
        UIIocView.findView(this, view, "sp_home_refresh", "rv_list_content", "ll_no_data");

        getCurriculumListPresent = new CollegePresent(getActivity(), getCurriculumListView);

        mPageEntity = new PageSizeEntity();

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        rv_list_content.setLayoutManager(manager);
        rv_list_content.addItemDecoration(new SpaceItemDecoration(3));
        curriculumAdapter = new CurriculumAdapter(getActivity());
        rv_list_content.setAdapter(curriculumAdapter);
        sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = sp_home_refresh.isRefreshing();
                requestList(isRefresh);
            }
        });
        // Posted, so autoRefresh runs from the view's message queue after setup rather than in the
        // middle of it.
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
                // canScrollVertically with direction 1 returning false means the list cannot move
                // further down, so the last item is in view.
                if (!ViewCompat.canScrollVertically(rv_list_content, 1)) {
                    if (!isLoadingMore && mPageEntity.hasMore(totalCount)) {
                        isLoadingMore = true;
                        rv_list_content.setLoadMoreState(true);
                        // The page is advanced before the request so that requestList sends the
                        // next page number. onError steps it back if the request fails.
                        mPageEntity.nextPage();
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
        adapterClick();
    }

    /**
     * A refresh moves paging back to the first page before the request is built.
     */
    private void requestList(boolean isRefresh) {
        if (isRefresh) {
            mPageEntity.resetNextPage();
        }
        if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network)) {
            // Status is always sent as "1", and pageSize and pageNum are taken from mPageEntity as
            // decimal strings. The whole map is serialized to a JSON string for the presenter.
            Map<String, String> mDataMap = new HashMap<>();
            mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
            mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
            mDataMap.put("qywkUserCollegeRoomId", mData.getQywkUserCollegeRoomId());
            mDataMap.put("qywkColumnId", mData.getId());
            mDataMap.put("status", "1");
            mDataMap.put("pageSize", mPageEntity.getPageSize() + "");
            mDataMap.put("pageNum", mPageEntity.getCurrPage() + "");
            String requestText = JSON.toJSONString(mDataMap);
            getCurriculumListPresent.getCurriculumList(requestText);
        } else {
            // No request goes out, so the refresh or load-more ends as a failed one does.
            getCurriculumListView.onError(null);
        }
    }

    /**
     * Called from both the refresh and the load-more outcomes. The null and isRefreshing checks
     * run on the view's queue, so calling it again when no refresh is showing does nothing.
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


    /**
     * Receives every result of getCurriculumList. It is created with the fragment, so it already
     * exists when initViews hands it to the presenter.
     */
    GeneralView getCurriculumListView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            isLoadingMore = false;
            // Clears the load-more indicator on any failure, including a refresh failure and the
            // no-network path in requestList.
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
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            // The stored login is cleared before the login screen is opened.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onGetCurriculumListSuccess(CurriculumEntity data) {
            super.onGetCurriculumListSuccess(data);
            isLoadingMore = false;
            // An empty page from a refresh hides the list and shows ll_no_data; an empty later
            // page is appended as usual.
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
                // countPage must be a decimal integer string. Integer.parseInt throws
                // NumberFormatException for anything else, including null.
                totalCount = Integer.parseInt(data.getCountPage());
                // A refresh passes the page to setData. A load-more passes it to addAll and also
                // clears the load-more indicator that the scroll listener turned on.
                if (isRefresh) {
                    curriculumAdapter.setData(data.getList());
                } else if (!isRefresh) {
                    curriculumAdapter.addAll(data.getList());
                    rv_list_content.setLoadMoreState(false);
                }
            }
        }

    };

    /**
     * Turns a tapped entry into a CurriculumListHomepageListEntity that carries only the id,
     * column id, title and room id. It then opens the detail activity with that entity under the
     * "curriculum" extra.
     */
    private void adapterClick() {
        curriculumAdapter.setOnAllClickListener(new CurriculumAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View view, int position, CurriculumListEntity curriculumEntity) {
                Intent intent = new Intent(getActivity(), YYCurriculumDetailActivity.class);
                CurriculumListHomepageListEntity curriculum = new CurriculumListHomepageListEntity();
                curriculum.setId(curriculumEntity.getId());
                curriculum.setQywkColumnId(curriculumEntity.getQywkColumnId());
                curriculum.setTitle(curriculumEntity.getTitle());
                curriculum.setQywkUserCollegeRoomId(curriculumEntity.getQywkUserCollegeRoomId());
                intent.putExtra("curriculum", curriculum);
                startActivity(intent);
            }
        });
    }

    /**
     * Each event stores the column and runs initViews, which schedules the first refresh.
     */
    @Subscriber(tag = COLUMN_YYDIRECTORY)
    public void onDirectory(ColumnDetailsEntity data) {
        mData = data;
        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
