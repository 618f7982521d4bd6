package com.lorvora.qywkclient.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.ApplyCheckBrandTeamActivity;
import com.lorvora.qywkclient.ui.activity.CheckClanActivity;
import com.lorvora.qywkclient.ui.activity.CheckTeamActivity;
import com.lorvora.qywkclient.ui.activity.ClanActivity;
import com.lorvora.qywkclient.ui.activity.ClanFailActivity;
import com.lorvora.qywkclient.ui.activity.ClanLoadingActivity;
import com.lorvora.qywkclient.ui.activity.CreateClanActivity;
import com.lorvora.qywkclient.ui.activity.CreateTeamActivity;
import com.lorvora.qywkclient.ui.activity.MemberActivity;
import com.lorvora.qywkclient.ui.fragment.FourFragment;
import com.lorvora.qywkclient.ui.fragment.TwoFragment;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Team jobs, each started where a user starts it: the team tab (TwoFragment), the clan screen it
 * leads to, and the "mine" tab (FourFragment).
 */
public class TeamJobsTest extends TeamTestBase {

    /** A team of user "2" that user "1" belongs to. */
    private static final String TEAM = "{\"status\":\"3\",\"team\":{\"id\":\"t1\",\"qywkUserId\":\"2\",\"qywkBrandId\":\"6\","
            + "\"name\":\"一队\",\"weixinNum\":\"wx1\",\"peopleNum\":\"1000\",\"logoIcon\":\"t1.png\"}}";
    private static final String OWN_TEAM = TEAM.replace("\"qywkUserId\":\"2\"", "\"qywkUserId\":\"1\"");
    private static final String CLAN = "{\"status\":\"2\",\"team\":{\"id\":\"c1\"}}";

    @Test
    public void teamTabShowsTheStateTheRepliesGiveAndJoinsATeam() {
        FragmentActivity tab = teamTab("{\"status\":\"1\"}", "{\"status\":\"0\"}");
        waitFor("the join view", () -> shows(tab, "加入团队"));
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\"}"), body("team/myTeam"));
        assertEquals("13800000000", body("team/checkClan").getString("name"));
        backend.put("team/isGeneral", ok("0.0"));
        tap(tab.findViewById(R.id.ll_team_create));
        toast("您不是总代理，不能创建团队");
        assertEquals("13800000000", body("team/isGeneral").getString("phoneNum"));

        tap(tab.findViewById(R.id.ll_team_join));
        Dialog join = ShadowDialog.getLatestDialog();
        ((EditText) join.findViewById(R.id.ed_invitation_code)).setText(" T100 ");
        backend.put("team/joinTeam", ok("null"));
        backend.put("team/myTeam", ok("{\"status\":\"4\"}"));
        tap(join.findViewById(R.id.btnSure));
        waitFor("the review view", () -> shows(tab, "审核中"));
        assertEquals("T100", body("team/joinTeam").getString("invitationCode"));
        assertFalse(join.isShowing());

        FragmentActivity refused = teamTab("{\"status\":\"5\",\"refusReason\":\"资料不全\"}", "{\"status\":\"0\"}");
        waitFor("the reason", () -> shows(refused, "失败理由：资料不全"));
        tap(refused.findViewById(R.id.tv_fail_exit));
        assertTrue(shows(refused, "加入团队"));

        FragmentActivity member = teamTab(TEAM, CLAN);
        waitFor("the team", () -> "一队".equals(label(member, R.id.tv_team_name)));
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
        tap(team.findViewById(R.id.tv_choose_num));
        tap(popup().findViewById(R.id.tv_2000));
        assertEquals("1000-2000", label(team, R.id.tv_choose_num));
        tapRow(team.findViewById(R.id.gv_logo), 0);
        pick(team, picture(120, 120));
        backend.put("team/createTeam", ok("null"));
        tap(team.findViewById(R.id.btnCheck));
        waitFor("the team form to close", team::isFinishing);
        assertEquals("一队|wx1|2000|1|1", created());

        MemberActivity members = members("{\"status\":\"1\"}");
        tap(createRow(members));
        CreateClanActivity clan = next(members, CreateClanActivity.class);
        tap(clan.findViewById(R.id.btnCheck));
        toast("团队名称不能为空");
        ((EditText) clan.findViewById(R.id.clanName)).setText("二队");
        ((EditText) clan.findViewById(R.id.clanWeChat)).setText("wx2");
        tap(clan.findViewById(R.id.btnCheck));
        toast("请选择团队人数");
        tap(clan.findViewById(R.id.ll_number));
        tap(popup().findViewById(R.id.tv_10000plus));
        assertEquals("10000人以上", label(clan, R.id.tvNumber));
        tap(clan.findViewById(R.id.btnCheck));
        toast("请上传图片");
        tapRow(clan.findViewById(R.id.gv_pic), 0);
        pick(clan, picture(120, 120));
        tap(clan.findViewById(R.id.btnCheck));
        ClanLoadingActivity waiting = awaitNext(clan, ClanLoadingActivity.class);
        assertTrue(shows(waiting, "团队审核"));
        assertTrue(clan.isFinishing());
        assertEquals("二队|wx2|50000|2|1", created());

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
        backend.put("login/checkUserBrand", ok("{\"userBrandApplyList\":[]}"));
        backend.put("login/teamMApply", ok("{\"list\":[]}"));
        backend.put("login/createTeamApply", ok("{\"list\":[{\"qywkBrandName\":\"测试品牌\",\"name\":\"三队\",\"weixinNum\":\"wx3\","
                + "\"peopleNum\":\"2000\",\"status\":\"2\"}]}"));
        FragmentActivity me = mine();
        tap(me.findViewById(R.id.rl_brand_check));
        ApplyCheckBrandTeamActivity review = next(me, ApplyCheckBrandTeamActivity.class);
        ListView created = review.findViewById(R.id.lv_team_create);
        waitFor("the create application", () -> row(created, "三队") == 0 && row(created, "1000-2000") == 0
                && row(created, "审核拒绝") == 0);
        assertEquals("6", body("login/createTeamApply").getString("qywkBrandId"));

        FragmentActivity tab = teamTab(OWN_TEAM, "{\"status\":\"0\"}");
        waitFor("the team", () -> tab.findViewById(R.id.btnCheck).getVisibility() == View.VISIBLE);
        backend.put("team/checkTeam", requests("0", "0"));
        tap(tab.findViewById(R.id.btnCheck));
        CheckTeamActivity check = next(tab, CheckTeamActivity.class);
        ListView list = check.findViewById(R.id.lv_team);
        waitFor("two requests", () -> list.getChildCount() == 2);
        assertEquals("t1", body("team/checkTeam").getString("teamId"));
        backend.put("team/dealTeam", ok("null"));
        backend.put("team/checkTeam", requests("1", "0"));
        tap(list.getChildAt(0).findViewById(R.id.tv_team_sure));
        waitFor("the accepted row", () -> row(list, "已添加") == 0);
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkTeamId\":\"t1\",\"qywkBrandId\":\"6\","
                + "\"id\":\"a1\",\"status\":\"1\",\"qywkUserId\":\"u1\"}"), body("team/dealTeam"));

        backend.put("team/checkTeam", requests("1", "2"));
        tap(list.getChildAt(1).findViewById(R.id.tv_team_eixt));
        View reason = popup();
        ((EditText) reason.findViewById(R.id.ed_invitation_code)).setText("不认识");
        tap(reason.findViewById(R.id.btnSure));
        waitFor("the refused row", () -> row(list, "已拒绝") == 1);
        assertEquals("2", body("team/dealTeam").getString("status"));
        assertEquals("a2", body("team/dealTeam").getString("id"));
        assertEquals("不认识", body("team/dealTeam").getString("refusReason"));
    }

    @Test
    public void clanShowsItsTeamGivesItsCodeSharesItsLinkAndListsItsRequests() {
        ClanActivity clan = clan();
        assertEquals("wx2", label(clan, R.id.tv_we_chat));
        assertEquals("500", label(clan, R.id.tv_team_num));
        assertEquals("c1", body("team/myClan").getString("id"));
        backend.put("team/invitationCodeClan", ok("\"C2D3\""));
        tap(clan.findViewById(R.id.btnInvite));
        waitFor("the code", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("C2D3", label(code.getWindow().getDecorView(), R.id.tv_code_num));
        tap(code.findViewById(R.id.btnCopy));
        ClipboardManager clipboard = (ClipboardManager) clan.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("C2D3", clipboard.getText().toString());
        assertFalse(code.isShowing());
        assertEquals("1", body("team/invitationCodeClan").getString("qywkUserId"));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        backend.put("team/memberApplyUrl", ok("\"https://join.example/c1\""));
        tap(clan.findViewById(R.id.btnSend));
        toast("分享成功");
        Intent share = shadowOf(clan).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("二队团队邀请你加入\n示例品牌\nhttps://join.example/c1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkBrandId\":\"6\",\"brandName\":\"测试品牌\","
                + "\"qywkTeamId\":\"c1\",\"teamName\":\"二队\"}"), body("team/memberApplyUrl"));

        backend.put("team/checkTeam", requests("2", "0"));
        tap(clan.findViewById(R.id.btnCheck));
        ListView list = next(clan, CheckClanActivity.class).findViewById(R.id.lv_team);
        waitFor("the clan's requests", () -> row(list, "已拒绝") == 0 && row(list, "接受") == 1);
        assertEquals("c1", body("team/checkTeam").getString("teamId"));
    }

    // ---- helpers ----

    /** The team tab (TwoFragment) of the signed-in user "1", with the given myTeam and checkClan data. */
    private FragmentActivity teamTab(String team, String clan) {
        signIn();
        backend.put("team/myTeam", ok(team));
        backend.put("team/checkClan", ok(clan));
        return host(new TwoFragment());
    }

    /** The "mine" tab (FourFragment) of the signed-in user "1". */
    private FragmentActivity mine() {
        signIn();
        backend.put("setting/invitationCode", ok("\"INV9\""));
        backend.put("me/meInfo", ok("{\"joinTime\":\"1700000000000\",\"teamId\":\"t1\",\"brandname\":\"测试品牌\",\"systemSMS\":\"0\","
                + "\"user\":{\"name\":\"13800000000\",\"nickname\":\"小明\"}}"));
        FragmentActivity me = host(new FourFragment());
        waitFor("the profile", () -> shows(me, "当前入驻品牌: 测试品牌"));
        return me;
    }

    private FragmentActivity host(Fragment tab) {
        FragmentActivity host = open(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /** The clan screen, opened from the team tab's clan row. */
    private ClanActivity clan() {
        backend.put("team/myClan", ok("{\"team\":{\"id\":\"c1\",\"qywkUserId\":\"1\",\"qywkBrandId\":\"6\",\"name\":\"二队\","
                + "\"weixinNum\":\"wx2\",\"peopleNum\":\"500\",\"logoIcon\":\"c1.png\"}}"));
        FragmentActivity tab = teamTab(TEAM, CLAN);
        waitFor("the clan row", () -> tab.findViewById(R.id.ll_myteam_num).getVisibility() == View.VISIBLE);
        tap(tab.findViewById(R.id.ll_myteam_num));
        ClanActivity clan = next(tab, ClanActivity.class);
        waitFor("the clan", () -> "二队".equals(label(clan, R.id.tv_team_name)));
        return clan;
    }

    /** The member list, opened from the team tab's member count, with the given checkClan data. */
    private MemberActivity members(String clan) {
        FragmentActivity tab = teamTab(TEAM, clan);
        backend.put("team/memberTeam", ok("{\"list\":[{\"userNickName\":\"张三\"}]}"));
        waitFor("the team", () -> "一队".equals(label(tab, R.id.tv_team_name)));
        tap(tab.findViewById(R.id.ll_team_num));
        return next(tab, MemberActivity.class);
    }

    /** The member list's top row, "创建团队". */
    private static View createRow(MemberActivity members) {
        RecyclerView list = members.findViewById(R.id.rv);
        waitFor("the rows", () -> list.getChildCount() == 2);
        assertEquals("创建团队", label(list.getChildAt(0), R.id.tv_mywallet));
        return list.getChildAt(0).findViewById(R.id.contents);
    }

    /** name|weixinNum|peopleNum|teamType|qywkUserId of the last team/createTeam, which carries a logo. */
    private static String created() {
        assertTrue(backend.last("team/createTeam").body.contains("name=\"logoIcon\"; filename=\"1"));
        return part("team/createTeam", "name") + "|" + part("team/createTeam", "weixinNum") + "|"
                + part("team/createTeam", "peopleNum") + "|" + part("team/createTeam", "teamType") + "|"
                + part("team/createTeam", "qywkUserId");
    }

    /** Two join requests, a1 of 张三 (user u1) and a2 of 李四 (user u2), with the given statuses. */
    private static String requests(String first, String second) {
        return ok("{\"list\":[{\"id\":\"a1\",\"qywkUserId\":\"u1\",\"userName\":\"张三\",\"status\":\"" + first + "\"},"
                + "{\"id\":\"a2\",\"qywkUserId\":\"u2\",\"userName\":\"李四\",\"status\":\"" + second + "\"}]}");
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
