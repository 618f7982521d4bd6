/*
 * Drives the app's chat-group screens end to end under Robolectric: each test signs in, queues
 * JSON replies on the shared backend by request path, clicks through real activities, then checks
 * toasts, screen text, the next started activity and the request bodies the app sent. Screens are
 * opened only through start or follow, which record their controllers in opened so teardown can
 * close them and controller can restart one. Each follow consumes one recorded activity start from
 * the screen that made it. Replies are queued before the screen or click that requests them, and
 * waitFor holds the test until the asynchronous result shows.
 */
package com.lorvora.qywkclient.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.app.TestViews;
import com.example.socket.app.ui.ImagesSelectorActivity;
import com.example.socket.app.utils.Constant;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.group.creat.AddGroupActivity;
import com.lorvora.qywkclient.group.creat.AllGroupPersonActivity;
import com.lorvora.qywkclient.group.creat.FindAllActivity;
import com.lorvora.qywkclient.group.creat.UpHeadActivity;
import com.lorvora.qywkclient.ui.activity.AddGroupPersonActivity;
import com.lorvora.qywkclient.ui.activity.BuyCreatGroupActivity;
import com.lorvora.qywkclient.ui.activity.DeletGroupPersonActivity;
import com.lorvora.qywkclient.ui.activity.GroupNoticeActivity;
import com.lorvora.qywkclient.ui.activity.GroupUpgradeActivity;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Chat-group jobs, started from the home screen's 群聊 shortcut against the stand-in backend, and
 * the group messages and pushes that reach the app through the IM stand-in.
 */
public class GroupJobsTest extends AppTestBase {

    /**
     * Holds each controller created by start, in creation order; closeScreens tears them down
     * after each test and controller looks an activity's controller up here. The picture selector
     * in pickPicture is closed on its own and never added.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Runs the rest of the lifecycle on each recorded screen, including ones the app already
        // finished, so none stays alive into the next test.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Creation flow: pick type and years, pick members, name and picture, then the create request
     * and the WeChat order. Type 7 allows 2 members at 30 per year, which drives the limit and
     * price checks below.
     */
    @Test
    public void createAPaidGroup() throws Exception {
        CreateGroupActivity groups = home();
        groups.findViewById(R.id.btn_create_group).performClick();
        // Queued after the tap but before follow, because the buy screen requests the group types
        // once it is started.
        backend.put("group/getGroupType", ok("[{\"id\":7,\"numberLimit\":2,\"price\":30,\"vipGroup\":0},"
                + "{\"id\":8,\"numberLimit\":500,\"price\":100,\"vipGroup\":0}]"));
        BuyCreatGroupActivity buy = follow(groups, BuyCreatGroupActivity.class);
        waitFor("the group sizes", () -> text(buy, R.id.tv_person_one).equals("0-2人群"));
        assertEquals("30元/年", text(buy, R.id.tv_money_one));
        buy.findViewById(R.id.by_rl_sure).performClick();
        // Confirming with no type or years chosen is refused with a toast.
        assertEquals("请选择群类型及年限", ShadowToast.getTextOfLatestToast());
        ((CheckBox) buy.findViewById(R.id.rl_cb_one)).setChecked(true);
        ((CheckBox) buy.findViewById(R.id.ch_group_twe)).setChecked(true);
        // Type 7 at 30 per year with the second years box, which yields life 2 in the create
        // request, gives 30 × 2 = 60; the same 60 later appears as orderAmount.
        assertEquals("支付金额 : 60元", text(buy, R.id.tv_money));

        // Candidate members for the picker; their order here is the row order asserted below.
        backend.put("group/getGroupAllMember", ok("[{\"userId\":\"1\",\"nickname\":\"小明\",\"headImage\":\"\"},"
                + "{\"userId\":\"21\",\"nickname\":\"小红\",\"headImage\":\"h2.png\"},{\"userId\":\"3\",\"nickname\":\"小刚\",\"headImage\":\"\"}]"));
        buy.findViewById(R.id.by_rl_sure).performClick();
        FindAllActivity find = follow(buy, FindAllActivity.class);
        ListView members = find.findViewById(android.R.id.list);
        waitFor("the members", () -> rows(members, R.id.menber_text).size() == 3);
        assertEquals("[小明, 小红, 小刚]", rows(members, R.id.menber_text).toString());
        tick(members, 0);
        tick(members, 1);
        tick(members, 2);
        // Three ticked rows are counted, above type 7's limit of 2, so the next confirm is
        // refused.
        assertEquals("选择群组成员(3)", text(find, R.id.rl_tv_menber));
        find.findViewById(R.id.ll_rl_sure).performClick();
        assertEquals("群组成员超人数出上线，请重新选择", ShadowToast.getTextOfLatestToast());
        tick(members, 0); // the creator is listed first though unticked; "21" ends in the creator's id
        // Unticking row 0 leaves two picks (users 21 and 3), equal to the limit of 2, so this
        // confirm opens the naming screen.
        find.findViewById(R.id.ll_rl_sure).performClick();

        AddGroupActivity add = follow(find, AddGroupActivity.class);
        ((EditText) add.findViewById(R.id.create_groupname)).setText("新");
        // A one-character name is rejected with a toast.
        add.findViewById(R.id.creatgroup_sure).performClick();
        assertEquals("群组名字不能少于2个字", ShadowToast.getTextOfLatestToast());
        // The picked file is DCIM/g.png, which is why the upload body below must carry filename
        // g.png.
        pickPicture(add, add.findViewById(R.id.img_Group_portrait));
        ((EditText) add.findViewById(R.id.create_groupname)).setText("新群");
        backend.put("qywkchatroom/upload/img", "{\"data\":\"" + Constant.grouphead + "g1.png\"}"); // a stored file's address
        // The create reply gives the new group id 42, which the pay order must carry as groupId.
        backend.put("group/getAddGroup", ok("[{\"id\":42,\"groupName\":\"新群\"}]"));
        backend.put("vip/wxGroupPayUnifiedorder", ok("{\"appId\":\"wx0123456789abcdef\",\"prepay_id\":\"wx2014\","
                + "\"nonceStr\":\"n\",\"timeStamp\":\"1414561699\",\"paySign\":\"s\"}"));
        add.findViewById(R.id.creatgroup_sure).performClick();
        waitFor("the pay order", () -> "3".equals(AppPreferenceImplUtil.getTypePay())); // set as the order comes
        // The upload sends the picked file under its own name.
        assertTrue(backend.last("qywkchatroom/upload/img").body.contains("filename=\"g.png\""));
        // The create body must hold the members joined by #, the uploaded picture with the
        // Constant.grouphead prefix taken off, the name, type id 7 and two years.
        String create = backend.last("group/getAddGroup").body;
        assertTrue(create, create.contains("\"userList\":\"1#21#3\"") && create.contains("\"headImage\":\"g1.png\"")
                && create.contains("\"groupName\":\"新群\"") && create.contains("\"chatGroupType\":\"7\"")
                && create.contains("\"life\":\"2\""));
        String order = backend.last("vip/wxGroupPayUnifiedorder").body;
        // Order type 3 marks group creation, while upgradeAGroup expects type 4; amount 60 comes
        // from 30 × 2 years and groupId 42 from the create reply.
        assertTrue(order, order.contains("\"orderAmount\":\"60\"") && order.contains("\"type\":\"3\"")
                && order.contains("\"groupId\":\"42\""));
        assertEquals("群组创建成功", ShadowToast.getTextOfLatestToast());
        // no WeChat: nothing is handed on, the group stays unpaid
        assertNull(shadowOf(add).getNextStartedActivity());

        // WeChat's success reply leads back to the group list
        WXPayEntryActivity result = start(WXPayEntryActivity.class, null);
        // errCode 0 is the success reply; the entry screen then starts the group list.
        result.onResp(payResp(0));
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Owner settings of group 5: members, notice, personal nickname, group name and picture, each
     * saved through group/getUpGroup with its own type number (2, 4 and 3).
     */
    @Test
    public void manageAGroup() throws Exception {
        CreateGroupActivity groups = home();
        GroupDetailActivity detail = openGroup(groups, 0);
        assertEquals("设置", text(detail, R.id.tv_group_base_title));
        assertEquals("老群", text(detail, R.id.group_name));
        // Three members and then two empty tiles, the owner's add and remove tiles that openTile
        // taps at positions 3 and 4.
        assertEquals("[小明, 小红, 小刚, , ]", rows(detail.findViewById(R.id.gv_member), R.id.tv_memname).toString());
        // The more-members row opens the full list, which must show all three members.
        detail.findViewById(R.id.ll_rl_moremb).performClick();
        AllGroupPersonActivity all = follow(detail, AllGroupPersonActivity.class);
        waitFor("every member", () -> rows(all.findViewById(R.id.gv_all_person), R.id.tv_memname).size() == 3);

        detail.findViewById(R.id.group_announcement).performClick();
        GroupNoticeActivity notice = follow(detail, GroupNoticeActivity.class);
        assertEquals("旧公告", text(notice, R.id.ll_et_noticems));
        ((EditText) notice.findViewById(R.id.ll_et_noticems)).setText("周五开会");
        backend.put("group/getNoticeGroup", ok("null"));
        notice.findViewById(R.id.ll_rl_sure_notice).performClick();
        // The notice screen finishes itself once the save succeeds; the request body carries the
        // edited text.
        waitFor("the notice sent", notice::isFinishing);
        assertEquals("群公告发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.last("group/getNoticeGroup").body.contains("\"notice\":\"周五开会\""));

        // One reply serves the nickname, group-name and picture updates, since all three post to
        // group/getUpGroup.
        backend.put("group/getUpGroup", ok("null"));
        detail.findViewById(R.id.ll_rl_name).performClick();
        UpPersonNameActivity nickname = follow(detail, UpPersonNameActivity.class);
        // Clearing the field and saving is refused, so the nickname must be non-empty.
        nickname.findViewById(R.id.rl_delet).performClick();
        nickname.findViewById(R.id.btn_right).performClick();
        assertEquals("昵称不能为空，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) nickname.findViewById(R.id.rl_edname)).setText("群里的小明");
        nickname.findViewById(R.id.btn_right).performClick();
        waitFor("the nickname saved", nickname::isFinishing);
        assertEquals("群个人昵称修改成功", ShadowToast.getTextOfLatestToast());
        // Type 2 marks a nickname change.
        assertUpdate("2", "\"nickname\":\"群里的小明\"");

        detail.findViewById(R.id.ll_revise_name).performClick();
        UpGroupNameActivity name = follow(detail, UpGroupNameActivity.class);
        assertEquals("老群", text(name, R.id.rl_edname));
        ((EditText) name.findViewById(R.id.rl_edname)).setText("新群名");
        name.findViewById(R.id.btn_right).performClick();
        waitFor("the group name saved", name::isFinishing);
        assertEquals("群名字修改成功", ShadowToast.getTextOfLatestToast());
        // Type 4 marks a group-name change.
        assertUpdate("4", "\"groupName\":\"新群名\"");
        // Restarting the settings screen makes it show the saved nickname and group name, which
        // the two checks below depend on.
        controller(detail).pause().stop().restart().resume();
        assertEquals("群里的小明", text(detail, R.id.ll_rl_naem));
        assertEquals("新群名", text(detail, R.id.ll_rl_group_name));

        // This upload reply has no prefix, so the stored picture name is sent as it comes.
        backend.put("qywkchatroom/upload/img", "{\"data\":\"g2.png\"}");
        pickPicture(detail, detail.findViewById(R.id.ll_rl_alterhead));
        // Changing the picture from the settings screen finishes that screen after the update.
        waitFor("the group picture saved", detail::isFinishing);
        assertEquals("群头像修改成功", ShadowToast.getTextOfLatestToast());
        // Type 3 marks a picture change.
        assertUpdate("3", "\"groupImage\":\"g2.png\"");

        // UpHeadActivity (nothing starts it) changes the current group's picture the same way
        UpHeadActivity head = start(UpHeadActivity.class, null);
        // Saving with no picture chosen is refused.
        head.findViewById(R.id.ll_create_ok).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        pickPicture(head, head.findViewById(R.id.ll_img_uphead));
        // Queued after picking so the update carries g3.png instead of the earlier reply's g2.png.
        backend.put("qywkchatroom/upload/img", "{\"data\":\"g3.png\"}");
        head.findViewById(R.id.ll_create_ok).performClick();
        waitFor("the picture saved", head::isFinishing);
        assertUpdate("3", "\"groupImage\":\"g3.png\"");
    }

    /**
     * Group 5 (row 0) is owned by the signed-in user and group 6 (row 1) is not, so the owner-only
     * controls behave differently on each.
     */
    @Test
    public void muteAllDoNotDisturbQuitAndDismiss() {
        CreateGroupActivity groups = home();
        GroupDetailActivity owned = openGroup(groups, 0);
        CompoundButton quiet = owned.findViewById(R.id.sw_group_notfaction);
        // The do-not-disturb switch changes the IM client's notification status for group 5, read
        // back through notification().
        quiet.setChecked(true);
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, notification("5"));
        // A freshly opened settings screen shows the saved do-not-disturb state.
        assertTrue(((CompoundButton) openGroup(groups, 0).findViewById(R.id.sw_group_notfaction)).isChecked());
        quiet.setChecked(false);
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, notification("5"));

        backend.put("group/getAllGagGroup", ok("null"));
        ((CompoundButton) owned.findViewById(R.id.group_notfaction)).setChecked(true);
        // Mute-all goes to the backend with type 1 and finishes the settings screen on success.
        waitFor("mute all", owned::isFinishing);
        assertEquals("开启禁言成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.last("group/getAllGagGroup").body.contains("\"type\":\"1\""));

        GroupDetailActivity member = openGroup(groups, 1);
        // Dismiss is hidden for a non-owner.
        assertEquals(View.GONE, member.findViewById(R.id.group_dismiss).getVisibility());
        CompoundButton muteAll = member.findViewById(R.id.group_notfaction);
        // The non-owner's mute-all switch is refused with a toast and flipped back off.
        muteAll.setChecked(true);
        assertEquals("您非群主,不能设置禁言", ShadowToast.getTextOfLatestToast());
        assertFalse(muteAll.isChecked());
        // a refused quit leaves the user on the settings screen
        Dialog before = ShadowDialog.getLatestDialog();
        // No reply is queued for group/getQuitGroup yet, so the quit fails; the wait looks for a
        // showing dialog other than the one captured before the tap.
        member.findViewById(R.id.group_quit).performClick();
        waitFor("the error", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(member).getNextStartedActivity());
        backend.put("group/getQuitGroup", ok("null"));
        member.findViewById(R.id.group_quit).performClick();
        // The body carries groupId 6 from the tapped row, though openGroup's group/getNowGroup
        // reply describes group 5.
        waitFor("the quit", member::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.last("group/getQuitGroup").body.contains("\"groupId\":\"6\""));
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());

        GroupDetailActivity again = openGroup(groups, 0);
        backend.put("group/getDeleteGroup", ok("null"));
        // Dismissal by the owner sends groupId 5 and returns to the home screen rather than the
        // group list.
        again.findViewById(R.id.group_dismiss).performClick();
        waitFor("the dismissal", again::isFinishing);
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.last("group/getDeleteGroup").body.contains("\"groupId\":\"5\""));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Group 5 has 3 members and a limit of 4, so only one more member fits.
     */
    @Test
    public void addAndRemoveMembers() {
        CreateGroupActivity groups = home();
        GroupDetailActivity detail = openGroup(groups, 0);
        backend.put("group/getAddPerson", ok("[{\"userId\":\"4\",\"nickname\":\"小李\"},{\"userId\":\"5\",\"nickname\":\"小张\"}]"));
        backend.put("group/getAddPersion", ok("null"));
        // Position 3 is the add tile; its candidate list comes from group/getAddPerson and the
        // submit goes to group/getAddPersion.
        AddGroupPersonActivity add = openTile(detail, 3, AddGroupPersonActivity.class);
        ListView candidates = add.findViewById(android.R.id.list);
        waitFor("the candidates", () -> rows(candidates, R.id.menber_text).size() == 2);
        // Confirming with none ticked is refused.
        add.findViewById(R.id.ll_rl_tvsure).performClick();
        assertEquals("请选择要添加的群成员", ShadowToast.getTextOfLatestToast());
        tick(candidates, 0);
        tick(candidates, 1);
        // 3 current members + 2 ticked = 5, above the limit of 4, so confirming is refused.
        assertEquals("(5)", text(add, R.id.rl_tvnumber));
        add.findViewById(R.id.ll_rl_tvsure).performClick();
        assertEquals("超出群组成员人数上线，请重新选择", ShadowToast.getTextOfLatestToast());
        // Unticking row 0 (user 4) leaves user 5, making 4 in all, which fits.
        tick(candidates, 0);
        add.findViewById(R.id.ll_rl_tvsure).performClick();
        waitFor("the member added", () -> "群成员添加成功".equals(ShadowToast.getTextOfLatestToast()));
        String added = backend.last("group/getAddPersion").body;
        // The submit sends only user 5, with group 5's id and name.
        assertTrue(added, added.contains("\"userList\":\"5\"") && added.contains("\"groupId\":\"5\"") && added.contains("\"groupName\":\"老群\""));

        backend.put("group/getDeletePersion", ok("null"));
        // Position 4 is the remove tile; it lists the three current members.
        DeletGroupPersonActivity remove = openTile(detail, 4, DeletGroupPersonActivity.class);
        ListView members = remove.findViewById(android.R.id.list);
        waitFor("the members", () -> rows(members, R.id.menber_text).size() == 3);
        tick(members, 0); // oneself, which is skipped
        // Ticking user 2 gives userList 2 in the remove request, with the signed-in user left out.
        tick(members, 1);
        remove.findViewById(R.id.ll_rl_tvsure).performClick();
        waitFor("the member removed", () -> "群成员移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.last("group/getDeletePersion").body.contains("\"userList\":\"2\""));

        // 3 members + 1 - 1: the next pick counts from 3
        AddGroupPersonActivity next = openTile(detail, 3, AddGroupPersonActivity.class);
        ListView more = next.findViewById(android.R.id.list);
        waitFor("the candidates", () -> rows(more, R.id.menber_text).size() == 2);
        tick(more, 0);
        // 3 + 1 ticked = 4, shown as (4).
        assertEquals("(4)", text(next, R.id.rl_tvnumber));
    }

    @Test
    public void upgradeAGroup() {
        // Group 5 has chatGroupType 1, which the upgrade order reports as previousType.
        CreateGroupActivity groups = home();
        GroupDetailActivity detail = openGroup(groups, 0);
        detail.findViewById(R.id.ll_rl_upgrade).performClick();
        GroupUpgradeActivity upgrade = follow(detail, GroupUpgradeActivity.class);
        assertEquals("200元/年", text(upgrade, R.id.tv_upgrademoney_one));
        ((CompoundButton) upgrade.findViewById(R.id.rl_upgradech_two)).setChecked(true);
        // The second option selects type 4; the test expects its size and price text.
        assertEquals("您选择的是升级到1500人的群类型", text(upgrade, R.id.tv_upgradeperson));
        assertEquals("您应付费：688元", text(upgrade, R.id.tv_upgrademoney));
        backend.put("vip/wxGroupPayUnifiedorder", ok("{\"appId\":\"wx0123456789abcdef\",\"prepay_id\":\"wx2014\","
                + "\"nonceStr\":\"n\",\"timeStamp\":\"1414561699\",\"paySign\":\"s\"}"));
        // Ordering an upgrade finishes the screen once the order reply arrives; type 4 marks an
        // upgrade order.
        upgrade.findViewById(R.id.by_upgraderl_sure).performClick();
        waitFor("the order", upgrade::isFinishing);
        String order = backend.last("vip/wxGroupPayUnifiedorder").body;
        assertTrue(order, order.contains("\"type\":\"4\"") && order.contains("\"groupTypeId\":\"4\"")
                && order.contains("\"previousType\":\"1\"") && order.contains("\"orderAmount\":\"688\"") && order.contains("\"groupId\":\"5\""));
        assertNull(shadowOf(upgrade).getNextStartedActivity()); // no WeChat: unpaid

        // errCode -2, a user cancel, shows a toast and starts nothing, while 0 shows success and
        // returns to the group list.
        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class, null);
        cancelled.onResp(payResp(-2));
        assertEquals("用户取消支付，支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        WXPayEntryActivity paid = start(WXPayEntryActivity.class, null);
        paid.onResp(payResp(0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupMessagesAndPushes() {
        signIn();
        AppPreferenceImplUtil.setRongYunToken("rong-token-1");
        start(MainActivity.class, null);
        // The unread counter is read only after this first message, so the check below holds
        // whatever earlier tests left in the static Constant.groupUpMessage.
        assertTrue(RongIM.deliverIncoming(Message.obtain("5", Conversation.ConversationType.GROUP, TextMessage.obtain("大家好"))));
        int unread = Constant.groupUpMessage;
        assertTrue(RongIM.deliverIncoming(Message.obtain("5", Conversation.ConversationType.GROUP, TextMessage.obtain("在吗"))));
        // Each incoming group message adds one to that counter.
        assertEquals(unread + 1, Constant.groupUpMessage);

        Message sent = Message.obtain("5", Conversation.ConversationType.GROUP, TextMessage.obtain("我在"));
        // Sent with null callbacks; the message object's own status shows the send went through.
        RongIM.getInstance().sendMessage(sent, null, null, null);
        assertEquals(Message.SentStatus.SENT, sent.getSentStatus());

        Application app = RuntimeEnvironment.getApplication();
        // Posts an arrived-push broadcast for group 5 to this package only, then idles the main
        // looper so the receiver runs and posts its notification.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CONVERSATION_TYPE, "GROUP").putExtra(PushMessageReceiver.EXTRA_TARGET_ID, "5")
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, "您有一条群消息"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the most recently posted notification, since others may already be there.
        Notification shown = shadowOf(notifications).getAllNotifications().get(shadowOf(notifications).getAllNotifications().size() - 1);
        assertEquals("您有一条群消息", shadowOf(shown).getContentText());
        // tapping it opens the home screen for the push, which opens the group's conversation
        app.sendBroadcast(shadowOf(shown.contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        // Starting the home screen with that push intent makes it start the group conversation by
        // its rong URI.
        MainActivity pushed = start(MainActivity.class, open);
        Intent conversation = shadowOf(pushed).getNextStartedActivity();
        assertEquals("rong://com.lorvora.qywkclient/conversation/GROUP?targetId=5", conversation.getDataString());
        assertNull(shadowOf(pushed).getNextStartedActivity()); // signed in: no login screen
    }

    // ---- helpers ----

    /** Signs in, opens the home screen and taps its 群聊 shortcut; the group list shows the user's groups. */
    private CreateGroupActivity home() {
        // Replies for the home screen's page and material requests are queued before it starts.
        signIn();
        backend.put("material/getShowPage", ok("{\"showPage\":[{\"paramValue\":\"a.png\"}]}"));
        backend.put("material/materialListF", ok("{\"countPage\":\"1\",\"list\":[{\"id\":\"1\",\"materialType\":1}]}"));
        MainActivity main = start(MainActivity.class, null);
        // The shortcut is found by its visible label; its parent view is what takes the click.
        waitFor("the 群聊 shortcut", () -> TestViews.text(main.getWindow().getDecorView(), "群聊") != null);
        ((View) TestViews.text(main.getWindow().getDecorView(), "群聊").getParent()).performClick();
        // Expiry in epoch seconds, now plus 200 days, so group 5 is inside its paid year.
        long expires = System.currentTimeMillis() / 1000 + 200L * 24 * 3600; // within a year
        // Group 5: owned (isAdmin 2, owner id 1), 3 of 4 members, type 1; group 6: plain member, 8
        // of 200, type 3. The tests rely on these numbers for limits, upgrades and owner-only
        // controls.
        backend.put("group/getGroup", ok("[{\"id\":5,\"isAdmin\":2,\"groupName\":\"老群\",\"peopleNum\":3,\"numberLimit\":4,"
                + "\"isGag\":0,\"chatGroupType\":1,\"expirsetime\":" + expires + ",\"qunzhuId\":1},"
                + "{\"id\":6,\"isAdmin\":0,\"groupName\":\"同事群\",\"peopleNum\":8,\"numberLimit\":200,\"isGag\":0,\"chatGroupType\":3}]"));
        CreateGroupActivity groups = follow(main, CreateGroupActivity.class);
        ListView list = groups.findViewById(R.id.lv_group_list);
        waitFor("the group list", () -> rows(list, R.id.tv_group_item_name).size() == 2);
        assertEquals("[老群, 同事群]", rows(list, R.id.tv_group_item_name).toString());
        // Each row shows peopleNum/numberLimit.
        assertEquals("[3/4人, 8/200人]", rows(list, R.id.tv_group_item_num).toString());
        return groups;
    }

    /** Taps a row of the group list; the settings screen loads the group, its members and its notice. */
    private GroupDetailActivity openGroup(CreateGroupActivity groups, int row) {
        // The same group-5 replies are queued whichever row is tapped; the group id and owner-only
        // controls follow the tapped list row.
        backend.put("group/getNowGroup", ok("[{\"id\":\"5\",\"groupName\":\"老群\",\"headImage\":\"g.png\",\"peopleNum\":\"3\"}]"));
        backend.put("group/getGroupAll", ok("[{\"userId\":\"1\",\"nickname\":\"小明\",\"isAdmin\":2},"
                + "{\"userId\":\"2\",\"nickname\":\"小红\",\"isAdmin\":0},{\"userId\":\"3\",\"nickname\":\"小刚\",\"isAdmin\":0}]"));
        backend.put("group/getGroupNoticeMsage", ok("{\"notice\":\"旧公告\"}"));
        ListView list = groups.findViewById(R.id.lv_group_list);
        // ListView creates row views only during layout, so getChildAt would return null without
        // this.
        layOut(list);
        list.performItemClick(list.getChildAt(row), row, 0);
        GroupDetailActivity detail = follow(groups, GroupDetailActivity.class);
        // Waits until the notice, group name and member grid have all loaded, since they come from
        // three separate requests.
        waitFor("the group's settings", () -> text(detail, R.id.tv_notice).equals("旧公告")
                && text(detail, R.id.group_name).length() > 0 && ((AdapterView<?>) detail.findViewById(R.id.gv_member)).getAdapter() != null);
        return detail;
    }

    /** Taps the member grid's tile at this position (the owner's + and -). */
    private <T extends Activity> T openTile(GroupDetailActivity detail, int position, Class<T> screen) {
        GridView grid = detail.findViewById(R.id.gv_member);
        // Lays the grid out so the tile at position exists before it is clicked.
        layOut(grid);
        grid.performItemClick(grid.getChildAt(position), position, 0);
        return follow(detail, screen);
    }

    /**
     * Checks the latest group/getUpGroup body for the update type number, the changed field and
     * group 5.
     */
    private static void assertUpdate(String type, String field) {
        String body = backend.last("group/getUpGroup").body;
        assertTrue(body, body.contains("\"type\":\"" + type + "\"") && body.contains(field) && body.contains("\"groupId\":\"5\""));
    }

    private static Conversation.ConversationNotificationStatus notification(String group) {
        // A one-element array lets the anonymous callback hand its value out; it is set only if
        // the IM client calls onSuccess before getConversationNotificationStatus returns,
        // otherwise null is returned.
        Conversation.ConversationNotificationStatus[] status = new Conversation.ConversationNotificationStatus[1];
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, group,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                        status[0] = s;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return status[0];
    }

    /**
     * Builds a WeChat pay reply with only errCode set; the tests use 0 for success and -2 for a
     * user cancel.
     */
    private static PayResp payResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    /**
     * Finds the controller that start created for this activity so a test can drive its lifecycle;
     * an activity not opened through start fails with an AssertionError.
     */
    private ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError(activity);
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        // setup runs create, start and resume and makes the screen visible; idling the main looper
        // then runs work posted during startup.
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Consumes the next activity start recorded on from, checks it targets screen and starts that
     * screen with the same intent so its extras arrive; fails if from started nothing.
     */
    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** Picks a 100 kB picture through the app's picture selector, started by tapping {@code trigger}. */
    private static void pickPicture(Activity screen, View trigger) throws Exception {
        // The file name g.png is what the upload assertions check; the bytes are zeros.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "g.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[100000]);
        trigger.performClick();
        // The tap starts the picker for a result; its intent comes from the result queue, and the
        // next plain start is drained so later started-activity checks on screen do not see the
        // picker.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        ActivityController<ImagesSelectorActivity> selector = Robolectric.buildActivity(ImagesSelectorActivity.class, pick).setup();
        RecyclerView grid = selector.get().findViewById(com.example.socket.R.id.chat_images);
        layOut(grid);
        grid.getChildAt(1).performClick(); // after the camera cell
        // Done sets the selector's result, which receiveResult hands back to screen's
        // onActivityResult with RESULT_OK.
        selector.get().findViewById(com.example.socket.R.id.chat_done).performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector.get()).getResultIntent());
        // The selector is not in opened, so it is closed here.
        selector.pause().stop().destroy();
    }

    private static void tick(ListView list, int row) {
        // The list is laid out first so the row exists; clicking a checkbox toggles it, so ticking
        // a ticked row unticks it.
        layOut(list);
        ((CheckBox) list.getChildAt(row).findViewById(R.id.rl_chebox)).performClick();
    }

    /**
     * Reads view textId of each laid-out child, so only rows that fit in layOut's 1000 × 20000
     * area are returned; blank tiles give empty strings.
     */
    private static List<String> rows(ViewGroup list, int textId) {
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    private static void layOut(View view) {
        // A fixed exact size, tall enough for the rows these tests create, so adapter views build
        // all their children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 20000);
    }


    /**
     * EditText extends TextView, so this also reads edit fields.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
