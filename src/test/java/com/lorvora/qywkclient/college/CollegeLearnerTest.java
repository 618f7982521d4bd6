/*
 * Drives the college screens end to end under Robolectric: each test queues JSON replies on the
 * shared backend with put, opens a screen through college, mine or a FromHome helper, acts on it
 * with taps, drags and touch events, then checks both what is shown and the request bodies the
 * backend recorded. A screen that starts another is followed by taking the started intent with
 * next and building it with open. Replies and UI work all run on the main looper, so every wait
 * goes through until, which advances the looper a frame at a time while polling, or settle, which
 * waits for requests to stop. Replies must be queued before the screen that asks for them loads,
 * and the tests re-put a path whenever later requests to it should get a different answer.
 */
package com.lorvora.qywkclient.college;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dev.app.TestViews;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.AttentionListActivity;
import com.lorvora.qywkclient.ui.activity.CollectionListActivity;
import com.lorvora.qywkclient.ui.activity.InfluenceRankingsActivity;
import com.lorvora.qywkclient.ui.activity.MyCurriculumActivity;
import com.lorvora.qywkclient.ui.activity.MyLiveRoomActivity;
import com.lorvora.qywkclient.ui.activity.PublicLiveRoomActivity;
import com.lorvora.qywkclient.ui.activity.WeiBiRechargeActivity;
import com.lorvora.qywkclient.ui.activity.YYColumnDetailActivity;
import com.lorvora.qywkclient.ui.activity.YYCurriculumDetailActivity;
import com.lorvora.qywkclient.ui.activity.YYXYSeachBeforeActivity;
import com.lorvora.qywkclient.ui.activity.YuYueClassHomeRoomActivity;
import com.lorvora.qywkclient.ui.activity.YuYueClassRoomActivity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListHomepageListEntity;
import com.lorvora.qywkclient.ui.widget.chatinput.FuncShowListener;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;

/**
 * The learner's college jobs, from MainActivity's 学院 tab (ThreeFragment: the college home YYOneFragment
 * and the personal centre YYThreeFragment) and the screens they lead to, against the stand-in backend.
 */
public class CollegeLearnerTest extends AppTestBase {

    /**
     * Column c1 as both the home list and its detail page return it: price 30 and inviteRewards 3
     * come back in a buy request as price '30' and introducerCommission '3', and qywkUserId '2'
     * with room r1 are what following its author sends. put turns every single quote into a double
     * quote, so no value here may contain an apostrophe.
     */
    private static final String COLUMN = "{'id':'c1','qywkUserId':'2','qywkUserCollegeRoomId':'r1','title':'销售专栏',"
            + "'teacherName':'王老师','isfree':'1','price':'30','inviteRewards':'3','curriculumNum':'2','learnUserCount':'5',"
            + "'attentionCount':'4','collegeRoomName':'王老师的直播间','description':'好课','popularityCount':'8'}";

    /**
     * The recommended channel, whose requests carry no channel field, is paged by scrolling until
     * its countPage of 3 is reached, while the chosen channel 职场 (id 5) loads its own first page.
     */
    @Test
    public void browseBannerChannelsAndPagedLists() {
        putHome();
        FragmentActivity host = college();
        View root = host.getWindow().getDecorView();
        until("the channel tabs", () -> text(root, "职场") != null && text(root, "推荐") != null);
        until("three pages of columns", () -> {
            scrollDown(root);
            return pages("college/getColumnListHomepage", null).size() == 3;
        });
        // Exactly pages 1, 2 and 3 in that order: with countPage 3 the list stops asking, however
        // often it is scrolled to the end.
        assertEquals("[1, 2, 3]", pages("college/getColumnListHomepage", null).toString());
        assertEquals(Integer.valueOf(1), pages("college/getColumnListHomepage", "5").get(0));

        // The banner's first child holds its pages; page 0 is the type '1' slide for column c1 and
        // page 1 the type '0' slide for course k1, as queued by putHome.
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) host.findViewById(R.id.banner)).getChildAt(0);
        bannerPages.getChildAt(0).performClick();
        assertEquals("c1", next(host, YYColumnDetailActivity.class).getStringExtra("columnId"));
        bannerPages.getChildAt(1).performClick();
        assertEquals("k1", curriculum(next(host, YYCurriculumDetailActivity.class)).getId());
        tapRow(root, "销售专栏");
        assertEquals("c1", next(host, YYColumnDetailActivity.class).getStringExtra("columnId"));

        // The label is not what handles the tap; its parent is the tab view that switches the list
        // to courses.
        tap((View) text(root, "课程").getParent());
        until("the courses", () -> text(root, "开场白") != null);
        // The course list is asked for with qywkColumnId '0' and status '1', page 1 of 10, plus
        // the signed-in user's ids.
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkBrandId':'6','qywkColumnId':'0','status':'1','pageSize':'10',"
                + "'pageNum':'1'}"), body("college/getCurriculumListHomepage"));
        tapRow(root, "开场白");
        assertEquals("k2", curriculum(next(host, YYCurriculumDetailActivity.class)).getId());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndTheCoursesLoadOnce() {
        putHome();
        // Ten copies fill one page of the size the home asks for (pageSize 10), with three pages
        // in all.
        String page = "{'countPage':'3','list':[" + String.join(",", Collections.nCopies(10, COLUMN)) + "]}";
        put("college/getColumnListHomepage", page);
        View root = college().getWindow().getDecorView();
        // the next channel's first page is answered too, so the refusal below meets only 推荐's second page
        until("the first columns", () -> text(root, "销售专栏") != null
                && pages("college/getColumnListHomepage", "5").size() == 1);
        // Settling first means no request still due for the first pages reaches the failure reply
        // queued next.
        settle();
        // Sent with backend.put directly, because put would wrap the data in a success envelope;
        // this reply carries code 100001 and the message shown in the refusal dialog.
        backend.put("college/getColumnListHomepage", "{\"code\":\"100001\",\"message\":\"系统繁忙\"}");
        until("the second page's refusal", () -> {
            scrollDown(root);
            Dialog refusal = ShadowDialog.getLatestDialog();
            return refusal != null && refusal.isShowing() && text(refusal.getWindow().getDecorView(), "系统繁忙") != null;
        });
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The good reply is queued again before scrolling resumes, so the retried page succeeds.
        put("college/getColumnListHomepage", page);
        until("one more page", () -> {
            // Moving up a little before scrolling to the end again makes a fresh movement to the
            // bottom, which is what can ask for a page again.
            scrollBy(root, -100);
            scrollDown(root);
            return pages("college/getColumnListHomepage", null).size() >= 3;
        });
        // Page 2 is asked for twice, once refused and once after the dismissal, rather than the
        // list going on to page 3.
        assertEquals("[1, 2, 2]", pages("college/getColumnListHomepage", null).subList(0, 3).toString());

        // the course list comes once, however often its tab is shown again
        tap((View) text(root, "课程").getParent());
        until("the courses", () -> text(root, "开场白") != null);
        tap((View) text(root, "专栏").getParent());
        tap((View) text(root, "课程").getParent());
        // Two seconds of looper time give any repeated course load the chance to be sent before
        // the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[1]", pages("college/getCurriculumListHomepage", null).toString());
    }

    @Test
    public void editChannelsRebuildsTheTabs() {
        putHome();
        View root = college().getWindow().getDecorView();
        View editor = channelEditor(root);
        RecyclerView mine = editor.findViewById(R.id.recyle_top);
        RecyclerView others = editor.findViewById(R.id.recyle_bottom);
        // Of the two channels in allCategory, only 理财 (id 7) is not chosen yet, so it is the only
        // one offered below.
        assertEquals("[理财]", texts(others));

        // Tapping 理财 in the lower list moves it into the chosen list; 编辑 then shows the delete
        // marks.
        text(others, "理财").performClick();
        text(editor, "编辑").performClick();
        until("the delete marks", () -> texts(mine).equals("[推荐, 职场, 理财]"));
        assertEquals(View.GONE, mine.getChildAt(0).findViewById(R.id.img_toprecycle_delete).getVisibility()); // 推荐 is fixed
        assertEquals(View.VISIBLE, mine.getChildAt(1).findViewById(R.id.img_toprecycle_delete).getVisibility());
        ((ViewGroup) mine.getChildAt(1)).findViewById(R.id.img_toprecycle_delete).performClick();
        until("职场 among the others", () -> texts(mine).equals("[推荐, 理财]") && texts(others).equals("[职场]"));

        // The reload after the editor closes gets this channel list holding only 理财, so the
        // rebuilt tabs show it and drop 职场.
        put("college/categoryUserget", "{'entity':{'id':'9'},'list':[{'id':'7','name':'理财'}]}");
        put("college/updateCategory", "null");
        editor.findViewById(R.id.iconCollapse).performClick();
        until("the rebuilt tabs", () -> text(root, "理财") != null && text(root, "职场") == null);
        // categoryIdList is each chosen channel's id followed by '#', in tab order, without the
        // fixed 推荐: only 理财 is left, so '7#'.
        assertEquals(json("{'userId':'1','tokenId':'token-1','id':'9','categoryIdList':'7#'}"), body("college/updateCategory"));
        // The new tab loads its columns with qywkCollegeSecondCategoryId '7'.
        until("理财's columns", () -> !pages("college/getColumnListHomepage", "7").isEmpty());
    }

    @Test
    public void dragReordersChannelsButKeepsTheFixedOneFirst() {
        putHome();
        View editor = channelEditor(college().getWindow().getDecorView());
        RecyclerView mine = editor.findViewById(R.id.recyle_top);
        text(editor.findViewById(R.id.recyle_bottom), "理财").performClick();
        until("理财 chosen", () -> texts(mine).equals("[推荐, 职场, 理财]"));

        // Dragging 推荐 out of first place leaves the order unchanged.
        longPressDrag(mine, mine.getChildAt(0), mine.getChildAt(2));
        assertEquals("[推荐, 职场, 理财]", texts(mine));
        // Dragging 理财 onto 推荐's place stops it second, behind the fixed channel, so the update
        // later sends '7#5#'.
        longPressDrag(mine, mine.getChildAt(2), mine.getChildAt(0));
        assertEquals("[推荐, 理财, 职场]", texts(mine));

        put("college/updateCategory", "null");
        editor.findViewById(R.id.iconCollapse).performClick();
        until("the update", () -> backend.last("college/updateCategory") != null);
        assertEquals(json("{'userId':'1','tokenId':'token-1','id':'9','categoryIdList':'7#5#'}"), body("college/updateCategory"));
    }

    @Test
    public void searchFindsColumnsAndCoursesForTheWord() {
        putHome();
        FragmentActivity host = college();
        tap(host.findViewById(R.id.rl_search));
        Activity search = open(next(host, YYXYSeachBeforeActivity.class));
        View root = search.getWindow().getDecorView();
        search.findViewById(R.id.btnSearch).performClick();
        // An empty search box only raises a toast and adds nothing to the results area.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.fl_yyxy_search)).getChildCount());

        ((EditText) search.findViewById(R.id.etSearch)).setText("销售");
        search.findViewById(R.id.btnSearch).performClick();
        until("the columns found", () -> text(root, "销售专栏") != null);
        // The search sends the word as the title field of the same list requests the home sends,
        // so titles looks through all of them for it.
        assertTrue(titles("college/getColumnListHomepage").contains("销售"));
        tap((View) text(root, "课程").getParent());
        until("the courses found", () -> text(root, "开场白") != null);
        assertTrue(titles("college/getCurriculumListHomepage").contains("销售"));
        tapRow(root, "开场白");
        assertEquals("k2", curriculum(next(search, YYCurriculumDetailActivity.class)).getId());
    }

    @Test
    public void columnPageBuysWithWeiBiAndFollowsItsAuthor() {
        Activity column = columnFromHome();
        View root = column.getWindow().getDecorView();
        // The page is ready once both the unbought state and the author's room name are shown.
        until("the buy state", () -> text(root, "购买栏目") != null && text(root, "王老师的直播间") != null);
        assertNotNull(text(root, "30微币"));
        assertNotNull(text(root, "关注"));
        tap((View) text(root, "目录").getParent());
        until("the directory", () -> text(root, "课程名称:第一课") != null);

        // A refusal envelope built by hand, since put would mark it successful; the quotes are
        // swapped here as put would swap them.
        backend.put("college/collegeBuy", "{'code':'100001','message':'微币余额不足，请充值','data':null}".replace('\'', '"'));
        tap(column.findViewById(R.id.llBuy));
        until("the buy popup", () -> text(popup(), "立即购买") != null);
        assertNotNull(text(popup(), "￥10"));
        popup().findViewById(R.id.tvBuy).performClick();
        // The refusal comes as a dialog; once it is dismissed the page still offers the purchase.
        dialog("微币余额不足，请充值").dismiss();
        assertNotNull(text(root, "购买栏目"));

        put("college/collegeBuy", "'购买成功'");
        tap(column.findViewById(R.id.llBuy));
        until("the buy popup", () -> text(popup(), "立即购买") != null);
        popup().findViewById(R.id.tvBuy).performClick();
        until("the purchase", () -> text(root, "已购买") != null && backend.last("setting/getAccountBalance") != null);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // The buy body takes price and introducerCommission from the column's price 30 and
        // inviteRewards 3, and qywkRoomUserId from its room r1.
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkUserId':'1','qywkBrandId':'6','qywkColumnId':'c1',"
                + "'qywkRoomUserId':'r1','payType':'android','price':'30','introducerCommission':'3'}"), body("college/collegeBuy"));

        put("college/addAttention", "null");
        // The details are asked for again after following, so their reply is changed first to
        // report isAttention 1, which is what turns the button to 已关注.
        put("college/getOneDetails", "{'isCollect':0,'isAttention':1,'isBuy':1}");
        tap(text(root, "关注"));
        // Following asks for confirmation in a dialog naming the brand; tvSure confirms it.
        dialog("当前入驻品牌 测试品牌").findViewById(R.id.tvSure).performClick();
        until("following", () -> text(root, "已关注") != null);
        assertEquals(json("{'userId':'1','tokenId':'token-1','followerQywkUserId':'1','qywkBrandId':'6','qywkUserId':'2',"
                + "'qywkUserCollegeRoomId':'r1'}"), body("college/addAttention"));
        put("college/cancelAttentionDetail", "null");
        put("college/getOneDetails", "{'isCollect':0,'isAttention':0,'isBuy':1}");
        tap(text(root, "已关注"));
        until("not following", () -> text(root, "关注") != null);
        // Unfollowing from the column page sends the author's qywkUserId, '2'.
        assertEquals("2", JSON.parseObject(backend.last("college/cancelAttentionDetail").body).getString("qywkUserId"));

        tapRow(root, "课程名称:第一课");
        CurriculumListHomepageListEntity course = curriculum(next(column, YYCurriculumDetailActivity.class));
        // A course opened from a column's directory carries the column's id c1 along with its own
        // id k3.
        assertEquals("k3 c1", course.getId() + " " + course.getQywkColumnId());
    }

    @Test
    public void buyAndFollowWaitForTheCourseDetails() {
        putHome();
        putCourse("2", 0, "{'isStart':0}");
        // The course details are refused, so the page never holds a course to buy or follow.
        backend.put("college/getCurriculum", "{\"code\":\"100001\",\"message\":\"稍后再试\",\"data\":null}");
        Activity course = courseFromHome();
        until("the refusal", () -> backend.last("college/getCurriculum") != null);
        tap(course.findViewById(R.id.llBuy));
        tap(course.findViewById(R.id.btnFoucs));
        // Neither tap may close the page or send a purchase while the details are missing.
        assertFalse(course.isFinishing());
        assertNull(backend.last("college/collegeBuy"));
    }

    @Test
    public void coursePageBuysCollectsFollowsAndWaitsForTheStart() {
        putHome();
        // Owner '2' is a user other than the signed-in '1'; not bought, not started yet.
        putCourse("2", 0, "{'isStart':0}");
        put("college/influenceList", "{'list':[{'introducerName':'甲','introducerImage':'a.png','effectNum':'9'},"
                + "{'introducerName':'乙','introducerImage':'b.png','effectNum':'7'},{'introducerName':'丙','introducerImage':'c.png','effectNum':'5'}]}");
        Activity course = courseFromHome();
        View root = course.getWindow().getDecorView();
        until("the course", () -> text(root, "购买课程") != null && text(root, "收藏") != null);
        assertNotNull(text(root, "20微币"));
        assertNotNull(text(root, "主题: 开场白"));
        // Each ranked face is fetched from the backend's img path; all three requests mean the
        // ranking strip was filled from influenceList.
        until("the three ranked faces", () -> backend.last("img/a.png") != null && backend.last("img/b.png") != null
                && backend.last("img/c.png") != null);
        tap(course.findViewById(R.id.rlRqb));
        assertEquals("k2", next(course, InfluenceRankingsActivity.class).getStringExtra("cId"));

        put("college/collegeBuy", "'购买成功'");
        tap(course.findViewById(R.id.llBuy));
        assertNotNull(text(popup(), "￥20"));
        popup().findViewById(R.id.tvBuy).performClick();
        until("the purchase", () -> text(root, "进入课堂") != null);
        // Course price 20 and inviteRewards 2 become price '20' and introducerCommission '2';
        // qywkRoomUserId here is the course owner '2', whereas a column buy sends the room id.
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkUserId':'1','qywkBrandId':'6','qywkCurriculumId':'k2',"
                + "'qywkRoomUserId':'2','payType':'android','price':'20','introducerCommission':'2'}"), body("college/collegeBuy"));
        // Once bought, the same button enters the classroom, but judgeStatus said isStart 0, so
        // the tap only toasts and starts no screen.
        tap(course.findViewById(R.id.llBuy));
        assertEquals("课程还未开课，请等待……", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(course).getNextStartedActivity());

        put("college/addCollect", "null");
        tap(course.findViewById(R.id.llSc));
        until("collected", () -> text(root, "已收藏") != null);
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkUserId':'1','qywkBrandId':'6','qywkCurriculumId':'k2'}"),
                body("college/addCollect"));
        put("college/cancelCollectDetail", "null");
        tap(course.findViewById(R.id.llSc));
        until("not collected", () -> text(root, "收藏") != null);

        put("college/addAttention", "null");
        put("college/getOneDetails", "{'isCollect':0,'isAttention':1,'isBuy':1}");
        tap(course.findViewById(R.id.btnFoucs));
        dialog("当前入驻品牌 测试品牌").findViewById(R.id.tvSure).performClick();
        until("following", () -> text(root, "已关注") != null);
        // Following from a course sends the course's room r2.
        assertEquals(json("{'userId':'1','tokenId':'token-1','followerQywkUserId':'1','qywkBrandId':'6','qywkUserId':'2',"
                + "'qywkUserCollegeRoomId':'r2'}"), body("college/addAttention"));
        // Lets the requests that follow the follow finish before the test ends.
        settle();
    }

    @Test
    public void courseInAColumnBuysTheWholeColumn() {
        Activity column = columnFromHome();
        putCourse("2", 0, "{'isStart':1}");
        View columnRoot = column.getWindow().getDecorView();
        tap((View) text(columnRoot, "目录").getParent());
        until("the directory", () -> text(columnRoot, "课程名称:第一课") != null);
        tapRow(columnRoot, "课程名称:第一课");
        Activity course = open(next(column, YYCurriculumDetailActivity.class));
        until("the course", () -> text(course.getWindow().getDecorView(), "购买课程") != null);

        put("college/collegeBuy", "'购买成功'");
        tap(course.findViewById(R.id.llBuy));
        // A course that belongs to a column also offers buying the whole column, priced at the
        // column's 30.
        until("the choice", () -> text(popup(), "购买整个专栏") != null);
        assertNotNull(text(popup(), "￥30"));
        popup().findViewById(R.id.rbColumn).performClick();
        popup().findViewById(R.id.tvBuy).performClick();
        until("the purchase", () -> text(course.getWindow().getDecorView(), "进入课堂") != null);
        // Choosing rbColumn makes the purchase the column's: column c1, room r1, price '30',
        // commission '3'.
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkUserId':'1','qywkBrandId':'6','qywkColumnId':'c1',"
                + "'qywkRoomUserId':'r1','payType':'android','price':'30','introducerCommission':'3'}"), body("college/collegeBuy"));
    }

    @Test
    public void listenerClassroomShowsMessagesCommentsAndRewards() {
        putHome();
        // Owner '2' with isBuy 1: the signed-in user is a listener who has bought the course, so
        // entering leads to the listener room.
        putCourse("2", 1, "{'isStart':1}");
        putMessages();
        put("college/selectComment", "{'imageDomain':'','list':[{'qywkUserName':'小红','message':'讲得好','createTime':'1700000000000'}]}");
        put("college/rewardList", "{'imageDomain':'','list':[{'nickname':'小刚','rewardMoney':'5'}]}");
        Activity room = listenerRoom();
        View root = room.getWindow().getDecorView();
        until("the messages", () -> text(root, "你好") != null && text(root, "欢迎") != null);
        assertNotNull(text(root, "李老师的直播间"));
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkCurriculumId':'k2','id':'0'}"), body("college/selectMessage"));

        tap(room.findViewById(R.id.tvMore));
        // The 最新消息 dialog opens on the course comments; line_two switches it to the rewards list.
        View more = dialog("最新消息").getWindow().getDecorView();
        until("the comments", () -> text(more, "讲得好") != null);
        more.findViewById(R.id.line_two).performClick();
        until("the rewards", () -> text(more, "赞赏金额5") != null && text(more, "小刚") != null);
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkCurriculumId':'k2'}"), body("college/rewardList"));

        // re-created (turned, say), the room shows the dialog again, for the same course
        long asked = requestsTo("college/selectComment");
        // recreate takes the activity through destroy and a new create, as a configuration change
        // does.
        controllerOf(room).recreate();
        until("the comments asked for again", () -> requestsTo("college/selectComment") > asked);
        // Settling lets every request of the new instance finish, so the last selectComment body
        // is the re-created room's.
        settle();
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkCurriculumId':'k2','id':'0'}"), body("college/selectComment"));
    }

    @Test
    public void listenerCommentsOnTheCourseAndRewardsTheLecturer() {
        putHome();
        putCourse("2", 1, "{'isStart':1}");
        putMessages();
        put("college/insertComment", "null");
        put("college/rewardMoney", "null");
        Activity room = listenerRoom();
        until("the course", () -> backend.last("college/selectMessage") != null);
        ((EditText) room.findViewById(R.id.etComment)).setText("讲得真好");
        tap(room.findViewById(R.id.btnComment));
        until("the comment saved", () -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        // The comment carries the signed-in user's id, name and empty head image with course k2;
        // after success the box is cleared.
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkUserId':'1','qywkUserName':'小明','userHeadImage':'',"
                + "'qywkCurriculumId':'k2','message':'讲得真好'}"), body("college/insertComment"));
        assertEquals("", ((EditText) room.findViewById(R.id.etComment)).getText().toString());

        tap(room.findViewById(R.id.btnReward));
        // The reward choices come from the course's rewardPrice '1#2#5#10#20#50'; the dialog is
        // found by its 5 choice and must show 50 too.
        View reward = dialog("5微币").getWindow().getDecorView();
        assertNotNull(text(reward, "50微币"));
        tap(text(reward, "5微币"));
        tap(reward.findViewById(R.id.btnReward));
        until("the reward paid", () -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkUserId':'1','nickname':'小明','headImage':'',"
                + "'qywkCurriculumId':'k2','rewardMoney':'5'}"), body("college/rewardMoney"));
    }

    @Test
    public void lecturerSendsTextVoiceAndPictureAndDeletesOwnMessage() throws Exception {
        putHome();
        // Owner '1' is the signed-in user, so entering the course opens the lecturer room, which
        // has the sending tools.
        putCourse("1", 1, "{'isStart':1}");
        putMessages();
        Activity course = courseFromHome();
        until("the course", () -> text(course.getWindow().getDecorView(), "进入课堂") != null
                && backend.last("college/judgeStatus") != null);
        // Settling before the tap means the start state has arrived, so the button enters the room
        // instead of toasting.
        settle();
        tap(course.findViewById(R.id.llBuy));
        Activity room = open(next(course, YuYueClassRoomActivity.class));
        View root = room.getWindow().getDecorView();
        until("the messages", () -> text(root, "你好") != null && text(root, "欢迎") != null);

        put("college/deleteMessage", "null");
        // Message m2 was sent by user '1', the signed-in lecturer, so a long press on it offers
        // deletion.
        text(root, "欢迎").performLongClick();
        popup().findViewById(R.id.tv_sure).performClick();
        until("the deleted message", () -> text(root, "欢迎") == null && backend.last("college/deleteMessage") != null);
        assertEquals(json("{'userId':'1','tokenId':'token-1','id':'m2'}"), body("college/deleteMessage"));
        assertNotNull(text(root, "你好"));

        // messageType is '1' for text, '3' for voice and '2' for a picture, as the three sends
        // below check.
        put("college/insertMessage", "{'imageDomain':'','message':{'id':'m9','message':'大家好','messageType':'1'}}");
        ((EditText) room.findViewById(R.id.id_input_content)).setText("大家好");
        room.findViewById(R.id.id_send).performClick();
        until("the sent text", () -> text(root, "大家好") != null);
        JSONObject sent = JSON.parseObject(backend.last("college/insertMessage").body);
        assertEquals("大家好 1 k2", sent.getString("message") + " " + sent.getString("messageType") + " " + sent.getString("qywkCurriculumId"));

        put("college/uploadAudio", "'voice/v1.mp3'");
        put("college/insertMessage", "{'imageDomain':'','message':{'id':'m10','message':'voice/v1.mp3','messageType':'3'}}");
        // id_voice switches the input to the hold-to-speak button.
        room.findViewById(R.id.id_voice).performClick();
        View speak = room.findViewById(R.id.id_to_speak);
        press(speak, MotionEvent.ACTION_DOWN);
        // Between press and release, bytes are written into the recorder's output file so the
        // upload has content.
        File recorded = record(speak);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        press(speak, MotionEvent.ACTION_UP);
        until("the sent voice", () -> text(root, "▶ 3\"") != null);
        // The upload is multipart, with the recorded file under the form field 'voice'.
        assertTrue(backend.last("college/uploadAudio").body.contains("name=\"voice\"; filename=\"" + recorded.getName()));
        sent = JSON.parseObject(backend.last("college/insertMessage").body);
        // Besides the uploaded path, messageTime carries the length, the same 3 the bubble shows.
        assertEquals("voice/v1.mp3 3 3", sent.getString("message") + " " + sent.getString("messageType") + " " + sent.getString("messageTime"));

        put("material/uploadImg", "'chat/p1.png'");
        put("college/insertMessage", "{'imageDomain':'','message':{'id':'m11','message':'chat/p1.png','messageType':'2'}}");
        // The add panel's picture entry starts a picker; its result is answered below with a
        // three-byte temp file's URI, as if chosen.
        room.findViewById(R.id.id_add).performClick();
        until("the picture entry", () -> room.findViewById(R.id.llPic) != null);
        room.findViewById(R.id.llPic).performClick();
        Intent pick = shadowOf(room).getNextStartedActivity();
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{4, 5, 6});
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        until("the sent picture", () -> backend.last("college/insertMessage").body.contains("chat/p1.png"));
        // The picture goes up under the form field chatImg0.
        assertTrue(backend.last("material/uploadImg").body.contains("name=\"chatImg0\""));
        assertEquals("2", JSON.parseObject(backend.last("college/insertMessage").body).getString("messageType"));

        // Closed, the room's input panel is let go.
        List<?> panels = ReflectionHelpers.getStaticField(FuncShowListener.class, "funcShowInterfaces");
        // The list is static, so anything left in it outlives the room; checking the panel before
        // and after destroy shows it is both registered and removed.
        Fragment panel = ((FragmentActivity) room).getSupportFragmentManager().findFragmentById(R.id.id_vp_func);
        assertTrue(panels.contains(panel));
        controllerOf(room).pause().stop().destroy();
        assertFalse(panels.contains(panel));
    }

    @Test
    public void myCoursesListPurchasesAndViewedCourses() {
        // kind '0' rows are courses and kind '1' rows columns, each opening its own detail screen.
        put("college/getCollegeBuyHistory", "{'countPage':'1','list':[{'kind':'0','qywkCurriculumId':'k2','curriculumTitle':'开场白',"
                + "'teacherName':'李老师','price':'20'},{'kind':'1','qywkColumnId':'c1','columnTitle':'销售专栏','teacherName':'王老师',"
                + "'price':'30'}]}");
        // The first viewed course belongs to the signed-in user '1' and opens the lecturer room;
        // the second, owner '2', opens the listener room with room r1.
        put("college/getCollegeBrowsingHistory", "{'countPage':'1','list':[{'title':'我的课','teacherName':'我','qywkUserId':'1',"
                + "'qywkUserCurriculumId':'k4'},{'title':'第一课','teacherName':'王老师','qywkUserId':'2','qywkUserCurriculumId':'k3',"
                + "'qywkUserColumnId':'c1','qywkUserCollegeRoomId':'r1'}]}");
        FragmentActivity host = mine();
        tap(host.findViewById(R.id.rl_mywallet));
        Activity courses = open(next(host, MyCurriculumActivity.class));
        View root = courses.getWindow().getDecorView();
        until("the purchases", () -> text(root, "课程名称:开场白") != null && text(root, "栏目名称:销售专栏") != null);
        tapRow(root, "课程名称:开场白");
        CurriculumListHomepageListEntity bought = curriculum(next(courses, YYCurriculumDetailActivity.class));
        // A bought course outside any column is passed on with qywkColumnId '0'.
        assertEquals("k2 0", bought.getId() + " " + bought.getQywkColumnId());
        tapRow(root, "栏目名称:销售专栏");
        assertEquals("c1", next(courses, YYColumnDetailActivity.class).getStringExtra("columnId"));

        // line_two switches to the viewed courses.
        courses.findViewById(R.id.line_two).performClick();
        until("the viewed courses", () -> text(root, "课程名称:第一课") != null);
        tapRow(root, "课程名称:我的课");
        assertEquals("k4", classroom(next(courses, YuYueClassRoomActivity.class)).getId());
        tapRow(root, "课程名称:第一课");
        CurriculumListEntity viewed = classroom(next(courses, YuYueClassHomeRoomActivity.class));
        assertEquals("k3 r1", viewed.getId() + " " + viewed.getQywkUserCollegeRoomId());
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkUserId':'1','qywkBrandId':'6','pageSize':'10','pageNum':'1'}"),
                body("college/getCollegeBrowsingHistory"));
    }

    @Test
    public void followedRoomsOpenPublicRoomsAndCancel() {
        put("college/getAttentionList", "{'countPage':'1','list':[{'id':'a1','name':'王老师的直播间','attentionCounts':'4',"
                + "'qywkUserCollegeRoomId':'r1','qywkUserId':'2','headImage':'h.png'}]}");
        put("college/collegeRoom", "{'imageDomain':'','room':{'id':'r1','qywkUserId':'2','name':'王老师的直播间',"
                + "'attentionCount':'4','viewCount':'6'}}");
        put("college/getColumnList", "{'countPage':'1','list':[{'id':'c1','title':'销售专栏','teacherName':'王老师','price':'30',"
                + "'isfree':'1'}]}");
        put("college/getCurriculumList", "{'countPage':'1','list':[{'id':'k2','title':'开场白','teacherName':'王老师',"
                + "'price':'20','isfree':'1','qywkColumnId':'0','qywkUserCollegeRoomId':'r1'}]}");
        FragmentActivity host = mine();
        tap(host.findViewById(R.id.rlAttention));
        Activity follows = open(next(host, AttentionListActivity.class));
        View root = follows.getWindow().getDecorView();
        // The count line 关注 4 comes from the row's attentionCounts.
        until("the followed rooms", () -> text(root, "王老师的直播间") != null && text(root, "关注 4") != null);
        tapRow(root, "王老师的直播间");
        Activity room = open(next(follows, PublicLiveRoomActivity.class));
        View roomRoot = room.getWindow().getDecorView();
        until("the public room", () -> text(roomRoot, "用户名: 王老师的直播间") != null && text(roomRoot, "专栏名称:销售专栏") != null);
        // The public room is opened with the followed row's qywkUserId, name and headImage.
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkUserId':'2','qywkBrandId':'6','name':'王老师的直播间',"
                + "'headImage':'h.png'}"), body("college/collegeRoom"));
        tap((View) text(roomRoot, "课程").getParent());
        until("the room's courses", () -> text(roomRoot, "课程名称:开场白") != null);
        assertEquals("r1", JSON.parseObject(backend.last("college/getCurriculumList").body).getString("qywkUserCollegeRoomId"));

        put("college/cancelAttention", "null");
        // After cancelling, the list reloads and gets an empty page, which brings up the no-data
        // view.
        put("college/getAttentionList", "{'countPage':'0','list':[]}");
        swipeMenu(row(root, "王老师的直播间"), "取消关注");
        popup().findViewById(R.id.tv_sure).performClick();
        until("the emptied list", () -> follows.findViewById(R.id.ll_no_data).isShown());
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // Cancelling sends both the follow record's id a1 and its room r1.
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkUserCollegeRoomId':'r1','id':'a1'}"), body("college/cancelAttention"));
    }

    @Test
    public void collectedCoursesOpenAndCancel() {
        put("college/getCollectList", "{'countPage':'1','list':[{'id':'s1','curriculumId':'k2','qywkColumnId':'0',"
                + "'curriculumTitle':'开场白','teacherName':'李老师','curriculumPrice':'20'}]}");
        FragmentActivity host = mine();
        tap(host.findViewById(R.id.rl_collection));
        Activity collected = open(next(host, CollectionListActivity.class));
        View root = collected.getWindow().getDecorView();
        // This list writes its label with a full-width colon, unlike the other lists' ':', and the
        // text to find must match it.
        until("the collected courses", () -> text(root, "课程名称：开场白") != null);
        tapRow(root, "课程名称：开场白");
        assertEquals("k2", curriculum(next(collected, YYCurriculumDetailActivity.class)).getId());

        put("college/cancelCollect", "null");
        put("college/getCollectList", "{'countPage':'0','list':[]}");
        swipeMenu(row(root, "课程名称：开场白"), "取消收藏");
        popup().findViewById(R.id.tv_sure).performClick();
        until("the emptied list", () -> collected.findViewById(R.id.ll_no_data).isShown());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(json("{'userId':'1','tokenId':'token-1','id':'s1'}"), body("college/cancelCollect"));
    }

    @Test
    public void personalCentreShowsFollowsAndWeiBiAndOpensItsRows() {
        FragmentActivity host = mine();
        View root = host.getWindow().getDecorView();
        // '3' comes from accountGet's attentionCounts and '88' from the balance reply in putHome.
        until("the counts", () -> text(root, "3") != null && text(root, "88") != null);
        assertNotNull(text(root, "用户: 小明"));
        assertEquals(json("{'userId':'1','tokenId':'token-1','qywkUserId':'1','qywkBrandId':'6'}"), body("college/accountGet"));
        // rows and screens are paired by index and must keep the same length; each row's tap must
        // start the screen at the same index.
        int[] rows = {R.id.rl_recharge, R.id.rl_live_room, R.id.rlAttention, R.id.rl_collection, R.id.rl_mywallet};
        Class<?>[] screens = {WeiBiRechargeActivity.class, MyLiveRoomActivity.class, AttentionListActivity.class,
                CollectionListActivity.class, MyCurriculumActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(host.findViewById(rows[i]));
            next(host, screens[i]);
        }
    }

    /**
     * The college home's replies (two banners, one chosen channel "职场" of two, a column and a course)
     * and the WeiBi balance.
     */
    private static void putHome() {
        // The WeiBi balance, shown as 88 in the personal centre.
        put("setting/getAccountBalance", "{'androidAccountMoney':'88'}");
        // imageDomain points at the backend's img path, so banner pictures are fetched from the
        // backend like any other request.
        put("college/getSlideshow", "{'imageDomain':'" + backend.url() + "img/','list':["
                + "{'type':'1','qywkColumnId':'c1','headImage':'b1.png'},"
                + "{'type':'0','qywkCurriculumId':'k1','qywkColumnId':'0','qywkUserCollegeRoomId':'r1','headImage':'b2.png'}]}");
        // The user's own channels: only 职场 (id 5), under entity id 9, which updateCategory later
        // sends back as id '9'.
        put("college/categoryUserget", "{'entity':{'id':'9'},'list':[{'id':'5','name':'职场'}]}");
        // All channels, one list inside another: 职场 (5) and 理财 (7).
        put("college/allCategory", "[[{'secondCategoryId':'5','secondName':'职场'},{'secondCategoryId':'7','secondName':'理财'}]]");
        // One row but countPage 3, so scrolling asks for pages 2 and 3 before the list stops.
        put("college/getColumnListHomepage", "{'countPage':'3','list':[" + COLUMN + "]}");
        put("college/getCurriculumListHomepage", "{'countPage':'1','list':[{'id':'k2','qywkUserId':'2','qywkUserCollegeRoomId':'r2',"
                + "'qywkColumnId':'0','title':'开场白','teacherName':'李老师','isfree':'1','price':'20'}]}");
    }

    /** Course k2 by user owner, bought or not, with the given start state. */
    private static void putCourse(String owner, int bought, String start) {
        // owner is both the course's and its room's qywkUserId; against the signed-in user '1' it
        // decides lecturer or listener. rewardPrice lists the reward choices separated by '#'.
        put("college/getCurriculum", "{'learnUserCount':'3','curriculum':{'id':'k2','qywkUserId':'" + owner + "','qywkBrandId':'6',"
                + "'title':'开场白','isfree':'1','price':'20','inviteRewards':'2','teacherName':'李老师','startTime':'1700000000000',"
                + "'rewardPrice':'1#2#5#10#20#50'},"
                + "'userCollegeRoom':{'id':'r2','qywkUserId':'" + owner + "','name':'李老师的直播间','attentionCount':'4',"
                + "'createTime':'1700000000000'}}");
        // bought is the isBuy flag, 0 or 1, that decides whether the page offers buying or
        // entering.
        put("college/getOneDetails", "{'isCollect':0,'isAttention':0,'isBuy':" + bought + "}");
        put("college/judgeStatus", start);
        put("college/influenceList", "{'list':[]}");
    }

    /** A course's classroom: a text from someone else, then one of the signed-in user's own. */
    private static void putMessages() {
        // m2 comes from user '1', so it is the signed-in user's own and may be deleted; m1 from
        // '2' may not.
        put("college/selectMessage", "{'imageDomain':'','audioDomain':'','messageList':["
                + "{'id':'m2','qywkUserId':'1','qywkUserName':'小明','message':'欢迎','messageType':'1'},"
                + "{'id':'m1','qywkUserId':'2','qywkUserName':'王老师','message':'你好','messageType':'1'}]}");
    }

    /** The bought course k2 of lecturer "2", opened from the college home, and the listener's room it leads to. */
    private static Activity listenerRoom() {
        Activity course = courseFromHome();
        // Waits for the start state as well as the enter button, then settles, so the tap sees
        // isStart and enters rather than toasting.
        until("the bought course", () -> text(course.getWindow().getDecorView(), "进入课堂") != null
                && backend.last("college/judgeStatus") != null);
        settle();
        tap(course.findViewById(R.id.llBuy));
        return open(next(course, YuYueClassHomeRoomActivity.class));
    }

    /** The college: MainActivity's 学院 tab, signed in. */
    private static FragmentActivity college() {
        return mainTab(4);
    }

    /** The college tab turned to its personal centre (3 rooms followed). */
    private static FragmentActivity mine() {
        putHome();
        put("college/accountGet", "{'attentionCounts':3}");
        FragmentActivity host = college();
        // tv_three_mine switches the college tab to the personal centre; settling lets its
        // requests finish before callers check counts.
        host.findViewById(R.id.tv_three_mine).performClick();
        settle();
        return host;
    }

    /** Column c1's page (paid, not bought, one course), opened from the college home's column list. */
    private static Activity columnFromHome() {
        putHome();
        put("college/getColumnDetails", COLUMN);
        put("college/getOneDetails", "{'isCollect':0,'isAttention':0,'isBuy':0}");
        // Column c1's directory: one course, k3, priced 10.
        put("college/getCurriculumList", "{'countPage':'1','list':[{'id':'k3','title':'第一课','price':'10','teacherName':'王老师',"
                + "'qywkColumnId':'c1','qywkUserCollegeRoomId':'r1'}]}");
        FragmentActivity host = college();
        View root = host.getWindow().getDecorView();
        until("the columns", () -> text(root, "销售专栏") != null);
        tapRow(root, "销售专栏");
        return open(next(host, YYColumnDetailActivity.class));
    }

    /** Course k2's page, opened from the college home's course list. */
    private static Activity courseFromHome() {
        FragmentActivity host = college();
        View root = host.getWindow().getDecorView();
        // The course tab appears once the college home has loaded; its label's parent is the tab
        // view.
        until("the channels", () -> text(root, "课程") != null);
        tap((View) text(root, "课程").getParent());
        until("the courses", () -> text(root, "开场白") != null);
        tapRow(root, "开场白");
        return open(next(host, YYCurriculumDetailActivity.class));
    }

    private static Activity open(Intent intent) {
        try {
            // setup runs create, start, resume and visible, so the screen is ready for taps. The
            // class comes from the intent's component name; one that cannot be loaded fails the
            // test as an AssertionError.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen from started, checked to be screen. */
    private static Intent next(Activity from, Class<?> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is checked once and a following call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static CurriculumListHomepageListEntity curriculum(Intent intent) {
        // Null when the extra is missing; a different type under the key throws
        // ClassCastException.
        return (CurriculumListHomepageListEntity) intent.getSerializableExtra("curriculum");
    }

    private static CurriculumListEntity classroom(Intent intent) {
        // The screens that open a classroom pass its course as the serializable extra "classroom".
        return (CurriculumListEntity) intent.getSerializableExtra("classroom");
    }

    /** A tap a moment after the last one (the screens drop taps closer than half a second). */
    private static void tap(View view) {
        // Resetting the last click time makes this click count; idling the main looper then runs
        // whatever the click posted.
        NoDoubleClickUtil.initLastClickTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(View view, int action) {
        // Down and event time are both now; the point (5, 5) is just inside the view's top-left
        // corner.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The channel editor, opened by the college home's add-channel icon once its lists are in: 推荐, 职场 chosen. */
    private static View channelEditor(View root) {
        // Waits for the allCategory reply as well as the tabs, since the editor's lower list is
        // built from it; settling first lets the other home requests finish.
        until("the channels", () -> text(root, "职场") != null && backend.last("college/allCategory") != null);
        settle();
        tap(root.findViewById(R.id.ivAddChannel));
        View editor = dialog("编辑").getWindow().getDecorView();
        until("the channel editor", () -> texts(editor.findViewById(R.id.recyle_top)).equals("[推荐, 职场]"));
        return editor;
    }

    /** A finger held on from past the long-press time, then moved in steps a little past to's middle, and lifted. */
    private static void longPressDrag(RecyclerView list, View from, View to) {
        float x0 = from.getLeft() + from.getWidth() / 2f, y0 = from.getTop() + from.getHeight() / 2f;
        // The end point overshoots the target's centre by a quarter of the distance: from a centre
        // at x 50 to one at 250 it ends at 50 + 200 * 1.25 = 300, past the target's middle.
        float x1 = x0 + (to.getLeft() + to.getWidth() / 2f - x0) * 1.25f, y1 = y0 + (to.getTop() + to.getHeight() / 2f - y0) * 1.25f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x0, y0);
        // Holding 200 ms past the long-press timeout lets the long press begin the drag before any
        // movement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // Ten moves of a tenth of the way each, 50 ms apart, so the list follows the finger step
        // by step.
        for (int i = 1; i <= 10; i++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        touch(list, down, MotionEvent.ACTION_UP, x1, y1);
        // Half a second after lifting lets the drop and any settling animation finish before the
        // order is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // Every event shares the down time of the gesture's ACTION_DOWN, which makes them one
        // gesture to the view.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Plays the microphone: writes sound to the file the voice button's recorder records into. */
    private static File record(View speak) throws Exception {
        // recorder is a field of the speak button's class, read by reflection; its Robolectric
        // shadow reports the output path set on it.
        Field recorder = speak.getClass().getDeclaredField("recorder");
        recorder.setAccessible(true);
        // The path must already be set: new File throws NullPointerException on a null path.
        File out = new File(((ShadowMediaRecorder) Shadow.extract(recorder.get(speak))).getOutputPath());
        Files.write(out.toPath(), new byte[]{1, 2, 3});
        return out;
    }

    /** Drags the row left to open its swipe menu, then taps the menu item named item. */
    private static void swipeMenu(View row, String item) {
        // From 5 px inside the right edge to x 5, at mid height: a leftward drag nearly the row's
        // full width.
        TestViews.drag(row, row.getWidth() - 5, row.getHeight() / 2f, 5, row.getHeight() / 2f);
        until("the swipe menu", () -> text(row, item) != null);
        ((View) text(row, item).getParent()).performClick();
    }

    /** The newest popup window's content. */
    private static View popup() {
        // The window manager's shadow lists every view added as a window, in order; the last is
        // the newest popup as long as nothing newer was added. An empty list makes get(-1) throw.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    /** The newest dialog, once it is shown and shows text. */
    private static Dialog dialog(String text) {
        // Polls until the latest dialog is showing and contains the text, then returns that
        // dialog.
        until("a dialog showing " + text, () -> dialogShows(text));
        return ShadowDialog.getLatestDialog();
    }

    private static boolean dialogShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && text(dialog.getWindow().getDecorView(), message) != null;
    }

    /** Taps the list row that shows text where a finger would: on its innermost clickable view. */
    private static void tapRow(View root, String text) {
        View v = text(root, text);
        assertNotNull("no row " + text, v);
        // Climbs from the text to the first ancestor with a click listener, the text itself if it
        // has one, as a finger's tap would reach it; some ancestor must have a listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The list row (a RecyclerView's child) that shows text. */
    private static View row(View root, String text) {
        View v = text(root, text);
        assertNotNull("no row " + text, v);
        // Climbs until the parent is a RecyclerView, so the result is the item view that the swipe
        // acts on.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The shown texts under root, in order. */
    private static String texts(View root) {
        List<String> found = new ArrayList<>();
        collect(root, found);
        // List.toString gives the form '[推荐, 职场]' that the tests compare against.
        return found.toString();
    }

    private static void collect(View v, List<String> found) {
        // isShown also checks that every ancestor is visible. A shown TextView is taken whole and
        // a hidden one skipped; only ViewGroups are searched further, depth first in child order.
        if (v instanceof TextView && v.isShown()) {
            found.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** Scrolls every shown list under root to its end, as a reader reaching the bottom does. */
    private static void scrollDown(View root) {
        // 100000 px is far past any list's end; the list's layout manager stops the scroll at its
        // content's end.
        scrollBy(root, 100000);
    }

    private static void scrollBy(View root, int dy) {
        // A shown RecyclerView is scrolled and not searched further; any other group, a hidden
        // list included, is searched child by child.
        if (root instanceof RecyclerView && root.isShown()) {
            root.scrollBy(0, dy);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                scrollBy(((ViewGroup) root).getChildAt(i), dy);
            }
        }
    }

    /** The pageNum of each request to path for one channel (null: the one with no channel field). */
    private static List<Integer> pages(String path, String channel) {
        List<Integer> pages = new ArrayList<>();
        for (BackendServer.Recorded r : backend.requests()) {
            if (r.path.equals(path)) {
                JSONObject body = JSON.parseObject(r.body);
                // A null channel keeps requests with no qywkCollegeSecondCategoryId field, which
                // is how the recommended channel asks; a channel id keeps only that channel's.
                // After scrolling the home, pages(path, null) is [1, 2, 3] and pages(path, "5")
                // starts with 1.
                if (channel == null ? !body.containsKey("qywkCollegeSecondCategoryId")
                        : channel.equals(body.getString("qywkCollegeSecondCategoryId"))) {
                    // getInteger turns the string "1" sent in the body into 1.
                    pages.add(body.getInteger("pageNum"));
                }
            }
        }
        return pages;
    }

    /** The title of each request sent to path (the college home sends these paths too, perhaps later). */
    private static List<String> titles(String path) {
        List<String> titles = new ArrayList<>();
        for (BackendServer.Recorded r : backend.requests()) {
            if (r.path.equals(path)) {
                // A request without a title field adds null.
                titles.add(JSON.parseObject(r.body).getString("title"));
            }
        }
        return titles;
    }

    /** JSON written in single quotes. */
    private static JSONObject json(String text) {
        // assertEquals compares two such objects as maps, so field order in the expected text does
        // not matter, but every field and value must match.
        return JSON.parseObject(text.replace('\'', '"'));
    }

    /** Waits for done as waitFor does, letting the screens lay out (a frame at a time) meanwhile. */
    private static void until(String what, BooleanSupplier done) {
        waitFor(what, () -> {
            // Each poll first advances the main looper by 20 ms of its clock, so posted work,
            // animations and delivered replies run before done is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** Lets the screens run until no request has been sent for a moment. */
    private static void settle() {
        // count starts at -1, never a real size, so the first poll always opens the quiet window.
        // Each change in the request count pushes the deadline 300 ms of wall-clock time past that
        // poll; the wait ends once a poll finds no change after the deadline. With counts 5, 5, 6
        // over three polls, the deadline is set twice.
        int[] count = {-1};
        long[] quiet = {0};
        until("the screen to settle", () -> {
            if (backend.requests().size() != count[0]) {
                count[0] = backend.requests().size();
                quiet[0] = System.currentTimeMillis() + 300;
            }
            return System.currentTimeMillis() > quiet[0];
        });
    }

    /** A success reply for path; data in single quotes. */
    private static void put(String path, String data) {
        // Wraps data in the success envelope with code '000000'; every single quote, the
        // envelope's and the data's, becomes a double quote. put(p, "null") replies
        // {"code":"000000","message":"ok","data":null}.
        backend.put(path, ("{'code':'000000','message':'ok','data':" + data + "}").replace('\'', '"'));
    }
}
