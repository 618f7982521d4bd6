/*
 * Drives the team and clan jobs through MainActivity's tabs and the screens they start, with each
 * server reply stubbed on backend before the screen that asks for it loads. teamTab and mine stub
 * their tab's data and open it, while clan and members build on teamTab to reach deeper screens.
 * The tests then tap through forms and check both what each screen shows and the fields each
 * request sent. TEAM, OWN_TEAM, CLAN and MY_CLAN are reply bodies shared by several tests.
 * OWN_TEAM differs from TEAM only in its owner, which decides whether the owner-only buttons
 * appear. requests, created, newLogo and newName factor out steps that repeat.
 */
package com.lorvora.qywkclient.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.ApplyCheckBrandTeamActivity;
import com.lorvora.qywkclient.ui.activity.CheckClanActivity;
import com.lorvora.qywkclient.ui.activity.CheckTeamActivity;
import com.lorvora.qywkclient.ui.activity.ClanActivity;
import com.lorvora.qywkclient.ui.activity.ClanFailActivity;
import com.lorvora.qywkclient.ui.activity.ClanLoadingActivity;
import com.lorvora.qywkclient.ui.activity.ClanUpdateInfoActivity;
import com.lorvora.qywkclient.ui.activity.CreateClanActivity;
import com.lorvora.qywkclient.ui.activity.CreateTeamActivity;
import com.lorvora.qywkclient.ui.activity.CutClanPhotoActivity;
import com.lorvora.qywkclient.ui.activity.CutTeamPhotoActivity;
import com.lorvora.qywkclient.ui.activity.DistributorPartnerActivity;
import com.lorvora.qywkclient.ui.activity.InvitePartnersActivity;
import com.lorvora.qywkclient.ui.activity.InviteQRCodeActivity;
import com.lorvora.qywkclient.ui.activity.MemberActivity;
import com.lorvora.qywkclient.ui.activity.MemberClanActivity;
import com.lorvora.qywkclient.ui.activity.TeamUpdateInfoActivity;
import com.lorvora.qywkclient.ui.activity.UpdateClanNameActivity;
import com.lorvora.qywkclient.ui.activity.UpdateTeamNameActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Team jobs, each started where a user starts it: MainActivity's team tab (TwoFragment), the clan
 * screen it leads to, and its "mine" tab (FourFragment).
 */
public class TeamJobsTest extends TeamTestBase {

    /** A team of user "2" that user "1" belongs to. */
    private static final String TEAM = "{\"status\":\"3\",\"team\":{\"id\":\"t1\",\"qywkUserId\":\"2\",\"qywkBrandId\":\"6\","
            + "\"name\":\"一队\",\"weixinNum\":\"wx1\",\"peopleNum\":\"1000\",\"logoIcon\":\"t1.png\"}}";
    /**
     * The same team owned by user "1", the signed-in user. With it the tab shows btnCheck and
     * btnUpdate, while TEAM leaves btnInvite hidden.
     */
    private static final String OWN_TEAM = TEAM.replace("\"qywkUserId\":\"2\"", "\"qywkUserId\":\"1\"");
    /**
     * A checkClan reply with status "2" and clan c1, which makes the team tab show its clan row
     * (ll_myteam_num) that clan() taps.
     */
    private static final String CLAN = "{\"status\":\"2\",\"team\":{\"id\":\"c1\"}}";
    /** The clan c1 of user "1". */
    private static final String MY_CLAN = "{\"team\":{\"id\":\"c1\",\"qywkUserId\":\"1\",\"qywkBrandId\":\"6\",\"name\":\"二队\","
            + "\"weixinNum\":\"wx2\",\"peopleNum\":\"500\",\"logoIcon\":\"c1.png\"}}";

    @Test
    public void teamTabShowsTheStateTheRepliesGiveAndJoinsATeam() {
        // myTeam status "1" with checkClan status "0" leaves the user in no team, so the tab
        // offers joining.
        FragmentActivity tab = teamTab("{\"status\":\"1\"}", "{\"status\":\"0\"}");
        waitFor("the join view", () -> shows(tab, "加入团队"));
        // myTeam is posted with qywkUserId equal to userId "1".
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\"}"), body("team/myTeam"));
        assertEquals("13800000000", body("team/checkClan").getString("name"));
        // An isGeneral reply of 0.0 refuses team creation with a toast and starts no screen; the
        // creation test replies "1" to get through.
        backend.put("team/isGeneral", ok("0.0"));
        tap(tab.findViewById(R.id.ll_team_create));
        toast("您不是总代理，不能创建团队");
        assertEquals("13800000000", body("team/isGeneral").getString("phoneNum"));

        tap(tab.findViewById(R.id.ll_team_join));
        Dialog join = ShadowDialog.getLatestDialog();
        ((EditText) join.findViewById(R.id.ed_invitation_code)).setText(" T100 ");
        backend.put("team/joinTeam", ok("null"));
        // myTeam is stubbed again with status "4" before the tap, so the tab's refresh after
        // joining shows the review state.
        backend.put("team/myTeam", ok("{\"status\":\"4\"}"));
        tap(join.findViewById(R.id.btnSure));
        waitFor("the review view", () -> shows(tab, "审核中"));
        assertEquals("T100", body("team/joinTeam").getString("invitationCode"));
        assertFalse(join.isShowing());

        // Status "5" carries a refusReason, which is shown after its label. Tapping tv_fail_exit
        // takes the tab back to the join view with no new reply.
        FragmentActivity refused = teamTab("{\"status\":\"5\",\"refusReason\":\"资料不全\"}", "{\"status\":\"0\"}");
        waitFor("the reason", () -> shows(refused, "失败理由：资料不全"));
        tap(refused.findViewById(R.id.tv_fail_exit));
        assertTrue(shows(refused, "加入团队"));

        // A member of someone else's team: owner buttons stay hidden, the clan row comes from
        // CLAN, the logo is fetched under img/, and the team id is saved in the preferences.
        FragmentActivity member = teamTab(TEAM, CLAN);
        waitFor("the team", () -> shows(member, "一队"));
        assertEquals("wx1", label(member, R.id.tv_we_chat));
        assertEquals("1000", label(member, R.id.tv_team_num));
        assertEquals(View.GONE, member.findViewById(R.id.btnInvite).getVisibility());
        waitFor("the clan row", () -> member.findViewById(R.id.ll_myteam_num).getVisibility() == View.VISIBLE);
        waitFor("the logo", () -> backend.last("img/t1.png") != null);
        assertEquals("t1", AppPreferenceImplUtil.getTeamid());
    }

    @Test
    public void teamAndClanAreCreatedAndARefusedClanIsCreatedAgain() {
        FragmentActivity tab = teamTab("{\"status\":\"1\"}", "{\"status\":\"0\"}");
        waitFor("the join view", () -> shows(tab, "加入团队"));
        backend.put("team/isGeneral", ok("1"));
        tap(tab.findViewById(R.id.ll_team_create));
        CreateTeamActivity team = awaitNext(tab, CreateTeamActivity.class);
        ((EditText) team.findViewById(R.id.ed_team_name)).setText("一队");
        ((EditText) team.findViewById(R.id.ed_we_chat)).setText("wx1");
        // The people-count popup: picking tv_2000 shows "1000-2000" on the form, while created()
        // expects 2000 in the request.
        tap(team.findViewById(R.id.tv_choose_num));
        tap(popup().findViewById(R.id.tv_2000));
        assertEquals("1000-2000", label(team, R.id.tv_choose_num));
        tapRow(team.findViewById(R.id.gv_logo), 0);
        pick(team, picture(120, 120));
        backend.put("team/createTeam", ok("null"));
        tap(team.findViewById(R.id.btnCheck));
        waitFor("the team form to close", team::isFinishing);
        // The expected fields are team name, WeChat id, people count 2000, teamType "1" and owner
        // "1"; the clan below sends teamType "2".
        assertEquals("一队|wx1|2000|1|1", created());

        MemberActivity members = members("{\"status\":\"1\"}");
        // checkClan status "1" makes the member list's top row "创建团队", which opens the clan form.
        tap(createRow(members));
        CreateClanActivity clan = next(members, CreateClanActivity.class);
        // The empty clan form stops at the name check. With name and WeChat filled it stops at the
        // count, and with the count chosen it stops at the picture.
        tap(clan.findViewById(R.id.btnCheck));
        toast("团队名称不能为空");
        ((EditText) clan.findViewById(R.id.clanName)).setText("二队");
        ((EditText) clan.findViewById(R.id.clanWeChat)).setText("wx2");
        tap(clan.findViewById(R.id.btnCheck));
        toast("请选择团队人数");
        tap(clan.findViewById(R.id.ll_number));
        // The "10000plus" choice shows "10000人以上" on the form, and the request is expected to
        // carry 50000.
        tap(popup().findViewById(R.id.tv_10000plus));
        assertEquals("10000人以上", label(clan, R.id.tvNumber));
        tap(clan.findViewById(R.id.btnCheck));
        toast("请上传图片");
        tapRow(clan.findViewById(R.id.gv_pic), 0);
        pick(clan, picture(120, 120));
        tap(clan.findViewById(R.id.btnCheck));
        // Submitting closes the clan form and opens ClanLoadingActivity, which shows the review
        // text.
        ClanLoadingActivity waiting = awaitNext(clan, ClanLoadingActivity.class);
        assertTrue(shows(waiting, "团队审核"));
        assertTrue(clan.isFinishing());
        assertEquals("二队|wx2|50000|2|1", created());

        // checkClan status "4" with a reason sends the same top row to ClanFailActivity instead.
        // That screen shows the reason and finishes itself when the user chooses to create again.
        MemberActivity refused = members("{\"status\":\"4\",\"refusReason\":\"名称重复\"}");
        tap(createRow(refused));
        ClanFailActivity fail = next(refused, ClanFailActivity.class);
        assertEquals("失败理由: 名称重复", label(fail, R.id.tv_fail_reason));
        tap(fail.findViewById(R.id.tv_create));
        next(fail, CreateClanActivity.class);
        assertTrue(fail.isFinishing());
    }

    @Test
    public void applicationsAreListedAndJoinRequestsAcceptedOrRefused() {
        // Empty brand and team application lists, so only the create-application list has a row.
        backend.put("login/checkUserBrand", ok("{\"userBrandApplyList\":[]}"));
        backend.put("login/teamMApply", ok("{\"list\":[]}"));
        backend.put("login/createTeamApply", ok("{\"list\":[{\"qywkBrandName\":\"测试品牌\",\"name\":\"三队\",\"weixinNum\":\"wx3\","
                + "\"peopleNum\":\"2000\",\"status\":\"2\"}]}"));
        FragmentActivity me = mine();
        tap(me.findViewById(R.id.rl_brand_check));
        ApplyCheckBrandTeamActivity review = next(me, ApplyCheckBrandTeamActivity.class);
        ListView created = review.findViewById(R.id.lv_team_create);
        // The application's peopleNum 2000 is shown as the "1000-2000" range, and its status "2"
        // as refused.
        waitFor("the create application", () -> row(created, "三队") == 0 && row(created, "1000-2000") == 0
                && row(created, "审核拒绝") == 0);
        assertEquals("6", body("login/createTeamApply").getString("qywkBrandId"));

        FragmentActivity tab = teamTab(OWN_TEAM, "{\"status\":\"0\"}");
        waitFor("the team", () -> tab.findViewById(R.id.btnCheck).getVisibility() == View.VISIBLE);
        // Both join requests start undecided, with status "0".
        backend.put("team/checkTeam", requests("0", "0"));
        tap(tab.findViewById(R.id.btnCheck));
        CheckTeamActivity check = next(tab, CheckTeamActivity.class);
        ListView list = check.findViewById(R.id.lv_team);
        // getChildCount counts the rows laid out, which here are both requests.
        waitFor("two requests", () -> list.getChildCount() == 2);
        assertEquals("t1", body("team/checkTeam").getString("teamId"));
        backend.put("team/dealTeam", ok("null"));
        // checkTeam is stubbed again before the accept tap, so the refreshed list shows a1 as
        // added.
        backend.put("team/checkTeam", requests("1", "0"));
        tap(list.getChildAt(0).findViewById(R.id.tv_team_sure));
        waitFor("the accepted row", () -> row(list, "已添加") == 0);
        // The accept request joins the team and brand ids to the request's own id a1 and its
        // requester u1, with status "1" for accept.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkTeamId\":\"t1\",\"qywkBrandId\":\"6\","
                + "\"id\":\"a1\",\"status\":\"1\",\"qywkUserId\":\"u1\"}"), body("team/dealTeam"));

        // The refuse button opens a popup that asks for a reason and uses ed_invitation_code as
        // its field; sending it posts status "2".
        backend.put("team/checkTeam", requests("1", "2"));
        tap(list.getChildAt(1).findViewById(R.id.tv_team_eixt));
        View reason = popup();
        ((EditText) reason.findViewById(R.id.ed_invitation_code)).setText("不认识");
        tap(reason.findViewById(R.id.btnSure));
        waitFor("the refused row", () -> row(list, "已拒绝") == 1);
        assertEquals("2", body("team/dealTeam").getString("status"));
        assertEquals("a2", body("team/dealTeam").getString("id"));
        assertEquals("不认识", body("team/dealTeam").getString("refusReason"));

        // a decided request cannot be refused again
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 0 is already decided, so its refuse button opens no popup and the latest popup is
        // still the one shown before.
        tap(list.getChildAt(0).findViewById(R.id.tv_team_eixt));
        assertSame(shown, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void clanShowsItsTeamGivesItsCodeSharesItsLinkAndListsItsRequests() {
        ClanActivity clan = clan();
        assertEquals("wx2", label(clan, R.id.tv_we_chat));
        assertEquals("500", label(clan, R.id.tv_team_num));
        // myClan is posted with the id c1 that came from checkClan's team.
        assertEquals("c1", body("team/myClan").getString("id"));
        backend.put("team/invitationCodeClan", ok("\"C2D3\""));
        tap(clan.findViewById(R.id.btnInvite));
        // Waiting for tv_code_num means that only the code dialog passes, not any dialog shown
        // before it.
        waitFor("the code", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_code_num) != null);
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("C2D3", label(code.getWindow().getDecorView(), R.id.tv_code_num));
        // Copying puts the code on the clipboard and closes the dialog.
        tap(code.findViewById(R.id.btnCopy));
        ClipboardManager clipboard = (ClipboardManager) clan.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("C2D3", clipboard.getText().toString());
        assertFalse(code.isShowing());
        assertEquals("1", body("team/invitationCodeClan").getString("qywkUserId"));

        // WeChat is installed first, so the share goes to an activity in the com.tencent.mm
        // package.
        installWeChat();
        backend.put("team/memberApplyUrl", ok("\"https://join.example/c1\""));
        tap(clan.findViewById(R.id.btnSend));
        toast("分享成功");
        Intent share = shadowOf(clan).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        // The shared text has three lines: the clan invitation built from the name 二队, a brand
        // line, and the link from the memberApplyUrl reply.
        assertEquals("二队团队邀请你加入\n示例品牌\nhttps://join.example/c1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkBrandId\":\"6\",\"brandName\":\"测试品牌\","
                + "\"qywkTeamId\":\"c1\",\"teamName\":\"二队\"}"), body("team/memberApplyUrl"));

        // Request statuses "2" and "0" are shown as "已拒绝" and "接受". The clan's list asks with
        // teamId c1.
        backend.put("team/checkTeam", requests("2", "0"));
        tap(clan.findViewById(R.id.btnCheck));
        ListView list = next(clan, CheckClanActivity.class).findViewById(R.id.lv_team);
        waitFor("the clan's requests", () -> row(list, "已拒绝") == 0 && row(list, "接受") == 1);
        assertEquals("c1", body("team/checkTeam").getString("teamId"));
    }

    @Test
    public void teamLogoAndNameAreChanged() {
        FragmentActivity tab = teamTab(OWN_TEAM, "{\"status\":\"0\"}");
        waitFor("the team", () -> tab.findViewById(R.id.btnUpdate).getVisibility() == View.VISIBLE);
        tap(tab.findViewById(R.id.btnUpdate));
        TeamUpdateInfoActivity team = next(tab, TeamUpdateInfoActivity.class);
        waitFor("the team's name", () -> "一队".equals(label(team, R.id.tv_team_name)));
        backend.put("team/updateImg", ok("null"));
        // myTeam is stubbed again with t2.png before the upload, so the refresh after it fetches
        // the new logo; newLogo gives the id the upload named, t1.
        backend.put("team/myTeam", ok(OWN_TEAM.replace("t1.png", "t2.png")));
        assertEquals("t1", newLogo(team, CutTeamPhotoActivity.class));
        waitFor("the new logo", () -> backend.last("img/t2.png") != null);
        backend.put("team/myTeam", ok(OWN_TEAM.replace("一队", "新一队")));
        // newName checks that the editor starts with the old name and that the info screen then
        // shows the new one, returning the id the rename sent.
        assertEquals("t1", newName(team, UpdateTeamNameActivity.class, "一队", "新一队"));
    }

    @Test
    public void clanLogoAndNameAreChanged() {
        ClanActivity clan = clan();
        tap(clan.findViewById(R.id.btnUpdate));
        ClanUpdateInfoActivity edit = next(clan, ClanUpdateInfoActivity.class);
        waitFor("the clan's name", () -> "二队".equals(label(edit, R.id.tv_team_name)));
        assertEquals("c1", body("team/myClan").getString("id"));
        assertEquals("c1", newLogo(edit, CutClanPhotoActivity.class));
        backend.put("team/myClan", ok(MY_CLAN.replace("二队", "新二队")));
        assertEquals("c1", newName(edit, UpdateClanNameActivity.class, "二队", "新二队"));
        // The back key finishes the edit screen, and the clan screen then shows the new name from
        // the myClan reply stubbed again above.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(edit.isFinishing());
        waitFor("the clan's new name", () -> "新二队".equals(label(clan, R.id.tv_team_name)));
    }

    @Test
    public void clanMembersAreCountedAndListed() {
        ClanActivity clan = clan();
        // Three members, one of whom has a phone number as nickname.
        backend.put("team/memberTeam", ok("{\"list\":[{\"userNickName\":\"李四\"},{\"userNickName\":\"13812345678\"},"
                + "{\"userNickName\":\"阿明\"}]}"));
        tap(clan.findViewById(R.id.ll_team_num));
        Activity members = next(clan, MemberClanActivity.class);
        waitFor("the members", () -> names(members).size() == 3);
        assertEquals("共有3名", label(members, R.id.tv_team_num));
        // The shown order differs from the reply's, and the phone-number nickname is masked to its
        // first three and last four digits.
        assertEquals(Arrays.asList("阿明", "李四", "138****5678"), names(members));
        // The member request asks for page 1 of clan c1.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"teamId\":\"c1\",\"pageNum\":\"1\"}"),
                body("team/memberTeam"));
    }

    @Test
    public void partnersAreCountedAndListed() {
        backend.put("team/distributorPartner", ok("{\"list\":[{\"nickname\":\"王五\"},{\"nickname\":\"13912345678\"}]}"));
        FragmentActivity me = mine();
        tap(me.findViewById(R.id.ll_td));
        Activity partners = next(me, DistributorPartnerActivity.class);
        waitFor("the partners", () -> names(partners).size() == 2);
        assertEquals("共有2名", label(partners, R.id.tv_team_num));
        // As with clan members, the phone-number nickname shows masked and listed last.
        assertEquals(Arrays.asList("王五", "139****5678"), names(partners));
        // pageSize 9999 asks for the partners in one page.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"parentId\":\"1\",\"pageNum\":\"1\","
                + "\"pageSize\":\"9999\"}"), body("team/distributorPartner"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void partnersAreInvitedByTheRegisterLinkAndItsSavedQrCode() throws Exception {
        FragmentActivity me = mine();
        tap(me.findViewById(R.id.ll_ls));
        InvitePartnersActivity invite = next(me, InvitePartnersActivity.class);
        assertEquals("小明", label(invite, R.id.tvName));
        // The join time shown comes from the joinTime millis in mine()'s meInfo reply.
        assertEquals("加盟时间: 2023年11月15日", label(invite, R.id.tvTime));
        installWeChat();
        tap(invite.findViewById(R.id.llFx));
        toast("分享成功");
        String[] shared = shadowOf(invite).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals("小明邀请您注册测试品牌", shared[0]);
        // The link carries the invitation code INV9 and the nickname and phone from mine()'s
        // stubs, followed by a head image under img/.
        assertTrue(shared[2], shared[2].startsWith("https://app.example/portal/html/user_register.html?invitationCode=INV9&name=小明"
                + "&phone=13800000000&headImage=" + backend.url() + "img/"));

        tap(invite.findViewById(R.id.lineEwm));
        InviteQRCodeActivity qr = next(invite, InviteQRCodeActivity.class);
        // On the QR screen the phone is shown masked.
        assertEquals("138****0000", label(qr, R.id.tvTime));
        File folder = new File(Environment.getExternalStorageDirectory(), "Qywk/QRCode");
        tap(qr.findViewById(R.id.btnSave));
        toast("下载成功");
        File[] saved = folder.listFiles();
        // Exactly one saved file is expected, so the folder must hold no earlier QR image.
        assertEquals(1, saved.length);
        BufferedImage image = ImageIO.read(saved[0]);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap code = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        // The decoded QR text must equal the shared link, so the saved image and the share carry
        // the same link.
        assertEquals(shared[2], new QRCodeReader().decode(code).getText());
    }

    // ---- helpers ----

    /** MainActivity's team tab (TwoFragment) of the signed-in user "1", with the given myTeam and checkClan data. */
    private FragmentActivity teamTab(String team, String clan) {
        // Both replies are stubbed before mainTab, so the tab's first load already reads them.
        backend.put("team/myTeam", ok(team));
        backend.put("team/checkClan", ok(clan));
        return mainTab(2);
    }

    /** MainActivity's "mine" tab (FourFragment) of the signed-in user "1". */
    private FragmentActivity mine() {
        // INV9 ends up in the register link, and meInfo supplies the nickname, phone and join time
        // that the invite screens show.
        backend.put("setting/invitationCode", ok("\"INV9\""));
        backend.put("me/meInfo", ok("{\"joinTime\":\"1700049600000\",\"teamId\":\"t1\",\"brandname\":\"测试品牌\",\"systemSMS\":\"0\","
                + "\"user\":{\"name\":\"13800000000\",\"nickname\":\"小明\"}}"));
        FragmentActivity me = mainTab(3);
        // The brand label shows only once the meInfo reply has been applied.
        waitFor("the profile", () -> shows(me, "当前入驻品牌: 测试品牌"));
        return me;
    }

    /** The clan screen, opened from the team tab's clan row. */
    private ClanActivity clan() {
        backend.put("team/myClan", ok(MY_CLAN));
        FragmentActivity tab = teamTab(TEAM, CLAN);
        // The clan row turns visible only after a checkClan reply with status "2" has arrived.
        waitFor("the clan row", () -> tab.findViewById(R.id.ll_myteam_num).getVisibility() == View.VISIBLE);
        tap(tab.findViewById(R.id.ll_myteam_num));
        ClanActivity clan = next(tab, ClanActivity.class);
        waitFor("the clan", () -> "二队".equals(label(clan, R.id.tv_team_name)));
        return clan;
    }

    /** The member list, opened from the team tab's member count, with the given checkClan data. */
    private MemberActivity members(String clan) {
        FragmentActivity tab = teamTab(TEAM, clan);
        // memberTeam is stubbed with one member before the count is tapped.
        backend.put("team/memberTeam", ok("{\"list\":[{\"userNickName\":\"张三\"}]}"));
        waitFor("the team", () -> shows(tab, "一队"));
        tap(tab.findViewById(R.id.ll_team_num));
        return next(tab, MemberActivity.class);
    }

    /** The member list's top row, "创建团队". */
    private static View createRow(MemberActivity members) {
        RecyclerView list = members.findViewById(R.id.rv);
        // Two rows are expected: the "创建团队" row on top and the one stubbed member.
        waitFor("the rows", () -> list.getChildCount() == 2);
        assertEquals("创建团队", label(list.getChildAt(0), R.id.tv_mywallet));
        // The tap goes to the row's contents view, not to the row itself.
        return list.getChildAt(0).findViewById(R.id.contents);
    }

    /** name|weixinNum|peopleNum|teamType|qywkUserId of the last team/createTeam, which carries a logo. */
    private static String created() {
        // The logo must go up as a multipart file named logoIcon whose file name starts with "1".
        assertTrue(backend.last("team/createTeam").body.contains("name=\"logoIcon\"; filename=\"1"));
        return part("team/createTeam", "name") + "|" + part("team/createTeam", "weixinNum") + "|"
                + part("team/createTeam", "peopleNum") + "|" + part("team/createTeam", "teamType") + "|"
                + part("team/createTeam", "qywkUserId");
    }

    /** Two join requests, a1 of 张三 (user u1) and a2 of 李四 (user u2), with the given statuses. */
    private static String requests(String first, String second) {
        // Builds a list reply of requests a1 (from u1) and a2 (from u2), whose statuses the caller
        // chooses.
        return ok("{\"list\":[{\"id\":\"a1\",\"qywkUserId\":\"u1\",\"userName\":\"张三\",\"status\":\"" + first + "\"},"
                + "{\"id\":\"a2\",\"qywkUserId\":\"u2\",\"userName\":\"李四\",\"status\":\"" + second + "\"}]}");
    }

    /** Picks a new logo on an info screen and confirms its crop; gives the id the upload named. */
    private <T extends Activity> String newLogo(Activity info, Class<T> cropper) {
        // Tapping the image row starts the picker, and the picked picture then leads to the
        // cropper screen.
        tap(info.findViewById(R.id.rl_team_img));
        pick(info, picture(200, 200));
        Activity crop = next(info, cropper);
        backend.put("team/updateImg", ok("null"));
        // Confirming the crop uploads the image and closes the cropper.
        tap(titleAction(crop));
        waitFor("the upload", crop::isFinishing);
        assertTrue(backend.last("team/updateImg").body.contains("name=\"img\"; filename=\"1"));
        return part("team/updateImg", "id");
    }

    /** Renames on an info screen from was to name; gives the id the request named. */
    private <T extends Activity> String newName(Activity info, Class<T> editor, String was, String name) {
        tap(info.findViewById(R.id.rl_team_name));
        Activity edit = next(info, editor);
        EditText field = edit.findViewById(R.id.ed_nick_name);
        // The editor must open filled with the current name.
        assertEquals(was, field.getText().toString());
        field.setText(name);
        backend.put("team/updateTeamName", ok("null"));
        tap(titleAction(edit));
        // On success a toast shows and the editor finishes; the info screen then refreshes its
        // name from the reply the caller stubbed again.
        toast("修改成功");
        assertTrue(edit.isFinishing());
        waitFor("the new name", () -> name.equals(label(info, R.id.tv_team_name)));
        assertEquals(name, body("team/updateTeamName").getString("name"));
        return body("team/updateTeamName").getString("id");
    }

    /** The right-hand action of a screen's title bar (its actions row is the bar's third child). */
    private static View titleAction(Activity screen) {
        // The bar's third child (index 2) holds its actions, and the last of them is taken.
        ViewGroup actions = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.title_bar)).getChildAt(2);
        return actions.getChildAt(actions.getChildCount() - 1);
    }

    /** The member names a member list shows, top to bottom. */
    private static List<String> names(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        // Only rows laid out are read, which covers the short lists these tests use.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(label(list.getChildAt(i), R.id.tv_member_name));
        }
        return names;
    }

    private static View popup() {
        // Gives the latest popup window of the app, so callers use it right after the tap that
        // opens one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
