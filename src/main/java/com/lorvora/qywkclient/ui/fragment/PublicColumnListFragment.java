/*
 * Shows the columns of the user whose id is in the arguments as a paged list. The view is inflated
 * once per fragment instance, and initViews runs only then. initViews builds the presenter, the
 * list and a scroll listener, then initData asks for the first page. Reaching the bottom of the
 * list asks for the next page through requestList. Every reply comes back through
 * getColumnListView, which fills or extends the adapter. The scroll listener and that callback
 * share isLoad, isRequesting, totalCount and mPageEntity, which keep later-page requests from
 * overlapping.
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
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.YYColumnDetailActivity;
import com.lorvora.qywkclient.ui.adapter.ColumnAdapter;
import com.lorvora.qywkclient.ui.entity.GetColumnEntity;
import com.lorvora.qywkclient.ui.entity.GetColumnListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.SpaceItemDecoration;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能说明：专栏列表
 */

public class PublicColumnListFragment extends BaseFragment {

    private View view;
    private LoadMoreRecyclerView rv_list_content;
    private LinearLayout ll_no_data;
    /**
     * False while only the first page has been asked for. The first bottom-of-list load sets it
     * true and this class never resets it, so from then on every reply is appended.
     */
    private boolean isLoad = false;
    /**
     * True from a later-page request until its success or error callback.
     */
    private boolean isRequesting = false;
    /**
     * The countPage of the last non-empty reply, passed to hasMore; it stays 0 until such a reply
     * arrives.
     */
    private int totalCount;
    private PageSizeEntity mPageEntity;
    private CollegePresent getColumnListPresent;
    private ColumnAdapter columnAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field, so a later call detaches it from its old parent before
        // returning it, because a view that has a parent cannot be added to another. initViews,
        // and with it the first page request, runs only on the first inflation.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_public_column_list, container, false);
            initViews();
        }
        return view;
    }

    /**
     * 功能：再此传入用户id
     * @param publicUserId
     * @return
     */
    public static PublicColumnListFragment newInstance(String publicUserId) {
        PublicColumnListFragment f = new PublicColumnListFragment();
        Bundle args = new Bundle();
        args.putString("publicUserId", publicUserId);
        f.setArguments(args);
        return f;
    }

    /**
     * 功能：初始化控件
     */
    private void initViews() {
        // The two fields named here are used below with no other assignment, so this call fills
        // them from the view.
        UIIocView.findView(this, view, "rv_list_content", "ll_no_data");
        getColumnListPresent = new CollegePresent(getActivity(), getColumnListView);
        mPageEntity = new PageSizeEntity();
        // A span count of 1 makes a single vertical column.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 1, FullyGridLayoutManager.VERTICAL, false);
        rv_list_content.setLayoutManager(layoutManager);
        rv_list_content.addItemDecoration(new SpaceItemDecoration(3));
        columnAdapter = new ColumnAdapter(getActivity());
        initAdapter();
        rv_list_content.setAdapter(columnAdapter);
        rv_list_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑到底部时加载下一页
                if (!ViewCompat.canScrollVertically(rv_list_content, 1)) {
                    if (!isRequesting && mPageEntity.hasMore(totalCount)) {
                        rv_list_content.setLoadMoreState(true);
                        // The page advances before requestList, because requestList reads
                        // getCurrPage into pageNum.
                        mPageEntity.nextPage();
                        isLoad = true;
                        isRequesting = true;
                        requestList();
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        initData();
    }

    /**
     * 功能：设置点击事件
     */
    private void initAdapter() {
        columnAdapter.setOnAllClickListener(new ColumnAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View v, int position, GetColumnListEntity data) {
                Intent intent = new Intent(getActivity(), YYColumnDetailActivity.class);
                // Only the item's id is passed, as the columnId extra.
                intent.putExtra("columnId", data.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 功能：请求数据1
     */
    private void initData() {
        // Sends the current page: the stored user, token and brand ids, the argument's user id as
        // qywkUserId, and the page size and number as strings. fastjson serializes the map to one
        // JSON string. This method is called only from initViews.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", getArguments().getString("publicUserId"));
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
        mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
        String requestText = JSON.toJSONString(mDataMap);
        getColumnListPresent.getColumnList(requestText);
    }

    /**
     * 功能：请求数据2
     */
    private void requestList() {
        // Builds the same body as initData, using the page the scroll listener has just advanced
        // to.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", getArguments().getString("publicUserId"));
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
        mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
        String requestText = JSON.toJSONString(mDataMap);
        getColumnListPresent.getColumnList(requestText);
    }

    /**
     * 功能：获取专栏列表接口回调
     */
    GeneralView getColumnListView = new GeneralView() {

        @Override
        public void onError(String data) {
            super.onError(data);
            // Clearing the flag and the load-more footer lets the next bottom scroll try again. A
            // first-page error leaves the list as it is, and nothing here asks for that page
            // again.
            isRequesting = false;
            rv_list_content.setLoadMoreState(false);
            // A failed later page is asked for again on the next scroll.
            if (isLoad) {
                mPageEntity.previousPage();
            }
        }

        @Override
        public void onLoginFail(String data) {
            super.onLoginFail(data);
            // Shows the server's message, clears the stored login and opens the login screen.
            Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onGetColumnListSuccess(GetColumnEntity data) {
            super.onGetColumnListSuccess(data);
            isRequesting = false;
            // An empty first page switches to the no-data view; an empty later page is appended
            // as usual.
            if (!isLoad && data.getList().size() == 0) {
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                // countPage must be a decimal integer string, or parseInt throws
                // NumberFormatException. Example: a first reply with 10 items and countPage "4"
                // shows the list, sets totalCount to 4 and replaces the adapter contents.
                totalCount = Integer.parseInt(data.getCountPage());
                if (isLoad) {
                    columnAdapter.addAll(data.getList());
                    // Only the append path hides the footer, since a first-page request never
                    // shows it.
                    rv_list_content.setLoadMoreState(false);
                } else {
                    columnAdapter.setData(data.getList());
                }
            }
        }
    };


}
