package com.lorvora.qywkclient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.ui.activity.MainActivity;

import org.robolectric.Robolectric;

/** Shared steps of the main-screen tests: replies, signing in and opening MainActivity, finding text. */
abstract class MainTestBase extends AppTestBase {

    /** One list row: an image (1), video (2) or link (3) material, not liked, not collected. */
    static String material(int id, int type, String text) {
        return "{\"materialId\":" + id + ",\"materialType\":" + type + ",\"description\":\"" + text
                + "\",\"thumbupTimes\":3,\"thumbupId\":0,\"collectId\":\"0\",\"qywkBrandId\":6,\"pictureLoadList\":[]}";
    }

    /** n image materials with ids from firstId, texts prefix0, prefix1, ... */
    static String[] rows(int firstId, String prefix, int n) {
        String[] rows = new String[n];
        for (int i = 0; i < n; i++) {
            rows[i] = material(firstId + i, 1, prefix + i);
        }
        return rows;
    }

    static String page(int pages, String... rows) {
        return "{\"countPage\":\"" + pages + "\",\"list\":[" + String.join(",", rows) + "]}";
    }

    /** Signs in and gives the replies that MainActivity and its four tabs ask for. */
    static void mainReplies() {
        signIn();
        ok("initialize/appUpdate", "{\"version\":\"1.0\",\"description\":\"\"}");
        ok("group/getGroupTotal", "0.0");
        ok("group/getGroup", "[]");
        ok("group/getGroupAllMember", "[]");
        ok("group/getGroupUser", "[]");
        ok("setting/getAccountBalance", "{\"androidAccountMoney\":\"5\"}");
        ok("me/meInfo", "{\"systemSMS\":\"0\",\"brandname\":\"测试品牌\",\"user\":{\"nickname\":\"小明\"}}");
        ok("material/getShowPage", "{\"showPage\":[{\"paramValue\":\"b.png\",\"description\":\"http://127.0.0.1/news\"}]}");
        ok("material/materialListF", page(1, material(7, 1, "图文素材"), material(8, 2, "视频素材"), material(9, 3, "链接素材")));
        ok("material/showFirstCategory", "[{\"id\":\"11\",\"typeName\":\"服装\",\"isSelect\":1}]");
        ok("material/materialList", page(1, material(21, 1, "第一页")));
        ok("initialize/checkMaterial", "null");
        ok("team/myTeam", "{\"status\":\"1\"}");
        ok("team/checkClan", "{\"status\":\"0\"}");
        ok("setting/invitationCode", "\"ABC123\"");
        ok("setting/isVip", "{\"status\":\"0\"}");
        ok("material/collectList", page(1));
    }

    static MainActivity openMain(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Lets ms of wall-clock time pass with the looper running (rows ignore a second tap within 500 ms). */
    static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }

    /**
     * Scrolls list to its end twice as a user does, path answering pages 2 and 3 of three: each
     * scroll asks for the next page, once, however the list moves before it comes, and its rows are
     * added.
     */
    static void scrollThroughPages(RecyclerView list, String path) {
        for (int p = 2; p <= 3; p++) {
            ok(path, page(3, rows(100 * p, "第" + p + "页", p == 2 ? 10 : 1)));
            int shown = list.getAdapter().getItemCount();
            long asked = requestsTo(path);
            list.scrollBy(0, 100000);
            list.scrollBy(0, -100); // up a little and down again while the page is on its way
            list.scrollBy(0, 100000);
            waitFor("page " + p, () -> list.getAdapter().getItemCount() > shown);
            assertEquals(asked + 1, requestsTo(path));
            assertTrue(backend.last(path).body.contains("\"pageNum\":\"" + p + "\""));
        }
    }

    /** The list that holds the shown row with this text. */
    static RecyclerView listOf(View root, String text) {
        View v = find(root, text);
        while (!(v instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return (RecyclerView) v;
    }

    /** The shown TextView under root whose text is text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
