/*
 * Shows a paged list of courses for the stored live room, fetched through CollegePresent, and
 * fills CurriculumAdapter or the no-data view from the getCurriculumListView callbacks. The first
 * page is requested once, when the view is first built. Scrolling to the bottom asks for the page
 * after PageSizeEntity's current one, and the current page moves forward only when that request
 * succeeds, so a failed request leaves paging where it was. Scroll requests wait while
 * isRequesting is set, and isLoad tells the success callback whether to move the page and append.
 * Tapping a row opens CurriculumDetailActivity with the tapped entity.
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

public class CurriculumListFragment extends BaseFragment {

    /**
     * Inflated once and kept, so a later onCreateView returns this same view rather than a new
     * one.
     */
    private View view;
    private CurriculumAdapter curriculumAdapter;
    private LoadMoreRecyclerView rv_list_content;
    private LinearLayout ll_no_data;

    private CollegePresent getCurriculumListPresent;//获取课程列表
    private PageSizeEntity mPageEntity;//翻页
    /**
     * Set by the first bottom scroll and never set back to false in this class, so from then on
     * every successful response advances the page and is appended.
     */
    private boolean isLoad = false;//是否加载状态
    private boolean isRequesting = false;//是否有请求进行中
    /**
     * Taken from getCountPage of a non-empty response and passed to hasMore; empty responses leave
     * it unchanged, and it is 0 before the first non-empty one.
     */
    private int totalCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            // A view can have only one parent, so the kept view is detached from its old container
            // first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_curriculum_list, container, false);
            EventBus.getDefault().register(this);
            initViews();
        }
        return view;
    }

    private void initViews(){
        // Nothing else in this class assigns rv_list_content or ll_no_data, and the strings match
        // those field names, so this call must set both before they are used below.
        UIIocView.findView(this, view, "rv_list_content", "ll_no_data");
        // getCurriculumListView is a field initializer, so it already exists here even though it
        // is declared further down.
        getCurriculumListPresent=new CollegePresent(getActivity(),getCurriculumListView);
        mPageEntity=new PageSizeEntity();

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(),1,1, false);
        rv_list_content.setLayoutManager(manager);
        rv_list_content.addItemDecoration(new SpaceItemDecoration(3));
        curriculumAdapter = new CurriculumAdapter(getActivity());
        initAdapter();
        rv_list_content.setAdapter(curriculumAdapter);
        rv_list_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑到底部且还有更多时加载下一页
                if (!ViewCompat.canScrollVertically(rv_list_content, 1)) {
                    // No page change happens here: requestList asks for getCurrPage + 1 and only a
                    // success moves the page, so the isRequesting check is what stops the same
                    // next page being asked for twice.
                    if(!isRequesting && mPageEntity.hasMore(totalCount)){
                        rv_list_content.setLoadMoreState(true);
                        isRequesting = true;
                        isLoad = true;
                        requestList();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // initData leaves isLoad false, so its response replaces the adapter's data and does not
        // move the page.
        initData();
    }

    private void initAdapter() {
        curriculumAdapter.setOnAllClickListener(new CurriculumAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View view, int position, CurriculumListEntity columnEntity) {
                Intent intent=new Intent(getActivity(), CurriculumDetailActivity.class);
                // The whole entity is passed, not an id, under the key curriculumId; putExtra
                // accepts it only as a Serializable or Parcelable value.
                intent.putExtra("curriculumId",columnEntity);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Asks for getCurrPage itself together with the room id from preferences; qywkColumnId and
        // status are sent as the fixed strings "0" and "1".
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserCollegeRoomId",AppPreferenceImplUtil.getLiveId());
        mDataMap.put("qywkColumnId","0");
        mDataMap.put("status","1");
        mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
        mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
        String requestText = JSON.toJSONString(mDataMap);
        getCurriculumListPresent.getCurriculumList(requestText);
    }

    private void requestList() {
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserCollegeRoomId",AppPreferenceImplUtil.getLiveId());
        mDataMap.put("qywkColumnId","0");
        mDataMap.put("status","1");
        mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
        // Asks for one page past the current one without changing PageSizeEntity; e.g. with
        // current page 3 it sends pageNum 4, and the current page becomes 4 only in
        // onGetCurriculumListSuccess.
        mDataMap.put("pageNum", "" + (mPageEntity.getCurrPage() + 1));
        String requestText = JSON.toJSONString(mDataMap);
        getCurriculumListPresent.getCurriculumList(requestText);
    }

    GeneralView getCurriculumListView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            isRequesting = false;
            // There is nothing to roll back, because the page moves only on success, so the next
            // bottom scroll asks for the same page again.
            rv_list_content.setLoadMoreState(false);
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // Cleared here as in onError, so later bottom scrolls are not blocked.
            isRequesting = false;
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            //清除登录
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onGetCurriculumListSuccess(CurriculumEntity data) {
            super.onGetCurriculumListSuccess(data);
            isRequesting = false;
            if (isLoad) {
                // This runs before the empty check, so an empty later page still moves the page
                // on; e.g. current page 3, pageNum 4 comes back empty, and the current page
                // becomes 4.
                mPageEntity.nextPage();
            }
            // An empty first page shows the no-data view in place of the list; an empty later page
            // only clears the footer loading state.
            if(data.getList().size()==0){
                if (isLoad) {
                    rv_list_content.setLoadMoreState(false);
                } else {
                    rv_list_content.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                }
            }else {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                // Integer.parseInt throws NumberFormatException unless getCountPage is a whole
                // number, so every non-empty response must carry one.
                totalCount = Integer.parseInt(data.getCountPage());
                if (isLoad) {
                    // A later page is added after the rows already shown and the footer is hidden;
                    // a first page replaces the rows instead.
                    curriculumAdapter.addAll(data.getList());
                    rv_list_content.setLoadMoreState(false);
                } else {
                    curriculumAdapter.setData(data.getList());
                }
            }
        }
    };
}
