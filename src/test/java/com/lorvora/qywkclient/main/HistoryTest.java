/*
 * Drives the browsing history from the me tab to its last page. The test taps the fourth child of
 * the bottom TabWidget, then the rl_llls entry, and checks that the started intent names
 * BrowsingHistoryActivity. It builds that activity from the same intent against a three-page
 * reply. It then checks the first request's page number and brand id, and hands the list to
 * scrollThroughPages for pages 2 and 3.
 */
package com.lorvora.qywkclient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.BrowsingHistoryActivity;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.widget.TabWidget;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 8: the browsing history, opened from the me tab, page by page. */
public class HistoryTest extends MainTestBase {

    @Test
    public void historyListsViewedMaterialsPageByPage() {
        mainReplies();
        MainActivity main = openMain(new Intent());
        ((TabWidget) main.findViewById(R.id.tab_bottom)).getChildAt(3).performClick();
        waitFor("the me tab", () -> main.findViewById(R.id.rl_llls) != null && main.findViewById(R.id.rl_llls).isShown());
        main.findViewById(R.id.rl_llls).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowsingHistoryActivity.class.getName(), next.getComponent().getClassName());

        // Set before the activity is built, so the first page holds rows 100 to 109 with texts 看过0
        // to 看过9, and countPage 3 leaves pages 2 and 3 to fetch.
        ok("material/historyList", page(3, rows(100, "看过", 10)));
        BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class, next).setup().get();
        waitFor("the history", () -> find(history.getWindow().getDecorView(), "看过0") != null);
        String sent = backend.last("material/historyList").body;
        assertTrue(sent, sent.contains("\"pageNum\":\"1\"") && sent.contains("\"qywkBrandId\":\"6\""));
        assertTrue(find(history.getWindow().getDecorView(), "浏览历史") != null);
        scrollThroughPages(history.findViewById(R.id.rv_list_content), "material/historyList");
    }
}
