package com.dev.app.view.pullrefreshview;

/**
 * Refresh监听器
 * 
 */
public interface OnRefreshListener {
	/**
	 * 当下拉刷新的时候执行该方法
	 */
	public void onRefresh();

	/**
	 * 当上拉加载更多的时候执行该方法
	 */
	public void onLoadMore();
}
