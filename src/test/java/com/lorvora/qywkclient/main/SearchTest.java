/*
 * Drives the material search flow against the stubbed backend from MainTestBase. The home tab's
 * search box opens the keyword screen, which checks the typed word and hands it to the results
 * screen. The results screen then pages through search/materialSearch replies. The first test
 * covers the normal path: results, paging, opening a detail, and a like answered after the screen
 * has closed. The second covers offline, empty and refused replies, and checks that a refused page
 * is asked for again. Each reply is set before the action that sends its request.
 */
package com.lorvora.qywkclient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dev.app.TestViews;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.activity.MaterialDetailActivity;
import com.lorvora.qywkclient.ui.activity.SeachBeforeActivity;
import com.lorvora.qywkclient.ui.activity.SearchActivity;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: searching materials from the home tab's search box. */
public class SearchTest extends MainTestBase {

    @Test
    public void searchWordListsMaterialsAndOpensOne() throws Exception {
        mainReplies();
        MainActivity main = openMain(new Intent());
        main.findViewById(R.id.ll_search).performClick();
        // getNextStartedActivity takes the newest recorded start intent off the queue. The keyword
        // screen is then built by hand from that intent, because Robolectric only records starts
        // and does not launch them.
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(SeachBeforeActivity.class.getName(), entry.getComponent().getClassName());
        SeachBeforeActivity before = Robolectric.buildActivity(SeachBeforeActivity.class, entry).setup().get();

        // An empty keyword must give a toast and start nothing.
        before.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // The queue was emptied above, so null here proves this tap started no screen.
        assertNull(shadowOf(before).getNextStartedActivity());

        ((EditText) before.findViewById(R.id.etSearch)).setText("春装");
        before.findViewById(R.id.btnSearch).performClick();
        Intent results = shadowOf(before).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), results.getComponent().getClassName());
        // The keyword screen finishes itself once it has handed off the word.
        assertTrue(before.isFinishing());

        ok("search/materialSearch", page(2, material(900, 1, "春装新款")));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, results).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search_view);
        waitFor("the results", () -> find(list, "春装新款") != null);
        // The first request carries the typed word and page 1.
        String sent = backend.last("search/materialSearch").body;
        assertTrue(sent, sent.contains("\"searchIndex\":\"春装\"") && sent.contains("\"pageNum\":\"1\""));

        // A pull up at the end of the results asks for the next, last page and appends it.
        ok("search/materialSearch", page(2, material(901, 1, "春装第二页")));
        // Dragging from y=400 up to y=100 is an upward swipe on the refresh layout, which the
        // results screen treats as a request for the next page.
        TestViews.drag(search.findViewById(R.id.swipeRefreshView), 100, 400, 100, 100);
        waitFor("the second page", () -> find(list, "春装第二页") != null);
        assertTrue(backend.last("search/materialSearch").body.contains("\"pageNum\":\"2\""));
        // The first row is still present, so the second page was appended rather than replacing
        // the list.
        assertTrue(find(list, "春装新款") != null);

        // Row 0 holds material 900, so its download area must open the detail screen with
        // MaterialId "900".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_download).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(MaterialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("900", detail.getStringExtra("MaterialId"));

        // A like answered once the screen has gone fails nothing.
        ok("material/addThumbup", "{\"totalThumbupTimes\":\"4\"}");
        // Counts the log lines under this tag before the like, so the check at the end looks only
        // at lines added by a late reply.
        int failed = ShadowLog.getLogsForTag("netnetnet").size();
        // Resets the click throttle so this tap is not dropped as a double click after the earlier
        // taps.
        NoDoubleClickUtil.initLastClickTime();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_dianzan).performClick();
        // The condition waits until the like request has reached the backend, so the reply arrives
        // after the screen is gone.
        closeBeforeTheReplies(search, () -> requestsTo("material/addThumbup") > 0);
        assertEquals(failed, ShadowLog.getLogsForTag("netnetnet").size());
    }

    @Test
    public void aSearchThatFailsOrFindsNothingEndsItsSpinnerAndAFailedPageIsAskedForAgain() {
        mainReplies();
        // The current network info is kept so it can be restored; otherwise the later searches in
        // this test would also run offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clears earlier toasts so the wait below can only match the toast from this offline
        // search.
        ShadowToast.reset();
        SwipeRefreshLayout offline = search().findViewById(R.id.swipeRefreshView);
        waitFor("the offline search to end", () -> "网络不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()) && !offline.isRefreshing());
        shadowOf(cm).setActiveNetworkInfo(online);

        // A data body of null must show the no-data view and stop the spinner.
        ok("search/materialSearch", "null");
        SearchActivity nothing = search();
        waitFor("nothing found", () -> nothing.findViewById(R.id.ll_no_data).isShown()
                && !((SwipeRefreshLayout) nothing.findViewById(R.id.swipeRefreshView)).isRefreshing());

        ok("search/materialSearch", page(3, material(900, 1, "春装新款")));
        SearchActivity search = search();
        RecyclerView list = search.findViewById(R.id.rv_search_view);
        waitFor("the results", () -> find(list, "春装新款") != null);
        // Replaces the next page with an error reply, which the screen must show in a dialog with
        // its message.
        backend.put("search/materialSearch", "{\"code\":\"100001\",\"message\":\"系统繁忙\"}");
        TestViews.drag(search.findViewById(R.id.swipeRefreshView), 100, 400, 100, 100);
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestViews.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "系统繁忙") != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        TestViews.text(refusal.getWindow().getDecorView(), "确定").performClick();
        ok("search/materialSearch", page(3, material(901, 1, "春装第二页")));
        // Repeating the same pull must again ask for page 2, which shows the failed request did
        // not advance the page counter.
        TestViews.drag(search.findViewById(R.id.swipeRefreshView), 100, 400, 100, 100);
        waitFor("the second page", () -> find(list, "春装第二页") != null);
        assertTrue(backend.last("search/materialSearch").body.contains("\"pageNum\":\"2\""));
    }

    /**
     * Builds the results screen directly with a searchKey extra, skipping the keyword screen.
     */
    private static SearchActivity search() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchKey", "春装");
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }
}
