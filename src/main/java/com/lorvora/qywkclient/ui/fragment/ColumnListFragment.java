/*
 * Shows a paged list of columns, fetched through CollegePresent and handed back to the
 * getColumnListView callbacks, which fill ColumnAdapter or switch to the no-data view. The first
 * page is requested once, when the view is first built. Scrolling to the bottom moves
 * PageSizeEntity to the next page before asking for it, and moves it back if that request fails.
 * Scroll requests wait while isRequesting is set, and isLoad tells the callbacks whether to append
 * or replace. An EventBus post tagged LIVE_COLUMNLIST starts over from a fresh first page, and
 * tapping a row opens ColumnDetailActivity.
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
import com.lorvora.qywkclient.ui.activity.ColumnDetailActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ColumnListFragment extends BaseFragment {

    /**
     * Inflated once and kept for the fragment's life, so a later onCreateView returns this same
     * view instead of inflating a new one.
     */
    private View view;
    private ColumnAdapter columnAdapter;
    private LoadMoreRecyclerView rv_list_content;
    private LinearLayout ll_no_data;

    private CollegePresent getColumnListPresent;//获取栏目列表
    private PageSizeEntity mPageEntity;//翻页
    /**
     * Set to true by the first scroll that asks for a further page, so responses are appended and
     * errors roll the page back; only onColumnlist sets it to false again.
     */
    private boolean isLoad = false;//是否加载状态
    /**
     * Set only by the scroll listener and cleared by onError and onGetColumnListSuccess; while it
     * is true, further bottom-of-list scrolls send nothing.
     */
    private boolean isRequesting = false;//是否有请求进行中
    /**
     * Parsed from the response's getCountPage and passed to hasMore; it is 0 until the first
     * response that is not an empty first page.
     */
    private int totalCount;

    public static final String LIVE_COLUMNLIST="live_columnlist";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the kept view is detached from its old container
        // before it is returned for the new one.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_column_list, container, false);
            // Registering only on first inflation gives one registration per fragment instance,
            // matched by the unregister in onDestroy.
            EventBus.getDefault().register(this);
            initViews();
        }
        return view;
    }

    private void initViews(){
        // Nothing else in this class assigns rv_list_content or ll_no_data, and the strings here
        // match those field names, so this call must set them before the adapter and scroll
        // listener use them.
        UIIocView.findView(this, view, "rv_list_content", "ll_no_data");
        // getColumnListView is a field initializer, so it already exists when this runs, even
        // though it is declared further down.
        getColumnListPresent=new CollegePresent(getActivity(),getColumnListView);
        mPageEntity=new PageSizeEntity();

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(),1,1, false);
        rv_list_content.setLayoutManager(manager);
        rv_list_content.addItemDecoration(new SpaceItemDecoration(3));
        columnAdapter = new ColumnAdapter(getActivity());
        initAdapter();
        rv_list_content.setAdapter(columnAdapter);
        rv_list_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑到底部且还有更多时加载下一页
                if (!ViewCompat.canScrollVertically(rv_list_content, 1)) {
                    if(!isRequesting && mPageEntity.hasMore(totalCount)){
                        rv_list_content.setLoadMoreState(true);
                        // The page moves forward before the request because requestList sends
                        // getCurrPage as it is; e.g. page 2 becomes 3 and page 3 is sent, and on
                        // failure onError brings it back to 2 so the next scroll sends 3 again.
                        mPageEntity.nextPage();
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
        // initData sets neither isLoad nor isRequesting, so its response is handled as a first
        // page and replaces the adapter's data.
        initData();
    }

    private void initAdapter() {
        columnAdapter.setOnAllClickListener(new ColumnAdapter.OnAllClickListener() {
            @Override
            public void onAllClickListener(View view, int position, GetColumnListEntity columnEntity) {
                Intent intent=new Intent(getActivity(), ColumnDetailActivity.class);
                // Only the column's id goes to the detail screen, under the key columnId.
                intent.putExtra("columnId",columnEntity.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Sends the current page as pageNum with the stored user, token and brand values; the user
        // id goes out twice, as userId and qywkUserId.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
        mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
        String requestText = JSON.toJSONString(mDataMap);
        getColumnListPresent.getColumnList(requestText);
    }

    private void requestList() {
        // Builds the same request as initData; the scroll listener has already advanced the page
        // this sends.
        Map<String, String> mDataMap = new HashMap<>();
        mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
        mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
        mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
        mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
        mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
        String requestText = JSON.toJSONString(mDataMap);
        getColumnListPresent.getColumnList(requestText);
    }

    GeneralView getColumnListView = new GeneralView() {
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            isRequesting = false;
            // Hides the footer loading state that the scroll listener turned on.
            rv_list_content.setLoadMoreState(false);
            // A failed later page is asked for again on the next scroll.
            if (isLoad) {
                mPageEntity.previousPage();
            }
        }

        @Override
        public void onLoginFail(String errorMsg) {
            super.onLoginFail(errorMsg);
            // Shows the server message, clears the stored login data and then opens LoginActivity.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            //清除登录
            ClearLogin.clearLoginInfo();
            AppActivityLauncherUtil.activityLauncher(getActivity(), LoginActivity.class);
        }

        @Override
        public void onGetColumnListSuccess(GetColumnEntity data) {
            super.onGetColumnListSuccess(data);
            isRequesting = false;
            // An empty first page hides the list and shows the no-data view; an empty later page
            // is appended as usual.
            if(!isLoad && data.getList().size()==0){
                rv_list_content.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }else {
                rv_list_content.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                // Integer.parseInt throws NumberFormatException unless getCountPage is a whole
                // number, so every response that reaches this branch must carry one.
                totalCount = Integer.parseInt(data.getCountPage());
                if (isLoad) {
                    // A later page is added after the rows already shown and the footer is hidden;
                    // a first page replaces the rows instead.
                    columnAdapter.addAll(data.getList());
                    rv_list_content.setLoadMoreState(false);
                } else {
                    columnAdapter.setData(data.getList());
                }
            }
        }
    };

    /**
     * Any post with this tag requests the first page again and replaces the list. The posted
     * string is ignored.
     */
    @Subscriber(tag=LIVE_COLUMNLIST)
    public void onColumnlist(String list){
        // A fresh PageSizeEntity puts paging back at its starting page before initData sends it;
        // totalCount keeps its old value until the new response arrives.
        mPageEntity = new PageSizeEntity();
        isLoad = false;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single register call made on first inflation.
        EventBus.getDefault().unregister(this);
    }
}
