/*
 * Drives the refresh and load-more views with synthetic drags and checks the flags their data
 * listeners get, the texts they show and the states of the empty layout. idle advances the main
 * looper two seconds, so posted and delayed work such as spinner animations runs.
 * endSpinnerAnimation finishes the step that undrawn frames leave open. Views built in code get
 * onFinishInflate by hand after their child is added, as inflation would call it.
 */
package com.dev.app.view.refresh;

import static com.dev.app.TestViews.drag;
import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.app.adapter.recycler.BaseQuickAdapter;
import com.dev.app.adapter.recycler.BaseViewHolders;
import com.dev.app.loadmore.LoadMoreRecyclerView;
import com.dev.app.ptr.PullToRefreshView;
import com.dev.app.view.empty.UIEmptyLayout;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RefreshViewsTest extends AppTestBase {
    private Activity activity;
    /**
     * Each boolean the views pass to their data listeners, in arrival order.
     */
    private final List<Boolean> loads = new ArrayList<Boolean>();

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pullListAndScrollViewsRefreshOnAPullAndLoadMoreAtTheEnd() {
        UIRefreshListLayoutView list = new UIRefreshListLayoutView(activity);
        // init sets up the inner list before the adapter and listener are given.
        list.init();
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("第一条", "第二条")));
        list.setOnLoadDataListener(loads::add);
        show(list);
        // A 400-px downward pull from near the top; with only two rows the list is expected to
        // call twice, false then true, and to show its loading text.
        drag(list.getListView(), 100, 60, 100, 460);
        idle();
        assertEquals(Arrays.asList(false, true), loads);
        assertNotNull(text(list, "正在加载..."));

        loads.clear();
        // The scroll version is built with a null AttributeSet.
        UIRefreshScrollLayoutView scroll = new UIRefreshScrollLayoutView(activity, null);
        scroll.addView(label("详情内容"));
        scroll.onFinishInflate();
        scroll.setOnLoadDataListener(loads::add);
        show(scroll);
        assertNotNull(text(scroll, "详情内容"));
        drag(scroll.getScrollView(), 100, 60, 100, 460);
        idle();
        // The same pull on the scroll view gives the two flags in the opposite order to the list.
        assertEquals(Arrays.asList(true, false), loads);
    }

    @Test
    public void swipeRefreshViewsRefreshOnAPullAndLoadMoreOnAPushAtTheEnd() throws Exception {
        UISwipeRefreshLayoutView swipe = new UISwipeRefreshLayoutView(activity);
        swipe.addView(label("团队成员"));
        swipe.onFinishInflate();
        swipe.setOnLoadDataListener(loads::add);
        show(swipe);
        drag(swipe.getSwipeRefreshView(), 100, 60, 100, 460);
        // The pull is reported as true once the spinner animation ends.
        endSpinnerAnimation(swipe.getSwipeRefreshView());
        assertEquals(Arrays.asList(true), loads);
        // stopRefresh with a non-empty list ends the refresh; the 200-px upward push that follows
        // is reported as false.
        swipe.stopRefresh(Arrays.asList("成员"));
        drag(swipe.getSwipeRefreshView(), 100, 300, 100, 100);
        assertEquals(Arrays.asList(true, false), loads);

        // The second part uses a PullToRefreshView and a LoadMoreRecyclerView from a real layout.
        activity.setContentView(R.layout.activity_collect_detail);
        final PullToRefreshView refresh = (PullToRefreshView) activity.findViewById(R.id.sp_home_refresh);
        final LoadMoreRecyclerView rows = (LoadMoreRecyclerView) activity.findViewById(R.id.rv_list_content);
        // The cast gives the lambda the PullToRefreshView listener type; it records whether the
        // view counts as refreshing at the moment it calls back.
        refresh.setOnRefreshListener((PullToRefreshView.OnRefreshListener) () -> loads.add(refresh.isRefreshing()));
        rows.setLayoutManager(new LinearLayoutManager(activity));
        // The instance initializer fills 30 rows straight into the adapter's data list.
        rows.setAdapter(new BaseQuickAdapter<String>(android.R.layout.simple_list_item_1) {
            {
                for (int i = 0; i < 30; i++) {
                    mData.add("收藏 " + i);
                }
            }

            @Override
            protected void convert(BaseViewHolders helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        });
        // Once the list can no longer scroll down, load-more state is switched on; the test checks
        // that flag at the end.
        rows.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!ViewCompat.canScrollVertically(rows, 1)) {
                    rows.setLoadMoreState(true);
                }
            }
        });
        loads.clear();
        // autoRefresh(true) starts a refresh that calls the listener; turning refreshing off lets
        // the drag start a second one, and both calls see refreshing as true.
        refresh.autoRefresh(true);
        idle();
        refresh.setRefreshing(false);
        idle();
        drag(refresh, 100, 60, 100, 460);
        endSpinnerAnimation(refresh);
        assertEquals(Arrays.asList(true, true), loads);
        assertNotNull(text(rows, "收藏 0"));
        // Scrolling far past the end brings the last row into view and trips the scroll listener
        // above.
        rows.scrollBy(0, 100000);
        idle();
        assertNotNull(text(rows, "收藏 29"));
        assertTrue(rows.getLoadMoreState());
    }

    @Test
    public void emptyLayoutSwitchesBetweenLoadingEmptyErrorAndContent() {
        // Counts onLoadData calls; it is an array so the anonymous subclass can change it.
        final int[] loaded = {0};
        TextView content = label("团队列表");
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(content);
        activity.setContentView(frame);
        UIEmptyLayout empty = new UIEmptyLayout(activity) {
            @Override
            public void onLoadData() {
                loaded[0]++;
            }
        };
        // content is the view the layout hides while loading and shows again when data comes.
        empty.initEmptyView(content);

        empty.startLoadData();
        assertEquals(1, loaded[0]);
        assertNotNull(text(frame, "加载中，请稍后..."));
        assertFalse(content.isShown());
        // An empty list shows the empty text; null shows the failure text, whose clickable parent
        // starts a reload.
        empty.stopLoadData(Collections.emptyList());
        assertNotNull(text(frame, "暂无数据"));
        empty.stopLoadData(null);
        assertNull(text(frame, "暂无数据"));
        ((View) text(frame, "加载失败，点击重试").getParent()).performClick();
        assertEquals(2, loaded[0]);
        assertNotNull(text(frame, "加载中，请稍后..."));
        // A non-empty list brings the content back and removes the loading text.
        empty.stopLoadData(Arrays.asList("团队"));
        assertTrue(content.isShown());
        assertNull(text(frame, "加载中，请稍后..."));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, startLoadData skips onLoadData, so the count stays at 2, and it
        // shows the network message both in the layout and as a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        empty.startLoadData();
        assertEquals(2, loaded[0]);
        assertNotNull(text(frame, "网络不可用，请检查网络设置"));
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    private TextView label(String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        return label;
    }

    private void show(View view) {
        activity.setContentView(view);
        idle();
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within the next two seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The pull spinner tells its end from View.onAnimationEnd, which only a drawn frame calls and
     * Robolectric does not draw; this plays that last frame.
     */
    private static void endSpinnerAnimation(SwipeRefreshLayout layout) throws Exception {
        idle();
        // onAnimationEnd is protected on View, so reflection opens it.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only the ImageView children get the call, as those are taken to be the spinner.
            if (layout.getChildAt(i) instanceof ImageView) {
                end.invoke(layout.getChildAt(i));
            }
        }
    }
}
