package com.lorvora.qywkclient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dev.app.TestViews;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.activity.MaterialDetailActivity;
import com.lorvora.qywkclient.ui.activity.SeachBeforeActivity;
import com.lorvora.qywkclient.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 7: searching materials from the home tab's search box. */
public class SearchTest extends MainTestBase {

    @Test
    public void searchWordListsMaterialsAndOpensOne() {
        mainReplies();
        MainActivity main = openMain(new Intent());
        main.findViewById(R.id.ll_search).performClick();
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(SeachBeforeActivity.class.getName(), entry.getComponent().getClassName());
        SeachBeforeActivity before = Robolectric.buildActivity(SeachBeforeActivity.class, entry).setup().get();

        before.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(before).getNextStartedActivity());

        ((EditText) before.findViewById(R.id.etSearch)).setText("春装");
        before.findViewById(R.id.btnSearch).performClick();
        Intent results = shadowOf(before).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(before.isFinishing());

        ok("search/materialSearch", page(2, material(900, 1, "春装新款")));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, results).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search_view);
        waitFor("the results", () -> find(list, "春装新款") != null);
        String sent = backend.last("search/materialSearch").body;
        assertTrue(sent, sent.contains("\"searchIndex\":\"春装\"") && sent.contains("\"pageNum\":\"1\""));

        // A pull up at the end of the results asks for the next, last page and appends it.
        ok("search/materialSearch", page(2, material(901, 1, "春装第二页")));
        TestViews.drag(search.findViewById(R.id.swipeRefreshView), 100, 400, 100, 100);
        waitFor("the second page", () -> find(list, "春装第二页") != null);
        assertTrue(backend.last("search/materialSearch").body.contains("\"pageNum\":\"2\""));
        assertTrue(find(list, "春装新款") != null);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_download).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(MaterialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("900", detail.getStringExtra("MaterialId"));
    }
}
