/*
 * Shows a paged course list for one column. Nothing is requested until a ColumnDetailsEntity
 * arrives on the EventBus under COLUMN_DIRECTORY. That event stores the column, resets paging and
 * asks for the first page through CollegePresent, whose answer comes back to
 * getCurriculumListView. A first page replaces the adapter data and switches between the list and
 * the empty view. Later pages are requested when the list cannot scroll further down and hasMore
 * says more remain, and they are appended. The scroll listener, the event handler and the
 * callbacks share isLoad and isRequesting. These tell a first load from an append and stop the
 * listener from starting a second page request while one is pending.
 */
package com.lorvora.qywkclient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.loadmore.LoadMoreRecyclerView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.CurriculumDetailActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.adapter.CurriculumAdapter;
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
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

/**
 * 专栏目录: the courses of one of the user's own columns (tab of ColumnDetailActivity). Each
 * ColumnDetailsEntity posted under COLUMN_DIRECTORY (re)loads the list from its first page
 * (College.getCurriculumList); a row opens CurriculumDetailActivity.
 */
public class ColumnDirectoryFragment extends BaseFragment {
    /**
     * This is the EventBus tag, and a poster must use this exact string with a ColumnDetailsEntity
     * argument for onDirectory to run.
     */
    public static final String COLUMN_DIRECTORY = "column_directory";

    private View view;
    private LoadMoreRecyclerView rv_list_content;
    private LinearLayout ll_no_data;
    private CurriculumAdapter curriculumAdapter;
    private CollegePresent getCurriculumListPresent;
    /**
     * Holds the page number and size sent with each request; nextPage, previousPage and
     * resetNextPage move it.
     */
    private PageSizeEntity mPageEntity = new PageSizeEntity();
    /**
     * This stays null until the first event, which keeps the scroll listener from requesting
     * before a column is known.
     */
    private ColumnDetailsEntity mData;
    /**
     * This is true while the latest request is for a later page, so its result is appended instead
     * of replacing the list.
     */
    private boolean isLoad;
    /**
     * This is set from each response's countPage and passed to hasMore, and it stays 0 until the
     * first response arrives.
     */
    private int totalCount;
    /**
     * This is set before a page request and cleared in both onError and the success callback, so
     * repeated onScrolled calls at the bottom send one request.
     */
    private boolean isRequesting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_curriculum_list, container, false);
        UIIocView.findView(this, view, "rv_list_content", "ll_no_data");
        getCurriculumListPresent = new CollegePresent(getActivity(), getCurriculumListView);
        rv_list_content.setLayoutManager(new FullyGridLayoutManager(getActivity(), 1, 1, false));
        rv_list_content.addItemDecoration(new SpaceItemDecoration(3));
        curriculumAdapter = new CurriculumAdapter(getActivity());
        curriculumAdapter.setOnAllClickListener(new CurriculumAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View view, int position, CurriculumListEntity curriculumEntity) {
                Intent intent = new Intent(getActivity(), CurriculumDetailActivity.class);
                intent.putExtra("curriculumId", curriculumEntity);
                startActivity(intent);
            }
        });
        rv_list_content.setAdapter(curriculumAdapter);
        rv_list_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically with direction 1 is false once the list sits at its bottom.
                // All four conditions must hold, so reaching the bottom while a request is pending
                // does nothing.
                if (mData != null && !ViewCompat.canScrollVertically(rv_list_content, 1)
                        && mPageEntity.hasMore(totalCount) && !isRequesting) {
                    rv_list_content.setLoadMoreState(true);
                    // The page number advances before the request is sent, and onError steps it
                    // back if that page fails.
                    mPageEntity.nextPage();
                    isLoad = true;
                    isRequesting = true;
                    requestList();
                }
            }
        });
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscriber(tag = COLUMN_DIRECTORY)
    public void onDirectory(ColumnDetailsEntity data) {
        mData = data;
        // Resets paging so a new column starts from its first page, even if the previous column
        // had been scrolled deep.
        mPageEntity.resetNextPage();
        isLoad = false;
        isRequesting = false;
        requestList();
    }

    private void requestList() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        // Both ids come from the stored column, so this method must not run before onDirectory has
        // set mData.
        mDataMap.put("qywkUserCollegeRoomId", mData.getQywkUserCollegeRoomId());
        mDataMap.put("qywkColumnId", mData.getId());
        mDataMap.put("status", "1");
        // Page size and number are turned into strings because the whole map is serialized with
        // fastjson into one JSON object of string values.
        mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
        mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
        // The presenter sends the request and reports back through getCurriculumListView.
        getCurriculumListPresent.getCurriculumList(JSON.toJSONString(mDataMap));
    }

    GeneralView getCurriculumListView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            isRequesting = false;
            // This hides the load-more footer after every failure, including a failed first page.
            rv_list_content.setLoadMoreState(false);
            // A failed later page is asked for again on the next scroll.
            if (isLoad) {
                mPageEntity.previousPage();
            }
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            // Clears the stored login data before opening LoginActivity.
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onGetCurriculumListSuccess(CurriculumEntity data) {
            super.onGetCurriculumListSuccess(data);
            isRequesting = false;
            if (isLoad) {
                curriculumAdapter.addAll(data.getList());
                rv_list_content.setLoadMoreState(false);
            } else {
                curriculumAdapter.setData(data.getList());
                // An empty first page hides the list and shows ll_no_data. Appended pages never
                // change these views, so an empty later page leaves the list as it was.
                boolean empty = data.getList().size() == 0;
                rv_list_content.setVisibility(empty ? View.GONE : View.VISIBLE);
                ll_no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
            // Integer.parseInt throws NumberFormatException on a null or non-numeric countPage.
            // Because this runs after the adapter update, the rows are already shown when it does.
            totalCount = Integer.parseInt(data.getCountPage());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops calling onDirectory once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
