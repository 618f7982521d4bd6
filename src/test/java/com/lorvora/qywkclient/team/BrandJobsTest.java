/*
 * Drives the brand jobs through Robolectric screens against a stubbed backend. Each test stubs
 * replies with backend.put, opens a screen with open or follows one with next, and taps views. It
 * then asserts what the screens show and, through body and part, the fields of the last request
 * sent to a path. logIn carries the login screen up to the point where it starts whatever screen
 * the login status selects. addPicture fills a form's picture grid so the form can pass its
 * picture check. A stub must be in place before the tap or screen that sends its request.
 */
package com.lorvora.qywkclient.team;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.ApplyBrandActivity;
import com.lorvora.qywkclient.ui.activity.ApplyBrandCheckActivity;
import com.lorvora.qywkclient.ui.activity.ApplyBrandSettingActivity;
import com.lorvora.qywkclient.ui.activity.ChooseBrandActivity;
import com.lorvora.qywkclient.ui.activity.ChooseBrandLoginActivity;
import com.lorvora.qywkclient.ui.activity.ChooseBrandSettingActivity;
import com.lorvora.qywkclient.ui.activity.ChooseBrandSwitchActivity;
import com.lorvora.qywkclient.ui.activity.ChooseTeamCodeActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.SettingActivity;
import com.lorvora.qywkclient.ui.activity.SwitchBrandActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Brand jobs of a user whose login is not yet approved: choose a brand and apply to it, watch the
 * application's status, join a team by code, and switch brand from the settings.
 */
public class BrandJobsTest extends TeamTestBase {

    /**
     * Holds two brands: id 6, whose one picture the list fetches as imageDomain plus its file name
     * (the tests wait for img/b6.png), and id 7 with no pictures. The tests tap brand 7 so that
     * the apply request can be checked for brand id "7".
     */
    private static final String BRANDS = ok("{\"imageDomain\":\"" + backend.url() + "img/\",\"brandlist\":["
            + "{\"id\":\"6\",\"brandName\":\"测试品牌\",\"pictureList\":[\"b6.png\"]},"
            + "{\"id\":\"7\",\"brandName\":\"第二品牌\",\"pictureList\":[]}]}");

    @Test
    public void refusedUserChoosesABrandAppliesAndSeesTheApplicationsStatus() {
        // With login status "3" the user is sent to brand choice with this toast; with status "0",
        // in the team-code test, the user reaches ChooseBrandLoginActivity instead.
        Activity login = logIn("3");
        toast("申请失败，请重新选择品牌");
        ChooseBrandActivity choose = next(login, ChooseBrandActivity.class);
        tapRow(choose.findViewById(R.id.lv_brand), "第二品牌");
        // The brand list is posted with only the user id and token that came from the login reply.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\"}"), body("login/brandList"));
        waitFor("the brand picture", () -> backend.last("img/b6.png") != null);
        // The chooser finishes once a brand is tapped, so going back from the form does not return
        // to it.
        assertTrue(choose.isFinishing());

        ApplyBrandActivity apply = next(choose, ApplyBrandActivity.class);
        assertEquals("第二品牌", label(apply, R.id.tv_brand_name));
        // The first submit is empty and stops at the name check. The second, with name and phone
        // filled, stops at the picture check, so the form checks the name before the picture and
        // sends nothing until all checks pass.
        tap(apply.findViewById(R.id.btnCheck));
        toast("姓名不能为空");
        ((EditText) apply.findViewById(R.id.userName)).setText("王五");
        ((EditText) apply.findViewById(R.id.userPhone)).setText("13900000000");
        tap(apply.findViewById(R.id.btnCheck));
        toast("请上传图片");
        addPicture(apply);
        // A success reply with null data is enough; the form only needs the success to move on.
        backend.put("login/applyBrand", ok("null"));
        tap(apply.findViewById(R.id.btnCheck));
        // On success the form finishes and starts the status screen, which next opens below.
        waitFor("the status screen", () -> apply.isFinishing());
        assertEquals("7", part("login/applyBrand", "qywkBrandId"));
        assertEquals("王五", part("login/applyBrand", "userName"));
        assertEquals("13900000000", part("login/applyBrand", "phoneNum"));
        assertEquals("token-1", part("login/applyBrand", "tokenId"));
        // The picture travels as a PNG part of the same multipart request as the text fields.
        assertTrue(backend.last("login/applyBrand").body.contains("Content-Type: image/png"));

        // Holds three brand applications with statuses "0", "1" and "2". The status screen is
        // expected to show them in reply order as under review, approved and refused.
        backend.put("login/checkUserBrand", ok("{\"imgeDomain\":\"" + backend.url() + "img/\",\"userBrandApplyList\":["
                + "{\"qywkBrandName\":\"第二品牌\",\"userName\":\"王五\",\"phoneNum\":\"13900000000\",\"brandStatus\":\"0\"},"
                + "{\"qywkBrandName\":\"测试品牌\",\"userName\":\"王五\",\"brandStatus\":\"1\"},"
                + "{\"qywkBrandName\":\"旧品牌\",\"userName\":\"王五\",\"brandStatus\":\"2\"}]}"));
        // A single team application with status "2", which the second list shows as refused.
        backend.put("login/teamMApply", ok("{\"list\":[{\"teamName\":\"一队\",\"userName\":\"王五\",\"status\":\"2\"}]}"));
        ApplyBrandCheckActivity status = next(apply, ApplyBrandCheckActivity.class);
        ListView brands = status.findViewById(R.id.lv_brand_check);
        // The list fills after an asynchronous reply, so this is polled. row gives the position of
        // the row showing a text, so these checks fix both the label and the order.
        waitFor("the brand applications", () -> row(brands, "正在审核中") == 0 && row(brands, "审核通过") == 1
                && row(brands, "审核拒绝") == 2);
        ListView teams = status.findViewById(R.id.lv_team_check);
        waitFor("the team application", () -> row(teams, "审核拒绝") == 0 && row(teams, "一队") == 0);
        // The status request names the user by the id "1" from the login reply.
        assertEquals("1", body("login/checkUserBrand").getString("qywkUserId"));
    }

    @Test
    public void brandChosenFromTheSettingsListIsAppliedFor() {
        // signIn alone, without the login screen, is enough to open the settings brand chooser
        // directly.
        signIn();
        backend.put("login/brandList", BRANDS);
        ChooseBrandSettingActivity choose = open(ChooseBrandSettingActivity.class, null);
        tapRow(choose.findViewById(R.id.lv_brand), "第二品牌");
        ApplyBrandSettingActivity apply = next(choose, ApplyBrandSettingActivity.class);
        assertEquals("第二品牌", label(apply, R.id.tv_brand_name));
        ((EditText) apply.findViewById(R.id.userName)).setText("王五");
        ((EditText) apply.findViewById(R.id.userPhone)).setText("13900000000");
        addPicture(apply);
        backend.put("login/applyBrand", ok("null"));
        tap(apply.findViewById(R.id.btnCheck));
        // Applying from the settings chooser ends on ChooseBrandActivity, not on the status screen
        // of the login flow.
        awaitNext(apply, ChooseBrandActivity.class);
        assertEquals("7", part("login/applyBrand", "qywkBrandId"));
        // Unlike the login flow's request, this one also carries qywkUserId.
        assertEquals("1", part("login/applyBrand", "qywkUserId"));
        assertEquals("王五", part("login/applyBrand", "userName"));
    }

    @Test
    public void newUserJoinsATeamWithAnInvitationCode() {
        // Login status "0" leads to the login-time brand chooser, whose list also holds a
        // "填写团队邀请码" row.
        ChooseBrandLoginActivity choose = next(logIn("0"), ChooseBrandLoginActivity.class);
        ListView brands = choose.findViewById(R.id.lv_brand);
        waitFor("the brands", () -> row(brands, "测试品牌") == 0);
        // The invitation-code row is found by its text, and the tap goes to the view the adapter
        // builds for it, because it is not a brand row.
        tap(brands.getAdapter().getView(row(brands, "填写团队邀请码"), null, brands));
        ChooseTeamCodeActivity form = next(choose, ChooseTeamCodeActivity.class);
        ((EditText) form.findViewById(R.id.userName)).setText("王五");
        ((EditText) form.findViewById(R.id.userPhone)).setText("13900000000");
        // Name and phone are filled but the code is empty, so the form stops at the code check.
        tap(form.findViewById(R.id.btnCheck));
        toast("邀请码不能为空");
        ((EditText) form.findViewById(R.id.userCode)).setText("BAD1");
        addPicture(form);
        // This reply carries a non-success code and its own message. The form is expected to show
        // that message in a dialog and start no screen.
        backend.put("login/signJoinTeam", "{\"code\":\"100001\",\"message\":\"邀请码不存在\",\"data\":null}");
        tap(form.findViewById(R.id.btnCheck));
        waitFor("the server's message", () -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请码不存在") != null);
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.userCode)).setText("A1B2");
        backend.put("login/signJoinTeam", ok("null"));
        tap(form.findViewById(R.id.btnCheck));
        // A successful join returns the user to the login screen.
        awaitNext(form, LoginActivity.class);
        assertEquals("A1B2", part("login/signJoinTeam", "invitationCode"));
        assertEquals("1", part("login/signJoinTeam", "qywkUserId"));
        assertEquals("王五", part("login/signJoinTeam", "userName"));
    }

    @Test
    public void brandIsSwitchedFromTheSettingsOrAnotherIsChosen() {
        signIn();
        // Two brands the user already belongs to, each with an attorneyLetter file that is fetched
        // under img/ once that brand is chosen.
        backend.put("login/switchBrandList", ok("{\"userBrandList\":[{\"qywkBrandId\":\"6\",\"qywkBrandName\":\"测试品牌\","
                + "\"attorneyLetter\":\"a6.png\"},{\"qywkBrandId\":\"8\",\"qywkBrandName\":\"第三品牌\",\"attorneyLetter\":\"a8.png\"}]}"));
        SettingActivity settings = open(SettingActivity.class, null);
        tap(settings.findViewById(R.id.rl_brand));
        SwitchBrandActivity switcher = next(settings, SwitchBrandActivity.class);
        backend.put("setting/switchBrand", ok("null"));
        // Tapping a brand posts switchBrand at once, and the switcher closes when the reply
        // arrives.
        tapRow(switcher.findViewById(R.id.lv_brand), "第三品牌");
        waitFor("the switch", switcher::isFinishing);
        // The user id is sent twice, as userId and as id, together with the token and the chosen
        // brand id.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"id\":\"1\",\"tokenId\":\"token-1\",\"qywkBrandId\":\"8\"}"),
                body("setting/switchBrand"));
        // The switch is stored in the preferences as both brand id and brand name.
        assertEquals("8", AppPreferenceImplUtil.getBrandId());
        assertEquals("第三品牌", AppPreferenceImplUtil.getBrandname());
        waitFor("the brand pictures", () -> backend.last("img/a8.png") != null);

        // A second visit takes the "choose another" path, which reaches the same
        // ApplyBrandActivity as the login flow.
        tap(settings.findViewById(R.id.rl_brand));
        switcher = next(settings, SwitchBrandActivity.class);
        // BRANDS is stubbed before chooseOther is tapped, so the chooser that opens has rows to
        // tap.
        backend.put("login/brandList", BRANDS);
        tap(switcher.findViewById(R.id.chooseOther));
        ChooseBrandSwitchActivity other = next(switcher, ChooseBrandSwitchActivity.class);
        tapRow(other.findViewById(R.id.lv_brand), "第二品牌");
        assertEquals("第二品牌", label(next(other, ApplyBrandActivity.class), R.id.tv_brand_name));
    }

    /** Taps the form's "+" cell and picks a picture. */
    private static void addPicture(Activity form) {
        // On an empty grid, cell 0 is the "+" cell, and tapping it starts the picker.
        tapRow(form.findViewById(R.id.gv_pic), 0);
        // A 120 by 120 picture is returned to the picker that the tap started.
        pick(form, picture(120, 120));
    }

    /** Logs in on the login screen as user "1", whose login reply carries status. */
    private Activity logIn(String status) {
        // The login reply sets token-1 and user "1", which later request checks expect, and an
        // empty qywkBrandId, so the user starts with no brand.
        signIn();
        backend.put("login/login", ok("{\"status\":\"" + status + "\",\"tokenId\":\"token-1\",\"imageDomain\":\""
                + backend.url() + "img/\",\"user\":{\"id\":\"1\",\"name\":\"13800000000\",\"qywkBrandId\":\"\"},\"watermark\":{}}"));
        // BRANDS is stubbed here because the brand screens reached after login load the list as
        // they open.
        backend.put("login/brandList", BRANDS);
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.ed_tel)).setText("13800000000");
        ((EditText) login.findViewById(R.id.ed_pass)).setText("secret1");
        tap(login.findViewById(R.id.login_button));
        // Returns as soon as login has started a screen, leaving callers to open it with next,
        // which also checks its class.
        waitFor("the next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }
}
