/*
 * Drives the system-message screens with Robolectric. Canned answers are registered with ok for
 * each request path, and each screen is opened by a click. Each step is checked by taking the
 * intent the previous screen started and building that activity from it (next). The first test
 * walks from the home icon to the category list, the message list, the detail and the linked page,
 * then presses back. The second test opens the categories from the 我的 tab with an empty list. Rows
 * are read by asking the list adapter for a new view, so no layout pass is needed.
 */
package com.lorvora.qywkclient.web;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.activity.SystemMessageActivity;
import com.lorvora.qywkclient.ui.activity.SystemMessageAllActivity;
import com.lorvora.qywkclient.ui.activity.SystemMessageDeatilActivity;
import com.lorvora.qywkclient.ui.activity.SystemMessageHomeAllActivity;
import com.lorvora.qywkclient.ui.activity.WebViewActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

/** System messages: categories with counts, a category's messages, one message, and back. */
public class SystemMessagesTest extends AppTestBase {

    /**
     * Send time of the one message, in epoch milliseconds; it goes into the JSON as a string, and
     * the row's time is expected as the default time zone's yyyy-MM-dd HH:mm form of the same
     * instant.
     */
    private static final long SENT = 1717200000000L;

    @Test
    public void messagesFromTheHomeIconCategoryListAndDetail() {
        signIn();
        ok("material/getShowPage", "{\"showPage\":[{\"paramValue\":\"b.png\",\"description\":\"\"}]}");
        // Category 11 has counts "2", which the row is expected to show as is; category 12 has
        // counts "0", and its count view is expected to be GONE.
        ok("setting/getSystemMessagesCategory", "{\"list\":[{\"id\":\"11\",\"name\":\"活动公告\",\"title\":\"春季新品\","
                + "\"counts\":\"2\"},{\"id\":\"12\",\"name\":\"公司动态\",\"title\":\"\",\"counts\":\"0\"}]}");
        // The message text is HTML with an image, and the row is expected to show it with the tags
        // dropped. The detail link is expected to open fileDomain joined with loadPath, that is
        // backend.url() + files/news/1.html.
        ok("setting/getSystemMessagesNew", "{\"fileDomain\":\"" + backend.url() + "files/\",\"list\":[{\"id\":\"m1\","
                + "\"title\":\"春季新品\",\"text\":\"<p>新品<img src=\\\"http://x/a.png\\\"/>到店</p>\",\"createTime\":\""
                + SENT + "\",\"status\":\"0\",\"loadList\":[\"a.png\"],\"loadPath\":\"news/1.html\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivKf).performClick();
        Activity all = next(main, SystemMessageHomeAllActivity.class);
        assertNotNull(text(all.findViewById(R.id.title_bar), "系统消息"));
        ListView categories = all.findViewById(R.id.lvMsg);
        // Rows are read only once the list has an adapter; waitFor is given that condition.
        waitFor("the categories", () -> categories.getAdapter() != null);
        // The category request is expected to carry exactly these three fields, the signed-in ids
        // and token; fastjson's JSONObject compares them as a map, so field order does not matter.
        assertEquals(JSON.parseObject("{\"qywkUserId\":\"1\",\"tokenId\":\"token-1\",\"userId\":\"1\"}"),
                body("setting/getSystemMessagesCategory"));
        View first = row(categories, 0);
        assertEquals("活动公告", label(first, R.id.tvText));
        assertEquals("春季新品", label(first, R.id.tvDes));
        assertEquals("2", label(first, R.id.tvNum));
        assertEquals("公司动态", label(row(categories, 1), R.id.tvText));
        assertEquals(View.GONE, row(categories, 1).findViewById(R.id.tvNum).getVisibility());

        // A category click is expected to finish the category screen as well as start the message
        // list for category 11.
        categories.performItemClick(first, 0, 0);
        assertTrue(all.isFinishing());
        Activity list = next(all, SystemMessageActivity.class);
        ListView messages = list.findViewById(R.id.lvMsg);
        waitFor("the messages", () -> messages.getAdapter() != null);
        assertEquals("11", body("setting/getSystemMessagesNew").getString("categoryId"));
        View message = row(messages, 0);
        assertEquals("春季新品", label(message, R.id.tvTitle));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(SENT)), label(message, R.id.tvTime));
        assertEquals("新品到店", label(message, R.id.tvText).trim());
        assertEquals(View.VISIBLE, message.findViewById(R.id.llMsg).getVisibility());

        messages.performItemClick(message, 0, 0);
        Activity detail = next(list, SystemMessageDeatilActivity.class);
        assertEquals("春季新品", label(detail.getWindow().getDecorView(), R.id.tvTitle));
        // The haveRead request is checked only after one has been recorded; its id must be the
        // shown message's id m1.
        waitFor("the read mark", () -> backend.last("setting/haveRead") != null);
        assertEquals("m1", body("setting/haveRead").getString("id"));
        detail.findViewById(R.id.tvLink).performClick();
        Activity page = next(detail, WebViewActivity.class);
        assertEquals(backend.url() + "files/news/1.html",
                shadowOf((WebView) page.findViewById(R.id.we_webview)).getLastLoadedUrl());

        // Back on the detail screen is expected to finish it and to start the message list again
        // with the category id in the "category" extra.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("11", back.getStringExtra("category"));
    }

    @Test
    public void myTabOpensTheCategoriesAndAnEmptyListSaysSo() {
        signIn();
        ok("setting/getSystemMessagesCategory", "{\"list\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        text(main.getWindow().getDecorView(), "我的").performClick();
        // Runs the main looper's tasks due within 50 ms of the tab click before ll_sysmsg is
        // looked up and clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        main.findViewById(R.id.ll_sysmsg).performClick();
        Activity all = next(main, SystemMessageAllActivity.class);
        // An empty list is expected to show ll_no_data and hide lvMsg.
        waitFor("the empty list", () -> all.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, all.findViewById(R.id.lvMsg).getVisibility());
    }

    /**
     * Polls with peek, which leaves the intent queued, then takes it off the queue, so a later
     * getNextStartedActivity sees only newer starts. The intent must name cls, and that activity
     * is then created, started and resumed with it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Passing no recycled view makes the adapter inflate a fresh row, so rows can be read though
     * the ListView has laid none out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String label(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
