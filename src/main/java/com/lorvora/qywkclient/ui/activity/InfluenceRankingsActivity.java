/*
 * Shows a paged, single-column ranking list for one curriculum and grows it as the user scrolls to
 * the bottom. initView wires the list and presenter, then initData asks for the current page.
 * CollegePresent answers through influenceView, whose onInfluenceSuccess either replaces or
 * appends the adapter's rows depending on isLoad. The scroll listener, the three callbacks and
 * mPageEntity share the paging state: the listener advances the page and sets isRequesting, and
 * each callback clears it so the next bottom scroll can fire again.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.loadmore.LoadMoreRecyclerView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.adapter.InfluenceRankingsApapter;
import com.lorvora.qywkclient.ui.entity.InfluenceEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.SpaceItemDecoration;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

public class InfluenceRankingsActivity extends BaseActivity {

    private UITitleBar titleBar;
    private LoadMoreRecyclerView rv_list_content;
    private InfluenceRankingsApapter influenceApapter;
    private CollegePresent influenceListPresent;

    private PageSizeEntity mPageEntity; // 分页数据模型 - 封装当前分页以及数据。
    /**
     * Taken from the latest response's getCountPage and passed to mPageEntity.hasMore; it stays 0
     * until the first successful response arrives.
     */
    private int totalCount;
    /**
     * Curriculum id from the "cId" intent extra, sent as qywkUserCurriculumId with every request;
     * getStringExtra gives null when the extra is absent.
     */
    private String curriculumId;

    /**
     * Set to true on the first bottom-scroll load and never set back to false in this class, so
     * from then on every success appends and every error steps the page back.
     */
    private boolean isLoad = false; //加载标志位(变量)
    private boolean isRequesting = false; // true while a bottom-scroll page request is pending

    /**
     * 视图处理
     */
    GeneralView influenceView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            isRequesting = false;
            // Clears the load-more state that the scroll listener switched on before requesting.
            rv_list_content.setLoadMoreState(false);
            // A failed later page is asked for again on the next scroll.
            if (isLoad) {
                mPageEntity.previousPage();
            }
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            isRequesting = false;
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(InfluenceRankingsActivity.this, LoginActivity.class);
        }

        @Override
        public void onInfluenceSuccess(InfluenceEntity data) {
            super.onInfluenceSuccess(data);
            isRequesting = false;
            // Integer.parseInt throws NumberFormatException if getCountPage is null or not a
            // decimal number, so the response must carry a numeric count.
            totalCount = Integer.parseInt(data.getCountPage());
            if (isLoad) {
                // Later pages add to the rows already shown, while the first response below
                // replaces whatever the adapter held.
                influenceApapter.addAll(data.getList());
                rv_list_content.setLoadMoreState(false);
            } else {
                influenceApapter.setData(data.getList());
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_influence_rankings);
        titleBar = initTitle("影响力排行榜");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        curriculumId = getIntent().getStringExtra("cId");
        ExitApplication.getInstance().addActivity(InfluenceRankingsActivity.this);
        initView();
    }

    private void initView() {
        // Fills rv_list_content by its view name; no other line assigns that field, so this call
        // must come before the list is configured below.
        UIIocView.findView(this, "rv_list_content");
        influenceListPresent = new CollegePresent(this, influenceView);

        mPageEntity = new PageSizeEntity();
        // A span count of 1 makes the grid a single vertical column.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rv_list_content.setLayoutManager(manager);
        rv_list_content.addItemDecoration(new SpaceItemDecoration(3));
        influenceApapter = new InfluenceRankingsApapter(this);
        rv_list_content.setAdapter(influenceApapter);

        rv_list_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically with direction 1 is false once the list cannot move further
                // down. onScrolled keeps firing at the bottom, so the isRequesting check stops
                // repeated page advances until a callback clears it.
                if (!ViewCompat.canScrollVertically(rv_list_content, 1)) {
                    //判断是否划分到最底部
                    if (mPageEntity.hasMore(totalCount) && !isRequesting) {
                        //变为true
                        rv_list_content.setLoadMoreState(true);
                        // The page is advanced before requestList so that getCurrPage in the
                        // request returns the new page number.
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

        // Runs after the adapter and listener exist, so the first response has an adapter to fill.
        initData();
    }

    /**
     * 请求列表数据
     */
    private void requestList() {
        // Builds the JSON body from the stored user id and token, the curriculum id, and the
        // current page size and number; the presenter delivers the result to influenceView.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserCurriculumId", curriculumId);
        mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
        mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
        String requestText = JSON.toJSONString(mDataMap);
        influenceListPresent.influenceList(requestText);
    }

    /**
     * First request: isLoad is still false here, so its success replaces the adapter data instead
     * of appending to it.
     */
    private void initData() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserCurriculumId", curriculumId);
        mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
        mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
        String requestText = JSON.toJSONString(mDataMap);
        influenceListPresent.influenceList(requestText);
    }


}
