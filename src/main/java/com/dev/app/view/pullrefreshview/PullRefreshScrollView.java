/*
 * Wraps the single child declared in layout XML in a vertical stack of a pull header, a content
 * frame and a footer frame, adding pull-down refresh and near-bottom load-more on top of
 * UIHeadScrollView. A downward drag at scroll top moves the header's top margin from its hidden
 * negative value toward zero. A release with the header fully exposed marks refreshing and calls
 * onRefresh on the registered OnRefreshListener, and the Scroller then animates the margin through
 * computeScroll. After each release with load-more enabled, a Handler polls the scroll position
 * and calls onLoadMore once the bottom comes within 50 px. Header methods rely on onFinishInflate
 * having built the header, and callers end each phase with stopRefresh or stopLoadMore, which
 * clear the flags that block new triggers.
 */
package com.dev.app.view.pullrefreshview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dev.app.R;
import com.dev.app.view.UIHeadScrollView;

public class PullRefreshScrollView extends UIHeadScrollView {
	private float mLastY = -1; // save event y
	private Scroller mScroller; // used for scroll back
	private String dateKey;
	private OnRefreshListener onRefreshListener = null;

	// -- header view
	private PullViewHeader mHeaderView;
	private PullViewFooter mFooterView;

	private TextView mHeaderTimeView;
	/**
	 * Ends up negative after onFinishInflate: minus the measured header height, which is the top
	 * margin that hides the header. Example: a 60 px header gives -60.
	 */
	private int mHeaderViewHeight; // header view's height
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false; // is refreashing.
	private boolean mEnablePullLoad = true;
	private boolean mPullLoading = false;
	/**
	 * Set whenever a drag moves the header; computeScroll uses it to snap the scroll offset back
	 * to 0 once, after the scroll-back animation ends.
	 */
	private boolean hasHeaderToTop;
	private FrameLayout contentLayout;
	private LinearLayout mScrollLayout;

	private FrameLayout footViewLayout;

	// for mScroller, scroll back from header or footer.
	private int mScrollBack;
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;
	private final static int SCROLL_DURATION = 400; // scroll back duration
	private final static float OFFSET_RADIO = 1.8f; // support iOS like pull

	public PullRefreshScrollView(Context context) {
		super(context);
		initView(context);
	}

	public PullRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Gesture start position for onInterceptTouchEvent; since only ACTION_DOWN updates them, MOVE
	 * distances are measured from the start of the gesture.
	 */
	private float mLastMotionX, mLastMotionY;
	private float deltaY;

	private void initView(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Takes the child declared in XML so it can be re-parented into contentLayout after the
		// wrapper stack is installed.
		View scrollview = getChildAt(0);
		removeAllViews();
		LinearLayout.LayoutParams layoutParamsFW = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mScrollLayout = new LinearLayout(getContext());
		mScrollLayout.setLayoutParams(layoutParamsFW);
		mScrollLayout.setOrientation(LinearLayout.VERTICAL);
		mHeaderView = new PullViewHeader(getContext(), false);
		mHeaderTimeView = (TextView) mHeaderView
				.findViewById(R.id.xlistview_header_time);
		mHeaderViewHeight = mHeaderView.getHeaderHeight();
		mHeaderView.setGravity(Gravity.BOTTOM);
		mScrollLayout.addView(mHeaderView, layoutParamsFW);

		// init content
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new FrameLayout(getContext());
		mScrollLayout.addView(contentLayout, contentLayoutParams);

		LinearLayout.LayoutParams footLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footViewLayout = new FrameLayout(getContext());
		mScrollLayout.addView(footViewLayout, footLayoutParams);

		addView(mScrollLayout);

		// 测量头部高度，并用负的上边距把头部隐藏
		mHeaderView.measure(0, 0);
		// Measuring with 0,0 (unspecified specs) gives the header's natural height; the negated
		// value becomes the top margin that keeps it above the visible area and is the fully
		// hidden position for the pull and reset math.
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		mHeaderViewHeight = -mHeaderViewHeight;
		mHeaderView.setTopMargin(mHeaderViewHeight);

		// A layout with no child leaves contentLayout empty until addChildView is called.
		if (scrollview != null) {
			addChildView(scrollview);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mScrollBack = SCROLLBACK_HEADER;
			// Animates the margin from wherever it is back to the hidden value; computeScroll
			// applies each step.
			mScroller.startScroll(0, mHeaderView.getTopMargin(), 0,
					mHeaderViewHeight - mHeaderView.getTopMargin(),
					SCROLL_DURATION);
			invalidate();
		}
	}

	private void updateHeaderHeight(float delta) {
		// Delta is already divided by OFFSET_RADIO. Example with a 60 px header: margin -60, a 90
		// px finger move gives delta 50, margin -10 and the normal state; a further 18 px adds 10,
		// reaching 0 and the ready state.
		int newHeight = (int) delta + mHeaderView.getTopMargin();
		if (mEnablePullRefresh && !mPullRefreshing) {
			hasHeaderToTop = true;
			if (newHeight >= 0) {
				mHeaderView.setState(1); // ready
			} else {
				mHeaderView.setState(0); // normal
			}
			// Clamp so pushing up never moves the header higher than fully hidden.
			if (newHeight < mHeaderViewHeight) {
				newHeight = mHeaderViewHeight;
			}
			mHeaderView.setTopMargin(newHeight);
		}
	}

	/**
	 * reset header view's height.
	 */
	private void resetHeaderHeight() {
		// Three cases by current margin: above 0, between hidden and 0, or at hidden, where
		// nothing is animated.
		int height = mHeaderView.getTopMargin();
		if (height > 0) {
			if (mPullRefreshing) {
				mScrollBack = SCROLLBACK_HEADER;
				// Refreshing with the header over-pulled: animate down to margin 0 so the whole
				// header stays visible, and reset the scroll offset.
				mScroller.startScroll(0, height, 0, -height, SCROLL_DURATION);
				scrollTo(0, 0);
			} else {
				mScrollBack = SCROLLBACK_HEADER;
				// Over-pulled but not refreshing: animate all the way back to hidden.
				mScroller.startScroll(0, height, 0, mHeaderViewHeight - height,
						SCROLL_DURATION);
			}
		} else if (height > mHeaderViewHeight) {
			mScrollBack = SCROLLBACK_HEADER;
			// Partially shown: for these negative values the delta equals mHeaderViewHeight minus
			// height, e.g. -20 with a -60 header gives -40, ending at -60.
			mScroller.startScroll(
					0,
					height,
					0,
					-(Math.abs(mHeaderViewHeight) - Math.abs(height)),
					SCROLL_DURATION);
		}
		invalidate();
	}

	/**
	 * 判断是垂直滑动还是水平滑动
	 * */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean z = false;
		int curAction = ev.getAction();
		float curX = ev.getX(), curY = ev.getY();
		switch (curAction) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = curX;
			mLastMotionY = curY;
			break;
		case MotionEvent.ACTION_MOVE:
			final float dx_move = curX - mLastMotionX;
			final float xDiff_move = Math.abs(dx_move);
			final float yDiff_move = Math.abs(curY - mLastMotionY);

			// 水平滑动不拦截
			if (xDiff_move > yDiff_move) {
				// Mostly horizontal movement is left to children and never intercepted here.
				return z;
			} else if (xDiff_move < yDiff_move) {
				// 首先判断是否移动了一定距离
				if (yDiff_move > 8) {
					// 处于顶部且向下拉时拦截
					if (getScrollY() == 0 && curY - mLastMotionY > 0) {
						// A downward drag of more than 8 px at scroll top is taken over, so
						// onTouchEvent can pull the header, but only when the content frame has
						// been laid out with some height.
						int viewHeighth = contentLayout.getHeight();
						if (viewHeighth > 0) {
							return true;
						}
					}

				} else {
					// Vertical moves of 8 px or less are not intercepted yet; equal x and y
					// distances fall through to the superclass.
					return z;
				}
			}
			break;
		}
		z = super.onInterceptTouchEvent(ev);
		return z;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds mLastY when a gesture reaches this method without a DOWN, for example after
		// interception on a MOVE.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header moves only while the view is scrolled to the top; the pull is damped by
			// OFFSET_RADIO (1.8), and the header's margin, not the scroll offset, grows.
			if (getScrollY() == 0) {
				if (!mPullRefreshing && mEnablePullRefresh) {
					updateHeaderHeight(deltaY / OFFSET_RADIO);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Both UP and CANCEL reset mLastY here.
			mLastY = -1; // reset
			if (mEnablePullRefresh && !mPullRefreshing) {
				// Subtracting the scroll offset means the header must be fully exposed in the
				// viewport (margin 0 or more at scroll 0) for a release to start a refresh.
				if (mHeaderView.getTopMargin() - getScrollY() >= 0) {
					mPullRefreshing = true;
					mHeaderView.setState(2); // refreshing
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh();
					}
				}
				if (mEnablePullRefresh) {
					resetHeaderHeight();
				}
			}
			if (mEnablePullLoad) {
				// Starts the load-more poll in scrollStop; this runs on every release with
				// load-more on, even during a refresh.
				handler.sendEmptyMessage(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	};

	/**
	 * Created with the constructing thread's looper; used only to re-run scrollStop.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			scrollStop();
		};
	};

	@Override
	protected void onDetachedFromWindow() {
		// Drops pending polls so scrollStop does not run after the view leaves the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	private void scrollStop() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		// Child 0 is mScrollLayout after onFinishInflate, so this is the full height of header,
		// content and footer.
		int scrollViewMeasuredHeight = getChildAt(0).getMeasuredHeight();
		// 距底部少于50时加载更多，否则继续检测滚动是否停止
		if ((getScrollY() + getHeight()) >= scrollViewMeasuredHeight - 50) {
			startLoadMore();
		} else {

			// Not near the bottom yet: check again in 5 ms, so scrolling that settles near the
			// bottom still triggers loading; the poll stops once loading starts, pull load is
			// disabled, or the view detaches.
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
		}
	}

	private void startLoadMore() {
		// The footer is created here if needed; mPullLoading then blocks further triggers until
		// stopLoadMore.
		addLoadMore();
		showLoadMore();
		mPullLoading = true;
		mFooterView.setState(2); // loading
		if (onRefreshListener != null) {
			onRefreshListener.onLoadMore();
		}
	}

	private void addLoadMore() {
		// Created once. The footer hint setters use mFooterView without a check, so it must exist
		// first.
		if (mFooterView == null) {
			mFooterView = new PullViewFooter(getContext());
			footViewLayout.addView(mFooterView);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				// Header animations drive the top margin, not the scroll position.
				mHeaderView.setTopMargin(mScroller.getCurrY());
			}
			invalidate();
		} else {
			// After the animation ends, snap the scroll offset to 0 once per drag.
			if (hasHeaderToTop && mScrollBack == SCROLLBACK_HEADER) {
				scrollTo(0, 0);
				hasHeaderToTop = false;
			}
		}
		super.computeScroll();
	}

	public void setOnRefreshListener(
			OnRefreshListener onRefreshScrollListener) {
		onRefreshListener = onRefreshScrollListener;
	}

	/**
	 * 添加contentView
	 */
	public void addChildView(View contentView, int index) {
		// Replaces any previous content; because the frame is emptied first, index must be 0 or -1
		// or ViewGroup.addView throws.
		contentLayout.removeAllViews();
		contentLayout.addView(contentView, index);
	}

	/**
	 * 添加contentView
	 */
	public void addChildView(View contentView) {
		contentLayout.removeAllViews();
		contentLayout.addView(contentView);
	}

	/**
	 * enable or disable pull up load more feature.
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Always creates the footer, even when disabling, so later footer calls find it.
		addLoadMore();
		if (mFooterView != null) {
			if (!mEnablePullLoad) {

				mFooterView.hide();

				mFooterView.setOnClickListener(null);
			} else {
				mPullLoading = false;
				mFooterView.show();
				// Enabled footers show state 3 here and after stopLoadMore; the click listener
				// does nothing, so loading starts only from scrollStop.
				mFooterView.setState(3);
				mFooterView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
		}
	}

	/**
	 * enable or disable pull refresh feature
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		// Only blocks new pulls; a refresh in progress continues until stopRefresh, and
		// startRefresh ignores this flag.
		mEnablePullRefresh = enable;
	}

	/**
	 * 隐藏加载更多，当scrollview满一屏时可以隐藏加载更多，让其自己滚动加载
	 */
	public void hideLoadMore() {
		if (mFooterView != null) {
			mFooterView.hide();
		}
	}

	/**
	 * 显示加载更多，在scrollview加载一定数据没达到一屏的时候，可以调用这个方法
	 */
	public void showLoadMore() {
		if (mFooterView != null) {

			mFooterView.show();
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		if (mFooterView != null && mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(3);
		}
	}

	public void startRefresh() {
		mPullRefreshing = true;
		// Shows the header fully at once, with no animation.
		mHeaderView.setTopMargin(0);
		mHeaderView.setState(2); // refreshing
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public void setDateKey(String dateKey) {
		this.dateKey = dateKey;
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
			// The footer receives colors only if it already exists; a footer created afterwards is
			// not passed these colors by this class.
			if (mFooterView != null) {
				mFooterView.setRefreshLoadingColor(resIds);
			}
		}
	}

	/** 设置刷新图片 **/
	public void setRefreshLoadingView(View loadingView) {
		if (loadingView != null) {
			mHeaderView.setRefreshLoadingView(loadingView);
			mHeaderView.setRefreshLoadingView(loadingView);
		}
	}
}
