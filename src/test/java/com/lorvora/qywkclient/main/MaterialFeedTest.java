package com.lorvora.qywkclient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.dev.app.ptr.PullToRefreshView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.widget.TabWidget;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 4: the material feed and the hot list in the "素材" tab: paging, pull-to-refresh, category filter, new-material dot. */
public class MaterialFeedTest extends MainTestBase {

    private MainActivity main;

    @Test
    public void feedPagesFiltersAndRefreshes() {
        mainReplies();
        backend.put("initialize/checkMaterial", "{\"code\":\"000000\",\"message\":\"素材已更新\",\"data\":null}");
        ok("material/materialList", page(3, rows(100, "第一页", 10)));
        main = openMain(new Intent());
        ((TabWidget) main.findViewById(R.id.tab_bottom)).getChildAt(1).performClick();
        waitFor("the first page", () -> main.findViewById(R.id.vp_center_main) != null && find(main.findViewById(R.id.vp_center_main), "第一页0") != null);
        assertTrue(backend.last("material/materialList").body.contains("\"pageNum\":\"1\""));
        assertTrue(backend.last("material/showFirstCategory").body.contains("\"qywkBrandId\":\"6\""));
        View dot = main.findViewById(R.id.ps_tab_title).findViewById(R.id.vw_message_point);
        waitFor("the new-material dot", () -> dot.getVisibility() == View.VISIBLE);

        RecyclerView list = listOf(main.findViewById(R.id.vp_center_main), "第一页0");
        scrollThroughPages(list, "material/materialList");
        filter(list);

        // pulling down reloads page 1 unfiltered and clears the dot
        ok("material/materialList", page(1, material(300, 1, "刷新后")));
        ((PullToRefreshView) list.getParent()).autoRefresh(true);
        waitFor("the refreshed list", () -> find(list, "刷新后") != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, dot.getVisibility());

        // the hot tab asks for the same list in hot order, and filters the same way
        ok("material/materialList", page(1, rows(500, "热门", 2)));
        ((View) find(main.findViewById(R.id.ps_tab_title), "热门素材").getParent()).performClick();
        waitFor("the hot list", () -> find(main.findViewById(R.id.vp_center_main), "热门0") != null);
        assertTrue(backend.last("material/materialList").body.contains("\"orderCriteria\":\"3\""));
        filter(listOf(main.findViewById(R.id.vp_center_main), "热门0"));
    }

    /** Taps the first category "服装", picks its second category "T恤" and confirms: the list shows only that. */
    private void filter(RecyclerView list) {
        ok("material/showSecondCategory", "[{\"id\":\"12\",\"typeName\":\"T恤\",\"isSelect\":1}]");
        ok("material/materialList", page(1, material(400, 1, "服装T恤")));
        list.scrollToPosition(0);
        waitFor("the first categories", () -> find(list, "服装") != null);
        GridView first = list.findViewById(R.id.gv_first);
        first.performItemClick(first.getChildAt(0), 0, 0);
        stepUntil("the second categories", () -> popup() != null && find(popup(), "T恤") != null);
        assertTrue(backend.last("material/showSecondCategory").body.contains("\"firstCategoryId\":\"11\""));
        GridView second = popup().findViewById(R.id.cGridView);
        second.performItemClick(second.getChildAt(0), 0, 0);
        popup().findViewById(R.id.btnQD).performClick();
        waitFor("the filtered list", () -> find(list, "服装T恤") != null);
        String sent = backend.last("material/materialList").body;
        assertTrue(sent, sent.contains("\"firstCategoryId\":\"11\"") && sent.contains("\"secondCategoryId\":\"12\""));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Like waitFor, but runs one looper task at a time: while the category popup is open its views
     * ask for a new layout on every frame, so idling the looper never ends.
     */
    private static void stepUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.yield();
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** The newest window other than the screen's own (the category popup), or null. */
    private View popup() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        return views.size() < 2 ? null : views.get(views.size() - 1);
    }
}
