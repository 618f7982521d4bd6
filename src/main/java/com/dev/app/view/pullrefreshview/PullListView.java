package com.dev.app.view.pullrefreshview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dev.app.R;

public class PullListView extends ListView implements
		AbsListView.OnScrollListener {
	private float mLastY = -1; // save event y
	private Scroller mScroller; // used for scroll back
	private OnScrollListener mScrollListener; // user's scroll listener
	// the interface to trigger refresh and load more.
	private OnRefreshListener mListViewListener;
	// -- header view
	private PullViewHeader mHeaderView;
	private PullViewFooter mFooterView;
	private RelativeLayout mHeaderViewContent;
	private TextView mHeaderTimeView;
	private int mHeaderViewHeight; // header view's height
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false; // is refreashing.
	private boolean mEnablePullLoad = true;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	private LinearLayout headLayout;
	private View headView;
	private boolean isHeadviewTop = true;// 头部视图顶部是否与列表顶部对齐

	// for mScroller, scroll back from header or footer.
	private int mScrollBack;
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLL_DURATION = 400; // scroll back duration
	private final static float OFFSET_RADIO = 1.8f; // support iOS like pull

	public PullListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);

	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// PullListView needs the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);

		// init header view
		mHeaderView = new PullViewHeader(context, true);
		mHeaderViewContent = (RelativeLayout) mHeaderView
				.findViewById(R.id.xlistview_header_content);
		mHeaderTimeView = (TextView) mHeaderView
				.findViewById(R.id.xlistview_header_time);

		// init footer view
		mFooterView = new PullViewFooter(context);

		// init header height
		mHeaderViewHeight = mHeaderView.getInitHeight();
		headLayout = new LinearLayout(context);
		headLayout.setOrientation(LinearLayout.VERTICAL);
		headLayout.addView(mHeaderView, 0);
		this.addHeaderView(headLayout, null, false);
	}
	
	/** 设置下拉刷新背景**/
	public void setRefreshBackgroundResource(int resid){
		headLayout.setBackgroundResource(resid);
	}
    /** 设置下拉刷新背景**/
	public void setRefreshBackgroundColor(int color){
		headLayout.setBackgroundColor(color);
	}

	public void addHeadView(View vHead, boolean needAd) {
		headView = vHead;
		if (vHead != null) {
			// Index 1 places the extra view below the refresh header inside headLayout.
			headLayout.addView(vHead, 1);
			if (!needAd) {
				hideHeadView();
			}
		}
	}

	// 隐藏头部区域
	public void hideHeadView() {
		if (headView != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headView
					.getLayoutParams();
			// Height 0 keeps the view attached but takes no space; its params are LinearLayout
			// params because it sits in headLayout.
			lp.height = 0;
			headView.setLayoutParams(lp);

		}
	}

	// 显示头部区域
	public void showHeadView() {
		if (headView != null) {

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headView
					.getLayoutParams();
			lp.height =LinearLayout.LayoutParams.WRAP_CONTENT;
			headView.setLayoutParams(lp);
		}
	}

	public void startRefresh() {
		// Shows the header at full height at once, with no animation, then notifies the listener.
		setPullRefreshEnable(true);
		mPullRefreshing = true;
		mHeaderView.setVisiableHeight(mHeaderViewHeight);
		mHeaderView.setState(2); // refreshing
		mHeaderViewContent.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull refresh feature
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// disable, hide the content
		if (!mEnablePullRefresh) {
			mHeaderViewContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {

			// Enabling clears mPullLoading so an unfinished load cannot block the next automatic
			// load.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(0); // normal
			// both "pull up" and "click" will invoke load more.
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * stop refresh, reset header view.
	 */
	public void stopRefresh() {
		// Has no effect unless a refresh is running.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	};

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(0); // normal
		}
	}

	/**
	 * set last refresh time
	 * 
	 * @param time
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	private void invokeOnScrolling() {
		// onScrolling is delivered only when the caller's listener implements
		// OnRefreshScrollListener.
		if (mScrollListener instanceof OnRefreshScrollListener) {
			OnRefreshScrollListener l = (OnRefreshScrollListener) mScrollListener;
			l.onScrolling(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisiableHeight((int) delta
				+ mHeaderView.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(1); // ready
			} else {
				mHeaderView.setState(0); // normal
			}
		}
		// Keeps the list pinned to the top while the header height changes.
		setSelection(0); // scroll to top each time
	}

	/**
	 * reset header view's height.
	 */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		// While refreshing, a header at or below full height is left as it is; only overshoot is
		// animated back.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		// Example: full height 200, released at 300. Refreshing animates 300 to 200, otherwise 300
		// to 0; computeScroll applies each step.
		mScroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		// trigger computeScroll
		invalidate();
	}

	private void startLoadMore() {
		// The footer is added on the first load only, so it never appears before loading is asked
		// for and is never added twice.
		if (getFooterViewsCount() == 0) {
			addFooterView(mFooterView, null, false);
		}
		mFooterView.show();
		mPullLoading = true;
		mFooterView.setState(2); // loading
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// -1 marks that no gesture is being tracked; seeding it from the first event after a reset
		// keeps the next MOVE from measuring a delta against a stale position.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			mLastY = -1; // re-seed on the next move
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates are used so the delta is not skewed while growing the header
			// moves the list under the finger.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getScrollY() == 0) {
				if (getFirstVisiblePosition() == 0
						|| getFirstVisiblePosition() == 0
						|| getFirstVisiblePosition() == 1) {
					if ((mHeaderView.getVisiableHeight() > 0 || deltaY > 0)
							&& !mPullRefreshing && mEnablePullRefresh) {
						// the first item is showing, header has shown or pull
						// down.
						if (getHeaderViewsCount() > 0) {
							// The header only grows while the first child's top lines up with the
							// list's top on screen; if an extra head view has been scrolled partly
							// away, the drag scrolls the list instead.
							Rect rectListview = getViewRectInWindow(this);
							View firstView = getChildAt(0);
							Rect firstHeadview = getViewRectInWindow(firstView);
							isHeadviewTop = firstHeadview.top == rectListview.top;
						}
						if (isHeadviewTop) {
							// Finger travel is divided by OFFSET_RADIO, so a 90 px drag grows the
							// header by 50 px.
							updateHeaderHeight(deltaY / OFFSET_RADIO);
						}

						invokeOnScrolling();
					}
				}
			}
			break;
		default:
			mLastY = -1; // reset
			// Every action other than DOWN, MOVE and pointer changes ends the gesture here, CANCEL included. A
			// refresh fires only if the header was released at or above its full height.
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (mEnablePullRefresh
						&& mHeaderView.getVisiableHeight() >= mHeaderViewHeight
						&& !mPullRefreshing) {
					mPullRefreshing = true;
					mHeaderView.setState(2); // refreshing
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// Always run on release: it keeps a refreshing header at full height, or collapses
				// the header to 0.
				resetHeaderHeight();
			}
			break;
		}
		try {
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Bounds in screen coordinates, from getLocationOnScreen plus the view's current size.
	 */
	public static Rect getViewRectInWindow(View v) {
		Rect rect = new Rect();
		int[] r = new int[2];
		v.getLocationOnScreen(r);
		rect.top = r[1];
		rect.bottom = rect.top + v.getHeight();
		rect.left = r[0];
		rect.right = rect.left + v.getWidth();
		return rect;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// send to user's listener
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}

		// 距底部不足3项时自动加载更多
		if (getLastVisiblePosition() >= getAdapter().getCount() -3) {
			if (!mPullLoading && mEnablePullLoad) {
				startLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame applies its current Y as the header height and
		// schedules the next frame.
		if (mScroller.computeScrollOffset()) {

			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	/**
	 * implements this interface to get the scrolling event.
	 */
	public interface OnRefreshScrollListener extends AbsListView.OnScrollListener {
		public void onScrolling(View view);

	}

	public void setOnRefreshListener(OnRefreshListener l) {
		mListViewListener = l;
	}

	/**
	 * 设置箭头图片
	 * 
	 * @param drawableId
	 */
	public void setArrowDrawable(int drawableId) {
		if (drawableId != 0) {
			mHeaderView.setArrowDrawable(drawableId);
		}
	}

	public void setArrowDrawable(Drawable drawable) {
		if (drawable != null) {
			mHeaderView.setArrowDrawable(drawable);
		}
	}

	/**
	 * 设置刷新加载颜色
	 * 
	 * @param resIds
	 */
	public void setRefreshLoadingColor(int[] resIds) {
		if (resIds != null) {
			mHeaderView.setRefreshLoadingColor(resIds);
			mFooterView.setRefreshLoadingColor(resIds);
		}
	}

	/** 设置刷新图片 **/
	public void setRefreshLoadingView(View loadingView) {
		if (loadingView != null) {
			mHeaderView.setRefreshLoadingView(loadingView);
			mHeaderView.setRefreshLoadingView(loadingView);
		}
	}

	public void setFooter_hint_normal(String footer_hint_normal) {
		mFooterView.setFooter_hint_normal(footer_hint_normal);
	}

	public void setFooter_hint_ready(String footer_hint_ready) {
		mFooterView.setFooter_hint_ready(footer_hint_ready);
	}

	public void setFooter_hint_loading(String footer_hint_loading) {
		mFooterView.setFooter_hint_loading(footer_hint_loading);
	}

	public void setHeader_hint_normal(String header_hint_normal) {
		mHeaderView.setHeader_hint_normal(header_hint_normal);
	}

	public void setHeader_hint_ready(String header_hint_ready) {
		mHeaderView.setHeader_hint_ready(header_hint_ready);
	}

	public void setHeader_hint_loading(String header_hint_loading) {
		mHeaderView.setHeader_hint_loading(header_hint_loading);
	}

	public boolean hasHeadView() {
		return headView == null ? false : true;
	}

	/**
	 * 显示加载更多，在listview加载一定数据没达到一屏的时候，可以调用这个方法
	 */
	public void showLoadMore() {
		mEnablePullLoad = true;
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			if (getAdapter() != null && getAdapter().getCount() > 0)
				mFooterView.hide();
		}
		mFooterView.show();
	}

	/**
	 * 隐藏加载更多，当listview满一屏时可以隐藏加载更多，让其自己滚动加载
	 */
	public void hideLoadMore() {
		mEnablePullLoad = false;
		mFooterView.hide();
	}
}
