/*
 * Shows a paged list of browsing-history records in a pull-to-refresh RecyclerView. A refresh
 * starts again from the first page and replaces the rows; scrolling to the bottom moves to the
 * next page and appends its rows. Both paths go through requestList and end in historyView. The
 * scroll listener and historyView share the isRefresh, isLoadingMore and totalCount flags and
 * mPageEntity. Tapping a row opens one of two classroom screens, depending on whether the row
 * belongs to the logged-in user.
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
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.YuYueClassHomeRoomActivity;
import com.lorvora.qywkclient.ui.activity.YuYueClassRoomActivity;
import com.lorvora.qywkclient.ui.adapter.CollegeBrowsingHistoryAdapter;
import com.lorvora.qywkclient.ui.entity.CollegeBrowsingHistoryEntity;
import com.lorvora.qywkclient.ui.entity.CollegeBrowsingHistoryListEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.ui.entity.PageSizeEntity;
import com.lorvora.qywkclient.ui.fragment.base.BaseFragment;
import com.lorvora.qywkclient.ui.widget.FullyGridLayoutManager;
import com.lorvora.qywkclient.ui.widget.SpaceItemDecoration;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;

import java.util.HashMap;
import java.util.Map;

/**
* @Describe 出勤率界面
*/

public class YYXYAttendanceFragment extends BaseFragment {
	/** 项目界面 */
	private View view;
	/** 条状栏 */
	private UITitleBar titleBar;
	/** 下拉刷新与加载更多 */
	private PullToRefreshView sp_home_refresh;
	/** 加载更多 */
	private LoadMoreRecyclerView rv_list_content;
	
	/** 空布局 */
	private LinearLayout ll_no_data;
	
	/** 条目的网络请求 */
	private CollegePresent historyPresent;
	/**
	 * Gets whole new data through setData after a refresh and gets rows added through addAll after
	 * a load-more.
	 */
	private CollegeBrowsingHistoryAdapter historyAdapter;

	/**上拉加载下拉刷新*/
	//是否刷新
	private boolean isRefresh;
	//总条数
	private int totalCount;
	//用于分页
	private PageSizeEntity mPageEntity;
	//是否正在加载更多
	private boolean isLoadingMore;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Unlike the ranking screen, this inflates anew on every call and runs initViews again, so
		// each new view sets up its listeners afresh and starts its own auto refresh.
		view = inflater.inflate(R.layout.fragment_yyxyattendance, container, false);
		initViews();
		return view;
	}

	/** 初始化界面 */
	private void initViews() {
		//找到控件
		UIIocView.findView(this, view, "sp_home_refresh", "rv_list_content", "ll_no_data");
		//浏览历史网络请求
		historyPresent = new CollegePresent(getActivity(), historyView);
		//初始化
		mPageEntity = new PageSizeEntity();
		//设置LayoutManager
		FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
		// A grid with span count 1 lays the items out as a single vertical column.
		rv_list_content.setLayoutManager(manager);
		//设置item之间的间隔
		rv_list_content.addItemDecoration(new SpaceItemDecoration(3));
		//设置Adapter
		historyAdapter = new CollegeBrowsingHistoryAdapter(getActivity());
		rv_list_content.setAdapter(historyAdapter);
		sp_home_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The refresh view's own state decides the mode, so a pull gesture counts as a
				// refresh and resets paging in requestList.
				isRefresh = sp_home_refresh.isRefreshing();
				requestList(isRefresh);
			}
		});
		// Posting waits until the view is attached before starting the refresh animation.
		// initViews sends no request itself, so the first page arrives through this refresh.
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
				//ViewCompat.canScrollVertically(view, direction)判断控件是否还可以向上（或向下）滑动
				if (!ViewCompat.canScrollVertically(rv_list_content, 1)) {
					//加载更多
					//判断有足够多的数据去分页
					if (!isLoadingMore && mPageEntity.hasMore(totalCount)) {
						// onScrolled fires many times while the list sits at the bottom. This flag
						// lets only one page request go out until historyView clears it on success
						// or error.
						isLoadingMore = true;
						//显示加载更多
						rv_list_content.setLoadMoreState(true);
						//请求下拉加载数据
						mPageEntity.nextPage();
						// Marks this as a load-more, so historyView appends the rows and, on
						// failure, steps the page back.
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
		//条目监听
		adapterClick();
	}

	/**
	 * 停止刷新
	 */
	private void stopRefresh() {
		// Posted so it runs on the refresh view's message queue. The null check covers the field
		// being cleared before the runnable runs.
		sp_home_refresh.post(new Runnable() {
			@Override
			public void run() {
				if (sp_home_refresh != null) {
					if (sp_home_refresh.isRefreshing()) {
						sp_home_refresh.setRefreshing(false);
					}
				}
			}
		});
	}

	/** 条目监听 */
	private void adapterClick() {
		historyAdapter.setOnAllClickListener(new CollegeBrowsingHistoryAdapter.OnAllClickListener() {
			@Override
			public void onAllClickListener(View view, int position, CollegeBrowsingHistoryListEntity columnEntity) {
				// Rows whose owner id matches the logged-in user open YuYueClassRoomActivity with
				// only the curriculum id and title. Other rows open YuYueClassHomeRoomActivity
				// with the room and column ids added. Both send the entity under the extra
				// "classroom".
				if (AppPreferenceImplUtil.getUserId().equals(columnEntity.getQywkUserId())) {
					//播放
					//点击课程条目之后跳转到bf课程界面
					Intent intent = new Intent(getActivity(), YuYueClassRoomActivity.class);
					//创建对象
					CurriculumListEntity curriculumYY = new CurriculumListEntity();
					//把信息存储到对象里面
					curriculumYY.setId(columnEntity.getQywkUserCurriculumId());
					curriculumYY.setTitle(columnEntity.getTitle());
					//传递到bf界面
					intent.putExtra("classroom", curriculumYY);
					startActivity(intent);
				} else {
					//点击课程条目之后跳转到bf课程界面
					Intent intent = new Intent(getActivity(), YuYueClassHomeRoomActivity.class);
					//创建对象
					CurriculumListEntity curriculumYY = new CurriculumListEntity();
					//把信息存储到对象里面
					curriculumYY.setQywkUserCollegeRoomId(columnEntity.getQywkUserCollegeRoomId());
					curriculumYY.setQywkColumnId(columnEntity.getQywkUserColumnId());
					curriculumYY.setId(columnEntity.getQywkUserCurriculumId());
					curriculumYY.setTitle(columnEntity.getTitle());
					//传递到bf界面
					intent.putExtra("classroom", curriculumYY);
					startActivity(intent);
				}

			}
		});
	}


	/**
	 * 请求浏览历史数据
	 */
	private void requestList(boolean isRefresh) {
		// Reset before the request map is built, so pageNum below already holds the first page.
		if (isRefresh) {
			mPageEntity.resetNextPage();
		}
		//判断有无网络,有网络的情况下执行请求
		if (AppUtil.isNetworkAvailableMsg(getActivity(), R.string.error_network)) {
			Map<String, String> mDataMap = new HashMap<>();
			mDataMap.put("userId", AppPreferenceImplUtil.getUserId());
			mDataMap.put("tokenId", AppPreferenceImplUtil.getTokenid());
			mDataMap.put("qywkUserId", AppPreferenceImplUtil.getUserId());
			mDataMap.put("qywkBrandId", AppPreferenceImplUtil.getBrandId());
			// Page size and the current page number from mPageEntity go out as strings, as the
			// JSON map needs.
			mDataMap.put("pageSize", "" + mPageEntity.getPageSize());
			mDataMap.put("pageNum", "" + mPageEntity.getCurrPage());
			String requestText = JSON.toJSONString(mDataMap);
			//发送网络请求
			historyPresent.getCollegeBrowsingHistory(requestText);
		} else {
			// No request goes out, so the refresh or load-more ends as a failed one does.
			historyView.onError(null);
		}
	}


	/**
	 * 网络请求回调
	 */
	GeneralView historyView = new GeneralView() {
		@Override
		public void onError(String errorMsg) {
			super.onError(errorMsg);
			// Clearing the flag and hiding the load-more footer lets the next scroll to the bottom
			// try again.
			isLoadingMore = false;
			rv_list_content.setLoadMoreState(false);
			// A failed later page is asked for again on the next scroll.
			if (!isRefresh) {
				mPageEntity.previousPage();
			}

			//停止刷新
			stopRefresh();

		}

		@Override
		public void onLoginFail(String errorMsg) {
			super.onLoginFail(errorMsg);
			Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
			// 清除缓存
			ClearLogin.clearLoginInfo();
			// 跳转到登录页面
			AppActivityLauncherUtil.activityLauncher(getContext(), LoginActivity.class);
		}

		@Override
		public void onCollegeBrowsingHistorySuccess(CollegeBrowsingHistoryEntity data) {
			super.onCollegeBrowsingHistorySuccess(data);
			isLoadingMore = false;
			// An empty page from a refresh hides the list and shows the empty layout; an empty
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
				//停止刷新
				stopRefresh();
				//获取总条数用于计算上拉加载下拉刷新
				totalCount = Integer.parseInt(data.getCountPage());
				if (isRefresh) {
					//进入默认界面和刷新都设置数据
					historyAdapter.setData(data.getList());
				} else if (!isRefresh) {
					//加载更多数据
					historyAdapter.addAll(data.getList());
					// Hides the load-more footer that the scroll listener turned on before asking
					// for this page.
					rv_list_content.setLoadMoreState(false);
				}
			}

		}
	};

}
