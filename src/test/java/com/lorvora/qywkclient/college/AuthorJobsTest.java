/*
 * Exercises an author's live-room work end to end under Robolectric. Each test reaches its screen
 * the way a user would, from liveRoom through the room's menu or its list rows, and then walks one
 * chain of screens. Every server path is stubbed on backend beforehand with JSON built by ok,
 * page, course, column and ranking, and the assertions read back what the app sent through body or
 * count. Taps go through tap, which idles the main looper so that each effect is visible at once;
 * asynchronous replies are awaited with waitFor. next chains the screens: it consumes the last
 * recorded start and builds the started activity from that intent.
 */
package com.lorvora.qywkclient.college;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.CollegeRechargeActivity;
import com.lorvora.qywkclient.ui.activity.ColumnDetailActivity;
import com.lorvora.qywkclient.ui.activity.CreateColumnActivity;
import com.lorvora.qywkclient.ui.activity.CreateCurriculumActivity;
import com.lorvora.qywkclient.ui.activity.CreateCurriculumForIdActivity;
import com.lorvora.qywkclient.ui.activity.CurriculumDetailActivity;
import com.lorvora.qywkclient.ui.activity.EditColumnActivity;
import com.lorvora.qywkclient.ui.activity.EditColumnDescriptionActivity;
import com.lorvora.qywkclient.ui.activity.EditColumnPageActivity;
import com.lorvora.qywkclient.ui.activity.EditColumnPaySettingActivity;
import com.lorvora.qywkclient.ui.activity.EditColumnSortActivity;
import com.lorvora.qywkclient.ui.activity.EditCurriculumActivity;
import com.lorvora.qywkclient.ui.activity.EditCurriculumDescriptionActivity;
import com.lorvora.qywkclient.ui.activity.EditCurriculumPageActivity;
import com.lorvora.qywkclient.ui.activity.EditCurriculumPaySettingActivity;
import com.lorvora.qywkclient.ui.activity.EditCurriculumRewardActivity;
import com.lorvora.qywkclient.ui.activity.EditCurriculumSortActivity;
import com.lorvora.qywkclient.ui.activity.EditCurriculumSortIdActivity;
import com.lorvora.qywkclient.ui.activity.InfluenceRankingsActivity;
import com.lorvora.qywkclient.ui.activity.LiveRoomBackgroundActivity;
import com.lorvora.qywkclient.ui.activity.LiveRoomBasicInfoActivity;
import com.lorvora.qywkclient.ui.activity.LiveRoomManagementActivity;
import com.lorvora.qywkclient.ui.activity.MyLiveRoomActivity;
import com.lorvora.qywkclient.ui.activity.PayCollegeVipFailActivity;
import com.lorvora.qywkclient.ui.activity.PayCollegeVipSuccessActivity;
import com.lorvora.qywkclient.ui.activity.TitleAndSubtitleActivity;
import com.lorvora.qywkclient.ui.activity.TitleAndSubtitleCurriculumActivity;
import com.lorvora.qywkclient.ui.activity.YuYueClassRoomActivity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.util.AppUtils;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;
import com.lorvora.qywkclient.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * The college jobs of an author, each started where a user starts it: "my live room" in the college
 * personal centre (the second page of MainActivity's 学院 tab), the room's
 * operating menu and its column and course tabs. CollegeRechargeActivity, which nothing starts, is
 * opened directly.
 */
public class AuthorJobsTest extends AppTestBase {

    /** A course's start time in the stand-in backend's replies (in 2030). */
    private static final long START = 1893470400000L;



    @Test
    public void myLiveRoomShowsTheRoomItsTabsAndItsMenu() {
        MyLiveRoomActivity room = liveRoom();
        // The counts come from attentionCount 12 and viewCount 30 in liveRoom's collegeRoom reply.
        assertEquals("关注 12  |  粉丝 30", label(room, R.id.tvNum));
        // body gives the last request as a JSONObject, so the comparison is by keys and values,
        // not by text order.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"qywkBrandId\":\"6\","
                + "\"name\":\"小明\"}"), body("college/collegeRoom"));
        // Both tabs load their first page from page(), whose first row carries the given title
        // with no number appended.
        waitFor("both tabs", () -> shows(room, "专栏名称:理财入门") && shows(room, "课程名称:第一课"));
        // The course list is requested with the room id r1 taken from collegeRoom.
        assertEquals("r1", body("college/getCurriculumList").getString("qywkUserCollegeRoomId"));
        // Each page reply says countPage 3, so scrolling to the end requests pages 1, 2 and 3 and
        // stops at 30 rows.
        assertEquals(Arrays.asList("1", "2", "3"),
                scrollToTheEnd((RecyclerView) row(room, "专栏名称:理财入门").getParent(), "college/getColumnList"));
        assertEquals(Arrays.asList("1", "2", "3"),
                scrollToTheEnd((RecyclerView) row(room, "课程名称:第一课").getParent(), "college/getCurriculumList"));
        // The background is fetched from the imageDomain that collegeRoom returns, joined with
        // backImage rb.png.
        waitFor("the background", () -> backend.last("img/rb.png") != null);

        // menu opens the operating popup and taps one item; only the started intents are checked,
        // and the screens are not built.
        assertEquals(CreateCurriculumActivity.class.getName(), menu(room, R.id.ll_cjkc).getComponent().getClassName());
        assertEquals(CreateColumnActivity.class.getName(), menu(room, R.id.ll_cjlm).getComponent().getClassName());
        assertEquals(LiveRoomManagementActivity.class.getName(), menu(room, R.id.ll_zbjgl).getComponent().getClassName());
    }

    @Test
    public void roomNameIntroHeadAndBackgroundAreSaved() {
        // The management screen is built from the intent that the menu item started.
        Activity management = open(LiveRoomManagementActivity.class, menu(liveRoom(), R.id.ll_zbjgl));
        tap(management.findViewById(R.id.rl_info));
        Activity info = next(management, LiveRoomBasicInfoActivity.class);
        assertEquals("小明的直播间", label(info, R.id.edLiveName));
        assertEquals("每天一课", label(info, R.id.edLiveIntroduction));
        // A name made of a single space is refused in the same way as an empty one.
        type(info, R.id.edLiveName, " ");
        tap(info.findViewById(R.id.btnSave));
        toast("请输入直播间名称");

        // The upload reply carries a leading '#', but the test expects the image request and the
        // saved headImage to use author-head2.png without it.
        backend.put("material/uploadImg", ok("\"#author-head2.png\""));
        tap(info.findViewById(R.id.rl_headImg));
        // pick answers the picker with a 100x100 picture.
        pick(info, picture(100, 100));
        waitFor("the new head", () -> backend.last("img/author-head2.png") != null);
        // The multipart upload names its image part liveheader1.
        assertTrue(backend.last("material/uploadImg").body.contains("name=\"liveheader1\""));
        type(info, R.id.edLiveName, "新直播间");
        backend.put("college/updateRoom", ok("null"));
        tap(info.findViewById(R.id.btnSave));
        waitFor("the saved room", info::isFinishing);
        toast("修改成功");
        // intro and the room id come unchanged from collegeRoom; only the name and the head image
        // were edited.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"id\":\"r1\",\"name\":\"新直播间\","
                + "\"intro\":\"每天一课\",\"headImage\":\"author-head2.png\"}"), body("college/updateRoom"));

        tap(management.findViewById(R.id.rl_background));
        Activity background = next(management, LiveRoomBackgroundActivity.class);
        tap(background.findViewById(R.id.btnChange));
        // An 800x480 picture is refused with a toast asking for 840*480.
        pick(background, picture(800, 480));
        toast("请上传840*480尺寸的图片");
        backend.put("material/uploadImg", ok("\"b2.png\""));
        tap(background.findViewById(R.id.btnChange));
        pick(background, picture(840, 480));
        // No save button is involved: the upload reply b2.png is passed on to college/updateRoom
        // as backImage.
        waitFor("the saved background", () -> "b2.png".equals(body("college/updateRoom").getString("backImage")));
        toast("修改成功");
        assertEquals("r1", body("college/updateRoom").getString("id"));
        // The chosen picture is shown as the background, still 840 pixels wide.
        assertEquals(840, ((BitmapDrawable) background.findViewById(R.id.llbackground).getBackground()).getBitmap().getWidth());
    }

    @Test
    public void columnIsCreatedAfterItsChecksAndItsDetailOpens() {
        CreateColumnActivity create = open(CreateColumnActivity.class, menu(liveRoom(), R.id.ll_cjlm));
        // With nothing filled in, the first check that fails is the title.
        tap(create.findViewById(R.id.btnCreate));
        toast("请输入标题");
        type(create, R.id.edTitle, "理财进阶课程");
        // categories chooses f2/保险 and then s2/寿险 through the two popups.
        categories(create, R.id.tvOne, R.id.tvTwo);
        // Switching to paid through the popup makes a price required.
        tap(create.findViewById(R.id.rlPay));
        tap(popup().findViewById(R.id.tvPay));
        tap(create.findViewById(R.id.btnCreate));
        toast("请输入付费价格");
        type(create, R.id.edPrice, "19.9");
        // Both replies must exist before the tap: the add returns the new id c9, and the detail
        // screen then loads it.
        backend.put("college/addColumn", ok("\"c9\""));
        backend.put("college/getColumnDetails", column("理财进阶课程", "进阶介绍", "author-cover1.png"));
        tap(create.findViewById(R.id.btnCreate));
        waitFor("the new column", () -> shadowOf(create).peekNextStartedActivity() != null);
        // isfree is 1 for the paid choice, and hasInviteRewards stays 0 because it was never
        // turned on.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"qywkBrandId\":\"6\","
                + "\"qywkUserCollegeRoomId\":\"r1\",\"qywkCollegeFirstCategoryId\":\"f2\",\"qywkCollegeSecondCategoryId\":\"s2\","
                + "\"title\":\"理财进阶课程\",\"isfree\":\"1\",\"price\":\"19.9\",\"hasInviteRewards\":\"0\"}"), body("college/addColumn"));
        assertTrue(create.isFinishing());
        ColumnDetailActivity detail = next(create, ColumnDetailActivity.class);
        waitFor("its detail", () -> "主题: 理财进阶课程".equals(label(detail, R.id.tvTitle)));
        assertEquals("c9", body("college/getColumnDetails").getString("id"));
    }

    @Test
    public void columnDetailShowsTheColumnAndEachEditorSavesIt() {
        MyLiveRoomActivity room = liveRoom();
        // The cover is served as a real 840x480 image so that the detail can decode it into a
        // BitmapDrawable.
        backend.put("img/author-cover1.png", bytes(picture(840, 480)));
        ColumnDetailActivity detail = columnDetail(room);
        // The text is built from curriculumNum 3 and learnUserCount 20 in column().
        assertEquals("更新至第3期  20人在学", label(detail, R.id.tvDetail));
        waitFor("its description", () -> shows(detail, "入门介绍"));
        waitFor("its cover", () -> detail.findViewById(R.id.llbackground).getBackground() instanceof BitmapDrawable);
        tap(detail.findViewById(R.id.ivSetting));
        Activity edit = next(detail, EditColumnActivity.class);
        // One reply serves every editor below; saves counts the requests so that each save is told
        // apart.
        backend.put("college/updateColumn", ok("null"));

        tap(edit.findViewById(R.id.rlHeadImage));
        Activity cover = next(edit, EditColumnPageActivity.class);
        waitFor("the cover", () -> cover.findViewById(R.id.llBackground).getBackground() instanceof BitmapDrawable);
        backend.put("material/uploadImg", ok("\"author-cover2.png\""));
        tap(cover.findViewById(R.id.btnPage));
        // saves runs the pick and returns the single update request it caused.
        assertEquals("author-cover2.png", saves("college/updateColumn", () -> pick(cover, picture(840, 480))).getString("headImage"));

        tap(edit.findViewById(R.id.rlDescription));
        Activity description = next(edit, EditColumnDescriptionActivity.class);
        assertEquals("入门介绍", label(description, R.id.edDescription));
        // An empty description triggers the screen's own message before anything is sent.
        type(description, R.id.edDescription, "");
        tap(description.findViewById(R.id.btnSave));
        toast("请填写介绍内容");
        type(description, R.id.edDescription, "新的介绍");
        assertEquals("新的介绍", saves("college/updateColumn", () -> tap(description.findViewById(R.id.btnSave))).getString("description"));
        assertTrue(description.isFinishing());

        tap(edit.findViewById(R.id.rlPay));
        Activity pay = next(edit, EditColumnPaySettingActivity.class);
        // Both checkboxes are tapped; saving then asks for a price first.
        tap(pay.findViewById(R.id.checkbox_enable1));
        tap(pay.findViewById(R.id.checkbox_enable2));
        tap(pay.findViewById(R.id.btnSave));
        toast("请输入价格");
        type(pay, R.id.edPrice, "29");
        type(pay, R.id.edDivided, "10");
        // After the two taps the update carries isfree 1 and hasInviteRewards 1, with edDivided
        // sent as inviteRewards.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"id\":\"c1\",\"isfree\":\"1\",\"price\":\"29\","
                + "\"hasInviteRewards\":\"1\",\"inviteRewards\":\"10\"}"),
                saves("college/updateColumn", () -> tap(pay.findViewById(R.id.btnSave))));

        tap(edit.findViewById(R.id.rlSort));
        Activity sort = next(edit, EditColumnSortActivity.class);
        tap(sort.findViewById(R.id.btnSave));
        toast("请填写优先级");
        type(sort, R.id.edSort, "5");
        assertEquals("5", saves("college/updateColumn", () -> tap(sort.findViewById(R.id.btnSave))).getString("sortId"));

        // Restubbed before going back, so the detail's reload shows the edited description and
        // cover.
        backend.put("college/getColumnDetails", column("理财入门", "新的介绍", "author-cover2.png"));
        back(edit);
        waitFor("the new description and cover", () -> shows(detail, "新的介绍") && backend.last("img/author-cover2.png") != null);

        tap(detail.findViewById(R.id.ivSetting));
        Activity again = next(detail, EditColumnActivity.class);
        // The status row asks for confirmation in a dialog; confirming sends status 0 and closes
        // the editor.
        tap(again.findViewById(R.id.rlStatus));
        assertEquals("0", saves("college/updateColumn", () -> tap(dialogButton("确定"))).getString("status"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void titlesOfAColumnAndOfACourseAreChanged() {
        MyLiveRoomActivity room = liveRoom();
        ColumnDetailActivity column = columnDetail(room);
        tap(column.findViewById(R.id.ivSetting));
        Activity edit = next(column, EditColumnActivity.class);
        tap(edit.findViewById(R.id.rlTitle));
        Activity titles = next(edit, TitleAndSubtitleActivity.class);
        assertEquals("理财入门", label(titles, R.id.edTitle));
        // Clearing only the subtitle is enough to block the save.
        type(titles, R.id.edSubTitle, "");
        tap(titles.findViewById(R.id.btnSave));
        toast("请填写专栏副标题");
        type(titles, R.id.edTitle, "理财入门二版");
        type(titles, R.id.edSubTitle, "从零开始");
        backend.put("college/updateColumn", ok("null"));
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"id\":\"c1\",\"title\":\"理财入门二版\","
                + "\"subhead\":\"从零开始\"}"), saves("college/updateColumn", () -> tap(titles.findViewById(R.id.btnSave))));
        assertTrue(titles.isFinishing());
        // Restubbed before going back so the detail's reload shows the new title.
        backend.put("college/getColumnDetails", column("理财入门二版", "入门介绍", "author-cover1.png"));
        back(edit);
        waitFor("the new title", () -> "主题: 理财入门二版".equals(label(column, R.id.tvTitle)));

        // courseDetail opens from the same room, whose course tab is still loaded.
        CurriculumDetailActivity course = courseDetail(room);
        tap(course.findViewById(R.id.ivSetting));
        Activity editCourse = next(course, EditCurriculumActivity.class);
        tap(editCourse.findViewById(R.id.rlTitle));
        Activity courseTitles = next(editCourse, TitleAndSubtitleCurriculumActivity.class);
        // The subtitle 开篇 comes from course().
        assertEquals("开篇", label(courseTitles, R.id.edSubTitle));
        // A course title made of a single space is refused.
        type(courseTitles, R.id.edTitle, " ");
        tap(courseTitles.findViewById(R.id.btnSave));
        toast("请填写课程标题");
        type(courseTitles, R.id.edTitle, "第一课新版");
        backend.put("college/updateCurriculum", ok("null"));
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"id\":\"k1\",\"title\":\"第一课新版\","
                + "\"subhead\":\"开篇\"}"), saves("college/updateCurriculum", () -> tap(courseTitles.findViewById(R.id.btnSave))));
        // The reload after going back returns the new title.
        backend.put("college/getCurriculum", course("k1", "第一课新版", START));
        back(editCourse);
        waitFor("the new course title", () -> "主题: 第一课新版".equals(label(course, R.id.tvTitle)));
    }

    @Test
    public void courseIsCreatedAloneOrInAColumnAndStartsNoEarlierThanNow() {
        MyLiveRoomActivity room = liveRoom();
        CreateCurriculumActivity create = open(CreateCurriculumActivity.class, menu(room, R.id.ll_cjkc));
        tap(create.findViewById(R.id.btnCreate));
        toast("请输入标题");
        type(create, R.id.edTitle, "基金定投入门");
        categories(create, R.id.tvOne, R.id.tvTwo);
        tap(create.findViewById(R.id.btnCreate));
        // With the title and categories set, the one remaining check is the start time.
        toast("请选择开课时间");
        // pickTime also asserts that the year wheel starts at the current year.
        String start = pickTime(create);
        assertEquals(start, label(create, R.id.tvTime));
        backend.put("college/curriculumInsert", ok("{\"id\":\"k9\",\"title\":\"基金定投入门\"}"));
        backend.put("college/getCurriculum", course("k9", "基金定投入门", START));
        tap(create.findViewById(R.id.btnCreate));
        waitFor("the new course", () -> shadowOf(create).peekNextStartedActivity() != null);
        // A standalone course sends qywkColumnId 0 and the picked minute as startTime in
        // milliseconds. isfree is 0 because pay was never switched on.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"qywkBrandId\":\"6\","
                + "\"qywkUserCollegeRoomId\":\"r1\",\"qywkCollegeFirstCategoryId\":\"f2\",\"qywkCollegeSecondCategoryId\":\"s2\","
                + "\"qywkColumnId\":\"0\",\"startTime\":\"" + millis(start) + "\",\"title\":\"基金定投入门\",\"isfree\":\"0\","
                + "\"hasInviteRewards\":\"0\"}"), body("college/curriculumInsert"));
        CurriculumDetailActivity detail = next(create, CurriculumDetailActivity.class);
        waitFor("its detail", () -> "主题: 基金定投入门".equals(label(detail, R.id.tvTitle)));
        assertEquals("k9", body("college/getCurriculum").getString("id"));

        ColumnDetailActivity column = columnDetail(room);
        tap(column.findViewById(R.id.ivSetting));
        Activity edit = next(column, EditColumnActivity.class);
        // The course is created from inside column c1, so the categories f1 and s1 come from
        // column() without being chosen.
        tap(edit.findViewById(R.id.rlCjkc));
        Activity inColumn = next(edit, CreateCurriculumForIdActivity.class);
        type(inColumn, R.id.edTitle, "专栏里的一课");
        start = pickTime(inColumn);
        tap(inColumn.findViewById(R.id.btnCreate));
        waitFor("the new course", () -> shadowOf(inColumn).peekNextStartedActivity() != null);
        JSONObject sent = body("college/curriculumInsert");
        assertEquals(Arrays.asList("c1", "f1", "s1", millis(start)), Arrays.asList(sent.getString("qywkColumnId"),
                sent.getString("qywkCollegeFirstCategoryId"), sent.getString("qywkCollegeSecondCategoryId"), sent.getString("startTime")));
        next(inColumn, CurriculumDetailActivity.class);
    }

    @Test
    public void courseDetailShowsTheCourseItsTopThreeAndEntersItsClassroom() {
        MyLiveRoomActivity room = liveRoom();
        backend.put("college/influenceList", ranking(3));
        CurriculumDetailActivity detail = courseDetail(room);
        // START is formatted with the app's own AppUtils and followed by learnUserCount 8 from
        // course().
        assertEquals("开课时间：" + AppUtils.Millis2StringFull(START) + "  8人在学", label(detail, R.id.tvDetail));
        assertEquals(Arrays.asList("小明的直播间", "每天一课", "12"),
                Arrays.asList(label(detail, R.id.tvLiveName), label(detail, R.id.tvDes), label(detail, R.id.tvAttention)));
        // ranking(3) gives three listeners; a request for u3.png means the third place has loaded.
        waitFor("the top three", () -> backend.last("img/u3.png") != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivThree).getVisibility());
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserCurriculumId\":\"k1\"}"),
                body("college/influenceList"));
        tap(detail.findViewById(R.id.btnEnter));
        Intent classroom = shadowOf(detail).getNextStartedActivity();
        assertEquals(YuYueClassRoomActivity.class.getName(), classroom.getComponent().getClassName());
        // The classroom gets the course entity as a serializable extra named "classroom".
        assertEquals("k1", ((CurriculumListEntity) classroom.getSerializableExtra("classroom")).getId());
    }

    @Test
    public void courseEditorsSaveEachSetting() {
        MyLiveRoomActivity room = liveRoom();
        backend.put("img/author-course1.png", bytes(picture(840, 480)));
        CurriculumDetailActivity detail = courseDetail(room);
        tap(detail.findViewById(R.id.ivSetting));
        Activity edit = next(detail, EditCurriculumActivity.class);
        backend.put("college/updateCurriculum", ok("null"));

        tap(edit.findViewById(R.id.rlTime));
        // A one-slot array lets the lambda hand back the time it confirmed.
        String[] start = new String[1];
        JSONObject sent = saves("college/updateCurriculum", () -> start[0] = confirmTime());
        assertEquals(Arrays.asList("k1", millis(start[0])), Arrays.asList(sent.getString("id"), sent.getString("startTime")));

        tap(edit.findViewById(R.id.rlHeadImage));
        Activity cover = next(edit, EditCurriculumPageActivity.class);
        waitFor("the cover", () -> cover.findViewById(R.id.llBackground).getBackground() instanceof BitmapDrawable);
        backend.put("material/uploadImg", ok("\"kc2.png\""));
        tap(cover.findViewById(R.id.btnPage));
        assertEquals("kc2.png", saves("college/updateCurriculum", () -> pick(cover, picture(840, 480))).getString("headImage"));

        tap(edit.findViewById(R.id.rlDescription));
        Activity description = next(edit, EditCurriculumDescriptionActivity.class);
        assertEquals("课程介绍", label(description, R.id.edDescription));
        type(description, R.id.edDescription, "新的课程介绍");
        assertEquals("新的课程介绍", saves("college/updateCurriculum", () -> tap(description.findViewById(R.id.btnSave)))
                .getString("description"));

        tap(edit.findViewById(R.id.rlPay));
        Activity pay = next(edit, EditCurriculumPaySettingActivity.class);
        // course() sets isfree 1 with price 9.9, so the pay editor opens already filled.
        assertEquals("9.9", label(pay, R.id.edPrice));
        tap(pay.findViewById(R.id.checkbox_enable1));
        // After one tap on the first checkbox the update carries isfree 0 and no price.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"id\":\"k1\",\"isfree\":\"0\",\"hasInviteRewards\":\"0\"}"),
                saves("college/updateCurriculum", () -> tap(pay.findViewById(R.id.btnSave))));

        tap(edit.findViewById(R.id.rlReward));
        Activity reward = next(edit, EditCurriculumRewardActivity.class);
        // The sixth tip is 50, from the rewardPrice list 1#2#5#10#20#50 in course().
        assertEquals("50元", label(reward, R.id.tv6));
        // A tip of 0 is refused for starting with 0.
        tip(reward, "0");
        toast("输入数字不能以0开头");
        tip(reward, "100");
        assertEquals("100元", label(reward, R.id.tv6));
        tap(reward.findViewById(R.id.btnSave));
        toast("分成比例必须设置");
        tap(reward.findViewById(R.id.rlDivideInto));
        choose("30");
        // The tip list is sent back joined by '#', with its sixth amount now 100; the split of 30
        // was chosen from the popup.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"id\":\"k1\",\"rewardPrice\":\"1#2#5#10#20#100\","
                + "\"rewardDivideInto\":\"30\"}"), saves("college/updateCurriculum", () -> tap(reward.findViewById(R.id.btnSave))));

        tap(edit.findViewById(R.id.rlSort));
        Activity sort = next(edit, EditCurriculumSortActivity.class);
        assertEquals("基金", label(sort, R.id.tvSort2));
        // categories stubs f2/s2, which replace the f1/s1 from course().
        categories(sort, R.id.tvSort1, R.id.tvSort2);
        // Tapping the checkbox changes categoryShow from 1 in course() to 0.
        tap(sort.findViewById(R.id.checkboxEnable));
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"id\":\"k1\",\"qywkCollegeFirstCategoryId\":\"f2\","
                + "\"qywkCollegeSecondCategoryId\":\"s2\",\"categoryShow\":\"0\"}"),
                saves("college/updateCurriculum", () -> tap(sort.findViewById(R.id.btnSave))));

        tap(edit.findViewById(R.id.rlSortId));
        Activity sortId = next(edit, EditCurriculumSortIdActivity.class);
        type(sortId, R.id.edSortId, "");
        tap(sortId.findViewById(R.id.btnSave));
        toast("请输入优先等级");
        type(sortId, R.id.edSortId, "3");
        assertEquals("3", saves("college/updateCurriculum", () -> tap(sortId.findViewById(R.id.btnSave))).getString("sortId"));

        tap(edit.findViewById(R.id.rlStatus));
        assertEquals("0", saves("college/updateCurriculum", () -> tap(dialogButton("确定"))).getString("status"));

        // The reload after going back returns a start one day later, START + 86400000 ms, which
        // the detail must show.
        backend.put("college/getCurriculum", course("k1", "第一课", START + 86400000L));
        back(edit);
        waitFor("the new start", () -> label(detail, R.id.tvDetail).startsWith("开课时间：" + AppUtils.Millis2StringFull(START + 86400000L)));
    }

    @Test
    public void popularityRankingIsShownPageByPage() {
        MyLiveRoomActivity room = liveRoom();
        // An empty ranking hides the top three, and the ranking row then refuses to open with a
        // toast.
        backend.put("college/influenceList", ranking(0));
        CurriculumDetailActivity empty = courseDetail(room);
        waitFor("no top three", () -> empty.findViewById(R.id.ivOne).getVisibility() == View.GONE);
        tap(empty.findViewById(R.id.rlRqb));
        toast("暂无人气榜数据");

        // ranking(10) fills a whole page, so the ranking screen can ask for more pages.
        backend.put("college/influenceList", ranking(10));
        CurriculumDetailActivity detail = courseDetail(room);
        waitFor("the top three", () -> backend.last("img/u1.png") != null);
        tap(detail.findViewById(R.id.rlRqb));
        Activity ranking = next(detail, InfluenceRankingsActivity.class);
        // The first listener scores 100 - 9 * 1 = 91.
        waitFor("the first row", () -> shows(ranking, "听众1") && shows(ranking, "91"));
        // The same ten rows answer every pageNum, and countPage 3 stops the list at 30 rows.
        assertEquals(Arrays.asList("1", "2", "3"), scrollToTheEnd(ranking.findViewById(R.id.rv_list_content), "college/influenceList"));
        assertEquals("k1", body("college/influenceList").getString("qywkUserCurriculumId"));
    }

    @Test
    public void collegeRechargeOrdersTheAmountAndTheWeChatReplyOpensItsResult() {
        signIn();
        backend.put("college/rechargePrice", ok("[{\"price\":\"50\"},{\"price\":\"100\"}]"));
        CollegeRechargeActivity recharge = open(CollegeRechargeActivity.class, null); // nothing in the app starts it
        // The screen shows the amounts 50 and 100 from rechargePrice, along with an entry labelled
        // 元 that is tapped below.
        waitFor("the amounts", () -> shows(recharge, "100") && shows(recharge, "元"));
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkBrandId\":\"6\"}"), body("college/rechargePrice"));
        tap(text(recharge.getWindow().getDecorView(), "元"));
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.ed_m_text)).setText("30");
        // A custom amount of 30 typed into the dialog becomes the popup's total.
        tap(amount.findViewById(R.id.btn_sure));
        assertEquals("总计: 30元", ((TextView) popup().findViewById(R.id.tvTotal)).getText().toString());
        // Choosing the listed 100 replaces the custom 30.
        tap(text(recharge.getWindow().getDecorView(), "100"));
        assertEquals("总计: 100元", ((TextView) popup().findViewById(R.id.tvTotal)).getText().toString());
        backend.put("college/wxPayUnifiedorder", ok("{\"appId\":\"wx1\",\"prepay_id\":\"p1\",\"nonceStr\":\"n1\","
                + "\"timeStamp\":\"1\",\"paySign\":\"s1\"}"));
        tap(popup().findViewById(R.id.btnPay));
        // No WeChat app exists under Robolectric, so this toast appears; the order request has
        // been sent all the same.
        toast("您未安装微信或微信版本过低，无法进行微信支付");
        // orderAmount is 100, the last amount chosen.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"qywkBrandId\":\"6\","
                + "\"payType\":\"2\",\"type\":\"0\",\"orderAmount\":\"100\",\"platformCommission\":\"0\",\"userHeadImage\":\"\","
                + "\"userName\":\"小明\",\"description\":\"星河书院充值\",\"body\":\"测试品牌-星河书院充值\"}"),
                body("college/wxPayUnifiedorder"));

        // errCode 0 leads to the success screen, and its home button closes it.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Activity result = weChatReply(paid, PayCollegeVipSuccessActivity.class);
        toast("支付成功");
        tap(result.findViewById(R.id.btnHome));
        assertTrue(result.isFinishing());
        // errCode -2 leads to the failure screen with a cancel toast.
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        weChatReply(cancelled, PayCollegeVipFailActivity.class);
        toast("用户取消支付，支付失败");
    }

    // ---- helpers ----

    /** Signs in and opens "my live room" from the personal centre of MainActivity's 学院 tab. */
    private MyLiveRoomActivity liveRoom() {
        // imageDomain points at the backend's own img/ path, so every image load is recorded as a
        // request.
        signIn();
        backend.put("college/collegeRoom", ok("{\"imageDomain\":\"" + backend.url() + "img/\",\"room\":{\"id\":\"r1\","
                + "\"name\":\"小明的直播间\",\"headImage\":\"rh.png\",\"backImage\":\"rb.png\",\"intro\":\"每天一课\","
                + "\"attentionCount\":\"12\",\"viewCount\":\"30\"}}"));
        backend.put("college/getColumnList", page("c1", "理财入门"));
        backend.put("college/getCurriculumList", page("k1", "第一课"));
        // The host is the main screen on the tab that mainTab(4) selects; tv_three_mine then shows
        // the page that holds rl_live_room.
        FragmentActivity host = mainTab(4);
        tap(host.findViewById(R.id.tv_three_mine));
        tap(host.findViewById(R.id.rl_live_room));
        MyLiveRoomActivity room = next(host, MyLiveRoomActivity.class);
        // The room name is shown with a prefix, which proves that collegeRoom was read.
        waitFor("the room", () -> "用户名: 小明的直播间".equals(label(room, R.id.tvName)));
        return room;
    }

    /** The detail of the room's column "理财入门", opened from its row in the column tab. */
    private ColumnDetailActivity columnDetail(MyLiveRoomActivity room) {
        // Stubbed before the tap, so the detail loads 理财入门 with cover author-cover1.png.
        backend.put("college/getColumnDetails", column("理财入门", "入门介绍", "author-cover1.png"));
        tap(row(room, "专栏名称:理财入门"));
        ColumnDetailActivity detail = next(room, ColumnDetailActivity.class);
        waitFor("the column", () -> "主题: 理财入门".equals(label(detail, R.id.tvTitle)));
        return detail;
    }

    /** A page of ten rows (the app's page size) of three; the first is id / title. */
    private static String page(String id, String title) {
        // Row 1 has the bare id and title, and rows 2 to 10 append the index. For example,
        // page("c1", "理财入门") gives c1/理财入门, then c12/理财入门2, up to c110/理财入门10, and every pageNum
        // gets the same rows.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"id\":\"").append(id).append(i == 1 ? "" : i).append("\",\"title\":\"")
                    .append(title).append(i == 1 ? "" : i).append("\",\"teacherName\":\"王老师\",\"isfree\":\"0\",\"visitCount\":\"5\"}");
        }
        return ok("{\"countPage\":\"3\",\"list\":[" + rows + "]}");
    }

    /** Scrolls list to its end until its three pages show; gives the pageNum of each request to path. */
    private static List<String> scrollToTheEnd(RecyclerView list, String path) {
        // Once each page of 10 is in, scrolling to the last row triggers the next page; three
        // rounds wait for 10, 20 and 30 rows.
        for (int rows = 10; rows <= 30; rows += 10) {
            int shown = rows;
            waitFor(shown + " rows", () -> list.getAdapter().getItemCount() >= shown);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Idling lets the scroll listener run before the next wait.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact count of 30 shows that no page beyond countPage 3 was added.
        waitFor("30 rows", () -> list.getAdapter().getItemCount() == 30);
        List<String> pages = new ArrayList<>();
        for (BackendServer.Recorded request : backend.requests()) {
            // pageNum is read from every recorded request to path, the first load included, so the
            // callers expect exactly 1, 2, 3.
            String page = request.path.equals(path) ? JSON.parseObject(request.body).getString("pageNum") : null;
            if (page != null) {
                pages.add(page);
            }
        }
        return pages;
    }

    /** The detail of the room's course "第一课", opened from its row in the course tab. */
    private CurriculumDetailActivity courseDetail(MyLiveRoomActivity room) {
        // Stubbed before the tap, so the detail loads course k1 starting at START.
        backend.put("college/getCurriculum", course("k1", "第一课", START));
        tap(row(room, "课程名称:第一课"));
        CurriculumDetailActivity detail = next(room, CurriculumDetailActivity.class);
        waitFor("the course", () -> "主题: 第一课".equals(label(detail, R.id.tvTitle)));
        return detail;
    }

    private static String course(String id, String title, long start) {
        // Course reply with isfree 1, price 9.9, learnUserCount 8, rewardPrice 1#2#5#10#20#50,
        // categoryShow 1 and categories f1/s1; start is sent as a millisecond string.
        return ok("{\"curriculum\":{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"subhead\":\"开篇\",\"description\":\"课程介绍\","
                + "\"headImage\":\"author-course1.png\",\"isfree\":\"1\",\"price\":\"9.9\",\"hasInviteRewards\":\"0\","
                + "\"rewardPrice\":\"1#2#5#10#20#50\",\"rewardDivideInto\":\"\",\"sortId\":\"2\",\"startTime\":\"" + start + "\","
                + "\"categoryShow\":\"1\"},\"learnUserCount\":\"8\",\"userCollegeRoom\":{\"id\":\"r1\",\"name\":\"小明的直播间\","
                + "\"headImage\":\"rh.png\",\"intro\":\"每天一课\",\"attentionCount\":\"12\"},\"collegeCategory\":{"
                + "\"firstCategoryId\":\"f1\",\"firstName\":\"理财\",\"secondCategoryId\":\"s1\",\"secondName\":\"基金\"}}");
    }

    /** A ranking page of n listeners (of three pages). */
    private static String ranking(int n) {
        // Listener i scores 100 - 9 * i, so 91 for the first and 10 for the tenth, with image
        // u<i>.png. n = 0 gives an empty list that still claims three pages.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"introducerName\":\"听众").append(i).append("\",\"effectNum\":\"")
                    .append(100 - 9 * i).append("\",\"introducerImage\":\"u").append(i).append(".png\"}");
        }
        return ok("{\"countPage\":\"3\",\"list\":[" + rows + "]}");
    }

    /** Opens the start-time picker of screen, checks it offers no earlier year, confirms; gives the time shown. */
    private static String pickTime(Activity screen) {
        tap(screen.findViewById(R.id.rlTime));
        String shown = confirmTime();
        // The screen must show the same minute the picker held.
        assertEquals(shown, label(screen, R.id.tvTime));
        return shown;
    }

    /** Confirms the open time picker, which must offer no year before this one; gives the minute it holds. */
    private static String confirmTime() {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        // The year wheel's minimum must be the current year, so no earlier year can be chosen.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), wheels.get(0).getMinValue());
        // The wheel values are formatted as yyyy-MM-dd HH:mm, the form that tvTime shows and that
        // millis converts.
        String shown = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", wheels.get(0).getValue(), wheels.get(1).getValue(),
                wheels.get(2).getValue(), wheels.get(3).getValue(), wheels.get(4).getValue());
        tap(picker.findViewById(R.id.tv_finish));
        return shown;
    }

    /** The number pickers (year, month, day, hour, minute) under root, in order. */
    private static void wheels(View root, List<NumberPicker> found) {
        // Depth-first in child order, so the wheels come out in the order the layout nests them.
        if (root instanceof NumberPicker) {
            found.add((NumberPicker) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            wheels(((ViewGroup) root).getChildAt(i), found);
        }
    }

    private static String millis(String minute) {
        // AppUtils converts the same yyyy-MM-dd HH:mm text that the app used, so the value matches
        // what it sends.
        return String.valueOf(AppUtils.getStrTimeMillis(minute));
    }

    /** Sets the sixth tip amount through its dialog. */
    private static void tip(Activity reward, String amount) {
        // The sixth amount opens an input dialog; tapping btn_sure applies the typed text.
        tap(reward.findViewById(R.id.tv6));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_m_text)).setText(amount);
        tap(dialog.findViewById(R.id.btn_sure));
    }

    private static String column(String title, String description, String cover) {
        // Column c1 with curriculumNum 3, learnUserCount 20, isfree 0 and categories f1/s1.
        return ok("{\"id\":\"c1\",\"title\":\"" + title + "\",\"subhead\":\"入门\",\"description\":\"" + description
                + "\",\"headImage\":\"" + cover + "\",\"isfree\":\"0\",\"hasInviteRewards\":\"0\",\"sortId\":\"0\","
                + "\"curriculumNum\":\"3\",\"learnUserCount\":\"20\",\"qywkCollegeFirstCategoryId\":\"f1\","
                + "\"qywkCollegeSecondCategoryId\":\"s1\"}");
    }

    /** Picks category 1 "保险" and then category 2 "寿险" through the screen's two list popups. */
    private static void categories(Activity screen, int one, int two) {
        // Each category list has one entry, so the only choice is f2 and then s2.
        backend.put("college/curriculumOne", ok("[{\"id\":\"f2\",\"name\":\"保险\"}]"));
        backend.put("college/curriculumTwo", ok("[{\"id\":\"s2\",\"name\":\"寿险\"}]"));
        tap(screen.findViewById(R.id.rlSort1));
        choose("保险");
        tap(screen.findViewById(R.id.rlSort2));
        choose("寿险");
        // The second list is requested with the first choice's id, f2.
        assertEquals("f2", body("college/curriculumTwo").getString("qywkCollegeFirstCategoryId"));
        assertEquals("保险", label(screen, one));
        assertEquals("寿险", label(screen, two));
    }

    /** Taps the row showing shown in the list popup, once it is up. */
    private static void choose(String shown) {
        // The popup list fills asynchronously, so the test polls until the row exists.
        waitFor("the list with " + shown, () -> position(shown) >= 0);
        ListView list = popup().findViewById(R.id.lvMagrgin);
        int at = position(shown);
        // getView builds a fresh row for the click, and performItemClick passes the index as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(String shown) {
        ListView list = popup().findViewById(R.id.lvMagrgin);
        // Gives -1 while the popup, its list or its adapter is still missing, so choose keeps
        // waiting.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shown.equals(((TextView) row.findViewById(R.id.tvMargin)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static View popup() {
        // The content of the newest popup window that Robolectric recorded for the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View dialogButton(String shown) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
    }

    /** Does action, then waits for the one update it sends to path and its "修改成功"; gives what was sent. */
    private static JSONObject saves(String path, Runnable action) {
        ShadowToast.reset();
        // Exactly one new request must reach path, and the returned body is that latest request.
        int before = count(path);
        action.run();
        // Waits for the toast first, since the reply arrives asynchronously.
        waitFor("修改成功", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, count(path));
        return body(path);
    }

    private static int count(String path) {
        int n = 0;
        for (BackendServer.Recorded request : backend.requests()) {
            // Counts every recorded request to path since the backend was last reset.
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    /** The row of a list on screen that shows shown. */
    private static View row(Activity screen, String shown) {
        // Climbs from the text view to the child directly under the RecyclerView, which is the
        // view that takes the click.
        waitFor(shown, () -> shows(screen, shown));
        View row = text(screen.getWindow().getDecorView(), shown);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void back(Activity screen) {
        // The key event is sent and the looper idled, so the screen below can reload before the
        // test checks it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Feeds WeChat's payment reply to the app's WXPayEntryActivity; gives the result screen it opens. */
    private <T extends Activity> T weChatReply(PayResp reply, Class<T> result) {
        // Built with no intent; onResp is called directly, as the WeChat SDK would call it.
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, null);
        ShadowToast.reset();
        entry.onResp(reply);
        assertTrue(entry.isFinishing());
        return next(entry, result);
    }

    /** The screen that an item of the live room's operating menu starts. */
    private Intent menu(MyLiveRoomActivity room, int item) {
        // The operating popup holds one item per screen; tapping it records the start that is
        // returned.
        tap(room.findViewById(R.id.lineOperating));
        tap(popup().findViewById(item));
        return shadowOf(room).getNextStartedActivity();
    }

    /** Answers the picker that screen started last with the given file. */
    private static void pick(Activity screen, File picture) {
        // getNextStartedActivityForResult consumes the request, so each pick answers one picker.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] bytes(File file) {
        try {
            // Reads the whole file so it can be served as an image body.
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start and resume, so the screen is ready for
        // taps.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        return controller.get();
    }

    /** Opens the screen that from started last, which must be screen. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means that nothing was started, and it fails here with a clear message.
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** A tap, as a user makes it (not within the app's double-tap guard of the last one). */
    private static void tap(View view) {
        // Clearing the toast first means that a later toast check sees only what this tap
        // produced.
        ShadowToast.reset();
        NoDoubleClickUtil.initLastClickTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly; no key events are typed.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }
}
