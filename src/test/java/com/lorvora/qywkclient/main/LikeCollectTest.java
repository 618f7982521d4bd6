/*
 * Exercises the like and collect buttons of one material row, then the two lists that show
 * collected materials. firstFeedRow builds a fresh MainActivity, stores it in the main field that
 * the rest of each test reuses, and switches to the second bottom tab. It returns the row at
 * adapter position 1, which is material 100. Each tap is followed by a 600 ms pause before the
 * opposite tap, because rows ignore a second tap within 500 ms. Each request body is checked for
 * the material id or the collect status it carries.
 */
package com.lorvora.qywkclient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.CollectDetailActivity;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.widget.TabWidget;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 5 and 6: like and collect a material from a feed row; the collection in the tab and in "我的收藏". */
public class LikeCollectTest extends MainTestBase {

    /**
     * Set by firstFeedRow, so each test must call it before using main.
     */
    private MainActivity main;

    @Test
    public void likeThenUnlikeARow() {
        View row = firstFeedRow();
        TextView count = row.findViewById(R.id.tv_dianzhuan_value);
        // Rows from material() start at thumbupTimes 3, so the label reads +3. After the tap it
        // must show the 4 from the addThumbup reply, not a count worked out locally.
        assertEquals("点赞 +3", count.getText().toString());
        ok("material/addThumbup", "{\"totalThumbupTimes\":\"4\"}");
        row.findViewById(R.id.ll_dianzan).performClick();
        waitFor("the like", () -> "点赞 +4".equals(count.getText().toString()));
        assertTrue(backend.last("material/addThumbup").body.contains("\"qywkMaterialId\":\"100\""));

        pause(600);
        ok("material/deleteThumbup", "{\"totalThumbupTimes\":\"3\"}");
        row.findViewById(R.id.ll_dianzan).performClick();
        waitFor("the unlike", () -> "点赞 +3".equals(count.getText().toString()));
        assertTrue(backend.last("material/deleteThumbup").body.contains("\"qywkMaterialId\":\"100\""));
    }

    @Test
    public void collectUncollectAndSeeTheCollection() {
        View row = firstFeedRow();
        TextView state = row.findViewById(R.id.tv_zhuanfa_value);
        assertEquals("加入收藏", state.getText().toString());
        // One reply serves both the collect and the uncollect tap; only collectStatus in the
        // request differs, 1 then 0.
        ok("material/materialCollect", "null");
        row.findViewById(R.id.ll_shoucang).performClick();
        waitFor("collected", () -> "已收藏".equals(state.getText().toString()));
        assertTrue(backend.last("material/materialCollect").body.contains("\"collectStatus\":\"1\""));
        pause(600);
        row.findViewById(R.id.ll_shoucang).performClick();
        waitFor("uncollected", () -> "加入收藏".equals(state.getText().toString()));
        assertTrue(backend.last("material/materialCollect").body.contains("\"collectStatus\":\"0\""));

        // the third tab of the materials centre lists the collection, page by page
        ok("material/collectList", page(3, rows(700, "收藏的素材", 10)));
        ((View) find(main.findViewById(R.id.ps_tab_title), "我的收藏").getParent()).performClick();
        // The first page of the collection tab holds rows 700 to 709. Pages 2 and 3 come from
        // scrollThroughPages with ids from 200 and 300.
        waitFor("the collection tab", () -> find(main.findViewById(R.id.vp_center_main), "收藏的素材0") != null);
        // The ViewPager page's list is reached through its first row's text: listOf climbs from
        // that TextView up to the enclosing RecyclerView.
        scrollThroughPages(listOf(main.findViewById(R.id.vp_center_main), "收藏的素材0"), "material/collectList");

        // so does "我的收藏" in the me tab
        ((TabWidget) main.findViewById(R.id.tab_bottom)).getChildAt(3).performClick();
        waitFor("the me tab", () -> main.findViewById(R.id.rl_wdsc) != null && main.findViewById(R.id.rl_wdsc).isShown());
        // A new first page with texts 收藏0 onwards, so the wait below tells this screen's rows
        // apart from the tab's 收藏的素材 rows.
        ok("material/collectList", page(3, rows(800, "收藏", 10)));
        main.findViewById(R.id.rl_wdsc).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectDetailActivity.class.getName(), next.getComponent().getClassName());
        CollectDetailActivity collection = Robolectric.buildActivity(CollectDetailActivity.class, next).setup().get();
        waitFor("the collection", () -> find(collection.getWindow().getDecorView(), "收藏0") != null);
        scrollThroughPages(collection.findViewById(R.id.rv_list_content), "material/collectList");
    }

    /** Opens the materials tab and gives back its first row (material 100). */
    private View firstFeedRow() {
        mainReplies();
        // Replaces the materialList reply from mainReplies with one page of two rows, materials
        // 100 and 101.
        ok("material/materialList", page(1, rows(100, "素材", 2)));
        main = openMain(new Intent());
        ((TabWidget) main.findViewById(R.id.tab_bottom)).getChildAt(1).performClick();
        waitFor("the materials tab", () -> main.findViewById(R.id.vp_center_main) != null);
        RecyclerView list = ((ViewPager) main.findViewById(R.id.vp_center_main)).getChildAt(0).findViewById(R.id.rv_list_content);
        // Position 1 holds material 100. The wait also needs 素材0 on screen, so that the row is
        // bound before its views are read.
        waitFor("the first row", () -> list.findViewHolderForAdapterPosition(1) != null && find(list, "素材0") != null);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }
}
